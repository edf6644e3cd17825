package com.renvalia.main.circles.entity;

import java.util.List;

/**
 * 关注 / 粉丝列表的一页：pageTotal 总页数，total 总人数，content 本页的人。
 */
public class CirclesFocusfansData {

    private int pageTotal;
    /**
     * total counts everyone in the list, across all pages; the number on this page is
     * content.size().
     */
    private int total;
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public int getTotal() {
        return total;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 列表里的一个人。loginFollowCompare 是当前登录用户和此人的关系：
     * "0" 互不关注，"1" 我关注了 TA，"2" TA 关注了我，"3" 相互关注。
     */
    public static class ContentBean {
        private String fromMemberId;
        private String memberName;
        private String memberAvatar;
        private String memberSign;
        private String carImg;
        private boolean isVip;
        private boolean isSVip;
        private String loginFollowCompare;

        public String getFromMemberId() {
            return fromMemberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getMemberSign() {
            return memberSign;
        }

        public String getCarImg() {
            return carImg;
        }

        public boolean isIsVip() {
            return isVip;
        }

        public boolean isIsSVip() {
            return isSVip;
        }

        public String getLoginFollowCompare() {
            return loginFollowCompare;
        }

        /**
         * Values are strings, so compare them with equals. Following someone turns "0" into "1"
         * and "2" into "3", and unfollowing reverses this.
         */
        public void setLoginFollowCompare(String loginFollowCompare) {
            this.loginFollowCompare = loginFollowCompare;
        }
    }
}
