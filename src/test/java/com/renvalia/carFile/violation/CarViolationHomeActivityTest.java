package com.renvalia.carFile.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.CarFileTesting;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The violation query of a bound car: the car's plate, code and type are asked for; online and offline violations are split and the total goes to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarViolationHomeActivityTest {

    private static final String PLATE = "豫A12345";
    private RecordingInterceptor http;
    private Application app;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        app = (Application) CarFileTesting.signedIn();
        MySharedData.sharedata_WriteString(app, "isActivate", "true");
        String[] keys = {"hpzl", "cardid", "clImage", "xczImage", "brand", "brandName", "chexi", "zichexi", "year", "model",
                "imgUrl", "nowCity", "driveKm", "regDate", "bxEndDate", "ccText", "modelCc", "pkgs", "vehBindExtId", "bsxlx",
                "csys", "gmjg", "endDate"};
        StringBuilder car = new StringBuilder("[{\"bindId\":\"7\",\"hphm\":\"" + PLATE + "\",\"clsbh\":\"ABC123\"");
        for (String key : keys) car.append(",\"").append(key).append("\":\"").append("hpzl".equals(key) ? "02" : "").append('"');
        UserInfoService.getInstance(app).upUserInfo("vehbindinfo", car.append("}]").toString());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String vio(String xh, String fine, String lateFee, String canPayOnline) {
        return "{\"vioUpdateTime\":\"2019-05-01\",\"kf\":\"3\",\"jkzt\":\"0\",\"clbj\":\"1\",\"clsj\":\"\",\"xh\":\"" + xh
                + "\",\"cfje\":\"" + fine + "\",\"orderSn\":\"\",\"wfdz\":\"中原路\",\"wfsj\":\"2019-04-01 08:00\",\"wfxw\":\"超速\",\"znj\":\""
                + lateFee + "\",\"ifDeal\":\"0\",\"ifCanDeal\":\"" + canPayOnline + "\"}";
    }

    /** The query runs on a worker thread: waits until its answer has reached the screen. */
    private static void waitFor(View shown) throws InterruptedException {
        for (long t = System.currentTimeMillis(); System.currentTimeMillis() - t < 10000; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.getVisibility() == View.VISIBLE) return;
        }
    }

    private CarViolationHomeActivity open() {
        Intent intent = new Intent(app, CarViolationHomeActivity.class).putExtra("carNum", PLATE);
        return Robolectric.buildActivity(CarViolationHomeActivity.class, intent).setup().get();
    }

    private static String text(CarViolationHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theViolationsOfTheCarAreSplitAndTheChosenOnesGoToPayment() throws Exception {
        String answer = "{\"isSuccess\":true,\"resultData\":{\"vioinfoList\":[" + vio("11", "200", "10", "1") + ","
                + vio("12", "100", "0", "1") + "," + vio("13", "50", "0", "0") + "]}}";
        http.answer("/veh/vio/veh_vio", answer);
        CarViolationHomeActivity activity = open();
        waitFor(activity.findViewById(R.id.car_violation_home_have_data));

        RecordingInterceptor.Recorded sent = http.find("/veh/vio/veh_vio");
        assertEquals(PLATE, sent.param("hphm"));
        assertEquals("ABC123", sent.param("clsbh"));
        assertEquals("02", sent.param("hpzl"));
        assertEquals(CarFileTesting.MEMBER, sent.param("cardid"));
        assertEquals(answer, MySharedData.sharedata_ReadString(app, PLATE)); // kept for a later failed query

        assertEquals(2, ((ListView) activity.findViewById(R.id.car_violation_home_listView)).getAdapter().getCount());
        assertEquals("（1条）", text(activity, R.id.tv_no_online_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.car_violation_home_ll_bottom_pay).getVisibility());
        assertEquals("310.", text(activity, R.id.car_violation_home_money_integer));
        assertEquals("00", text(activity, R.id.car_violation_home_money_decimal));
        assertEquals("去缴费(2)", text(activity, R.id.car_violation_home_pay_num));

        activity.findViewById(R.id.car_violation_home_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarViolationPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("300.00", pay.getStringExtra("fkMoney"));
        assertEquals("10.00", pay.getStringExtra("znj"));
        assertEquals("15.50", pay.getStringExtra("fwf"));
        assertEquals("325.50", pay.getStringExtra("money"));
        assertEquals("11*12", pay.getStringExtra("xh"));
        assertEquals(2, new JSONArray(pay.getStringExtra("data")).length());
    }

    @Test
    public void aCarUnderReviewAndARefusedQueryAreTold() throws Exception {
        http.answer("/veh/vio/veh_vio", "{\"isSuccess\":false,\"detail\":\"2\"}");
        CarViolationHomeActivity activity = open();
        waitFor(activity.findViewById(R.id.car_violation_home_error_data));
        assertEquals("车辆信息审核中，请明天再来查询！", text(activity, R.id.car_violation_home_error_data_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.car_violation_home_error_edit).getVisibility());

        http.answer("/veh/vio/veh_vio", "{\"isSuccess\":false,\"message\":\"车架号有误\"}");
        CarViolationHomeActivity refused = open();
        waitFor(refused.findViewById(R.id.car_violation_home_error_edit));
        assertEquals("请核实您填写的车牌以及车架号是否正确\n如无误则请明天再来查询", text(refused, R.id.car_violation_home_error_data_tv));
        refused.findViewById(R.id.car_violation_home_error_edit).performClick();
        Intent edit = shadowOf(refused).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(PLATE, edit.getStringExtra("carNum"));
        assertEquals(2, edit.getIntExtra("cancle", 0));
        assertEquals("7", edit.getStringExtra("vehBindId"));
    }

    @Test
    public void aQueryThatTimesOutSaysSo() throws Exception {
        http.fail("/veh/vio/veh_vio", new SocketTimeoutException("timeout"));
        CarViolationHomeActivity activity = open();
        waitFor(activity.findViewById(R.id.car_violation_home_error_data));
        assertEquals("网速过慢，稍后再来", text(activity, R.id.car_violation_home_error_data_tv));
    }

    @Test
    public void aReLoginForTheOrderLeavesTheFetchedCouponsAsTheyAre() throws Exception {
        http.answer(C.MyCoupom, "{\"code\":\"000\",\"coupon\":[{\"coupons\":[{\"couponType\":\"1\",\"useType\":\"0\","
                + "\"standard\":\"0\",\"couponId\":\"Q1\",\"couponName\":\"券\",\"couponMoney\":\"10\",\"couponStatus\":\"1\","
                + "\"couponDescribe\":\"\",\"endDay\":\"\",\"endTime\":\"\",\"startTime\":\"\",\"detailText\":\"\","
                + "\"imgText\":\"\",\"getDate\":\"\"}]}]}");
        http.answer(C.vehiclePayment, "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        Intent intent = new Intent(app, CarViolationToPayActivity.class).putExtra("money", "325.50").putExtra("data", "[]");
        CarViolationToPayActivity pay = Robolectric.buildActivity(CarViolationToPayActivity.class, intent).setup().get();
        TextView coupons = pay.findViewById(R.id.car_violation_topay_coupon_num);
        for (int i = 0; i < 300 && !"1张可用".equals(coupons.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1张可用", coupons.getText().toString());

        pay.findViewById(R.id.car_violation_topay_pay).performClick();
        for (int i = 0; i < 300 && !pay.findViewById(R.id.car_violation_topay_pay).isEnabled(); i++) {
            Thread.sleep(10);   // the order is refused (002) after its re-login: message 11 enables the button again
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, http.requests().stream().filter(r -> r.url.contains(C.MyCoupom)).count());
        assertEquals("1张可用", coupons.getText().toString());
    }
}
