package com.renvalia.yangchebao;

import android.os.AsyncTask;

import com.renvalia.connect.HttpClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Tests' server for the screens that post through connect.HttpClient (an AsyncTask over Apache's
 * client): install() keeps every task from running in the background, so nothing goes to the
 * network; each request is kept with the url and json it was given, and answer() hands the task
 * the server's reply as HttpClient's own onPostExecute does.
 */
final class ServerAnswers {

    /** One request as the screen sent it. */
    static final class Sent {
        final String url;
        final JSONObject json;
        final HttpClient task;

        Sent(String url, String json, HttpClient task) throws Exception {
            this.url = url;
            // Parsed when recorded, so a second argument that is not JSON makes sent() throw.
            this.json = new JSONObject(json);
            this.task = task;
        }

        /** Gives the request the server's reply (a JSON text), on the calling (main) thread. */
        void answer(String reply) throws Exception {
            Method onPostExecute = HttpClient.class.getDeclaredMethod("onPostExecute", String.class);
            onPostExecute.setAccessible(true);
            onPostExecute.invoke(task, reply);
        }
    }

    /**
     * Tasks handed to AsyncTask's executor, in the order they were sent. They are never run, so
     * each stays waiting until answer().
     */
    private final List<Runnable> pending = new ArrayList<>();

    static ServerAnswers install() {
        ServerAnswers answers = new ServerAnswers();
        // This lasts until ShadowPausedAsyncTask.reset(), which each test calls in tearDown.
        ShadowPausedAsyncTask.overrideExecutor(answers.pending::add);
        return answers;
    }

    /** The requests sent so far, oldest first. */
    List<Sent> sent() throws Exception {
        List<Sent> list = new ArrayList<>();
        for (Runnable future : pending) {
            // Each pending runnable is AsyncTask's future, an inner class whose this$0 is the
            // task. This depends on AsyncTask's field names; if they differ, it throws
            // NoSuchFieldException.
            Field outer = future.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) outer.get(future);
            Field worker = AsyncTask.class.getDeclaredField("mWorker");
            worker.setAccessible(true);
            Object w = worker.get(task);
            // mParams is declared on the worker's superclass. It holds the execute() arguments:
            // p[0] is the url and p[1] the json text.
            Field params = w.getClass().getSuperclass().getDeclaredField("mParams");
            params.setAccessible(true);
            Object[] p = (Object[]) params.get(w);
            // The cast assumes every pending task is an HttpClient; any other AsyncTask fails
            // here.
            list.add(new Sent((String) p[0], (String) p[1], (HttpClient) task));
        }
        return list;
    }

    /** The last request sent to a url starting with the given endpoint. */
    Sent find(String endpoint) throws Exception {
        Sent found = null;
        for (Sent s : sent()) {
            // The latest match is kept, so after a reload find returns the newer request.
            if (s.url.startsWith(endpoint)) {
                found = s;
            }
        }
        if (found == null) {
            throw new AssertionError("no request to " + endpoint + " in " + sent().size() + " sent");
        }
        return found;
    }
}
