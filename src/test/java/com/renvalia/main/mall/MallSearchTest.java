package com.renvalia.main.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.mall.fragments.ToStoreConsumeFragment;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.antiShake.AntiShake;
import com.renvalia.testing.RecordingInterceptor;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Searching the mall: hot words and the history (newest first, no repeats, blank input ignored,
 * cleared with the bin) lead to the results, where the keyword's stores and mailed goods load and a
 * mailed goods opens its detail page; a store's goods list opens that store's page; the results'
 * class picker opens, and the city filter lists the cities served.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallSearchTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        C.antiShake = new AntiShake(); // taps of earlier tests are no repeats
        http = RecordingInterceptor.install();
        http.answer("/v4/hot/getHotWords", "{\"isSuccess\":true,\"resultData\":[{\"hotName\":\"机油\"},{\"hotName\":\"玻璃水\"}]}");
        http.answer("/v4/goodsManage/goodsClass", "{\"isSuccess\":true,\"resultData\":[]}");
        http.answer("/v4/search/keySearch", "{\"isSuccess\":true,\"resultData\":{\"totalPage\":1,\"pageListData\":["
                + "{\"storeId\":\"s1\",\"storeName\":\"洁亮洗车\",\"storeAddress\":\"文化路1号\"}]}}");
        http.answer("/v4/search/entityGoodsList", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"content\":["
                + "{\"goodsCommonName\":\"玻璃水2L\",\"goodsCommonId\":\"c5\",\"goodsId\":\"g5\",\"goodsVipPrice\":\"19.9\",\"storeId\":\"s9\"}]}}");
    }

    @Test
    public void hotWordsAndHistoryLeadToTheResults() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "history", "[\"轮胎\"]");
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        assertEquals("轮胎", word(search, R.id.recycler_history, 0));
        assertEquals("玻璃水", word(search, R.id.recycler_hot, 1));

        // a hot word: searched, and first in the history
        item(search, R.id.recycler_hot, 1).performClick();
        assertEquals("玻璃水", results(search));
        assertEquals("[\"玻璃水\",\"轮胎\"]", history());

        // typed words: blank is ignored, a word already there moves to the front
        EditText box = search.findViewById(R.id.et_search);
        box.setText("  ");
        search.findViewById(R.id.tv_search).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        box.setText("轮胎");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("轮胎", results(search));
        assertEquals("[\"轮胎\",\"玻璃水\"]", history());
        assertEquals("", box.getText().toString());

        // the bin empties the history and hides it
        search.findViewById(R.id.iv_history_delete).performClick();
        assertEquals("", history());
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void theResultsListTheKeywordsStoresAndMailedGoods() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MallSearchTabsActivity.class).putExtra("keyword", "玻璃水");
        MallSearchTabsActivity results = Robolectric.buildActivity(MallSearchTabsActivity.class, in).setup().get();
        idle();

        RecordingInterceptor.Recorded stores = http.find("/v4/search/keySearch");
        assertEquals("玻璃水", stores.param("keywords"));
        assertEquals("1", stores.param("pageNo"));
        assertEquals("玻璃水", http.find("/v4/search/entityGoodsList").param("goodsName"));
        layout(results);
        View stores0 = null;
        for (android.support.v4.app.Fragment f : results.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToStoreConsumeFragment) stores0 = f.getView();
        }
        RecyclerView shops = stores0.findViewById(R.id.recycler_view);
        assertEquals("洁亮洗车", ((TextView) shops.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title)).getText().toString());

        // a mailed goods of the keyword opens the goods detail
        RecyclerView mailed = stores0.findViewById(R.id.recyclerviewHorizontal);
        assertEquals(1, mailed.getAdapter().getItemCount());
        mailed.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").contains("goodsCommonId=c5&goodsId=g5"));
    }

    @Test
    public void aStoresGoodsListOpensThatStoresPage() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MallGoodsListActivity.enterGoodsList(host, "洁亮洗车", "s1", new ArrayList<>());
        MallGoodsListActivity list = Robolectric.buildActivity(MallGoodsListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.common_right_iv).performClick();
        String store = shadowOf(list).getNextStartedActivity().getStringExtra("url");
        assertTrue(store, store.contains("storeId=s1&storeName=洁亮洗车&"));
    }

    @Test
    public void aClassesStoresOpenTheClassPicker() {
        http.answer("/v4/goodsManage/goodsClass", "{\"isSuccess\":true,\"resultData\":[{\"gcId\":\"2\",\"gcName\":\"洗车美容\","
                + "\"childList\":[{\"gcId\":\"101\",\"gcName\":\"精洗\",\"gcParentId\":\"2\"}]}]}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MallSearchListActivity.class)
                .putExtra("type", MallSearchListActivity.LargeTypeClass).putExtra("gcName", "洗车美容");
        MallSearchListActivity list = Robolectric.buildActivity(MallSearchListActivity.class, in).setup().get();
        idle();
        list.findViewById(R.id.tv_type_choice).performClick();
        PopupWindow classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(classes.isShowing());
        assertEquals(2, ((RecyclerView) classes.getContentView().findViewById(R.id.recycler_view)).getAdapter().getItemCount()); // 全部分类, 精洗
    }

    @Test
    public void aKeywordWithNoClassesStillOpensTheClassPicker() {
        http.answer("/v4/goodsManage/goodsClass", "{\"isSuccess\":true,\"resultData\":null}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MallSearchListActivity.class).putExtra("keyword", "洗车");
        MallSearchListActivity list = Robolectric.buildActivity(MallSearchListActivity.class, in).setup().get();
        idle();
        list.findViewById(R.id.tv_type_choice).performClick();
        PopupWindow classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(classes.isShowing());
        assertEquals(1, ((RecyclerView) classes.getContentView().findViewById(R.id.recycler_left)).getAdapter().getItemCount()); // 全部分类
    }

    @Test
    public void theCityFilterListsTheServedCitiesWithTheLocatedOneChosen() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "city", "郑州市");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MallSearchListActivity.class).putExtra("keyword", "洗车");
        MallSearchListActivity list = Robolectric.buildActivity(MallSearchListActivity.class, in).setup().get();
        idle();
        assertEquals("郑州市", http.find("/v4/search/keySearch").param("city"));
        list.findViewById(R.id.tv_area_choice).performClick();
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((RecyclerView) cities.getContentView().findViewById(R.id.recycler_left)).getAdapter().getItemCount()); // 全部城市, 郑州
    }

    private static String results(MallSearchActivity search) {
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MallSearchTabsActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("keyword");
    }

    private static String history() {
        return MySharedData.sharedata_ReadString(RuntimeEnvironment.getApplication(), "history");
    }

    private static String word(MallSearchActivity search, int list, int position) {
        return ((TextView) item(search, list, position).findViewById(R.id.tv_text)).getText().toString();
    }

    private static View item(MallSearchActivity search, int list, int position) {
        layout(search);
        return ((RecyclerView) search.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    private static void layout(android.app.Activity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
