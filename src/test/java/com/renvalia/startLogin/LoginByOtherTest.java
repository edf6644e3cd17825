package com.renvalia.startLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in through another account (UserLoginByOther): the other account's profile joins a phone and its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginByOtherTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void bindsAPhoneToTheOtherAccount() {
        RecordingInterceptor http = RecordingInterceptor.install();
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "skey", "skey-4");
        Intent intent = new Intent(app, UserLoginByOther.class).putExtra("type", "11").putExtra("nickname", "小明")
                .putExtra("sex", "1").putExtra("openid", "open-4").putExtra("unionid", "union-4").putExtra("city", "郑州");
        UserLoginByOther screen = Robolectric.buildActivity(UserLoginByOther.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.login_by_other_phone)).setText("13800138000");

        screen.findViewById(R.id.login_by_other_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(http.find("/user/register"));

        ((EditText) screen.findViewById(R.id.login_by_other_yzm)).setText("1357");
        screen.findViewById(R.id.login_by_other_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5000;
        while (http.find("/user/register") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        RecordingInterceptor.Recorded sent = http.find("/user/register");
        assertNotNull(sent);
        assertEquals("11", sent.param("tp"));
        assertEquals("13800138000", sent.param("mobile"));
        assertEquals("1357", sent.param("randValue"));
        assertEquals("skey-4", sent.param("randKey"));
        assertEquals("open-4", sent.param("openid"));
        assertEquals("union-4", sent.param("unionid"));
        assertEquals("郑州", sent.param("city"));
        assertEquals("小明", sent.param("nickname"));
    }

    @Test
    public void theProfilesSexCodeIsLabelledAsThePickerLabelsIt() {   // "0" 男, "1" 女, as UserEditSexActivity and registration read it
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UserLoginByOther.class).putExtra("type", "11").putExtra("sex", "0");
        UserLoginByOther screen = Robolectric.buildActivity(UserLoginByOther.class, intent).setup().get();
        assertEquals("男", ((TextView) screen.findViewById(R.id.login_by_other_sexshow_txt)).getText().toString());
    }
}
