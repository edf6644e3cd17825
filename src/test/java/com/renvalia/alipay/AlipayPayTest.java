package com.renvalia.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Alipay for the car-care card, violations and maintenance: the server signs the order, Alipay (stand-in) can't be reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlipayPayTest {

    @After
    public void tearDown() {
        // The global RxJava hooks are reset so no scheduler replacement carries into the next
        // test.
        RxJavaPlugins.reset();
    }

    private static void idleUntilFinished(Activity activity) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds of real time, for answers arriving on
        // network threads; the loop stops as soon as the screen finishes.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Intent order() {
        return new Intent().putExtra("busiType", "7").putExtra("goodsName", "养车宝年卡")
                .putExtra("money", "398.00").putExtra("orderSn", "YCB2024");
    }

    @Test
    public void signedOrderGoesToAlipayWhichAnswersUnpaid() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        // NO_WRAP keeps line breaks out of the encoded order, which is placed inside a JSON
        // string.
        String signed = Base64.encodeToString("app_id=1&biz_content=x".getBytes("UTF-8"), Base64.NO_WRAP);
        http.answer("/payment/alipay/paysign", "{\"isSuccess\":true,\"resultData\":{\"encryptStr\":\"" + signed + "\"}}");

        // The order fields from the intent must reach the signing request unchanged.
        BasePayDemoActivity screen = Robolectric.buildActivity(BasePayDemoActivity.class, order()).setup().get();
        idleUntilFinished(screen);

        RecordingInterceptor.Recorded sign = http.find("/payment/alipay/paysign");
        assertEquals("7", sign.param("busiType"));
        assertEquals("养车宝年卡", sign.param("goodsName"));
        assertEquals("398.00", sign.param("money"));
        assertEquals("YCB2024", sign.param("orderSn"));
        // With Alipay unreachable, the screen finishes with result code 5 and payStatus "6002".
        assertEquals(5, shadowOf(screen).getResultCode());
        assertEquals("6002", shadowOf(screen).getResultIntent().getStringExtra("payStatus"));
    }

    @Test
    public void refusedSigningIsShownAndTheScreenCloses() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/payment/alipay/paysign", "{\"isSuccess\":false,\"message\":\"订单已关闭\"}");

        BasePayDemoActivity screen = Robolectric.buildActivity(BasePayDemoActivity.class, order()).setup().get();
        idleUntilFinished(screen);

        assertTrue(screen.isFinishing());
        // A refused signing shows the server's own message and closes the screen.
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallOrderUnpaidByAlipayOpensNoSuccessScreen() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        String signed = Base64.encodeToString("app_id=1&biz_content=y".getBytes("UTF-8"), Base64.NO_WRAP);
        // The mall signs through another path, with a different answer shape: code "000" and
        // encryptStr at the top level, not isSuccess and resultData.
        http.answer("/pay/sign", "{\"code\":\"000\",\"encryptStr\":\"" + signed + "\"}");

        VipPayDemoActivity screen = Robolectric.buildActivity(VipPayDemoActivity.class, new Intent()
                .putExtra("body", "机油滤芯").putExtra("payMoney", "59.00").putExtra("orderSn", "SP2024")).setup().get();
        idleUntilFinished(screen);

        // busiDesc is set by the screen itself, not taken from the intent; the order number goes
        // out under the lower-case key "ordersn".
        assertEquals("福利商城", http.find("/pay/sign").param("busiDesc"));
        assertEquals("SP2024", http.find("/pay/sign").param("ordersn"));
        assertEquals("您已经取消了支付", ShadowToast.getTextOfLatestToast());
        // An unpaid mall order must not open the success screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
