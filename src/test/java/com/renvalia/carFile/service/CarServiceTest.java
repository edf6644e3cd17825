package com.renvalia.carFile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The car "database": CarService checks a car before CarDb sends it, and keeps the member's bound cars it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceTest {

    private RecordingInterceptor http;
    private Application app;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "88");
        ContentValues member = new ContentValues();
        member.put("cardid", "88");
        UserInfoService.getInstance(app).addUserInfo(member);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private Map<String, Object> post(String plate, String vin) {
        return CarService.getInstance().gatePost(app, handler, "02", "b1", "", "", plate, "小型汽车", vin, "1",
                "郑州", "12000", "2018-05-01", "", "", "手动", "白色", "12", "");
    }

    @Test
    public void aCarIsCheckedThenSentAndTheBoundCarsAreKept() {
        assertEquals("车牌号不能为空", post("", "123456").get("message"));
        assertEquals("车牌号有误，请检查", post("A123", "123456").get("message"));
        assertEquals("车辆识别代号有误，请检查", post("A12345", "12345").get("message"));
        assertTrue(http.requests().isEmpty());

        http.answer("/veh/vehiclebaseinfobind", "{\"isSuccess\":true,\"message\":\"ok\",\"resultData\":{\"vehbindinfo\":"
                + "[{\"bindId\":\"7\",\"hphm\":\"豫A12345\",\"isDefaultBind\":\"0\"},"
                + "{\"bindId\":\"9\",\"hphm\":\"豫B54321\",\"isDefaultBind\":\"1\"}]}}");
        Map<String, Object> result = post("a12345", "abc123");

        assertEquals("true", result.get("isSuccess"));
        RecordingInterceptor.Recorded sent = http.find("/veh/vehiclebaseinfobind");
        assertEquals("A12345", sent.param("hphm"));
        assertEquals("ABC123", sent.param("clsbh"));
        assertEquals("88", sent.param("cardid"));
        assertEquals("1", sent.param("cancle"));
        assertEquals("9", MySharedData.sharedata_ReadString(app, "defaultBindId"));
        assertTrue(UserInfoService.getInstance(app).getUserInfoById("vehbindinfo").contains("豫B54321"));
    }

    @Test
    public void aRefusedCarIsSentAgainOnceAfterLoggingInAgain() {
        http.answer("/veh/vehiclebaseinfobind", "{\"isSuccess\":false,\"message\":\"请重新登录\"}");
        Map<String, Object> result = post("A12345", "123456");

        assertEquals("false", result.get("isSuccess"));
        assertEquals("请重新登录", result.get("message"));
        int sent = 0;
        for (RecordingInterceptor.Recorded r : http.requests()) {
            if (r.url.contains("/veh/vehiclebaseinfobind")) sent++;
        }
        assertEquals(2, sent);
    }

    @Test
    public void theModelsOfABrandComeAsCompanyHeadersWithTheirModels() {
        http.answer("/veh/getVehTypeNew", "{\"isSuccess\":true,\"message\":\"ok\",\"resultData\":{\"vehTypeInfo\":["
                + "{\"company\":\"一汽大众\",\"vehList\":[{\"name\":\"速腾\",\"id\":\"31\"},{\"name\":\"迈腾\",\"id\":\"32\"}]}]}}");
        Map<String, Object> result = CarService.getInstance().getBrandData(app, handler, "5", "0");

        assertEquals("true", result.get("isSuccess"));
        assertEquals("5", http.find("/veh/getVehTypeNew").param("brandid"));
        @SuppressWarnings("unchecked")
        List<Map<String, String>> rows = (List<Map<String, String>>) result.get("list");
        assertEquals(3, rows.size());
        assertEquals("2", rows.get(0).get("grade"));
        assertEquals("一汽大众", rows.get(0).get("name2"));
        assertEquals("迈腾", rows.get(2).get("name3"));
        assertEquals("32", rows.get(2).get("typeid3"));

        http.fail("/veh/getVehTypeNew", new java.net.SocketTimeoutException("slow"));
        assertEquals("网速过慢，稍后再来", CarService.getInstance().getBrandData(app, handler, "5", "0").get("message"));
    }
}
