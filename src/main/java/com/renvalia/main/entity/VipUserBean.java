/*
 * Holds a member's profile and VIP status: name, avatar, phone number, VIP and SVIP flags,
 * activation state and date, and the saved amount. The accessors are plain; the string getters
 * return null if unset, and the booleans default to false.
 */
package com.renvalia.main.entity;

public class VipUserBean {

    private String memberAvatar;
    /**
     * activateDay and activateDate are two separate fields that nothing links; setting one does
     * not update the other.
     */
    private String activateDay;
    private String memberName;
    /**
     * Under JavaBeans naming, the accessors for the is-prefixed booleans (isVIP/setVIP,
     * isActivate/setActivate) describe the properties VIP, SVIP and activate, so tools that map by
     * accessor name see those names and not the field names.
     */
    private boolean isVIP;
    private boolean isSVIP;
    private boolean isActivate;
    /**
     * A string, so the amount has to be parsed before any arithmetic.
     */
    private String economizePrice;
    private String memberTel;
    private String activateDate;

    public String getActivateDate() {
        return activateDate;
    }

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public String getActivateDay() {
        return activateDay;
    }

    public void setActivateDay(String activateDay) {
        this.activateDay = activateDay;
    }

    public String getEconomizePrice() {
        return economizePrice;
    }

    public void setEconomizePrice(String economizePrice) {
        this.economizePrice = economizePrice;
    }

    public boolean isActivate() {
        return isActivate;
    }

    public void setActivate(boolean activate) {
        isActivate = activate;
    }

    public boolean isSVIP() {
        return isSVIP;
    }

    public void setSVIP(boolean SVIP) {
        isSVIP = SVIP;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberTel() {
        return memberTel;
    }

    public void setMemberTel(String memberTel) {
        this.memberTel = memberTel;
    }
}
