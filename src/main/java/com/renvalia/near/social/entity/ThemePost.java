package com.renvalia.near.social.entity;

import java.util.List;

/**
 * What the theme posts of ThemeList, MapThemeList and MapThemeDetail have alike (the fields their
 * answers send under the same names and types). sex is "0" for male and "1" for female; fileType
 * "1" marks a video (imgPath then holds the video), anything else pictures.
 */
public class ThemePost {

    /**
     * A field belongs here only if all three answers send it under this name and type. If its type
     * differs in any one of them, it moves to that subclass.
     */
    private int id;
    private String memberId;
    private String publisherId;
    private String userName;
    private String userImg;
    private String brandImg;
    /**
     * This is text, so "0" and "1" must be compared as strings. Any other value, or null, is
     * neither sex.
     */
    private String sex;
    private boolean isVIP;
    private int type;
    private String topicName;
    private String content;
    /**
     * For a video (fileType "1") these entries are video paths. Code that loads pictures from this
     * list must check fileType first.
     */
    private List<String> imgPath;
    /**
     * This is text, not a number: test it with "1".equals(...), since a numeric comparison or ==
     * will not match.
     */
    private String fileType;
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

    /**
     * The doubled "Is" comes from the field name isVIP. Renaming the field would change the JSON
     * key it is read from.
     */
    public boolean isIsVIP() {
        return isVIP;
    }

    public void setIsVIP(boolean isVIP) {
        this.isVIP = isVIP;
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

    /**
     * This is named after the field isPraised, for the same reason as isIsVIP.
     */
    public boolean isIsPraised() {
        return isPraised;
    }

    public void setIsPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }
}
