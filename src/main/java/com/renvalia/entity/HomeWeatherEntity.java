/*
 * Holds five strings (amount, area, heat, id, pic), and every getter maps null or zero-length
 * values to "" through TextUtils.isEmpty, so display code never sees null.
 */
package com.renvalia.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so an instance can go into a Bundle as it is.
 */
public class HomeWeatherEntity implements Serializable {
    private String amount;
    private String area;
    private String heat;
    private String id;
    private String pic;

    /**
     * amount is kept as text and reads back as "" when missing, never "0", so numeric use needs
     * its own default.
     */
    public String getAmount() {
        if (TextUtils.isEmpty(amount)){
            return "";
        }
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getArea() {
        if (TextUtils.isEmpty(area)){
            return "";
        }
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHeat() {
        if (TextUtils.isEmpty(heat)){
            return "";
        }
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getId() {
        if (TextUtils.isEmpty(id)){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        if (TextUtils.isEmpty(pic)){
            return "";
        }
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
