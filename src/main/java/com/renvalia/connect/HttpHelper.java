package com.renvalia.connect;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.renvalia.publics.Tools;
import com.renvalia.publics.Url_suffix;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步的 GET/POST(在子线程调用)，返回响应正文；走 OkGo 的 OkHttpClient。
 * addCommon 为 true 时带上公共参数(Url_suffix：androidsid、mtype、clientkey、cardid、versionName...)。
 * 连不上、超时、HTTP 状态不是 200 时抛出异常。
 */
public class HttpHelper {

    public static String getJsonData(Context context, String url, boolean addCommon, int timeoutMs) throws Exception {
        if (addCommon) {
            // Common parameters go into the link for GET, but into form fields for POST.
            url = Url_suffix.getUrl(context, url);
        }
        return execute(new Request.Builder().url(url).get().build(), timeoutMs);
    }

    public static String postJsonData(Context context, String url, List<NameValuePair> params, boolean addCommon,
                                      int timeoutMs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair p : params) {
                // Null values are sent as "", because FormBody.Builder.add does not accept null.
                form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
            }
        }
        if (addCommon) {
            for (Map.Entry<String, String> e : Url_suffix.postJsonData(context).entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return execute(new Request.Builder().url(url).post(form.build()).build(), timeoutMs);
    }

    /** 密码摘要(MD5，小写十六进制)，同 Tools.M */
    public static String M(String password) {
        return Tools.M(password);
    }

    private static String execute(Request request, int timeoutMs) throws IOException {
        // newBuilder shares OkGo's connection pool and interceptors. timeoutMs applies to connect,
        // read and write separately, so one call can take longer than timeoutMs in total.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient().newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = client.newCall(request).execute()) {
            // Only status 200 counts. Any other status, including other 2xx codes, throws with the
            // link in the message.
            if (response.code() != 200) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // try-with-resources closes the response after reading. A missing body gives "".
            return response.body() == null ? "" : response.body().string();
        }
    }
}
