package com.renvalia.yangchebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.yangchebao.ui.YcbCitySelActivity;
import com.renvalia.yangchebao.ui.YcbPaymentActivity;
import com.renvalia.yangchebao.ui.YcbSelStoreActivity;
import com.renvalia.yangchebao.ui.YcbSelStoreMapActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Car-care card: choosing the city, then the store from the list or on the map, for a package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcbStoreChoiceTest {

    private static final String TAOCAN = "{\"goodsId\":\"p1\",\"packageName\":\"保养套餐\",\"price\":\"199\"}";

    private ServerAnswers server;

    @Before
    public void setUp() {
        server = ServerAnswers.install();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private static String store(String id, String name, String lat, String lon) {
        return "{\"businId\":\"" + id + "\",\"storePic\":\"\",\"businName\":\"" + name + "\",\"businAddress\":\"中原路1号\","
                + "\"businPhone\":\"0371-1000\",\"businDistance\":\"1.2\",\"businAddressX\":\"" + lat + "\",\"businAddressY\":\"" + lon + "\"}";
    }

    /** Opens the store list for package p1 in Zhengzhou and answers it with two stores. */
    private YcbSelStoreActivity storeList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "lat_", "34.75");
        MySharedData.sharedata_WriteString(app, "lon_", "113.62");
        Intent intent = new Intent(app, YcbSelStoreActivity.class);
        intent.putExtra("city", "郑州");
        intent.putExtra("packgeId", "p1");
        intent.putExtra("taocanInfo", TAOCAN);
        intent.putExtra("zengpinInfo", "");
        YcbSelStoreActivity activity = Robolectric.buildActivity(YcbSelStoreActivity.class, intent).setup().get();

        ServerAnswers.Sent sent = server.find(C.getDabaojianTaocanSotreList);
        assertEquals("p1", sent.json.getString("packgeId"));
        assertEquals("郑州", sent.json.getString("areaName"));
        assertEquals("1", sent.json.getString("pageIndex"));
        assertEquals("34.75", sent.json.getString("addressX"));
        sent.answer("{\"code\":\"0000\",\"totalPage\":1,\"totalResult\":2,\"businList\":["
                + store("s1", "一号店", "34.70", "113.60") + "," + store("s2", "二号店", "34.80", "113.70") + "]}");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aStoreChosenFromTheListGoesToPaymentWithThePackage() throws Exception {
        YcbSelStoreActivity activity = storeList();
        ListView list = activity.findViewById(R.id.big_health_selstore_listView);
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YcbPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", next.getStringExtra("storeId"));
        assertEquals("二号店", next.getStringExtra("storeName"));
        assertEquals(TAOCAN, next.getStringExtra("taocanInfo"));

        // Payment done (result 1 from the payment screen) closes the list with result 1 too.
        shadowOf(activity).receiveResult(next, 1, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void aNextPageLostToTheNetworkIsAskedForAgainOnTheNextScroll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, YcbSelStoreActivity.class);
        intent.putExtra("city", "郑州");
        YcbSelStoreActivity activity = Robolectric.buildActivity(YcbSelStoreActivity.class, intent).setup().get();
        server.find(C.getDabaojianTaocanSotreList).answer("{\"code\":\"0000\",\"totalPage\":2,\"totalResult\":3,\"businList\":["
                + store("s1", "一号店", "34.70", "113.60") + "]}");
        ListView list = activity.findViewById(R.id.big_health_selstore_listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();

        // scrolled to the end: page 2 is asked for, and lost (no answer from the network)
        scroll.onScroll(list, 0, 1, 1);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, server.sent().size());
        server.find(C.getDabaojianTaocanSotreList).answer(null);

        // the next scroll asks for page 2 again
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(3, server.sent().size());
        assertEquals("2", server.find(C.getDabaojianTaocanSotreList).json.getString("pageIndex"));
    }

    @Test
    public void aStoreIsShownOnTheMapAndChosenThere() throws Exception {
        YcbSelStoreActivity list = storeList();
        ListView listView = list.findViewById(R.id.big_health_selstore_listView);
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.big_health_selstore_loclin).performClick();

        Intent toMap = shadowOf(list).getNextStartedActivity();
        assertEquals(YcbSelStoreMapActivity.class.getName(), toMap.getComponent().getClassName());
        assertEquals("s1", new JSONObject(toMap.getStringExtra("storeData")).getString("id"));

        YcbSelStoreMapActivity map = Robolectric.buildActivity(YcbSelStoreMapActivity.class, toMap).setup().get();
        assertEquals("一号店", ((TextView) map.findViewById(R.id.big_health_selstoremap_titletxt)).getText().toString());
        MapStatus status = ((MapView) map.findViewById(R.id.big_health_selstoremap_bmapView)).getMap().getMapStatus();
        assertEquals(34.70, status.target.latitude, 1e-9);
        assertEquals(113.60, status.target.longitude, 1e-9);
        ViewFlipper cards = map.findViewById(R.id.big_health_selstoremap_infowindow_viewFlipper);
        assertEquals(1, cards.getChildCount());
        assertEquals("1.2km", ((TextView) cards.getChildAt(0).findViewById(R.id.mapview_item_distance)).getText().toString());

        map.findViewById(R.id.big_health_storemap_paytxt).performClick();
        Intent pay = shadowOf(map).getNextStartedActivity();
        assertEquals(YcbPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("s1", pay.getStringExtra("storeId"));
        assertEquals("一号店", pay.getStringExtra("storeName"));
        assertEquals(TAOCAN, pay.getStringExtra("taocanInfo"));
    }

    @Test
    public void aCityIsChosenFromTheServersListOrTheLocatedOne() throws Exception {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "city", "开封");
        YcbCitySelActivity activity = Robolectric.buildActivity(YcbCitySelActivity.class).setup().get();
        server.find(C.getDabaojianCity).answer("{\"code\":\"0000\",\"cityList\":[{\"cityName\":\"郑州\"},{\"cityName\":\"洛阳\"}]}");
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.big_health_citysel_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadow.getResultCode());
        assertEquals("洛阳", shadow.getResultIntent().getStringExtra("city"));

        YcbCitySelActivity located = Robolectric.buildActivity(YcbCitySelActivity.class).setup().get();
        located.findViewById(R.id.big_health_citysel_loccity).performClick();
        assertEquals(1, shadowOf(located).getResultCode());
        assertEquals("开封", shadowOf(located).getResultIntent().getStringExtra("city"));
    }
}
