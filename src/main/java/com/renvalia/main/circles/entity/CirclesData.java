package com.renvalia.main.circles.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 圈子动态列表的一页：content 是本页的动态、文章、专题或广告，pageTotal 是总页数，size 是每页条数。
 */
public class CirclesData {

    /**
     * A count of pages, not of items; size is the number of items per page.
     */
    private int pageTotal;
    private int size;
    /**
     * This is null until set, so a response without content leaves no list at all rather than an
     * empty one.
     */
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * 一条圈子内容。itemType 由 CirclesDataBeanType 按 hotType / topicType / fileType 算出：
     * 1 广告, 2 文章, 3-5 动态(4 是视频), 6 专题。targetWidth / targetHeight 是列表里图片的显示尺寸。
     */
    public static class ContentBean implements MultiItemEntity {
        /**
         * getItemType returns this field as is, and there is no setter, so it must be assigned
         * before the adapter lays out the row. Left at its default of 0, it matches none of the
         * types 1 to 6.
         */
        public int itemType;

        private String id;
        private String memberId;
        private String memberName;
        private String publisherId;
        private String publisherName;
        private String userImg;
        private String carImg;
        private String title;
        private String content;
        private String topicId;
        private String topicName;
        /** 1 动态(图文) 2 视频 */
        private String topicType;
        /** 1 运营标签(广告) 2 图文 3 视频 4 专题 */
        private String hotType;
        /** 0 图片附件 1 视频附件 */
        private String fileType;
        /**
         * Paths of the attachments; fileType tells whether they are pictures or a video.
         */
        private List<String> filePath;
        private String releaseTime;
        private String create_time;
        /**
         * praisedCount is a String, so changing a like means parsing it. For example, "12" becomes
         * 12, plus 1 gives 13, stored back as "13".
         */
        private String praisedCount;
        private boolean isPraised;
        private boolean isFollow;
        private String adUrl;
        private String adName;
        private String adPropLink;
        /** 首图的高、宽(像素)，可为空 */
        private String hight;
        private String wideth;
        /**
         * Unlike the hight and wideth strings, these are ints that stay 0 until a setter runs.
         */
        private int targetWidth;
        private int targetHeight;

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getCarImg() {
            return carImg;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getHotType() {
            return hotType;
        }

        public void setHotType(String hotType) {
            this.hotType = hotType;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public List<String> getFilePath() {
            return filePath;
        }

        public void setFilePath(List<String> filePath) {
            this.filePath = filePath;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPraisedCount() {
            return praisedCount;
        }

        public void setPraisedCount(String praisedCount) {
            this.praisedCount = praisedCount;
        }

        public boolean isIsPraised() {
            return isPraised;
        }

        /**
         * Toggling a like should update praisedCount as well, or the shown count and the liked
         * state drift apart.
         */
        public void setIsPraised(boolean isPraised) {
            this.isPraised = isPraised;
        }

        /**
         * This getter uses the get prefix, unlike isIsPraised, so search for both forms when
         * renaming.
         */
        public boolean getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdPropLink() {
            return adPropLink;
        }

        public String getHight() {
            return hight;
        }

        public String getWideth() {
            return wideth;
        }

        public int getTargetWidth() {
            return targetWidth;
        }

        public void setTargetWidth(int targetWidth) {
            this.targetWidth = targetWidth;
        }

        public int getTargetHeight() {
            return targetHeight;
        }

        public void setTargetHeight(int targetHeight) {
            this.targetHeight = targetHeight;
        }
    }
}
