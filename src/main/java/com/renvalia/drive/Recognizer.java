/*
 * Classifies each incoming GPS reading as normal driving, sudden acceleration or sudden braking,
 * through one shared instance and a static window. recognition pushes the reading into WindowData
 * and compares speeds at the two ends of a full window against the thresholds. It then applies the
 * no-repeat cooldown and attaches the running trip summary. reset hands back that summary and
 * clears the window.
 */
package com.renvalia.drive;

/**
 * 驾车行为识别器
 */
public class Recognizer {

    private static Recognizer RECOGNIZER; // Singleton pattern
    private static WindowData DATA_WINDOW; // Data Window
    private static YTSettings settings;
    private int noRepeatAlarmLength = 0;
    private boolean isJustAlarmed = true;

    private Recognizer() {
    }

    /**
     * Only the first call creates the instance and window and seeds the cooldown counter; later
     * calls replace the settings recognition reads, while the window keeps its first settings.
     */
    public static Recognizer build(YTSettings settings) {
        if (Recognizer.RECOGNIZER == null) {
            Recognizer.RECOGNIZER = new Recognizer();
            Recognizer.RECOGNIZER.noRepeatAlarmLength = settings.getWindowLength();
            Recognizer.DATA_WINDOW = WindowData.init(settings);
        }
        Recognizer.settings = settings;
        return RECOGNIZER;
    }

    public Behavior recognition(long timestamp, double longitude, double latitude, double speed) {
        DATA_WINDOW.fillData(timestamp, longitude, latitude, speed);

        Behavior behavior = new Behavior();
        boolean isAlarm = false;

        behavior.setEvent(DATA_WINDOW.getFirst());

        if (DATA_WINDOW.size() >= DATA_WINDOW.getSettings().getWindowLength()) {
            // The head is the newest reading and the tail the oldest, so delta is the speed gain
            // over the window: oldest 10, newest 18 gives 8, above the default 7.
            double delta = DATA_WINDOW.getFirst().getSpeed() - DATA_WINDOW.getLast().getSpeed();
            if (delta > settings.getUpThreshold()) {
                behavior.setMode(Behavior.Mode.SUDDEN_ACCELERATION);
                isAlarm = true;
            } else if (delta < settings.getDownThreshold()) {
                behavior.setMode(Behavior.Mode.SUDDEN_BRAKING);
                isAlarm = true;
            }
        }

        // With repeat alarms off, readings in the cooldown after an alarm (isJustAlarmed, the next
        // windowLength + 1 calls) are returned as NORMAL. isJustAlarmed starts true, so the first
        // windowLength + 1 calls are a cooldown too.
        if (!settings.isRepeatAlarm()) {
            if (isJustAlarmed) {
                behavior.setMode(Behavior.Mode.NORMAL);
                if (noRepeatAlarmLength > 0) {
                    noRepeatAlarmLength--;
                    isJustAlarmed = true;
                } else {
                    isJustAlarmed = false;
                    noRepeatAlarmLength = settings.getWindowLength();
                }
            } else {
                if (isAlarm) {
                    isJustAlarmed = true;
                }
            }
        }

        behavior.setTripInfo(DATA_WINDOW.getTripInfo());
        return behavior;
    }

    public TripInfo reset() {
        // Read before reset zeroes the totals the summary is built from.
        TripInfo tripInfo = DATA_WINDOW.getTripInfo();
        DATA_WINDOW.reset();
        return tripInfo;
    }
}
