package com.renvalia.center.entity;

import java.util.List;

/**
 * 领奖记录：一页打卡奖励记录
 */
public class RewardRecordBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * 一条领奖记录；prizeString 是本地拼好的奖品文字
     */
    public static class RecordsBean {
        private String awardRecordID;
        /**
         * This is text, so compare it with "true" rather than reading it as a boolean.
         */
        private String isReceived;//"true" 已领取
        /**
         * The value is milliseconds in text form. Parse it as a long before making a date; 60000
         * is one minute past the epoch.
         */
        private String timestamp;//毫秒时间戳
        /**
         * This is null when the response has no prizes.
         */
        private List<PrizesBean> prizes;
        /**
         * This is null until setPrizeString fills it.
         */
        private String prizeString;

        public String getAwardRecordID() {
            return awardRecordID;
        }

        public void setAwardRecordID(String awardRecordID) {
            this.awardRecordID = awardRecordID;
        }

        public String getIsReceived() {
            return isReceived;
        }

        public void setIsReceived(String isReceived) {
            this.isReceived = isReceived;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public List<PrizesBean> getPrizes() {
            return prizes;
        }

        public String getPrizeString() {
            return prizeString;
        }

        public void setPrizeString(String prizeString) {
            this.prizeString = prizeString;
        }

        /**
         * 记录里的一个奖品
         */
        public static class PrizesBean {
            private String name;
            private String count;

            public String getName() {
                return name;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
