package com.renvalia.yangchebao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.newproject.bighealth.ui.BigHealthWebActivity;
import com.renvalia.yangchebao.ui.YcbPayFailActivity;
import com.renvalia.yangchebao.ui.YcbPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Car-care card payment: the order is posted with the count and gift, paid on the bank page, and an unpaid answer shows the failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcbPaymentTest {

    private ServerAnswers server;

    @Before
    public void setUp() {
        server = ServerAnswers.install();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void twoPackagesPaidAtTheBankAndRefusedShowTheFailure() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YcbPaymentActivity.class);
        intent.putExtra("storeId", "s1");
        intent.putExtra("storeName", "一号店");
        intent.putExtra("taocanInfo", "{\"goodsId\":\"p1\",\"packageName\":\"保养套餐\",\"desc\":\"机油\",\"image\":\"\",\"price\":\"199\"}");
        // zengpinSelectId picks the gift by id from the list: z2 is shown as 玻璃水.
        intent.putExtra("zengpinInfo", "{\"zengpinSelectId\":\"z2\",\"zengpinInfoList\":[{\"id\":\"z1\",\"name\":\"洗车卡\"},{\"id\":\"z2\",\"name\":\"玻璃水\"}]}");
        YcbPaymentActivity activity = Robolectric.buildActivity(YcbPaymentActivity.class, intent).setup().get();
        assertEquals("玻璃水", ((TextView) activity.findViewById(R.id.big_health_payment_zengpinTxt)).getText().toString());

        // The plus button raises the count from 1 to 2, so the total is 2 × 199 = 398.00.
        activity.findViewById(R.id.big_health_payment_jiaIm).performClick();
        assertEquals("￥398.00", ((TextView) activity.findViewById(R.id.big_health_payment_moneytxt)).getText().toString());
        // Choosing this row makes the order carry payType "4", and the failure screen later shows
        // 建行网银.
        activity.findViewById(R.id.big_health_payment_jhwyrel).performClick();
        activity.findViewById(R.id.big_health_payment_payBtn).performClick();

        ServerAnswers.Sent order = server.find(C.bighealthOrderPost);
        assertEquals("p1", order.json.getString("packageId"));
        assertEquals("s1", order.json.getString("businId"));
        assertEquals(2, order.json.getInt("packageNum"));
        assertEquals("z2", order.json.getString("giftId"));
        assertEquals("4", order.json.getString("payType"));
        // This endpoint's success code is the string "0000".
        order.answer("{\"code\":\"0000\",\"orderId\":\"o1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent bank = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigHealthWebActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("养车宝", bank.getStringExtra("busiDesc"));
        assertEquals("o1", bank.getStringExtra("orderSn"));
        assertEquals("398.00", bank.getStringExtra("money"));

        // the bank page answers "not paid" (result 1): the order is marked failed and the failure screen opens
        shadowOf(activity).receiveResult(bank, 1, new Intent().putExtra("result", "1"));
        // The update has no answer in this test; the failure screen opens without one.
        ServerAnswers.Sent update = server.find(C.bighealthUpOrder);
        assertEquals("o1", update.json.getString("orderId"));
        assertEquals("1", update.json.getString("updateStatus"));
        Intent fail = shadowOf(activity).getNextStartedActivity();
        assertEquals(YcbPayFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("建行网银", fail.getStringExtra("payType"));
        assertEquals("398.00", fail.getStringExtra("money"));
        assertEquals("o1", fail.getStringExtra("orderSn"));
    }
}
