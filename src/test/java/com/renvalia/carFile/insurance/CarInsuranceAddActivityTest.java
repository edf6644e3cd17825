package com.renvalia.carFile.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A car's insurance: added with its company, kind, date and amounts, or a listed one deleted; the insurance screens close on success. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarInsuranceAddActivityTest {

    private RecordingInterceptor http;
    private Application app;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void choose(CarInsuranceAddActivity add, int row, String dicId, String title) {
        add.findViewById(row).performClick();
        Intent started = shadowOf(add).getNextStartedActivity();
        assertEquals(CarInsuranceChoiceActivity.class.getName(), started.getComponent().getClassName());
        int kind = started.getIntExtra("type", 0); // the choice screen answers with its type as result code
        shadowOf(add).receiveResult(started, kind,
                new Intent().putExtra("dicId", dicId).putExtra("choice", 1).putExtra("title", title));
    }

    @Test
    public void anInsuranceIsAddedForTheCarAndTheInsuranceScreensClose() {
        CarInsuranceHomeActivity home = Robolectric.buildActivity(CarInsuranceHomeActivity.class,
                new Intent(app, CarInsuranceHomeActivity.class).putExtra("vehBindExtId", "x9")).setup().get();
        home.findViewById(R.id.car_insurance_home_add).performClick();
        Intent toAdd = shadowOf(home).getNextStartedActivity();
        assertEquals(1, toAdd.getIntExtra("type", 0));
        CarInsuranceAddActivity add = Robolectric.buildActivity(CarInsuranceAddActivity.class, toAdd).setup().get();

        add.findViewById(R.id.car_insurance_add_sure).performClick();
        assertEquals("请选择投保时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.car_insurance_add_time_ll).performClick();
        add.findViewById(R.id.btnSubmit).performClick();
        type(add, R.id.car_insurance_add_baoe, "500000.123");
        type(add, R.id.car_insurance_add_baofei, "3200");
        add.findViewById(R.id.car_insurance_add_sure).performClick();
        assertEquals("请选择投保险种", ShadowToast.getTextOfLatestToast());
        choose(add, R.id.car_insurance_add_campany_ll, "c3", "平安保险");
        choose(add, R.id.car_insurance_add_xianz_ll, "t2", "商业险");
        assertEquals("平安保险", ((TextView) add.findViewById(R.id.car_insurance_add_campany)).getText().toString());
        assertTrue(http.requests().isEmpty());

        http.answer("/veh/vehfile/addVehInsureInfo", "{\"isSuccess\":true}");
        add.findViewById(R.id.car_insurance_add_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        now.add(Calendar.YEAR, 1);
        RecordingInterceptor.Recorded sent = http.find("/veh/vehfile/addVehInsureInfo");
        assertEquals("1", sent.param("opType"));
        assertNull(sent.param("insureId"));
        assertEquals("x9", sent.param("vehBindExtId"));
        assertEquals("c3", sent.param("insureCompany"));
        assertEquals("t2", sent.param("insureType"));
        assertEquals(today, sent.param("buyDate"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()), sent.param("endDate"));
        assertEquals("500000.12", sent.param("limitMoney")); // two decimals at most
        assertEquals("3200", sent.param("insureCostl"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aListedInsuranceOpensForEditingAndARefusedDeleteKeepsIt() {
        String insures = "[{\"beginDate\":\"2019-03-01\",\"endDate\":\"2020-03-01\",\"insureCompany\":\"人保\",\"insureCompanyId\":\"c1\","
                + "\"insureCostl\":\"3000\",\"insureId\":\"i5\",\"insureType\":\"交强险\",\"insureTypeId\":\"t1\",\"limitMoney\":\"200000\","
                + "\"surplusDay\":\"10\",\"telLogo\":\"95518_rb.png\"}]";
        CarInsuranceHomeActivity home = Robolectric.buildActivity(CarInsuranceHomeActivity.class,
                new Intent(app, CarInsuranceHomeActivity.class).putExtra("vehBindExtId", "x9").putExtra("insures", insures)).setup().get();
        ListView list = home.findViewById(R.id.car_insurance_home_lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        Intent toEdit = shadowOf(home).getNextStartedActivity();
        assertEquals(2, toEdit.getIntExtra("type", 0));

        CarInsuranceAddActivity edit = Robolectric.buildActivity(CarInsuranceAddActivity.class, toEdit).setup().get();
        assertEquals("人保", ((TextView) edit.findViewById(R.id.car_insurance_add_campany)).getText().toString());
        http.answer("/veh/vehfile/addVehInsureInfo", "{\"isSuccess\":false,\"message\":\"记录不存在\"}");
        edit.findViewById(R.id.car_insurance_add_delete_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecordingInterceptor.Recorded sent = http.find("/veh/vehfile/addVehInsureInfo");
        assertEquals("3", sent.param("opType"));
        assertEquals("i5", sent.param("insureId"));
        assertEquals("c1", sent.param("insureCompany"));
        assertEquals("2020-03-01", sent.param("endDate"));
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(edit.findViewById(R.id.car_insurance_add_sure).isEnabled());

        type(edit, R.id.car_insurance_add_baofei, "3300");
        edit.findViewById(R.id.car_insurance_add_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingInterceptor.Recorded saved = http.last();
        assertEquals("2", saved.param("opType"));
        assertEquals("i5", saved.param("insureId"));
        assertEquals("3300", saved.param("insureCostl"));
    }
}
