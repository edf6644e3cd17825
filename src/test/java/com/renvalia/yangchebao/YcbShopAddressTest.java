package com.renvalia.yangchebao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.ShowShopInfoWebView;
import com.renvalia.yangchebao.ui.YcbShopAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Car-care card's service stores of a city: listed, then shown on the map, where the cards are swiped and the map zoomed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcbShopAddressTest {

    private ServerAnswers server;

    @Before
    public void setUp() {
        server = ServerAnswers.install();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private static String store(String id, String name, String lat) {
        return "{\"businId\":\"" + id + "\",\"businName\":\"" + name + "\",\"businAddress\":\"中原路\",\"businPhone\":\"0371-1000\","
                + "\"businDistance\":\"2.5\",\"businAddressX\":\"" + lat + "\",\"businAddressY\":\"113.6\",\"storePic\":\"\"}";
    }

    private static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void theCitysStoresAreListedThenShownOnTheMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YcbShopAddress.class);
        intent.putExtra("type", "1");
        intent.putExtra("city", "郑州");
        YcbShopAddress activity = Robolectric.buildActivity(YcbShopAddress.class, intent).setup().get();
        assertEquals("服务商家", ((TextView) activity.findViewById(R.id.shop_address_title)).getText().toString());

        ServerAnswers.Sent sent = server.find(C.businPageList);
        assertEquals("郑州", sent.json.getString("areaName"));
        assertEquals("1", sent.json.getString("pageIndex"));
        assertEquals("34.76803", sent.json.getString("addressX")); // no located position yet
        sent.answer("{\"code\":\"0000\",\"totalPage\":1,\"businList\":[" + store("b1", "一号店", "34.7") + "," + store("b2", "二号店", "34.8") + "]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_address_listRel).getVisibility());

        activity.findViewById(R.id.shop_address_maporlistLin).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_address_mapRel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shop_address_listRel).getVisibility());
        assertEquals("列表", ((TextView) activity.findViewById(R.id.shop_address_maporlistTxt)).getText().toString());

        ViewFlipper cards = activity.findViewById(R.id.shop_address_infowindow_viewFlipper);
        assertEquals(2, cards.getChildCount());
        swipe(cards, 10, 200);
        assertEquals(1, cards.getDisplayedChild());
        assertEquals("二号店", ((TextView) cards.getChildAt(1).findViewById(R.id.mapview_item_name)).getText().toString());

        BaiduMap map = ((MapView) activity.findViewById(R.id.shop_address_bmapView)).getMap();
        float zoom = map.getMapStatus().zoom;
        activity.findViewById(R.id.shop_address_mapbigBtn).performClick();
        assertEquals(zoom + 1, map.getMapStatus().zoom, 1e-6);

        cards.getChildAt(1).findViewById(R.id.mapview_item_up).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowShopInfoWebView.class.getName(), detail.getComponent().getClassName());
        assertEquals("b2", detail.getStringExtra("id"));
    }

    @Test
    public void aCityWithoutStoresShowsAnEmptyMapThatTakesATap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YcbShopAddress.class);
        intent.putExtra("type", "1");
        intent.putExtra("city", "郑州");
        YcbShopAddress activity = Robolectric.buildActivity(YcbShopAddress.class, intent).setup().get();
        server.find(C.businPageList).answer("{\"code\":\"0000\",\"totalPage\":1,\"businList\":[]}");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.shop_address_maporlistLin).performClick();

        ViewFlipper cards = activity.findViewById(R.id.shop_address_infowindow_viewFlipper);
        swipe(cards, 10, 10);
        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void aFailedAnswerShowsNoStores() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YcbShopAddress.class);
        intent.putExtra("type", "2");
        intent.putExtra("city", "郑州");
        YcbShopAddress activity = Robolectric.buildActivity(YcbShopAddress.class, intent).setup().get();
        ServerAnswers.Sent sent = server.find(C.serviceCenterList);
        assertEquals("郑州", sent.json.getString("cityName"));
        sent.answer("{\"code\":\"1001\",\"message\":\"失败\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_address_notinfoRel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shop_address_listRel).getVisibility());
    }
}
