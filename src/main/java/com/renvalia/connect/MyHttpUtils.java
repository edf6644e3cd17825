package com.renvalia.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.klogutil.KLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步 GET/POST：结果在主线程交给 XCallBack(onResponse 给响应正文，onFail 给出错信息)。
 * showDialog 时请求期间显示加载框，cancelable 决定返回键能否关掉它。走 OkGo 的 OkHttpClient。
 */
public class MyHttpUtils {

    /**
     * Created eagerly. Its Handler is bound to the main looper, so results reach the main thread
     * whichever thread first touched the class.
     */
    private static final MyHttpUtils INSTANCE = new MyHttpUtils();

    private final Handler main = new Handler(Looper.getMainLooper());

    private MyHttpUtils() {
    }

    public static MyHttpUtils getInstance() {
        return INSTANCE;
    }

    public interface XCallBack {
        void onResponse(String result);

        void onFail(String result);
    }

    /** GET；params 加在链接的参数里 */
    public void get(Context context, boolean showDialog, boolean cancelable, String url, Map<String, String> params,
                    XCallBack callBack) throws InterruptedException {
        // An unparseable link fails at once on the calling thread, before any dialog is shown.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callBack.onFail("bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        send(context, showDialog, cancelable, new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    /** POST 表单 */
    public void post(Context context, boolean showDialog, boolean cancelable, String url, Map<String, String> params,
                     XCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(context, showDialog, cancelable, request(url, form.build()), callBack);
    }

    /** POST 多段表单：params 之外 fileKey 一段放 filePath 的文件 */
    public void postFile(Context context, boolean showDialog, boolean cancelable, String url, Map<String, String> params,
                         String fileKey, String filePath, XCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // The file is read when the body is written, not here. A missing or unreadable file
        // therefore ends in onFail rather than throwing here.
        File file = new File(filePath);
        body.addFormDataPart(fileKey, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(context, showDialog, cancelable, request(url, body.build()), callBack);
    }

    /**
     * Returns null for an unparseable link, which send reports as onFail("bad url").
     */
    private Request request(String url, RequestBody body) {
        return HttpUrl.parse(url) == null ? null : new Request.Builder().url(url).post(body).build();
    }

    private void send(Context context, boolean showDialog, boolean cancelable, Request request,
                      final XCallBack callBack) {
        if (request == null) {
            callBack.onFail("bad url");
            return;
        }
        // The dialog is only shown for an Activity that is not finishing. Other contexts run the
        // request without it.
        final LoadingDialog dialog = showDialog && context instanceof Activity && !((Activity) context).isFinishing()
                ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.show();
        }
        // enqueue calls back on OkHttp threads. Both outcomes go through deliver, so XCallBack
        // always runs on the main thread.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.e("MyHttpUtils", call.request().url() + " " + e);
                // String.valueOf turns an exception without a message into "null" instead of
                // passing null.
                deliver(dialog, callBack, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                String error = null;
                try {
                    // Any 2xx counts here, unlike HttpHelper, which needs exactly 200.
                    if (response.isSuccessful()) {
                        body = response.body() == null ? "" : response.body().string();
                    } else {
                        error = "HTTP " + response.code();
                    }
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                } finally {
                    // Closed on every path, even when the body was not read.
                    response.close();
                }
                deliver(dialog, callBack, body, error);
            }
        });
    }

    private void deliver(final LoadingDialog dialog, final XCallBack callBack, final String body, final String error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The dialog may already have been closed, by the back key when cancelable or with
                // its page. dismiss can then throw, and that is ignored.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignore) {
                        // 页面已关
                    }
                }
                // A non-null body means success, even when it is empty. error is used only when
                // body is null.
                if (body != null) {
                    callBack.onResponse(body);
                } else {
                    callBack.onFail(error);
                }
            }
        });
    }
}
