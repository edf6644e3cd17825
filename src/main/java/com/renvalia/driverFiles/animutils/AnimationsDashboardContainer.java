package com.renvalia.driverFiles.animutils;

/**
 * 驾驶页仪表盘的逐帧动画（单例，每次取用时换成给定的帧数组和帧率）
 */
public class AnimationsDashboardContainer extends AnimationsContainer {

    private static AnimationsDashboardContainer mInstance;

    private AnimationsDashboardContainer(int resId, int fps) {
        super(resId, fps);
    }

    /**
     * Later calls replace resId and fps. Only animations created afterwards see the new values.
     */
    public static synchronized AnimationsDashboardContainer getInstance(int resId, int fps) {
        if (mInstance == null) {
            mInstance = new AnimationsDashboardContainer(resId, fps);
        } else {
            mInstance.set(resId, fps);
        }
        return mInstance;
    }
}
