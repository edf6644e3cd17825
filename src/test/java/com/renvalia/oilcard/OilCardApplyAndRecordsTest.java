package com.renvalia.oilcard;

import static com.renvalia.oilcard.OilcardTesting.awaitNth;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.ui.MyOilCardListActivity;
import com.renvalia.oilcard.ui.OilCardAddMoneyRecord;
import com.renvalia.oilcard.ui.OilCardBanLiHome;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Applying for a card (its home and existing orders) and the top-up records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OilCardApplyAndRecordsTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void applyHomeShowsTheOrdersEntryWhenAnOrderExistsAndOpensThem() throws Exception {
        // The member is signed in with no bound cards, and every request is recorded from here on.
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.getOilTransactOrder, "{\"code\":\"000\",\"oilOrders\":[{\"orderSn\":\"T1\"}]}");
        OilCardBanLiHome a = Robolectric.buildActivity(OilCardBanLiHome.class).setup().get();
        // This screen sends from its own thread, so the test waits for the first request instead
        // of only draining the looper.
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        // The orders entry is asked for as page 1; the entry is shown only because the answer
        // holds one order.
        assertEquals("1", sent.param("orderType"));
        assertEquals("1", sent.param("page"));
        View look = a.findViewById(R.id.oilcard_transact_home_look);
        assertEquals(View.VISIBLE, look.getVisibility());
        look.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOilCardListActivity.class.getName(), next.getComponent().getClassName());
        // The orders list is the same activity the top-up flow uses, opened with type "order".
        assertEquals("order", next.getStringExtra("type"));
    }

    @Test
    public void topUpRecordsOfTheCardAreListed() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.getMyRechargeRecord, "{\"code\":\"000\",\"message\":\"\",\"page\":{\"totalPage\":1,\"totalResult\":2,\"showCount\":10},"
                + "\"sinopecRecordList\":["
                + "{\"sinopec_card_id\":\"1000114100000000001\",\"recharge_money\":\"100\",\"pay_type\":\"0\",\"integral\":\"20\","
                + "\"money\":\"98.00\",\"type\":\"1\",\"recharge_time\":\"2024-03-01 09:30:00\"},"
                + "{\"sinopec_card_id\":\"1000114100000000001\",\"recharge_money\":\"200\",\"pay_type\":\"3\",\"integral\":\"0\","
                + "\"money\":\"200.00\",\"type\":\"2\",\"recharge_time\":\"2024-02-11 18:05:00\"}]}");
        Intent intent = new Intent().putExtra("cardid", "1000114100000000001");   // as OilCardAddMoney sends it
        OilCardAddMoneyRecord a = Robolectric.buildActivity(OilCardAddMoneyRecord.class, intent).setup().get();
        // Only after the answer has been delivered do the list and its rows exist.
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("1000114100000000001", sent.param("sinopecCardId"));
        assertEquals("1", sent.param("page"));
        ListView list = a.findViewById(R.id.oilcard_add_money_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.oilcard_add_money_no).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // recharge_time is split in two: the year plus 年 goes into the "week" view and the
        // month-day, e.g. "03-01", into the date view.
        assertEquals("2024年", ((TextView) first.findViewById(R.id.oilcard_add_money_itme_week)).getText().toString());
        assertEquals("03-01", ((TextView) first.findViewById(R.id.oilcard_add_money_itme_date)).getText().toString());
        // The amount shown is the paid "money" (98.00), not recharge_money (100).
        assertEquals("¥98.00", ((TextView) first.findViewById(R.id.oilcard_add_money_itme_money)).getText().toString());
        // A type "1" record shows its points with 积分 before the card id; a type "2" record, at the
        // second row, shows recharge_money with 元 instead.
        assertEquals("20积分-1000114100000000001", ((TextView) first.findViewById(R.id.oilcard_add_money_itme_numb)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("200元-1000114100000000001", ((TextView) second.findViewById(R.id.oilcard_add_money_itme_numb)).getText().toString());
    }

    @Test
    public void noTopUpRecordsSaysSo() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        // The answer has no page object at all; an empty list alone must switch the screen to its
        // empty panel.
        http.answer(C.getMyRechargeRecord, "{\"code\":\"000\",\"message\":\"\",\"sinopecRecordList\":[]}");
        OilCardAddMoneyRecord a = Robolectric.buildActivity(OilCardAddMoneyRecord.class,
                new Intent().putExtra("cardid", "1000114100000000001")).setup().get();
        // The request is only waited for; its parameters are checked in the test above.
        awaitNth(http, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.oilcard_add_money_no).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.oilcard_add_money_listview).getVisibility());
    }
}
