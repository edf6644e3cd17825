/*
 * Holds two independent boolean flags, isVip and svip, both false until set; setting one never
 * changes the other.
 */
package com.renvalia.driverFiles.entity;

public class VipInfo {
    boolean isVip;
    boolean svip;

    public boolean isSvip() {
        return svip;
    }

    public void setSvip(boolean svip) {
        this.svip = svip;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
