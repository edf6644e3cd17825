/*
 * Holds the trip summary handed to callers: top speed, average speed and distance, unit-converted
 * and rounded to one decimal by WindowData.getTripInfo, which builds it.
 */
package com.renvalia.drive;

/**
 * 驾车行程信息结构
 */
public class TripInfo {

    /**
     * In km/h, with distance in km, when the km flag is on; otherwise in the readings' own speed
     * unit and meters.
     */
    private double maxSpeed = 0; // 最大速度
    private double avgSpeed = 0; // 平均速度
    private double distance = 0; // 行程里程

    TripInfo(double maxSpeed, double avgSpeed, double distance) {
        this.maxSpeed = maxSpeed;
        this.avgSpeed = avgSpeed;
        this.distance = distance;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getDistance() {
        return distance;
    }

    void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "TripInfo{" +
                "maxSpeed=" + maxSpeed +
                ", avgSpeed=" + avgSpeed +
                ", distance=" + distance +
                '}';
    }
}
