package com.renvalia.testing;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test (Robolectric calls it in the test's sandbox, through META-INF/services): the app's
 * singletons that keep the Context and database of the first test that made them are dropped, so
 * that each test gets its own, as the app gets one per process (the event bus too: screens of an
 * earlier test stay registered on it otherwise; and ARouter, which the application's start initialises).
 */
public class FreshAppState implements TestEnvironmentLifecyclePlugin {

    /**
     * Each class listed here has every static field of its own type cleared before a test.
     */
    private static final String[] SINGLETONS = {
            "com.renvalia.connect.DBHelper",
            "com.renvalia.dbservice.UserInfoService",
            "com.renvalia.dbservice.CityCodeService",
            "com.renvalia.dbservice.ShopLocationService",
            "com.renvalia.dbservice.AutoLocationService",
            "com.renvalia.dbservice.CarBrandService",
            "com.renvalia.dbservice.OilcardLocationService",
            "com.renvalia.service.UserInfoService",
            "com.renvalia.publics.GPSHelperClass",
            "org.greenrobot.eventbus.EventBus",
    };

    @Override
    public void onSetupApplicationState() {
        try {
            for (String name : SINGLETONS) {
                Class<?> c = Class.forName(name);
                for (Field f : c.getDeclaredFields()) {
                    // Only fields typed as the class itself are cleared; other statics keep their
                    // values.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // An unknown class or an unsettable field stops the run instead of letting the test
            // start with old state.
            throw new IllegalStateException(e);
        }
        try {
            // ARouter is cleared each time, because the application's start initialises it again.
            ARouter.getInstance().destroy();
        } catch (InitException e) {
            // not initialised by the last test
        }
        RecordingInterceptor.enableBoundClicks();
    }
}
