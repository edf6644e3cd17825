/*
 * Bundles a flag string, a manager's profile held in ManagerDetailBean and a vehicle's integer
 * reminder counters held in VehRemindInfoBean into one Serializable object. The outer class only
 * links the two nested beans, which are set and read independently. Either reference stays null
 * until its setter runs, so callers must check it before reaching the nested getters. No setter
 * validates or converts its input.
 */
package com.renvalia.entity;

import java.io.Serializable;

public class StewardVehInfo implements Serializable {

    /**
     * managerFlag : 是否有管家标识
     * managerDetail : 管家详细信息
     */

    private String managerFlag;
    /**
     * Null unless set, and getManagerDetail offers no empty fallback, unlike getHalfImageUrl
     * inside it.
     */
    private ManagerDetailBean managerDetail;
    private VehRemindInfoBean vehRemindInfo;

    /**
     * Returns the flag string as stored, possibly null. Its values are not interpreted anywhere in
     * this class.
     */
    public String getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(String managerFlag) {
        this.managerFlag = managerFlag;
    }

    public ManagerDetailBean getManagerDetail() {
        return managerDetail;
    }

    public void setManagerDetail(ManagerDetailBean managerDetail) {
        this.managerDetail = managerDetail;
    }

    public VehRemindInfoBean getVehRemindInfo() {
        return vehRemindInfo;
    }

    public void setVehRemindInfo(VehRemindInfoBean vehRemindInfo) {
        this.vehRemindInfo = vehRemindInfo;
    }

    /**
     * Holds the manager profile: strings for ids and display text, a boolean and a member count.
     * Only some of the strings default to empty.
     */
    public static class ManagerDetailBean implements Serializable {
        private String id;
        /**
         * These two start as empty strings, so a new bean returns "" rather than null. Their
         * setters will still store a null that is passed in.
         */
        private String bindWorknumber = "";//工号
        private String memberId = "";//会话id
        /**
         * managerName, managerIntroduce and managerAvatar have no default, so their getters return
         * null when the source never set them.
         */
        private String managerName;
        private String managerIntroduce;
        private String managerAvatar;
        private boolean isManager;
        private int memberNum;

        /**
         * Maps a null field to "". An unset halfImageUrl therefore reads as an empty string, and
         * callers can use the result without a null check.
         */
        public String getHalfImageUrl() {
            return halfImageUrl == null ? "" : halfImageUrl;
        }

        public void setHalfImageUrl(String halfImageUrl) {
            this.halfImageUrl = halfImageUrl;
        }

        /**
         * Declared after its accessors; field order has no effect on behavior.
         */
        private String halfImageUrl;

        public boolean isManager() {
            return isManager;
        }

        public void setManager(boolean manager) {
            isManager = manager;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBindWorknumber() {
            return bindWorknumber;
        }

        public void setBindWorknumber(String bindWorknumber) {
            this.bindWorknumber = bindWorknumber;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getManagerIntroduce() {
            return managerIntroduce;
        }

        public void setManagerIntroduce(String managerIntroduce) {
            this.managerIntroduce = managerIntroduce;
        }

        public String getManagerAvatar() {
            return managerAvatar;
        }

        public void setManagerAvatar(String managerAvatar) {
            this.managerAvatar = managerAvatar;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }
    }

    /**
     * Holds reminder counters as plain ints. Each defaults to 0, so a value the source omitted
     * cannot be told apart from a real zero.
     */
    public static class VehRemindInfoBean implements Serializable {
        /**
         * drivingMileage : 当前行驶里程
         * upkeepMileage : 当前保养里程
         * insureInfo : 车险剩余时间
         * illegalScore : 违章扣分
         */

        private int drivingMileage;
        private int upkeepMileage;
        /**
         * checkDay, changeCardDays and vehVioCount are not described in the block comment above,
         * and no unit is stated for them here.
         */
        private int checkDay;
        private int insureInfo;
        private int illegalScore;
        private int changeCardDays;
        private int vehVioCount;

        public int getVehVioCount() {
            return vehVioCount;
        }

        public void setVehVioCount(int vehVioCount) {
            this.vehVioCount = vehVioCount;
        }


        public int getDrivingMileage() {
            return drivingMileage;
        }

        public void setDrivingMileage(int drivingMileage) {
            this.drivingMileage = drivingMileage;
        }

        public int getUpkeepMileage() {
            return upkeepMileage;
        }

        public void setUpkeepMileage(int upkeepMileage) {
            this.upkeepMileage = upkeepMileage;
        }

        public int getCheckDay() {
            return checkDay;
        }

        public void setCheckDay(int checkDay) {
            this.checkDay = checkDay;
        }

        public int getInsureInfo() {
            return insureInfo;
        }

        public void setInsureInfo(int insureInfo) {
            this.insureInfo = insureInfo;
        }

        public int getIllegalScore() {
            return illegalScore;
        }

        public void setIllegalScore(int illegalScore) {
            this.illegalScore = illegalScore;
        }

        public int getChangeCardDays() {
            return changeCardDays;
        }

        public void setChangeCardDays(int changeCardDays) {
            this.changeCardDays = changeCardDays;
        }
    }
}
