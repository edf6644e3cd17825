package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.IllegalAndRoad.InsuranceReportActivity;
import com.renvalia.IllegalAndRoad.RoadRescueWebViewActivity;
import com.renvalia.near.ui.RoadLightActivity;
import com.renvalia.testing.RecordingInterceptor;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/** Road rescue: the insurers' report numbers and the flashlight. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoadRescueTest {

    /** Runs the main looper until the request made on the screen's worker thread has been answered. */
    private static void awaitRequest(RecordingInterceptor http, String urlPart) throws InterruptedException {
        for (int i = 0; i < 200 && http.find(urlPart) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void insurersAreListedAndThePhoneIconDialsTheirNumber() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/veh/vehfile/someDicInfo", "{\"isSuccess\":true,\"resultData\":{\"someDicInfo\":[{\"company\":["
                + "{\"dicName\":\"平安保险\",\"remark\":\"95511_/logo/pa.png\"},"
                + "{\"dicName\":\"人保财险\",\"remark\":\"95518_/logo/rb.png\"}]}]}}");
        InsuranceReportActivity a = Robolectric.buildActivity(InsuranceReportActivity.class).setup().get();
        awaitRequest(http, "someDicInfo");

        assertEquals("110_company", http.find("someDicInfo").param("dicType"));
        ListView list = a.findViewById(R.id.insurance_report_listview);
        assertNotNull(list.getAdapter());
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("人保财险", ((TextView) row.findViewById(R.id.baoxiandianhua_name)).getText().toString());
        row.findViewById(R.id.baoxiandianhua_iv_phone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95518", call.getDataString());
    }

    @Test
    public void aRefusedListShowsTheServersMessage() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/veh/vehfile/someDicInfo", "{\"isSuccess\":false,\"message\":\"暂无保险公司\"}");
        InsuranceReportActivity a = Robolectric.buildActivity(InsuranceReportActivity.class).setup().get();
        awaitRequest(http, "someDicInfo");
        assertEquals("暂无保险公司", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) a.findViewById(R.id.insurance_report_listview)).getAdapter());
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOff() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics withFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(withFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", withFlash);

        RoadLightActivity a = Robolectric.buildActivity(RoadLightActivity.class).setup().get();
        TextView toggle = a.findViewById(R.id.road_light_switch);
        assertEquals("开灯", toggle.getText().toString());
        toggle.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("关灯", toggle.getText().toString());
        toggle.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals("开灯", toggle.getText().toString());
    }

    @Test
    public void withoutAFlashTheFlashlightSaysSo() {
        RoadLightActivity a = Robolectric.buildActivity(RoadLightActivity.class).setup().get();
        TextView toggle = a.findViewById(R.id.road_light_switch);
        toggle.performClick();
        assertEquals("手电筒无法使用", ShadowToast.getTextOfLatestToast());
        assertEquals("开灯", toggle.getText().toString());
        a.findViewById(R.id.road_light_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPageAskingToShareTwiceAtOnceShowsTheSharePanelOnce() throws Exception {
        Intent in = new Intent().putExtra("url", "http://127.0.0.1/webApp/roadRescue");
        RoadRescueWebViewActivity a = Robolectric.buildActivity(RoadRescueWebViewActivity.class, in).setup().get();
        Object bridge = shadowOf((WebView) a.findViewById(R.id.road_rescue_webView)).getJavascriptInterface("native");
        Method setShare = bridge.getClass().getMethod("setShare", String.class, String.class, String.class, String.class);
        setShare.setAccessible(true);
        setShare.invoke(bridge, "http://127.0.0.1/s", "i.png", "救援", "道路救援");   // one script asks twice,
        setShare.invoke(bridge, "http://127.0.0.1/s", "i.png", "救援", "道路救援");   // before the main thread runs
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fragment_ll_roadrescue)).getChildCount());
    }
}
