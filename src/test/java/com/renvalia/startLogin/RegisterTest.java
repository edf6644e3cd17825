package com.renvalia.startLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.renvalia.R;
import com.renvalia.connect.HttpHelper;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Register (UserRegisterActivity): the form's checks, then the request with the code's key and the hashed password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterTest {

    private UserRegisterActivity screen;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Sets all four fields, submits, and idles so the resulting toast is in place.
     */
    private void fill(String phone, String code, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.register_phone_1)).setText(phone);
        ((EditText) screen.findViewById(R.id.register_yanzm_edit)).setText(code);
        ((EditText) screen.findViewById(R.id.register_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.register_pwd_again)).setText(again);
        screen.findViewById(R.id.register_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesAnIncompleteFormThenSendsTheRegistration() {
        // Installed before the screen is built, so any request the screen sends is recorded.
        RecordingInterceptor http = RecordingInterceptor.install();
        screen = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();

        fill("13800138000", "2468", "abc123", "abc123");
        // The form is refused while no randKey is stored.
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        // the code request stores its key
        MySharedData.sharedata_WriteString(screen, "randKey", "rand-3");
        // A 7-digit phone number fails the format check.
        fill("1380013", "2468", "abc123", "abc123");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The confirmation must match the password exactly.
        fill("13800138000", "2468", "abc123", "abc124");
        assertEquals("确认密码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(http.find("/user/register"));

        fill("13800138000", "2468", "abc123", "abc123");
        long end = System.currentTimeMillis() + 5000;
        while (http.find("/user/register") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        RecordingInterceptor.Recorded sent = http.find("/user/register");
        assertNotNull(sent);
        assertEquals("00", sent.param("tp"));
        assertEquals("13800138000", sent.param("mobile"));
        assertEquals("2468", sent.param("randValue"));
        // randKey is read from shared data at submit time.
        assertEquals("rand-3", sent.param("randKey"));
        // The password goes out hashed with HttpHelper.M.
        assertEquals(HttpHelper.M("abc123"), sent.param("password"));
    }
}
