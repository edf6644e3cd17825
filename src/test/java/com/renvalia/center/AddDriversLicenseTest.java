package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.addDriversLicense;
import com.renvalia.connect.C;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The driving licence: name, licence and file numbers, city and first date are sent to bind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddDriversLicenseTest {

    @Test
    public void aFilledLicenceIsBoundAndTheScreenClosesWithItsResult() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.drivebaseinfobind, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"drvbindinfo\":{\"drvBindId\":\"DB1\",\"xm\":\"张三\"}}}");
        ActivityController<addDriversLicense> c = Robolectric.buildActivity(addDriversLicense.class).setup();
        addDriversLicense a = c.get();
        assertEquals("绑定驾驶证", ((TextView) a.findViewById(R.id.common_title_txt)).getText().toString());
        ((EditText) a.findViewById(R.id.add_drivers_name_et)).setText("张三");
        ((EditText) a.findViewById(R.id.add_drivers_jszh_et)).setText("42010119900101123x");
        ((EditText) a.findViewById(R.id.add_drivers_dabh_et)).setText("420100123456");

        a.findViewById(R.id.add_drivers_city_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CitySelect1Activity.class.getName(), pick.intent.getComponent().getClassName());
        City city = new City();
        city.setCity("武汉");
        // The picked City comes back under the "city" extra with result code 8.
        shadowOf(a).receiveResult(pick.intent, 8, new Intent().putExtra("city", city));

        a.findViewById(R.id.add_drivers_date_tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 5 is June, so the screen shows 2015-06-08.
        date.updateDate(2015, 5, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2015-06-08", ((TextView) a.findViewById(R.id.add_drivers_date_tv)).getText().toString());

        a.findViewById(R.id.add_drivers_sure).performClick();
        // Waits for the request to arrive instead of idling, since the click alone doesn't reach
        // it.
        RecordingInterceptor.Recorded sent = awaitRequest(http, C.drivebaseinfobind);
        assertEquals(CenterTesting.MEMBER, sent.param("cardid"));
        assertEquals("张三", sent.param("xm"));
        assertEquals("42010119900101123X", sent.param("jszh"));
        assertEquals("420100123456", sent.param("dabh"));
        assertEquals("武汉", sent.param("getCardCity"));
        assertEquals("2015-06-08", sent.param("firstBindDate"));
        // Gives the answer time to be posted before idling, so finishing and the result code are
        // set.
        Thread.sleep(100);
        idle();
        assertTrue(a.isFinishing());
        assertEquals(addDriversLicense.RESULT_BINDED, shadowOf(a).getResultCode());
    }

    @Test
    public void aChangeStartsFromTheBoundLicenceWithItsFirstDate() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.updateDriveInfoBind, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"drvbindinfo\":{\"drvBindId\":\"DB1\"}}}");
        // the bind answer as sign-in stores it
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "drvbindinfo", "{\"drvBindId\":\"DB1\",\"xm\":\"张三\","
                + "\"jszh\":\"42010119900101123X\",\"dabh\":\"420100123456\",\"getCardCity\":\"武汉\",\"firstGetDate\":\"2015-06-08\"}");
        // tag 1 opens the change mode: its fields come from the stored drvbindinfo, and it updates
        // instead of binding.
        addDriversLicense a = Robolectric.buildActivity(addDriversLicense.class,
                new Intent(RuntimeEnvironment.getApplication(), addDriversLicense.class).putExtra("tag", 1)).setup().get();
        assertEquals("2015-06-08", ((TextView) a.findViewById(R.id.add_drivers_date_tv)).getText().toString());
        a.findViewById(R.id.add_drivers_sure).performClick();
        RecordingInterceptor.Recorded sent = awaitRequest(http, C.updateDriveInfoBind);
        assertEquals("DB1", sent.param("drvBindId"));
        // The stored firstGetDate is sent back as firstBindDate.
        assertEquals("2015-06-08", sent.param("firstBindDate"));
    }
}
