package com.renvalia.driverFiles.animutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * 逐帧动画：帧图来自一个 drawable 数组资源，按给定帧率循环显示在 ImageView 上。
 * 驾驶页的仪表盘、道路和车辆各用一个子类的单例。
 */
public class AnimationsContainer {

    /**
     * Read only when an animation is created, so set() affects only animations created afterwards.
     */
    private int resId;
    private int fps;

    protected AnimationsContainer(int resId, int fps) {
        set(resId, fps);
    }

    protected void set(int resId, int fps) {
        this.resId = resId;
        this.fps = fps;
    }

    /**
     * 为 imageView 建一段循环动画，调用 start 后开始播放。
     */
    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, getFrames(imageView.getContext(), resId), fps);
    }

    /**
     * An entry that is not a resource reads as 0.
     */
    private static int[] getFrames(Context context, int resId) {
        TypedArray array = context.getResources().obtainTypedArray(resId);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        // Recycle only after the last getResourceId, because the array cannot be read once
        // recycled.
        array.recycle();
        return frames;
    }

    public static class FramesSequenceAnimation {
        private final int[] frames;
        private final long delayMillis;
        /**
         * A SoftReference, so a running loop does not keep the view alive on its own.
         */
        private final SoftReference<ImageView> imageViewRef;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Starts at -1 so the first tick shows frame 0. With 3 frames the order is 0, 1, 2, 0, …
         */
        private int index = -1;
        private boolean shouldRun = false;
        private boolean isRunning = false;

        private final Runnable nextFrame = new Runnable() {
            @Override
            public void run() {
                ImageView imageView = imageViewRef.get();
                // Stops the loop when stopped, when the view is gone, or when there are no frames.
                // It clears isRunning so a later start can post again.
                if (!shouldRun || imageView == null || frames.length == 0) {
                    isRunning = false;
                    return;
                }
                index = (index + 1) % frames.length;
                imageView.setImageResource(frames[index]);
                handler.postDelayed(this, delayMillis);
            }
        };

        FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
            this.frames = frames;
            // Integer division with at least 1 fps. 24 fps gives 41 ms, and 0 or negative gives
            // 1000 ms.
            this.delayMillis = 1000 / Math.max(fps, 1);
            this.imageViewRef = new SoftReference<ImageView>(imageView);
            if (frames.length > 0) {
                imageView.setImageResource(frames[0]);
            }
        }

        public synchronized void start() {
            shouldRun = true;
            // Already looping, so only shouldRun is re-armed. Without this, a second start would
            // post a second loop.
            if (isRunning) {
                return;
            }
            isRunning = true;
            handler.post(nextFrame);
        }

        public synchronized void stop() {
            shouldRun = false;
            isRunning = false;
            // Removes the pending tick so the loop ends at once.
            handler.removeCallbacks(nextFrame);
        }
    }
}
