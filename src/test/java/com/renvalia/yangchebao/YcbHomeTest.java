package com.renvalia.yangchebao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.yangchebao.ui.YcbCitySelActivity;
import com.renvalia.yangchebao.ui.YcbHomeActivity;
import com.renvalia.yangchebao.ui.YcbTaoCanInfoActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Car-care card home: the city's packages are listed; a package opens its details; another city reloads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcbHomeTest {

    private ServerAnswers server;

    @Before
    public void setUp() {
        // Installed before the screen is built, so its first load waits in pending instead of
        // running.
        server = ServerAnswers.install();
    }

    @After
    public void tearDown() {
        // Restores the real executor so the next test does not inherit this test's pending list.
        ShadowPausedAsyncTask.reset();
    }

    private static String pkg(String group, String name) {
        // Group g1 gives packageId "pg1". Its two details, types 1 and 2, are what the list joins
        // into one name.
        return "{\"packageId\":\"p" + group + "\",\"pkgGroupId\":\"" + group + "\",\"packageName\":\"" + name + "\","
                + "\"packageScPrice\":\"299\",\"packageDescr\":\"两免一送\",\"packageImg\":\"12_a.jpg\",\"packagDetailList\":["
                + "{\"detialType\":1,\"packageDetailName\":\"机油\",\"packageDetailPrice\":\"50\",\"specific\":\"2\",\"dw\":\"次\",\"packageDetailPic\":\"12_b.jpg\"},"
                + "{\"detialType\":2,\"packageDetailName\":\"洗车\",\"packageDetailPrice\":\"20\",\"specific\":\"9999\",\"dw\":\"次\",\"packageDetailPic\":\"12_c.jpg\"}]}";
    }

    /**
     * The screen's slide show advances from a thread looping on SystemClock.sleep, which under
     * Robolectric's clock does not wait: it is kept from starting (the slides are not under test).
     */
    private static void noSlideShow(YcbHomeActivity activity) throws Exception {
        java.lang.reflect.Field f = YcbHomeActivity.class.getDeclaredField("isStartRun");
        f.setAccessible(true);
        f.setBoolean(activity, false);
    }

    @Test
    public void aPackageOfTheCityOpensItsDetails() throws Exception {
        // Written before the screen is built, because the screen reads the stored city when it is
        // created.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "city", "郑州");
        YcbHomeActivity activity = Robolectric.buildActivity(YcbHomeActivity.class).setup().get();
        noSlideShow(activity);
        ServerAnswers.Sent sent = server.find(C.bighealthHome);
        assertEquals("郑州", sent.json.getString("cityName"));
        assertEquals(1, sent.json.getInt("pageIndex"));
        // onPostExecute runs directly; idle() then delivers whatever it posted to the main looper.
        sent.answer("{\"code\":0,\"dabaojianPageList\":[" + pkg("g1", "小保养") + "," + pkg("g2", "大保养") + "]}");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.bighealthhome_lv);
        assertEquals(2, list.getAdapter().getCount());
        // One slide dot per package.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.bighealthhome_points)).getChildCount());

        // Builds row 1, the second package g2, and clicks the row itself.
        list.getAdapter().getView(1, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YcbTaoCanInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g2", next.getStringExtra("groupId"));
        // The position travels as a string.
        assertEquals("1", next.getStringExtra("position"));
        assertEquals("郑州", next.getStringExtra("city"));
        JSONArray lists = new JSONArray(next.getStringExtra("lists"));
        assertEquals(2, lists.length());
        // Package 1's detail names are joined with "+" into one entry: 机油 and 洗车 give "机油+洗车".
        assertEquals("机油+洗车", lists.getJSONObject(1).getString("packageDetailName"));
    }

    @Test
    public void anotherCityReloadsThePackages() throws Exception {
        YcbHomeActivity activity = Robolectric.buildActivity(YcbHomeActivity.class).setup().get();
        noSlideShow(activity);
        // no located city: Zhengzhou is asked for while the label says so
        assertEquals("郑州", server.find(C.bighealthHome).json.getString("cityName"));
        assertEquals("未获取", ((TextView) activity.findViewById(R.id.bighealhome_address)).getText().toString());

        activity.findViewById(R.id.bighealhome_address_ll).performClick();
        Intent toCity = shadowOf(activity).getNextStartedActivity();
        assertEquals(YcbCitySelActivity.class.getName(), toCity.getComponent().getClassName());
        // Result code 1 with a city extra makes the screen load that city's packages again.
        shadowOf(activity).receiveResult(toCity, 1, new Intent().putExtra("city", "洛阳"));

        // Two requests: the first load, which is never answered, and the reload.
        assertEquals(2, server.sent().size());
        assertEquals("洛阳", server.find(C.bighealthHome).json.getString("cityName"));
        assertEquals("洛阳", ((TextView) activity.findViewById(R.id.bighealhome_address)).getText().toString());
    }
}
