/*
 * Groups three lists of YearCheckGoodsContent under separate fields, each with a plain getter and
 * setter.
 */
package com.renvalia.carFile.yearCheck.entity;

import java.util.List;

public class InspectionGoodEntity {
    /**
     * Each list stays null until its setter is called, and each getter returns the stored
     * reference itself.
     */
    private List<YearCheckGoodsContent> agencyGoodsList;//代办商品列表
    private List<YearCheckGoodsContent> onlineGoodsList;//线上代办商品列表
    private List<YearCheckGoodsContent> actingGoodsList;//自己代办商品列表

    public List<YearCheckGoodsContent> getAgencyGoodsList() {
        return agencyGoodsList;
    }

    public void setAgencyGoodsList(List<YearCheckGoodsContent> agencyGoodsList) {
        this.agencyGoodsList = agencyGoodsList;
    }

    public List<YearCheckGoodsContent> getActingGoodsList() {
        return actingGoodsList;
    }

    public void setActingGoodsList(List<YearCheckGoodsContent> actingGoodsList) {
        this.actingGoodsList = actingGoodsList;
    }

    public List<YearCheckGoodsContent> getOnlineGoodsList() {
        return onlineGoodsList;
    }

    public void setOnlineGoodsList(List<YearCheckGoodsContent> onlineGoodsList) {
        this.onlineGoodsList = onlineGoodsList;
    }
}
