package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.alipay.VipPayDemoActivity;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.PaySelectVipActivity;
import com.renvalia.testing.RecordingInterceptor;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Choosing how to pay an order: online (Alipay) or WeChat, which needs the WeChat app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayChoiceTest {

    @Test
    public void theOrderIsPaidByTheChosenWay() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        Intent intent = new Intent().putExtra("paySn", "P77").putExtra("orderSn", "SN9")   // as OrderVipAffirmActivity sends it
                .putExtra("body", "洗车卡").putExtra("money", new BigDecimal("32.50")).putExtra("goodsCount", "2")
                .putExtra("fromActivity", "affirm").putExtra("buyType", "0");
        PaySelectVipActivity a = Robolectric.buildActivity(PaySelectVipActivity.class, intent).setup().get();
        assertEquals("订单号：SN9", ((TextView) a.findViewById(R.id.payselect_vip_ordersn)).getText().toString());
        assertEquals("共2件", ((TextView) a.findViewById(R.id.payselect_vip_goodsnum)).getText().toString());
        assertEquals("应付款：¥32.", ((TextView) a.findViewById(R.id.payselect_vip_price1)).getText().toString());
        assertEquals("50", ((TextView) a.findViewById(R.id.payselect_vip_price2)).getText().toString());

        a.findViewById(R.id.payselect_vip_xianshang).performClick();
        a.findViewById(R.id.payselect_vip_pay).performClick();
        Intent online = shadowOf(a).getNextStartedActivity();
        assertEquals(VipPayDemoActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("1|SN9|P77", online.getStringExtra("orderSn"));
        assertEquals("32.50", online.getStringExtra("payMoney"));

        http.answer(C.genprepaysn, "{\"code\":\"000\",\"wxPayResult\":\"{}\"}");
        a.findViewById(R.id.payselect_vip_xianshang_wx).performClick();
        a.findViewById(R.id.payselect_vip_pay).performClick();
        for (int i = 0; i < 300 && http.find(C.genprepaysn) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        RecordingInterceptor.Recorded sent = http.find(C.genprepaysn);
        assertEquals("P77", sent.param("orderSn"));
        assertEquals("0", sent.param("snType"));
        assertEquals("32.50", sent.param("fee"));
        assertEquals("您当前还未安装微信应用，无法使用微信支付。", ShadowToast.getTextOfLatestToast());
    }

    private static long sent(RecordingInterceptor http, String urlPart) {
        return http.requests().stream().filter(r -> r.url.contains(urlPart)).count();
    }

    @Test
    public void anExpiredSessionAsksForTheWeChatPaymentAgainOnlyAfterLoggingInAgain() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.genprepaysn, "{\"code\":\"002\",\"message\":\"请重新登录\"}");   // the login has no answer: it fails
        Intent intent = new Intent().putExtra("paySn", "P77").putExtra("orderSn", "SN9").putExtra("body", "洗车卡")
                .putExtra("money", new BigDecimal("32.50")).putExtra("goodsCount", "2").putExtra("buyType", "0");
        PaySelectVipActivity a = Robolectric.buildActivity(PaySelectVipActivity.class, intent).setup().get();
        a.findViewById(R.id.payselect_vip_xianshang_wx).performClick();
        a.findViewById(R.id.payselect_vip_pay).performClick();
        for (int i = 0; i < 300 && sent(http, C.user_login_new) == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, sent(http, C.genprepaysn));

        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        http.answer(C.genprepaysn, "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        a.findViewById(R.id.payselect_vip_pay).performClick();
        for (int i = 0; i < 300 && sent(http, C.genprepaysn) < 2; i++) {
            Thread.sleep(10);   // answered "002" again; its message waits on the main looper
        }
        http.answer(C.genprepaysn, "{\"code\":\"000\",\"wxPayResult\":\"{}\"}");
        for (int i = 0; i < 300 && sent(http, C.genprepaysn) < 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(3, sent(http, C.genprepaysn));   // asked again once the login answered
        assertEquals("您当前还未安装微信应用，无法使用微信支付。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedWeChatPaymentSaysWhyAndTakesTheLoadingDialogDown() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.genprepaysn, "{\"code\":\"001\",\"message\":\"订单已关闭\"}");
        Intent intent = new Intent().putExtra("paySn", "P77").putExtra("orderSn", "SN9").putExtra("body", "洗车卡")
                .putExtra("money", new BigDecimal("32.50")).putExtra("goodsCount", "2").putExtra("buyType", "0");
        PaySelectVipActivity a = Robolectric.buildActivity(PaySelectVipActivity.class, intent).setup().get();
        a.findViewById(R.id.payselect_vip_xianshang_wx).performClick();
        a.findViewById(R.id.payselect_vip_pay).performClick();
        for (int i = 0; i < 300 && http.find(C.genprepaysn) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
    }
}
