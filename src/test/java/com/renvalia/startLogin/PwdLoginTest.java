package com.renvalia.startLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in with a password (AuthCodeLoginActivity's password page, PwdloginFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwdLoginTest {

    private RecordingInterceptor http;
    private AuthCodeLoginActivity screen;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        screen = Robolectric.buildActivity(AuthCodeLoginActivity.class).setup().get();
        screen.findViewById(R.id.ll_phone_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void login(String phone, String pwd) {
        ((EditText) screen.findViewById(R.id.findpwd_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        screen.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsThePhoneAndTheHashedPasswordOnceTheAgreementIsTicked() {
        login("13800138000", "abc123");
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(http.find("/user/login"));

        screen.findViewById(R.id.rlChoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login("13800138000", "abc123");
        long end = System.currentTimeMillis() + 5000;
        while (http.find("/user/login") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        RecordingInterceptor.Recorded sent = http.find("/user/login");
        assertNotNull(sent);
        assertEquals(C.user_login_new, sent.url.substring(0, C.user_login_new.length()));
        assertEquals("00", sent.param("tp"));
        assertEquals("13800138000", sent.param("email"));
        assertEquals(Tools.M("abc123"), sent.param("password"));
    }

    @Test
    public void theSignInAnswersShopDataIsStored() throws Exception {
        http.answer("/user/login", "{\"code\":\"000\",\"message\":\"登录成功\",\"isSuccess\":true,"
                + "\"userinfo\":{\"cardId\":\"9000000005\",\"password\":\"p\"},"
                + "\"userShopData\":{\"invitationCode\":\"INV123\",\"isAgent\":\"1\",\"cart\":\"2\"}}");
        screen.findViewById(R.id.rlChoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login("13800138000", "abc123");
        long end = System.currentTimeMillis() + 5000;
        while (MySharedData.sharedata_ReadString(screen, "userShopData").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        assertEquals("INV123", new JSONObject(MySharedData.sharedata_ReadString(screen, "userShopData")).getString("invitationCode"));
    }

    @Test
    public void refusesAnEmptyOrMalformedAccountAndAShortPassword() {
        screen.findViewById(R.id.rlChoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[][] cases = {
                {"", "abc123", "手机号或邮箱不能为空"},
                {"12345", "abc123", "手机号或邮箱格式不正确"},
                {"13800138000", "", "密码不能为空"},
                {"13800138000", "ab1", "密码至少6位数字或字母"},
        };
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(http.find("/user/login"));
    }

    @Test
    public void theLoginScreensBackgroundScrollsOnTheMainThread() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(RegisterAndLoginActivity.class, User_login.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            List<Thread> scrolledOn = new CopyOnWriteArrayList<>();
            ((RecyclerView) controller.get().findViewById(R.id.rv_scrolling)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrolledOn.add(Thread.currentThread());
                }
            });
            long end = System.currentTimeMillis() + 5000;
            while (scrolledOn.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            controller.pause().stop().destroy();
            assertEquals(type.getSimpleName(), Looper.getMainLooper().getThread(), scrolledOn.get(0));
        }
    }
}
