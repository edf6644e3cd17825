package com.renvalia.yangchebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.newproject.bighealth.ui.BigHealthWebActivity;
import com.renvalia.yangchebao.ui.YcbHomeActivity;
import com.renvalia.yangchebao.ui.YcbPayFailActivity;
import com.renvalia.yangchebao.ui.YcbPaySuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Car-care card payment results. Failed: the order is shown, paid again on the bank page, and once paid the order is updated and the success screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcbPayFailTest {

    private ServerAnswers server;

    @Before
    public void setUp() {
        // Installed before any screen is built, so order updates are held, not sent.
        server = ServerAnswers.install();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void payingAgainAtTheBankMarksTheOrderPaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YcbPayFailActivity.class);
        intent.putExtra("taocanInfo", "{\"goodsId\":\"p1\",\"packageName\":\"保养套餐\",\"desc\":\"机油\",\"image\":\"\",\"price\":\"199\"}");
        intent.putExtra("orderSn", "o1");
        intent.putExtra("storeName", "一号店");
        intent.putExtra("number", "2");
        intent.putExtra("money", "398.00");
        intent.putExtra("payType", "建行网银");
        intent.putExtra("payId", "4");
        intent.putExtra("isGiveFriend", "false");
        YcbPayFailActivity activity = Robolectric.buildActivity(YcbPayFailActivity.class, intent).setup().get();
        assertEquals("o1", ((TextView) activity.findViewById(R.id.big_health_payfail_orderSntxt)).getText().toString());
        // The amount is shown with the ￥ sign but goes to the bank page without it.
        assertEquals("￥398.00", ((TextView) activity.findViewById(R.id.big_health_payfail_moneytxt)).getText().toString());

        activity.findViewById(R.id.big_health_payfail_paybtn).performClick();
        Intent bank = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigHealthWebActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("o1", bank.getStringExtra("orderSn"));
        assertEquals("398.00", bank.getStringExtra("money"));

        // Result code 0 with result "0" means paid. The order update below is never answered, yet
        // the success screen has already opened.
        shadowOf(activity).receiveResult(bank, 0, new Intent().putExtra("result", "0"));
        ServerAnswers.Sent update = server.find(C.bighealthUpOrder);
        assertEquals("o1", update.json.getString("orderId"));
        assertEquals("1", update.json.getString("updateType"));
        assertEquals("0", update.json.getString("updateStatus"));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(YcbPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("保养套餐", success.getStringExtra("taocanName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPackagePaidForAFriendShowsThePartnersCodeAndNoOrderLink() {
        // isAgent "1" shows the partner's invitation code, of which only the last six characters
        // appear: "ABCDEFGHI123456" shows "123456".
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "userShopData",
                "{\"isAgent\":\"1\",\"qrCode\":\"/qr/7.png\",\"invitationCode\":\"ABCDEFGHI123456\",\"shortUrl\":\"http://s.example/x1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YcbPaySuccessActivity.class);
        intent.putExtra("isGiveFriend", "true");
        intent.putExtra("taocanName", "保养套餐");
        YcbPaySuccessActivity activity = Robolectric.buildActivity(YcbPaySuccessActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.big_health_paysuccess_rel3lin).getVisibility());
        assertEquals("123456", ((TextView) activity.findViewById(R.id.big_health_paysuccess_yaoqingmatxt)).getText().toString());
        // A package given to a friend has no order link on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.big_health_paysuccess_goordertxt).getVisibility());

        activity.findViewById(R.id.big_health_paysuccess_oktxt).performClick();
        // OK returns to the car-care home and closes this screen.
        assertEquals(YcbHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
