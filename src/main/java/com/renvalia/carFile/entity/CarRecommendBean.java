/*
 * Holds one recommended goods entry as plain strings, with one getter and setter per field and no
 * validation or conversion, so ids, prices, weights and sale counts are stored exactly as given.
 */
package com.renvalia.carFile.entity;

public class CarRecommendBean{
    /**
     * Every field is null until its setter runs, since the class declares no constructor that
     * takes values.
     */
    private String goodsCommonId;
    private String goodsCommonName;
    private String goodsId;
    private String goodsImage;
    /**
     * Kept as text, so a caller that sorts or sums by price, weight or sale count must parse these
     * values, including null or non-numeric ones.
     */
    private String goodsVipPrice;
    private String goodsWeight;
    private String saleCount;
    private String storeId;

    public String getGoodsCommonId() {
        return goodsCommonId;
    }

    public void setGoodsCommonId(String goodsCommonId) {
        this.goodsCommonId = goodsCommonId;
    }

    public String getGoodsCommonName() {
        return goodsCommonName;
    }

    public void setGoodsCommonName(String goodsCommonName) {
        this.goodsCommonName = goodsCommonName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsVipPrice() {
        return goodsVipPrice;
    }

    public void setGoodsVipPrice(String goodsVipPrice) {
        this.goodsVipPrice = goodsVipPrice;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
