package com.renvalia.driverFiles.animutils;

/**
 * 驾驶页车辆的逐帧动画（单例，每次取用时换成给定的帧数组和帧率）
 */
public class AnimationsCarContainer extends AnimationsContainer {

    private static AnimationsCarContainer mInstance;

    private AnimationsCarContainer(int resId, int fps) {
        super(resId, fps);
    }

    /**
     * Later calls overwrite resId and fps. Animations already created keep their own frames and
     * delay.
     */
    public static synchronized AnimationsCarContainer getInstance(int resId, int fps) {
        if (mInstance == null) {
            mInstance = new AnimationsCarContainer(resId, fps);
        } else {
            mInstance.set(resId, fps);
        }
        return mInstance;
    }
}
