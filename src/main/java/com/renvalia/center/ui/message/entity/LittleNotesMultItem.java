/*
 * Holds one chat note for a list that shows several row layouts. The adapter reads getItemType,
 * which returns the public itemType field, to pick a row view; that field holds one of the five T_
 * codes. The other fields carry the sender and receiver ids and avatars, the text and an optional
 * picture address. They also carry per-row state (time shown, picture chosen, upload failed,
 * progress) that callers change through plain setters.
 */
package com.renvalia.center.ui.message.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *        desc   : 小纸条
 */
public class LittleNotesMultItem implements MultiItemEntity {

    /**
     * Row layout codes 1 to 5 must stay distinct, because the value returned by getItemType is
     * what tells the layouts apart. For example, T_RIGHT_PIC (5) marks a picture on the right
     * side.
     */
    public static final int T_LEFT = 1;
    public static final int T_RIGHT = 2;
    public static final int T_MIDDLE = 3;
    public static final int T_LEFT_PIC = 4;
    public static final int T_RIGHT_PIC = 5;

    private int id;
    /**
     * It has no setter, so callers assign this field directly. It is 0 until they do, and 0
     * matches none of the T_ codes.
     */
    public int itemType;
    private String createTime;
    private String fromMemberId;
    private String fromMemberIdAvatar;
    private String noteContent;
    private String toMemberId;
    private String toMemberIdAvatar;
    private String imgUrl;
    private boolean isShowTime;
    /**
     * Both flags start false, and progress, chatType and id start at 0 until set.
     */
    private boolean isChoosePic = false;
    private boolean uploadError = false;
    private int progress;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    //聊天类型
    private int chatType;

    public boolean isUploadError() {
        return uploadError;
    }

    public void setUploadError(boolean uploadError) {
        this.uploadError = uploadError;
    }

    public boolean isChoosePic() {
        return isChoosePic;
    }

    public void setChoosePic(boolean choosePic) {
        isChoosePic = choosePic;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Never returns null: an unset or null picture address comes back as an empty string, so
     * callers can test its length without a null check.
     */
    public String getImageUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImageUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromMemberId() {
        return fromMemberId;
    }

    public void setFromMemberId(String fromMemberId) {
        this.fromMemberId = fromMemberId;
    }

    public String getFromMemberIdAvatar() {
        return fromMemberIdAvatar;
    }

    public void setFromMemberIdAvatar(String fromMemberIdAvatar) {
        this.fromMemberIdAvatar = fromMemberIdAvatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getToMemberId() {
        return toMemberId;
    }

    public void setToMemberId(String toMemberId) {
        this.toMemberId = toMemberId;
    }

    public String getToMemberIdAvatar() {
        return toMemberIdAvatar;
    }

    public void setToMemberIdAvatar(String toMemberIdAvatar) {
        this.toMemberIdAvatar = toMemberIdAvatar;
    }
}
