package com.renvalia.carFile.baoyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.CarFileTesting;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The maintenance packages of the default car: asked for by its brand, displacement and place; a new mileage is sent and kept with the car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarBaoyangHomeTest {

    private RecordingInterceptor http;
    private Application app;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        app = (Application) CarFileTesting.signedIn();
        MySharedData.sharedata_WriteString(app, "province", "上海市");
        MySharedData.sharedata_WriteString(app, "defaultBindId", "9");
    }

    /** A tap, then what it posted (ButterKnife takes the next tap only after that). */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String car(String bindId, String plate, String brand, String cc) {
        return "{\"bindId\":\"" + bindId + "\",\"hphm\":\"" + plate + "\",\"imgUrl\":\"\",\"vehBindExtId\":\"x" + bindId
                + "\",\"driveKm\":\"\",\"brand\":\"" + brand + "\",\"ccText\":\"" + cc + "\",\"brandName\":\"大众\",\"chexi\":\"速腾\"}";
    }

    private static String goods(String id) {
        return "{\"goodsCommonId\":\"" + id + "\",\"goodsCommonName\":\"机油套餐" + id + "\",\"goodsId\":\"" + id
                + "\",\"goodsImage\":\"\",\"goodsVipPrice\":\"199\",\"goodsWeight\":\"4L\",\"saleCount\":\"3\",\"storeId\":\"1\"}";
    }

    private CarBaoyangHome open() {
        CarBaoyangHome activity = Robolectric.buildActivity(CarBaoyangHome.class, new Intent(app, CarBaoyangHome.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theDefaultCarsPackagesAreShownAndANewMileageIsKept() throws Exception {
        UserInfoService.getInstance(app).upUserInfo("vehbindinfo",
                "[" + car("7", "豫A11111", "100", "2.0") + "," + car("9", "豫B22222", "2045", "1.6T") + "]");
        http.answer("/v4/goodsManage/getCarMaintenanceGoods", "{\"isSuccess\":true,\"resultData\":["
                + goods("1") + "," + goods("2") + "," + goods("3") + "," + goods("4") + "]}");
        CarBaoyangHome activity = open();

        RecordingInterceptor.Recorded sent = http.find("/v4/goodsManage/getCarMaintenanceGoods");
        assertEquals("2045", sent.param("brand"));
        assertEquals("1.6T", sent.param("ccText"));
        assertEquals("河南省", sent.param("area")); // a place outside the served provinces asks for Zhengzhou
        assertEquals("郑州市", sent.param("city"));
        assertEquals("豫B22222", ((TextView) activity.findViewById(R.id.baoyang_home_car_num)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.baoyang_home_rv)).getAdapter().getItemCount());

        click(activity, R.id.baoyang_home_mileage_rl);
        ((EditText) activity.findViewById(R.id.keyboardview_num)).setText("12000");
        http.answer("/veh/vehfile/writeVehInfo", "{\"isSuccess\":true,\"resultData\":{}}");
        click(activity, R.id.keyboardview_sure);

        RecordingInterceptor.Recorded km = http.find("/veh/vehfile/writeVehInfo");
        assertEquals("2", km.param("type"));
        assertEquals("x9", km.param("vehBindExtId"));
        assertEquals("12000", km.param("driveKm"));
        assertEquals("12000km", ((TextView) activity.findViewById(R.id.baoyang_home_mileage_km)).getText().toString());
        JSONArray kept = new JSONArray(UserInfoService.getInstance(app).getUserInfoById("vehbindinfo"));
        assertEquals("12000", kept.getJSONObject(1).getString("driveKm"));
        assertEquals("", kept.getJSONObject(0).getString("driveKm"));

        // a unit picked and then cancelled is not what a later confirm sends
        RecordingInterceptor cc = RecordingInterceptor.install();
        cc.answer("/veh/vehfile/writeVehInfo", "{\"isSuccess\":true,\"resultData\":{}}");
        click(activity, R.id.baoyang_home_displacement_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.baoyang_pick_l).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.baoyang_pick_cancel).performClick();
        click(activity, R.id.baoyang_home_displacement_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.baoyang_pick_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.6T", cc.find("/veh/vehfile/writeVehInfo").param("displacement"));
    }

    @Test
    public void withoutACarHotPackagesAreShownAndAddingACarIsOffered() {
        http.answer("/v4/goodsManage/getCarMaintenanceGoods", "{\"isSuccess\":true,\"resultData\":[]}");
        CarBaoyangHome activity = open();

        assertEquals("热门保养套餐", ((TextView) activity.findViewById(R.id.baoyang_home_data_init)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baoyang_home_no_data).getVisibility());
        assertEquals("", http.find("/v4/goodsManage/getCarMaintenanceGoods").param("ccText"));

        click(activity, R.id.baoyang_home_mileage_rl);
        click(activity, R.id.keyboardview_sure);
        assertEquals("请输入里程", ShadowToast.getTextOfLatestToast());
        assertNull(http.find("/veh/vehfile/writeVehInfo"));

        click(activity, R.id.baoyang_home_car_no_data);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renvalia.carFile.AddBusActivity", add.getComponent().getClassName());
        assertEquals("保养首页", add.getStringExtra(com.renvalia.carFile.AddBusActivity.SOURCE));
    }
}
