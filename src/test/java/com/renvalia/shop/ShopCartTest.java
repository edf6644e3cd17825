package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.OrderVipAffirmActivity;
import com.renvalia.shop.ui.ShopCarActivity;
import com.renvalia.testing.RecordingInterceptor;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart: the member's goods by store, all chosen at first, totalled and sent on to the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopCartTest {

    private static String goods(String id, String price, String num) {
        return "{\"cartId\":\"c" + id + "\",\"gcName\":\"hy\",\"gcId\":\"9\",\"goodsId\":\"" + id + "\",\"goodsImage\":\"\","
                + "\"goodsMarketprice\":\"99\",\"goodsName\":\"洗车卡" + id + "\",\"goodsNum\":\"" + num + "\",\"goodsPrice\":\""
                + price + "\",\"typeName\":\"\",\"yixuan\":\"标准\",\"typeId\":\"1\",\"goodsJingle\":\"\","
                + "\"goodKtime\":\"2024.01.01\",\"goodDtime\":\"2024.12.31\"}";
    }

    @Test
    public void theChosenGoodsAreTotalledAndSentToTheOrder() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.getBackOilRule, "{\"code\":\"001\"}");
        String cartList = new JSONArray("[" + goods("g1", "12.50", "2") + "," + goods("g2", "7.50", "1") + "]").toString();
        http.answer(C.getShopCarDataOfShop, new JSONObject().put("code", "000").put("myCartInfo", new JSONArray()
                .put(new JSONObject().put("storeId", "s1").put("storeName", "东区店").put("cartList", cartList))).toString());
        ShopCarActivity a = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        for (int i = 0; i < 300 && http.find(C.getShopCarDataOfShop) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hy", http.find(C.getShopCarDataOfShop).param("gcName"));

        TextView sum = a.findViewById(R.id.shop_car_all_money_txt);
        TextView count = a.findViewById(R.id.shop_car_all_goods_num);
        assertEquals("合计：￥32.50", sum.getText().toString());
        assertEquals("共2件商品", count.getText().toString());

        a.findViewById(R.id.shop_car_all_selectTxt).performClick();   // nothing chosen
        assertEquals("合计：￥0.00", sum.getText().toString());
        a.findViewById(R.id.shop_car_all_pay).performClick();
        assertEquals("您还没有选择要购买的商品哦～", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.shop_car_all_selectTxt).performClick();   // all chosen again
        a.findViewById(R.id.shop_car_all_pay).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderVipAffirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("0", order.getStringExtra("buyType"));
        assertEquals(2, order.getIntExtra("count", 0));
        assertEquals("32.50", order.getSerializableExtra("money").toString());
        JSONObject store = new JSONArray(order.getStringExtra("jsonData")).getJSONObject(0);
        assertEquals("s1", store.getString("storeId"));
        JSONArray lines = store.getJSONArray("goodsList");
        assertEquals(2, lines.length());
        assertEquals("g1", lines.getJSONObject(0).getString("goodsId"));
        assertEquals("2", lines.getJSONObject(0).getString("number"));
        assertEquals("2024.01.01-2024.12.31", lines.getJSONObject(0).getString("validity"));
    }

    @Test
    public void theOrderScreenListsGoodsWhoseImageNameHasNoFolder() throws Exception {
        RecordingInterceptor.install();
        JSONObject store = new JSONObject().put("storeId", "s1").put("storeName", "东区店")
                .put("goodsList", new JSONArray().put(new JSONObject(goods("g1", "12.50", "2")).put("number", "2")));
        Intent intent = new Intent().putExtra("buyType", "0").putExtra("count", 1)   // as ShopCarActivity sends it
                .putExtra("money", new BigDecimal("25.00")).putExtra("jsonData", new JSONArray().put(store).toString());
        OrderVipAffirmActivity a = Robolectric.buildActivity(OrderVipAffirmActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.order_vip_affirm_mylistview);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aDeletedRowLeavesTheOrderWithTheGoodsStillShown() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.getBackOilRule, "{\"code\":\"001\"}");
        String cartList = new JSONArray("[" + goods("g1", "12.50", "2") + "," + goods("g2", "7.50", "1") + "]").toString();
        http.answer(C.getShopCarDataOfShop, new JSONObject().put("code", "000").put("myCartInfo", new JSONArray()
                .put(new JSONObject().put("storeId", "s1").put("storeName", "东区店").put("cartList", cartList))).toString());
        http.answer(C.editShopCarDataOfShop, "{\"code\":\"000\"}");
        ShopCarActivity a = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        for (int i = 0; i < 300 && http.find(C.getShopCarDataOfShop) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup rows = a.findViewById(R.id.vip_shop_car_item_shopListLin);
        rows.getChildAt(0).findViewById(R.id.vip_shop_car_item_item_goodEditDel).performClick();   // delete g1
        ShadowDialog.getLatestDialog().findViewById(R.id.download_dialog_ok).performClick();
        for (int i = 0; i < 300 && http.find(C.editShopCarDataOfShop) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("g1", http.find(C.editShopCarDataOfShop).param("goodsId"));
        assertEquals(1, rows.getChildCount());

        a.findViewById(R.id.shop_car_all_pay).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        JSONArray lines = new JSONArray(order.getStringExtra("jsonData")).getJSONObject(0).getJSONArray("goodsList");
        assertEquals(1, lines.length());
        assertEquals("g2", lines.getJSONObject(0).getString("goodsId"));
        assertEquals("洗车卡g2", lines.getJSONObject(0).getString("goodsName"));
    }

    private static long sent(RecordingInterceptor http, String urlPart) {
        return http.requests().stream().filter(r -> r.url.contains(urlPart)).count();
    }

    private static void settle(RecordingInterceptor http, String urlPart, long count) throws Exception {
        for (int i = 0; i < 300 && sent(http, urlPart) < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anExpiredSessionFetchesTheCartAgainOnlyAfterLoggingInAgain() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.getBackOilRule, "{\"code\":\"001\"}");
        http.answer(C.getShopCarDataOfShop, "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        ActivityController<ShopCarActivity> screen = Robolectric.buildActivity(ShopCarActivity.class).setup();
        settle(http, C.user_login_new, 1);   // the login has no answer here: it fails
        assertEquals(1, sent(http, C.getShopCarDataOfShop));

        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        screen.pause().stop().restart();   // back to the cart: it is fetched again
        for (int i = 0; i < 300 && sent(http, C.getShopCarDataOfShop) < 2; i++) {
            Thread.sleep(10);   // answered "002" again; its message waits on the main looper
        }
        String cartList = new JSONArray("[" + goods("g1", "12.50", "2") + "]").toString();
        http.answer(C.getShopCarDataOfShop, new JSONObject().put("code", "000").put("myCartInfo", new JSONArray()
                .put(new JSONObject().put("storeId", "s1").put("storeName", "东区店").put("cartList", cartList))).toString());
        settle(http, C.getShopCarDataOfShop, 3);
        List<RecordingInterceptor.Recorded> all = http.requests();
        assertEquals(3, sent(http, C.getShopCarDataOfShop));
        assertTrue(all.get(all.size() - 2).url.contains(C.user_login_new));   // asked again after the login's answer
        assertEquals("共1件商品", ((TextView) screen.get().findViewById(R.id.shop_car_all_goods_num)).getText().toString());
    }
}
