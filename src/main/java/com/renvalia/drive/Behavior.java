/*
 * Carries the outcome of one recognition call: the newest GPS reading, a trip summary and a
 * driving mode. Recognizer builds a fresh instance per reading. It sets the event from the window
 * head, and changes the mode only when a threshold is crossed or a cooldown forces NORMAL. It
 * attaches the trip summary last. GPSEvent holds one reading built by WindowData.fillData, and
 * Mode lists the outcomes with a numeric level and a text label.
 */
package com.renvalia.drive;

public class Behavior {

    public GPSEvent event = null;
    public TripInfo tripInfo = null;
    /**
     * Defaults to NORMAL, so a reading that crosses no threshold needs no setter call.
     */
    public Mode mode = Mode.NORMAL;

    public GPSEvent getEvent() {
        return event;
    }

    public void setEvent(GPSEvent event) {
        this.event = event;
    }

    public Mode getMode() {
        return mode;
    }

    void setMode(Mode mode) {
        this.mode = mode;
    }

    public TripInfo getTripInfo() {
        return tripInfo;
    }

    void setTripInfo(TripInfo tripInfo) {
        this.tripInfo = tripInfo;
    }

    @Override
    public String toString() {
        return "Behavior{" +
                "event=" + event +
                ", tripInfo=" + tripInfo +
                ", mode=" + mode +
                '}';
    }

    public static class GPSEvent {
        private long time = 0;
        private double longitude = 0;
        private double latitude = 0;
        private double speed = 0.0;
        /**
         * Meters from the previous reading as given by DistanceUtil.distanceBetween; 0 for the
         * first reading after start or reset.
         */
        private double distanceToPreviousLocation = 0.0;

        public double getLongitude() {
            return longitude;
        }

        void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getSpeed() {
            return speed;
        }

        void setSpeed(double speed) {
            this.speed = speed;
        }

        public double getDistanceToPreviousLocation() {
            return distanceToPreviousLocation;
        }

        void setDistanceToPreviousLocation(double distanceToPreviousLocation) {
            this.distanceToPreviousLocation = distanceToPreviousLocation;
        }

        public long getTime() {
            return time;
        }

        void setTime(long time) {
            this.time = time;
        }
    }

    public enum Mode {
        /**
         * 表示一些识别失败的动作类型
         */
        EMPTY(0, "识别失败"),
        /**
         * 正常行驶
         */
        NORMAL(1, "正常行驶"),

        /**
         * 急加速
         */
        SUDDEN_ACCELERATION(2, "急加速"),

        /**
         * 急刹车
         */
        SUDDEN_BRAKING(3, "急刹车");

        private Integer mode; // 级别
        private String name; // 描述

        Mode(Integer mode, String name) {
            this.mode = mode;
            this.name = name;
        }

        public Integer getMode() {
            return mode;
        }

        /**
         * Each constant is one shared instance, so this setter changes the level for every holder
         * of that constant.
         */
        public void setMode(Integer mode) {
            this.mode = mode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Mode{" +
                    "mode=" + mode +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

}
