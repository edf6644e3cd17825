package com.renvalia.publics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler：消息队列只弱引用回调，排队中的消息不会让页面泄漏；
 * 回调由本对象强引用，随持有本对象的页面一起释放。
 */
public class WeakHandler {

    /**
     * This strong reference keeps the callback alive as long as this object. Without it, an
     * anonymous callback could be collected at once and its messages dropped.
     */
    private final Handler.Callback mCallback;
    private final ExecHandler mExec;

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        // Queued messages reference ExecHandler, which reaches the callback only weakly.
        mExec = new ExecHandler(new WeakReference<>(callback));
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mExec.sendEmptyMessage(what);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
    }

    /**
     * Static, so it holds no hidden reference to an outer instance.
     */
    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            // Always the main looper, so handleMessage runs on the main thread whichever thread
            // created this.
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            // Once the callback is collected, pending messages are dropped silently.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
