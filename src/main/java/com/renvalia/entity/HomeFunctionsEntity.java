/*
 * Holds one function or content entry as sixteen strings set through setters, with no other logic.
 * Every getter maps null or zero-length values to "" through TextUtils.isEmpty, so callers can
 * branch on or display any field without null checks. They cannot, however, tell an unset field
 * from one set to empty.
 */
package com.renvalia.entity;

import android.text.TextUtils;

/**
 * Neither Serializable nor Parcelable, so an instance must be passed by its fields or kept in
 * memory rather than put into an Intent extra.
 */
public class HomeFunctionsEntity {
    private String vipId;
    private String linkAddress;
    private String interestSubTitle;
    private String contentName;
    private String mainImage;
    private String programPath;
    private String appNativeType;
    private String id;
    private String appHomePageIcon;
    private String isHave;
    private String interestName;
    private String programHomePageIcon;
    private String matchFunction;
    private String appJumpType;
    private String contentId;
    private String classCatagory;

    public String getContentId() {
        if (TextUtils.isEmpty(contentId)){
            return "";
        }
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * isHave is text, not a boolean, and absence reads as "", so a comparison against a specific
     * value treats a missing value as not matching.
     */
    public String getIsHave() {
        if (TextUtils.isEmpty(isHave)){
            return "";
        }
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    /**
     * appJumpType and appNativeType come back as "" when unset, so a switch or equals chain on
     * them needs a branch for "".
     */
    public String getAppJumpType() {
        if (TextUtils.isEmpty(appJumpType)){
            return "";
        }
        return appJumpType;
    }

    public void setAppJumpType(String appJumpType) {
        this.appJumpType = appJumpType;
    }

    public String getAppHomePageIcon() {
        if (TextUtils.isEmpty(appHomePageIcon)){
            return "";
        }
        return appHomePageIcon;
    }

    public void setAppHomePageIcon(String appHomePageIcon) {
        this.appHomePageIcon = appHomePageIcon;
    }

    /**
     * id is a String that reads "" when missing, so it is never null but may be empty.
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

    public String getInterestName() {
        if (TextUtils.isEmpty(interestName)){
            return "";
        }
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    public String getProgramHomePageIcon() {
        if (TextUtils.isEmpty(programHomePageIcon)){
            return "";
        }
        return programHomePageIcon;
    }

    public void setProgramHomePageIcon(String programHomePageIcon) {
        this.programHomePageIcon = programHomePageIcon;
    }

    /**
     * matchFunction is returned as stored text; no parsing or matching happens here.
     */
    public String getMatchFunction() {
        if (TextUtils.isEmpty(matchFunction)){
            return "";
        }
        return matchFunction;
    }

    public void setMatchFunction(String matchFunction) {
        this.matchFunction = matchFunction;
    }

    /**
     * vipId reads "" when absent, the same as an explicitly empty value.
     */
    public String getVipId() {
        if (TextUtils.isEmpty(vipId)){
            return "";
        }
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    /**
     * linkAddress and programPath are returned without validation, so callers must check for ""
     * before using either as a link or path.
     */
    public String getLinkAddress() {
        if (TextUtils.isEmpty(linkAddress)){
            return "";
        }
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public String getInterestSubTitle() {
        if (TextUtils.isEmpty(interestSubTitle)){
            return "";
        }
        return interestSubTitle;
    }

    public void setInterestSubTitle(String interestSubTitle) {
        this.interestSubTitle = interestSubTitle;
    }

    public String getContentName() {
        if (TextUtils.isEmpty(contentName)){
            return "";
        }
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getMainImage() {
        if (TextUtils.isEmpty(mainImage)){
            return "";
        }
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getProgramPath() {
        if (TextUtils.isEmpty(programPath)){
            return "";
        }
        return programPath;
    }

    public void setProgramPath(String programPath) {
        this.programPath = programPath;
    }

    public String getAppNativeType() {
        if (TextUtils.isEmpty(appNativeType)){
            return "";
        }
        return appNativeType;
    }

    public void setAppNativeType(String appNativeType) {
        this.appNativeType = appNativeType;
    }

    /**
     * Uses the same "" default as the other getters, and the value is not checked against any set
     * of categories here.
     */
    public String getClassCatagory() {
        if (TextUtils.isEmpty(classCatagory)){
            return "";
        }
        return classCatagory;
    }

    public void setClassCatagory(String classCatagory) {
        this.classCatagory = classCatagory;
    }
}
