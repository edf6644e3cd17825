package com.renvalia.driverFiles.animutils;

/**
 * 驾驶页道路背景的逐帧动画（单例，每次取用时换成给定的帧数组和帧率）
 */
public class AnimationsRoadContainer extends AnimationsContainer {

    private static AnimationsRoadContainer mInstance;

    private AnimationsRoadContainer(int resId, int fps) {
        super(resId, fps);
    }

    /**
     * Later calls overwrite resId and fps. Existing animations keep the frames and delay they were
     * built with.
     */
    public static synchronized AnimationsRoadContainer getInstance(int resId, int fps) {
        if (mInstance == null) {
            mInstance = new AnimationsRoadContainer(resId, fps);
        } else {
            mInstance.set(resId, fps);
        }
        return mInstance;
    }
}
