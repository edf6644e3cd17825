/*
 * Serializable value holder of sixteen String fields, each with a plain getter and setter that
 * store or return the value unchanged. Seven fields start as an empty string and the other nine
 * start as null, so what an unset value reads as depends on the field.
 */
package com.renvalia.center.annualcard.entity;

import java.io.Serializable;

public class MealNextItem implements Serializable {
    /**
     * This and the other fields declared without an initializer read null until a setter runs.
     */
    private String buttonAction;
    private String buttonName;
    private String ext1;
    private String extend3;
    private String extend4;
    private String goodsId;
    private String imgType;
    /**
     * Starts as an empty string, so code reading it before any setter gets "" rather than null; a
     * setter can still store null here.
     */
    private String itemDescribe="";
    private String itemId="";
    private String itemImg="";
    private String itemName="";
    private String itemUnit="";
    private String noticeUse;
    /**
     * Stored as one String; this class does no splitting or parsing of it.
     */
    private String storeIds;
    /**
     * Count-like values such as this and useableNumber are kept as text, so callers must parse
     * them before doing any arithmetic.
     */
    private String total="";
    private String useableNumber="";

    public String getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(String buttonAction) {
        this.buttonAction = buttonAction;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public String getExtend4() {
        return extend4;
    }

    public void setExtend4(String extend4) {
        this.extend4 = extend4;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getItemDescribe() {
        return itemDescribe;
    }

    public void setItemDescribe(String itemDescribe) {
        this.itemDescribe = itemDescribe;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getNoticeUse() {
        return noticeUse;
    }

    public void setNoticeUse(String noticeUse) {
        this.noticeUse = noticeUse;
    }

    public String getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(String storeIds) {
        this.storeIds = storeIds;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUseableNumber() {
        return useableNumber;
    }

    public void setUseableNumber(String useableNumber) {
        this.useableNumber = useableNumber;
    }
}
