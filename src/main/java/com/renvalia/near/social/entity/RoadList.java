package com.renvalia.near.social.entity;

import java.util.List;

/**
 * Road conditions: one road-condition post as the server sends it in the road feed (C.socialList)
 * and, through its subclasses, in the nearby map list and the map detail. Field names follow the
 * server's JSON keys, so Gson fills them directly.
 */
public class RoadList {

    /**
     * The id is text, unlike the numeric-looking ids of topics.
     */
    private String id;
    private String content;
    private String address;
    private String roadTrend;
    /**
     * This is a raw number here, while ContentBean's createTime is preformatted text. Formatting
     * is left to the screen that shows it.
     */
    private long createTime;
    private int commentCount;
    private int praisedCount;
    /**
     * This only reflects the server's state when the post was fetched. Local praise changes must
     * update it and praisedCount together.
     */
    private boolean praisedByMe;
    /**
     * A missing key leaves both values at 0.0, so markers need a check before placing.
     */
    private double latitude;
    private double longitude;
    /**
     * This may be null when the server omits the key. It is not guaranteed to be an empty list.
     */
    private List<String> attachments;
    /**
     * The nested objects may be null when their keys are absent.
     */
    private UserInfoBean userInfo;
    private VipInfoBean vipInfo;
    private CategoryBean category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoadTrend() {
        return roadTrend;
    }

    public void setRoadTrend(String roadTrend) {
        this.roadTrend = roadTrend;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public boolean isPraisedByMe() {
        return praisedByMe;
    }

    public void setPraisedByMe(boolean praisedByMe) {
        this.praisedByMe = praisedByMe;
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

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    /**
     * The poster. gender is 0 for male and 1 for female; any other value shows no sex icon.
     */
    public static class UserInfoBean {
        private String id;
        private String userName;
        private String avatorPath;
        private String carImg;
        /**
         * The default is -1 so a missing gender key shows no sex icon. A default of 0 would show
         * the male icon.
         */
        private int gender = -1;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatorPath() {
            return avatorPath;
        }

        public void setAvatorPath(String avatorPath) {
            this.avatorPath = avatorPath;
        }

        public String getCarImg() {
            return carImg;
        }

        public void setCarImg(String carImg) {
            this.carImg = carImg;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }

    /**
     * The poster's membership: svip wins over isVip when both are set.
     */
    public static class VipInfoBean {
        /**
         * Gson fills this class by field name, so renaming isVip or svip stops them from being
         * filled. The getter names don't matter to Gson.
         */
        private boolean isVip;
        private boolean svip;

        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public boolean isSvip() {
            return svip;
        }

        public void setSvip(boolean svip) {
            this.svip = svip;
        }
    }

    /**
     * The road category (e.g. congestion, accident); parent groups the categories 1..4.
     */
    public static class CategoryBean {
        /**
         * The code is text, so comparisons must use equals, not a numeric check.
         */
        private String categoryCode;
        private String categoryName;
        private String parent;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }
    }
}
