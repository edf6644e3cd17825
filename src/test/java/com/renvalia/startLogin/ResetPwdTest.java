package com.renvalia.startLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.renvalia.R;
import com.renvalia.publics.Tools;
import com.renvalia.testing.RecordingInterceptor;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Reset the password (the password page's "forgot password" -> ResetPwdFragment): code, new password, the request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResetPwdTest {

    private AuthCodeLoginActivity screen;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static RecordingInterceptor.Recorded waitFor(RecordingInterceptor http, String urlPart) {
        long end = System.currentTimeMillis() + 5000;
        while (http.find(urlPart) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return http.find(urlPart);
    }

    @Test
    public void sendsThePhoneTheCodeAndTheHashedNewPassword() {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
        RecordingInterceptor http = RecordingInterceptor.install()
                .answer("/user/sendSmsV2", "{\"isSuccess\":true,\"message\":\"skey-2\",\"resultData\":{\"randKey\":\"rand-2\"}}");
        screen = Robolectric.buildActivity(AuthCodeLoginActivity.class).setup().get();
        click(R.id.rlChoice);
        click(R.id.ll_phone_login);
        click(R.id.tv_forgetpwd);

        type(R.id.findpwd_phone, "13800138000");
        click(R.id.findpwd_get_yzm);
        assertNotNull(waitFor(http, "/user/sendSmsV2"));

        type(R.id.findpwd_yzm, "5678");
        type(R.id.findpwd_new_password, "ab1");
        click(R.id.findpwd_login);
        assertEquals("密码至少6位数字或字母", ShadowToast.getTextOfLatestToast());
        assertNull(http.find("/user/verifyPwdLogin"));

        type(R.id.findpwd_new_password, "newpwd88");
        click(R.id.findpwd_login);
        RecordingInterceptor.Recorded sent = waitFor(http, "/user/verifyPwdLogin");
        assertNotNull(sent);
        assertEquals("13800138000", sent.param("phone"));
        assertEquals("5678", sent.param("randValue"));
        assertEquals("rand-2", sent.param("randKey"));
        assertEquals(Tools.M("newpwd88"), sent.param("password"));
    }

    @Test
    public void aWeChatAccountCompletedOnTheNextScreenClosesTheResetScreen() {
        RecordingInterceptor http = RecordingInterceptor.install().answer("/user/login", "{\"code\":\"001\",\"message\":\"未绑定\"}");
        User_findpwd reset = Robolectric.buildActivity(User_findpwd.class).setup().get();
        Map<String, String> profile = new HashMap<>();
        for (String key : new String[]{"name", "gender", "iconurl", "openid", "city", "province", "country"}) {
            profile.put(key, "");
        }
        profile.put("unionid", "union-5");
        reset.authListener.onComplete(SHARE_MEDIA.WEIXIN, 0, profile);
        waitFor(http, "/user/login");
        ShadowActivity.IntentForResult next = shadowOf(reset).getNextStartedActivityForResult();
        assertEquals(UserLoginByOther.class.getName(), next.intent.getComponent().getClassName());
        shadowOf(reset).receiveResult(next.intent, 1, null);
        assertTrue(reset.isFinishing());
    }
}
