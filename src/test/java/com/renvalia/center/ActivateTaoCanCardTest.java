package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.renvalia.R;
import com.renvalia.center.ui.ActivateTaoCanCardActivity;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The annual card: the card number and password typed are sent, and an accepted card makes the member a VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivateTaoCanCardTest {

    @Test
    public void anAcceptedCardMakesTheMemberVipAndCloses() {
        RecordingInterceptor http = signedIn();
        // A null resultData is accepted as success.
        http.answer(C.activateCard, "{\"isSuccess\":true,\"message\":\"激活成功\",\"resultData\":null}");
        ActivateTaoCanCardActivity a = Robolectric.buildActivity(ActivateTaoCanCardActivity.class).setup().get();
        // The confirm button stays disabled until both the card number and the password are
        // filled.
        assertFalse(a.findViewById(R.id.activate_tao_can_card_ll_sure).isEnabled());
        ((EditText) a.findViewById(R.id.activate_tao_can_card_et_cardNum)).setText("NK2024");
        assertFalse(a.findViewById(R.id.activate_tao_can_card_ll_sure).isEnabled());
        ((EditText) a.findViewById(R.id.activate_tao_can_card_et_password)).setText("8866");
        assertTrue(a.findViewById(R.id.activate_tao_can_card_ll_sure).isEnabled());

        a.findViewById(R.id.activate_tao_can_card_ll_sure).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.activateCard);
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        assertEquals("NK2024", sent.param("cardCode"));
        assertEquals("8866", sent.param("cardKey"));
        // VIP state is kept as the string "true" in shared data.
        assertEquals("true", MySharedData.sharedata_ReadString(RuntimeEnvironment.getApplication(), "is_vip"));
        assertTrue(a.isFinishing());
    }
}
