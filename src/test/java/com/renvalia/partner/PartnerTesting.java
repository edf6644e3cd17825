package com.renvalia.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renvalia.connect.DBHelper;
import com.renvalia.dbservice.UserInfoService;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.NoteService;
import com.renvalia.testing.RecordingInterceptor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the partner tests share: a signed-in member with a bound phone, local HTTP, waiting for worker threads. */
final class PartnerTesting {

    static final String MEMBER = "M3001";
    static final String PHONE = "13812345678";
    /** A card number that passes BrokerService.checkBankCard (Luhn). */
    static final String CARD = "6227001234567890121";

    private PartnerTesting() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(app(), screen);
    }

    /** Records and answers the app's requests; MEMBER is signed in with PHONE as its bound mobile; NoteService can be bound. */
    static RecordingInterceptor signedIn() {
        freshLocalData();
        MySharedData.sharedata_WriteString(app(), "cardid", MEMBER);
        ContentValues user = new ContentValues();
        user.put("cardid", MEMBER);
        user.put("email", "driver@mail.example");
        UserInfoService.getInstance(app()).addUserInfo(user);
        UserInfoService.getInstance(app()).upUserInfo("mobild", PHONE);
        // the SMS-code service answers a screen's bind with its own binder
        shadowOf((Application) app()).setComponentNameAndServiceForBindService(new ComponentName(app(), NoteService.class),
                Robolectric.buildService(NoteService.class).create().get().onBind(new Intent()));
        return RecordingInterceptor.install();
    }

    /** The partner figures the app keeps from the shop data (userShopData), with these extra "key", "value" pairs. */
    static void shopData(String... pairs) {
        StringBuilder json = new StringBuilder("{\"isAgent\":\"2\"");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(",\"").append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        }
        MySharedData.sharedata_WriteString(app(), "userShopData", json.append('}').toString());
    }

    /** The local database services keep the first Context they were given; each test has its own application. */
    private static void freshLocalData() {
        try {
            for (Class<?> c : new Class<?>[]{DBHelper.class, UserInfoService.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens that send from their own threads: deliver the main looper's messages until done holds (at most 5 s). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the screen did not get there in 5 s");
    }
}
