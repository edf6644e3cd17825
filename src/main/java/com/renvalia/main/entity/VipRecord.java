/*
 * Holds one VIP card record: the card bag name, the validity start and end, and the vip id. All
 * four values are plain strings with no parsing or range checks, and each getter returns null if
 * its field was never set, so callers must check for null before formatting or comparing dates.
 */
package com.renvalia.main.entity;

/**
 * vip的记录entity
 */

public class VipRecord {

    private String cardbagName;
    private String validateEnd;
    private String validateStart;
    private String vipId;

    public String getCardbagName() {
        return cardbagName;
    }

    public void setCardbagName(String cardbagName) {
        this.cardbagName = cardbagName;
    }

    public String getValidateEnd() {
        return validateEnd;
    }

    public void setValidateEnd(String validateEnd) {
        this.validateEnd = validateEnd;
    }

    public String getValidateStart() {
        return validateStart;
    }

    public void setValidateStart(String validateStart) {
        this.validateStart = validateStart;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }
}
