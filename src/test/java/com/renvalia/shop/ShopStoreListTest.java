package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.ShopStoreList;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The stored (favourite) goods: listed from the server; a goods opens its detail, one off the shelf says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopStoreListTest {

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers and hooks, so nothing set during this test carries
        // into the next one.
        RxJavaPlugins.reset();
    }

    /**
     * Builds one favourite entry as the server sends it. Image, dates and jingle are empty, and
     * every entry has the price "12.341" and store "s1".
     */
    private static String goods(String id, String gcId, String name) {
        return "{\"goodsId\":\"" + id + "\",\"goodsImage\":\"\",\"goodsName\":\"" + name + "\",\"goodsPrice\":\"12.341\","
                + "\"goodsMarketprice\":\"20\",\"goodsSalenum\":\"3\",\"gcId\":\"" + gcId + "\",\"storeId\":\"s1\","
                + "\"goodDtime\":\"\",\"goodKtime\":\"\",\"goodsJingle\":\"\"}";
    }

    @Test
    public void storedGoodsAreListedAndOpenTheirDetailUnlessOffTheShelf() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.getFavoritesDataOfShop, "{\"code\":\"000\",\"page\":{\"totalPage\":1},\"favoritesInfo\":["
                + goods("g1", "2", "机油") + "," + goods("g2", "1219", "保养套餐") + "," + goods("g3", "1066", "保养") + "]}");
        // setup() runs create, start and resume, which sends the favourites request.
        ShopStoreList screen = Robolectric.buildActivity(ShopStoreList.class).setup().get();
        ListView list = screen.findViewById(R.id.shop_store_listview);
        // The list fills in from off the main thread, so this polls for at most 500 × 10 ms = 5 s.
        // Each turn idles the main looper so the posted result can reach the adapter.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {   // fetched off the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordingInterceptor.Recorded sent = http.find(C.getFavoritesDataOfShop);
        // type 0 and page 1 ask for the first page; the answer's totalPage of 1 leaves no more
        // pages.
        assertEquals("0", sent.param("type"));
        assertEquals("1", sent.param("page"));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.shop_store_no_lin).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("机油", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
        // "12.341" shows as "￥12.35": the price is rounded up at the second decimal, where half-up
        // rounding would give 12.34.
        assertEquals("￥12.35", ((TextView) row.findViewById(R.id.store_price_now)).getText().toString());

        // a maintenance goods (gcId 1066) carries its kind's tag picture, named by its resource number
        TextView tagged = list.getAdapter().getView(2, null, list).findViewById(R.id.store_name);
        // The tag picture is the only ImageSpan in the name.
        assertEquals(1, ((Spanned) tagged.getText()).getSpans(0, tagged.length(), ImageSpan.class).length);

        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowGoodsInfoWebView.class.getName(), detail.getComponent().getClassName());
        assertEquals(C.conUrl + "/ec/appWap/oilactive/goodsDetail?id=g1", detail.getStringExtra("url"));

        // The second entry (gcId 1219) counts as off the shelf. It gets a toast and opens nothing.
        // A null view is passed because only the position decides the outcome.
        list.performItemClick(null, 1, 1);
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
