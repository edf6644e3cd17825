/*
 * Keeps a sliding window of the latest GPS readings plus running trip totals, all in static fields
 * shared by every caller. fillData puts a reading at the head, trims the oldest so at most
 * windowLength remain, and adds to the totals. getTripInfo turns the totals into a rounded
 * summary, and reset clears both.
 */
package com.renvalia.drive;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.Locale;

public class WindowData extends LinkedList<Behavior.GPSEvent> {

    private static WindowData WINDOW_DATA;
    private static YTSettings SETTINGS;
    private static Double SPEED_MUTIPLES = 3.6; // 将m/s转换成km/h，需要乘3.6

    private static long lastTimestamp = 0;
    private static double lastLongitude = 0;
    private static double lastLatitude = 0;

    private static double maxSpeed = 0;
    private static double sumSpeed = 0;
    private static double totalDistance = 0;
    /**
     * The count starts at 0; the average speed is 0 while there are no readings.
     */
    private static int checkpointCount = 0;

    private WindowData() {
    }

    public static WindowData init(YTSettings settings) {
        if (WindowData.WINDOW_DATA == null) {
            WINDOW_DATA = new WindowData();
        }
        SETTINGS = settings;
        return WindowData.WINDOW_DATA;
    }

    public YTSettings getSettings() {
        return SETTINGS;
    }

    void reset() {
        if (WINDOW_DATA != null) {
            WINDOW_DATA.clear();
            maxSpeed = 0.0;
            sumSpeed = 0.0;
            totalDistance = 0.0;
            checkpointCount = 0;
            lastLongitude = 0;
            lastLatitude = 0;
        }
    }

    TripInfo getTripInfo() {
        double avgSpeed = checkpointCount == 0 ? 0 : sumSpeed / checkpointCount;
        Double resultMaxSpeed = new Double(maxSpeed);
        Double resultDistance = new Double(totalDistance);
        // Locale.US fixes '.' as the separator so Double.valueOf can parse the text; zero formats
        // as ".0", which parses to 0.0.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));

        if (SETTINGS.isKMUnit()) {
            resultMaxSpeed = resultMaxSpeed * SPEED_MUTIPLES;
            avgSpeed = avgSpeed * SPEED_MUTIPLES;
            // Speeds are scaled by 3.6 and meters become km: 12.5 becomes 45.0, and 1234 becomes
            // 1.2 after formatting.
            resultDistance = resultDistance / 1000;
        }

        resultMaxSpeed = Double.valueOf(df.format(resultMaxSpeed));
        avgSpeed = Double.valueOf(df.format(avgSpeed));
        resultDistance = Double.valueOf(df.format(resultDistance));

        return new TripInfo(resultMaxSpeed, avgSpeed, resultDistance);
    }

    public void fillData(long timestamp, double longitude, double latitude, double speed) {
        double distance = 0;

        // Both stored coordinates are 0 at start and after reset, so that reading adds no
        // distance; a previous reading at longitude or latitude 0 also gives none.
        if (lastLongitude * lastLatitude != 0) {
            distance = DistanceUtil.distanceBetween(lastLongitude, lastLatitude, longitude, latitude);
        }

        Behavior.GPSEvent data = new Behavior.GPSEvent();
        data.setTime(timestamp);
        data.setLongitude(longitude);
        data.setLatitude(latitude);
        data.setSpeed(speed);
        data.setDistanceToPreviousLocation(distance);

        // 如果当前时间与窗口中最早记录的时间相差超过一个时间窗口长度，则重置区间
        if (WINDOW_DATA.size() > 0 && timestamp - WINDOW_DATA.getLast().getTime() > (SETTINGS.getWindowLength() + 1) * 1000) {
            // With windowLength 5, a gap over 6000 ms from the oldest entry empties the window,
            // while the trip totals keep accumulating.
            this.clear();
        }
        // Dropping the tail before adding keeps the size at windowLength at most.
        if (this.size() >= SETTINGS.getWindowLength()) {
            this.removeLast();
        }
        this.addFirst(data);

        maxSpeed = maxSpeed < speed ? speed : maxSpeed;
        sumSpeed += speed;
        checkpointCount++;
        totalDistance += distance;
        lastLongitude = longitude;
        lastLatitude = latitude;
    }

    /**
     * Floor division by 1000: 1500 gives 1 and -1500 gives -2.
     */
    public static long parseUnixTime2Second(long time) {
        return (long) Math.floor(time / (double) 1000);
    }

}
