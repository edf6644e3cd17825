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
     * 一条点赞：点赞的人(MsgSender)；type 1 动态，2 路况，3 文章
     */
    public static class ContentBean extends MsgSender {
        /**
         * Picks what topicId refers to: 1 post, 2 road report, 3 article. categoryId applies to
         * road reports.
         */
        private int type;
        private String topicId;
        private String topicTitle;
        /**
         * Split on commas to get each image; a single image has no comma.
         */
        private String topicImage;//多张时以逗号分隔
        private String praisedContent;
        private String categoryId;//路况类别

        public int getType() {
            return type;
        }

        public String getTopicId() {
            return topicId;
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
