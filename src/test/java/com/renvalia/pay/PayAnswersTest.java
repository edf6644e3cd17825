package com.renvalia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.renvalia.alipay.ConstructionBankWebActivity;
import com.renvalia.alipay.OilPayDemoActivity;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.newproject.bighealth.ui.BigHealthWebActivity;
import com.renvalia.pay.uppay.UpPayActivity;
import com.renvalia.testing.RecordingInterceptor;
import com.renvalia.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.uppay.PayActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Paying by Alipay, WeChat, UnionPay and the bank page: each answers unpaid, as its caller reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayAnswersTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until the activity finishes (its work runs on threads of its own). */
    private static void idleUntilFinished(Activity activity) throws InterruptedException {
        // At most 200 × 10 ms = 2 s; if the screen never finishes this returns quietly and the
        // assertions that follow fail.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void oilCardAlipaySignsTheOrderThenReportsAlipayUnreachable() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        // encryptStr is Base64 of an order string; NO_WRAP keeps it on one line inside the JSON
        // answer.
        String signed = Base64.encodeToString("app_id=1&biz_content=x".getBytes("UTF-8"), Base64.NO_WRAP);
        http.answer("/pay/sign", "{\"code\":\"000\",\"encryptStr\":\"" + signed + "\"}");
        Intent start = new Intent().putExtra("oilCard", "100011").putExtra("oilName", "张三")
                .putExtra("payMoney", "100.00").putExtra("orderNo", "OC2024");

        OilPayDemoActivity screen = Robolectric.buildActivity(OilPayDemoActivity.class, start).setup().get();
        idleUntilFinished(screen);

        RecordingInterceptor.Recorded sign = http.find("/pay/sign");
        assertEquals("加油卡充值", sign.param("busiDesc"));
        assertEquals("充值卡号：100011,卡主姓名：张三", sign.param("goodsInfo"));
        assertEquals("100.00", sign.param("payment"));
        assertEquals("OC2024", sign.param("ordersn"));
        ShadowActivity shadow = shadowOf(screen);
        // Without a reachable Alipay the screen answers unpaid: result code 5 with payStatus
        // "6002" and the network message.
        assertEquals(5, shadow.getResultCode());
        assertEquals("6002", shadow.getResultIntent().getStringExtra("payStatus"));
        assertEquals("网络连接超时，请检查您的网络", shadow.getResultIntent().getStringExtra("payMessage"));
    }

    @Test
    public void weChatPayWithoutWeChatIsNotSentAndWeChatsAnswersMapToTheCallersCodes() {
        String payInfo = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"wx2024\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}";
        WXPayEntryActivity notSent = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtra("wxPayInfo", payInfo)).setup().get();
        // WeChat is not installed under the test, so the screen closes with 6 without sending the
        // order.
        assertTrue(notSent.isFinishing());
        assertEquals(6, shadowOf(notSent).getResultCode());

        // WeChat's answers come back to the screen that WeChat starts.
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Built without an intent, as when WeChat starts the screen to deliver its answer.
        WXPayEntryActivity back = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        back.onResp(cancelled);
        // A cancelled payment is reported to the caller as 5.
        assertEquals(5, shadowOf(back).getResultCode());
        assertEquals("您已取消支付", shadowOf(back).getResultIntent().getStringExtra("payMessage"));

        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        back = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        back.onResp(failed);
        // A failed payment is reported as 3, with WeChat's errCode passed on as payStatus
        // (ERR_COMM is -1).
        assertEquals(3, shadowOf(back).getResultCode());
        assertEquals("-1", shadowOf(back).getResultIntent().getStringExtra("payStatus"));
    }

    @Test
    public void unionPayHandsTheOrderToUnionPayAndReportsItsFailure() {
        UpPayActivity screen = Robolectric.buildActivity(UpPayActivity.class,
                new Intent().putExtra("tn", "TN2024")).setup().get();
        ShadowActivity.IntentForResult toUnionPay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), toUnionPay.intent.getComponent().getClassName());
        assertEquals("TN2024", toUnionPay.intent.getStringExtra(PayActivity.EXTRA_TN));

        // Runs UnionPay's own screen on the order and hands whatever result it sets back to the
        // caller.
        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, toUnionPay.intent).setup().get();
        shadowOf(screen).receiveResult(toUnionPay.intent, shadowOf(unionPay).getResultCode(),
                shadowOf(unionPay).getResultIntent());

        assertTrue(screen.isFinishing());
        // A failed UnionPay payment is reported as 3.
        assertEquals(3, shadowOf(screen).getResultCode());
    }

    @Test
    public void bankPageReportsTheFailureTheBankRedirectsTo() {
        ActivityController<ConstructionBankWebActivity> controller = Robolectric.buildActivity(
                ConstructionBankWebActivity.class, new Intent().putExtra("busiDesc", "违法代缴")
                        .putExtra("orderSn", "WZ2024").putExtra("money", "200"));
        ConstructionBankWebActivity screen = controller.setup().get();
        com.tencent.smtt.sdk.WebView web = screen.findViewById(R.id.bighealth_web_pay);
        // The cast holds only when a system WebView backs the page, as it does in this test.
        android.webkit.WebView page = (android.webkit.WebView) web.getView();

        // Runs the callbacks of a finished page load before the bank's redirect is loaded.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        // The bank's return address with SUCCESS=N for this order is read as a failure.
        page.loadUrl(C.jinHangPay + "ORDERID=WZ2024&SUCCESS=N");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        // A bank failure is reported as result code 1, with result "1".
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void healthPageBackButtonCancelsThePayment() {
        BigHealthWebActivity screen = Robolectric.buildActivity(BigHealthWebActivity.class,
                new Intent().putExtra("busiDesc", "大保健").putExtra("orderSn", "BH2024").putExtra("money", "99"))
                .setup().get();

        screen.findViewById(R.id.bighealth_web_back).performClick();

        assertTrue(screen.isFinishing());
        // Going back from the health page is reported as 5, an unpaid payment.
        assertEquals(5, shadowOf(screen).getResultCode());
    }
}
