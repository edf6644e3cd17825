/*
 * Holds one achievement record as eight string fields set through setters, with no other logic.
 * Each getter turns a null or zero-length value into "" via TextUtils.isEmpty, so callers can
 * compare or display results without null checks. The fields themselves keep whatever was set,
 * including null.
 */
package com.renvalia.entity;

import android.text.TextUtils;

/**
 * Neither Serializable nor Parcelable, unlike several sibling entities, so an instance cannot be
 * put into an Intent extra as it is.
 */
public class AchievementEntity {
    private String achieveName;
    private String difficultyLevel;
    private String remark;
    private String achieveId;
    /**
     * sortValue is kept as a String, so any numeric ordering has to parse it, and getSortValue
     * gives "" rather than "0" when the value is absent.
     */
    private String sortValue;
    private String createTime;
    private String ruleDes;
    private String id;

    public String getAchieveName() {
        if (TextUtils.isEmpty(achieveName)){
            return "";
        }
        return achieveName;
    }

    public void setAchieveName(String achieveName) {
        this.achieveName = achieveName;
    }

    public String getDifficultyLevel() {
        if (TextUtils.isEmpty(difficultyLevel)){
            return "";
        }
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getRemark() {
        if (TextUtils.isEmpty(remark)){
            return "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAchieveId() {
        if (TextUtils.isEmpty(achieveId)){
            return "";
        }
        return achieveId;
    }

    public void setAchieveId(String achieveId) {
        this.achieveId = achieveId;
    }

    public String getSortValue() {
        if (TextUtils.isEmpty(sortValue)){
            return "";
        }
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime)){
            return "";
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRuleDes() {
        if (TextUtils.isEmpty(ruleDes)){
            return "";
        }
        return ruleDes;
    }

    public void setRuleDes(String ruleDes) {
        this.ruleDes = ruleDes;
    }

    /**
     * Null and empty both read back as "", so no getter here can tell a value that was never set
     * from one set to empty.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
