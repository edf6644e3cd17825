package com.renvalia.carFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.pickTime.lib.WheelView;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Adding a car: the brand picked on CarBrandActivity, the plate, code and date typed in go to the bind request; its answer is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddBusActivityTest {

    private RecordingInterceptor http;
    private Application app;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        app = (Application) CarFileTesting.signedIn();
        http.answer("getChannelMemberInfo", "{\"isSuccess\":true,\"resultData\":{\"drvbindinfoBO\":{\"vehbindinfo\":\"\"}}}");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private AddBusActivity open() {
        Intent intent = new Intent(app, AddBusActivity.class);
        intent.putExtra(AddBusActivity.SOURCE, "home"); // the key the callers use (the screen keeps the value as its next key)
        AddBusActivity activity = Robolectric.buildActivity(AddBusActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the add button as a user would, past the anti-shake pause, and lets the answer arrive. */
    private static void add(Activity activity) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.carfile_addbus_addbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the brand on the brand screen's answer and today as the registration date. */
    private static void chooseBrandAndDate(AddBusActivity activity) {
        activity.findViewById(R.id.carfile_addbus_carbrand).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarBrandActivity.class.getName(), started.getComponent().getClassName());
        Intent brand = new Intent().putExtra("name1", "大众").putExtra("name3", "速腾")
                .putExtra("name4", "").putExtra("name5", "").putExtra("carBrand", "2045");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, brand);
        activity.findViewById(R.id.carfile_addbus_ll_zhuce_date).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void aCarWithItsBrandIsBoundAndKeptAsTheDefault() {
        AddBusActivity activity = open();
        chooseBrandAndDate(activity);
        assertEquals("大众 速腾", ((TextView) activity.findViewById(R.id.carfile_addbus_carbrand)).getText().toString());
        type(activity, R.id.carfile_addbus_carnum, "a12345");
        type(activity, R.id.carfile_addbus_carno, "abc123");
        type(activity, R.id.carfile_addbus_engine, "e998");
        // the insurance runs out a year from today
        activity.findViewById(R.id.carfile_addbus_ll_chexian_date).performClick();
        ((WheelView) activity.findViewById(R.id.year)).setCurrentItem(31); // the picker starts 30 years back
        activity.findViewById(R.id.btnSubmit).performClick();
        Calendar nextYear = Calendar.getInstance();
        nextYear.set(Calendar.YEAR, nextYear.get(Calendar.YEAR) + 1);

        http.answer("vehiclebaseinfobind", "{\"isSuccess\":true,\"message\":\"ok\",\"resultData\":{\"vehbindinfo\":"
                + "[{\"bindId\":\"7\",\"hphm\":\"豫A12345\",\"isDefaultBind\":\"0\"},{\"bindId\":\"9\",\"hphm\":\"豫B54321\",\"isDefaultBind\":\"1\"}]}}");
        add(activity);

        RecordingInterceptor.Recorded sent = http.find("vehiclebaseinfobind");
        assertEquals("豫A12345", sent.param("hphm"));
        assertEquals("ABC123", sent.param("clsbh"));
        assertEquals("E998", sent.param("engineNumber"));
        assertEquals("2045", sent.param("brand"));
        assertEquals("02", sent.param("hpzl"));
        assertEquals(CarFileTesting.MEMBER, sent.param("cardid"));
        assertEquals("home", sent.param("dataSource"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.param("regDate"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(nextYear.getTime()), sent.param("startDate"));

        assertEquals("9", MySharedData.sharedata_ReadString(app, "defaultBindId"));
        assertTrue(UserInfoService.getInstance(app).getUserInfoById("vehbindinfo").contains("豫B54321"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarAddOkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("cancle", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortPlateIsRefusedAndARefusalKeepsTheScreen() {
        AddBusActivity activity = open();
        chooseBrandAndDate(activity);
        type(activity, R.id.carfile_addbus_carnum, "A123");
        type(activity, R.id.carfile_addbus_carno, "abc123");
        type(activity, R.id.carfile_addbus_engine, "e998");
        add(activity);
        assertEquals("车牌号有误，请检查", ShadowToast.getTextOfLatestToast());
        assertNull(http.find("vehiclebaseinfobind"));

        type(activity, R.id.carfile_addbus_carnum, "A12345");
        http.answer("vehiclebaseinfobind", "{\"isSuccess\":false,\"message\":\"该车已被绑定\"}");
        add(activity);
        assertEquals("该车已被绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
