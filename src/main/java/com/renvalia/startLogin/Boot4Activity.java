/*
 * Plays a one-shot boot animation, then runs two timers based on its length: the first changes the
 * title text and the second opens Boot5Activity and closes this screen. For example, a 5000 ms GIF
 * sets the title at 3000 ms and navigates at 6000 ms. Both timer subscriptions live in one
 * CompositeDisposable, and onDestroy disposes them and recycles the drawable. If the GIF fails to
 * load, no timer is scheduled.
 */
package com.renvalia.startLogin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.klogutil.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 启动页
 *
 */

public class Boot4Activity extends BaseActivity {

    @BindView(R.id.boo4_title)
    TextView boo4Title;
    @BindView(R.id.boot_gif)
    GifImageView bootGif;

    /**
     * Stays null when loading throws, which is why onDestroy checks it before recycling.
     */
    private GifDrawable gifDrawable = null;
    /**
     * Holds both timer subscriptions so that a single dispose in onDestroy cancels whichever has
     * not fired yet.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot4);
        ButterKnife.bind(this);
        initState();
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.boot_anim);
            // A loop count of 1 makes getDuration match one play-through, so both delays below
            // follow the visible animation.
            gifDrawable.setLoopCount(1);
            bootGif.setBackground(gifDrawable);
            KLog.i(gifDrawable.getDuration() + "--");
            // Fires 2000 ms before the animation ends; observeOn moves the callback to the main
            // thread because the timer runs on a background scheduler and TextView must be touched
            // on the UI thread.
            disposables.add(Observable.timer(gifDrawable.getDuration() - 2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            boo4Title.setText("您的全年车政保障计划");
                        }
                    }));

            // Fires 1000 ms after the animation ends, leaving the last frame on screen briefly
            // before the next activity starts.
            disposables.add(Observable.timer(gifDrawable.getDuration() + 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            startActivity(new Intent(Boot4Activity.this, Boot5Activity.class));
                            finish();
                        }
                    }));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops the navigation timer from starting Boot5Activity after this screen
        // has been destroyed.
        disposables.dispose();
        if (gifDrawable != null) {
            gifDrawable.recycle();
        }
    }
}
