/*
 * A serializable holder of two Strings, oilEarnings and vioEarnings. Its getters return them
 * unchanged, including null when never set, and nothing here parses either value as a number.
 */
package com.renvalia.main.entity;

import java.io.Serializable;

public class VipEquitiesEntity implements Serializable {

    private String oilEarnings;
    private String vioEarnings;

    public String getOilEarnings() {
        return oilEarnings;
    }

    public void setOilEarnings(String oilEarnings) {
        this.oilEarnings = oilEarnings;
    }

    public String getVioEarnings() {
        return vioEarnings;
    }

    public void setVioEarnings(String vioEarnings) {
        this.vioEarnings = vioEarnings;
    }
}
