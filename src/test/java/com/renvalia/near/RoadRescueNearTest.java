package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.near.ui.InsuranceReportActivity;
import com.renvalia.near.ui.RoadLightActivity;
import com.renvalia.near.ui.RoadRescueActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Road rescue: its help pages, the insurers' report numbers, the flashlight, sharing the position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoadRescueNearTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roadRescueOpensItsHelpScreens() throws Exception {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "34.80");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "113.67");
        RoadRescueActivity a = Robolectric.buildActivity(RoadRescueActivity.class).setup().get();

        a.findViewById(R.id.roadrescue_ll_toubaobaoan).performClick();
        assertEquals(InsuranceReportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.roadrescue_llayout_shoudiantong).performClick();
        assertEquals(RoadLightActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.roadrescue_llayout_guzhangdeng).performClick();
        Intent lights = shadowOf(a).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), lights.getComponent().getClassName());
        assertEquals(C.guZhangDeng, lights.getStringExtra("url"));
        assertEquals("故障灯详解", lights.getStringExtra("title"));

        // No address service here: the reverse geocode fails, so there is no position to send.
        for (int i = 0; i < 50 && !"获取位置失败".contentEquals(((TextView) a.findViewById(R.id.roadrescue_tv_address)).getText()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("获取位置失败", ((TextView) a.findViewById(R.id.roadrescue_tv_address)).getText().toString());
        a.findViewById(R.id.roadrescue_ll_sendAddress).performClick();
        assertEquals("位置获取失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRescueMapGoesToTheSavedPlaceOnlyByTheMainThread() throws Exception {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "34.80");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "113.67");
        RoadRescueActivity a = Robolectric.buildActivity(RoadRescueActivity.class).create().get();
        BaiduMap map = ((MapView) a.findViewById(R.id.roadrescue_mv_bmapView)).getMap();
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
    public void insurersAreListedAndDialledWithoutDashes() {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/veh/vehfile/someDicInfo", "{\"isSuccess\":true,\"resultData\":{\"someDicInfo\":[{\"company\":["
                + "{\"dicName\":\"太平洋保险\",\"remark\":\"400-1234-5678_/logo/tp.png\"}]}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        InsuranceReportActivity a = Robolectric.buildActivity(InsuranceReportActivity.class).setup().get();
        idle();
        assertEquals("110_company", http.find("someDicInfo").param("dicType"));
        ListView list = a.findViewById(R.id.insurance_report_listview);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("太平洋保险", ((TextView) row.findViewById(R.id.baoxiandianhua_name)).getText().toString());
        row.findViewById(R.id.baoxiandianhua_iv_phone).performClick();
        idle();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:40012345678", call.getDataString());
    }

    @Test
    public void aFailedInsurerListShowsTheError() {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/veh/vehfile/someDicInfo", "{\"isSuccess\":false,\"message\":\"服务维护中\"}");
        InsuranceReportActivity a = Robolectric.buildActivity(InsuranceReportActivity.class).setup().get();
        idle();
        assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) a.findViewById(R.id.insurance_report_listview)).getAdapter());
        assertTrue(http.requests().size() == 1);
    }
}
