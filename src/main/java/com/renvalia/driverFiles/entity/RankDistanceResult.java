/*
 * Holds a ranking result: one entry's own position, user ID, experience, distance, total drive
 * distance, VIP info and avatar path, plus a list of Rank entries that carry the same data for
 * each listed user, along with a user name. All metric values are kept as strings, with no parsing
 * or checks here. Apart from getRanking, every accessor reads or writes its field directly.
 */
package com.renvalia.driverFiles.entity;

import java.util.ArrayList;

public class RankDistanceResult {

   private String position;
   private String userID;
    /**
     * May be null when never set; read it through getRanking to get an empty list instead of null.
     */
    private ArrayList<Rank> ranking;

    public String getTotalExp() {
        return totalExp;
    }

    public void setTotalExp(String totalExp) {
        this.totalExp = totalExp;
    }

    /**
     * Kept as text like the other metric fields; no numeric format is enforced by this class.
     */
    private String totalExp;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    private String distance;
    private String totalDriveDistance;
    /**
     * Shared VipInfo type; null unless set, since this class never creates one.
     */
    private VipInfo vipInfo;
    private String avatorPath;

    public String getTotalDriveDistance() {
        return totalDriveDistance;
    }

    public void setTotalDriveDistance(String totalDriveDistance) {
        this.totalDriveDistance = totalDriveDistance;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public String getAvatorPath() {
        return avatorPath;
    }

    public void setAvatorPath(String avatorPath) {
        this.avatorPath = avatorPath;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Returns a new empty list when the field is null but does not store it, so elements added to
     * that list are not kept and each later call returns another new list. A non-null field is
     * returned as the same object, so changes made to it change this result.
     */
    public ArrayList<Rank> getRanking() {
        return ranking==null?new ArrayList<Rank>():ranking;
    }

    public void setRanking(ArrayList<Rank> ranking) {
        this.ranking = ranking;
    }

    /**
     * Static nested class, so entries can be created without an outer instance; it repeats the
     * outer metric fields and adds userName, which the outer class does not have.
     */
    public static class Rank {

        private String position;
        private String userID;
        private String userName;

        public String getTotalExp() {
            return totalExp;
        }

        public void setTotalExp(String totalExp) {
            this.totalExp = totalExp;
        }

        private String totalExp;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        private String distance;
        private String totalDriveDistance;
        private VipInfo vipInfo;
        private String avatorPath;

        public String getTotalDriveDistance() {
            return totalDriveDistance;
        }

        public void setTotalDriveDistance(String totalDriveDistance) {
            this.totalDriveDistance = totalDriveDistance;
        }

        /**
         * Like the outer vipInfo, this may be null, so callers need a null check before calling
         * isVip or isSvip.
         */
        public VipInfo getVipInfo() {
            return vipInfo;
        }

        public void setVipInfo(VipInfo vipInfo) {
            this.vipInfo = vipInfo;
        }

        public String getAvatorPath() {
            return avatorPath;
        }

        public void setAvatorPath(String avatorPath) {
            this.avatorPath = avatorPath;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
