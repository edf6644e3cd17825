package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.violation.CarViolationHistoryActivity;
import com.renvalia.center.ui.MyDriversLicenseActivity;
import com.renvalia.connect.C;
import com.renvalia.service.UserInfoService;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The driving licence: a bound licence is queried with its numbers and its points and masked number are shown; its violation history asks by its number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyDriversLicenseTest {

    @Test
    public void theBoundLicenceIsQueriedAndShown() throws Exception {
        RecordingInterceptor http = signedIn();
        Application app = RuntimeEnvironment.getApplication();
        // The binding is written both to shared data and to the member's user row, so both stores
        // hold the same licence.
        String bound = "{\"drvBindId\":\"DB1\",\"xm\":\"张三\",\"jszh\":\"420101199001011234\",\"dabh\":\"420100123456\",\"getCardCity\":\"武汉\"}";
        MySharedData.sharedata_WriteString(app, "drvbindinfo", bound);
        ContentValues user = new ContentValues();
        user.put("cardid", CenterTesting.MEMBER);
        user.put("drvbindinfo", bound);
        UserInfoService.getInstance(app).addUserInfo(user);
        http.answer(C.driverInfoandvioInfo, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"driverinfo\":{\"zt\":\"A\",\"ifCanDeal\":\"1\","
                + "\"xm\":\"张三\",\"wfjf\":\"3\",\"jszh\":\"420101199001011234\",\"getCardCity\":\"武汉\",\"dabh\":\"420100123456\","
                + "\"cleanDate\":\"2025-01-01\",\"firstGetDate\":\"2010-01-01\",\"nsrq\":\"2010-01-01\"},\"vioinfoList\":[]}}");

        MyDriversLicenseActivity a = Robolectric.buildActivity(MyDriversLicenseActivity.class).setup().get();
        // The bound layout shows at once, before any reply.
        assertEquals(View.VISIBLE, a.findViewById(R.id.drivers_license_yes).getVisibility());
        // The query carries the licence number (jszh), file number (dabh) and member (cardid) in
        // its URL.
        String url = awaitRequest(http, C.driverInfoandvioInfo).url;
        assertTrue(url, url.contains("jszh=420101199001011234") && url.contains("dabh=420100123456")
                && url.contains("cardid=" + CenterTesting.MEMBER));
        // Lets the background reply post to the main looper before idle() runs it.
        Thread.sleep(100);
        CenterTesting.idle();

        assertEquals("3", ((TextView) a.findViewById(R.id.drivers_license_fen)).getText().toString());
        // The 18-digit number is grouped by four. Digits 13 to 16 are starred and the last two are
        // kept: "420101199001011234" becomes "4201 0119 9001 ****34".
        assertEquals("4201 0119 9001 ****34", ((TextView) a.findViewById(R.id.drivers_license_card)).getText().toString());
        assertEquals("2025-01-01", ((TextView) a.findViewById(R.id.drivers_license_date)).getText().toString());
        // The no-violations view shows because vioinfoList is empty.
        assertEquals(View.VISIBLE, a.findViewById(R.id.drivers_license_no_data).getVisibility());

        // the licence's violation history asks with the licence number
        a.findViewById(R.id.ll_drivers_license_violate_history).performClick();
        // The intent the click started is built into the history screen, so the request that
        // screen sends can be checked.
        Robolectric.buildActivity(CarViolationHistoryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        String history = awaitRequest(http, C.getHisVehDriVio).url;
        // History asks with busiType=1 and a capitalised Jszh.
        assertTrue(history, history.contains("busiType=1") && history.contains("Jszh=420101199001011234"));
    }
}
