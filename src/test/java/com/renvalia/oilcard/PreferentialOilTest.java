package com.renvalia.oilcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.ui.PreferentialOilActivity;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Preferential oil: the filters come from the server, the stations are asked for with them, a tag filter asks again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferentialOilTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void settle() {
        // The paused main looper's clock is moved on 3 s so that delayed posts, such as the one
        // after the animation, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the list refreshes after an animation
    }

    @Test
    public void stationsAreAskedForWithTheChosenFilters() {
        OilcardTesting.freshLocalData();
        RecordingInterceptor http = RecordingInterceptor.install();
        // Both answers are registered before the build: the tags come first and the stations are
        // then asked for with the first oil.
        http.answer(C.oil_getOilTag, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"updateTime\":\"2024-03-01\","
                + "\"oil\":[{\"id\":\"92\",\"content\":\"92#\",\"oilPrice\":\"7.50\"},{\"id\":\"95\",\"content\":\"95#\",\"oilPrice\":\"8.00\"}],"
                + "\"tag\":[{\"id\":\"t1\",\"content\":\"加油送\"}]}}");
        http.answer(C.oil_getOilStationList, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"total\":\"1\",\"content\":["
                + "{\"siteName\":\"金水路加油站\",\"siteAddress\":\"金水路1号\",\"distance\":\"1.2\",\"oilPrice\":\"7.10\","
                + "\"preferentialAmount\":\"0.40\",\"preferentialAmountOther\":\"\",\"preferentialRemark\":\"\","
                + "\"latitude\":\"34.8\",\"longitude\":\"113.6\"}]}}");
        PreferentialOilActivity a = Robolectric.buildActivity(PreferentialOilActivity.class).setup().get();   // as NavigationUtil opens it
        settle();

        assertEquals("92#", ((TextView) a.findViewById(R.id.tv_oil)).getText().toString());
        assertEquals("全部优惠", ((TextView) a.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("按距离", ((TextView) a.findViewById(R.id.tv_distance)).getText().toString());
        RecordingInterceptor.Recorded stations = http.find(C.oil_getOilStationList);
        // The first oil id is chosen by default; orderClase "1" goes with the 按距离 sort shown
        // above, and an empty tagId means all tags.
        assertEquals("92", stations.param("oilNum"));
        assertEquals("1", stations.param("orderClase"));
        assertEquals("", stations.param("tagId"));
        // This list counts pages from 0, unlike the other screens, which start at page 1.
        assertEquals("0", stations.param("pageIndex"));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        a.findViewById(R.id.re_discount).performClick();
        PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = tags.getContentView().findViewById(R.id.recycler_view);
        // The popup's list has no child views until measured and laid out; 1080×1920 is only a
        // size large enough for every row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The all-tags entry shown by default comes ahead of the server's tags, so the first
        // server tag is child 1.
        rows.getChildAt(1).performClick();                         // 加油送
        settle();

        assertEquals("加油送", ((TextView) a.findViewById(R.id.tv_tag)).getText().toString());
        // The tag choice sends a new station request carrying that tag's id.
        assertEquals("t1", http.last().param("tagId"));
        // The new request goes to the station list again, not to the tags.
        assertEquals(C.oil_getOilStationList, http.last().url.substring(0, http.last().url.indexOf('?')));
    }
}
