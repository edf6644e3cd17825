package com.renvalia.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One entry of the home feed of circles. hotType: "1" operation topic, "2" picture post, "3" video
 * (article), "4" special (ad); fileType "0" pictures, "1" a video. itemType is the layout that
 * CirclesDataBeanType picks for it.
 */
public class HomeCirclesEntity implements MultiItemEntity {
    private String id;
    private String memberId;
    private String publisherId;
    private String memberName;
    private String userImg;
    private String carImg;
    private String title;
    private String content;
    private String topicName;
    private String releaseTime;
    /**
     * A count held as text. setPesionCount replaces it in place, so a row can change without a
     * reload.
     */
    private String pesionCount;
    /**
     * hotType and fileType are compared as strings ("1", "0"), not numbers.
     */
    private String hotType;
    private String fileType;
    /**
     * Read together with fileType: pictures when it is "0", a video when it is "1".
     */
    private List<String> filePath;
    private List<String> userImgs;
    private String adUrl;
    private String adName;
    private String adPropLink;
    /**
     * The follow and praise flags have setters, so the list can flip them in place.
     */
    private boolean isFollow;
    private boolean isPraised;
    /**
     * Stays 0 until setItemType is called, so set it before the entity reaches the multi-type
     * adapter.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getMemberName() {
        return memberName;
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

    public String getTopicName() {
        return topicName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getPesionCount() {
        return pesionCount;
    }

    public void setPesionCount(String pesionCount) {
        this.pesionCount = pesionCount;
    }

    public String getHotType() {
        return hotType;
    }

    public String getFileType() {
        return fileType;
    }

    public List<String> getFilePath() {
        return filePath;
    }

    public List<String> getUserImgs() {
        return userImgs;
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

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
