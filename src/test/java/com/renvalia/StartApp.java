package com.renvalia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.renvalia.main.Screens;
import com.renvalia.publics.MySharedData;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Runs the app from its start (README): the application of the manifest, then its launcher
 * activity, in Robolectric. It follows the screens the app opens by itself for 10 seconds of the
 * app's time (its timers run on that clock), then prints what the last screen shows and writes a
 * picture of it to target/start-screen.png. As on its users' phones, it runs in zh-CN, and the app's
 * clock starts at the machine's current time (the application is made only after that is set).
 * <p>
 * -DstartApp.run=first (default) starts as a new install; -DstartApp.run=later as a user who
 * has been through the guide. The app's own server can't be had here: its runner first starts the
 * replacement (stubs/server) on a free port of 127.0.0.1 and points the app at it with the system
 * property renvalia.server, before the application is made. -Drenvalia.server=ADDRESS points it
 * at a replacement that is already running instead. Not part of the normal test run (its name is no
 * test's name).
 */
@RunWith(StartApp.WithServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    /** Starts the server replacement before Robolectric makes the application, which reads the address. */
    public static class WithServer extends RobolectricTestRunner {
        public WithServer(Class<?> test) throws InitializationError, IOException {
            // The runner is constructed before the application is made, so the property set here
            // is already in place when the application reads it.
            super(test);
            if (System.getProperty("renvalia.server") == null) {
                // Port 0 lets the system pick a free port; an address given with -Drenvalia.server
                // skips starting the server.
                server.Server.start(0);
                System.setProperty("renvalia.server", server.Server.base);
            }
            System.out.println("server: " + System.getProperty("renvalia.server"));
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void start() throws Exception {
        TestScheduler time = new TestScheduler();
        // With the lazy application, the next line makes the application, so the clock must be set
        // before it.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        Application app = RuntimeEnvironment.getApplication();
        // Timers scheduled on Schedulers.computation() from here on run on `time` and move only
        // with advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        // Granted up front so the app's permission checks pass and no permission prompt stops the
        // run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ("later".equals(System.getProperty("startApp.run", "first"))) {
            // A run count of 1 makes the app treat this as a later start, past the guide.
            MySharedData.sharedata_WriteInt(app, "run_time", 1);
        }
        System.out.println("application: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // Ten one-second steps make the 10 seconds of app time.
        for (int second = 0; second < 10; second++) {
            settle();
            Intent next;
            // Opening a screen may start another, so the loop drains every started intent before
            // time moves on.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents without a component, or for other packages, can't be built here and are
                // skipped.
                if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    screen = open(next);
                    settle();
                }
            }
            time.advanceTimeBy(1, TimeUnit.SECONDS);
        }
        // Runs whatever fell due on the last one-second step.
        settle();

        System.out.println("screen: " + screen.getClass().getName());
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
        File png = Screens.png(screen, new File(rootTarget(), "start-screen.png"), 720, 1280);
        System.out.println("picture: " + png.getPath());
    }

    /** Lets the server's answers arrive (on the network's threads, in real time) and the main looper run them. */
    private static void settle() throws InterruptedException {
        // Five rounds of 100 ms give the network threads about half a second of real time, and the
        // final idle delivers their last answers.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("opens: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The checkout's target/ (tests run in build/app). */
    private static File rootTarget() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        // Walks up from the working directory to the first folder holding
        // src/main/AndroidManifest.xml, and falls back to target/ under the working directory.
        for (File d = dir; d != null; d = d.getParentFile()) {
            if (new File(d, "src/main/AndroidManifest.xml").isFile()) {
                return new File(d, "target");
            }
        }
        return new File(dir, "target");
    }
}
