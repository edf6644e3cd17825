/*
 * Serializable value holder of five int and four String fields, each exposed through a plain
 * getter and setter that store or return the value unchanged, with no validation or conversion.
 */
package com.renvalia.center.annualcard.entity;

import java.io.Serializable;

public class AnCardResp implements Serializable{
    private int bindId;
    private String cardCode;
    private int cardbagLevel;
    private String consumeCode;
    private int groupId;
    private String groupName;
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers; it reads 0
     * until a setter runs.
     */
    private int isActivate;
    private int storeId;
    /**
     * Held as raw text; nothing here parses or checks its format, and it stays null until set.
     */
    private String validDate;

    public int getBindId() {
        return bindId;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public int getCardbagLevel() {
        return cardbagLevel;
    }

    public void setCardbagLevel(int cardbagLevel) {
        this.cardbagLevel = cardbagLevel;
    }

    public String getConsumeCode() {
        return consumeCode;
    }

    public void setConsumeCode(String consumeCode) {
        this.consumeCode = consumeCode;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIsActivate() {
        return isActivate;
    }

    public void setIsActivate(int isActivate) {
        this.isActivate = isActivate;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
