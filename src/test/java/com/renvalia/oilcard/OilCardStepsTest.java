package com.renvalia.oilcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.oilcard.ui.AddOilActivity;
import com.renvalia.oilcard.ui.MyOilCardListActivity;
import com.renvalia.oilcard.ui.OilAddCardActivity;
import com.renvalia.oilcard.ui.OilcardInfoActivity;
import com.renvalia.oilcard.ui.OilcardPayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Binding a first card, and the state page after a top-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OilCardStepsTest {

    @Test
    public void aBoundCardLeadsToTheCardPage() {
        // No interceptor is installed: this flow is checked only through the activities it starts.
        OilAddCardActivity a = Robolectric.buildActivity(OilAddCardActivity.class).setup().get();
        a.findViewById(R.id.ll_oil_addcard).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddOilActivity.class.getName(), add.getComponent().getClassName());
        // Result code 1 is what AddOilActivity sets once a card is bound; any other code does not
        // move on.
        shadowOf(a).receiveResult(add, 1, new Intent());
        // Once bound, this screen finishes itself and opens the card page in its place.
        assertTrue(a.isFinishing());
        assertEquals(OilcardInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidTopUpLeadsToTheOrdersAndAFailedOneSaysToTryAgain() {
        // "paySuccess" is the value that shows the success panel and its way on to the orders.
        OilcardPayState paid = Robolectric.buildActivity(OilcardPayState.class,
                new Intent().putExtra("payState", "paySuccess")).setup().get();
        paid.findViewById(R.id.rl_oilcard_pay_succese).performClick();
        Intent orders = shadowOf(paid).getNextStartedActivity();
        assertEquals(MyOilCardListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("order", orders.getStringExtra("type"));

        OilcardPayState failed = Robolectric.buildActivity(OilcardPayState.class,
                new Intent().putExtra("payState", "")).setup().get();
        assertEquals("很抱歉，支付失败！", ((TextView) failed.findViewById(R.id.tv_oilcard_succese)).getText().toString());
        assertEquals(View.GONE, failed.findViewById(R.id.rl_oilcard_pay_succese).getVisibility());
    }
}
