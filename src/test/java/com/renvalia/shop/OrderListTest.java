package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.MyOrderActivity;
import com.renvalia.testing.RecordingInterceptor;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The order list: one tab a state, each asking for its own orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListTest {

    @Test
    public void eachTabAsksForTheOrdersInItsState() {
        // This cardid must come back as memberId.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.MyOrderList, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"content\":[]}}");
        // visible() attaches the activity's window before the pager is queried.
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        // idleFor runs posts due within a second as well as the ones ready now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecordingInterceptor.Recorded all = http.find(C.MyOrderList);
        assertNotNull(all);
        // The first tab asks for orderState "0", and paging starts at pageIndex 0.
        assertEquals("0", all.param("orderState"));
        assertEquals("m42", all.param("memberId"));
        assertEquals("0", all.param("pageIndex"));

        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tab index 2 asks for orderState "2". last() is the newest request, so this is the one
        // sent by the tab change.
        assertEquals("2", http.last().param("orderState"));
    }
}
