package com.renvalia.partner;

import static com.renvalia.partner.PartnerTesting.app;
import static com.renvalia.partner.PartnerTesting.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.partner.ui.MyPartnerErWeiMa;
import com.renvalia.partner.ui.MyPartnerInfos;
import com.renvalia.publics.MySharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The partner's home (figures kept from the shop data, the card prompt) and the invitation page with its shares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerHomeTest {

    private static String text(MyPartnerInfos screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeShowsTheKeptFiguresOrZeroAndAsksForACardUntilOneIsBound() {
        PartnerTesting.signedIn();
        // "null" and "" both mean no figure. dayMoney then shows "0.0" and lastWeekMoney shows
        // "上周¥0", so the two fields write zero differently.
        PartnerTesting.shopData("totalMoney", "320.5", "dayMoney", "null", "monthMoney", "45", "ycbCount", "3",
                "lastWeekMoney", "", "inviteSuc", "7", "isBindCard", "0");
        MyPartnerInfos home = Robolectric.buildActivity(MyPartnerInfos.class, intent(MyPartnerInfos.class)).setup().get();

        assertEquals("320.5", text(home, R.id.broker_allinfos_total_money));
        assertEquals("0.0", text(home, R.id.broker_allinfos_day_money));
        // Counts get a unit suffix: ycbCount "3" becomes "3单" and inviteSuc "7" becomes "7人".
        assertEquals("3单", text(home, R.id.broker_xiaoshoushouru_txt));
        assertEquals("上周¥0", text(home, R.id.broker_jiekuan_txt));
        assertEquals("7人", text(home, R.id.broker_yaoqingjilu_txt));
        // isBindCard "0" shows the bind prompt and hides the other card panel.
        assertEquals(View.VISIBLE, home.findViewById(R.id.broker_bank_init).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.broker_bank_noshow).getVisibility());

        // 隐藏金额：记住选择；绑了卡之后再回到首页
        home.findViewById(R.id.broker_allinfos_choice).performClick();
        assertEquals("****", text(home, R.id.broker_allinfos_day_money));
        // The hide choice is kept as 1 under "broker_money", so a new home screen also starts
        // masked.
        assertEquals(1, MySharedData.sharedata_ReadInt(app(), "broker_money"));
        BrokerService.getInstance().updateUserShopData(app(), "isBindCard", "1");
        // A fresh instance is built so that the changed isBindCard is read when the screen is
        // created.
        MyPartnerInfos again = Robolectric.buildActivity(MyPartnerInfos.class, intent(MyPartnerInfos.class)).setup().get();
        assertEquals("****", text(again, R.id.broker_allinfos_total_money));
        assertEquals("****", text(again, R.id.broker_allinfos_month_money));
        assertEquals(View.GONE, again.findViewById(R.id.broker_bank_init).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.broker_bank_noshow).getVisibility());
    }

    @Test
    public void theInvitationUsesTheShortCodeAndSharesItsLinkToWeChatMoments() {
        PartnerTesting.signedIn();
        PartnerTesting.shopData("qrCode", "/qr/M3001.png", "invitationCode", "ABCDEFGHI123456");
        MyPartnerErWeiMa page = Robolectric.buildActivity(MyPartnerErWeiMa.class, intent(MyPartnerErWeiMa.class)).setup().get();

        // Only the last six characters of invitationCode are used: "ABCDEFGHI123456" gives
        // "123456". The short code is also kept under "invitionCode".
        assertEquals("邀请码：123456", ((TextView) page.findViewById(R.id.broker_mycode_txt)).getText().toString());
        assertEquals("123456", MySharedData.sharedata_ReadString(app(), "invitionCode"));

        page.findViewById(R.id.share_wxq).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals("com.renvalia.wxapi.WXEntryActivity", share.getComponent().getClassName());
        // An isFriend of true is what this test takes as the Moments share.
        assertTrue(share.getBooleanExtra("isFriend", false));
        assertTrue(share.getStringExtra("url").endsWith("agt_sn=123456"));
        // qrCode holds a path, which is prefixed with C.conUrl for the shared image.
        assertEquals(C.conUrl + "/qr/M3001.png", share.getStringExtra("imageUrl"));
        assertEquals(page.getString(R.string.broker_share_title), share.getStringExtra("title"));
        assertTrue(MyPartnerErWeiMa.isSubmit);
    }
}
