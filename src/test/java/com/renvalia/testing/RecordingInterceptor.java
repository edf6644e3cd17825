package com.renvalia.testing;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.robolectric.RuntimeEnvironment;

/**
 * Tests' HTTP: installed on OkGo's client, it records each request the app sends and answers it
 * here, never on the network. A request that no answer matches fails as if there were no network
 * (UnknownHostException "Unable to resolve host").
 *
 * <pre>
 * RecordingInterceptor http = RecordingInterceptor.install();
 * http.answer("/user/login", "{\"code\":\"000\"}");
 * ...click...
 * shadowOf(Looper.getMainLooper()).idle();          // deliver the callbacks
 * assertEquals("138...", http.find("/user/login").param("phone"));
 * </pre>
 *
 * install() makes the client run calls in place on the calling thread and RxJava's io scheduler run
 * in place too (RxJavaPlugins.reset() undoes that), so every request has been answered when the
 * call that sent it returns; callbacks still wait on the main looper.
 */
public final class RecordingInterceptor implements Interceptor {

    /** One request as sent. */
    public static final class Recorded {
        public final String method;
        public final String url;
        /** Query params, then form fields, then multipart parts (a file part's value is its file name). */
        public final Map<String, String> params;
        public final String body;
        public final Request request;

        Recorded(Request request, Map<String, String> params, String body) {
            this.request = request;
            this.method = request.method();
            this.url = request.url().toString();
            this.params = params;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + url + " " + params;
        }
    }

    private static final class Answer {
        final String urlPart;
        final int code;
        final String body;
        final IOException error;

        Answer(String urlPart, int code, String body, IOException error) {
            this.urlPart = urlPart;
            this.code = code;
            this.body = body;
            this.error = error;
        }
    }

    /**
     * Runs every task on the thread that submits it, so an OkHttp call has been answered by the
     * time enqueue returns. It never shuts down, and awaitTermination returns at once.
     */
    private static final ExecutorService IN_PLACE = new AbstractExecutorService() {
        @Override public void execute(Runnable command) { command.run(); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return Collections.emptyList(); }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    };

    /**
     * Both lists are synchronized because the client may call intercept on whatever thread it uses
     * while a test reads or adds entries.
     */
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private final List<Answer> answers = Collections.synchronizedList(new ArrayList<Answer>());

    /** Puts a new recorder on OkGo's client (replacing an earlier one) and returns it. */
    public static RecordingInterceptor install() {
        RecordingInterceptor recorder = new RecordingInterceptor();
        OkGo okGo = OkGo.getInstance().init(RuntimeEnvironment.getApplication());
        // newBuilder keeps OkGo's own settings and interceptors; only the dispatcher is swapped
        // for the in-place one.
        OkHttpClient.Builder builder = okGo.getOkHttpClient().newBuilder().dispatcher(new Dispatcher(IN_PLACE));
        // An earlier recorder would sit first in the chain and answer without proceeding, so this
        // one would never be reached. Remove it before adding the new one.
        for (Iterator<Interceptor> it = builder.interceptors().iterator(); it.hasNext(); ) {
            if (it.next() instanceof RecordingInterceptor) it.remove();
        }
        okGo.setOkHttpClient(builder.addInterceptor(recorder).build());
        // Work subscribed on io() runs on the subscribing thread, queued behind any work already
        // running there.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        enableBoundClicks();
        return recorder;
    }

    /**
     * Taps of an earlier test in the same run must not count as repeats: the app's tap guard
     * (C.antiShake) starts afresh, and ButterKnife's static flag, which drops clicks until the main
     * looper has run the re-enable task of the last click, is set on again.
     */
    public static void enableBoundClicks() {
        com.renvalia.connect.C.antiShake = new com.renvalia.publics.antiShake.AntiShake();
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Null receiver because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Requests whose url contains urlPart get this body (HTTP 200, JSON). The latest matching answer wins. */
    public RecordingInterceptor answer(String urlPart, String body) {
        return answer(urlPart, 200, body);
    }

    public RecordingInterceptor answer(String urlPart, int code, String body) {
        answers.add(new Answer(urlPart, code, body, null));
        return this;
    }

    /** Requests whose url contains urlPart fail with this error. */
    public RecordingInterceptor fail(String urlPart, IOException error) {
        // The code is never used: intercept throws the error before it builds a response.
        answers.add(new Answer(urlPart, 0, null, error));
        return this;
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            // Returns a copy taken under the list's lock, so callers can iterate it while requests
            // are still being added.
            return new ArrayList<>(requests);
        }
    }

    /** The first request whose url contains urlPart, or null. */
    public Recorded find(String urlPart) {
        // Oldest first, so the first request sent wins here, unlike answers, where the latest
        // wins.
        for (Recorded r : requests()) if (r.url.contains(urlPart)) return r;
        return null;
    }

    public Recorded last() {
        List<Recorded> all = requests();
        // Null when nothing has been sent.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> params = new LinkedHashMap<>();
        // For a repeated name only its first value is kept.
        for (String name : request.url().queryParameterNames()) params.put(name, request.url().queryParameter(name));
        String body = "";
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
            readParams(requestBody.contentType(), body, params);
        }
        // Recorded before an answer is looked up, so unanswered and failing requests still show in
        // requests().
        requests.add(new Recorded(request, params, body));

        Answer answer = null;
        synchronized (answers) {
            // Searches backwards so the latest answer wins. After answer("/user", a) and then
            // answer("/user/login", b), "/user/login" gets b and "/user/info" gets a.
            for (int i = answers.size() - 1; i >= 0 && answer == null; i--) {
                if (request.url().toString().contains(answers.get(i).urlPart)) answer = answers.get(i);
            }
        }
        if (answer == null) {
            throw new UnknownHostException("Unable to resolve host \"" + request.url().host() + "\": no answer in this test");
        }
        if (answer.error != null) throw answer.error;
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(answer.code)
                .message(answer.code < 400 ? "OK" : "Error")
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), answer.body))
                .build();
    }

    /**
     * Group 1 is the name, group 2 the file name if there is one, and group 3 the content from the
     * blank line up to the next "\r\n--". DOTALL lets the content span lines, and the lazy match
     * stops at the first boundary. For example, name="phone" ... \r\n\r\n138\r\n--b gives
     * phone=138.
     */
    private static final Pattern PART = Pattern.compile(
            "name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);

    private static void readParams(MediaType type, String body, Map<String, String> into) throws IOException {
        // With no content type, no params are read, though the raw body is still kept.
        if (type == null) return;
        // Only the subtype is compared, so parameters such as charset make no difference.
        if ("x-www-form-urlencoded".equals(type.subtype())) {
            for (String pair : body.split("&")) {
                // Skips the empty pieces left by an empty body or a trailing '&'.
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                // A pair without '=' becomes a key with an empty value, so "a=1&b" gives a=1 and
                // b="".
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // A later field overwrites an earlier one with the same name, including a query
                // param.
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } else if ("multipart".equals(type.type())) {
            Matcher m = PART.matcher(body);
            while (m.find()) into.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
    }
}
