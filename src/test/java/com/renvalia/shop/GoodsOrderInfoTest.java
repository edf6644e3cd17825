package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.GoodsOrderInfoActivity;
import com.renvalia.shop.ui.LookLogisticsActivity;
import com.renvalia.testing.RecordingInterceptor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A shipped goods order's detail: the order from the server, and its logistics opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsOrderInfoTest {

    /** The interceptor that holds a test's answer back, taken off OkGo's client again after the test. */
    private static Interceptor holding;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (holding != null) {
            OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClient().newBuilder();
            builder.interceptors().remove(holding);
            OkGo.getInstance().setOkHttpClient(builder.build());
            holding = null;
        }
    }

    private static String text(GoodsOrderInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shippedOrderShowsItsDetailAndOpensItsLogistics() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.goodsInfo, "{\"isSuccess\":true,\"resultData\":{\"name\":\"王五\",\"mobile\":\"13800000000\","
                + "\"detailAddress\":\"郑州市金水路1号\",\"goodsImage\":\"\",\"goodsCommonName\":\"机油\",\"goodsSpec\":\"4L\","
                + "\"goodsPrice\":\"199\",\"goodsNum\":\"1\",\"orderSn\":\"SN200\",\"addTime\":\"2024-03-01 09:00:00\","
                + "\"orderSumVO\":{\"orderAmount\":\"199\",\"payMoney\":\"179.50\",\"discountCash\":\"19.50\"}}}");
        http.answer(C.getWuLiuInfo, "{\"isSuccess\":true,\"resultData\":{\"Traces\":["
                + "{\"AcceptTime\":\"03-01 09:00\",\"AcceptStation\":\"已揽件\"},"
                + "{\"AcceptTime\":\"03-01 18:00\",\"AcceptStation\":\"运输中\"}]}}");
        Intent intent = new Intent().putExtra("orderSn", "SN200").putExtra("addTime", "2024-03-01 09:00:00")   // as MineOrderActivity sends it
                .putExtra("busiType", "0").putExtra("sonOrderState", "30").putExtra("evaluateState", "0")
                .putExtra("logisticNum", "SF1001").putExtra("shipdate", "2024-03-01")
                .putExtra("logisticsComponeyBO", "{\"logisticCode\":\"SF\",\"logisticName\":\"顺丰速运\"}")
                .putExtra("orderList", "[]").putExtra("goodsCommonId", "c1").putExtra("storeName", "仁瓦利亚自营")
                .putExtra("paymentCode", "alipay");
        GoodsOrderInfoActivity a = Robolectric.buildActivity(GoodsOrderInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && (text(a, R.id.goods_oder_info_tv_ddbh).isEmpty()
                || text(a, R.id.goods_oder_info_tv_wuliuInfo_content).isEmpty()); i++) {   // both fetched off the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("SN200", http.find(C.goodsInfo).param("orderSn"));
        assertEquals("SF", http.find(C.getWuLiuInfo).param("expCode"));
        assertEquals("SF1001", http.find(C.getWuLiuInfo).param("expNo"));
        assertEquals("卖家已发货", text(a, R.id.goods_oder_info_tv_orderState));
        assertEquals("收货人: 王五", text(a, R.id.goods_oder_info_tv_addresseeName));
        assertEquals("仁瓦利亚自营", text(a, R.id.goods_oder_info_tv_storeName));
        assertEquals("- ¥ 19.50", text(a, R.id.goods_oder_info_tv_youhui));
        assertEquals("179.", text(a, R.id.goods_oder_info_tv_priceMoney1));
        assertEquals("50", text(a, R.id.goods_oder_info_tv_priceMoney2));
        assertEquals("支付方式: 支付宝", text(a, R.id.goods_oder_info_tv_zffs));
        assertEquals("运输中", text(a, R.id.goods_oder_info_tv_wuliuInfo_content));   // shipped: the latest trace is the last

        assertEquals("查看物流", text(a, R.id.goods_oder_info_tv_btn1));
        a.findViewById(R.id.goods_oder_info_ll_btn1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LookLogisticsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SF1001", next.getStringExtra("logisticNum"));
        assertEquals("SN200", next.getStringExtra("orderSn"));
        assertEquals("{\"logisticCode\":\"SF\",\"logisticName\":\"顺丰速运\"}", next.getStringExtra("logisticsComponeyBO"));
    }

    @Test
    public void aFailedOrderRequestTakesTheLoadingDialogDown() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();   // no answers: both requests fail as without a network
        Intent intent = new Intent().putExtra("orderSn", "SN200").putExtra("sonOrderState", "30")
                .putExtra("logisticNum", "SF1001").putExtra("logisticsComponeyBO", "{\"logisticCode\":\"SF\"}");
        Robolectric.buildActivity(GoodsOrderInfoActivity.class, intent).setup();
        for (int i = 0; i < 300 && http.find(C.goodsInfo) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrderAnswerThatComesAfterTheUserLeftIsLeftAlone() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.goodsInfo, "{\"isSuccess\":true,\"resultData\":{\"name\":\"王五\",\"mobile\":\"13800000000\","
                + "\"detailAddress\":\"郑州市金水路1号\",\"goodsImage\":\"g.png\"}}");
        CountDownLatch left = new CountDownLatch(1);
        holding = chain -> {
            try {
                if (chain.request().url().toString().contains(C.goodsInfo)) left.await(5, TimeUnit.SECONDS);   // answered late
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        };
        OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClient().newBuilder();
        builder.interceptors().add(0, holding);
        OkGo.getInstance().setOkHttpClient(builder.build());
        Intent intent = new Intent().putExtra("orderSn", "SN200").putExtra("sonOrderState", "30")
                .putExtra("logisticNum", "SF1001").putExtra("logisticsComponeyBO", "{\"logisticCode\":\"SF\"}");
        ActivityController<GoodsOrderInfoActivity> screen = Robolectric.buildActivity(GoodsOrderInfoActivity.class, intent).setup();
        screen.get().finish();
        screen.pause().stop().destroy();   // the user left first
        left.countDown();
        for (int i = 0; i < 300 && http.find(C.goodsInfo) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();   // the answer's message finds the screen gone
        assertEquals("", text(screen.get(), R.id.goods_oder_info_tv_addresseeName));
    }

    @Test
    public void anUnpaidOrdersCountdownStopsWhenTheUserLeaves() throws Exception {
        RecordingInterceptor.install();
        String anHourAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3600000));
        Intent intent = new Intent().putExtra("orderSn", "SN200").putExtra("addTime", anHourAgo).putExtra("sonOrderState", "10");
        ActivityController<GoodsOrderInfoActivity> screen = Robolectric.buildActivity(GoodsOrderInfoActivity.class, intent).setup();
        screen.get().finish();
        screen.pause().stop().destroy();   // the user left
        TextView remain = screen.get().findViewById(R.id.goods_oder_info_tv_remainTime);
        remain.setText("");
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals("", remain.getText().toString());   // no tick reaches the gone screen
    }
}
