package com.renvalia.publics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxCountDown {
    private static final int ONESECOND = 1000 ;
    /**
     * RxJava实现的倒计时功能
     * @param time 传入的是用毫秒表示的时间
     * @return 立即开始，每秒发送一次剩余的毫秒数
     */
    public static  Observable<Long> countdown(Long time) {
        // A negative duration is clamped to zero, so the stream emits 0 and then -1000.
        if (time < 0) time = 0L;
        final Long countTime = time;
        // The first tick fires at once with index 0, so the first emission is the full time; e.g.
        // 3000 gives 3000, 2000, 1000, 0, -1000: the one value below zero tells callers it ended.
        return Observable.interval(0, ONESECOND, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//io thread
                .observeOn(AndroidSchedulers.mainThread())//mainThread
                .map(number -> countTime - number * ONESECOND)
                .take(time / ONESECOND + 2);
    }
    /**
     * Emits 0, 1, 2… once per second, starting immediately; callers choose their own observing
     * thread.
     */
    public static  Observable<Long> interval() {
        return Observable.interval(0, ONESECOND, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io());//io thread
    }
}
