/*
 * Wraps OkGo HTTP calls for the app and stamps every request with a fixed app version, either as a
 * parameter or as a URL query. The static methods send GET, POST and multipart uploads straight to
 * a JsonCallback. The instance methods, reached through the shared getDefault object, turn the
 * response into an RxJava Observable instead. That Observable runs the request on the io scheduler
 * and delivers results on the Android main thread. It is bound to the lifecycle of the Activity or
 * Fragment passed as tag and can show a LoadingDialog while it runs. Failures reach
 * ObserverCallback.onError, and some variants also show a toast.
 */
package com.renvalia.publics.okgoconfig;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.renvalia.main.entity.HomeCirclesEntity;
import com.renvalia.mvp.presenter.HomePagePresenter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.JsonConvert;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state; each call builds its own OkGo request, so callers may share the single
 * instance freely.
 */
public class MyHttpRequest {

    /**
     * The only instance, since the constructor is private; getDefault hands it out.
     */
    private static final MyHttpRequest DEFAULT = new MyHttpRequest();
    /**
     * Cache lifetime in milliseconds: 3 * 60 * 60 * 1000 = 10,800,000, that is three hours,
     * applied to every cached request.
     */
    private static final Long CACHE_TIME = 3 * 60 * 60 * 1000l;

    /**
     * Sent as the versionName parameter on every request this class builds.
     */
    private static final String VERSION_NAME = "6.0.9";

    /**
     * Private so that callers go through getDefault or the static methods.
     */
    private MyHttpRequest() {
    }

    // 请求方式
    private static final int POST = 1;
    /**
     * Selector for the private request methods; any value other than GET is sent as POST.
     */
    private static final int GET = 2;


    public void getCacheRequestHideToast(CacheMode cacheMode, String url, String cacheKey, HomePagePresenter
            homePagePresenter, Object tag, JsonCallback<LzyResponse<List<HomeCirclesEntity>>> jsonCallback) {
    }

