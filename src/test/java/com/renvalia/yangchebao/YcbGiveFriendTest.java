package com.renvalia.yangchebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.yangchebao.ui.YcbGiveFriendActivity;
import com.renvalia.yangchebao.ui.YcbPaymentActivity;
import com.renvalia.yangchebao.ui.YcbSelStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Car-care card given to a friend: the friend's number goes on with the package to the store choice or straight to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcbGiveFriendTest {

    /**
     * Must reach the next screen unchanged; the test compares the whole string.
     */
    private static final String TAOCAN = "{\"goodsId\":\"p1\",\"packageName\":\"保养套餐\",\"desc\":\"机油\",\"image\":\"\",\"price\":\"199\"}";

    private static YcbGiveFriendActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YcbGiveFriendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("city", "郑州");
        intent.putExtra("packgeId", "p1");
        intent.putExtra("storeId", "s9");
        intent.putExtra("storeName", "九号店");
        intent.putExtra("taocanInfo", TAOCAN);
        // An empty gift text stands for a package without a gift.
        intent.putExtra("zengpinInfo", "");
        return Robolectric.buildActivity(YcbGiveFriendActivity.class, intent).setup().get();
    }

    @Test
    public void theFriendsNumberGoesOnToTheStoreChoice() {
        // Type "0" goes on to the store choice; type "1", with its store known, goes straight to
        // payment.
        YcbGiveFriendActivity activity = open("0");
        assertEquals("保养套餐", ((TextView) activity.findViewById(R.id.big_health_givefriend_taocanname)).getText().toString());
        Button ok = activity.findViewById(R.id.big_health_givefriend_submitBtn);
        // The button stays disabled until a phone number is typed; setText alone enables it.
        assertFalse(ok.isEnabled());

        ((EditText) activity.findViewById(R.id.big_health_givefriend_phoneEdit)).setText("13800138000");
        assertTrue(ok.isEnabled());
        ok.performClick();

        // getNextStartedActivity takes the intent off the queue, so each started screen is read
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YcbSelStoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("givePhone"));
        // The flag travels as the string "true", not as a boolean extra.
        assertEquals("true", next.getStringExtra("isGiveFriend"));
        assertEquals("p1", next.getStringExtra("packgeId"));
        assertEquals(TAOCAN, next.getStringExtra("taocanInfo"));
    }

    @Test
    public void withItsStoreKnownThePackageGoesStraightToPayment() {
        YcbGiveFriendActivity activity = open("1");
        ((EditText) activity.findViewById(R.id.big_health_givefriend_phoneEdit)).setText("13800138000");
        activity.findViewById(R.id.big_health_givefriend_submitBtn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YcbPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s9", next.getStringExtra("storeId"));
        assertEquals("13800138000", next.getStringExtra("givePhone"));
        // the payment's result 1 (paid) closes this screen
        shadowOf(activity).receiveResult(next, 1, new Intent());
        assertTrue(activity.isFinishing());
    }
}
