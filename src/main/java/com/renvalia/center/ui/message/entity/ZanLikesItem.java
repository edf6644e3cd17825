package com.renvalia.center.ui.message.entity;

import java.util.List;

/**
 * 消息中心：一页未读点赞
 */
public class ZanLikesItem {

    private int pageTotal;
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一条点赞：type 1 动态，2 路况，3 文章
     */
    public static class ContentBean {
        private int type;
        private String topicId;
        private String fromMemberId;//点赞的人
        private String memberName;
        private String memberAvatar;
        private String carImg;
        private String dealDate;
        private boolean isVip;
        private boolean isSVip;
        private String topicTitle;
        private String topicImage;//多张时以逗号分隔
        private String praisedContent;
        private String categoryId;//路况类别

        public int getType() {
            return type;
        }

        public String getTopicId() {
            return topicId;
        }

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

        public boolean isIsVip() {
            return isVip;
        }

        public boolean isIsSVip() {
            return isSVip;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getTopicImage() {
            return topicImage;
        }

        public String getPraisedContent() {
            return praisedContent;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }
}
