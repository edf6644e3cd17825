package com.renvalia.publics.okgoconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvalia.entity.TopicNewEntity;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server's JSON reaches a screen's JsonCallback as LzyResponse&lt;T&gt; (or T), parsed through
 * Gson by the type the screen wrote; failures reach onError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonCallbackTest {

    private static final String URL = "https://api.test.example/circle/topic/detail?id=7";

    private RecordingInterceptor http;
    private final List<Response<?>> successes = new ArrayList<>();
    private final List<Response<?>> errors = new ArrayList<>();

    @Before
    public void setUp() {
        // Requests are answered by path with canned bodies and recorded, so nothing reaches the
        // network.
        http = RecordingInterceptor.install();
    }

    @After
    public void tearDown() {
        // Clears any RxJava hooks set during the test so the next test starts from the defaults.
        RxJavaPlugins.reset();
    }

    private void getTopic() {
        // The anonymous subclass keeps the full type argument at runtime, and that type is what
        // the body is parsed into.
        OkGo.<LzyResponse<TopicNewEntity>>get(URL).execute(new JsonCallback<LzyResponse<TopicNewEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<TopicNewEntity>> response) {
                successes.add(response);
            }

            @Override
            public void onError(Response<LzyResponse<TopicNewEntity>> response) {
                // Calls the base error handling, as a screen does.
                super.onError(response);
                errors.add(response);
            }
        });
        // Callbacks arrive on the main looper. Idling it runs them before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private LzyResponse<TopicNewEntity> body() {
        return (LzyResponse<TopicNewEntity>) successes.get(0).body();
    }

    @Test
    public void goodAnswerFillsTheEntity() {
        http.answer("/circle/topic/detail", "{\"isSuccess\":true,\"message\":\"ok\",\"resultData\":"
                + "{\"topicName\":\"自驾游\",\"introduce\":\"<p>路上</p>\",\"filePath\":\"https://img.test.example/a.jpg\","
                + "\"pesionCount\":\"12345\"}}");
        getTopic();

        assertEquals(1, successes.size());
        LzyResponse<TopicNewEntity> body = body();
        assertTrue(body.isSuccess);
        assertEquals("自驾游", body.resultData.getTopicName());
        // pesionCount stays a string and is not turned into a number.
        assertEquals("12345", body.resultData.getPesionCount());
        assertEquals("https://img.test.example/a.jpg", body.resultData.getFilePath());
        assertEquals("GET", http.find("/circle/topic/detail").method);
    }

    @Test
    public void errorCodeArrivesAsUnsuccessfulBodyWithTheServersMessage() {
        http.answer("/circle/topic/detail", "{\"isSuccess\":false,\"code\":\"002\",\"message\":\"话题不存在\"}");
        getTopic();

        // An isSuccess of false still reaches onSuccess, so screens must check the flag
        // themselves.
        assertEquals(1, successes.size());
        assertFalse(body().isSuccess);
        assertEquals("话题不存在", body().message);
        assertNull(body().resultData);
    }

    @Test
    public void emptyBodyOrHttpErrorGoesToOnError() throws Exception {
        // An empty body cannot be parsed, so it reaches onError with the exception attached.
        http.answer("/circle/topic/detail", "");
        getTopic();
        assertEquals(0, successes.size());
        assertEquals(1, errors.size());
        assertNotNull(errors.get(0).getException());

        // HTTP 500 goes to onError carrying its status code, even though the body is valid JSON.
        http.answer("/circle/topic/detail", 500, "{}");
        getTopic();
        assertEquals(2, errors.size());
        assertEquals(500, errors.get(1).code());
    }

    @Test
    public void rawLzyResponseKeepsTheServersJsonForScreensThatReadItThemselves() throws Exception {
        http.answer("/circle/topic/detail", "{\"isSuccess\":true,\"resultData\":{\"id\":7,\"price\":12.50}}");
        // The raw type has no type argument, so the body is kept as general JSON.
        final List<LzyResponse> bodies = new ArrayList<>();
        OkGo.<LzyResponse>get(URL).execute(new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                bodies.add(response.body());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject json = new JSONObject(bodies.get(0).toJsonString());
        assertTrue(json.getBoolean("isSuccess"));
        // numbers stay as the server wrote them (Gson alone would turn 7 into 7.0)
        assertEquals("7", json.getJSONObject("resultData").getString("id"));
    }
}
