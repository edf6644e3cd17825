package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.BusinessOrderDetailsActivity;
import com.renvalia.shop.ui.LookLogisticsActivity;
import com.renvalia.testing.RecordingInterceptor;
import com.renvalia.shop.entity.OrderTrack;
import com.renvalia.shop.ui.OrderTrackActivity;

import java.util.ArrayList;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Orders: list, detail, logistics, track, validating the car, VIP confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrdersTest {

    @Test
    public void trackShowsTheOrderAndItsStepsNewestFirst() {
        // Order matters: the screen shows them in the order given, so element 0 is the top row.
        ArrayList<OrderTrack> tracks = new ArrayList<>();   // as the detail presenters send them: reversed, newest first
        tracks.add(new OrderTrack("已到景区消费", "2024-03-02 10:00"));
        tracks.add(new OrderTrack("付款成功", "2024-03-01 09:30"));
        tracks.add(new OrderTrack("订单已生成", "2024-03-01 09:00"));
        Intent intent = new Intent().putExtra("orderId", "SN100").putExtra("tracks", tracks);
        OrderTrackActivity screen = Robolectric.buildActivity(OrderTrackActivity.class, intent).setup().get();

        assertEquals("订单编号：SN100", ((TextView) screen.findViewById(R.id.tv_order_sn)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // RecyclerView creates child views only on layout. The 1080 × 1920 size is enough for all
        // three rows to be laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = list.getChildAt(0);
        assertEquals("已到景区消费", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        // Only the newest row has the green marker.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.fl_green).getVisibility());
        View oldest = list.getChildAt(2);
        // The oldest row hides both the green marker and the line below it.
        assertEquals(View.GONE, oldest.findViewById(R.id.fl_green).getVisibility());
        assertEquals(View.GONE, oldest.findViewById(R.id.line_bottom).getVisibility());

        screen.findViewById(R.id.common_title_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The carrier code comes from logisticsComponeyBO and the number from logisticNum.
     */
    private static Intent logisticsIntent() {   // as GoodsOrderInfoActivity sends it
        return new Intent().putExtra("logisticNum", "SF1001")
                .putExtra("logisticsComponeyBO", "{\"logisticCode\":\"SF\",\"logisticName\":\"顺丰速运\"}")
                .putExtra("orderSn", "SN200");
    }

    @Test
    public void logisticsAsksTheCarrierTraceAndShowsTheLatestStepFirst() {
        RecordingInterceptor http = RecordingInterceptor.install();
        // Traces here are given newest first, and position 0 is shown as the latest step.
        http.answer(C.getWuLiuInfo, "{\"isSuccess\":true,\"resultData\":{\"Traces\":["
                + "{\"AcceptTime\":\"03-02 10:00\",\"AcceptStation\":\"已签收\"},"
                + "{\"AcceptTime\":\"03-01 18:00\",\"AcceptStation\":\"运输中\"},"
                + "{\"AcceptTime\":\"03-01 09:00\",\"AcceptStation\":\"已揽件\"}]}}");
        LookLogisticsActivity screen = Robolectric.buildActivity(LookLogisticsActivity.class, logisticsIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecordingInterceptor.Recorded sent = http.find(C.getWuLiuInfo);
        assertEquals("SF", sent.param("expCode"));
        assertEquals("SF1001", sent.param("expNo"));
        assertEquals("承运人: 顺丰速运", ((TextView) screen.findViewById(R.id.look_logistics_tv_cyz)).getText().toString());
        ListView list = screen.findViewById(R.id.look_logistics_myListView);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row without a layout pass.
        View latest = list.getAdapter().getView(0, null, list);
        // The latest step shows the end marker; the oldest at position 2 shows the start marker.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.look_logistics_list_item_fl_wuliu_end).getVisibility());
        assertEquals("已签收", ((TextView) latest.findViewById(R.id.look_logistics_list_item_tv_wuliu_txt_end)).getText().toString());
        View first = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.look_logistics_list_item_fl_wuliu_start).getVisibility());
    }

    @Test
    public void logisticsWithoutTraceSaysSo() {
        // A reply with isSuccess false, and no trace, ends in the no-trace toast.
        RecordingInterceptor.install().answer(C.getWuLiuInfo, "{\"isSuccess\":false}");
        Robolectric.buildActivity(LookLogisticsActivity.class, logisticsIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void violationOrderDetailChargesTheServiceFeeOnlyBeforeDecember2018() {
        RecordingInterceptor http = RecordingInterceptor.install();
        // busiState "99" is shown as a successful business. The single violation has a fine (fkje)
        // of 200.
        http.answer(C.businessInfo, "{\"isSuccess\":true,\"resultData\":{\"discountVO\":\"\",\"failedMessage\":\"\","
                + "\"dealDate\":\"2018-06-02\",\"busiState\":\"99\",\"busiType\":\"0\",\"vehVOList\":[{\"xh\":\"1\","
                + "\"wfsj\":\"2018-05-01\",\"wfdz\":\"文化路\",\"illegality\":\"闯红灯\",\"fkje\":\"200\",\"jfzt\":\"0\","
                + "\"disposeDate\":\"\",\"znj\":\"0\",\"deductPoint\":\"6\"}]}}");
        // The add time falls before the cutoff named by the test, so the service fee is charged.
        Intent intent = new Intent().putExtra("orderSn", "B300").putExtra("busiType", "10")   // as MineOrderActivity sends it
                .putExtra("addTime", "2018-06-01 12:00:00").putExtra("paymentCode", "alipay").putExtra("payMoney", "210.00");
        BusinessOrderDetailsActivity screen = Robolectric.buildActivity(BusinessOrderDetailsActivity.class, intent).setup().get();
        TextView state = screen.findViewById(R.id.business_order_details_tv_businessState);
        // Polls through waitFor until the state text is filled.
        waitFor(() -> state.getText().length() > 0);              // the detail is fetched off the main thread

        assertEquals("B300", http.find(C.businessInfo).param("orderSn"));
        assertEquals("业务办理成功", state.getText().toString());
        ListView list = screen.findViewById(R.id.business_order_details_mlv);
        View row = list.getAdapter().getView(0, null, list);
        // The fee of 10.00 plus the 200 fine matches the payMoney of 210.00 passed in the intent.
        assertEquals("服务费: ¥10.00", ((TextView) row.findViewById(R.id.business_order_details_violation_tv_fwf)).getText().toString());
        assertEquals("¥210.00", ((TextView) row.findViewById(R.id.business_order_details_violation_tv_payMoney)).getText().toString());
        assertEquals("支付宝", ((TextView) row.findViewById(R.id.business_order_details_violation_tv_payType)).getText().toString());
    }

    /** Runs the main looper until the condition holds (work that the screen does on its own threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // Up to 250 rounds of 20 ms, about 5 s. Each round idles first, so results posted from
        // background threads are applied before the check.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
