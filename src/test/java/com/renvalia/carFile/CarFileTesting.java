package com.renvalia.carFile;

import android.content.ContentValues;
import android.content.Context;

import butterknife.internal.DebouncingOnClickListener;

import com.renvalia.connect.C;
import com.renvalia.connect.DBHelper;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.antiShake.AntiShake;
import com.renvalia.service.UserInfoService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.RuntimeEnvironment;

/** What the car file tests share: a fresh start of the app's process-wide state, and a signed-in member. */
public final class CarFileTesting {

    /**
     * The member is written both to shared data and to the member store, and sent memberId values
     * are compared with it.
     */
    public static final String MEMBER = "CF88";

    private CarFileTesting() {
    }

    /**
     * The local database keeps the first Context it was given in static singletons, the anti-shake
     * and ButterKnife's debouncing keep the last tap: each test has its own application, files and
     * clock, so they are made anew for it.
     */
    public static void freshState() {
        try {
            for (Class<?> c : new Class<?>[]{DBHelper.class, UserInfoService.class}) {
                for (Field f : c.getDeclaredFields()) {
                    // Only static fields of the class's own type are cleared; its other statics
                    // stay as they are.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Debouncing is turned back on, so the first tap of a test is taken even if an earlier
            // test's tap left it off.
            enabled.set(null, true);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            // A renamed or unreachable field fails the test at once instead of leaving the last
            // test's state behind.
            throw new AssertionError(e);
        }
        C.antiShake = new AntiShake();
    }

    /** A fresh start with MEMBER signed in (kept in the member store, as logging in does). */
    public static Context signedIn() {
        // State is made fresh before the member is written, so the member lands in this
        // application's database and not the previous test's.
        freshState();
        Context app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", MEMBER);
        ContentValues member = new ContentValues();
        member.put("cardid", MEMBER);
        UserInfoService.getInstance(app).addUserInfo(member);
        return app;
    }
}
