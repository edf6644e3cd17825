package com.renvalia.center.ui.message.entity;

import java.util.List;

/**
 * 消息中心：一页关注我的人
 */
public class FollowItem {

    private int pageTotal;
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一条关注消息
     */
    public static class ContentBean {
        private String fromMemberId;//关注我的人
        private String memberName;
        private String memberAvatar;
        private String carImg;//车标
        private String dealDate;//关注时间
        private boolean isFollow;//我是否已关注对方
        private boolean isVip;
        private boolean isSVip;

        public String getFromMemberId() {
            return fromMemberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getCarImg() {
            return carImg;
        }

        public String getDealDate() {
            return dealDate;
        }

        public boolean isIsFollow() {
            return isFollow;
        }

        public boolean isIsVip() {
            return isVip;
        }

        public boolean isIsSVip() {
            return isSVip;
        }
    }
}
