package com.renvalia.main.circles.entity;

import java.util.List;

/**
 * 附近的车友 / 人气达人列表的一页。附近列表用 oracleId、headimgUrl、brandImg、isVIP、isSVIP、signature、
 * distance、updateTime；达人列表用 memberId、memberAvatar、carImg、VIP、SVIP、memberSign、tagContent。
 * isPraised 是关注状态："0" 未关注，"1" 已关注，"2" 相互关注，"3" 自己。
 */
public class CirclesPersonData {

    private int pageTotal;
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One bean holds only one list's fields. The other list's strings stay null and its booleans
     * stay false.
     */
    public static class ContentBean {
        // 附近的车友
        private String oracleId;
        private String headimgUrl;
        private String brandImg;
        private boolean isVIP;
        private boolean isSVIP;
        private String signature;
        private String distance;
        private String updateTime;
        // 人气达人
        private String memberId;
        private String memberAvatar;
        private String carImg;
        /**
         * Do not confuse these with isVIP and isSVIP. isVIP() reads VIP for the talent list, while
         * isIsVIP() reads isVIP for the nearby list.
         */
        private boolean VIP;
        private boolean SVIP;
        private String memberSign;
        private String tagContent;
        // 两个列表共用
        private String memberName;
        /**
         * Despite its name, this is a follow state held as a string from "0" to "3", so compare it
         * with equals. The setter lets the row change in place after a follow.
         */
        private String isPraised;
        /**
         * isofficial is read for both lists.
         */
        private boolean isofficial;

        public String getOracleId() {
            return oracleId;
        }

        public String getHeadimgUrl() {
            return headimgUrl;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public boolean isIsVIP() {
            return isVIP;
        }

        public boolean isIsSVIP() {
            return isSVIP;
        }

        public String getSignature() {
            return signature;
        }

        public String getDistance() {
            return distance;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getCarImg() {
            return carImg;
        }

        public boolean isVIP() {
            return VIP;
        }

        public boolean isSVIP() {
            return SVIP;
        }

        public String getMemberSign() {
            return memberSign;
        }

        public String getTagContent() {
            return tagContent;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getIsPraised() {
            return isPraised;
        }

        public void setIsPraised(String isPraised) {
            this.isPraised = isPraised;
        }

        public boolean isIsofficial() {
            return isofficial;
        }
    }
}
