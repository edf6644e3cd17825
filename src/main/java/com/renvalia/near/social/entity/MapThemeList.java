package com.renvalia.near.social.entity;

import java.util.List;

/**
 * The theme posts around a point (C.nearbyTopic): content holds the posts, each with its
 * coordinates, for the map markers and the nearby list.
 */
public class MapThemeList {

    private int pageTotal;
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One nearby theme post. Here the server sends isSVIP as the text "true"/"false" and
     * createTime already formatted; sex is "0" male, "1" female; fileType "1" is a video.
     */
    public static class ContentBean {

        private int id;
        private String memberId;
        private String publisherId;
        private String userName;
        private String userImg;
        private String brandImg;
        private String sex;
        private String isSVIP;
        private boolean isVIP;
        private boolean isHeat;
        private int type;
        private String topicName;
        private String content;
        private List<String> imgPath;
        private String fileType;
        private String createTime;
        private int replyCount;
        private int praisedCount;
        private boolean isPraised;
        private double latitude;
        private double longitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public void setPublisherId(String publisherId) {
            this.publisherId = publisherId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public void setBrandImg(String brandImg) {
            this.brandImg = brandImg;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsSVIP() {
            return isSVIP;
        }

        public void setIsSVIP(String isSVIP) {
            this.isSVIP = isSVIP;
        }

        public boolean isIsVIP() {
            return isVIP;
        }

        public void setIsVIP(boolean isVIP) {
            this.isVIP = isVIP;
        }

        public boolean isIsHeat() {
            return isHeat;
        }

        public void setIsHeat(boolean isHeat) {
            this.isHeat = isHeat;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImgPath() {
            return imgPath;
        }

        public void setImgPath(List<String> imgPath) {
            this.imgPath = imgPath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getPraisedCount() {
            return praisedCount;
        }

        public void setPraisedCount(int praisedCount) {
            this.praisedCount = praisedCount;
        }

        public boolean isIsPraised() {
            return isPraised;
        }

        public void setIsPraised(boolean isPraised) {
            this.isPraised = isPraised;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

    }
}
