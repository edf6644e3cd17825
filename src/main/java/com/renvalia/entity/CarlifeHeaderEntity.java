/*
 * Holds four string fields about a member and a category, and each getter maps null or zero-length
 * values to "" through TextUtils.isEmpty.
 */
package com.renvalia.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so an instance can be put into a Bundle or an Intent
 * extra as it is.
 */
public class CarlifeHeaderEntity implements Serializable {
    private String categoryId;
    private String memberAvatar;
    private String memberId;
    private String memberName;

    public String getCategoryId() {
        if (TextUtils.isEmpty(categoryId)){
            return "";
        }
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMemberAvatar() {
        if (TextUtils.isEmpty(memberAvatar)){
            return "";
        }
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    /**
     * An empty result means the id was null or empty; this getter never returns null.
     */
    public String getMemberId() {
        if (TextUtils.isEmpty(memberId)){
            return "";
        }
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        if (TextUtils.isEmpty(memberName)){
            return "";
        }
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
