/*
 * Tunes the recognizer through its window size, acceleration and braking thresholds, and
 * repeat-alarm and unit flags. Instances come from build and are set by chained setters that
 * return this. The getters are package-private for Recognizer and WindowData.
 */
package com.renvalia.drive;

public class YTSettings {
    /**
     * Counts the readings kept in the window; times 1000 it also sets the millisecond gap that
     * empties it, and it sets the alarm cooldown length.
     */
    private int windowLength = 5; // 关注过去一段时间内的 GPS 读数
    private int offset = 1;
    private int distanceFloat = 2;
    private double upThreshold = 7.0; // 急加速阈值
    /**
     * Negative because braking is flagged when the speed change falls below it, such as -8 under
     * -7.
     */
    private double downThreshold = -7; // 急刹车阈值
    private boolean isRepeatAlarm = false; // 连续急刹车或急加速时，是否需要重复报警
    private boolean isKMUnit = true;

    private YTSettings() {
    }

    public static YTSettings build() {
        return new YTSettings();
    }

    int getWindowLength() {
        return windowLength;
    }

    public YTSettings setWindowLength(int windowLength) {
        this.windowLength = windowLength;
        return this;
    }

    int getOffset() {
        return offset;
    }

    YTSettings setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    double getUpThreshold() {
        return upThreshold;
    }

    public YTSettings setUpThreshold(double upThreshold) {
        this.upThreshold = upThreshold;
        return this;
    }

    double getDownThreshold() {
        return downThreshold;
    }

    public YTSettings setDownThreshold(double downThreshold) {
        this.downThreshold = downThreshold;
        return this;
    }

    boolean isRepeatAlarm() {
        return isRepeatAlarm;
    }

    public YTSettings setRepeatAlarm(boolean repeatAlarm) {
        isRepeatAlarm = repeatAlarm;
        return this;
    }

    int getDistanceFloat() {
        return distanceFloat;
    }

    void setDistanceFloat(int distanceFloat) {
        this.distanceFloat = distanceFloat;
    }

    public boolean isKMUnit() {
        return isKMUnit;
    }

    YTSettings setKMUnit(boolean KMUnit) {
        isKMUnit = KMUnit;
        return this;
    }
}
