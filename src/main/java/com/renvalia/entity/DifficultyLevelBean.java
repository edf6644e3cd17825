/*
 * Holds one achievement entry with eleven string fields. It is Parcelable, so it can be passed
 * between Android components, and Comparable, so it can be sorted by sortValue. Getters apply two
 * default rules: most map null or empty to "", while completePercent, acquisitionAchieve and
 * sortValue map only null to "0", and isAcquisition maps only null to "false". writeToParcel and
 * the Parcel constructor move the raw fields rather than the getter defaults, so nulls survive a
 * round trip.
 */
package com.renvalia.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class DifficultyLevelBean implements Parcelable ,Comparable<DifficultyLevelBean>{
    private String achieveName;
    private String achieveImg;
    private String remark;
    private String acquisitionAchieve;
    private String achieveId;
    private String sortValue;
    private String ruleDes;
    private String id;
    private String isAcquisition;
    private String achieveTime;
    private String completePercent;

    /**
     * Only null becomes "0"; "" passes through unchanged, so code that parses a percentage must
     * handle an empty value itself.
     */
    public String getCompletePercent() {
        if (completePercent == null){
            return "0";
        }
        return completePercent;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public String getAchieveTime() {
        if (TextUtils.isEmpty(achieveTime)){
            return "";
        }
        return achieveTime;
    }

    public void setAchieveTime(String achieveTime) {
        this.achieveTime = achieveTime;
    }

    /**
     * Returns the stored text, or "false" when it is null; an empty string is returned unchanged.
     */
    public String getIsAcquisition() {
        if (isAcquisition == null){
            return "false";
        }
        return isAcquisition;
    }

    public void setIsAcquisition(String isAcquisition) {
        this.isAcquisition = isAcquisition;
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

    public String getAchieveImg() {
        if (TextUtils.isEmpty(achieveImg)){
            return "";
        }
        return achieveImg;
    }

    public void setAchieveImg(String achieveImg) {
        this.achieveImg = achieveImg;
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

    public String getAcquisitionAchieve() {
        if (acquisitionAchieve == null){
            return "0";
        }
        return acquisitionAchieve;
    }

    public void setAcquisitionAchieve(String acquisitionAchieve) {
        this.acquisitionAchieve = acquisitionAchieve;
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

    /**
     * Null gives "0", which compareTo then parses as 0. An empty string stays "", and compareTo
     * also reads it as 0.
     */
    public String getSortValue() {
        if (sortValue == null){
            return "0";
        }
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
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

    public String getId() {
        if (TextUtils.isEmpty(id)){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven fields in a fixed order that the Parcel constructor reads back in the same
     * order. Adding, removing or reordering a field must change both places, or the values shift
     * into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.achieveName);
        dest.writeString(this.achieveImg);
        dest.writeString(this.remark);
        dest.writeString(this.acquisitionAchieve);
        dest.writeString(this.achieveId);
        dest.writeString(this.sortValue);
        dest.writeString(this.ruleDes);
        dest.writeString(this.id);
        dest.writeString(this.isAcquisition);
        dest.writeString(this.achieveTime);
        dest.writeString(this.completePercent);
    }

    /**
     * Leaves every field null, so the getters return their defaults until setters are called.
     */
    public DifficultyLevelBean() {
    }

    protected DifficultyLevelBean(Parcel in) {
        this.achieveName = in.readString();
        this.achieveImg = in.readString();
        this.remark = in.readString();
        this.acquisitionAchieve = in.readString();
        this.achieveId = in.readString();
        this.sortValue = in.readString();
        this.ruleDes = in.readString();
        this.id = in.readString();
        this.isAcquisition = in.readString();
        this.achieveTime = in.readString();
        this.completePercent = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR. Android calls createFromParcel to rebuild an
     * instance and newArray to allocate typed arrays.
     */
    public static final Creator<DifficultyLevelBean> CREATOR = new Creator<DifficultyLevelBean>() {
        @Override
        public DifficultyLevelBean createFromParcel(Parcel source) {
            return new DifficultyLevelBean(source);
        }

        @Override
        public DifficultyLevelBean[] newArray(int size) {
            return new DifficultyLevelBean[size];
        }
    };

    /**
     * Orders ascending by sortValue parsed as an int, treating null or empty as 0. For example,
     * this "3" against o "5" gives 3 - 5 = -2, so this sorts first. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull DifficultyLevelBean o) {
        int act = 0;
        if (!TextUtils.isEmpty(o.getSortValue())){
            act = Integer.parseInt(o.getSortValue());
        }
        // Reads the field directly rather than through the getter, but both paths yield 0 for null
        // or empty.
        int sort = !TextUtils.isEmpty(sortValue) ? Integer.parseInt(sortValue) : 0;
        return sort - act;
    }
}
