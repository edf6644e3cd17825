package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitNth;
import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.intent;
import static com.renvalia.center.CenterTesting.signedIn;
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.center.annualcard.AnnualCardRightsActivity;
import com.renvalia.center.annualcard.MealNextListActivity;
import com.renvalia.center.ui.ConsumCodeInfoActivity;
import com.renvalia.center.ui.ConsumeCodeActivity;
import com.renvalia.center.ui.TaoCanTypeActivity;
import com.renvalia.connect.C;
import com.renvalia.near.ui.ExploreNearbyActivity;
import com.renvalia.near.ui.FuwuShangActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.testing.RecordingInterceptor;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A service-package card's services and records, the annual card's rights, and the consumption
 * codes: one list and one detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardAndCodeTest {

    // ---- One service-package card (TaoCanTypeActivity, opened from a row of MineTaoCanActivity) ----

    private static final String PACKAGES = "{\"isSuccess\":true,\"message\":\"\",\"resultData\":["
            + "{\"itemId\":\"I1\",\"itemName\":\"精洗\",\"total\":\"12\",\"useableNumber\":\"9\"},"
            + "{\"itemId\":\"I2\",\"itemName\":\"打蜡\",\"total\":\"999\",\"useableNumber\":\"0\"}]}";

    /** What MineTaoCanActivity sends for a row of the active list. */
    private static Intent activeCard() {
        // validDate carries a time. The card face shows only the date, while the detail URL gets
        // the whole value.
        return intent(TaoCanTypeActivity.class).putExtra("bindId", "B1").putExtra("consumeCode", "123456789012")
                .putExtra("storeId", "S1").putExtra("cardbagLevel", "2").putExtra("cardCode", "NK1")
                .putExtra("validDate", "2025-01-01 00:00:00").putExtra("isActivate", "1");
    }

    @Test
    public void anActiveCardListsItsServicesAndOneOpensItsDetail() {
        RecordingInterceptor http = signedIn();
        http.answer(C.taoCanInfo, PACKAGES);
        TaoCanTypeActivity a = Robolectric.buildActivity(TaoCanTypeActivity.class, activeCard()).setup().get();
        idle();
        assertTrue(http.find(C.taoCanInfo).url.endsWith("/package/info/B1"));
        assertEquals("会员卡号: NK1", text(a, R.id.tao_can_type_tv_hykh));
        assertEquals("有效期至: 2025-01-01", text(a, R.id.tao_can_type_tv_yxqz));
        // An active level "2" card gets this face.
        assertEquals(R.drawable.zhiyou_654, shadowOf(a.findViewById(R.id.tao_can_type_rl_card_bg).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tao_can_type_ll_goUse).getVisibility());

        ListView services = ((PullToRefreshListView) a.findViewById(R.id.tao_can_type_prlistview)).getRefreshableView();
        // Android-PullToRefresh's list holds its loading header at position 0: the first service is at 1.
        int first = services.getHeaderViewsCount();
        assertEquals(2, rowCount(services));
        View row = services.getAdapter().getView(first, null, services);
        assertEquals("精洗", text(row, R.id.card_type_tao_can_info_list_item_tv_item));
        // The count shows useableNumber (9), not total (12).
        assertEquals("9次", text(row, R.id.card_type_tao_can_info_list_item_tv_count));
        // A total of 999 means the service may be used without limit.
        assertEquals("不限次", text(services.getAdapter().getView(first + 1, null, services), R.id.card_type_tao_can_info_list_item_tv_count));

        // The first row, at the position the list reports for it, opens the first service.
        services.performItemClick(row, first, first);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), detail.getComponent().getClassName());
        // The full validDate, space included, goes into the URL unencoded.
        assertEquals(C.childTanCanInfo + "bindId=B1&itemId=I1&isActivate=1&validDate=2025-01-01 00:00:00",
                detail.getStringExtra("url"));
        assertEquals("S1", detail.getStringExtra("storeId"));
        assertEquals("123456789012", detail.getStringExtra("consumeCode"));
    }

    @Test
    public void anExpiredCardIsGreyAndHasNoCodeToUse() {
        RecordingInterceptor http = signedIn();
        http.answer(C.taoCanInfo, PACKAGES);
        // What MineTaoCanActivity sends for a row of the expired list: no code, no store.
        Intent expired = intent(TaoCanTypeActivity.class).putExtra("bindId", "B0").putExtra("cardbagLevel", "3")
                .putExtra("cardCode", "NK0").putExtra("validDate", "2023-01-01").putExtra("isActivate", "0");
        TaoCanTypeActivity a = Robolectric.buildActivity(TaoCanTypeActivity.class, expired).setup().get();
        idle();
        // An inactive level "3" card gets the grey face, and its text and counts turn grey.
        assertEquals(R.drawable.jinlan_grey_654, shadowOf(a.findViewById(R.id.tao_can_type_rl_card_bg).getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#5C5C5C"), ((TextView) a.findViewById(R.id.tao_can_type_tv_hykh)).getCurrentTextColor());
        assertEquals(View.GONE, a.findViewById(R.id.tao_can_type_ll_goUse).getVisibility());
        ListView services = ((PullToRefreshListView) a.findViewById(R.id.tao_can_type_prlistview)).getRefreshableView();
        TextView count = services.getAdapter().getView(services.getHeaderViewsCount(), null, services).findViewById(R.id.card_type_tao_can_info_list_item_tv_count);
        assertEquals(Color.parseColor("#CCCCCC"), count.getCurrentTextColor());

        // Back on the services tab the use button stays hidden.
        a.findViewById(R.id.tao_can_type_rl_taoCanInfo).performClick();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.tao_can_type_ll_goUse).getVisibility());
        assertEquals(2, rowCount(services));
    }

    @Test
    public void theUseButtonShowsTheCardsCodeInGroupsOfThree() {
        RecordingInterceptor http = signedIn();
        http.answer(C.taoCanInfo, PACKAGES);
        TaoCanTypeActivity a = Robolectric.buildActivity(TaoCanTypeActivity.class, activeCard()).setup().get();
        idle();
        a.findViewById(R.id.tao_can_type_ll_goUse).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        // The 12-digit code is split into four groups of three.
        assertEquals("123 456 789 012", ((TextView) code.findViewById(R.id.consum_code_tv_erweima)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.consum_code_iv_erweima)).getDrawable()).getBitmap());
        code.findViewById(R.id.consum_code_use_dialog_rl_delete).performClick();
        assertFalse(code.isShowing());
    }

    @Test
    public void recordsAreFetchedForTheCardAndTheLastPageSendsNoMore() {
        RecordingInterceptor http = signedIn();
        http.answer(C.taoCanInfo, PACKAGES);
        http.answer(C.consumRecord, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageTotal\":1,\"content\":["
                + "{\"logTime\":\"2024-05-01 10:30:45\",\"storeId\":\"S1\",\"storeName\":\"汉口店\",\"logCardbagItemnum\":\"2\","
                + "\"logCardbagItemid\":\"I1\",\"logCardbagItemname\":\"精洗\"}]}}");
        TaoCanTypeActivity a = Robolectric.buildActivity(TaoCanTypeActivity.class, activeCard()).setup().get();
        idle();
        a.findViewById(R.id.tao_can_type_rl_consumRecord).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.consumRecord);
        assertEquals("B1", sent.param("bindId"));
        // Records are paged from 0.
        assertEquals("0", sent.param("page"));
        assertEquals(View.GONE, a.findViewById(R.id.tao_can_type_ll_goUse).getVisibility());
        PullToRefreshListView records = a.findViewById(R.id.consum_record_type_prlistview);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tao_can_type_prlistview).getVisibility());
        ListView rows = records.getRefreshableView();
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The seconds are dropped from logTime.
        assertEquals("2024-05-01 10:30", text(row, R.id.card_type_consum_record_list_item_tv_consumTime));
        assertEquals("汉口店", text(row, R.id.card_type_consum_record_list_item_tv_shop));
        assertEquals("2次", text(row, R.id.card_type_consum_record_list_item_tv_consumCount));

        // One page in all: pulling up for more only says so.
        pull(records, -800);
        // pageTotal is 1, so the pull sends no second request.
        assertEquals(1, count(http, C.consumRecord));
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAnswerShowsTheNoDataViewAndAFailedOneOnlyClosesTheLoadingDialog() {
        RecordingInterceptor http = signedIn();
        http.answer(C.taoCanInfo, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":[]}");
        http.answer(C.consumRecord, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageTotal\":0,\"content\":[]}}");
        TaoCanTypeActivity a = Robolectric.buildActivity(TaoCanTypeActivity.class, activeCard()).setup().get();
        idle();
        // An empty service list shows the no-data view in place of the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tao_can_type_ll_noData).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tao_can_type_prlistview).getVisibility());
        a.findViewById(R.id.tao_can_type_rl_consumRecord).performClick();
        idle();
        // The records tab shows the same no-data view for an empty page.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tao_can_type_ll_noData).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.consum_record_type_prlistview).getVisibility());

        // The first activity's request is still recorded, so a second activity built after this
        // failure brings the count to 2.
        http.fail(C.taoCanInfo, new java.net.SocketTimeoutException("timeout"));
        TaoCanTypeActivity failed = Robolectric.buildActivity(TaoCanTypeActivity.class, activeCard()).setup().get();
        idle();
        assertEquals(2, count(http, C.taoCanInfo));
        // Every dialog shown in the test must be closed, so the loading dialog cannot be left open
        // after a failure.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // A failure leaves the no-data view hidden; only an empty answer shows it.
        assertEquals(View.GONE, failed.findViewById(R.id.tao_can_type_ll_noData).getVisibility());
    }

    // ---- The annual card's rights (AnnualCardRightsActivity; nothing in the app starts it, it reads no extras) ----

    private static final String CARDS = "{\"isSuccess\":true,\"message\":\"\",\"resultData\":["
            + "{\"bindId\":11,\"cardCode\":\"NK1\",\"cardbagLevel\":1,\"consumeCode\":\"C11\",\"isActivate\":1,\"storeId\":5,"
            + "\"validDate\":\"2025-01-01 00:00:00\"},"
            + "{\"bindId\":12,\"cardCode\":\"NK2\",\"cardbagLevel\":3,\"consumeCode\":\"C12\",\"isActivate\":0,\"storeId\":6,"
            + "\"validDate\":\"2023-06-30 00:00:00\"}]}";
    private static final String MEALS = "{\"isSuccess\":true,\"message\":\"\",\"resultData\":["
            + "{\"cardbagName\":\"洗车\",\"cardbagImg\":\"\",\"describe\":\"\",\"serviceType\":\"wash\"},"
            + "{\"cardbagName\":\"保养\",\"cardbagImg\":\"\",\"describe\":\"到店使用\",\"serviceType\":\"keep\"}]}";

    @Test
    public void theFirstCardsPackagesAreShownAndOneOpensItsItems() {
        RecordingInterceptor http = signedIn();
        http.answer(C.mineTaoCan, CARDS).answer(C.getTaocanItemTypeList, MEALS);
        AnnualCardRightsActivity a = Robolectric.buildActivity(AnnualCardRightsActivity.class).setup().get();
        idle();
        // The card list is asked for the signed-in member.
        assertTrue(http.find(C.mineTaoCan).url.contains("/getMyVipCardList/" + CenterTesting.MEMBER));
        // Item types are asked for the first card, bindId 11, appended directly to the base URL.
        assertTrue(http.find(C.getTaocanItemTypeList).url.startsWith(C.getTaocanItemTypeList + "11?versionName="));
        assertEquals("年卡权益", text(a, R.id.common_title_txt));

        ViewPager cards = a.findViewById(R.id.ancard_vp);
        assertEquals(2, cards.getAdapter().getCount());
        View face = cards.getChildAt(0);
        assertEquals("会员卡号：NK1", text(face, R.id.tv_cardCode_item));
        assertEquals("有效期至：2025-01-01", text(face, R.id.tv_cardTerm_item));
        // Only the expired card shows the overdue label.
        assertEquals(View.GONE, face.findViewById(R.id.img_lable_item).getVisibility());

        RecyclerView meals = a.findViewById(R.id.rv_meal);
        idle();
        assertEquals(2, meals.getAdapter().getItemCount());
        // A description is shown inside full-width brackets.
        assertEquals("（到店使用）", text(meals.getChildAt(1), R.id.tv_meal_subTitle_item));
        // A package with a description opens nothing; one without opens its items.
        meals.getChildAt(1).performClick();
        // Clicking a package that has a description starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        meals.getChildAt(0).performClick();
        Intent items = shadowOf(a).getNextStartedActivity();
        assertEquals(MealNextListActivity.class.getName(), items.getComponent().getClassName());
        // These extras are ints, taken from the numeric JSON fields, unlike the string extras on
        // the package-card screen.
        assertEquals(11, items.getIntExtra("bindId", 0));
        assertEquals(5, items.getIntExtra("storeId", 0));
        // The default is -1 because 0 is a real value: the expired card passes 0.
        assertEquals(1, items.getIntExtra("isActivate", -1));
        assertEquals("C11", items.getStringExtra("consumeCode"));
        assertEquals("wash", items.getStringExtra("serviceType"));
        assertEquals("洗车", items.getStringExtra("title"));
    }

    @Test
    public void theCardTurnedToDecidesWhatIsFetchedAndPassedOn() {
        RecordingInterceptor http = signedIn();
        http.answer(C.mineTaoCan, CARDS).answer(C.getTaocanItemTypeList, MEALS);
        AnnualCardRightsActivity a = Robolectric.buildActivity(AnnualCardRightsActivity.class).setup().get();
        idle();
        ViewPager cards = a.findViewById(R.id.ancard_vp);
        // The expired card shows the overdue label.
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.img_lable_item).getVisibility());

        // Turning to the second card fetches its item types with bindId 12.
        cards.setCurrentItem(1);
        idle();
        assertTrue(http.last().url.startsWith(C.getTaocanItemTypeList + "12?versionName="));
        RecyclerView meals = a.findViewById(R.id.rv_meal);
        assertEquals(2, meals.getAdapter().getItemCount());
        meals.getChildAt(0).performClick();
        Intent items = shadowOf(a).getNextStartedActivity();
        assertEquals(12, items.getIntExtra("bindId", 0));
        assertEquals(6, items.getIntExtra("storeId", 0));
        assertEquals(0, items.getIntExtra("isActivate", -1));
        assertEquals("C12", items.getStringExtra("consumeCode"));

        // On the records tab, turning the card fetches that card's first page afresh.
        http.answer(C.consumRecord, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageTotal\":1,\"content\":["
                + "{\"logTime\":\"2024-05-01 10:30:45\",\"storeName\":\"汉口店\",\"logCardbagItemname\":\"精洗\","
                + "\"logCardbagItemnum\":\"1\",\"itemUnit\":\"次\"}]}}");
        a.findViewById(R.id.rl_consume).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.last();
        assertTrue(sent.url.startsWith(C.consumRecord));
        assertEquals("12", sent.param("bindId"));
        assertEquals("0", sent.param("page"));
        // On the records tab, turning back fetches card 11's page 0 again rather than continuing
        // card 12's paging.
        cards.setCurrentItem(0);
        idle();
        sent = http.last();
        assertEquals("11", sent.param("bindId"));
        assertEquals("0", sent.param("page"));
        RecyclerView records = a.findViewById(R.id.rv_consume);
        assertEquals(1, records.getAdapter().getItemCount());
        TextView count = records.getChildAt(0).findViewById(R.id.card_type_consum_record_list_item_tv_consumCount);
        assertEquals("1次", count.getText().toString());
        assertEquals(Color.parseColor("#27C084"), count.getCurrentTextColor());
    }

    @Test
    public void recordsPageUpToTheServersTotalThenOnlySayItIsTheLast() {
        RecordingInterceptor http = signedIn();
        http.answer(C.mineTaoCan, CARDS).answer(C.getTaocanItemTypeList, MEALS);
        http.answer(C.consumRecord, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageTotal\":2,\"content\":["
                + "{\"logTime\":\"2024-05-01 10:30:45\",\"storeName\":\"汉口店\",\"logCardbagItemname\":\"精洗\","
                + "\"logCardbagItemnum\":\"1\",\"itemUnit\":\"次\"}]}}");
        AnnualCardRightsActivity a = Robolectric.buildActivity(AnnualCardRightsActivity.class).setup().get();
        idle();
        a.findViewById(R.id.rl_consume).performClick();
        idle();
        // On this screen the drag goes to the refresh layout around the list, not to the list
        // itself.
        View records = a.findViewById(R.id.srl_consum);
        drag(records, -800);
        assertEquals("1", http.last().param("page"));
        // The same answer serves page 1, so its one row is appended to page 0's row, making 2.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_consume)).getAdapter().getItemCount());

        // At the end of the two records.
        a.findViewById(R.id.rv_consume).scrollBy(0, 100000);
        // The list has already been scrolled to its end, so this drag asks for more.
        drag(records, -800);
        // pageTotal 2 allows pages 0 and 1 only.
        assertEquals(2, count(http, C.consumRecord));
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBuyButtonOpensThePurchasePageOnlyWhenThereAreCards() {
        RecordingInterceptor http = signedIn();
        http.answer(C.mineTaoCan, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":[]}");
        AnnualCardRightsActivity none = Robolectric.buildActivity(AnnualCardRightsActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_empty).getVisibility());
        // With no cards there is no card to ask item types for.
        assertNull(http.find(C.getTaocanItemTypeList));
        none.findViewById(R.id.tv_buyAnCard).performClick();
        idle();
        // With no cards the buy button only shows a toast.
        assertEquals("年卡升级中，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());

        http.answer(C.mineTaoCan, CARDS).answer(C.getTaocanItemTypeList, MEALS);
        AnnualCardRightsActivity some = Robolectric.buildActivity(AnnualCardRightsActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, some.findViewById(R.id.rl_empty).getVisibility());
        some.findViewById(R.id.tv_buyAnCard).performClick();
        Intent buy = shadowOf(some).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(C.buyAnnualCard, buy.getStringExtra("url"));
    }

    @Test
    public void aRefusedCardListShowsTheErrorViewAndRetryAsksAgain() {
        RecordingInterceptor http = signedIn();
        // A refusal shows the error view, even though the request itself succeeded.
        http.answer(C.mineTaoCan, "{\"isSuccess\":false,\"message\":\"系统繁忙\",\"resultData\":null}");
        AnnualCardRightsActivity a = Robolectric.buildActivity(AnnualCardRightsActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.include_default_error_view).getVisibility());
        // The answer is changed before retrying, so the retry can fill the pager.
        http.answer(C.mineTaoCan, CARDS).answer(C.getTaocanItemTypeList, MEALS);
        a.findViewById(R.id.include_btn_error).performClick();
        idle();
        // The retry sends the card list request a second time.
        assertEquals(2, count(http, C.mineTaoCan));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.ancard_vp)).getAdapter().getCount());
    }

    // ---- One consumption code (ConsumCodeInfoActivity; nothing in the app starts it: it reads orderSn and consumCodeState) ----

    private static final String CODE_INFO = "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"isOther\":\"0\","
            + "\"goodsImage\":\"\",\"goodsName\":\"精洗\",\"goodsSpec\":\"五座\",\"goodsPayPrice\":\"39.00\","
            + "\"effectiveDate\":\"2025-01-01\",\"goodsCommonId\":\"G7\",\"busiType\":\"2\",\"storeId\":\"S1\",\"storeIds\":\"S1,S2\","
            + "\"ticketSnVO\":{\"consumeTime\":\"2024-05-01 10:30\",\"ticketSn\":\"123456789012\"},"
            + "\"storeName\":\"汉口店\",\"storeAddress\":\"解放大道1号\",\"distance\":\"1.234\",\"storeTel\":\"02788886666\"}}";

    /**
     * The activity sends its request from a thread of its own, so idling the main looper does not
     * wait for it. The count is taken before building so that sent + 1 names this activity's own
     * request: with 3 already recorded, the wait is for the 4th.
     */
    private static ConsumCodeInfoActivity codeInfo(RecordingInterceptor http, String state) throws InterruptedException {
        Intent open = intent(ConsumCodeInfoActivity.class).putExtra("orderSn", "OS1").putExtra("consumCodeState", state);
        int sent = http.requests().size();
        ConsumCodeInfoActivity a = Robolectric.buildActivity(ConsumCodeInfoActivity.class, open).setup().get();
        // It asks from a thread of its own.
        awaitNth(http, sent + 1);
        return a;
    }

    @Test
    public void anUnusedCodeIsShownWithItsStoreAndOpensItsOtherStores() throws InterruptedException {
        RecordingInterceptor http = signedIn();
        // The stored position under lat_ and lon_ is sent as lat and lng.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "30.5");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "114.3");
        http.answer(C.mineConsumCodeInfo, CODE_INFO);
        ConsumCodeInfoActivity a = codeInfo(http, "0");
        RecordingInterceptor.Recorded sent = http.find(C.mineConsumCodeInfo);
        assertEquals("OS1", sent.param("orderSn"));
        assertEquals("30.5", sent.param("lat"));
        assertEquals("114.3", sent.param("lng"));

        assertEquals("精洗", text(a, R.id.consum_code_info_tv_goodsName));
        assertEquals("五座", text(a, R.id.consum_code_info_tv_consumCodeCondition));
        assertEquals("¥39.00", text(a, R.id.consum_code_info_tv_price));
        assertEquals("有效期至: 2025.01.01", text(a, R.id.consum_code_info_tv_validityTime));
        assertEquals("123 456 789 012", text(a, R.id.consum_code_info_tv_erweima));
        assertNotNull(((ImageView) a.findViewById(R.id.consum_code_info_iv_erweima)).getDrawable());
        // A distance of 1.234 is shown as "1.23km", followed by the address.
        assertEquals("1.23km  |  解放大道1号", text(a, R.id.consum_code_info_tv_addressInfo));
        // The tips stay hidden while isOther is "0".
        assertEquals(View.GONE, a.findViewById(R.id.consum_code_info_ll_tips).getVisibility());

        a.findViewById(R.id.consum_code_info_ll_moreShop).performClick();
        Intent stores = shadowOf(a).getNextStartedActivity();
        assertEquals(FuwuShangActivity.class.getName(), stores.getComponent().getClassName());
        // storeIds, not storeId, is passed on under the extra "storeId".
        assertEquals("S1,S2", stores.getStringExtra("storeId"));
        assertTrue(stores.getBooleanExtra("isVerifShop", false));

        a.findViewById(R.id.consum_code_info_ll_useInstructions).performClick();
        Intent goods = shadowOf(a).getNextStartedActivity();
        // noDiscount is sent empty, and memberId is the signed-in member.
        assertEquals(C.goodsInfoWeb + "goodsCommonId=G7&storeName=汉口店&storeId=S1&busiType=2&select=1&noDiscount=&fromId=shop&memberId="
                + CenterTesting.MEMBER, goods.getStringExtra("url"));
    }

    @Test
    public void theCodesStateDecidesStampTipAndWhatMayBeOpened() throws InterruptedException {
        RecordingInterceptor http = signedIn();
        http.answer(C.mineConsumCodeInfo, CODE_INFO);
        // state -> stamp (0: none), more stores shown, instructions shown, tip
        Object[][] states = {
                {"0", R.drawable.zhang_kuaiguoqi_170, View.VISIBLE, View.VISIBLE, "请在商家消费时使用"},
                {"1", R.drawable.zhang_yishiyong_170, View.GONE, View.VISIBLE, "使用时间: 2024.05.01 10:30"},
                {"-1", R.drawable.zhang_yiguoqi_170, View.VISIBLE, View.GONE, "请在商家消费时使用"},
                {"2", 0, View.VISIBLE, View.VISIBLE, "请在商家消费时使用"}};
        // Each row opens a fresh activity on the same answer. Each row's state code is the
        // assertion message, so a failure names its row.
        for (Object[] s : states) {
            ConsumCodeInfoActivity a = codeInfo(http, (String) s[0]);
            ImageView stamp = a.findViewById(R.id.consum_code_info_iv_consumCode_state);
            // A 0 in the table means no stamp is expected at all.
            if ((int) s[1] == 0) {
                assertEquals(s[0].toString(), View.GONE, stamp.getVisibility());
            } else {
                assertEquals(s[0].toString(), View.VISIBLE, stamp.getVisibility());
                assertEquals(s[0].toString(), (int) s[1], shadowOf(stamp.getDrawable()).getCreatedFromResId());
            }
            assertEquals(s[0].toString(), s[2], a.findViewById(R.id.consum_code_info_ll_moreShop).getVisibility());
            assertEquals(s[0].toString(), s[3], a.findViewById(R.id.consum_code_info_ll_useInstructions).getVisibility());
            assertEquals(s[0].toString(), s[4], text(a, R.id.consum_code_info_tv_consumCode_tips));
        }
    }

    @Test
    public void aFreeUnlimitedCodeElsewhereWithoutLocationUsesTheDefaults() throws InterruptedException {
        RecordingInterceptor http = signedIn();
        // isOther "1" shows the tips, a price of "0" shows 免费, and an empty effectiveDate shows
        // 不限期使用.
        http.answer(C.mineConsumCodeInfo, CODE_INFO.replace("\"isOther\":\"0\"", "\"isOther\":\"1\"")
                .replace("\"39.00\"", "\"0\"").replace("\"2025-01-01\"", "\"\""));
        ConsumCodeInfoActivity a = codeInfo(http, "0");
        RecordingInterceptor.Recorded sent = http.find(C.mineConsumCodeInfo);
        // With no stored position, these fixed coordinates are sent.
        assertEquals("34.809086", sent.param("lat"));
        assertEquals("113.678024", sent.param("lng"));
        assertEquals("免费", text(a, R.id.consum_code_info_tv_price));
        assertEquals("不限期使用", text(a, R.id.consum_code_info_tv_validityTime));
        assertEquals(View.VISIBLE, a.findViewById(R.id.consum_code_info_ll_tips).getVisibility());
    }

    @Test
    public void aRefusedOrFailedDetailShowsNothing() throws InterruptedException {
        RecordingInterceptor http = signedIn();
        http.answer(C.mineConsumCodeInfo, "{\"isSuccess\":false,\"message\":\"订单不存在\",\"resultData\":null}");
        ConsumCodeInfoActivity refused = codeInfo(http, "0");
        // A refusal fills nothing and closes the loading dialog.
        assertEquals("", text(refused, R.id.consum_code_info_tv_goodsName));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An HTTP 500 with an empty body behaves the same as a refusal.
        http.answer(C.mineConsumCodeInfo, 500, "");
        ConsumCodeInfoActivity failed = codeInfo(http, "0");
        assertEquals("", text(failed, R.id.consum_code_info_tv_erweima));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- The member's consumption codes, one shown at a time (ConsumeCodeActivity; nothing in the app starts it, no extras) ----

    private static String codes(int pageTotal, String... names) {
        // Row i gets ticketSn "12345678901" + i and storeIds "Si,Ti". For example, codes(1, "精洗",
        // "打蜡") gives tickets 123456789010 and 123456789011, with stores "S0,T0" and "S1,T1". The
        // single-digit day and the 12-digit ticket only hold for up to 9 names.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"orderId\":\"O").append(names[i]).append("\",\"addTime\":\"2024-05-0").append(i + 1)
                    .append("\",\"goodsName\":\"").append(names[i]).append("\",\"goodsPrice\":\"39\",\"goodsImage\":\"\",\"ticketSn\":\"12345678901")
                    .append(i).append("\",\"storeId\":\"S").append(i).append("\",\"storeIds\":\"S").append(i).append(",T").append(i).append("\"}");
        }
        // pageTotal is sent as a string here, while the records answers send it as a number.
        return "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"pageTotal\":\"" + pageTotal + "\",\"content\":[" + rows + "]}}";
    }

    @Test
    public void theFirstCodeIsShownAndAnotherCanBeChosenAndItsStoresOpened() {
        RecordingInterceptor http = signedIn();
        http.answer(C.myConsumCode, codes(1, "精洗", "打蜡"));
        ConsumeCodeActivity a = Robolectric.buildActivity(ConsumeCodeActivity.class).setup().get();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.myConsumCode);
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        assertEquals("0", sent.param("pageIndex"));
        // Codes are asked 20 at a time from page 0.
        assertEquals("20", sent.param("pageSize"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.consum_code_rl_haveVerifCode).getVisibility());
        assertEquals("精洗", text(a, R.id.consum_code_tv_goodsName));
        assertEquals("123 456 789 010", text(a, R.id.consum_code_tv_erweima));

        a.findViewById(R.id.consum_code_tv_change).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.consum_code_ll_dialog).getVisibility());
        ListView choices = ((PullToRefreshListView) a.findViewById(R.id.consum_code_lv)).getRefreshableView();
        // The row after the header is the second code.
        choices.getAdapter().getView(choices.getHeaderViewsCount() + 1, null, choices).findViewById(R.id.change_consum_code_list_item_iv_choose).performClick();
        a.findViewById(R.id.consum_code_tv_queren).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.consum_code_ll_dialog).getVisibility());
        assertEquals("打蜡", text(a, R.id.consum_code_tv_goodsName));
        assertEquals("2024-05-02", text(a, R.id.consum_code_tv_time));
        assertEquals("123 456 789 011", text(a, R.id.consum_code_tv_erweima));

        a.findViewById(R.id.consum_code_ll_lookFuWuShang).performClick();
        Intent stores = shadowOf(a).getNextStartedActivity();
        assertEquals(FuwuShangActivity.class.getName(), stores.getComponent().getClassName());
        // These are the stores of the second code, the one chosen.
        assertEquals("S1,T1", stores.getStringExtra("storeId"));
        assertTrue(stores.getBooleanExtra("isVerifShop", false));
    }

    @Test
    public void oneCodeHasNothingToChangeAndNoneOffersTheActivities() {
        RecordingInterceptor http = signedIn();
        http.answer(C.myConsumCode, codes(1, "精洗"));
        ConsumeCodeActivity one = Robolectric.buildActivity(ConsumeCodeActivity.class).setup().get();
        idle();
        // With a single code there is nothing to change to.
        assertEquals(View.GONE, one.findViewById(R.id.consum_code_tv_change).getVisibility());

        // With no names, the content is an empty array.
        http.answer(C.myConsumCode, codes(0));
        ConsumeCodeActivity none = Robolectric.buildActivity(ConsumeCodeActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, none.findViewById(R.id.consum_code_rl_haveVerifCode).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.consum_code_ll_noVeifCode).getVisibility());
        none.findViewById(R.id.consum_code_ll_lookAction).performClick();
        Intent nearby = shadowOf(none).getNextStartedActivity();
        assertEquals(ExploreNearbyActivity.class.getName(), nearby.getComponent().getClassName());
        // The nearby screen is told it was opened from here.
        assertTrue(nearby.getBooleanExtra("isFromService", false));
    }

    @Test
    public void pullingUpFetchesTheNextPageUntilTheLastAndPullingDownStartsAgain() {
        RecordingInterceptor http = signedIn();
        http.answer(C.myConsumCode, codes(2, "精洗", "打蜡"));
        ConsumeCodeActivity a = Robolectric.buildActivity(ConsumeCodeActivity.class).setup().get();
        idle();
        a.findViewById(R.id.consum_code_tv_change).performClick();
        PullToRefreshListView list = a.findViewById(R.id.consum_code_lv);
        // Page 1 holds one row, so the list grows from 2 to 3.
        http.answer(C.myConsumCode, codes(2, "抛光"));
        pull(list, -800);
        assertEquals("1", http.last().param("pageIndex"));
        assertEquals(3, rowCount(list.getRefreshableView()));

        pull(list, -800);
        // With pageTotal 2, pages 0 and 1 have been fetched, and this third pull sends nothing.
        assertEquals(2, count(http, C.myConsumCode));
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());

        http.answer(C.myConsumCode, codes(2, "精洗", "打蜡"));
        // A pull-down fetches page 0 again and replaces the rows, so there are 2 rather than 5.
        pull(list, 800);
        assertEquals("0", http.last().param("pageIndex"));
        assertEquals(2, rowCount(list.getRefreshableView()));
    }

    @Test
    public void aRefreshAfterChoosingALaterCodeShowsTheFirstAgain() {
        RecordingInterceptor http = signedIn();
        http.answer(C.myConsumCode, codes(1, "精洗", "打蜡"));
        ConsumeCodeActivity a = Robolectric.buildActivity(ConsumeCodeActivity.class).setup().get();
        idle();
        a.findViewById(R.id.consum_code_tv_change).performClick();
        PullToRefreshListView list = a.findViewById(R.id.consum_code_lv);
        ListView choices = list.getRefreshableView();
        choices.getAdapter().getView(choices.getHeaderViewsCount() + 1, null, choices).findViewById(R.id.change_consum_code_list_item_iv_choose).performClick();
        a.findViewById(R.id.consum_code_tv_queren).performClick();
        // The chooser is opened again before its list is pulled.
        a.findViewById(R.id.consum_code_tv_change).performClick();

        // The second code has been used meanwhile: only one comes back.
        http.answer(C.myConsumCode, codes(1, "精洗"));
        pull(list, 800);
        // After the refresh, the screen shows the first code again, not the one chosen earlier.
        assertEquals("精洗", text(a, R.id.consum_code_tv_goodsName));
        assertEquals(View.GONE, a.findViewById(R.id.consum_code_tv_change).getVisibility());
    }

    // ---- helpers ----

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list's rows, without its loading header and footer. */
    private static int rowCount(ListView rows) {
        // Only real rows are counted. With PullToRefresh's loading header and two services, the
        // adapter count of 3 gives 2.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static int count(RecordingInterceptor http, String urlPart) {
        int n = 0;
        // This counts every matching request the interceptor holds, including those from
        // activities built earlier in the same test.
        for (RecordingInterceptor.Recorded r : http.requests()) if (r.url.contains(urlPart)) n++;
        return n;
    }

    /** Scrolls the list to its top (dy > 0) or end (dy < 0), drags it by dy and lets go; the refresh it starts runs. */
    private static void pull(PullToRefreshListView list, float dy) {
        idle();
        // A pull-up only counts as a load-more once the list is at its end, and a pull-down only
        // at its top. Scrolling 100000 in either direction reaches that edge whatever the row
        // count.
        list.getRefreshableView().scrollListBy(dy > 0 ? -100000 : 100000);
        drag(list, dy);
    }

    /** A finger's drag by dy across the middle of v, let go; what it starts runs. */
    private static void drag(View v, float dy) {
        idle();
        // The events are 10 ms apart from one start time. The finger moves half of dy and then all
        // of it, so a negative dy drags upward and a positive one drags downward.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The looper runs everything due within the next second, so the release and the refresh or
        // load it posts have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
