package com.renvalia.partner;

import static com.renvalia.partner.PartnerTesting.intent;
import static com.renvalia.partner.PartnerTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.partner.ui.MyPartnerErWeiMa;
import com.renvalia.partner.ui.PartnerBanksActivity;
import com.renvalia.partner.ui.PartnerGetMoneyInfo;
import com.renvalia.partner.ui.PartnerGetMoneyList;
import com.renvalia.partner.ui.PartnerIncomeInfo;
import com.renvalia.partner.ui.PartnerIncomeList;
import com.renvalia.partner.ui.PartnerInviteRecordList;
import com.renvalia.partner.ui.PartnerSellRecordInfo;
import com.renvalia.partner.ui.PartnerSellRecordList;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A partner's income, withdrawals (settlements), sales and invitations: each list asks the server and opens a record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerRecordsTest {

    private static final String PAGE = "\"page\":{\"totalPage\":1,\"totalResult\":2,\"showCount\":10}";

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        BrokerDb.oldTime = "";
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lays the rows out so they can be read. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
    }

    @Test
    public void theIncomeListShowsEachShareAndOpensItsRecord() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        http.answer("/broker/invite/money", "{\"code\":\"000\",\"message\":\"ok\"," + PAGE + ",\"moneyList\":["
                + "{\"dividedMoney\":\"12.50\",\"orderPrice\":\"250.00\",\"orderSn\":\"SN1\",\"productInfo\":\"养车宝年卡\",\"time\":\"2015-03-17 09:43:12\"},"
                + "{\"dividedMoney\":\"3.00\",\"orderPrice\":\"60.00\",\"orderSn\":\"SN2\",\"productInfo\":\"洗车\",\"time\":\"2015-03-16 10:00:00\"}]}");
        PartnerIncomeList screen = Robolectric.buildActivity(PartnerIncomeList.class, intent(PartnerIncomeList.class)).setup().get();
        ListView list = screen.findViewById(R.id.broker_record_listview);

        until(() -> list.getAdapter() != null);
        assertEquals("1", http.find("/broker/invite/money").param("page"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("+12.50", text(row(list, 0), R.id.broker_income_item_money));
        assertEquals("养车宝年卡", text(row(list, 0), R.id.broker_income_item_info));

        list.performItemClick(null, 1, 1);
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartnerIncomeInfo.class.getName(), record.getComponent().getClassName());
        PartnerIncomeInfo info = Robolectric.buildActivity(PartnerIncomeInfo.class, record).setup().get();
        assertEquals("3.00", text(info.getWindow().getDecorView(), R.id.broker_income_info_getmoney));
        assertTrue(text(info.getWindow().getDecorView(), R.id.broker_income_info_ordersn).endsWith("号：SN2"));
        assertEquals("交易价格：60.00", text(info.getWindow().getDecorView(), R.id.broker_income_info_price));
    }

    @Test
    public void aSecondStopAtTheBottomWhileThePageLoadsDoesNotLoadItTwice() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        http.answer("/broker/invite/money", "{\"code\":\"000\",\"message\":\"ok\",\"page\":{\"totalPage\":2,\"totalResult\":4,\"showCount\":2},\"moneyList\":["
                + "{\"dividedMoney\":\"1.00\",\"orderPrice\":\"9\",\"orderSn\":\"S1\",\"productInfo\":\"洗车\",\"time\":\"2015-03-17 09:43:12\"},"
                + "{\"dividedMoney\":\"2.00\",\"orderPrice\":\"9\",\"orderSn\":\"S2\",\"productInfo\":\"洗车\",\"time\":\"2015-03-16 10:00:00\"}]}");
        PartnerIncomeList screen = Robolectric.buildActivity(PartnerIncomeList.class, intent(PartnerIncomeList.class)).setup().get();
        ListView list = screen.findViewById(R.id.broker_record_listview);
        until(() -> list.getAdapter() != null);

        screen.onScroll(list, 0, 2, 2);
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> list.getAdapter().getCount() >= 4);
        Thread.sleep(300);
        PartnerTesting.idle();
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void settlementsShowTheCardStateAndEachBillsStateAndOpenABill() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        PartnerTesting.shopData("isBindCard", "1", "bankCardStatus", "0");
        http.answer("/broker/bill/list", "{\"code\":\"000\",\"message\":\"ok\"," + PAGE + ",\"billList\":["
                + "{\"billId\":\"B1\",\"billMoney\":\"88.00\",\"status\":\"1\",\"time\":\"2015-03-17 09:43:12\"},"
                + "{\"billId\":\"B2\",\"billMoney\":\"20.00\",\"status\":\"0\",\"time\":\"2015-03-10 09:00:00\"}]}");
        http.answer("/broker/bill/info", "{\"code\":\"000\",\"message\":\"ok\",\"billInfo\":[{\"balance\":\"0\",\"billCycle\":\"0\","
                + "\"billMoney\":\"20.00\",\"inAccount\":\"6227****0121\",\"outAccount\":\"\",\"status\":\"0\",\"time\":\"2015-03-10\","
                + "\"transfersType\":\"0\",\"cardOwn\":\"张三\"}]}");
        PartnerGetMoneyList screen = Robolectric.buildActivity(PartnerGetMoneyList.class, intent(PartnerGetMoneyList.class)).setup().get();
        ListView list = screen.findViewById(R.id.broker_getmoney_record_listview);

        assertEquals("银行卡绑定成功", text(screen.getWindow().getDecorView(), R.id.broker_getmoney_record_bindcard_hint));
        screen.findViewById(R.id.broker_getmoney_record_bindcard).performClick();
        assertEquals(PartnerBanksActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        until(() -> list.getAdapter() != null);
        assertEquals("待结款", text(row(list, 0), R.id.broker_get_money_record_item_desc));
        assertEquals("已结款", text(row(list, 1), R.id.broker_get_money_record_item_desc));
        assertEquals("￥88.00", text(row(list, 0), R.id.broker_get_money_record_item_money));
        assertEquals("周二", text(row(list, 0), R.id.broker_get_money_record_item_week));

        list.performItemClick(null, 1, 1);
        Intent bill = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartnerGetMoneyInfo.class.getName(), bill.getComponent().getClassName());
        PartnerGetMoneyInfo info = Robolectric.buildActivity(PartnerGetMoneyInfo.class, bill).setup().get();
        until(() -> "20.00".equals(text(info.getWindow().getDecorView(), R.id.broker_getmoney_info_money)));
        assertEquals("B2", http.find("/broker/bill/info").param("billid"));
        assertEquals("结款状态：已结款", text(info.getWindow().getDecorView(), R.id.broker_getmoney_info_state));
        assertEquals("收  款  人：张三", text(info.getWindow().getDecorView(), R.id.broker_getmoney_info_ower));
        assertEquals("结款周期：周", text(info.getWindow().getDecorView(), R.id.broker_getmoney_info_cycle));
    }

    @Test
    public void withoutACardTheSettlementsAskForOneAndAFailedListSaysSo() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        PartnerTesting.shopData("isBindCard", "0");
        http.answer("/broker/bill/list", "{\"code\":\"001\",\"message\":\"请稍后再试\"}");
        PartnerGetMoneyList screen = Robolectric.buildActivity(PartnerGetMoneyList.class, intent(PartnerGetMoneyList.class)).setup().get();

        assertEquals("未绑定银行卡", text(screen.getWindow().getDecorView(), R.id.broker_getmoney_record_bindcard_hint));
        screen.findViewById(R.id.broker_getmoney_record_bindcard).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.renvalia.partner.ui.PartnerBanksAddActivity", add.getComponent().getClassName());
        assertEquals(0, add.getIntExtra("bank", -1));

        until(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("抱歉，获取数据失败!", text(screen.getWindow().getDecorView(), R.id.broker_getmoney_record_no));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.broker_getmoney_record_no_lin).getVisibility());
    }

    @Test
    public void theSalesOfThisMonthAreCountedAndASaleOpensItsRecord() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        http.answer("/broker/invite/order", "{\"code\":\"000\",\"message\":\"ok\",\"monthMoney\":\"15.50\"," + PAGE + ",\"moneyList\":["
                + "{\"agentSalePerName\":\"张三\",\"orderPrice\":\"250.00\",\"dividedMoney\":\"12.50\",\"orderSn\":\"SN1\",\"productNum\":\"2\",\"productInfo\":\"养车宝年卡\",\"time\":\"2015-03-17 09:43:12\"},"
                + "{\"agentSalePerName\":\"张三\",\"orderPrice\":\"60.00\",\"dividedMoney\":\"3.00\",\"orderSn\":\"SN2\",\"productNum\":\"\",\"productInfo\":\"洗车\",\"time\":\"2015-03-17 08:00:00\"}]}");
        PartnerSellRecordList screen = Robolectric.buildActivity(PartnerSellRecordList.class, intent(PartnerSellRecordList.class)).setup().get();
        ListView list = screen.findViewById(R.id.broker_sellrecord_lv);

        until(() -> list.getAdapter() != null);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), http.find("/broker/invite/order").param("queryTime"));
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.broker_sellre_sales));
        assertEquals("15.50", text(screen.getWindow().getDecorView(), R.id.broker_sellre_income));
        assertEquals("03-17日", text(row(list, 0), R.id.broker_sell_item_date));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.broker_sell_item_date).getVisibility());

        list.performItemClick(null, 1, 1);
        Intent sale = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartnerSellRecordInfo.class.getName(), sale.getComponent().getClassName());
        PartnerSellRecordInfo info = Robolectric.buildActivity(PartnerSellRecordInfo.class, sale).setup().get();
        assertEquals("销售数量：1", text(info.getWindow().getDecorView(), R.id.broker_sell_record_info_number));
        assertEquals("交易单号：SN2", text(info.getWindow().getDecorView(), R.id.broker_sell_record_info_danhao));
    }

    @Test
    public void invitationsCountThePeopleAndListThoseWhoBecamePartners() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        http.answer("/broker/invite/list", "{\"code\":\"000\",\"message\":\"ok\"," + PAGE + ",\"inviteInfo\":{\"invitMonth\":1,\"invitTotal\":1,\"invitCount\":2,"
                + "\"invitPeopleList\":[{\"invitTime\":\"2015-03-01\",\"name\":\"李四\",\"mobile\":13900001111,\"passTime\":\"2015-03-17 09:43:12\",\"status\":\"4\"},"
                + "{\"invitTime\":\"2015-03-02\",\"name\":\"王五\",\"mobile\":13900002222,\"passTime\":\"\",\"status\":\"1\"}]}}");
        PartnerInviteRecordList screen = Robolectric.buildActivity(PartnerInviteRecordList.class, intent(PartnerInviteRecordList.class)).setup().get();
        ListView list = screen.findViewById(R.id.broker_invite_record_listview);

        until(() -> list.getAdapter() != null);
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.broker_invite_totole_Person));
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.broker_invite_success_Person));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("13900001111", text(row(list, 0), R.id.broker_invite_record_item_tel));
        assertEquals("03-17", text(row(list, 0), R.id.broker_invite_record_item_date));

        screen.findViewById(R.id.broker_record_invite).performClick();
        assertEquals(MyPartnerErWeiMa.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(http.find("/broker/invite/list").url.contains("page=1"));
    }
}
