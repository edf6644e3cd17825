package com.renvalia.oilcard;

import static com.renvalia.oilcard.OilcardTesting.awaitNth;
import static com.renvalia.oilcard.OilcardTesting.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Choosing a region: province, then city, then district, each level asked by its parent's id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CitySelectTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = OilcardTesting.signedIn("[]");
        // Each level is answered by its parent's id. The top level asks with an empty parentId.
        http.answer("/region?parentId=", "{\"code\":\"000\",\"regionList\":[{\"id\":\"11\",\"name\":\"北京市\"},{\"id\":\"41\",\"name\":\"河南省\"}]}");
        http.answer("/region?parentId=41", "{\"code\":\"000\",\"regionList\":[{\"id\":\"4101\",\"name\":\"郑州市\"},{\"id\":\"4105\",\"name\":\"安阳市\"}]}");
        http.answer("/region?parentId=4101", "{\"code\":\"000\",\"regionList\":[{\"id\":\"410105\",\"name\":\"金水区\"}]}");
        // City 4105 has no districts, so choosing it ends the choice with an empty district.
        http.answer("/region?parentId=4105", "{\"code\":\"000\",\"regionList\":[]}");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * The province list is the first request, made while the screen is set up.
     */
    private CitySelect1Activity start() throws InterruptedException {
        CitySelect1Activity screen = Robolectric.buildActivity(CitySelect1Activity.class,
                new Intent(OilcardTesting.app(), CitySelect1Activity.class)).setup().get();
        awaitNth(http, 1);
        return screen;
    }

    @Test
    public void provinceCityAndDistrictAreReturnedAsTheChosenCity() throws Exception {
        CitySelect1Activity screen = start();
        ListView list = screen.findViewById(R.id.city_select_list);
        assertEquals("", http.requests().get(0).param("parentId"));
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is the second province, id "41", whose cities are asked for next.
        clickRow(list, 1);
        assertEquals("41", awaitNth(http, 2).param("parentId"));
        assertEquals("选择城市", ((TextView) screen.findViewById(R.id.city_select_title)).getText().toString());
        assertEquals("河南省", ((TextView) screen.findViewById(R.id.city_select_path)).getText().toString());

        clickRow(list, 0);
        assertEquals("4101", awaitNth(http, 3).param("parentId"));
        // A district is the last level: choosing it finishes the screen without a further request.
        clickRow(list, 0);

        assertTrue(screen.isFinishing());
        assertEquals(CitySelect1Activity.RESULT_CITY, shadowOf(screen).getResultCode());
        City city = shadowOf(screen).getResultIntent().getParcelableExtra("city");
        assertEquals("河南省", city.getProvince());
        assertEquals("郑州市", city.getCity());
        assertEquals("金水区", city.getDistrict());
    }

    @Test
    public void backGoesUpALevelAndACityWithoutDistrictsEndsTheChoice() throws Exception {
        CitySelect1Activity screen = start();
        ListView list = screen.findViewById(R.id.city_select_list);
        clickRow(list, 1);
        awaitNth(http, 2);

        // Back from the city level asks for the provinces again (request 3, empty parentId) rather
        // than reusing the first list. The screen stays open.
        screen.onBackPressed();
        assertEquals("", awaitNth(http, 3).param("parentId"));
        assertEquals("选择省份", ((TextView) screen.findViewById(R.id.city_select_title)).getText().toString());
        assertFalse(screen.isFinishing());

        clickRow(list, 1);
        awaitNth(http, 4);
        // Row 1 is city 4105. Its empty district list ends the choice at once, with district "".
        clickRow(list, 1);
        awaitNth(http, 5);

        assertTrue(screen.isFinishing());
        City city = shadowOf(screen).getResultIntent().getParcelableExtra("city");
        assertEquals("安阳市", city.getCity());
        assertEquals("", city.getDistrict());
    }

    @Test
    public void aFailedRequestIsToldAndLeavesTheListEmpty() throws Exception {
        // Any code other than "000" counts as failure. Its message is toasted, and the list keeps
        // an adapter that is empty, with the empty view shown.
        http.answer("/region?parentId=", "{\"code\":\"001\",\"message\":\"地区服务维护中\"}");
        CitySelect1Activity screen = start();

        assertEquals("地区服务维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.city_select_empty).getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(R.id.city_select_list)).getAdapter().getCount());
    }
}
