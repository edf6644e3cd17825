package com.renvalia.main.circles.entity;

import java.util.List;

/**
 * 个人主页：userInfo 是主页主人的资料，result 是 TA 的动态的一页(与 CirclesData 同形，页面用
 * Tools.modelAconvertoB 转成 CirclesData)。
 */
public class CirclesHomeData {

    /**
     * The result keeps the names pageTotal, size and content of CirclesData, since the two are
     * treated as the same shape. Renaming one here breaks that match.
     */
    private ResultBean result;
    private UserInfoBean userInfo;

    public ResultBean getResult() {
        return result;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class ResultBean {
        private int pageTotal;
        private int size;
        /**
         * Reusing CirclesData.ContentBean keeps the item types and fields identical to the main
         * feed.
         */
        private List<CirclesData.ContentBean> content;

        public int getPageTotal() {
            return pageTotal;
        }

        public int getSize() {
            return size;
        }

        public List<CirclesData.ContentBean> getContent() {
            return content;
        }
    }

    /**
     * isfollow：当前用户已关注 TA；isDaRen / daRenTag：达人和达人标签；isGuanFang：官方账号；
     * followCount 关注数，followMeCount 粉丝数。
     */
    public static class UserInfoBean {
        private String memberId;
        private String publisherName;
        private String userImg;
        private String brandImg;
        private String signature;
        private boolean isfollow;
        private boolean isDaRen;
        private String daRenTag;
        private boolean isGuanFang;
        /**
         * VIP and SVIP are two separate flags, each read on its own.
         */
        private boolean isVIP;
        private boolean isSVIP;
        /**
         * These are ints and read 0 when the response leaves them out.
         */
        private int followCount;
        private int followMeCount;

        public String getMemberId() {
            return memberId;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public String getSignature() {
            return signature;
        }

        public boolean isIsfollow() {
            return isfollow;
        }

        public boolean isIsDaRen() {
            return isDaRen;
        }

        public String getDaRenTag() {
            return daRenTag;
        }

        public boolean isIsGuanFang() {
            return isGuanFang;
        }

        public boolean isIsVIP() {
            return isVIP;
        }

        public boolean isIsSVIP() {
            return isSVIP;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFollowMeCount() {
            return followMeCount;
        }
    }
}
