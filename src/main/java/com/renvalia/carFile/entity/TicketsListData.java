/*
 * Carries a recommendation type number, a version name and a list of coupon activity entries. Each
 * entry holds one coupon's numeric id, a claimed flag and a set of descriptive text fields. All
 * values are plain fields behind getters and setters and are stored as given, so face values,
 * dates and claim limits stay strings. Both the container and the entry type are serializable.
 */
package com.renvalia.carFile.entity;

import java.io.Serializable;
import java.util.List;

public class TicketsListData implements Serializable {
    /**
     * A primitive int, so it reads 0 rather than null until set.
     */
    private int recommendType;
    private String versionName;

    /**
     * Null until setActivitys runs; the getter returns the stored list itself, not a copy.
     */
    private List<ActivitysBean> activitys;

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public List<ActivitysBean> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<ActivitysBean> activitys) {
        this.activitys = activitys;
    }

    /**
     * id and isGet are primitives that default to 0 and false; every other field is a String that
     * stays null until set.
     */
    public static class ActivitysBean implements Serializable {
        private int  id;// 优惠券活动id
        /**
         * Read through isIsGet and written through setIsGet.
         */
        private boolean  isGet;//优惠卷是否已成功领取
        private String  ticketId;//优惠券
        private String  nominalValue;//面额
        private String  parallenlUse;// 可叠加使用
        private String  ruleNum;// 使用限制规则
        private String  ticketDesc;// 卡券描述
        private String  ticketImage;
        private String  ticketName;// 卡券名称
        private String  ticketType;//卡券类型
        private String  useBusinesstype;// 优惠劵可用业务范围
        /**
         * The begin and end times are kept as received; nothing here parses or orders them.
         */
        private String  useableBeginTimeStr;// 优惠劵开始时间
        private String  useableEndTimeStr;//优惠劵结束时间
        private String  ticketState; //卡券使用状态
        /**
         * Stored as text, so comparing the per-claim limit with the claim count means parsing both
         * first.
         */
        private String perObtainNums; //单次限领
        private String numByTicketId;//领取次数

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isIsGet() {
            return isGet;
        }

        public void setIsGet(boolean isGet) {
            this.isGet = isGet;
        }

        /**
         * Returns ticketId, the field that setTicketId writes.
         */
        public String geTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getNominalValue() {
            return nominalValue;
        }

        public void setNominalValue(String nominalValue) {
            this.nominalValue = nominalValue;
        }

        public String getParallenlUse() {
            return parallenlUse;
        }

        public void setParallenlUse(String parallenlUse) {
            this.parallenlUse = parallenlUse;
        }

        public String getRuleNum() {
            return ruleNum;
        }

        public void setRuleNum(String ruleNum) {
            this.ruleNum = ruleNum;
        }

        public String getTicketDesc() {
            return ticketDesc;
        }

        public void setTicketDesc(String ticketDesc) {
            this.ticketDesc = ticketDesc;
        }

        public String getTicketImage() {
            return ticketImage;
        }

        public void setTicketImage(String ticketImage) {
            this.ticketImage = ticketImage;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public String getUseBusinesstype() {
            return useBusinesstype;
        }

        public void setUseBusinesstype(String useBusinesstype) {
            this.useBusinesstype = useBusinesstype;
        }

        public String getUseableBeginTimeStr() {
            return useableBeginTimeStr;
        }

        public void setUseableBeginTimeStr(String useableBeginTimeStr) {
            this.useableBeginTimeStr = useableBeginTimeStr;
        }

        public String getUseableEndTimeStr() {
            return useableEndTimeStr;
        }

        public void setUseableEndTimeStr(String useableEndTimeStr) {
            this.useableEndTimeStr = useableEndTimeStr;
        }

        public String getTicketState() {
            return ticketState;
        }

        /**
         * Stored without checking against any set of states.
         */
        public void setTicketState(String ticketState) {
            this.ticketState = ticketState;
        }


        public void setPerObtainNums(String perObtainNums) {
            this.perObtainNums = perObtainNums;
        }


        public String getPerObtainNums() {
            return perObtainNums;
        }


        public String getNumByTicketId() {
            return numByTicketId;
        }

        public void setNumByTicketId(String numByTicketId) {
            this.numByTicketId = numByTicketId;
        }

    }
}
