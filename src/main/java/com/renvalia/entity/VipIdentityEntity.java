/*
 * Holds one member's VIP status: flags for car binding, VIP and SVIP level and activation, the
 * activation day and date, the amount saved, the member's name, phone and avatar, and a list of
 * VipCard entries. Every value is kept as a String, so a flag or an amount has to be compared or
 * parsed as text by whoever reads it. Both this class and VipCard implement Serializable, which
 * lets instances be put into an Intent or Bundle as extras.
 */
package com.renvalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or renaming a field changes it, and data serialized before the change will fail to read
 * back.
 */
public class VipIdentityEntity implements Serializable {

    private String isBindCar;//是否绑定车
    private String isVIP;
    private String isSVIP;
    /**
     * activateDay and activateDate are independent strings; nothing here derives one from the
     * other or keeps them consistent.
     */
    private String activateDay;
    private String isActivate;//是否解锁
    private String activateDate;
    private String economizePrice;//节省金额
    private String memberName;//姓名
    private String memberTel;//手机号
    private String memberAvatar;//头像
    /**
     * Starts as null and stays null until setVipList is called. The getter returns the same list
     * object that was set, so a caller that changes it changes this entity too.
     */
    private ArrayList<VipCard> vipList;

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

    public String getIsActivate() {
        return isActivate;
    }

    public void setIsActivate(String isActivate) {
        this.isActivate = isActivate;
    }

    public String getIsBindCar() {
        return isBindCar;
    }

    public void setIsBindCar(String isBindCar) {
        this.isBindCar = isBindCar;
    }

    public String getIsSVIP() {
        return isSVIP;
    }

    public void setIsSVIP(String isSVIP) {
        this.isSVIP = isSVIP;
    }

    public String getIsVIP() {
        return isVIP;
    }

    public void setIsVIP(String isVIP) {
        this.isVIP = isVIP;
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

    public ArrayList<VipCard> getVipList() {
        return vipList;
    }

    public void setVipList(ArrayList<VipCard> vipList) {
        this.vipList = vipList;
    }

    /**
     * A static nested class, so it holds no hidden reference to an enclosing VipIdentityEntity and
     * can be created and serialized on its own.
     */
    public static class VipCard implements Serializable{

        private String oilInterest;//加油权益
        private String vioInterest;//违章快处
        private String activateDay;
        /**
         * beginDate and endDate are plain strings with no format checked here, so any date
         * comparison is up to the reader.
         */
        private String beginDate;
        private String endDate;
        /**
         * The underscore is part of the property name, which is why the accessors are
         * getSupport_area and setSupport_area; renaming the field without renaming them breaks
         * that pairing.
         */
        private String support_area;
        private String vipChannel;
        private String vipId;
        private String vipName;
        private String vipType;
        private String url;

        public void setOilInterest(String oilInterest) {
            this.oilInterest = oilInterest;
        }

        public String getOilInterest() {
            return oilInterest;
        }

        public String getVioInterest() {
            return vioInterest;
        }

        public void setVioInterest(String vioInterest) {
            this.vioInterest = vioInterest;
        }

        public String getActivateDay() {
            return activateDay;
        }

        public void setActivateDay(String activateDay) {
            this.activateDay = activateDay;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getSupport_area() {
            return support_area;
        }

        public void setSupport_area(String support_area) {
            this.support_area = support_area;
        }

        public String getVipChannel() {
            return vipChannel;
        }

        public void setVipChannel(String vipChannel) {
            this.vipChannel = vipChannel;
        }

        public String getVipId() {
            return vipId;
        }

        public void setVipId(String vipId) {
            this.vipId = vipId;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getVipType() {
            return vipType;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
