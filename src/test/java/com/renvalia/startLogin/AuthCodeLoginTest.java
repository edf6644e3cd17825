package com.renvalia.startLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.renvalia.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in with an SMS code (AuthCodeLoginActivity's code page, AuthcodeLoginFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthCodeLoginTest {

    private RecordingInterceptor http;
    private AuthCodeLoginActivity screen;

    @Before
    public void setUp() {
        // Work on the computation or io scheduler runs only when this scheduler is advanced, and
        // these tests never advance it. Timers started by a code request therefore never fire.
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
        http = RecordingInterceptor.install();
        screen = Robolectric.buildActivity(AuthCodeLoginActivity.class).setup().get();
        // The agreement is ticked first, then the password page opens, then its switch to the code
        // page. Every test here starts on the code page with the agreement accepted.
        click(R.id.rlChoice);
        click(R.id.ll_phone_login);
        click(R.id.tv_right);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Idling after the click lets anything the click posted to the main thread run before the test
     * asserts.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 5 s for a request whose URL contains urlPart. It idles once more so the
     * answer's main-thread handling runs. Returns null if nothing was sent in time.
     */
    private RecordingInterceptor.Recorded waitFor(String urlPart) {
        long end = System.currentTimeMillis() + 5000;
        while (http.find(urlPart) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return http.find(urlPart);
    }

    @Test
    public void asksForACodeThenLogsInWithIt() {
        // The "message" (skey-1) and resultData.randKey (rand-1) of this answer come back in the
        // login request as skey and randKey.
        http.answer("/user/sendSmsV2", "{\"isSuccess\":true,\"message\":\"skey-1\",\"resultData\":{\"randKey\":\"rand-1\"}}");
        ((EditText) screen.findViewById(R.id.findpwd_phone)).setText("13800138000");
        click(R.id.findpwd_get_yzm);
        RecordingInterceptor.Recorded code = waitFor("/user/sendSmsV2");
        assertNotNull(code);
        assertEquals("13800138000", code.param("phone"));

        ((EditText) screen.findViewById(R.id.findpwd_yzm)).setText("4321");
        click(R.id.login);
        RecordingInterceptor.Recorded login = waitFor("/user/login");
        assertNotNull(login);
        // The phone number goes out under the name "email", and the code under "Srand".
        assertEquals("13800138000", login.param("email"));
        assertEquals("4321", login.param("Srand"));
        assertEquals("skey-1", login.param("skey"));
        assertEquals("rand-1", login.param("randKey"));
    }

    @Test
    public void refusesAMalformedPhoneAndALoginWithoutACode() {
        ((EditText) screen.findViewById(R.id.findpwd_phone)).setText("12345");
        click(R.id.findpwd_get_yzm);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.findpwd_phone)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.findpwd_yzm)).setText("4321");
        click(R.id.login);
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        // Both refusals happen before any request, so the server sees nothing.
        assertNull(http.find("/user/sendSmsV2"));
        assertNull(http.find("/user/login"));
    }

    @Test
    public void chosenAndNotChosenAreTwoDifferentPictures() throws Exception {   // the agreement tick here, and the pairs elsewhere
        int[][] pairs = {{R.drawable.choosed_green_36, R.drawable.unchoosed_green_36},
                {R.drawable.choosed_green_48, R.drawable.unchoosed_green_48}, {R.drawable.choosed_green_40, R.drawable.unchoosed_green_40_grey}};
        for (int[] pair : pairs) {
            assertFalse(Arrays.equals(bytes(pair[0]), bytes(pair[1])));
        }
    }

    /**
     * Reads the whole raw resource, one byte at a time, and closes the stream in every case.
     */
    private byte[] bytes(int drawable) throws Exception {
        try (InputStream in = screen.getResources().openRawResource(drawable)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }
}
