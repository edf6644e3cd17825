package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.ChooseCityActivity;
import com.renvalia.shop.ui.ShopAttributeSelect;
import com.renvalia.shop.ui.ShowBigPictrue;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;
import com.renvalia.shop.ui.ShowGoodsInfoWebView2;
import com.renvalia.shop.ui.ShowShopInfoWebView;
import com.renvalia.shop.ui.WebStaticActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Stores and goods: a goods page's links, what a goods or store page's bridge tells which page, choosing a goods' spec and quantity, choosing the city of the welfare zone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopGoodsTest {

    private static Intent specIntent(String storage) {
        return new Intent(Intent.ACTION_VIEW)
                .putExtra("goodsSpec", "11|21")
                .putExtra("specName", "{\"1\":\"颜色\",\"2\":\"尺寸\"}")
                .putExtra("specValue", "{\"1\":{\"11\":\"红\",\"12\":\"蓝\"},\"2\":{\"21\":\"S\",\"22\":\"M\"}}")
                .putExtra("commonInfo", "[{\"commandId\":\"c\",\"goodsId\":\"g-red-s\",\"gooodsSpec\":\"11|21\"},"
                        + "{\"commandId\":\"c\",\"goodsId\":\"g-blue-s\",\"gooodsSpec\":\"12|21\"}]")
                .putExtra("zcjsonArray", "[]")
                .putExtra("zcstoreId", "s1")
                .putExtra("storeNum", "1")
                .putExtra("goodsStorage", storage)
                .putExtra("goodsName", "机油");
    }

    @Test
    public void pickingAnotherSpecAndQuantityReturnsThatGoods() {
        ShopAttributeSelect screen = Robolectric.buildActivity(ShopAttributeSelect.class, specIntent("2")).setup().get();
        ViewGroup groups = screen.findViewById(R.id.ll_view);
        assertEquals(2, groups.getChildCount());
        ViewGroup colours = groups.getChildAt(0).findViewById(R.id.shop_mCheckBoxs);
        colours.getChildAt(1).performClick();                      // 蓝
        screen.findViewById(R.id.attribute_add_num).performClick(); // 2
        screen.findViewById(R.id.attribute_add_num).performClick(); // stock is 2: refused
        assertEquals("很抱歉，库存不足哦～", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) screen.findViewById(R.id.attribute_num)).getText().toString());

        screen.findViewById(R.id.pop_select_sure).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("g-blue-s", result.getStringExtra("goodsId"));
        assertEquals(2, result.getIntExtra("storeNum", 0));
        assertEquals("s1", result.getStringExtra("storeId"));
    }

    @Test
    public void quantityNeverGoesBelowOne() {
        ShopAttributeSelect screen = Robolectric.buildActivity(ShopAttributeSelect.class, specIntent("5")).setup().get();
        screen.findViewById(R.id.attribute_reduce_num).performClick();
        assertEquals("1", ((TextView) screen.findViewById(R.id.attribute_num)).getText().toString());
    }

    @Test
    public void theBigPictureScreenSurvivesBeingRebuiltAndATapStillClosesIt() {
        Intent intent = new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("s1_a.png", "s1_b.png")))
                .putExtra("storeId", "s1").putExtra("position", 1);   // as YcbTaoCanInfoActivity sends it
        ActivityController<ShowBigPictrue> screen = Robolectric.buildActivity(ShowBigPictrue.class, intent).setup();
        screen.recreate();   // rotated: the pages are rebuilt by the system
        shadowOf(Looper.getMainLooper()).idle();
        ShowBigPictrue a = screen.get();
        assertEquals("2/2", ((TextView) a.findViewById(R.id.show_big_pictrue_index)).getText().toString());
        a.findViewById(R.id.show_big_pictrue_vp).findViewById(R.id.scale_image_item).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLinkOfTheGoodsPageLoadsThatLink() throws Exception {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/ec/appWap/oilactive/goodsList");
        ShowGoodsInfoWebView page = Robolectric.buildActivity(ShowGoodsInfoWebView.class, in).setup().get();
        WebView web = page.findViewById(R.id.wv);
        String addCart = "http://127.0.0.1/ec/appWap/oilactive/addCart?goodsId=5007&memberid=m1";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, addCart);
        for (int i = 0; i < 100 && !addCart.equals(shadowOf(web).getLastLoadedUrl()); i++) {
            Thread.sleep(10); // loadurl hands the load to the main thread from a thread of its own
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(addCart, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aRefreshingIntentLoadsItsOwnUrl() throws Exception {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/jiayouzhan/");
        ActivityController<ShowGoodsInfoWebView2> screen = Robolectric.buildActivity(ShowGoodsInfoWebView2.class, in).setup();
        WebView web = screen.get().findViewById(R.id.wv);
        showLoaded(web, "http://127.0.0.1/jiayouzhan/?versionName=");
        screen.newIntent(new Intent(Intent.ACTION_VIEW).putExtra("ifRefresh", 1).putExtra("url", "http://127.0.0.1/wechat/gasStation?"));
        showLoaded(web, "http://127.0.0.1/wechat/gasStation?&versionName=");
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/wechat/gasStation?&versionName="));
    }

    @Test
    public void theGoodsPageSignsInItsOwnSiteButNotALinkedSite() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m1");
        MySharedData.sharedata_WriteString(app, "clientkey", "k1");
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/ec/appWap/oilactive/goodsList");
        ShowGoodsInfoWebView page = Robolectric.buildActivity(ShowGoodsInfoWebView.class, in).setup().get();
        WebView web = page.findViewById(R.id.wv);
        showLoaded(web, "http://127.0.0.1/ec/appWap/oilactive/goodsList");
        assertTrue(bridge(web, "login").contains("k1"));

        String other = "https://other.test.example/page";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        showLoaded(web, other);
        assertNull(bridge(web, "login"));
        assertNull(bridge(web, "getLocation"));
    }

    @Test
    public void aRefreshOfTheGoodsPageAddsTheMembersParametersOnce() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m1");
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/ec/appWap/oilactive/goodsList");
        WebView web = Robolectric.buildActivity(ShowGoodsInfoWebView.class, in).setup().get().findViewById(R.id.wv);
        showLoaded(web, "http://127.0.0.1/ec/appWap/oilactive/goodsList?versionName=");

        MySharedData.sharedata_WriteString(app, "cardid", "m2");   // as a sign-in does before it sends the refresh
        app.sendBroadcast(new Intent("CAR_REFRESH"));
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("memberid=m2"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("memberid=m2"));
        assertEquals(loaded, loaded.indexOf("versionName="), loaded.lastIndexOf("versionName="));
    }

    @Test
    public void theOilStationPageSignsInItsOwnSiteButNotALinkedSite() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m1");
        MySharedData.sharedata_WriteString(app, "clientkey", "k1");
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/jiayouzhan/");
        WebView web = Robolectric.buildActivity(ShowGoodsInfoWebView2.class, in).setup().get().findViewById(R.id.wv);
        showLoaded(web, "http://127.0.0.1/jiayouzhan/?versionName=");
        assertTrue(bridge(web, "login").contains("k1"));

        String other = "https://other.test.example/page";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        showLoaded(web, other);
        assertNull(bridge(web, "login"));
        assertNull(bridge(web, "getLocation"));
    }

    @Test
    public void theStorePageSignsInItsOwnSiteButNotALinkedSite() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m1");
        MySharedData.sharedata_WriteString(app, "clientkey", "k1");
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/app/static/shangjiaxiangqing.html");
        ShowShopInfoWebView page = Robolectric.buildActivity(ShowShopInfoWebView.class, in).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.found_wv)).getView();
        showLoaded(web, "http://127.0.0.1/app/static/shangjiaxiangqing.html");
        assertTrue(bridge(web, "login").contains("k1"));

        String other = "https://other.test.example/page";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        showLoaded(web, other);
        assertNull(bridge(web, "login"));
        assertNull(bridge(web, "getUserInfo"));
    }

    @Test
    public void theBackKeyOnTheOilStationPageGoesBackAPageAndKeepsTheScreenOpen() {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/jiayouzhan/");
        ShowGoodsInfoWebView2 page = Robolectric.buildActivity(ShowGoodsInfoWebView2.class, in).setup().get();
        WebView web = page.findViewById(R.id.wv);
        shadowOf(web).setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theStorePagesVerificationCodeCalledFromTheBridgeThreadIsShownOnTheMainThread() throws Exception {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/app/static/shangjiaxiangqing.html")
                .putExtra("storeId", "s1").putExtra("consumeCode", "123456789");
        ShowShopInfoWebView page = Robolectric.buildActivity(ShowShopInfoWebView.class, in).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.found_wv)).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("native");
        Method useCode = bridge.getClass().getMethod("useVerificationCode");
        useCode.setAccessible(true);
        Throwable[] failed = new Throwable[1];
        Thread js = new Thread(() -> {
            try {
                useCode.invoke(bridge);
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failed[0]);
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.consum_code_tv_erweima);
        assertEquals("123 456 789", code.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theStaticPageSetsTheScreensTitleThroughTheBridge() throws Exception {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("title", "如何获得收益")
                .putExtra("htmlName", "http://127.0.0.1/webApp/oil-card/getIncome");
        WebStaticActivity page = Robolectric.buildActivity(WebStaticActivity.class, in).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.showWebView)).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("native");
        Method setPageTitle = bridge.getClass().getMethod("setPageTitle", String.class);
        setPageTitle.setAccessible(true);
        setPageTitle.invoke(bridge, "收益说明");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收益说明", ((TextView) page.findViewById(R.id.web_view_demo_tv_title)).getText().toString());
    }

    @Test
    public void aBackAndCloseLinkOnTheStorePageClosesTheScreen() {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/app/static/shangjiaxiangqing.html");
        ShowShopInfoWebView page = Robolectric.buildActivity(ShowShopInfoWebView.class, in).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.found_wv)).getView();
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/app/static/GOBACKCLOSE");
        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void theStorePageAskingToShareTwiceAtOnceShowsTheSharePanelOnce() throws Exception {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/app/static/shangjiaxiangqing.html");
        ShowShopInfoWebView page = Robolectric.buildActivity(ShowShopInfoWebView.class, in).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.found_wv)).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("native");
        Method setShare = bridge.getClass().getMethod("setShare", String.class, String.class, String.class, String.class);
        setShare.setAccessible(true);
        setShare.invoke(bridge, "http://127.0.0.1/s", "i.png", "门店", "好店");   // one script asks twice,
        setShare.invoke(bridge, "http://127.0.0.1/s", "i.png", "门店", "好店");   // before the main thread runs
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.fragment_ll_shop_vip)).getChildCount());
    }

    @Test
    public void dialingFromTheOilStationPageWithoutTheCallPermissionSaysSoInsteadOfCalling() {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/jiayouzhan/");
        ShowGoodsInfoWebView2 page = Robolectric.buildActivity(ShowGoodsInfoWebView2.class, in).setup().get();
        WebView web = page.findViewById(R.id.wv);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:95518");
        ShadowDialog.getLatestDialog().findViewById(R.id.dabaojian_phone_dialog_telBtn).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());   // a device throws SecurityException here
        assertEquals("拨号功能被禁止，无法进行拨号", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the page (loadurl hands the load to the main thread from a thread of its own), then starts it as the WebView does. */
    private static void showLoaded(WebView web, String prefix) throws Exception {
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(prefix); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
    }

    private static String bridge(WebView web, String name) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("native");
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        return (String) method.invoke(bridge);
    }

    @Test
    public void choosingACityStoresItsCodeAndPutsItFirstInTheHistory() {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m1");
        MySharedData.sharedata_WriteString(app, "m1&_&cityList", "[\"开封\",\"洛阳\"]");
        ChooseCityActivity screen = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        android.widget.GridView history = screen.findViewById(R.id.choose_city_mgv_history_city);
        assertEquals(2, history.getAdapter().getCount());

        android.widget.GridView all = screen.findViewById(R.id.choose_city_mgv_choose_city);
        all.performItemClick(null, 1, 1);                           // 洛阳
        assertEquals("4103", MySharedData.sharedata_ReadString(app, "m1&_&admCode"));
        assertEquals("洛阳", MySharedData.sharedata_ReadString(app, "m1&_&chooseCity"));
        assertEquals("[\"洛阳\",\"开封\"]", MySharedData.sharedata_ReadString(app, "m1&_&cityList"));
        assertTrue(screen.isFinishing());
    }
}
