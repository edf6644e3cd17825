package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.OrderValidateCarActivity;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Validating the car: a pick-up order's detail while it waits for a driver; an order without id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderValidateCarTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String text(OrderValidateCarActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingOrderShowsItsCarAndStateFromTheServer() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m1");
        RecordingInterceptor http = RecordingInterceptor.install();
        // orderState "2" with socialOrderState "0" is the waiting state with no driver yet.
        // payMoney "299.00" drives the split price below.
        http.answer(C.getOrderDetail, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"orderSn\":\"V100\","
                + "\"orderState\":\"2\",\"socialOrderState\":\"0\",\"paymentCode\":\"alipay\",\"carNumber\":\"豫A12345\","
                + "\"telephone\":\"13800000000\",\"fetchCarDate\":\"2024-03-02 09:00\",\"fetchCarAddress\":\"金水路1号\","
                + "\"stillCarAddress\":\"金水路1号\",\"goodsImage\":\"\",\"goodsCommonName\":\"代驾保养\",\"goodsName\":\"小保养\","
                + "\"goodsNum\":\"1\",\"goodsPrice\":\"299\",\"goodsVipPrice\":\"299\",\"goodsFreight\":\"0\",\"payMoney\":\"299.00\","
                + "\"addTime\":\"2024-03-01 09:00:00\"}}");
        // An empty list of validate times keeps the second request from failing the screen.
        http.answer(C.getOrderValidateTimes, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":[]}");
        // The intent carries only orderId.
        Intent intent = new Intent().putExtra("orderId", "O100");   // as the push of an order opens it
        OrderValidateCarActivity a = Robolectric.buildActivity(OrderValidateCarActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecordingInterceptor.Recorded sent = http.find(C.getOrderDetail);
        assertEquals("O100", sent.param("orderId"));
        assertEquals("m1", sent.param("memberId"));
        assertEquals("等待接单", text(a, R.id.tv_order_state));
        assertEquals("支付宝支付", text(a, R.id.tv_pay_style));
        assertEquals("豫A12345", text(a, R.id.order_car));
        assertEquals("金水路1号", text(a, R.id.order_fetch_car_address));
        assertEquals("V100", text(a, R.id.tv_order_number));
        // Here 299.00 splits as "299" and ".00", with the dot kept on the decimal part.
        assertEquals("299", text(a, R.id.tv_total_price));
        assertEquals(".00", text(a, R.id.tv_total_decimal_price));
        assertEquals("咨询管家", text(a, R.id.tv_order_common_right));
        assertEquals(View.GONE, a.findViewById(R.id.re_driver).getVisibility());   // no driver yet
    }

    @Test
    public void anOrderWithoutIdIsNotAskedFor() {
        RecordingInterceptor http = RecordingInterceptor.install();
        // Without an orderId the screen shows its toast and sends nothing. No cardid is written,
        // so nothing here depends on it.
        Robolectric.buildActivity(OrderValidateCarActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单号异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, http.requests().size());
    }
}
