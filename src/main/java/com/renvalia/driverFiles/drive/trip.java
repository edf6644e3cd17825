package com.renvalia.driverFiles.drive;

/**
 * 当前行程：GPSService 每收到一个定位就更新终点和统计值，toString 写入 "driver_save_data"，
 * 以 "#" 依次连接 id、开始时间、结束时间、起点经度、起点纬度、终点经度、终点纬度、里程、
 * 用时、平均速度、最高速度，供下次启动时补传（HomeFragment / HomePagePresenter 按位置读取）。
 */
public class trip {
    /**
     * Unset fields are written as an empty id and zeros, so a saved string always has all 11
     * fields.
     */
    private String id = "";
    private long startTime = 0;
    private long endTime = 0;
    private double startLongitude = 0;
    private double startLatitude = 0;
    private double endLongitude = 0;
    private double endLatitude = 0;
    private double drivingDistance = 0;
    private int timeCost = 0;
    private double avgSpeed = 0;
    private double highestSpeed = 0;

    public void setId(String id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getDrivingDistance() {
        return drivingDistance;
    }

    public void setDrivingDistance(double drivingDistance) {
        this.drivingDistance = drivingDistance;
    }

    public int getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(int timeCost) {
        this.timeCost = timeCost;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getHighestSpeed() {
        return highestSpeed;
    }

    public void setHighestSpeed(double highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    @Override
    public String toString() {
        // Readers split by position, so reordering or inserting a field shifts every later index.
        // id must not contain "#". Doubles use Java's default text form, such as 12.5 or 1.0E-4.
        return id + "#" + startTime + "#" + endTime + "#" + startLongitude + "#" + startLatitude
                + "#" + endLongitude + "#" + endLatitude + "#" + drivingDistance + "#" + timeCost
                + "#" + avgSpeed + "#" + highestSpeed;
    }
}
