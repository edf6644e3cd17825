package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.shop.entity.OrderTrack;
import com.renvalia.shop.ui.OrderTrackActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Orders: list, detail, logistics, track, validating the car, VIP confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrdersTest {

    @Test
    public void trackShowsTheOrderAndItsStepsNewestFirst() {
        ArrayList<OrderTrack> tracks = new ArrayList<>();   // as the detail presenters send them: reversed, newest first
        tracks.add(new OrderTrack("已到景区消费", "2024-03-02 10:00"));
        tracks.add(new OrderTrack("付款成功", "2024-03-01 09:30"));
        tracks.add(new OrderTrack("订单已生成", "2024-03-01 09:00"));
        Intent intent = new Intent().putExtra("orderId", "SN100").putExtra("tracks", tracks);
        OrderTrackActivity screen = Robolectric.buildActivity(OrderTrackActivity.class, intent).setup().get();

        assertEquals("订单编号：SN100", ((TextView) screen.findViewById(R.id.tv_order_sn)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = list.getChildAt(0);
        assertEquals("已到景区消费", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.fl_green).getVisibility());
        View oldest = list.getChildAt(2);
        assertEquals(View.GONE, oldest.findViewById(R.id.fl_green).getVisibility());
        assertEquals(View.GONE, oldest.findViewById(R.id.line_bottom).getVisibility());

        screen.findViewById(R.id.common_title_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
