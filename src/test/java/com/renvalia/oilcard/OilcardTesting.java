package com.renvalia.oilcard;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.renvalia.connect.DBHelper;
import com.renvalia.dbservice.CityCodeService;
import com.renvalia.dbservice.OilcardLocationService;
import com.renvalia.dbservice.UserInfoService;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.RuntimeEnvironment;

/** What the oil card tests share: a signed-in member with bound cards, local HTTP, waiting for worker threads. */
final class OilcardTesting {

    /**
     * MEMBER is both the preference "cardid" and the cardid of the local user row.
     */
    static final String MEMBER = "M2001";

    private OilcardTesting() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Records and answers the app's requests; the member is signed in as MEMBER with these bound cards (a JSON array). */
    static RecordingInterceptor signedIn(String boundCards) {
        // The services are reset first, so the calls below open this test's database and not the
        // last one's.
        freshLocalData();
        // The member id is written to both stores, so the member is the same whichever one a
        // screen reads.
        MySharedData.sharedata_WriteString(app(), "cardid", MEMBER);
        ContentValues user = new ContentValues();
        user.put("cardid", MEMBER);
        user.put("email", "driver@mail.example");
        user.put("sinopecbindinfo", boundCards);
        UserInfoService.getInstance(app()).addUserInfo(user);
        UserInfoService.getInstance(app()).upUserInfo("sinopecbindinfo", boundCards);
        // Installed last, after the local data is ready, so only the app's own requests are
        // recorded.
        return RecordingInterceptor.install();
    }

    /**
     * The local database services keep the first Context they were given in static singletons;
     * each test has its own application and files, so they are made anew for it.
     */
    static void freshLocalData() {
        try {
            for (Class<?> c : new Class<?>[]{DBHelper.class, UserInfoService.class, OilcardLocationService.class, CityCodeService.class}) {
                for (Field f : c.getDeclaredFields()) {
                    // Only static fields of the class's own type, the shared instances, are
                    // cleared; other statics are left as they are.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            // ButterKnife's click debouncing re-enables clicks from a message on the main looper;
            // a test that ends right after a click leaves it off for the next one.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, hence the null target.
            enabled.set(null, true);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            // A renamed or missing field fails the test at once rather than letting it run against
            // stale state.
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens that send from their own threads: wait (at most 5 s) until the n-th request (1-based) was made, then deliver. */
    static RecordingInterceptor.Recorded awaitNth(RecordingInterceptor http, int n) throws InterruptedException {
        // Polls every 10 ms, at most 500 times, which is 5 s.
        for (int i = 0; i < 500 && http.requests().size() < n; i++) {
            Thread.sleep(10);
        }
        // The short pause lets the answer be handed on after the request was recorded, before the
        // main looper is drained.
        Thread.sleep(50);
        idle();
        // Returns null if fewer than n requests came; n is 1-based, hence n - 1.
        return http.requests().size() < n ? null : http.requests().get(n - 1);
    }

    static void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The row is built afresh and its position is passed as its id too.
        list.performItemClick(row, position, position);
        idle();
    }
}
