package com.renvalia.publics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The flash-sale countdown: one value a second down to zero, one below zero to end it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxCountDownTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void threeSecondsCountDownOncePastZeroAndEnd() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        TestObserver<Long> seen = RxCountDown.countdown(3000L).test();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        seen.assertValues(3000L, 2000L, 1000L, 0L, -1000L).assertComplete();
    }
}
