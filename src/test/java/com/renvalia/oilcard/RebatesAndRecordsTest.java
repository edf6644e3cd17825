package com.renvalia.oilcard;

import static com.renvalia.oilcard.OilcardTesting.awaitNth;
import static com.renvalia.oilcard.OilcardTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.renvalia.R;
import com.renvalia.alipay.ConstructionBankWebActivity;
import com.renvalia.alipay.OilPayDemoActivity;
import com.renvalia.connect.C;
import com.renvalia.dbservice.UserInfoService;
import com.renvalia.oilcard.dialog.OilPreferentialHelpDialog;
import com.renvalia.oilcard.ui.AddOilActivity;
import com.renvalia.oilcard.ui.AppointmentCardActivity;
import com.renvalia.oilcard.ui.BackOilIncomeActivity;
import com.renvalia.oilcard.ui.MyOilcardRecords;
import com.renvalia.oilcard.ui.OilCardAddMoney;
import com.renvalia.oilcard.ui.OilCardAddMoneyRecord;
import com.renvalia.oilcard.ui.OilCostOutComeInfoActivity;
import com.renvalia.oilcard.ui.OilOutActivity;
import com.renvalia.oilcard.ui.OilcardAddMoneyOrderSure;
import com.renvalia.oilcard.ui.OilcardInfoActivity;
import com.renvalia.oilcard.ui.OilcardPayRecordState;
import com.renvalia.oilcard.ui.OilcardPayState;
import com.renvalia.oilcard.ui.PreferentialOilActivity;
import com.renvalia.oilcard.ui.SinopecRebatesCountActivity;
import com.renvalia.oilcard.ui.SinopecRemainder;
import com.renvalia.oilcard.ui.oilcardBanLiPaySelectActivity;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Rebate income and balances, the records entry, top-up orders and their payment, the card order and
 * its payment; then the card page, topping up, binding a card, taking the oil bag to a card and
 * preferential oil's sort and help.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RebatesAndRecordsTest {

    private static final String CARD = "1000114100000000001";

    /** The interceptor of sessionExpiresOnce, taken off OkGo's client again after the test. */
    private static Interceptor expiring;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (expiring != null) {
            OkGo okGo = OkGo.getInstance();
            OkHttpClient.Builder builder = okGo.getOkHttpClient().newBuilder();
            builder.interceptors().remove(expiring);
            okGo.setOkHttpClient(builder.build());
            expiring = null;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String income(String code, String rows) {
        return "{\"code\":\"" + code + "\",\"message\":\"\",\"allRetMoney\":{\"RETMONEY\":\"18.50\"},\"page\":{\"totalPage\":1},"
                + "\"retOilInfos\":[" + rows + "]}";
    }

    // ---- rebate income (BackOilIncomeActivity) ----

    @Test
    public void theCardsRebateIncomeIsListedByMonthWithItsTotal() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.rebateInfo.replace("?", ""), income("000",
                "{\"findMonth\":\"03月\",\"findYear\":\"2024\",\"oilCard\":\"" + CARD + "\",\"retMoney\":\"6.40\"},"
                        + "{\"findMonth\":\"12月\",\"findYear\":\"2023\",\"oilCard\":\"" + CARD + "\",\"retMoney\":\"12.10\"}"));
        // as OilcardInfoActivity's month rebate opens it
        Intent intent = new Intent().putExtra("busiType", "1").putExtra("oilcardnumber", CARD);
        BackOilIncomeActivity a = Robolectric.buildActivity(BackOilIncomeActivity.class, intent).setup().get();
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("1", sent.param("page"));
        assertEquals("1", sent.param("busiType"));
        assertEquals(CARD, sent.param("oilCard"));
        assertEquals("返油总收益(元)", text(a, R.id.back_oil_income_tv_shouyi));
        assertEquals("18.50", text(a, R.id.back_oil_income_tv_fanyouzongshouyi));
        ListView list = a.findViewById(R.id.back_oil_income_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.back_oil_income_rl_wushouyi).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list);                    // rows are drawn in order: a year shows where it changes
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2023年-返利", text(row, R.id.backoilincome_item_tv_year));
        assertEquals("+12.10元", text(row, R.id.backoilincome_item_tv_fanqian));
        assertEquals("返入油卡" + CARD, text(row, R.id.backoilincome_item_tv_oilcardnum));
    }

    @Test
    public void cityProviderIncomeIsAskedForTheMemberAndNoIncomeOffersACard() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.rebateInfo.replace("?", ""), "{\"code\":\"001\",\"message\":\"暂无数据\"}");
        // as OilcardInfoActivity's oil drum count opens it, the member having a default card
        Intent intent = new Intent().putExtra("busiType", "2").putExtra("isBangKa", true).putExtra("isYouMoRenOilCard", true);
        BackOilIncomeActivity a = Robolectric.buildActivity(BackOilIncomeActivity.class, intent).setup().get();
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("2", sent.param("busiType"));
        assertEquals(OilcardTesting.MEMBER, sent.param("memberId"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.back_oil_income_llayout_message).getVisibility());
        assertTrue(text(a, R.id.back_oil_tv_inform_time).startsWith("下月1号会自动清零本月累计赚取的油数,距清零时间还有"));
        assertEquals(View.GONE, a.findViewById(R.id.back_oil_income_listview).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.back_oil_income_rl_wushouyi).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.back_oil_frlayout_huode).getVisibility());

        // without a default card nothing is asked for: the page asks to set one
        BackOilIncomeActivity noDefault = Robolectric.buildActivity(BackOilIncomeActivity.class, new Intent()
                .putExtra("busiType", "2").putExtra("isBangKa", true).putExtra("isYouMoRenOilCard", false)).setup().get();
        assertEquals(View.VISIBLE, noDefault.findViewById(R.id.back_oil_llaout_setrebateoilcard).getVisibility());
        assertEquals("请及时设置返利加油卡,以免影响您的返油收益", text(noDefault, R.id.back_oil_tv_inform_time));
        assertEquals(1, http.requests().size());
    }

    @Test
    public void withoutACardTheIncomePageOffersToAddOneAndLoadsOnceItIsAdded() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        BackOilIncomeActivity a = Robolectric.buildActivity(BackOilIncomeActivity.class, new Intent()
                .putExtra("busiType", "2").putExtra("isBangKa", false).putExtra("isYouMoRenOilCard", true)).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(http.requests().isEmpty());

        ask.findViewById(R.id.xiaofeifanli_dialog_queding).performClick();
        Intent add = next(a, AddOilActivity.class);
        assertTrue(add.getBooleanExtra("isBackOilAdd", false));
        http.answer(C.rebateInfo.replace("?", ""), income("000",
                "{\"findMonth\":\"03月\",\"findYear\":\"2024\",\"oilCard\":\"" + CARD + "\",\"retMoney\":\"6.40\"}"));
        shadowOf(a).receiveResult(add, 1, new Intent());            // AddOilActivity's answer once the card is bound
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("2", sent.param("busiType"));
        assertEquals(OilcardTesting.MEMBER, sent.param("memberId"));
        assertEquals(1, ((ListView) a.findViewById(R.id.back_oil_income_listview)).getAdapter().getCount());

        BackOilIncomeActivity cancelled = Robolectric.buildActivity(BackOilIncomeActivity.class, new Intent()
                .putExtra("busiType", "2").putExtra("isBangKa", false)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.xiaofeifanli_dialog_quxiao).performClick();
        assertTrue(cancelled.isFinishing());
    }

    // ---- rebate totals and balances ----

    @Test
    public void rebatesCountShowsTheTotalAndEachMonthOfTheCard() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.sinopecRetoilMoneyList, "{\"code\":\"000\",\"message\":\"\",\"retOilMoneyTotal\":\"30.50\",\"retOilMoneyList\":["
                + "{\"retMonth\":\"2024-03\",\"retOilMoney\":\"10.50\"},{\"retMonth\":\"2024-02\",\"retOilMoney\":\"20.00\"}]}");
        // nothing in the app starts this screen; it reads the card under "strSinopeccard"
        SinopecRebatesCountActivity a = Robolectric.buildActivity(SinopecRebatesCountActivity.class,
                new Intent().putExtra("strSinopeccard", CARD)).setup().get();
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("POST", sent.method);
        assertEquals(CARD, sent.param("sinopeccard"));
        assertEquals("30.50", text(a, R.id.tv_sinopec_rebates_scoretxt));
        ListView list = a.findViewById(R.id.lv_sinopec_rebateCount);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2024-02", text(row, R.id.tv_sinopec_rebates_month));
        assertEquals("￥20.00", text(row, R.id.tv_sinopec_rebates_money));
    }

    @Test
    public void remainderListsWhatIsLeftOfEachRebatePackage() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.sinopecBenefitstatuslist, "{\"code\":\"000\",\"message\":\"\",\"benefitMoneyList\":["
                + "{\"retStandard\":\"0.30\",\"inMoney\":\"100\",\"outMoney\":\"60.5\",\"remainMoney\":\"39.5\"}]}");
        SinopecRemainder a = Robolectric.buildActivity(SinopecRemainder.class).setup().get();   // as ShoppingPayTongJi opens it: no extras
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("POST", sent.method);
        assertEquals(OilcardTesting.MEMBER, sent.param("cardid"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_oil_have_remainder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_oil_no_remainder).getVisibility());
        ListView list = a.findViewById(R.id.lv_sinopec_remainder);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("加油每升返利0.30元", text(row, R.id.tv_sinopec_retStandard_taocao));
        assertEquals("￥0.30/L", text(row, R.id.tv_sinopec_retStandard));
        assertEquals("共100元", text(row, R.id.tv_sinopec_inMoney));
        assertEquals("39.5", text(row, R.id.tv_sinopiec_remainMoney));
        assertEquals(60, ((ProgressBar) row.findViewById(R.id.roundCornerProgressBar1)).getProgress());

        a.findViewById(R.id.ll_sinopec_more_rebates).performClick();
        Intent mall = next(a, ShowGoodsInfoWebView.class);
        assertEquals("福利商城", mall.getStringExtra("title"));
        assertEquals(C.conUrl + "/ec/appWap/oilactive/goodsList", mall.getStringExtra("url"));
    }

    @Test
    public void noRemainderShowsTheEmptyPanel() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.sinopecBenefitstatuslist, "{\"code\":\"000\",\"message\":\"\",\"benefitMoneyList\":[]}");
        SinopecRemainder a = Robolectric.buildActivity(SinopecRemainder.class).setup().get();
        awaitNth(http, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_oil_no_remainder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_oil_have_remainder).getVisibility());
    }

    // ---- the records entry ----

    @Test
    public void recordsEntryOpensTheCardsRebatesAndTopUps() {
        // nothing in the app starts this screen; it reads "cardid" and "owner"
        Intent intent = new Intent().putExtra("cardid", CARD).putExtra("owner", "张三");
        MyOilcardRecords a = Robolectric.buildActivity(MyOilcardRecords.class, intent).setup().get();
        assertEquals("张三", text(a, R.id.remainMoney));

        a.findViewById(R.id.oilcard_record_fanli).performClick();
        Intent rebates = next(a, OilcardInfoActivity.class);
        assertEquals(CARD, rebates.getStringExtra("cardid"));
        assertEquals("张三", rebates.getStringExtra("owner"));
        a.findViewById(R.id.oilcard_record_pay).performClick();
        Intent topUps = next(a, OilCardAddMoneyRecord.class);
        assertEquals(CARD, topUps.getStringExtra("cardid"));
    }

    // ---- a top-up order and its payment ----

    private static Intent orderIntent(String money, String jifen, String jifenId) {
        // as OilCardAddMoney's "buy a package" sends it
        return new Intent().putExtra("money", money).putExtra("jifen", jifen).putExtra("jifenId", jifenId)
                .putExtra("oilcardId", CARD).putExtra("owner", "张三");
    }

    private static String coupon(String id, String money, String standard, String type, String useType) {
        return "{\"couponId\":\"" + id + "\",\"couponName\":\"券\",\"couponMoney\":\"" + money + "\",\"couponStatus\":\"0\","
                + "\"couponType\":\"" + type + "\",\"useType\":\"" + useType + "\",\"standard\":\"" + standard + "\"}";
    }

    @Test
    public void aTopUpTakesTheLargestCouponIsOrderedAndItsUnpaidPaymentIsWrittenBack() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.MyCoupom, "{\"code\":\"000\",\"coupon\":[{\"coupons\":["
                + coupon("c10", "10", "100", "1", "0") + "," + coupon("c20", "20", "200", "1", "2") + ","
                + coupon("c50", "50", "500", "1", "0") + "," + coupon("g30", "30", "0", "2", "0") + "]}]}");
        OilcardAddMoneyOrderSure a = Robolectric.buildActivity(OilcardAddMoneyOrderSure.class, orderIntent("200", "", "")).setup().get();
        RecordingInterceptor.Recorded coupons = awaitNth(http, 1);

        assertEquals("0", coupons.param("status"));
        assertEquals("油卡充值", text(a, R.id.oilcard_order_ykcz_init));
        assertEquals("¥200", text(a, R.id.oilcard_order_tv_money));
        assertEquals("1000 1141 0000 0000 001", text(a, R.id.oilcard_order_tv_oilCardNum));
        assertEquals("2张可用", text(a, R.id.oilcard_order_tv_coupom_num));   // over its threshold and not cash: left out
        assertEquals("-¥20", text(a, R.id.oilcard_order_tv_coupom_money));
        assertEquals("¥180.", text(a, R.id.oilCard_order_tv_money_big));
        assertEquals("00", text(a, R.id.oilCard_order_tv_money_small));

        http.answer(C.sinopecRecharge, "{\"code\":\"000\",\"message\":\"\",\"result\":[{\"orderSn\":\"R100\",\"wxPayResult\":\"\"}]}");
        RecordingInterceptor.enableBoundClicks();
        a.findViewById(R.id.oilCard_order_goPay).performClick();
        RecordingInterceptor.Recorded order = awaitNth(http, 2);
        assertEquals(CARD, order.param("sinopecCardid"));
        assertEquals("张三", order.param("sinopecCardOwn"));
        assertEquals("200", order.param("rechargeMoney"));
        assertEquals("0", order.param("rechargeType"));
        assertEquals("0", order.param("payType"));
        assertEquals("c20", order.param("couponId"));
        Intent pay = next(a, OilPayDemoActivity.class);               // Alipay is the default
        assertEquals("180.00", pay.getStringExtra("payMoney"));
        assertEquals("R100", pay.getStringExtra("orderNo"));
        assertEquals(CARD, pay.getStringExtra("oilCard"));

        http.answer(C.updateSinopecRecharge, "{\"code\":\"000\",\"message\":\"\"}");
        shadowOf(a).receiveResult(pay, 3, new Intent().putExtra("payStatus", "4000"));   // the pay screen's "not paid"
        RecordingInterceptor.Recorded update = awaitNth(http, 3);
        assertEquals("R100", update.param("orderSn"));
        assertEquals("3", update.param("updateType"));
        assertEquals("", update.param("payCredential"));
        Intent state = next(a, OilcardPayRecordState.class);
        assertEquals("", state.getStringExtra("payRecordState"));
        assertTrue(a.isFinishing());

        OilcardPayRecordState failed = Robolectric.buildActivity(OilcardPayRecordState.class, state).setup().get();
        assertEquals("很抱歉，支付失败！", text(failed, R.id.tv_oilcard_record_succese));
        assertEquals("请返回重新再试", text(failed, R.id.tv_oilcard_record_succese_info));
        assertEquals(View.GONE, failed.findViewById(R.id.rl_oilcard_record_pay_succese).getVisibility());
    }

    @Test
    public void aPaidTopUpOpensTheCardsTopUpRecords() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.MyCoupom, "{\"code\":\"000\",\"coupon\":[]}");
        http.answer(C.sinopecRecharge, "{\"code\":\"000\",\"message\":\"\",\"result\":[{\"orderSn\":\"R101\"}]}");
        http.answer(C.updateSinopecRecharge, "{\"code\":\"000\",\"message\":\"\"}");
        OilcardAddMoneyOrderSure a = Robolectric.buildActivity(OilcardAddMoneyOrderSure.class, orderIntent("100", "", "")).setup().get();
        awaitNth(http, 1);
        assertEquals("0张可用", text(a, R.id.oilcard_order_tv_coupom_num));
        a.findViewById(R.id.oilCard_order_goPay).performClick();
        awaitNth(http, 2);
        Intent pay = next(a, OilPayDemoActivity.class);
        shadowOf(a).receiveResult(pay, 1, new Intent().putExtra("payStatus", "9000").putExtra("payResult", "T9"));   // this test's own "paid"
        RecordingInterceptor.Recorded update = awaitNth(http, 3);
        assertEquals("0", update.param("updateType"));
        assertEquals("T9", update.param("payCredential"));
        assertEquals("9000", update.param("payStatus"));

        OilcardPayRecordState paid = Robolectric.buildActivity(OilcardPayRecordState.class, next(a, OilcardPayRecordState.class)).setup().get();
        assertEquals(View.VISIBLE, paid.findViewById(R.id.rl_oilcard_record_pay_succese).getVisibility());
        paid.findViewById(R.id.rl_oilcard_record_pay_succese).performClick();
        assertEquals(CARD, next(paid, OilCardAddMoneyRecord.class).getStringExtra("cardid"));
    }

    /** The first answer to a request whose url contains urlPart says the session expired (code 002); later ones are as answered. */
    private static void sessionExpiresOnce(final String urlPart) {
        final AtomicBoolean expired = new AtomicBoolean();
        OkGo okGo = OkGo.getInstance();
        OkHttpClient.Builder builder = okGo.getOkHttpClient().newBuilder();
        builder.interceptors().add(0, expiring = chain -> {
            Response answer = chain.proceed(chain.request());
            if (!chain.request().url().toString().contains(urlPart) || !expired.compareAndSet(false, true)) return answer;
            return answer.newBuilder().body(ResponseBody.create(answer.body().contentType(),
                    "{\"code\":\"002\",\"message\":\"请重新登录\"}")).build();
        });
        okGo.setOkHttpClient(builder.build());
    }

    @Test
    public void anOrderMetByAnExpiredSessionLogsInAgainAndIsSentOnceMore() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.MyCoupom, "{\"code\":\"000\",\"coupon\":[]}");
        http.answer(C.sinopecRecharge, "{\"code\":\"000\",\"message\":\"\",\"result\":[{\"orderSn\":\"R103\"}]}");
        http.answer(C.user_login_new, "{\"code\":\"001\",\"message\":\"\"}");
        sessionExpiresOnce(C.sinopecRecharge);
        OilcardAddMoneyOrderSure a = Robolectric.buildActivity(OilcardAddMoneyOrderSure.class, orderIntent("100", "", "")).setup().get();
        awaitNth(http, 1);
        a.findViewById(R.id.oilCard_order_goPay).performClick();
        awaitNth(http, 4);

        List<RecordingInterceptor.Recorded> sent = http.requests();
        assertTrue(sent.get(1).url.startsWith(C.sinopecRecharge));
        assertTrue(sent.get(2).url.startsWith(C.user_login_new));
        assertEquals("00", sent.get(2).param("tp"));
        assertEquals("driver@mail.example", sent.get(2).param("email"));
        assertTrue(sent.get(3).url.startsWith(C.sinopecRecharge));
        assertEquals(sent.get(1).params, sent.get(3).params);          // the same order, sent once more
        assertEquals(4, sent.size());
        assertEquals("R103", next(a, OilPayDemoActivity.class).getStringExtra("orderNo"));
    }

    @Test
    public void couponsMetByAnExpiredSessionAreNotAskedAgainWhenTheReLoginIsRefused() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.MyCoupom, "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        http.answer(C.user_login_new, "{\"code\":\"001\",\"message\":\"\"}");
        OilcardAddMoneyOrderSure a = Robolectric.buildActivity(OilcardAddMoneyOrderSure.class, orderIntent("100", "", "")).setup().get();
        awaitNth(http, 2);
        Thread.sleep(100);
        idle();

        List<RecordingInterceptor.Recorded> sent = http.requests();
        assertTrue(sent.get(1).url.startsWith(C.user_login_new));
        assertEquals(2, sent.size());                                 // asked again only once logged in
        assertEquals("0张可用", text(a, R.id.oilcard_order_tv_coupom_num));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPointsOrderByBankIsSentAsAPackageAndARefusedOrderSaysWhy() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.MyCoupom, "{\"code\":\"001\",\"message\":\"\"}");
        OilcardAddMoneyOrderSure a = Robolectric.buildActivity(OilcardAddMoneyOrderSure.class, orderIntent("95.00", "1000", "J7")).setup().get();
        awaitNth(http, 1);
        assertEquals("积分充值", text(a, R.id.oilcard_order_ykcz_init));
        assertEquals("1000积分  ¥95.00", text(a, R.id.oilcard_order_tv_money));
        assertEquals("0张可用", text(a, R.id.oilcard_order_tv_coupom_num));
        a.findViewById(R.id.oilcard_order_coupom_ll).performClick();
        assertEquals("无可用福利券", ShadowToast.getTextOfLatestToast());

        http.answer(C.sinopecRecharge, "{\"code\":\"003\",\"message\":\"该卡暂不能充值\"}");
        RecordingInterceptor.enableBoundClicks();
        a.findViewById(R.id.oilcard_order_jh_ll).performClick();
        RecordingInterceptor.enableBoundClicks();
        a.findViewById(R.id.oilCard_order_goPay).performClick();
        RecordingInterceptor.Recorded refused = awaitNth(http, 2);
        assertEquals("1", refused.param("rechargeType"));
        assertEquals("J7", refused.param("integralId"));
        assertEquals("4", refused.param("payType"));
        assertEquals("该卡暂不能充值", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.oilCard_order_goPay).isEnabled());
        assertNull(shadowOf(a).getNextStartedActivity());

        http.answer(C.sinopecRecharge, "{\"code\":\"000\",\"message\":\"\",\"result\":[{\"orderSn\":\"R102\"}]}");
        RecordingInterceptor.enableBoundClicks();
        a.findViewById(R.id.oilCard_order_goPay).performClick();
        awaitNth(http, 3);
        Intent bank = next(a, ConstructionBankWebActivity.class);
        assertEquals("加油卡充值", bank.getStringExtra("busiDesc"));
        assertEquals("R102", bank.getStringExtra("orderSn"));
        assertEquals("95.00", bank.getStringExtra("money"));
        assertEquals("1000", bank.getStringExtra("integral"));
    }

    // ---- applying for a card: the order and its payment ----

    private static void fill(Activity a, String name, String phone, String address) {
        ((EditText) a.findViewById(R.id.appointment_card_name)).setText(name);
        ((EditText) a.findViewById(R.id.appointment_card_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.appointment_card_address)).setText(address);
        ((EditText) a.findViewById(R.id.appointment_card_liuyan)).setText("工作日送");
    }

    @Test
    public void aCardApplicationIsOrderedAndOpensItsPayment() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.submitTransactInfo, "{\"code\":\"000\",\"message\":\"\",\"result\":[{\"orderSn\":\"B200\",\"wxPayResult\":\"wx1\"}]}");
        // as OilCardBanLiHome's "book a card" opens it
        AppointmentCardActivity a = Robolectric.buildActivity(AppointmentCardActivity.class,
                new Intent().putExtra("money", "110")).setup().get();
        assertEquals("¥110.00", text(a, R.id.appointment_card_money_tx));
        assertEquals("110", text(a, R.id.appointment_card_money));
        assertEquals(".00", text(a, R.id.appointment_card_money2));

        fill(a, "张三", "13800001111", "金水路1号");
        a.findViewById(R.id.appointment_card_tijao).performClick();
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("POST", sent.method);
        assertEquals("张三", sent.param("useName"));
        assertEquals("13800001111", sent.param("usePhone"));
        assertEquals("金水路1号", sent.param("address"));
        assertEquals("工作日送", sent.param("remark"));
        assertEquals("110.00", sent.param("price"));
        assertEquals("1", sent.param("type"));
        assertEquals("2", sent.param("channelId"));
        Intent pay = next(a, oilcardBanLiPaySelectActivity.class);
        assertEquals("110.00", pay.getStringExtra("money"));
        assertEquals("B200", pay.getStringExtra("orderSn"));
        assertEquals("wx1", pay.getStringExtra("wxResult"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anApplicationIsCheckedFieldByFieldBeforeItIsSentAndARefusalSaysWhy() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        AppointmentCardActivity a = Robolectric.buildActivity(AppointmentCardActivity.class,
                new Intent().putExtra("money", "110")).setup().get();
        View submit = a.findViewById(R.id.appointment_card_tijao);
        String[][] cases = {
                {"张三", "13800001111", "", "收货地址不能为空"},
                {"张三", "", "金水路1号", "联系电话不能为空"},
                {"张三", "1380000111", "金水路1号", "联系电话格式不正确"},
                {"Zhang", "13800001111", "金水路1号", "办卡人姓名格式不正确"},
        };
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2]);
            submit.performClick();
            for (int i = 0; i < 500 && !submit.isClickable(); i++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertTrue(submit.isClickable());
        }
        assertTrue(http.requests().isEmpty());

        http.answer(C.submitTransactInfo, "{\"code\":\"003\",\"message\":\"今日办卡已满\"}");
        fill(a, "张三", "13800001111", "金水路1号");
        submit.performClick();
        awaitNth(http, 1);
        assertEquals("今日办卡已满", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isClickable());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anApplicationStillRefusedAfterLoggingInAgainIsNotSentForever() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.submitTransactInfo, "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        http.answer(C.user_login_new, "{\"code\":\"001\",\"message\":\"\"}");
        AppointmentCardActivity a = Robolectric.buildActivity(AppointmentCardActivity.class,
                new Intent().putExtra("money", "110")).setup().get();
        fill(a, "张三", "13800001111", "金水路1号");
        View submit = a.findViewById(R.id.appointment_card_tijao);
        submit.performClick();
        awaitNth(http, 4);

        assertEquals(3, http.requests().size());   // sent, logged in again, sent once more
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isClickable());
    }

    @Test
    public void theCardPriceOpensUnderALocaleWithADecimalComma() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            AppointmentCardActivity a = Robolectric.buildActivity(AppointmentCardActivity.class,
                    new Intent().putExtra("money", "110")).setup().get();
            assertEquals("110", text(a, R.id.appointment_card_money));
            assertEquals(".00", text(a, R.id.appointment_card_money2));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theCardOrderPaidByBankIsWrittenBackAndTheStateShown() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.updateTransactOrder, "{\"code\":\"000\",\"message\":\"\"}");
        // as AppointmentCardActivity opens it once the order is placed
        Intent intent = new Intent().putExtra("money", "110.00").putExtra("orderSn", "B200").putExtra("wxResult", "wx1");
        oilcardBanLiPaySelectActivity a = Robolectric.buildActivity(oilcardBanLiPaySelectActivity.class, intent).setup().get();
        assertEquals("¥110.00", text(a, R.id.banli_pay_money));
        assertEquals("B200", text(a, R.id.banli_pay_order_sn));

        a.findViewById(R.id.banli_pay_jh_ll).performClick();
        a.findViewById(R.id.banli_pay_go).performClick();
        Intent bank = next(a, ConstructionBankWebActivity.class);
        assertEquals("加油卡办理", bank.getStringExtra("busiDesc"));
        assertEquals("B200", bank.getStringExtra("orderSn"));
        assertEquals("110.00", bank.getStringExtra("money"));
        shadowOf(a).receiveResult(bank, 1, new Intent().putExtra("result", "1"));   // the bank page's "not paid"
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("3", sent.param("type"));
        assertEquals("B200", sent.param("orderSn"));
        assertEquals("4", sent.param("payType"));
        Intent state = next(a, OilcardPayState.class);
        assertEquals("", state.getStringExtra("payState"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theCardOrderGoesToAlipayByDefaultAndWeChatNeedsTheApp() {
        OilcardTesting.signedIn("[]");
        oilcardBanLiPaySelectActivity a = Robolectric.buildActivity(oilcardBanLiPaySelectActivity.class, new Intent()
                .putExtra("money", "110.00").putExtra("orderSn", "B201").putExtra("wxResult", "wx1")).setup().get();
        a.findViewById(R.id.banli_pay_wx_ll).performClick();
        a.findViewById(R.id.banli_pay_go).performClick();
        assertEquals("您当前还未安装微信应用，无法使用微信支付。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.banli_pay_zfb_ll).performClick();
        a.findViewById(R.id.banli_pay_go).performClick();
        Intent alipay = next(a, OilPayDemoActivity.class);
        assertEquals("110.00", alipay.getStringExtra("payMoney"));
        assertEquals("B201", alipay.getStringExtra("orderNo"));
        shadowOf(a).receiveResult(alipay, 5, new Intent().putExtra("payMessage", "您已经取消了支付"));
        assertEquals("您已经取消了支付", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    // ---- audit: the card page with its rebates (OilcardInfoActivity) ----

    private static final String CARD2 = "1000114100000000002";

    private static String cards(String firstFlag, String secondFlag) {
        return "{\"code\":\"000\",\"message\":\"\",\"oillist\":["
                + "{\"owner\":\"张三\",\"monthTotle\":\"0\",\"scardid\":\"" + CARD + "\",\"defaultFlag\":\"" + firstFlag + "\","
                + "\"dealTime\":\"2023-05-01\",\"dealMoney\":\"800\",\"oilCount\":\"120\",\"totle\":\"12.5\"},"
                + "{\"owner\":\"李四\",\"monthTotle\":\"0\",\"scardid\":\"" + CARD2 + "\",\"defaultFlag\":\"" + secondFlag + "\","
                + "\"dealTime\":\"2023-06-01\",\"dealMoney\":\"300\",\"oilCount\":\"40\",\"totle\":\"3\"}]}";
    }

    private static String thisMonth() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1);
    }

    @Test
    public void theCardPageShowsTheDefaultCardAndItsRebatesOfTheMonth() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());   // the page reads the month from android.text.Time
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.selOilListData, cards("0", "1"));
        http.answer(C.oilcardIntegral, "{\"code\":\"000\",\"message\":\"\",\"consumepoint\":{\"oilTotal\":\"8.00\",\"sinopecCardId\":\"" + CARD2 + "\"}}");
        http.answer(C.oilcardPayInfo, "{\"code\":\"000\",\"message\":\"\",\"page\":{\"totalPage\":\"1\"},\"allRetMoney\":{\"ALLOILPOINT\":\"6.4\"},"
                + "\"consumelist\":[{\"dealMoney\":\"320\",\"dealPlace\":\"金水路加油站\",\"dealTime\":\"2024-03-01 09:30\",\"oilCount\":\"40\","
                + "\"oilPoint\":\"6.4\",\"oilPrice\":\"8.00\",\"oilType\":\"92#\",\"oilRetStandard\":\"0.16\"}]}");
        OilcardInfoActivity a = Robolectric.buildActivity(OilcardInfoActivity.class).setup().get();   // as OilAddCardActivity opens it: no extras
        RecordingInterceptor.Recorded pays = awaitNth(http, 3);

        assertEquals(CARD2, http.find(C.oilcardIntegral).param("sinopeccard"));
        assertEquals(CARD2, pays.param("sinopeccard"));
        assertEquals("1", pays.param("pg"));
        assertEquals(thisMonth() + "-1", pays.param("startdate"));
        assertEquals("李四", text(a, R.id.oilcard_textview_owner));
        assertEquals("1000 1141 0000 0000 002", text(a, R.id.oilcard_textview_cardnum));
        assertEquals("6.4", text(a, R.id.oilcard_textview_rebatemoney));
        assertEquals(1, ((ListView) a.findViewById(R.id.oilcard_listview_jiayoufanli)).getAdapter().getCount());

        // the month picker: taking this month again asks for this month's rebates
        a.findViewById(R.id.oilcard_llayout_changetime).performClick();
        a.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
        RecordingInterceptor.Recorded again = awaitNth(http, 4);
        assertEquals(C.oilcardPayInfo.replace("?", ""), again.url.substring(0, again.url.indexOf('?')));
        assertEquals(thisMonth() + "-1", again.param("startdate"));

        a.findViewById(R.id.oilcard_textview_rebatemoney).performClick();
        Intent income = next(a, BackOilIncomeActivity.class);
        assertEquals("1", income.getStringExtra("busiType"));
        assertEquals(CARD2, income.getStringExtra("oilcardnumber"));
    }

    @Test
    public void consumerRebatesAreAskedForTheMonthAndTheirIncomeOpensForTheMember() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.selOilListData, cards("0", "0"));
        http.answer(C.oilcardIntegral, "{\"code\":\"001\",\"message\":\"无积分\"}");
        OilcardInfoActivity a = Robolectric.buildActivity(OilcardInfoActivity.class).setup().get();
        awaitNth(http, 2);
        assertEquals("张三", text(a, R.id.oilcard_textview_owner));        // no default card: the first is shown
        assertEquals(CARD, http.find(C.oilcardIntegral).param("sinopeccard"));

        http.answer(C.consumerRebates, "{\"code\":\"001\",\"message\":\"暂无数据\"}");
        a.findViewById(R.id.oilcard_textview_xiaofeifanli).performClick();
        RecordingInterceptor.Recorded sent = awaitNth(http, 3);
        Calendar now = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("yyyy-MM").format(now.getTime()), sent.param("nowDate"));
        assertEquals(OilcardTesting.MEMBER, sent.param("memberId"));
        assertEquals("1", sent.param("page"));
        assertEquals("0", text(a, R.id.oilcard_tv_youtongnum));
        assertEquals(View.VISIBLE, a.findViewById(R.id.oilcard_xiaofeifanli__wushouyi).getVisibility());

        a.findViewById(R.id.oilcard_tv_youtongnum).performClick();
        Intent income = next(a, BackOilIncomeActivity.class);
        assertEquals("2", income.getStringExtra("busiType"));
        assertTrue(income.getBooleanExtra("isBangKa", false));
        assertFalse(income.getBooleanExtra("isYouMoRenOilCard", true));
    }

    // ---- audit: topping up a card (OilCardAddMoney) ----

    private static final String PACKAGES = "{\"code\":\"000\",\"integralList\":["
            + "{\"discount\":\"9\",\"id\":\"J6\",\"integral\":\"2000\",\"money\":\"180\",\"status\":\"1\"},"
            + "{\"discount\":\"9.5\",\"id\":\"J7\",\"integral\":\"1000\",\"money\":\"95\",\"status\":\"0\"}]}";

    private static RecordingInterceptor topUpAnswers(String cardList) {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.selOilListData, cardList);
        http.answer(C.oilInfo, "{\"code\":\"000\",\"oilPriceInfo\":[{\"gasoline\":["
                + "{\"oilName\":\"93\",\"oilPrice\":\"7.10\"},{\"oilName\":\"97\",\"oilPrice\":\"7.60\"}]}]}");
        http.answer(C.getOilIntegralList, PACKAGES);
        return http;
    }

    @Test
    public void aTopUpOfTheDefaultCardGoesToItsOrderWithTheChosenAmountOrPackage() throws Exception {
        RecordingInterceptor http = topUpAnswers(cards("0", "1"));
        // as BackOilActivity's "top up" opens it
        OilCardAddMoney a = Robolectric.buildActivity(OilCardAddMoney.class,
                new Intent().putExtra("oilCardNum", CARD)).setup().get();
        awaitNth(http, 3);

        assertEquals(CARD2, http.find(C.getOilIntegralList).param("sinopecCardId"));
        assertEquals("1000 1141 0000 0000 002", text(a, R.id.oilcard_addmoney_oilcard_num));
        assertEquals("7.10", text(a, R.id.oilcard_addmoney_js_price));
        assertEquals("7.60", text(a, R.id.oilcard_addmoney_jq_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.oilcard_addmoney_add_card).getVisibility());

        a.findViewById(R.id.oilcard_addmoney_gopay).performClick();      // the first amount is chosen from the start
        Intent order = next(a, OilcardAddMoneyOrderSure.class);
        assertEquals("100", order.getStringExtra("money"));
        assertEquals("", order.getStringExtra("jifen"));
        assertEquals(CARD2, order.getStringExtra("oilcardId"));
        assertEquals("李四", order.getStringExtra("owner"));

        a.findViewById(R.id.oilcard_addmoney_jifen_txt).performClick();
        idle();
        a.findViewById(R.id.oilcard_addmoney_gopay).performClick();      // the first package on sale is chosen
        Intent points = next(a, OilcardAddMoneyOrderSure.class);
        assertEquals("95", points.getStringExtra("money"));
        assertEquals("1000", points.getStringExtra("jifen"));
        assertEquals("J7", points.getStringExtra("jifenId"));

        a.findViewById(R.id.oilcard_add_money_record_rel).performClick();
        assertEquals(CARD2, next(a, OilCardAddMoneyRecord.class).getStringExtra("cardid"));
    }

    @Test
    public void withoutACardATopUpAsksForOneAndThreeCardsCanTakeNoMore() throws Exception {
        RecordingInterceptor http = topUpAnswers("{\"code\":\"000\",\"message\":\"\",\"oillist\":[]}");
        OilCardAddMoney a = Robolectric.buildActivity(OilCardAddMoney.class).setup().get();
        awaitNth(http, 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.oilcard_addmoney_oilcard_nohave_lin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.oilcard_addmoney_oilcard_have_lin).getVisibility());
        a.findViewById(R.id.oilcard_addmoney_gopay).performClick();
        assertEquals("请选择油卡", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.oilcard_addmoney_oilcard_nohave_lin).performClick();
        assertEquals(AddOilActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        String three = cards("0", "0").replace("]}", ",{\"owner\":\"王五\",\"monthTotle\":\"0\",\"scardid\":\"1000114100000000003\","
                + "\"defaultFlag\":\"0\",\"dealTime\":\"\",\"dealMoney\":\"\",\"oilCount\":\"\",\"totle\":\"\"}]}");
        RecordingInterceptor full = topUpAnswers(three);
        OilCardAddMoney b = Robolectric.buildActivity(OilCardAddMoney.class).setup().get();
        awaitNth(full, 3);
        assertEquals(View.GONE, b.findViewById(R.id.oilcard_addmoney_add_card).getVisibility());
        assertEquals("1000 1141 0000 0000 001", text(b, R.id.oilcard_addmoney_oilcard_num));   // no default: the first card
    }

    @Test
    public void aCardUnboundElsewhereIsNoLongerToppedUpOnReturn() throws Exception {
        RecordingInterceptor http = topUpAnswers(cards("0", "1"));
        ActivityController<OilCardAddMoney> c = Robolectric.buildActivity(OilCardAddMoney.class).setup();
        awaitNth(http, 3);
        http.answer(C.selOilListData, "{\"code\":\"000\",\"message\":\"\",\"oillist\":[]}");
        c.pause().resume();
        awaitNth(http, 5);
        c.get().findViewById(R.id.oilcard_addmoney_gopay).performClick();
        assertEquals("请选择油卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    // ---- audit: binding a card (AddOilActivity) ----

    @Test
    public void aBoundCardIsSentWithItsSourceKeptOnThePhoneAndAnswered() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.oilcardbind.replace("?", ""), "{\"isSuccess\":true,\"message\":\"绑定成功\"}");
        http.answer(C.getDimensionScore, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{}}");
        // as OilCardHomeActivity's add-a-card page opens it
        AddOilActivity a = Robolectric.buildActivity(AddOilActivity.class,
                new Intent().putExtra(AddOilActivity.SOURCE, "加油卡页面")).setup().get();
        ((EditText) a.findViewById(R.id.add_oil_et_oilNum)).setText("1000114100012345678");
        ((EditText) a.findViewById(R.id.add_oil_et_ownName)).setText("李四");
        a.findViewById(R.id.add_oil_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oilcard_dailog_recharge_sure).performClick();
        idle();
        RecordingInterceptor.Recorded bind = http.find(C.oilcardbind.replace("?", ""));

        assertEquals("1000114100012345678", bind.param("cardNo"));
        assertEquals("李四", bind.param("scardOwner"));
        assertEquals(OilcardTesting.MEMBER, bind.param("memberId"));
        assertEquals("加油卡页面", bind.param("dataSource"));
        assertEquals("1005", http.find(C.getDimensionScore).param("dimensionId"));
        assertEquals("[{\"scardid\":\"1000114100012345678\",\"owner\":\"李四\"}]",
                UserInfoService.getInstance(OilcardTesting.app()).getUserInfoById("sinopecbindinfo"));
        assertEquals("添加油卡成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCardOfAnotherRegionOrABadNameIsRefusedBeforeAnythingIsSent() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        AddOilActivity a = Robolectric.buildActivity(AddOilActivity.class).setup().get();
        String[][] cases = {
                {"", "李四", "加油卡卡号不能为空"},
                {"100011410001234567", "李四", "请输入19位的加油卡卡号"},
                {"1000113100012345678", "李四", "当前地区加油卡暂不支持"},
                {"1000111100012345678", "", "姓名不能为空"},
                {"1000111100012345678", "Li Si", "请输入正确的姓名"},
        };
        for (String[] c : cases) {
            ((EditText) a.findViewById(R.id.add_oil_et_oilNum)).setText(c[0]);
            ((EditText) a.findViewById(R.id.add_oil_et_ownName)).setText(c[1]);
            RecordingInterceptor.enableBoundClicks();
            a.findViewById(R.id.add_oil_sure).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(a.findViewById(R.id.add_oil_sure_tv).isEnabled());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(http.requests().isEmpty());

        http.answer(C.oilcardbind.replace("?", ""), "{\"isSuccess\":false,\"message\":\"卡号不存在\"}");
        ((EditText) a.findViewById(R.id.add_oil_et_ownName)).setText("李四");
        RecordingInterceptor.enableBoundClicks();
        a.findViewById(R.id.add_oil_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oilcard_dailog_recharge_sure).performClick();
        idle();
        assertEquals("卡号不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.add_oil_sure_tv).isEnabled());
        assertFalse(a.isFinishing());
    }

    // ---- audit: taking the oil bag's money to a card (OilOutActivity) ----

    private static String allCards() {
        return "{\"isSuccess\":true,\"resultData\":{\"oillist\":["
                + "{\"scardid\":\"" + CARD + "\",\"owner\":\"张三\",\"totle\":\"0\",\"monthTotle\":\"0\",\"dealTime\":\"\",\"dealMoney\":\"\",\"oilCount\":\"\",\"cardType\":\"3\"},"
                + "{\"scardid\":\"" + CARD2 + "\",\"owner\":\"李四\",\"totle\":\"0\",\"monthTotle\":\"0\",\"dealTime\":\"\",\"dealMoney\":\"\",\"oilCount\":\"\",\"cardType\":\"4\"}]}}";
    }

    @Test
    public void theBagsMoneyGoesToTheChosenCard() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.getAllOilCardInfo, allCards());
        // as OilBagActivity's "transfer to the oil card" opens it
        OilOutActivity a = Robolectric.buildActivity(OilOutActivity.class,
                new Intent().putExtra("remainMoney", "120.50")).setup().get();
        idle();
        assertEquals(OilcardTesting.MEMBER, http.find(C.getAllOilCardInfo).param("memberId"));
        assertEquals("当前油包有油费: 120.50元", text(a, R.id.oil_out_tv_remainMoney));
        assertEquals(CARD, text(a, R.id.oil_out_tv_oilCardNum));
        assertEquals("主卡", text(a, R.id.oil_out_type));

        a.findViewById(R.id.oil_out_card_ll).performClick();
        ListView cards = a.findViewById(R.id.oil_out_mlist);
        cards.getAdapter().getView(1, null, cards).findViewById(R.id.oilcard_list_item_iv_choose).performClick();
        RecordingInterceptor.enableBoundClicks();
        a.findViewById(R.id.oil_out_tv_queding).performClick();
        assertEquals(CARD2, text(a, R.id.oil_out_tv_oilCardNum));
        assertEquals("副卡", text(a, R.id.oil_out_type));

        http.answer(C.toOutComeMoney, "{\"isSuccess\":true,\"message\":\"\"}");
        ((EditText) a.findViewById(R.id.oil_out_et_oilcost)).setText("60");
        RecordingInterceptor.enableBoundClicks();
        a.findViewById(R.id.oil_out_bt_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oilcard_dailog_recharge_sure).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.toOutComeMoney);
        assertEquals(C.toOutComeMoney + OilcardTesting.MEMBER, sent.url.contains("?") ? sent.url.substring(0, sent.url.indexOf('?')) : sent.url);
        assertEquals("60", sent.param("money"));
        assertEquals(CARD2, sent.param("sinopeccard"));
        next(a, OilCostOutComeInfoActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anAmountUnderFiftyOrOverTheBalanceIsRefusedAndNoCardLeadsToBindingOne() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.getAllOilCardInfo, allCards());
        OilOutActivity a = Robolectric.buildActivity(OilOutActivity.class,
                new Intent().putExtra("remainMoney", "120.50")).setup().get();
        idle();
        String[][] cases = {{"0", "转出金额不能小于50元"}, {"", "请输入转出油费"}, {"49.99", "转出金额不能小于50元"}, {"120.51", "转出油费超限"}};
        for (String[] c : cases) {
            ((EditText) a.findViewById(R.id.oil_out_et_oilcost)).setText(c[0]);
            RecordingInterceptor.enableBoundClicks();
            a.findViewById(R.id.oil_out_bt_sure).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        Dialog shown = ShadowDialog.getLatestDialog();                 // at most the loading dialog, never the confirmation
        assertTrue(shown == null || shown.findViewById(R.id.oilcard_dailog_recharge_sure) == null);
        assertEquals(1, http.requests().size());

        RecordingInterceptor none = OilcardTesting.signedIn("[]");
        none.answer(C.getAllOilCardInfo, "{\"isSuccess\":true,\"resultData\":{\"oillist\":[]}}");
        OilOutActivity empty = Robolectric.buildActivity(OilOutActivity.class).setup().get();
        idle();
        assertEquals("当前油包有油费: 0元", text(empty, R.id.oil_out_tv_remainMoney));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.oil_out_tv_nocard).getVisibility());
        empty.findViewById(R.id.oil_out_bt_sure).performClick();
        assertEquals("请先去绑定加油卡", ShadowToast.getTextOfLatestToast());
        RecordingInterceptor.enableBoundClicks();
        empty.findViewById(R.id.oil_out_card_ll).performClick();
        Intent add = next(empty, AddOilActivity.class);
        assertEquals("提现至加油卡", add.getStringExtra(AddOilActivity.SOURCE));
    }

    // ---- audit: preferential oil's distance filter and its help (ListScreenPopwindow, OilPreferentialHelpDialog) ----

    @Test
    public void stationsAreSortedByTheDistanceChoiceAndTheHelpOpensAndCloses() {
        OilcardTesting.freshLocalData();
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.oil_getOilTag, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"updateTime\":\"2024-03-01\","
                + "\"oil\":[{\"id\":\"92\",\"content\":\"92#\",\"oilPrice\":\"7.50\"}],\"tag\":[]}}");
        http.answer(C.oil_getOilStationList, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"total\":\"0\",\"content\":[]}}");
        PreferentialOilActivity a = Robolectric.buildActivity(PreferentialOilActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("1", http.last().param("orderClase"));

        a.findViewById(R.id.re_distance).performClick();
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = sorts.getContentView().findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(1).performClick();                              // 按降幅
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("按降幅", text(a, R.id.tv_distance));
        assertFalse(sorts.isShowing());
        RecordingInterceptor.Recorded sorted = http.last();
        assertEquals(C.oil_getOilStationList, sorted.url.substring(0, sorted.url.indexOf('?')));
        assertEquals("2", sorted.param("orderClase"));
        assertEquals("0", sorted.param("pageIndex"));

        int sent = http.requests().size();
        a.findViewById(R.id.re_distance).performClick();
        rows.getChildAt(1).performClick();                              // the sort in force: nothing is asked again
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(sent, http.requests().size());

        a.findViewById(R.id.tv_right).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof OilPreferentialHelpDialog);
        assertTrue(help.isShowing());
        assertTrue(((TextView) help.findViewById(R.id.tv_1)).getText().toString().startsWith("2.积分返利："));
        help.findViewById(R.id.tv_confirm).performClick();
        assertFalse(help.isShowing());
    }
}
