package com.renvalia.main.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.adapter.VipNewerGiftAdapter;
import com.renvalia.main.entity.VipNewerGiftEntity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import java.lang.reflect.Field;
import java.util.Collections;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The mall tab: the categories grid (four of the city's, then all categories), the tabs over the
 * goods pages (recommended for you from the ad list, the others from their class's goods), the
 * seckill strip padded to four, and the search box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallHomeTest {

    private static String ok(String data) {
        return "{\"isSuccess\":true,\"resultData\":" + data + "}";
    }

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m100");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "province_switch", "北京");
        http = RecordingInterceptor.install();
        http.answer("/v4/shop/store/getShopMainNavigateList", ok("["
                + "{\"ngTitle\":\"洗车\",\"gcName\":\"洗车美容\",\"gcId\":\"11\",\"gcParentId\":\"1\"},"
                + "{\"ngTitle\":\"保养\",\"gcName\":\"机油保养\",\"gcId\":\"12\",\"gcParentId\":\"1\"},"
                + "{\"ngTitle\":\"审车\",\"gcName\":\"审车服务\",\"gcId\":\"13\",\"gcParentId\":\"1\"},"
                + "{\"ngTitle\":\"美食\",\"gcParentName\":\"特惠美食\"},"
                + "{\"ngTitle\":\"福利\",\"gcParentName\":\"福利商品\"}]"));
        http.answer("/v4/goodsManage/goodsClass", ok("[{\"gcName\":\"居家生活\",\"gcId\":\"21\"},{\"gcName\":\"汽车用品\",\"gcId\":\"23\"}]"));
        http.answer("/v4/activity/position/blockNew", ok("{\"activitys\":[]}"));
        http.answer("/v4/promoteActivity/vipPromoteActivityDetailNew", ok("{\"nowDate\":\"2020-01-01 09:00:00\","
                + "\"beginTime\":\"2020-01-01 10:00:00\",\"endTime\":\"2020-01-01 12:00:00\","
                + "\"voList\":[{\"goodsName\":\"玻璃水\",\"goodsImage\":\"g1\",\"goodsPrice\":\"20.00\",\"promoteprice\":\"9.90\"}]}"));
        http.answer("/v4/goodsManage/getGoodsMainData", ok("{\"newGoodsList\":[],\"saleMaxList\":[]}"));
        http.answer("/v4/goodsManage/getTourismGoodsList", ok("{\"content\":[]}"));
        http.answer("/v4/goodsManage/entityGoodsList", ok("{\"pageTotal\":\"1\",\"content\":[{\"goodsCommonName\":\"收纳箱\","
                + "\"goodsVipPrice\":\"39.00\",\"goodsPrice\":\"49.00\",\"goodsCommonId\":\"c1\",\"goodsId\":\"g9\"}]}"));
    }

    @Test
    public void theMallTabLoadsItsBlocksAndOpensTheSearch() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MallHomeFragment home = MallHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Beijing's categories (area 2): four of the five, then the local all-categories cell
        assertEquals("2", http.find("/v4/shop/store/getShopMainNavigateList").param("area"));
        RecyclerView categories = host.findViewById(R.id.mall_categories_rv);
        assertEquals(5, categories.getAdapter().getItemCount());
        assertEquals("全部分类", text(categories, 4, R.id.item_mall_categories_tv));

        // five tabs; the home living page lists its class's entity goods from page 0
        ViewPager pages = host.findViewById(R.id.mall_vp);
        assertEquals(5, pages.getAdapter().getCount());
        RecordingInterceptor.Recorded goods = http.find("/v4/goodsManage/entityGoodsList");
        assertEquals("21", goods.param("gcId"));
        assertEquals("0", goods.param("pageIndex"));

        // the seckill strip always holds four cells: one goods and three to come
        RecyclerView seckill = host.findViewById(R.id.mall_seckill_rv);
        assertEquals(4, seckill.getAdapter().getItemCount());
        assertEquals("m100", http.find("/v4/promoteActivity/vipPromoteActivityDetailNew").param("memberId"));

        // ButterKnife drops clicks until an earlier click's re-enable has run on the main looper
        // (a static flag); a click at the end of an earlier test can leave it off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        host.findViewById(R.id.ll_search).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MallSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aVipGiftShowsItsWholePriceWithItsCents() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VipNewerGiftEntity gift = new VipNewerGiftEntity();
        gift.setVipPrice("19.90");
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new VipNewerGiftAdapter(R.layout.item_vip_newer_gift, Collections.singletonList(gift)));
        host.setContentView(list);

        assertEquals("\u00a519.9", text(list, 0, R.id.tv_price));
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View item = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(item);
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
