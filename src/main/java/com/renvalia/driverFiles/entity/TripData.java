/*
 * Holds one trip's record: its ID, owning user ID, start and end place names and times, time cost,
 * driving distance, average and highest speed, and a nested BehaviorsBean with sudden acceleration
 * and sudden braking values. Every value, including speeds and times, is a String, and every
 * accessor reads or writes its field with no conversion or checks.
 */
package com.renvalia.driverFiles.entity;

public class TripData {

    private String avgSpeed;
    /**
     * Null until set; getBehaviors returns it as is, so callers must check it before reading its
     * two fields.
     */
    private BehaviorsBean behaviors;
    private String drivingDistance;
    private String endLocationName;
    /**
     * Start and end times are plain text; no format, and no ordering between them, is checked
     * here.
     */
    private String endTime;
    private String highestSpeed;
    private String id;
    private String startLocationName;
    private String startTime;
    /**
     * Stored on its own and not derived from the two times, so it only matches them if the caller
     * sets consistent values.
     */
    private String timeCost;
    private String userID;

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public BehaviorsBean getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(BehaviorsBean behaviors) {
        this.behaviors = behaviors;
    }

    public String getDrivingDistance() {
        return drivingDistance;
    }

    public void setDrivingDistance(String drivingDistance) {
        this.drivingDistance = drivingDistance;
    }

    public String getEndLocationName() {
        return endLocationName;
    }

    public void setEndLocationName(String endLocationName) {
        this.endLocationName = endLocationName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHighestSpeed() {
        return highestSpeed;
    }

    public void setHighestSpeed(String highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartLocationName() {
        return startLocationName;
    }

    public void setStartLocationName(String startLocationName) {
        this.startLocationName = startLocationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Static nested class holding the two behaviour values; each is a String and stays null until
     * set.
     */
    public static class BehaviorsBean {

        private String suddenAcceleration;
        private String suddenBraking;

        public String getSuddenBraking() {
            return suddenBraking;
        }

        public void setSuddenBraking(String suddenBraking) {
            this.suddenBraking = suddenBraking;
        }

        public String getSuddenAcceleration() {
            return suddenAcceleration;
        }

        public void setSuddenAcceleration(String suddenAcceleration) {
            this.suddenAcceleration = suddenAcceleration;
        }
    }
}
