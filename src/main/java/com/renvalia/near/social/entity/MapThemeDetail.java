package com.renvalia.near.social.entity;

import java.util.List;

/**
 * One theme post as the map's bottom card shows it (C.topicCardDetail): the post is under detail.
 */
public class MapThemeDetail {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * The post. isHeat comes as the text "true"/"false"; sex is "0" male, "1" female; fileType "1"
     * is a video, whose first path the card shows as a still frame.
     */
    public static class DetailBean {

        private int id;
        private String memberId;
        private String publisherId;
        private String userName;
        private String userImg;
        private String brandImg;
        private String sex;
        private boolean isSVIP;
        private boolean isVIP;
        private String isHeat;
        private int type;
        private String topicName;
        private String content;
        private String place;
        private List<String> imgPath;
        private String fileType;
        private String strCreateTime;
        private int replyCount;
        private int praisedCount;
        private boolean isPraised;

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

        public boolean isIsSVIP() {
            return isSVIP;
        }

        public void setIsSVIP(boolean isSVIP) {
            this.isSVIP = isSVIP;
        }

        public boolean isIsVIP() {
            return isVIP;
        }

        public void setIsVIP(boolean isVIP) {
            this.isVIP = isVIP;
        }

        public String getIsHeat() {
            return isHeat;
        }

        public void setIsHeat(String isHeat) {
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

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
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

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public void setStrCreateTime(String strCreateTime) {
            this.strCreateTime = strCreateTime;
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

    }
}
