package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.OrderDetailActivity;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An order's detail: an unpaid service order from the server, and paying it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDetailTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderIsShownAndPaidOnTheWeb() {
        // This cardid is sent as memberId in the detail request.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m1");
        RecordingInterceptor http = RecordingInterceptor.install();
        // Turned on before the screen is built.
        RecordingInterceptor.enableBoundClicks();
        // orderState "3" is the unpaid state: cancel on the left, pay on the right.
        http.answer(C.getOrderDetail, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"orderId\":\"O300\",\"orderSn\":\"SN300\","
                + "\"orderState\":\"3\",\"orderCatagory\":\"0\",\"goodsType\":\"1\",\"paymentCode\":\"\",\"storeName\":\"金水路店\","
                + "\"storeAddress\":\"金水路1号\",\"goodsImage\":\"\",\"goodsCommonName\":\"洗车\",\"goodsName\":\"精洗\",\"goodsNum\":\"1\","
                + "\"goodsPrice\":\"30\",\"goodsVipPrice\":\"30\",\"goodsFreight\":\"0\",\"payMoney\":\"30.00\",\"busiTypeCode\":\"5001\","
                + "\"busiType\":\"1\",\"busiTypeGoodsName\":\"洗车\",\"addTime\":\"2024-03-01 09:00:00\"}}");
        Intent intent = new Intent().putExtra("orderId", "O300").putExtra("goodsBelong", "0");   // as the order list opens it
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecordingInterceptor.Recorded sent = http.find(C.getOrderDetail);
        assertEquals("O300", sent.param("orderId"));
        assertEquals("m1", sent.param("memberId"));
        // The stored cardid "m1" must come back as memberId.
        assertEquals("等待您付款", text(a, R.id.tv_order_state));
        assertEquals("取消订单", text(a, R.id.tv_order_common_left));
        assertEquals("立即付款", text(a, R.id.tv_order_common_right));

        a.findViewById(R.id.tv_order_common_right).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), pay.getComponent().getClassName());
        // The pay URL takes payMoney as given (30.00). busiType takes busiTypeCode 5001, busiTypeC
        // takes busiType 1, and goodsName takes busiTypeGoodsName, not goodsCommonName.
        assertEquals(C.orderPayWeb + "?orderSn=SN300&payMoney=30.00&busiType=5001&busiTypeC=1&goodsName=洗车", pay.getStringExtra("url"));
    }
}
