package com.renvalia.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The blocking requests of the older screens go through OkGo's client, with the common parameters when asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest {

    private RecordingInterceptor http;
    private Application app;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        app = RuntimeEnvironment.getApplication();
        // The stored cardid is the value of the common parameters. It goes out as cardid on posts
        // and as memberid on gets.
        MySharedData.sharedata_WriteString(app, "cardid", "88");
    }

    @After
    public void tearDown() {
        // Clears any RxJava plugin hooks so they do not carry into the next test.
        RxJavaPlugins.reset();
    }

    @Test
    public void postSendsTheFormAndTheCommonParameters() throws Exception {
        http.answer("/user/editpwd", "{\"isSuccess\":true,\"message\":\"ok\"}");
        List<NameValuePair> params = new ArrayList<>();
        // The password goes out as M's result, not as typed. The expected value is checked below.
        params.add(new BasicNameValuePair("password", HttpHelper.M("secret")));
        // The boolean asks for the common parameters.
        String body = HttpHelper.postJsonData(app, "https://api.test.example/user/editpwd", params, true, 20000);

        assertEquals("{\"isSuccess\":true,\"message\":\"ok\"}", body);
        RecordingInterceptor.Recorded sent = http.find("/user/editpwd");
        assertEquals("POST", sent.method);
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", sent.param("password"));
        assertEquals("88", sent.param("cardid"));

        // When the common parameters are not asked for, cardid is left out even though one is
        // stored.
        HttpHelper.postJsonData(app, "https://api.test.example/user/editpwd", Collections.<NameValuePair>emptyList(),
                false, 20000);
        assertNull(http.last().param("cardid"));
    }

    @Test
    public void getFailsOnAnErrorStatusOrNoAnswer() throws Exception {
        // An error status must throw, even when the answer has a body.
        http.answer("/shop/list", 500, "oops");
        try {
            HttpHelper.getJsonData(app, "https://api.test.example/shop/list?page=1", false, 15000);
            fail("HTTP 500 must throw");
        } catch (IOException expected) {
            // the screens treat this as a failed request
        }
        try {
            // This path has no canned answer, so the call fails. The request was still sent with
            // memberid taken from the stored cardid.
            HttpHelper.getJsonData(app, "https://api.test.example/other?x=1", true, 15000);
            fail("no answer must throw");
        } catch (IOException expected) {
            assertEquals("88", http.last().param("memberid"));
        }
    }

    @Test
    public void smsCodeRequestStoresTheKeysOrReportsTheFailure() {
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        http.answer("/user/sendSmsV2", "{\"isSuccess\":true,\"message\":\"sk1\",\"resultData\":{\"randKey\":\"rk1\"}}");
        GetPubData.getRandomData(app, "13800000000", handler);
        // The result is posted to the main looper. Idling runs the handler.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GetPubData.RANDOM_OK, messages.get(0).what);
        // On success, message is stored as skey and resultData.randKey is stored as randKey.
        assertEquals("sk1", MySharedData.sharedata_ReadString(app, "skey"));
        assertEquals("rk1", MySharedData.sharedata_ReadString(app, "randKey"));
        assertEquals("13800000000", http.find("/user/sendSmsV2").param("phone"));

        http.answer("/user/sendSmsV2", "{\"isSuccess\":false,\"message\":\"发送太频繁\"}");
        GetPubData.getRandomData(app, "13800000000", handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GetPubData.RANDOM_FAIL, messages.get(1).what);
        assertEquals("发送太频繁", messages.get(1).getData().getString("errorMsg"));
        // A failure clears the randKey that the first call stored.
        assertEquals("", MySharedData.sharedata_ReadString(app, "randKey"));
    }
}
