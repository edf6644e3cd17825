package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.MyCRecorderChangePhoneCode;
import com.renvalia.center.ui.MyCRecorderActivity;
import com.renvalia.connect.C;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The car recorder (owner's card): the bound card is shown masked, and changing it carries its details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCRecorderTest {

    @Test
    public void theBoundCardIsShownMaskedAndCanBeChanged() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.cardinfo, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"cardRelaInfo\":[{\"flowid\":\"F1\","
                + "\"cardid\":\"6222000011112456\",\"cardidType\":\"1\",\"cardMemid\":\"H77\",\"cardOwner\":\"张三\",\"cardMobile\":\"13800000000\"}]}}");
        MyCRecorderActivity a = Robolectric.buildActivity(MyCRecorderActivity.class).setup().get();
        // The screen sends its requests off the main thread, so each one is awaited before the
        // looper is run.
        awaitRequest(http, C.cardinfo);
        awaitRequest(http, "adspace=bankCardAd"); // not answered: the banner goes
        // Gives the background reply time to post to the main looper before idle() runs it.
        Thread.sleep(100);
        idle();

        assertEquals(View.VISIBLE, a.findViewById(R.id.crecorder_my_rl_haveData).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.crecorder_my_ll_add_crecorder).getVisibility());
        assertEquals("会员编号：H77", ((TextView) a.findViewById(R.id.crecorder_my_tv_hybh)).getText().toString());
        assertEquals("张三", ((TextView) a.findViewById(R.id.crecorder_my_tv_cardName)).getText().toString());
        // The number is grouped by four, keeping the first 4 and last 3 digits and starring the
        // rest. Every group is followed by a space: "6222000011112456" becomes "6222 **** ****
        // *456 ".
        assertEquals("6222 **** **** *456 ", ((TextView) a.findViewById(R.id.crecorder_my_tv_cardNum)).getText().toString());
        // With the ad request left unanswered, this area stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.crecorder_my_ll_huodong).getVisibility());

        a.findViewById(R.id.crecorder_my_ll_modify_crecorder).performClick();
        Intent change = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCRecorderChangePhoneCode.class.getName(), change.getComponent().getClassName());
        // The card is read with get() and turned into a string. Whatever type it has, it must
        // carry both the card number and the member id.
        String card = String.valueOf(change.getExtras().get("cardinfo"));
        assertTrue(card, card.contains("6222000011112456") && card.contains("H77"));
    }
}
