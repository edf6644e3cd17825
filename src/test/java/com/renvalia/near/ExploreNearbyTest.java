package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.renvalia.R;
import com.renvalia.near.ui.BaiDuMapShangJiaAddressActivity;
import com.renvalia.near.ui.ExploreNearbyActivity;
import com.renvalia.near.ui.FairSpeedActivity;
import com.renvalia.near.ui.FuwuShangActivity;
import com.renvalia.near.ui.MyOrientationListener;
import com.renvalia.near.ui.NearPoiActivity;
import com.renvalia.near.ui.NearShopJiaActivity;
import com.renvalia.near.ui.TmcActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.testing.RecordingInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Nearby places and services, on the list and on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExploreNearbyTest {

    private static final String STORE = "{\"lng\":\"113.68\",\"lat\":\"34.81\",\"id\":17,\"logo\":\"\",\"retoilVlue\":1.5,\"name\":\"速洗车行\","
            + "\"distance\":1.2,\"keyWord\":\"洗车\",\"address\":\"文化路8号\",\"praiseRate\":\"4.5\",\"saleNum\":\"30\",\"iSselective\":\"1\"}";

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "34.80");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "113.67");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "city", "郑州市");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNearbyPageListsStoresAndOpensCategoriesAndStores() {
        http.answer("/v4/shop/store/getAllStore", "{\"isSuccess\":true,\"resultData\":{\"stores\":[" + STORE + "]}}");
        ExploreNearbyActivity a = Robolectric.buildActivity(ExploreNearbyActivity.class).setup().get();
        idle();
        RecordingInterceptor.Recorded list = http.find("/getAllStore");
        assertEquals("34.80", list.param("lat"));
        assertEquals("113.67", list.param("lng"));
        assertEquals("郑州市", list.param("area"));
        assertEquals("1", list.param("pageIndex"));

        ListView stores = a.findViewById(R.id.explore_nearby_mylv);
        assertEquals(1, stores.getAdapter().getCount());
        shadowOf(stores).performItemClick(0);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(store.getStringExtra("url").contains("storeId=17&memberId=m42"));

        a.findViewById(R.id.explore_nearby_ll_xiche).performClick();
        Intent wash = shadowOf(a).getNextStartedActivity();
        assertEquals(FuwuShangActivity.class.getName(), wash.getComponent().getClassName());
        assertEquals(2, wash.getIntExtra("type", 0));

        a.findViewById(R.id.explore_nearby_position).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(NearShopJiaActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(0, map.getIntExtra("business_type", -1));
    }

    @Test
    public void anAreaWithoutAdvertsStillListsItsStores() {
        http.answer("/v4/adpic/advertNew", "{\"isSuccess\":true,\"resultData\":{\"activitylist\":[]}}");
        http.answer("/v4/shop/store/getAllStore", "{\"isSuccess\":true,\"resultData\":{\"stores\":[" + STORE + "]}}");
        ExploreNearbyActivity a = Robolectric.buildActivity(ExploreNearbyActivity.class).setup().get();
        idle();
        assertTrue(http.find("/v4/adpic/advertNew") != null);
        assertEquals(1, ((ListView) a.findViewById(R.id.explore_nearby_mylv)).getAdapter().getCount());
    }

    @Test
    public void theServiceListFiltersByTheCategoryItWasOpenedWith() {
        http.answer("/v4/shop/store/getAllStore", "{\"isSuccess\":true,\"resultData\":{\"pages\":{\"totalPage\":1},\"stores\":[" + STORE + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuwuShangActivity.class).putExtra("type", 2);
        FuwuShangActivity a = Robolectric.buildActivity(FuwuShangActivity.class, intent).setup().get();
        idle();
        assertEquals("洗车美容", ((TextView) a.findViewById(R.id.tv_shaixuan_name)).getText().toString());
        RecordingInterceptor.Recorded sent = http.find("/getAllStore");
        assertEquals("洗车", sent.param("keyWord"));
        assertEquals("1", sent.param("pageIndex"));
        ListView list = a.findViewById(R.id.lv_fuwushang_data);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.fuwushang_llayout_wushuju).getVisibility());
    }

    @Test
    public void aCityOutsideTheServedProvincesIsNotSentAsTheArea() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "province", "广东省");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "city", "广州市");
        http.answer("/v4/shop/store/getAllStore", "{\"isSuccess\":true,\"resultData\":{\"pages\":{\"totalPage\":1},\"stores\":[" + STORE + "]}}");
        FuwuShangActivity a = Robolectric.buildActivity(FuwuShangActivity.class).setup().get();
        idle();
        assertEquals("", http.find("/getAllStore").param("area"));
    }

    @Test
    public void anEmptyServiceListShowsTheEmptyNotice() {
        http.answer("/v4/shop/store/getAllStore", "{\"isSuccess\":true,\"resultData\":{\"pages\":{\"totalPage\":0},\"stores\":[]}}");
        FuwuShangActivity a = Robolectric.buildActivity(FuwuShangActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fuwushang_llayout_wushuju).getVisibility());
        assertEquals("暂无数据", ((TextView) a.findViewById(R.id.tv_empty_tip)).getText().toString());
    }

    @Test
    public void selfServiceTerminalsAreListedFromTheServer() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "admCode", "410100");
        http.answer("/user/terminal/termLoction", "{\"isSuccess\":true,\"resultData\":{\"page\":{\"totalPage\":1},\"termlist\":["
                + "{\"termLongAndLat\":\"113.66,34.79\",\"termname\":\"金水路终端\",\"termaddress\":\"金水路9号\",\"telephone\":\"0371-1\",\"distance\":\"0.8\"},"
                + "{\"termLongAndLat\":\"113.60,34.70\",\"termname\":\"大桥石化终端\",\"termaddress\":\"x\",\"telephone\":\"\",\"distance\":\"3\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearPoiActivity.class).putExtra("business_type", NearPoiActivity.AUTO);
        NearPoiActivity a = Robolectric.buildActivity(NearPoiActivity.class, intent).setup().get();
        idle();
        assertEquals("自助终端", ((TextView) a.findViewById(R.id.near_poi_tv_title)).getText().toString());
        RecordingInterceptor.Recorded sent = http.find("/user/terminal/termLoction");
        assertEquals("410100", sent.param("termlocation"));
        assertEquals("1", sent.param("page"));
        RecyclerView rows = a.findViewById(R.id.near_poi_ptrlv);
        // The Daqiao Petrochemical terminal is left out.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theShopMapAsksForTheChosenCategory() {
        http.answer("/v4/shop/store/getAllStore", "{\"code\":\"000\",\"isSuccess\":true,\"resultData\":{\"pages\":{\"totalPage\":1},\"stores\":[" + STORE + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearShopJiaActivity.class).putExtra("business_type", NearShopJiaActivity.XICHE);
        NearShopJiaActivity a = Robolectric.buildActivity(NearShopJiaActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && http.find("/getAllStore") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        RecordingInterceptor.Recorded sent = http.find("/getAllStore");
        assertTrue(sent.toString(), sent.param("keyWord").contains("洗车"));
    }

    @Test
    public void aStoresPlaceIsShownOnTheMapWithAWayThere() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiDuMapShangJiaAddressActivity.class).putExtra("isOne", true)
                .putExtra("mapInfoList", "[{\"personLat\":\"34.80\",\"personLng\":\"113.67\",\"name\":\"速洗车行\",\"dis\":\"1.2\","
                        + "\"address\":\"文化路8号\",\"lat\":\"34.81\",\"lng\":\"113.68\",\"id\":\"17\"}]");
        BaiDuMapShangJiaAddressActivity a = Robolectric.buildActivity(BaiDuMapShangJiaAddressActivity.class, intent).setup().get();
        View map = a.findViewById(R.id.baidu_mapView);
        assertEquals("速洗车行", ((TextView) map.findViewById(R.id.map_listview_item_name)).getText().toString());
        assertEquals("1.2km", ((TextView) map.findViewById(R.id.map_listview_item_distance)).getText().toString());
        map.findViewById(R.id.map_listview_item_gohere).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals("34.81", go.getStringExtra("lat"));
        assertEquals("113.68", go.getStringExtra("lng"));
        assertEquals("速洗车行", go.getStringExtra("name"));
    }

    @Test
    public void theTrafficMapGoesToTheSavedPlaceOnlyByTheMainThread() throws Exception {
        TmcActivity a = Robolectric.buildActivity(TmcActivity.class).create().get();
        BaiduMap map = ((MapView) a.findViewById(R.id.tmc_baidu_mapView)).getMap();
        // The saved place is read on a worker thread; the map moves when the main thread runs.
        for (int i = 0; i < 50 && map.getMapStatus().target.latitude != 34.80; i++) Thread.sleep(10);
        assertNotEquals(34.80, map.getMapStatus().target.latitude, 0.0);
        for (int i = 0; i < 50 && map.getMapStatus().target.latitude != 34.80; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(new LatLng(34.80, 113.67), map.getMapStatus().target);
    }

    @Test
    public void theTrafficMapOpensTheHighwayConditions() {
        TmcActivity a = Robolectric.buildActivity(TmcActivity.class).setup().get();
        a.findViewById(R.id.tmc_iv_highspeed).performClick();
        assertEquals(FairSpeedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        http.answer("/user/thridparty/highway_conditionNew", "{\"isSuccess\":true,\"resultData\":\"<p>G30 畅通</p>\"}");
        FairSpeedActivity highway = Robolectric.buildActivity(FairSpeedActivity.class).setup().get();
        idle();
        com.tencent.smtt.sdk.WebView page = highway.findViewById(R.id.web_view);
        assertTrue(shadowOf((android.webkit.WebView) page.getView()).getLastLoadDataWithBaseURL().data.contains("G30 畅通"));
    }

    @Test
    public void aSlowTurnIsReportedOnceItAddsUpToMoreThanOneDegree() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        MyOrientationListener listener = new MyOrientationListener(RuntimeEnvironment.getApplication());
        List<Float> reported = new ArrayList<>();
        listener.setOnOrientationListener(reported::add);
        listener.start();
        for (float x : new float[]{0.6f, 1.2f, 1.8f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{x, 0f, 0f}).build());
        }
        assertEquals(Arrays.asList(1.2f), reported);
    }
}
