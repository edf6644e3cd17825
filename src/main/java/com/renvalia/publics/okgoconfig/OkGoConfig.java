package com.renvalia.publics.okgoconfig;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.renvalia.publics.MacUtils;
import com.renvalia.publics.klogutil.KLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkGo 的全局设置：超时、重试次数，每个请求带上设备、位置等公共请求头(MacUtils)。
 * 应用里的请求(OkGo、HttpHelper、MyHttpUtils)都走这里设好的同一个 OkHttpClient。
 */
public class OkGoConfig {

    /**
     * The 20 s limit applies separately to connecting, reading and writing.
     */
    public static final long TIMEOUT_MS = 20000;

    public static void init(Application application) {
        // java.net.CookieManager keeps cookies in memory only, so a new process starts without the
        // session.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(new CommonHeadersInterceptor())
                // the session that sign-in starts names the member on calls that send no member id
                .cookieJar(new JavaNetCookieJar(new java.net.CookieManager()))
                .build();
        // Every OkGo request made after this uses the client built above.
        OkGo.getInstance().init(application)
                .setOkHttpClient(client)
                .setRetryCount(3);
    }

    /** 给请求加上公共请求头；请求自己设的同名头不覆盖 */
    static class CommonHeadersInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            try {
                for (Map.Entry<String, String> e : MacUtils.getCommonHeaders().entrySet()) {
                    if (request.header(e.getKey()) == null) {
                        builder.header(e.getKey(), e.getValue());
                    }
                }
            } catch (Exception e) {
                // 头取不到(或含非法字符)时照常发请求
                KLog.e("OkGoConfig", "common headers: " + e);
                // A fresh builder drops any headers added before the failure, so the request never
                // goes out with a partial set.
                builder = request.newBuilder();
            }
            return chain.proceed(builder.build());
        }
    }
}
