package com.renvalia.main.mall.entity;

/**
 * One entry of the mall home's category grid (the mall navigation list of the city's area). An
 * entry with a gcName opens that category; one without opens its parent by name.
 */
public class MallCategoriesEntity {
    /**
     * Every getter here returns "" for an unset field, so test for an absent value with isEmpty,
     * not against null.
     */
    private String ngTitle;
    private String gcImage;
    private String gcId;
    private String gcName;
    private String gcParentId;
    private String gcParentName;

    public String getNgTitle() {
        return ngTitle == null ? "" : ngTitle;
    }

    public void setNgTitle(String ngTitle) {
        this.ngTitle = ngTitle;
    }

    public String getGcImage() {
        return gcImage == null ? "" : gcImage;
    }

    public void setGcImage(String gcImage) {
        this.gcImage = gcImage;
    }

    public String getGcId() {
        return gcId == null ? "" : gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    /**
     * An empty value here means the entry opens its parent, by gcParentName, instead of this
     * category.
     */
    public String getGcName() {
        return gcName == null ? "" : gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    public String getGcParentId() {
        return gcParentId == null ? "" : gcParentId;
    }

    public void setGcParentId(String gcParentId) {
        this.gcParentId = gcParentId;
    }

    public String getGcParentName() {
        return gcParentName == null ? "" : gcParentName;
    }

    public void setGcParentName(String gcParentName) {
        this.gcParentName = gcParentName;
    }
}
