/*
 * Holds one achievement's id, name, image, description and two state flags, all as strings. The
 * text getters map null or empty to "", while the two flag getters map only null to "false".
 */
package com.renvalia.entity;

import android.text.TextUtils;

public class IsGetAchiEntity {
    private String achieveId;
    private String achieveName;
    private String image;
    private String achieveDes;
    private String isComplete;
    private String isReceive;

    public String getAchieveId() {
        if (TextUtils.isEmpty(achieveId)){
            return "";
        }
        return achieveId;
    }

    public void setAchieveId(String achieveId) {
        this.achieveId = achieveId;
    }

    public String getAchieveName() {
        if (TextUtils.isEmpty(achieveName)){
            return "";
        }
        return achieveName;
    }

    public void setAchieveName(String achieveName) {
        this.achieveName = achieveName;
    }

    public String getImage() {
        if (TextUtils.isEmpty(image)){
            return "";
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAchieveDes() {
        if (TextUtils.isEmpty(achieveDes)){
            return "";
        }
        return achieveDes;
    }

    public void setAchieveDes(String achieveDes) {
        this.achieveDes = achieveDes;
    }

    /**
     * Only null becomes "false", and an empty string comes back as "", so a test such as
     * "true".equals(...) treats both as not complete.
     */
    public String getIsComplete() {
        if (isComplete == null){
            return "false";
        }
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Uses the same null-only default as getIsComplete, kept separate so the two flags are read
     * independently.
     */
    public String getIsReceive() {
        if (isReceive == null){
            return "false";
        }
        return isReceive;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }
}
