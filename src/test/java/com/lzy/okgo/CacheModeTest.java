package com.lzy.okgo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.testing.RecordingInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's cached requests (MyHttpRequest.getRequestCache, sent here the same way) rest on OkGo's
 * cache modes: offline, a screen gets the last good answer through onCacheSuccess instead of an
 * error; with IF_NONE_CACHE_REQUEST a cached answer is used and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheModeTest {

    private static final String URL = "https://api.test.example/home/banner";

    private RecordingInterceptor http;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        http.answer("/home/banner", "{\"isSuccess\":true,\"message\":\"ok\",\"resultData\":\"banner-1\"}");
    }

    @After
    public void tearDown() {
        // RxJavaPlugins hooks are global and outlive the test, so they are reset to keep
        // schedulers from leaking into later tests.
        RxJavaPlugins.reset();
    }

    private void request(CacheMode mode) {
        // Both requests in a test share the cache key "banner", so the second can find the first's
        // answer; cacheTime 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours, keeps that entry
        // valid for the whole test.
        OkGo.<LzyResponse<String>>get(URL).tag(this).cacheKey("banner").cacheTime(3 * 60 * 60 * 1000L).cacheMode(mode)
                .execute(new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                events.add("network " + response.body().resultData);
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<String>> response) {
                events.add("cache " + response.body().resultData);
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                events.add("error");
            }
        });
        // Callbacks are delivered on the main looper; idling here delivers them before the next
        // request or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineTheLastGoodAnswerComesFromTheCache() {
        request(CacheMode.REQUEST_FAILED_READ_CACHE);
        http.fail("/home/banner", new IOException("Failed to connect"));
        // REQUEST_FAILED_READ_CACHE still sends the request, and falls back to the cached answer
        // only when it fails.
        request(CacheMode.REQUEST_FAILED_READ_CACHE);

        assertEquals("[network banner-1, cache banner-1]", events.toString());
        // Both requests were sent, so a cache hit in this mode never replaces the request.
        assertEquals(2, http.requests().size());
    }

    @Test
    public void withoutACachedAnswerTheFailureIsAnError() {
        http.fail("/home/banner", new IOException("Failed to connect"));
        // The test relies on starting with no cached banner, so the failure has nothing to fall
        // back on.
        request(CacheMode.REQUEST_FAILED_READ_CACHE);

        assertEquals("[error]", events.toString());
    }

    @Test
    public void ifNoneCacheRequestSendsNothingOnceCached() {
        request(CacheMode.IF_NONE_CACHE_REQUEST);
        request(CacheMode.IF_NONE_CACHE_REQUEST);

        assertEquals("[network banner-1, cache banner-1]", events.toString());
        // The second request was answered from the cache and sent nothing.
        assertEquals(1, http.requests().size());
    }
}
