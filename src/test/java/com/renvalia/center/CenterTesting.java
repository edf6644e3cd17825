package com.renvalia.center;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.robolectric.RuntimeEnvironment;

/** What the user-centre tests share: a signed-in member, local HTTP, waiting for worker threads. */
final class CenterTesting {

    static final String MEMBER = "M1001";

    private CenterTesting() {
    }

    /** Records and answers the app's requests; the member is signed in as MEMBER. */
    static RecordingInterceptor signedIn() {
        // The member id is written before the interceptor is installed, so a screen built
        // afterwards already finds "cardid" set when it sends its first request.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", MEMBER);
        return RecordingInterceptor.install();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens that send from their own threads: wait (at most 5 s) until a request to urlPart was made, then deliver. */
    static RecordingInterceptor.Recorded awaitRequest(RecordingInterceptor http, String urlPart) throws InterruptedException {
        // 500 tries of 10 ms bound the wait at about 5 s. If no matching request arrives, the
        // method returns null instead of failing.
        for (int i = 0; i < 500 && http.find(urlPart) == null; i++) {
            Thread.sleep(10);
        }
        // The extra 50 ms gives the worker thread time to handle the answer and post to the main
        // looper before idle() runs what it posted.
        Thread.sleep(50);
        idle();
        return http.find(urlPart);
    }

    /** Same, for the n-th request (1-based) whatever its address; returns it. */
    static RecordingInterceptor.Recorded awaitNth(RecordingInterceptor http, int n) throws InterruptedException {
        for (int i = 0; i < 500 && http.requests().size() < n; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        idle();
        // n is 1-based, so the n-th request sits at index n - 1. The result is null when fewer
        // than n requests were made.
        return http.requests().size() < n ? null : http.requests().get(n - 1);
    }
}
