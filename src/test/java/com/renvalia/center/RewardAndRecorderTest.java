package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.intent;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.MyCRecorderAdd;
import com.renvalia.center.ui.MyCouponActivity;
import com.renvalia.center.ui.MyCRecorderChangePhoneCode;
import com.renvalia.center.ui.MyRewardActivity;
import com.renvalia.center.ui.MyRewardGoods;
import com.renvalia.center.ui.MyRewardRecordActivity;
import com.renvalia.center.ui.MyRewardSuccess;
import com.renvalia.center.ui.TreasureListInfo;
import com.renvalia.connect.C;
import com.renvalia.main.MainActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.MyOrderActivity;
import com.renvalia.shop.ui.ShoppingAddressSelectList;
import com.renvalia.startLogin.StartActivity;
import com.renvalia.testing.RecordingInterceptor;
import com.renvalia.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rewards (the record, claiming, exchanging a collected prize), a draw notice's page, the car-owner card's phone check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardAndRecorderTest {

    /** Screens that answer from their own threads: run the main looper until the condition holds (at most 5 s). */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean stored(String key, String value) {
        return value.equals(MySharedData.sharedata_ReadString(RuntimeEnvironment.getApplication(), key));
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String record(String id, String received, String prizes) {
        return "{\"awardRecordID\":\"" + id + "\",\"isReceived\":\"" + received + "\",\"timestamp\":\"\",\"prizes\":[" + prizes + "]}";
    }

    private static String records(String... rows) {
        return "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"records\":[" + String.join(",", rows) + "]}}";
    }

    private static MyRewardRecordActivity openRecord(RecordingInterceptor http, Intent start) {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "driverFilesId", "D9");
        MyRewardRecordActivity a = Robolectric.buildActivity(MyRewardRecordActivity.class, start).setup().get();
        idle();
        return a;
    }

    /** The user's pull up at the list's end (the layout's load-more listener, as the pull reaches it). */
    private static void pullUp(MyRewardRecordActivity a) throws ReflectiveOperationException {
        SmartRefreshLayout layout = a.findViewById(R.id.reward_record_sm);
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(layout)).onLoadMore(layout);
        idle();
    }

    private static View row(MyRewardRecordActivity a, int i) {
        ListView lv = a.findViewById(R.id.reward_record_lv);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theRecordIsReadPageByPageUntilAnEmptyPageAndARefreshStartsAgain() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.getRewardrRecord, records(
                record("A1", "true", "{\"name\":\"加油金\",\"count\":\"3\"},{\"name\":\"积分\",\"count\":\"1\"},{\"name\":\"洗车券\",\"count\":\"\"}"),
                record("A2", "false", "")));
        MyRewardRecordActivity a = openRecord(http, intent(MyRewardRecordActivity.class)); // as MyRewardActivity opens it
        String url = http.last().url;
        assertTrue(url, url.contains("driverFileID=D9&pageNumber=0"));
        assertEquals(2, ((ListView) a.findViewById(R.id.reward_record_lv)).getAdapter().getCount());
        assertEquals("完成打卡记录获得：加油金×3、积分、洗车券", text(row(a, 0), R.id.rrecord_item_green_content));
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.rrecord_item_red_ll).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.rrecord_item_green_ll).getVisibility());

        http.answer(C.getRewardrRecord, records());
        pullUp(a);
        assertTrue(http.last().url.contains("pageNumber=1"));
        assertEquals(2, ((ListView) a.findViewById(R.id.reward_record_lv)).getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.reward_record_no_data).getVisibility());

        int sent = http.requests().size();
        pullUp(a);                                  // the end was reached: nothing more is asked
        assertEquals(sent, http.requests().size());
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());

        ((SmartRefreshLayout) a.findViewById(R.id.reward_record_sm)).autoRefresh();   // the user's pull down
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(http.last().url.contains("pageNumber=0"));
        assertEquals(sent + 1, http.requests().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.reward_record_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.reward_record_sm).getVisibility());
    }

    @Test
    public void aRecordOpenedFromAPushGoesHomeOnBackAndAFailureIsTold() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.getRewardrRecord, "{\"isSuccess\":false,\"message\":\"司机档案不存在\",\"resultData\":null}");
        MyRewardRecordActivity a = openRecord(http, intent(MyRewardRecordActivity.class).putExtra("AppNotRunning", true));
        assertEquals("司机档案不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.reward_record_no_data).getVisibility());

        a.findViewById(R.id.common_title_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnclaimedRewardIsDrawnItsPrizeShownAndAFailedDrawIsTold() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.getRewardrRecord, records(record("A1", "false", ""), record("A2", "false", "")));
        MyRewardRecordActivity a = openRecord(http, intent(MyRewardRecordActivity.class));

        http.answer(C.drawReward, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"awardRecordID\":\"A1\",\"prizes\":["
                + "{\"prizeType\":\"4\",\"prizeName\":\"5元加油金\",\"prizeCount\":\"2\"},{\"prizeType\":\"5\",\"prizeName\":\"10积分\",\"prizeCount\":\"1\"}]}}");
        row(a, 0).findViewById(R.id.rrecord_item_red_award).performClick();
        idle();
        String url = http.last().url;
        assertTrue(url, url.contains(C.drawReward + "driverFileID=D9&awardRecordID=A1"));
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertEquals("恭喜你，获得加油金 !", text(box.getWindow().getDecorView(), R.id.reward_box_title));
        assertEquals("5", text(box.getWindow().getDecorView(), R.id.reward_box_content));
        View claimed = row(a, 0);
        assertEquals(View.VISIBLE, claimed.findViewById(R.id.rrecord_item_green_ll).getVisibility());
        assertEquals("完成打卡记录获得：5元加油金×2、10积分", text(claimed, R.id.rrecord_item_green_content));

        http.answer(C.drawReward, "{\"isSuccess\":false,\"message\":\"今日已领取\"}");
        row(a, 1).findViewById(R.id.rrecord_item_red_award).performClick();
        idle();
        assertEquals("今日已领取", ShadowToast.getTextOfLatestToast());
        assertTrue(!box.isShowing());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.rrecord_item_red_ll).getVisibility());
    }

    private static MyRewardGoods goodsWithAddress(RecordingInterceptor http) {
        // a real prize whose fragments are all collected: its tile on my prizes opens the exchange
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "driverFilesId", "D9");
        http.answer(C.getReward, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageNumber\":\"0\",\"prizes\":[{\"prizeName\":\"车模\","
                + "\"prizeType\":\"1\",\"isDebris\":\"true\",\"ownCount\":\"4\",\"driverFileID\":\"D9\",\"receivedPrizeID\":\"R5\","
                + "\"description\":\"1:64 合金\",\"prizeImg\":\"\",\"debrisInfo\":{\"exchangeCount\":\"3\"}}]}}");
        MyRewardActivity prizes = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        idle();
        GridView grid = prizes.findViewById(R.id.rewards_grid);
        View full = grid.getAdapter().getView(0, null, grid);
        assertEquals("3", text(full, R.id.reward_item_suipian_ownCount));     // 4 of 3: a full set and one more
        assertEquals("1", text(grid.getAdapter().getView(1, null, grid), R.id.reward_item_suipian_ownCount));
        full.findViewById(R.id.reward_item_duihuan_rel).performClick();
        Intent start = shadowOf(prizes).getNextStartedActivity();
        assertEquals(MyRewardGoods.class.getName(), start.getComponent().getClassName());
        MyRewardGoods a = Robolectric.buildActivity(MyRewardGoods.class, start).setup().get();
        a.findViewById(R.id.reward_goods_exchange).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.reward_goods_address_ll).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ShoppingAddressSelectList.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, 1, new Intent().putExtra("id", "AD3").putExtra("name", "李四")
                .putExtra("mobile", "13900000000").putExtra("area", "郑州市").putExtra("detailAddress", "聚源路1号"));
        assertEquals("郑州市聚源路1号", ((TextView) a.findViewById(R.id.reward_goods_address_info)).getText().toString());
        assertEquals("车模", ((TextView) a.findViewById(R.id.reward_goods_name)).getText().toString());
        return a;
    }

    @Test
    public void aPrizeIsExchangedToTheChosenAddressAndTheSuccessPageLeadsToTheOrders() {
        RecordingInterceptor http = signedIn();
        MyRewardGoods goods = goodsWithAddress(http);
        assertNull(http.find(C.getRewardrExchange));
        http.answer(C.getRewardrExchange, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":\"\"}");
        goods.findViewById(R.id.reward_goods_exchange).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.getRewardrExchange);
        assertEquals("POST", sent.method);
        assertEquals(CenterTesting.MEMBER, sent.param("userId"));
        assertEquals("D9", sent.param("driverFileId"));
        assertEquals("AD3", sent.param("addressId"));
        assertEquals("R5", sent.param("receivedPrizedId"));
        assertEquals(2, http.requests().stream().filter(r -> r.url.contains(C.getReward)).count());   // my prizes reloaded
        Intent done = shadowOf(goods).getNextStartedActivity();
        assertEquals(MyRewardSuccess.class.getName(), done.getComponent().getClassName());
        assertTrue(goods.isFinishing());

        MyRewardSuccess success = Robolectric.buildActivity(MyRewardSuccess.class, done).setup().get();
        assertEquals("您可以在“我的订单”中查看", ((TextView) success.findViewById(R.id.reward_success_txt)).getText().toString());
        success.findViewById(R.id.reward_success_look).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void aCollectedCouponIsExchangedInPlaceAndAnExchangedOneOpensMyCoupons() {
        RecordingInterceptor http = signedIn();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "driverFilesId", "D9");
        http.answer(C.getReward, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageNumber\":\"0\",\"prizes\":["
                + "{\"prizeName\":\"洗车券\",\"prizeType\":\"3\",\"isDebris\":\"true\",\"ownCount\":\"2\",\"receivedPrizeID\":\"R8\",\"debrisInfo\":{\"exchangeCount\":\"2\"}},"
                + "{\"prizeName\":\"保养券\",\"prizeType\":\"3\",\"isDebris\":\"false\",\"ownCount\":\"1\",\"debrisInfo\":{}}]}}");
        http.answer(C.getRewardrExchange, "{\"isSuccess\":true,\"message\":\"\"}");
        MyRewardActivity prizes = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        idle();
        GridView grid = prizes.findViewById(R.id.rewards_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.reward_item_duihuan_rel).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.getRewardrExchange);
        assertEquals("D9", sent.param("driverFileId"));
        assertEquals("R8", sent.param("receivedPrizedId"));
        assertEquals("", sent.param("addressId"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(prizes).getNextStartedActivity());
        assertEquals(2, http.requests().stream().filter(r -> r.url.contains(C.getReward)).count());   // reloaded

        View exchanged = grid.getAdapter().getView(1, null, grid);
        assertEquals("已兑换", text(exchanged, R.id.reward_item_name_init));
        exchanged.findViewById(R.id.reward_item_look_rel).performClick();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(prizes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedExchangeStaysWithTheServersWord() {
        RecordingInterceptor http = signedIn();
        MyRewardGoods goods = goodsWithAddress(http);
        http.answer(C.getRewardrExchange, "{\"isSuccess\":false,\"message\":\"碎片不足\",\"resultData\":\"\"}");
        goods.findViewById(R.id.reward_goods_exchange).performClick();
        idle();
        assertEquals("碎片不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods).getNextStartedActivity());
        assertTrue(!goods.isFinishing());
    }

    @Test
    public void aDrawNoticeShowsTheServersArticleAndSharesIt() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.drivertreasureinfo + "tid=", "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"tinfolist\":["
                + "{\"staticUrl\":\"/news/I2.html\",\"titleImg\":\"\",\"title\":\"再开奖（更新）\",\"infodate\":\"2024-03-03\"}]}}");
        // what TreasureList sends for its second item
        Intent start = intent(TreasureListInfo.class).putExtra("typedesc", "详情").putExtra("content", "<p>二</p>")
                .putExtra("infodate", "2024-03-02").putExtra("infoid", "I2").putExtra("infotype", "3")
                .putExtra("origin", "车人宝").putExtra("title", "再开奖").putExtra("titleImg", "");
        TreasureListInfo a = Robolectric.buildActivity(TreasureListInfo.class, start).setup().get();
        awaitRequest(http, C.drivertreasureinfo);
        assertTrue(http.last().url, http.last().url.contains("tid=I2&type=3"));
        assertEquals("详情", ((TextView) a.findViewById(R.id.title1)).getText().toString());
        assertEquals("再开奖（更新）", ((TextView) a.findViewById(R.id.title2)).getText().toString());
        assertEquals("2024-03-03", ((TextView) a.findViewById(R.id.treasureinfo_time)).getText().toString());
        WebView web = a.findViewById(R.id.treasureinfo_webview);
        assertEquals(C.conUrl + "/news/I2.html", shadowOf(web).getLastLoadedUrl());

        a.findViewById(R.id.news_share).performClick();
        idle();
        a.findViewById(R.id.share_wxq).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(C.conUrl + "/news/I2.html", share.getStringExtra("url"));
        assertEquals("再开奖（更新）", share.getStringExtra("desc"));
        idle();
        assertNull(a.findViewById(R.id.share_wxq));   // the panel closed itself
    }

    @Test
    public void aNoticeTheServerRefusesKeepsTheListsHeaderAndFromAPushBackStartsTheApp() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.drivertreasureinfo + "tid=", "{\"isSuccess\":false,\"message\":\"资讯已下线\"}");
        TreasureListInfo a = Robolectric.buildActivity(TreasureListInfo.class, intent(TreasureListInfo.class)
                .putExtra("typedesc", "详情").putExtra("infoid", "I9").putExtra("infotype", "3").putExtra("title", "旧闻")
                .putExtra("AppNotRunning", true)).setup().get();
        awaitRequest(http, C.drivertreasureinfo);
        assertEquals("资讯已下线", ShadowToast.getTextOfLatestToast());
        assertEquals("详情", ((TextView) a.findViewById(R.id.title1)).getText().toString());
        assertNull(shadowOf((WebView) a.findViewById(R.id.treasureinfo_webview)).getLastLoadedUrl());

        a.findViewById(R.id.treasureinfo_back).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static MyCRecorderChangePhoneCode phoneCheck(String card) {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues user = new ContentValues();
        user.put("cardid", CenterTesting.MEMBER);
        user.put("mobild", "13812345678");
        UserInfoService.getInstance(app).addUserInfo(user);
        Intent start = intent(MyCRecorderChangePhoneCode.class);
        if (card != null) start.putExtra("cardinfo", card);
        return Robolectric.buildActivity(MyCRecorderChangePhoneCode.class, start).setup().get();
    }

    @Test
    public void theStoredPhoneGetsACodeAndTheCheckedCodeLeadsToTheCardWithItsDetails() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.randomcode, "{\"isSuccess\":true,\"message\":\"SK1\",\"resultData\":{\"randKey\":\"RK7\"}}");
        http.answer(C.yanzhengcode, "{\"isSuccess\":true,\"message\":\"\"}");
        String card = "{\"cardOwner\":\"张三\",\"cardid\":\"6222000011112456\"}";
        MyCRecorderChangePhoneCode a = phoneCheck(card);
        assertEquals("138****5678", ((TextView) a.findViewById(R.id.broker_code_phone_num_tv)).getText().toString());

        a.findViewById(R.id.broker_code_ll_getVerifCode).performClick();
        assertEquals("13812345678", awaitRequest(http, C.randomcode).param("phone"));
        until(() -> stored("randKey", "RK7"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(!a.findViewById(R.id.broker_code_ll_getVerifCode).isClickable());   // counting down
        assertTrue(((TextView) a.findViewById(R.id.broker_code_verifCode_tv)).getText().toString().endsWith("秒后重新获取"));

        ((EditText) a.findViewById(R.id.broker_code_num)).setText("246810");
        a.findViewById(R.id.broker_code_ll_next).performClick();
        until(a::isFinishing);
        RecordingInterceptor.Recorded check = http.find(C.yanzhengcode);
        assertEquals("RK7", check.param("randKey"));
        assertEquals("246810", check.param("randValue"));
        assertEquals("验证手机成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCRecorderAdd.class.getName(), next.getComponent().getClassName());
        assertEquals(card, next.getStringExtra("cardinfo"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyOrWrongCodeStaysOnThePhoneCheck() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.yanzhengcode, "{\"isSuccess\":false,\"message\":\"验证码错误\"}");
        MyCRecorderChangePhoneCode a = phoneCheck(null);
        a.findViewById(R.id.broker_code_ll_next).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(http.requests().isEmpty());

        ((EditText) a.findViewById(R.id.broker_code_num)).setText("111111");
        a.findViewById(R.id.broker_code_ll_next).performClick();
        until(() -> toasted("验证码错误"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!a.isFinishing());
    }
}
