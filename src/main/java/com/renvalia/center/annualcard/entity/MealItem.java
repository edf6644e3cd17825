package com.renvalia.center.annualcard.entity;

/**
 * 年卡权益里的一类套餐（解析自 getVipItemTypeList）
 */
public class MealItem {

    /**
     * Parsing fills fields by name, so a renamed field stops receiving its value.
     */
    private String cardbagName;//名称
    private String cardbagImg;//图片
    private String describe;//说明，有说明时不可点击
    /**
     * Copied into the "serviceType" extra that MealNextListActivity sends with its list request.
     */
    private String serviceType;//服务类型，进入子列表时使用

    public String getCardbagName() {
        return cardbagName;
    }

    public void setCardbagName(String cardbagName) {
        this.cardbagName = cardbagName;
    }

    public String getCardbagImg() {
        return cardbagImg;
    }

    public void setCardbagImg(String cardbagImg) {
        this.cardbagImg = cardbagImg;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
