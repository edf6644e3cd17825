package com.renvalia.carFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.antiShake.AntiShake;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing a brand: the brand list is asked for, a tapped brand's models come up, and a model answers the adding screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarBrandActivityTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        C.antiShake = new AntiShake(); // taps of an earlier test, on its own clock, are forgotten
        http.answer("/veh/brand?", "{\"isSuccess\":true,\"resultData\":{\"brandslist\":["
                + "{\"brandId\":\"3\",\"brandName\":\"奥迪\",\"image\":\"a.png\",\"initials\":\"A\"},"
                + "{\"brandId\":\"5\",\"brandName\":\"大众\",\"image\":\"d.png\",\"initials\":\"D\"},"
                + "{\"brandId\":\"6\",\"brandName\":\"无字头\",\"image\":\"x.png\",\"initials\":\"\"}]}}");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private CarBrandActivity open() {
        CarBrandActivity activity = Robolectric.buildActivity(CarBrandActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aModelOfTheTappedBrandIsAnswered() {
        CarBrandActivity activity = open();
        assertEquals("0", http.find("/veh/brand?").param("num"));
        ListView brands = activity.findViewById(R.id.list);
        assertEquals(2, brands.getAdapter().getCount()); // a brand without initials is left out

        http.answer("/veh/getVehTypeNew", "{\"isSuccess\":true,\"resultData\":{\"vehTypeInfo\":["
                + "{\"company\":\"一汽大众\",\"vehList\":[{\"name\":\"速腾\",\"id\":\"31\"},{\"name\":\"迈腾\",\"id\":\"32\"}]}]}}");
        shadowOf(brands).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecordingInterceptor.Recorded sent = http.find("/veh/getVehTypeNew");
        assertEquals("5", sent.param("brandid"));
        assertEquals("0", sent.param("type"));

        Dialog models = ShadowDialog.getLatestDialog();
        ListView rows = models.findViewById(R.id.lv_select_car);
        assertEquals(3, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0); // the company heading answers nothing
        assertFalse(activity.isFinishing());
        shadowOf(rows).performItemClick(2);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("32", result.getStringExtra("carBrand"));
        assertEquals("大众", result.getStringExtra("name1"));
        assertEquals("迈腾", result.getStringExtra("name3"));
    }

    @Test
    public void aFailedModelListIsToldAndNothingIsAnswered() {
        CarBrandActivity activity = open();
        http.answer("/veh/getVehTypeNew", "{\"isSuccess\":false}");
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", http.find("/veh/getVehTypeNew").param("brandid"));
        assertEquals("加载失败，请稍候重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
