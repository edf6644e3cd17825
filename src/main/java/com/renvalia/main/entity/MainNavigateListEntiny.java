/*
 * A serializable data holder of twenty String properties, each with a getter and setter that store
 * and return the value unchanged, so a field never set reads back as null. Every field is a
 * String, so Java object serialization of an instance needs no other serializable types. No field
 * is derived from another, and no call order is required beyond setting a value before reading it.
 */
package com.renvalia.main.entity;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * and is filled in afterwards through the setters.
 */
public class MainNavigateListEntiny implements Serializable {

    /**
     * gcParentId with gcParentName, and gcId with gcName, are stored independently; nothing here
     * ties an id to its name or checks that the two agree.
     */
    private String gcParentId;
    private String gcParentName;
    private String gcId;
    private String gcName;
    private String ngTitleInit;
    /**
     * createdTime and updatedTime are raw Strings, not dates, so no format is enforced and any
     * comparison is textual unless the caller parses them first.
     */
    private String createdBy;
    private String createdTime;
    private String id;
    private String ngApp;
    private String ngAppClassif;
    private String ngArea;
    private String ngDesc;
    private String ngMini;
    private String ngTitle;
    private String ngType;
    /**
     * nvOrder is a String, so sorting on it directly compares text: "10" sorts before "9". Numeric
     * ordering requires parsing it first.
     */
    private String nvOrder;
    private String nvPic;
    /**
     * nvShow is a String, not a boolean, so which values count as true or false is decided by
     * whatever code reads it.
     */
    private String nvShow;
    private String updatedBy;
    private String updatedTime;


    /**
     * Unlike the getters in the other entity classes here, these do not replace null with an empty
     * string, so callers must check for null themselves.
     */
    public String getGcParentId() {
        return gcParentId;
    }

    public void setGcParentId(String gcParentId) {
        this.gcParentId = gcParentId;
    }

    public String getGcParentName() {
        return gcParentName;
    }

    public void setGcParentName(String gcParentName) {
        this.gcParentName = gcParentName;
    }

    public String getGcId() {
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGcName() {
        return gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    public String getNgTitleInit() {
        return ngTitleInit;
    }

    public void setNgTitleInit(String ngTitleInit) {
        this.ngTitleInit = ngTitleInit;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNgApp() {
        return ngApp;
    }

    public void setNgApp(String ngApp) {
        this.ngApp = ngApp;
    }

    public String getNgAppClassif() {
        return ngAppClassif;
    }

    public void setNgAppClassif(String ngAppClassif) {
        this.ngAppClassif = ngAppClassif;
    }

    public String getNgArea() {
        return ngArea;
    }

    public void setNgArea(String ngArea) {
        this.ngArea = ngArea;
    }

    public String getNgDesc() {
        return ngDesc;
    }

    public void setNgDesc(String ngDesc) {
        this.ngDesc = ngDesc;
    }

    public String getNgMini() {
        return ngMini;
    }

    public void setNgMini(String ngMini) {
        this.ngMini = ngMini;
    }

    public String getNgTitle() {
        return ngTitle;
    }

    public void setNgTitle(String ngTitle) {
        this.ngTitle = ngTitle;
    }

    public String getNgType() {
        return ngType;
    }

    public void setNgType(String ngType) {
        this.ngType = ngType;
    }

    public String getNvOrder() {
        return nvOrder;
    }

    public void setNvOrder(String nvOrder) {
        this.nvOrder = nvOrder;
    }

    public String getNvPic() {
        return nvPic;
    }

    public void setNvPic(String nvPic) {
        this.nvPic = nvPic;
    }

    public String getNvShow() {
        return nvShow;
    }

    public void setNvShow(String nvShow) {
        this.nvShow = nvShow;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