    /**
     * Fire-and-forget GET whose result goes to callback through OkGo's own callback path, with no
     * Rx, lifecycle binding or loading dialog.
     */
    public static <T> void getRequest(String url, Object tag, Map<String, String> params, final com.renvalia.publics.okgoconfig
            .callback.JsonCallback<T> callback) {
        // With a params map, versionName is written into the caller's own map, replacing any
        // existing entry; without one it goes into the query string, joined with & if the URL
        // already has a ? and with ? otherwise, so "a/b" becomes "a/b?versionName=6.0.9".
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        // Errors thrown while building or starting the request are only printed, so the callback
        // hears nothing about them.
        try {
            GetRequest<T> datGetRequest = OkGo.get(url);
            datGetRequest.tag(tag)
                    .params(params).execute(callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as getRequest but cached under the caller's cacheKey for CACHE_TIME, with cacheMode
     * deciding how cache and network are combined.
     */
    public static <T> void getRequestCache(CacheMode cacheMode, String url, String cacheKey, Object tag, Map<String, String> params,
                                           final com.renvalia.publics.okgoconfig.callback.JsonCallback<T> callback) {
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        try {
            // Cache settings are fixed before params are added; the cache key is the caller's
            // string, not the URL, so two calls with the same key share one cached entry even if
            // their params differ.
            GetRequest<T> tDatGetRequest = OkGo.<T>get(url)
                    .tag(tag)
                    .cacheKey(cacheKey)
                    .cacheTime(CACHE_TIME)
                    .cacheMode(cacheMode);
            tDatGetRequest.params(params)
                    .execute(callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * POST counterpart of getRequest; the params map is sent through params(...), with the same
     * versionName handling and error swallowing.
     */
    public static <T> void postRequest(String url, Object tag
            , Map<String, String> params, final com.renvalia.publics.okgoconfig.callback.JsonCallback<T> callback) {
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        try {
            PostRequest<T> tPostRequest = OkGo.<T>post(url)//
                    .tag(tag).params(params);
            tPostRequest.execute(callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传文件 tag 上下文标记
     */
    public static <T> void upLoadFiles(String url, Object tag, Map<String, String> params, String imgFiles, List<File> files, final com
            .renvalia.publics.okgoconfig.callback.JsonCallback<T> callback) {
        // The versionName step is repeated here because uploads skip the private request helpers.
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        try {
            // Every file in files is attached under the same field name imgFiles as a multipart
            // part.
            PostRequest<T> tPostRequest = OkGo.<T>post(url)//
                    .tag(tag).params(params).addFileParams(imgFiles, files);
            tPostRequest.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传文件 tag 上下文标记 params 上传值 fileKeyOne 图片key1,fileOne 图片one,fileKeyTwo 图片key2,fileTwo 图片two
     */
    public static <T> void upLoadFiles(String url, Object tag, Map<String, String> params, String fileKeyOne, File
            fileOne, String fileKeyTwo, File fileTwo, final com.renvalia.publics.okgoconfig.callback.JsonCallback<T> callback) {
        // Two-file upload; each file goes under its own field name.
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        try {
            // When Tools.isNull reports fileKeyOne, the request is sent with plain params and
            // neither file; otherwise both key/file pairs are added, including the second pair.
            if (Tools.isNull(fileKeyOne)) {
                PostRequest<T> tPostRequest = OkGo.<T>post(url)//
                        .tag(tag).params(params);
                tPostRequest.execute(callback);
            } else {
                PostRequest<T> tPostRequest = OkGo.<T>post(url)//
                        .tag(tag).params(params)
                        .params(fileKeyOne, fileOne)//
                        .params(fileKeyTwo, fileTwo);
                tPostRequest.execute(callback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Entry point for the Rx-based instance methods below.
     */
    public static MyHttpRequest getDefault() {
        return DEFAULT;
    }

    /**
     * Core JSON pipeline: builds the request, parses the body into LzyResponse<T> using type, and
     * routes the result to callback, showing toasts on transport errors.
     */
    private <T> void request(final int method, final Type type, final Object tag, String url, Map<String, String> params, final boolean loading, final
    ObserverCallback<T> callback, CacheMode cacheMode) {
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        // finalUrl is a final copy so the anonymous Observer below can log it.
        final String finalUrl;
        Request stringRequest;
        // The OkGo request is created here, before url gets the page suffix, so pageIndex changes
        // only the cache key and the logged URL, never the address requested.
        if (method == GET) {
            stringRequest = OkGo.get(url);
        } else {
            stringRequest = OkGo.post(url);
        }
        // Appending the page number keeps pages apart in the cache: url "x/list" with pageIndex
        // "2" gives cache key "x/list2".
        if (params != null && params.containsKey("pageIndex")) {
            url = url + params.get("pageIndex");
        }
        finalUrl = url;

        stringRequest.cacheKey(url)
                .cacheMode(cacheMode)
                .cacheTime(CACHE_TIME);
        // The converter parses the body with the given type, ObservableBody emits just the parsed
        // body, and the scheduler calls move network work off the main thread and delivery onto
        // it.
        Observable<LzyResponse<T>> observable = ((Observable<LzyResponse<T>>) stringRequest.params(params)
                .converter(new JsonConvert<LzyResponse<T>>(type))
                .adapt(new ObservableBody<LzyResponse<T>>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Only RxAppCompatActivity and RxFragment tags get lifecycle binding and the loading
        // dialog; any other tag, including null, gets neither and the request runs to the end.
        if (tag instanceof RxAppCompatActivity) {
            RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity) tag;
            // Binding comes before the dialog transformer, so the dialog sits downstream of the
            // lifecycle cut-off.
            observable = observable.compose(rxAppCompatActivity.<LzyResponse<T>>bindUntilEvent(ActivityEvent.DESTROY));//绑定生命周期
            if (loading) {

                observable = observable.compose(MyHttpRequest.<LzyResponse<T>>compose(rxAppCompatActivity));
            }
        } else if (tag instanceof RxFragment) {
            RxFragment rxFragment = (RxFragment) tag;
            // Fragments are cut off at DESTROY_VIEW rather than DESTROY, so no result arrives
            // after the view is gone.
            observable = observable.compose(rxFragment.<LzyResponse<T>>bindUntilEvent(FragmentEvent.DESTROY_VIEW));//绑定生命周期
            if (loading) {
                observable = observable.compose(MyHttpRequest.<LzyResponse<T>>compose(rxFragment.getContext()));
            }
        }
        // The returned Disposable is not kept; cancellation relies on the lifecycle binding above.
        observable.subscribe(new Observer<LzyResponse<T>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LzyResponse<T> tLzyResponse) {
                // A response that parses but has isSuccess false is still an error to the caller,
                // carrying the server's message.
                if (tLzyResponse.isSuccess) {
                    try {
                        if (callback != null) {
                            callback.onSuccess(tLzyResponse.resultData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If onSuccess throws, the caller's onError receives the server message
                        // from the response.
                        callback.onError(tLzyResponse.message);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(tLzyResponse.message);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                // The callback is told first; the toast logic after it runs whether or not a
                // callback was given.
                String message = e.getMessage();
                if (callback != null) {
                    callback.onError(message);
                }
                if (Tools.isNull(message))
                    return;
                // Checks run in order and only the first match shows a toast. "Failed to" or
                // "resolve host" means no network. Next, any message containing "4" or "5" counts
                // as a server error: "HTTP 404" contains "4", so it takes the server branch. A
                // message matching none of these, or null or empty per Tools.isNull, shows no
                // toast.
                if (message.contains("Failed to") || message.contains("resolve host")) {
                    MyToast.show("网络不可用,请设置网络");
                } else if (message.contains("BEGIN_OBJECT") || message.contains("IllegalStateException") || message.contains("4") ||
                        message.contains("5") || message.contains("failed")) {
                    MyToast.show("服务器异常，请稍后重试");
                    KLog.e(">>>" + finalUrl);
                } else if (message.contains("but")) {
                    MyToast.show("数据格式不正确");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same pipeline as the request above, but errors are logged and passed to callback without any
     * toast.
     */
    private <T> void request(final int method, final Type type, final Object tag, String url, Map<String, String> params, final boolean loading, final
    ObserverCallback<T> callback, CacheMode cacheMode, boolean hintToast) {
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        final String finalUrl;
        Request stringRequest;
        if (method == GET) {
            stringRequest = OkGo.get(url);
        } else {
            stringRequest = OkGo.post(url);
        }
        // Here the page suffix is computed into finalUrl without changing url, with the same
        // effect: the request address is unchanged and the cache key becomes "x/list2" for
        // pageIndex "2".
        finalUrl = params != null && params.containsKey("pageIndex") ? (url + params.get("pageIndex")) : url;
        stringRequest.cacheKey(finalUrl)
                .cacheMode(cacheMode)
                .cacheTime(CACHE_TIME);
        Observable<LzyResponse<T>> observable = ((Observable<LzyResponse<T>>) stringRequest.params(params)
                .converter(new JsonConvert<LzyResponse<T>>(type))
                .adapt(new ObservableBody<LzyResponse<T>>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (tag instanceof RxAppCompatActivity) {
            RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity) tag;
            observable = observable.compose(rxAppCompatActivity.<LzyResponse<T>>bindUntilEvent(ActivityEvent.DESTROY));//绑定生命周期
            if (loading) {

                observable = observable.compose(MyHttpRequest.<LzyResponse<T>>compose(rxAppCompatActivity));
            }
        } else if (tag instanceof RxFragment) {
            RxFragment rxFragment = (RxFragment) tag;
            observable = observable.compose(rxFragment.<LzyResponse<T>>bindUntilEvent(FragmentEvent.DESTROY_VIEW));//绑定生命周期
            if (loading) {
                observable = observable.compose(MyHttpRequest.<LzyResponse<T>>compose(rxFragment.getContext()));
            }
        }
        observable.subscribe(new Observer<LzyResponse<T>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LzyResponse<T> tLzyResponse) {
                // In this variant an exception from onSuccess sends that exception's message to
                // onError, not the server's message.
                if (tLzyResponse.isSuccess) {
                    try {
                        if (callback != null) {
                            callback.onSuccess(tLzyResponse.resultData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(tLzyResponse.message);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every transport or parse error is logged with the "okgoError" prefix and then
                // forwarded; no toast is shown.
                String message = e.getMessage();
                KLog.e("okgoError: " + message);
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 方法3，直接返回String，不解析
     */
    private void requestCompat(final int method, final Object tag, String url, Map<String, String> params, final boolean loading,
                               final ObserverCallback<String> callback, CacheMode cacheMode) {
        // String variant: the body is delivered as raw text with no JSON parsing, so type and
        // LzyResponse play no part.
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        Request stringRequest;
        if (method == GET) {
            stringRequest = OkGo.get(url);
        } else {
            stringRequest = OkGo.post(url);
        }
        // Same cache-key rule as the JSON pipeline: the page number is appended only to the key.
        String finalUrl = params != null && params.containsKey("pageIndex") ? (url + params.get("pageIndex")) : url;
        stringRequest.cacheKey(finalUrl)
                .cacheMode(cacheMode)
                .cacheTime(CACHE_TIME);
        // StringConvert yields the body text, so onNext receives exactly what the server sent.
        Observable<String> observable = ((Observable<String>) stringRequest.params(params).converter(new StringConvert())
                .adapt(new ObservableBody<String>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (tag instanceof RxAppCompatActivity) {
            RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity) tag;
            observable = observable.compose(rxAppCompatActivity.<String>bindUntilEvent(ActivityEvent.DESTROY));//绑定生命周期
            if (loading) {

                observable = observable.compose(MyHttpRequest.<String>compose(rxAppCompatActivity));
            }
        } else if (tag instanceof RxFragment) {
            RxFragment rxFragment = (RxFragment) tag;
            observable = observable.compose(rxFragment.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW));//绑定生命周期
            if (loading) {
                observable = observable.compose(MyHttpRequest.<String>compose(rxFragment.getContext()));
            }
        }
        observable.subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // An exception thrown by onSuccess goes to this Observer's own onError, so the
                // caller gets onError after its failed onSuccess, and a toast may follow.
                try {
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {

                // Uses the same ordered message checks as the JSON pipeline, without logging the
                // URL.
                String message = throwable.getMessage();
                if (callback != null) {
                    callback.onError(message);
                }
                if (Tools.isNull(message))
                    return;
                if (message.contains("Failed to") || message.contains("resolve host")) {
                    MyToast.show("网络不可用,请设置网络");
                } else if (message.contains("BEGIN_OBJECT") || message.contains("IllegalStateException") || message.contains("4") ||
                        message.contains("5") || message.contains("failed")) {
                    MyToast.show("服务器异常，请稍后重试");
                } else if (message.contains("but")) {
                    MyToast.show("数据格式不正确");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 方法3，直接返回String，不解析
     */
    private void requestCompatHideToast(final int method, final Object tag, String url, Map<String, String> params, final boolean loading,
                                        final ObserverCallback<String> callback, CacheMode cacheMode) {
        // Identical to requestCompat except that onError below only forwards the message and shows
        // no toast.
        if (params != null) {
            params.put("versionName", VERSION_NAME);
        } else {
            if (url.contains("?"))
                url = url + "&versionName=" + VERSION_NAME;
            else
                url = url + "?versionName=" + VERSION_NAME;
        }
        Request stringRequest;
        if (method == GET) {
            stringRequest = OkGo.get(url);
        } else {
            stringRequest = OkGo.post(url);
        }
        String finalUrl = params != null && params.containsKey("pageIndex") ? (url + params.get("pageIndex")) : url;
        stringRequest.cacheKey(finalUrl)
                .cacheMode(cacheMode)
                .cacheTime(CACHE_TIME);
        Observable<String> observable = ((Observable<String>) stringRequest.params(params).converter(new StringConvert())
                .adapt(new ObservableBody<String>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (tag instanceof RxAppCompatActivity) {
            RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity) tag;
            observable = observable.compose(rxAppCompatActivity.<String>bindUntilEvent(ActivityEvent.DESTROY));//绑定生命周期
            if (loading) {

                observable = observable.compose(MyHttpRequest.<String>compose(rxAppCompatActivity));
            }
        } else if (tag instanceof RxFragment) {
            RxFragment rxFragment = (RxFragment) tag;
            observable = observable.compose(rxFragment.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW));//绑定生命周期
            if (loading) {
                observable = observable.compose(MyHttpRequest.<String>compose(rxFragment.getContext()));
            }
        }
        observable.subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                try {
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {

                // Failures from onSuccess come here too, through the onError call above, with no
                // toast.
                String message = throwable.getMessage();
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 转换器
     */
    public static <T> ObservableTransformer<T, T> compose(final Context weak) {
        // The context is read back at once to build the dialog, so the dialog itself holds the
        // context for as long as the transformer lives.
        final WeakReference<Context> context = new WeakReference<>(weak);
        // One dialog is built per compose call and shared by every Observable this transformer is
        // applied to.
        final LoadingDialog dialog = new LoadingDialog(context.get());
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The dialog is shown when the request is subscribed, and the isShowing check
                // stops a second show call while it is already visible.
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        KLog.e("+ dialog.show()");

                    }
                }).doOnTerminate(new Action() {
                    // Runs on onComplete or onError, so the dialog closes whether the request
                    // succeeded or failed.
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        };
    }


    /**
     * Uncached GET through the JSON pipeline with toasts; type must describe T so JsonConvert can
     * build LzyResponse<T>.
     */
    public <T> void getRequest(Type type, Object tag, String url, Map<String, String> params, boolean loading, ObserverCallback<T> callback) {
        request(GET, type, tag, url, params, loading, callback, CacheMode.NO_CACHE);
    }

    /**
     * Uncached GET through the toast-free JSON pipeline; errors are logged and forwarded only.
     */
    public <T> void getRequestHideToast(Type type, Object tag, String url, Map<String, String> params, boolean loading, ObserverCallback<T>
            callback) {
        request(GET, type, tag, url, params, loading, callback, CacheMode.NO_CACHE, true);
    }

    /**
     * Uncached GET returning the raw body string, with error toasts.
     */
    public void getRequestCompat(Object tag, String url, Map<String, String> params, boolean loading, ObserverCallback<String> callback) {
        requestCompat(GET, tag, url, params, loading, callback, CacheMode.NO_CACHE);
    }

    /**
     * Uncached GET returning the raw body string, without error toasts.
     */
    public void getRequestCompatHideToast(Object tag, String url, Map<String, String> params, boolean loading, ObserverCallback<String> callback) {
        requestCompatHideToast(GET, tag, url, params, loading, callback, CacheMode.NO_CACHE);
    }

    /**
     * Uncached POST returning the raw body string, with error toasts.
     */
    public void postRequestCompat(Object tag, String url, Map<String, String> params, boolean loading, ObserverCallback<String> callback) {
        requestCompat(POST, tag, url, params, loading, callback, CacheMode.NO_CACHE);
    }

    /**
     * Uncached POST through the JSON pipeline with toasts.
     */
    public <T> void postRequest(Type type, Object tag, String url, Map<String, String> params, boolean loading, ObserverCallback<T> callback) {
        request(POST, type, tag, url, params, loading, callback, CacheMode.NO_CACHE);
    }

    /**
     * GET through the JSON pipeline with the caller's cacheMode; the cache key is the URL plus any
     * pageIndex, kept for three hours.
     */
    public <T> void getCacheRequest(CacheMode cacheMode, Type type, Object tag, String url, Map<String, String> params,
                                    boolean loading, ObserverCallback<T> callback) {
        request(GET, type, tag, url, params, loading, callback, cacheMode);
    }

    /**
     * Cached GET through the toast-free JSON pipeline, with the same key and lifetime rules as
     * getCacheRequest.
     */
    public <T> void getCacheRequestHideToast(CacheMode cacheMode, Type type, Object tag, String url, Map<String, String> params, boolean
            loading, ObserverCallback<T> callback) {
        request(GET, type, tag, url, params, loading, callback, cacheMode, true);
    }
}
