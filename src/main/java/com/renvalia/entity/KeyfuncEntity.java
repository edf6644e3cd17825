package com.renvalia.entity;

/**
 * 首页关键功能格子：标题、副标题、图标，以及能否点击
 */
public class KeyfuncEntity {

    /**
     * Every field starts unset: titles null, resId 0 and clickable false, so a cell is not
     * clickable until setClickable(true) is called.
     */
    private String title;
    private String subTitle;
    private int resId;
    private boolean clickable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
