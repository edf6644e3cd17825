package com.renvalia.oilcard;

import static com.renvalia.oilcard.OilcardTesting.app;
import static com.renvalia.oilcard.OilcardTesting.awaitNth;
import static com.renvalia.oilcard.OilcardTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.ui.AddOilActivity;
import com.renvalia.oilcard.ui.GasolenePoint;
import com.renvalia.oilcard.ui.MineOilBagActivity;
import com.renvalia.oilcard.ui.NearbyGasStation;
import com.renvalia.oilcard.ui.OilBillActivity;
import com.renvalia.oilcard.ui.OilCardActivity;
import com.renvalia.oilcard.ui.OilCardListActivity;
import com.renvalia.oilcard.ui.OilOutActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.pickTime.lib.WheelView;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby and network stations, the oil bill, savings, the oil bag and the card screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StationsBillAndSavingsTest {

    /**
     * The screens tell the area from the card number. Savings labels HENAN as 河南, and the bill
     * shows BEIJING under other areas. Both are 19 digits, shown grouped 4-4-4-4-3.
     */
    private static final String HENAN = "1000114100000000001";
    private static final String BEIJING = "1000111100000000002";

    @After
    public void tearDown() {
        // RxJava plugin hooks are process-wide static state. Resetting them after every test keeps
        // one test's schedulers or handlers from carrying into the next.
        RxJavaPlugins.reset();
    }

    /** One card as the card lists answer it. */
    private static String card(String scardid, String cardType) {
        // The totle, monthTotle and monthStr values show on savings as ¥ 12.5, ¥ 3.2 and 3月. The
        // cardType decides which panel the bill and card screens use: "3" main, "4" sub, "1" not
        // yet checked.
        return "{\"scardid\":\"" + scardid + "\",\"owner\":\"张三\",\"totle\":\"12.5\",\"monthTotle\":\"3.2\",\"monthStr\":\"03\","
                + "\"dealTime\":\"2023-05-01\",\"dealMoney\":\"800\",\"oilCount\":\"120\",\"cardType\":\"" + cardType + "\"}";
    }

    private static String cards(String... cards) {
        // This is wrapped in the success envelope the card lists expect. With no arguments it
        // gives an empty oillist.
        return "{\"isSuccess\":true,\"resultData\":{\"oillist\":[" + String.join(",", cards) + "]}}";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * These two keys are sent as lat and lng. Without them the nearby screen says 定位失败！.
     */
    private static void located() {
        MySharedData.sharedata_WriteString(app(), "lat_", "34.75");
        MySharedData.sharedata_WriteString(app(), "lon_", "113.62");
    }

    // ---- nearby stations (Baidu place search) ----

    @Test
    public void nearbyStationsSearchTheTypedRoadAndShowWhatTheMapAnswers() {
        OilcardTesting.signedIn("[]");
        located();
        NearbyGasStation a = Robolectric.buildActivity(NearbyGasStation.class).setup().get();   // in the manifest; no screen starts it
        Dialog loading = ShadowDialog.getLatestDialog();          // the map's search has answered: no result
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.nearbygas_notinfoRel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.nearbygas_listRel).getVisibility());
        assertEquals("暂无数据！", text(a, R.id.nearbygas_textView));

        EditText road = a.findViewById(R.id.nearby_gas_search_edit);
        road.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.nearby_gas_search_canceltxt).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.nearbygas_back).getVisibility());
        road.setText("金水路");
        // Enter on the activity runs the search. The cancel text gives way to back again, and the
        // loading dialog stays up until the queued work runs.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.GONE, a.findViewById(R.id.nearby_gas_search_canceltxt).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.nearbygas_back).getVisibility());
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertEquals("暂无数据！", text(a, R.id.nearbygas_textView));
    }

    @Test
    public void withoutAPositionNearbyStationsSayLocatingFailedAndBackFirstClosesTheSearch() {
        OilcardTesting.signedIn("[]");
        NearbyGasStation a = Robolectric.buildActivity(NearbyGasStation.class).setup().get();
        assertEquals("定位失败！", text(a, R.id.nearbygas_textView));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.nearby_gas_search_edit).performClick();
        // Back is consumed while searching. It closes the overlay instead of finishing the screen.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, a.findViewById(R.id.nearby_gas_zhezhaoceng).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.nearbygas_back).getVisibility());
        assertFalse(a.isFinishing());
    }

    // ---- network stations of the located city ----

    @Test
    public void stationsOfTheLocatedCityAreListedAndSearched() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        located();
        // The district code 410105 is cut to its first four digits. The request carries
        // sitelocation "4101" and the title shows 郑州.
        MySharedData.sharedata_WriteString(app(), "admCode", "410105");
        http.answer(C.oilcard_address, "{\"code\":\"000\",\"message\":\"\",\"page\":{\"totalPage\":1,\"totalResult\":2,\"showCount\":10},"
                + "\"sinopeclist\":[{\"telephone\":\"0371-1\",\"siteLongAndLat\":\"113.6,34.7\",\"siteaddress\":\"金水路1号\","
                + "\"sitename\":\"金水路站\",\"siteno\":\"S1\",\"distance\":\"1.2\"},{\"telephone\":\"0371-2\",\"siteLongAndLat\":\"113.7,34.8\","
                + "\"siteaddress\":\"花园路2号\",\"sitename\":\"花园路站\",\"siteno\":\"S2\",\"distance\":\"3.5\"}]}");
        GasolenePoint a = Robolectric.buildActivity(GasolenePoint.class).setup().get();   // as the card service home opens it: no extras
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);

        assertEquals("4101", sent.param("sitelocation"));          // the located district's city
        assertEquals("1", sent.param("page"));
        assertEquals("34.75", sent.param("lat"));
        assertEquals("113.62", sent.param("lng"));
        // The first page carries no factor. Only a typed search adds one.
        assertNull(sent.param("factor"));
        assertEquals("郑州", text(a, R.id.gasolene_addressText));
        ListView list = a.findViewById(R.id.gasolene_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // With headers or footers, ListView wraps the adapter, and the wrapper's count includes
        // them. Subtracting both leaves the station rows only.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        a.findViewById(R.id.etSearch).performClick();
        EditText search = a.findViewById(R.id.etSearch2);
        search.setText("花园");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("花园", awaitNth(http, 2).param("factor"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.titleLin).getVisibility());
    }

    @Test
    public void stationsFollowTheCityCodeAndAFailedAnswerSaysSo() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        located();
        MySharedData.sharedata_WriteString(app(), "admCode", "4101");
        http.answer(C.oilcard_address, "{\"code\":\"001\",\"message\":\"系统繁忙\"}");
        GasolenePoint a = Robolectric.buildActivity(GasolenePoint.class).setup().get();
        awaitNth(http, 1);
        assertEquals("获取数据失败！", text(a, R.id.gasolene_textView));
        assertEquals(View.GONE, a.findViewById(R.id.gasolene_listview).getVisibility());

        GridView cities = a.findViewById(R.id.gasolene_gridView);
        @SuppressWarnings("unchecked")
        Map<String, String> picked = (Map<String, String>) cities.getAdapter().getItem(3);
        // The grid item's map uses the keys amdCode and amdName. Its code is sent as is, and its
        // name becomes the title.
        cities.performItemClick(cities.getAdapter().getView(3, null, cities), 3, 3);
        RecordingInterceptor.Recorded sent = awaitNth(http, 2);
        assertEquals(picked.get("amdCode"), sent.param("sitelocation"));
        assertEquals("1", sent.param("page"));
        assertEquals(picked.get("amdName"), text(a, R.id.gasolene_addressText));

        MySharedData.sharedata_WriteString(app(), "admCode", "440305");   // a city the service has not opened
        MySharedData.sharedata_WriteString(app(), "city", "深圳市");
        GasolenePoint closed = Robolectric.buildActivity(GasolenePoint.class).setup().get();
        assertEquals("该城市暂未开通，敬请期待", text(closed, R.id.gasolene_textView));
        assertEquals("深圳市", text(closed, R.id.gasolene_addressText));

        // An empty code shows 定位失败！ and sends nothing.
        MySharedData.sharedata_WriteString(app(), "admCode", "");
        GasolenePoint unlocated = Robolectric.buildActivity(GasolenePoint.class).setup().get();
        assertEquals("定位失败！", text(unlocated, R.id.gasolene_textView));
        // The sleep gives a stray request time to be recorded. The count stays at the two sent by
        // the first screen, so neither the closed city nor the empty code asked for stations.
        Thread.sleep(100);
        assertEquals(2, http.requests().size());                   // neither asked for stations
    }

    // ---- the oil bill ----

    @Test
    public void theBillOfTheCardChosenOnSavingsListsThisMonthsRebates() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        // Robolectric starts with a fixed clock. Setting it to real time makes the screen's month
        // agree with the Calendar in the asserts below; otherwise startdate, enddate and the month
        // label would not match.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());   // the screen's clock (android Time) shows today
        http.answer(C.getAllOilCardInfo, cards(card(BEIJING, "4"), card(HENAN, "4")));
        http.answer(C.getBackOilData, "{\"isSuccess\":true,\"resultData\":{\"page\":{\"totalPage\":1},\"consumelist\":["
                + "{\"dealTime\":\"2024-03-01 09:30\",\"dealPlace\":\"金水路加油站\",\"dealMoney\":\"320.00\",\"oilType\":\"92号汽油\","
                + "\"oilCount\":\"40.00\",\"oilPrice\":\"8.00\",\"oilPoint\":\"1.60\",\"oilRetStandard\":\"0.04\",\"type\":\"1\"},"
                + "{\"dealTime\":\"2024-03-02 10:00\",\"dealPlace\":\"\",\"dealMoney\":\"50\",\"oilType\":\"\","
                + "\"oilCount\":\"\",\"oilPrice\":\"\",\"oilPoint\":\"\",\"oilRetStandard\":\"\",\"type\":\"2\"}]}}");
        // as savings opens it from the second card's month sum
        OilBillActivity a = Robolectric.buildActivity(OilBillActivity.class,
                new Intent(app(), OilBillActivity.class).putExtra("num", 1)).setup().get();
        // The card list is asked first, then the bill, so the bill is the second request.
        RecordingInterceptor.Recorded bill = awaitNth(http, 2);

        assertEquals(OilcardTesting.MEMBER, http.find(C.getAllOilCardInfo).param("memberId"));
        // num 1 picks the second card in list order (BEIJING, HENAN), so the bill is for HENAN.
        assertEquals(HENAN, bill.param("sinopeccard"));
        assertEquals(OilcardTesting.MEMBER, bill.param("cardid"));
        assertEquals("66", bill.param("mtype"));
        assertEquals("1", bill.param("pg"));
        Calendar now = Calendar.getInstance();
        // The month is not zero-padded. In March 2024 the range is "2024-3-1" to "2024-3-31".
        String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
        assertEquals(month + "1", bill.param("startdate"));
        // getActualMaximum gives the month's real length, including a leap February.
        assertEquals(month + now.getActualMaximum(Calendar.DAY_OF_MONTH), bill.param("enddate"));
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), text(a, R.id.oil_subsidy_month));

        ListView list = a.findViewById(R.id.oil_subsidy_lv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.isShown());                                 // a sub card's rows are not in the hidden main-card panel
        assertEquals(2, list.getAdapter().getCount());
        View fill = list.getAdapter().getView(0, null, list);
        // The fuel row shows type "92号汽油" as "92#" and price "8.00" with two decimals. Point
        // "1.60", count "40.00" and money "320.00" drop trailing zeros: ¥1.6, 40L and ¥320.
        assertEquals("92#  ¥8.00/L", text(fill, R.id.oil_subsidy_item_data));
        assertEquals("¥1.6", text(fill, R.id.oil_subsidy_item_subsidy));
        assertEquals("油量：40L", text(fill, R.id.oil_subsidy_item_oil));
        assertEquals("消费：¥320", text(fill, R.id.oil_subsidy_item_money));
        View cashOut = list.getAdapter().getView(1, null, list);
        // A type "2" row is a cash-out. Its dealMoney shows in the subsidy slot, and the fuel
        // details are hidden.
        assertEquals("加油金提现", text(cashOut, R.id.oil_subsidy_item_data));
        assertEquals("¥50", text(cashOut, R.id.oil_subsidy_item_subsidy));
        assertEquals(View.GONE, cashOut.findViewById(R.id.oil_subsidy_item_oil_ll).getVisibility());
        // The cash-out row is drawn on a recycled fuel row's view. The adapter must hide the fuel
        // details again rather than keep what the old row showed. The 消费 line sits inside that
        // block, so it is hidden along with it.
        View reused = list.getAdapter().getView(1, fill, list);      // the cash-out row drawn on the fuel row's view
        View fuelDetails = reused.findViewById(R.id.oil_subsidy_item_oil_ll);
        assertEquals(View.GONE, fuelDetails.getVisibility());
        assertNotNull(fuelDetails.findViewById(R.id.oil_subsidy_item_money));   // its 消费：¥320 is hidden with them
    }

    @Test
    public void aMonthPickedOnTheBillAsksForThatWholeMonth() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.getAllOilCardInfo, cards(card(HENAN, "4")));
        http.answer(C.getBackOilData, "{\"isSuccess\":true,\"resultData\":{\"page\":{\"totalPage\":0},\"consumelist\":[]}}");
        OilBillActivity a = Robolectric.buildActivity(OilBillActivity.class).setup().get();   // as savings' subsidy entry opens it
        awaitNth(http, 2);
        assertEquals("您还没有加油补贴", text(a, R.id.oil_subsidy_no_data_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.oil_subsidy_no_data).getVisibility());

        a.findViewById(R.id.oil_subsidy_month).performClick();
        // The year wheel starts 40 years before the current year, so the index of 2024 is 2024
        // minus that first year. Month index 1 is February.
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 40;
        ((WheelView) a.findViewById(R.id.year)).setCurrentItem(2024 - firstYear);
        ((WheelView) a.findViewById(R.id.month)).setCurrentItem(1);   // 2月
        a.findViewById(R.id.btnSubmit).performClick();
        RecordingInterceptor.Recorded sent = awaitNth(http, 3);
        assertEquals("2024-2-1", sent.param("startdate"));
        // 2024 is a leap year, so the picked February ends on the 29th.
        assertEquals("2024-2-29", sent.param("enddate"));
        assertEquals("1", sent.param("pg"));
        assertEquals("2", text(a, R.id.oil_subsidy_month));
    }

    @Test
    public void mainCardsOtherAreasAndNoCardsGetNoBill() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        // A main card, type "3", gets the main-card panel and no bill request.
        http.answer(C.getAllOilCardInfo, cards(card(HENAN, "3")));
        OilBillActivity main = Robolectric.buildActivity(OilBillActivity.class).setup().get();
        awaitNth(http, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.oil_subsidy_zhu_data).getVisibility());

        http.answer(C.getAllOilCardInfo, cards(card(BEIJING, "4")));
        OilBillActivity beijing = Robolectric.buildActivity(OilBillActivity.class).setup().get();
        awaitNth(http, 2);
        assertEquals(View.VISIBLE, beijing.findViewById(R.id.oil_subsidy_other_parts).getVisibility());
        assertEquals(View.GONE, beijing.findViewById(R.id.oil_subsidy_lv).getVisibility());

        http.answer(C.getAllOilCardInfo, cards());
        OilBillActivity none = Robolectric.buildActivity(OilBillActivity.class).setup().get();
        awaitNth(http, 3);
        assertEquals("您还没有绑定加油卡", text(none, R.id.oil_subsidy_no_data_tv));
        assertEquals(View.VISIBLE, none.findViewById(R.id.oil_subsidy_add_card).getVisibility());
        ViewPager pager = none.findViewById(R.id.oil_subsidy_card_vp);
        // With no card only the add page exists, and the sleep lets any bill request show up
        // before checking that none came.
        assertEquals(1, pager.getAdapter().getCount());            // only the add-a-card page
        Thread.sleep(100);
        assertNull(http.find(C.getBackOilData));
    }

    // ---- savings ----

    @Test
    public void savingsShowEachCardsSumsAndTheSumOpensTheBill() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.detailAndConsumeinfo, cards(card(HENAN, "3")));
        http.answer(C.getVipIdentity, "{\"isSuccess\":true,\"resultData\":{\"isActivate\":\"false\",\"activateDay\":\"\"}}");
        http.answer(C.getActivityAdvertise, "{\"isSuccess\":true,\"resultData\":{\"versionName\":\"省钱任务\",\"activitys\":[]}}");
        OilSaveActivity a = Robolectric.buildActivity(OilSaveActivity.class).setup().get();   // as the home's functions open it: no extras
        awaitNth(http, 3);

        assertEquals(OilcardTesting.MEMBER, http.find(C.detailAndConsumeinfo).param("memberId"));
        ViewPager pager = a.findViewById(R.id.oilBack_vp);
        // The pager holds one page per card plus a final add-a-card page. With no cards only that
        // page is left.
        assertEquals(2, pager.getAdapter().getCount());            // the card and the add-a-card page
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("河南", text(page, R.id.oilback_oilcard_city));
        // The 19 digits are grouped 4-4-4-4-3.
        assertEquals("1000 1141 0000 0000 001", text(page, R.id.oilback_oilcard_num));
        assertEquals("3月", text(page, R.id.oilback_month));
        assertEquals("¥ 3.2", text(page, R.id.oilback_month_money));
        assertEquals("¥ 12.5", text(page, R.id.oilback_all_money));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_top_tips).getVisibility());

        page.findViewById(R.id.oilback_month_money_rl).performClick();
        Intent bill = next(a);
        assertEquals(OilBillActivity.class.getName(), bill.getComponent().getClassName());
        // num is the index of the card whose sum was tapped.
        assertEquals(0, bill.getIntExtra("num", -1));
    }

    @Test
    public void actionsForHenanCardsAreGreyedForOtherCardsAndSumsFollowTheCardType() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.detailAndConsumeinfo, cards(card(BEIJING, "4"), card(HENAN, "1")));
        http.answer(C.getVipIdentity, "{\"isSuccess\":true,\"resultData\":{\"isActivate\":\"true\",\"activateDay\":\"30\"}}");
        OilSaveActivity a = Robolectric.buildActivity(OilSaveActivity.class).setup().get();
        awaitNth(http, 3);
        ViewPager pager = a.findViewById(R.id.oilBack_vp);
        // A BEIJING sub card invites an upgrade, while an unchecked HENAN card waits for sync.
        assertEquals("升级享返利", text((View) pager.getAdapter().instantiateItem(pager, 0), R.id.oilback_month_money));
        assertEquals("等待同步", text((View) pager.getAdapter().instantiateItem(pager, 1), R.id.oilback_month_money));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_vip_tip).getVisibility());
        assertTrue(text(a, R.id.tv_vip_term_tip).contains("30天"));

        // BEIJING is on the first page. Its subsidy action is not selected, and clicking it starts
        // nothing.
        assertFalse(((ViewGroup) a.findViewById(R.id.oilBack_butie)).getChildAt(0).isSelected());
        a.findViewById(R.id.oilBack_butie).performClick();        // a Beijing card: no subsidy
        assertNull(next(a));
        pager.setCurrentItem(1);
        RecordingInterceptor.enableBoundClicks();
        a.findViewById(R.id.oilBack_butie).performClick();
        Intent bill = next(a);
        assertEquals(OilBillActivity.class.getName(), bill.getComponent().getClassName());
        // The HENAN entry opens the bill without num. The bill then picks its card itself, as when
        // it is opened with no extras.
        assertFalse(bill.hasExtra("num"));
    }

    @Test
    public void withoutCardsTheGuideOpensOnceAndAFailedListLeavesTheAddPage() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.detailAndConsumeinfo, cards());
        http.answer(C.getVipIdentity, "{\"isSuccess\":true,\"resultData\":{\"isActivate\":\"true\",\"activateDay\":\"120\"}}");
        OilSaveActivity a = Robolectric.buildActivity(OilSaveActivity.class).setup().get();
        awaitNth(http, 3);
        // An activateDay of 120, more than 90, shows the top tips. With 30, the VIP tip shows
        // instead and names the days.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_top_tips).getVisibility());   // more than 90 days left
        assertEquals(1, ((ViewPager) a.findViewById(R.id.oilBack_vp)).getAdapter().getCount());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The guide's confirm opens the online application page with C.onLineBanka as its url.
        guide.findViewById(R.id.oilcard_dailog_yindao_sure).performClick();
        Intent apply = next(a);
        assertEquals(C.onLineBanka, apply.getStringExtra("url"));

        http.answer(C.detailAndConsumeinfo, "{\"isSuccess\":false,\"message\":\"系统维护\"}");
        OilSaveActivity failed = Robolectric.buildActivity(OilSaveActivity.class).setup().get();
        // The interceptor counts across both screens. The second screen's three requests make six,
        // and its failure message is toasted as sent.
        awaitNth(http, 6);
        assertEquals("系统维护", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) failed.findViewById(R.id.oilBack_vp)).getAdapter().getCount());
        assertTrue(((ViewGroup) failed.findViewById(R.id.oilBack_butie)).getChildAt(0).isSelected());
    }

    // ---- the oil bag ----

    @Test
    public void theOilBagShowsItsBalanceIncomeAndOutgoings() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.getOilBagInOutRecord, "{\"isSuccess\":true,\"resultData\":{\"ramainMoney\":\"42.50\",\"page\":{\"totalPage\":1,"
                + "\"pageListData\":[{\"addtime\":\"2024-03-01\",\"ext1\":\"加油返利\",\"ext2\":\"\",\"ext3\":\"金水路站\","
                + "\"memberid\":\"M2001\",\"money\":12.50,\"type\":\"0\"}]}}}");
        MineOilBagActivity a = Robolectric.buildActivity(MineOilBagActivity.class).setup().get();   // as oil rebates open it: no extras
        RecordingInterceptor.Recorded income = awaitNth(http, 1);

        // The member id travels in the path, before the query, not as a parameter.
        assertTrue(income.url, income.url.contains("/findOilRecord/" + OilcardTesting.MEMBER + "?"));
        assertEquals("0", income.param("type"));
        assertEquals("1", income.param("currentPage"));
        assertEquals("42.50", text(a, R.id.mine_oil_bag_tv_remainMoney));
        assertEquals(View.GONE, a.findViewById(R.id.oil_bag_page).getVisibility());   // one header: not the other oil bag screen's
        ListView incomes = ((PullToRefreshListView)
                a.findViewById(R.id.mine_oil_bag_income_prlistview)).getRefreshableView();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_oil_bag_income_prlistview).getVisibility());
        View row = incomes.getAdapter().getView(incomes.getHeaderViewsCount(), null, incomes);
        // The income row joins ext1 and ext3 with a hyphen. The money 12.50 shows signed, with two
        // decimals: +¥12.50.
        assertEquals("加油返利-金水路站", text(row, R.id.my_oil_bag_income_list_item_tv_consum));
        assertEquals("+¥12.50", text(row, R.id.my_oil_bag_income_list_item_tv_money));

        http.answer(C.getOilBagInOutRecord, "{\"isSuccess\":true,\"resultData\":{\"ramainMoney\":\"42.50\",\"page\":{\"totalPage\":1,"
                + "\"pageListData\":[{\"addtime\":\"2024-03-05\",\"ext1\":\"\",\"ext2\":\"" + HENAN + "\",\"ext3\":\"\","
                + "\"memberid\":\"M2001\",\"money\":-30.00,\"type\":\"1\"}]}}}");
        a.findViewById(R.id.mine_oil_bag_rl_outcome).performClick();
        RecordingInterceptor.Recorded outgoings = awaitNth(http, 2);
        assertEquals("1", outgoings.param("type"));
        assertEquals("1", outgoings.param("currentPage"));
        assertEquals(View.GONE, a.findViewById(R.id.mine_oil_bag_income_prlistview).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_oil_bag_outcome_prlistview).getVisibility());
        ListView outs = ((PullToRefreshListView)
                a.findViewById(R.id.mine_oil_bag_outcome_prlistview)).getRefreshableView();
        assertEquals(1, outs.getAdapter().getCount() - outs.getHeaderViewsCount() - outs.getFooterViewsCount());
        View out = outs.getAdapter().getView(outs.getHeaderViewsCount(), null, outs);
        // The outgoing row shows the last four digits of the card in ext2. HENAN ends in 0001, and
        // -30.00 shows as -¥30.00.
        assertEquals("尾号0001", text(out, R.id.my_oil_bag_outcome_list_item_tv_oilCardNum));
        assertEquals("-¥30.00", text(out, R.id.my_oil_bag_outcome_list_item_tv_money));

        a.findViewById(R.id.mine_oil_bag_ll_outcome).performClick();
        Intent cashOut = next(a);
        assertEquals(OilOutActivity.class.getName(), cashOut.getComponent().getClassName());
        // The balance is passed on as the shown string.
        assertEquals("42.50", cashOut.getStringExtra("remainMoney"));
    }

    @Test
    public void anEmptyBagShowsNoRecordsAndAZeroBalance() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        http.answer(C.getOilBagInOutRecord, "{\"isSuccess\":true,\"resultData\":{\"ramainMoney\":\"\",\"page\":{\"totalPage\":0,\"pageListData\":[]}}}");
        MineOilBagActivity a = Robolectric.buildActivity(MineOilBagActivity.class).setup().get();
        awaitNth(http, 1);
        // An empty ramainMoney is shown as 0.00, not left blank.
        assertEquals("0.00", text(a, R.id.mine_oil_bag_tv_remainMoney));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_oil_bag_ll_wujilu).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mine_oil_bag_income_prlistview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mine_oil_bag_outcome_prlistview).getVisibility());
    }

    // ---- one card ----

    @Test
    public void aCardsDetailsAreShownAndTheCardIsUnbound() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        // as oil rebates open it for the shown card
        Intent open = new Intent(app(), OilCardActivity.class).putExtra("ownerName", "张三").putExtra("oilCardNumber", HENAN)
                .putExtra("banKaDate", "2023-05-01").putExtra("allCost", "800").putExtra("allOil", "120")
                .putExtra("allRebate", "12.5").putExtra("cardType", "3");
        OilCardActivity a = Robolectric.buildActivity(OilCardActivity.class, open).setup().get();
        assertEquals("张三", text(a, R.id.oil_card_tv_name));
        assertEquals("1000 1141 0000 0000 001", text(a, R.id.oil_card_tv_oilCardNum));
        assertEquals("2023-05-01", text(a, R.id.oil_card_tv_bnakaDate));
        assertEquals("¥800", text(a, R.id.oil_card_tv_leijixiaofei));
        assertEquals("120L", text(a, R.id.oil_card_tv_leijijiayou));
        assertEquals("¥12.5", text(a, R.id.oil_card_tv_leijifanli));

        http.answer(C.unBind, "{\"isSuccess\":true,\"message\":\"\"}");
        a.findViewById(R.id.oil_card_tv_delete_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oilcard_dailog_tv_queding).performClick();
        RecordingInterceptor.Recorded sent = awaitNth(http, 1);
        assertEquals(HENAN, sent.param("cardNo"));
        assertEquals(OilcardTesting.MEMBER, sent.param("memberId"));
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cardsAwaitingCheckShowZerosAndARefusedUnbindKeepsTheScreen() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        Intent open = new Intent(app(), OilCardActivity.class).putExtra("ownerName", "张三").putExtra("oilCardNumber", HENAN)
                .putExtra("banKaDate", "2023-05-01").putExtra("allCost", "800").putExtra("allOil", "120")
                .putExtra("allRebate", "12.5").putExtra("cardType", "1");
        OilCardActivity unchecked = Robolectric.buildActivity(OilCardActivity.class, open).setup().get();
        // cardType "1" shows 未知 and zeros whatever the extras carry.
        assertEquals("未知", text(unchecked, R.id.oil_card_tv_bnakaDate));
        assertEquals("¥0", text(unchecked, R.id.oil_card_tv_leijixiaofei));
        assertEquals("0L", text(unchecked, R.id.oil_card_tv_leijijiayou));
        assertEquals("¥0", text(unchecked, R.id.oil_card_tv_leijifanli));

        // A sub card with an empty allCost and no allOil shows zeros for them. Its date and rebate
        // still come from the extras.
        open.putExtra("cardType", "4").putExtra("allCost", "").removeExtra("allOil");
        OilCardActivity sub = Robolectric.buildActivity(OilCardActivity.class, open).setup().get();
        assertEquals("2023-05-01", text(sub, R.id.oil_card_tv_bnakaDate));
        assertEquals("¥0", text(sub, R.id.oil_card_tv_leijixiaofei));
        assertEquals("0L", text(sub, R.id.oil_card_tv_leijijiayou));
        assertEquals("¥12.5", text(sub, R.id.oil_card_tv_leijifanli));

        http.answer(C.unBind, "{\"isSuccess\":false,\"message\":\"卡有余额\"}");
        sub.findViewById(R.id.oil_card_tv_delete_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oilcard_dailog_tv_queding).performClick();
        awaitNth(http, 1);
        // A refused unbind toasts a fixed 删除失败! rather than the server's message, and the screen
        // stays open.
        assertEquals("删除失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(sub.isFinishing());
    }

    // ---- the bound cards list ----

    @Test
    public void boundCardsAreListedWithTheAddEntry() throws Exception {
        // The argument is the signed-in member's bound cards. The list screen asks the server only
        // when it is not empty, as the next test shows.
        RecordingInterceptor http = OilcardTesting.signedIn("[{\"scardid\":\"" + HENAN + "\"},{\"scardid\":\"" + BEIJING + "\"}]");
        http.answer(C.selOilListData, "{\"code\":\"000\",\"message\":\"\",\"oillist\":["
                + "{\"owner\":\"张三\",\"monthTotle\":\"0\",\"scardid\":\"" + HENAN + "\",\"defaultFlag\":\"1\",\"dealTime\":\"\",\"dealMoney\":\"\",\"oilCount\":\"\",\"totle\":\"0\"},"
                + "{\"owner\":\"李四\",\"monthTotle\":\"0\",\"scardid\":\"" + BEIJING + "\",\"defaultFlag\":\"0\",\"dealTime\":\"\",\"dealMoney\":\"\",\"oilCount\":\"\",\"totle\":\"0\"}]}");
        OilCardListActivity a = Robolectric.buildActivity(OilCardListActivity.class).setup().get();   // as the card info opens it: no extras
        awaitNth(http, 1);

        ListView list = a.findViewById(R.id.oilCard_listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // The add entry shows while fewer than three cards are bound. At three it is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.oil_not_txt).getVisibility());   // fewer than three: another may be added
        a.findViewById(R.id.oil_not_txt).performClick();
        Intent add = next(a);
        assertEquals(AddOilActivity.class.getName(), add.getComponent().getClassName());
        // The add screen is told it came from "home".
        assertEquals("home", add.getStringExtra("tag"));
    }

    @Test
    public void noBoundCardAsksNothingThreeHideTheAddEntryAndAFailureIsTold() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn("[]");
        OilCardListActivity none = Robolectric.buildActivity(OilCardListActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.oil_not_txt).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.oilCard_listView).getVisibility());
        Thread.sleep(100);
        assertTrue(http.requests().isEmpty());

        // Signing in again returns a fresh interceptor, so its count starts at zero. Only the
        // number of cards matters here, not their ids.
        http = OilcardTesting.signedIn("[{\"scardid\":\"1\"},{\"scardid\":\"2\"},{\"scardid\":\"3\"}]");
        http.answer(C.selOilListData, "{\"code\":\"001\",\"message\":\"会话过期\"}");
        OilCardListActivity three = Robolectric.buildActivity(OilCardListActivity.class).setup().get();
        awaitNth(http, 1);
        assertEquals(View.GONE, three.findViewById(R.id.oil_not_txt).getVisibility());
        // A failed code toasts the server's message as sent.
        assertEquals("会话过期", ShadowToast.getTextOfLatestToast());
    }
}
