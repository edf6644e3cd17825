package com.renvalia.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 动态详情：topicCard 是这条动态本身，result.content 是评论(分页，result.pageTotal 是总页数)
 */
public class DynamicDetailEntity {

    /**
     * Either part may be null. The getters return the stored objects, not copies.
     */
    private TopicCardBean topicCard;
    private ResultBean result;

    public TopicCardBean getTopicCard() {
        return topicCard;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * 动态本身：发布人、内容、配图(fileType 0)或视频(fileType 1)、所属话题、点赞和评论数。
     * isFollow：当前用户已关注发布人；isPraised：当前用户已赞过。
     */
    public static class TopicCardBean {
        private String id;
        private String memberId;
        private String publisherName;
        private String userImg;
        private String brandImg;
        private boolean isVIP;
        private boolean isSVIP;
        private boolean daRen;
        private String content;
        private String releaseTime;
        /**
         * A string code, so compare it as "0" or "1". filePath holds the image or video paths.
         */
        private String fileType;
        private List<String> filePath;
        private String topicId;
        private String topicName;
        /**
         * Counts are strings. The caller computes the new value before setPraisedCount, e.g. "12"
         * becomes "13".
         */
        private String praisedCount;
        private String commentCount;
        private boolean isPraised;
        private boolean isFollow;

        public String getId() {
            return id;
        }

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

        public boolean isIsVIP() {
            return isVIP;
        }

        public boolean isIsSVIP() {
            return isSVIP;
        }

        public boolean isDaRen() {
            return daRen;
        }

        public String getContent() {
            return content;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getFileType() {
            return fileType;
        }

        public List<String> getFilePath() {
            return filePath;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getPraisedCount() {
            return praisedCount;
        }

        public void setPraisedCount(String praisedCount) {
            this.praisedCount = praisedCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public boolean isIsPraised() {
            return isPraised;
        }

        /**
         * setIsPraised and setIsFollow let the card change in place without a reload.
         */
        public void setIsPraised(boolean isPraised) {
            this.isPraised = isPraised;
        }

        public boolean isIsFollow() {
            return isFollow;
        }

        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }
    }

    public static class ResultBean {

        /**
         * pageTotal is the number of comment pages. content may be null.
         */
        private int pageTotal;
        private List<ContentBean> content;

        public int getPageTotal() {
            return pageTotal;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /** 一条评论；带图(filePath 不空)的 itemType 为 1，否则为 0 */
        public static class ContentBean extends PostComment implements MultiItemEntity {
            private String publisherName;
            private boolean isVIP;
            private boolean isSVIP;
            private boolean isPraised;
            /**
             * A single path here, while TopicCardBean.filePath is a list.
             */
            private String filePath;
            private String commentUser;
            private String commentContent;

            public String getPublisherName() {
                return publisherName;
            }

            public boolean isIsVIP() {
                return isVIP;
            }

            public boolean isIsSVIP() {
                return isSVIP;
            }

            public boolean isIsPraised() {
                return isPraised;
            }

            public void setIsPraised(boolean isPraised) {
                this.isPraised = isPraised;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getCommentUser() {
                return commentUser;
            }

            public String getCommentContent() {
                return commentContent;
            }

            /**
             * Computed from filePath on each call, so no setter is needed. A null or empty path
             * gives 0, anything else gives 1.
             */
            @Override
            public int getItemType() {
                return TextUtils.isEmpty(filePath) ? 0 : 1;
            }
        }
    }
}
