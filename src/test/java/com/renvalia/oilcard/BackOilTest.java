package com.renvalia.oilcard;

import static com.renvalia.oilcard.OilcardTesting.awaitNth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.ui.BackOilActivity;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Oil rebates: the member's first card and its rebates of the month shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackOilTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theFirstCardsRebatesOfThisMonthAreShown() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.getAllOilCardInfo, "{\"isSuccess\":true,\"resultData\":{\"oillist\":["
                + "{\"scardid\":\"1000114100000000001\",\"owner\":\"张三\",\"totle\":\"12.5\",\"monthTotle\":\"3\","
                + "\"dealTime\":\"\",\"dealMoney\":\"\",\"oilCount\":\"\",\"cardType\":\"3\"}]}}");
        http.answer(C.getBackOilData, "{\"isSuccess\":true,\"resultData\":{\"totalMoney\":\"6.40\",\"page\":{\"totalPage\":1},"
                + "\"consumelist\":[{\"dealTime\":\"2024-03-01 09:30\",\"dealPlace\":\"金水路加油站\",\"dealMoney\":\"320\","
                + "\"oilType\":\"92#\",\"oilCount\":\"40\",\"oilPrice\":\"8.00\",\"oilPoint\":\"0\",\"oilRetStandard\":\"0.16\",\"type\":\"1\"}]}}");
        BackOilActivity a = Robolectric.buildActivity(BackOilActivity.class).setup().get();   // as the oil home opens it: no extras
        RecordingInterceptor.Recorded rebates = awaitNth(http, 2);

        assertEquals(OilcardTesting.MEMBER, http.find(C.getAllOilCardInfo).param("memberId"));
        assertEquals("1000114100000000001", rebates.param("sinopeccard"));
        assertEquals(OilcardTesting.MEMBER, rebates.param("cardid"));
        String shown = ((TextView) a.findViewById(R.id.back_oil_tv_timeChoose)).getText().toString();   // March 2024, as shown: the month asked for
        String month = shown.substring(0, 4) + "-" + Integer.parseInt(shown.substring(5, 7)) + "-";
        assertEquals(month + "1", rebates.param("startdate"));
        assertTrue(rebates.param("enddate"), rebates.param("enddate").startsWith(month));
        assertEquals("1000 1141 0000 0000 001", ((TextView) a.findViewById(R.id.back_oil_tv_oilCardNum)).getText().toString());
        assertEquals("张三", ((TextView) a.findViewById(R.id.back_oil_tv_oilCardName)).getText().toString());
        assertEquals("6.40", ((TextView) a.findViewById(R.id.back_oil_tv_money)).getText().toString());
        ListView list = a.findViewById(R.id.back_oil_list_mlv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.back_oil_ll_noBack).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aCardUnboundWhileAwayLeavesTheFirstCardShown() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        String first = "{\"scardid\":\"1000114100000000001\",\"owner\":\"张三\",\"totle\":\"0\",\"monthTotle\":\"0\","
                + "\"dealTime\":\"\",\"dealMoney\":\"\",\"oilCount\":\"\",\"cardType\":\"3\"}";
        http.answer(C.getAllOilCardInfo, "{\"isSuccess\":true,\"resultData\":{\"oillist\":[" + first + ","
                + first.replace("001\"", "002\"").replace("张三", "李四") + "]}}");
        http.answer(C.getBackOilData, "{\"isSuccess\":true,\"resultData\":{\"totalMoney\":\"0\",\"page\":{\"totalPage\":0},\"consumelist\":[]}}");
        ActivityController<BackOilActivity> screen = Robolectric.buildActivity(BackOilActivity.class).setup();
        BackOilActivity a = screen.get();
        awaitNth(http, 2);
        ListView cards = a.findViewById(R.id.back_oil_myListView);
        cards.getAdapter().getView(1, null, cards).findViewById(R.id.oilcard_list_item_iv_choose).performClick();
        a.findViewById(R.id.back_oil_tv_queren).performClick();
        awaitNth(http, 3);
        assertEquals("李四", ((TextView) a.findViewById(R.id.back_oil_tv_oilCardName)).getText().toString());

        // the second card is unbound in card management; coming back reloads the cards
        http.answer(C.getAllOilCardInfo, "{\"isSuccess\":true,\"resultData\":{\"oillist\":[" + first + "]}}");
        screen.pause().stop().restart().start().resume();
        awaitNth(http, 5);

        assertEquals("张三", ((TextView) a.findViewById(R.id.back_oil_tv_oilCardName)).getText().toString());
    }
}
