package com.renvalia.carFile.yearCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.CarFileHomeActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The yearly check: a picked registration date is sent for its countdowns, then saved; the car's kept record takes the new dates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarYearCheckRegisterActivityTest {

    private RecordingInterceptor http;
    private Application app;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "vehbindinfo",
                "[{\"bindId\":\"7\",\"vehBindExtId\":\"x7\",\"regDate\":\"\"},{\"bindId\":\"9\",\"vehBindExtId\":\"x9\",\"regDate\":\"\"}]");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String counted(String checkDay, String lineCheckDay) {
        return "{\"isSuccess\":true,\"resultData\":{\"result\":{\"checkDay\":\"" + checkDay + "\",\"checkAllDay\":\"365\",\"lineCheckDay\":\""
                + lineCheckDay + "\",\"lineCheckAllDay\":\"395\",\"endDate\":\"2027-05-01\"}}}";
    }

    private static String text(CarYearCheckRegisterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedDateIsCountedThenSavedAndKeptWithTheCar() throws Exception {
        Intent intent = new Intent(app, CarYearCheckRegisterActivity.class).putExtra("vehBindId", "9")
                .putExtra("vehBindExtId", "x9").putExtra("className", CarFileHomeActivity.class.getName());
        CarYearCheckRegisterActivity activity = Robolectric.buildActivity(CarYearCheckRegisterActivity.class, intent).setup().get();

        activity.findViewById(R.id.bt_car_year_check_register_submit).performClick();
        assertEquals("请选择注册日期！", ShadowToast.getTextOfLatestToast());
        assertTrue(http.requests().isEmpty());

        http.answer("/veh/vehfile/writeVehInfo", counted("20", "45"));
        activity.findViewById(R.id.ll_car_year_check_register_date).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        RecordingInterceptor.Recorded preview = http.last();
        assertEquals("3", preview.param("opType"));
        assertEquals("1", preview.param("type"));
        assertEquals("x9", preview.param("vehBindExtId"));
        assertEquals(today, preview.param("regDate"));
        assertEquals("20", text(activity, R.id.cla_year_check_register_probar1));
        assertEquals("45", text(activity, R.id.cla_year_check_register_probar2));
        assertEquals("2027-05-01", text(activity, R.id.tv_car_year_check_register_endtime));

        http.answer("/veh/vehfile/writeVehInfo", counted("-2", "28"));
        activity.findViewById(R.id.bt_car_year_check_register_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", http.last().param("opType"));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ValidateCarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("vehBindId"));
        assertTrue(activity.isFinishing());

        JSONArray kept = new JSONArray(MySharedData.sharedata_ReadString(app, "vehbindinfo"));
        JSONObject car = kept.getJSONObject(1);
        assertEquals(today, car.getString("regDate"));
        assertEquals("-2", car.getString("checkDay"));
        assertEquals("2027-05-01", car.getString("endDate"));
        assertFalse(kept.getJSONObject(0).has("checkDay"));
    }

    @Test
    public void anExpiredCountIsShownAsExpiredAndARefusedSaveKeepsTheScreen() {
        Intent intent = new Intent(app, CarYearCheckRegisterActivity.class).putExtra("vehBindExtId", "x9");
        CarYearCheckRegisterActivity activity = Robolectric.buildActivity(CarYearCheckRegisterActivity.class, intent).setup().get();
        http.answer("/veh/vehfile/writeVehInfo", counted("0", "-3"));
        activity.findViewById(R.id.ll_car_year_check_register_date).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已到期", text(activity, R.id.cla_year_check_register_probar1));
        assertEquals("已到期", text(activity, R.id.cla_year_check_register_probar2));

        http.answer("/veh/vehfile/writeVehInfo", "{\"isSuccess\":false,\"message\":\"保存失败\"}");
        activity.findViewById(R.id.bt_car_year_check_register_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
