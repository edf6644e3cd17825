package com.renvalia.oilcard;

import static com.renvalia.oilcard.OilcardTesting.awaitNth;
import static com.renvalia.oilcard.OilcardTesting.idle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.ui.OilCardHomeActivity;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The oil card home: the member's cards with the selected card's totals; removing a card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OilCardHomeTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void cardsAreShownWithTheirTotalsAndTheSelectedOneIsUnbound() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        // This is called before the first click on a bound view, as the other tests do before such
        // clicks.
        RecordingInterceptor.enableBoundClicks();
        http.answer(C.getAllOilCardInfo, "{\"isSuccess\":true,\"resultData\":{\"oillist\":["
                + "{\"scardid\":\"1000114100000000001\",\"owner\":\"张三\",\"totle\":\"12.5\",\"monthTotle\":\"0\","
                + "\"dealTime\":\"2023-05-01\",\"dealMoney\":\"800\",\"oilCount\":\"120\",\"cardType\":\"3\"}]}}");
        OilCardHomeActivity a = Robolectric.buildActivity(OilCardHomeActivity.class).setup().get();   // as the oil home opens it: no extras
        // The screen sends from its own thread, so the test waits for the card list request.
        awaitNth(http, 1);

        assertEquals(OilcardTesting.MEMBER, http.find(C.getAllOilCardInfo).param("memberId"));
        ViewPager pager = a.findViewById(R.id.oil_card_home_vp);
        // One card gives two pages because the add-a-card page always follows the cards.
        assertEquals(2, pager.getAdapter().getCount());            // the card and the add-a-card page
        assertEquals(View.VISIBLE, a.findViewById(R.id.oil_card_home_have_data).getVisibility());
        assertEquals("张三", ((TextView) a.findViewById(R.id.oil_card_home_name)).getText().toString());
        assertEquals("2023-05-01", ((TextView) a.findViewById(R.id.oil_card_home_bnakaDate)).getText().toString());
        // The values are shown with their units added: dealMoney as ¥800, oilCount as 120L and
        // totle as ¥12.5.
        assertEquals("¥800", ((TextView) a.findViewById(R.id.oil_card_home_leijixiaofei)).getText().toString());
        assertEquals("120L", ((TextView) a.findViewById(R.id.oil_card_home_leijijiayou)).getText().toString());
        assertEquals("¥12.5", ((TextView) a.findViewById(R.id.oil_card_home_leijifanli)).getText().toString());

        // The unbind answer must be in place before the confirm click, since that click sends the
        // second request.
        http.answer(C.unBind, "{\"isSuccess\":true,\"message\":\"\"}");
        a.findViewById(R.id.common_right_txt).performClick();      // 删除此卡
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.oilcard_dailog_tv_queding).performClick();
        // The unbind is the second recorded request; idle() then lets its toast and the page
        // refresh reach the main thread.
        RecordingInterceptor.Recorded sent = awaitNth(http, 2);
        idle();
        assertEquals("1000114100000000001", sent.param("cardNo"));
        assertEquals(OilcardTesting.MEMBER, sent.param("memberId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The card is dropped from the pager after the success answer without the card list being
        // asked for again.
        assertEquals(1, pager.getAdapter().getCount());            // only the add-a-card page is left
        assertEquals(View.VISIBLE, a.findViewById(R.id.oil_card_home_no_data).getVisibility());
    }
}
