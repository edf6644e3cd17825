/*
 * Holds one goods record as eight strings set through setters. Most getters turn null or empty
 * into "". The price and sale-count getters instead turn only null into "0", so formatting code
 * gets a numeric default for missing values but still receives "" when the stored text is empty.
 */
package com.renvalia.entity;

import android.text.TextUtils;

/**
 * Neither Serializable nor Parcelable, so it cannot be passed as an Intent extra without
 * conversion.
 */
public class ExtendGoodEntity {
    private String goodsCatagory;
    private String goodsId;
    private String goodsCommonId;
    private String goodsCommonName;
    private String goodsImage;
    private String goodsVipPrice;
    private String saleCount;
    private String storeId;

    public String getStoreId() {
        if (TextUtils.isEmpty(storeId)){
            return "";
        }
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsCatagory() {
        if (TextUtils.isEmpty(goodsCatagory)){
            return "";
        }
        return goodsCatagory;
    }

    public void setGoodsCatagory(String goodsCatagory) {
        this.goodsCatagory = goodsCatagory;
    }

    public String getGoodsId() {
        if (TextUtils.isEmpty(goodsId)){
            return "";
        }
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCommonId() {
        if (TextUtils.isEmpty(goodsCommonId)){
            return "";
        }
        return goodsCommonId;
    }

    public void setGoodsCommonId(String goodsCommonId) {
        this.goodsCommonId = goodsCommonId;
    }

    public String getGoodsCommonName() {
        if (TextUtils.isEmpty(goodsCommonName)){
            return "";
        }
        return goodsCommonName;
    }

    public void setGoodsCommonName(String goodsCommonName) {
        this.goodsCommonName = goodsCommonName;
    }

    public String getGoodsImage() {
        if (TextUtils.isEmpty(goodsImage)){
            return "";
        }
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    /**
     * Only null becomes "0"; an empty string is returned as it is, so a caller that parses the
     * result must handle "" itself.
     */
    public String getGoodsVipPrice() {
        if (goodsVipPrice == null){
            return "0";
        }
        return goodsVipPrice;
    }

    public void setGoodsVipPrice(String goodsVipPrice) {
        this.goodsVipPrice = goodsVipPrice;
    }

    /**
     * Same null-only rule: null gives "0", while "" passes through unchanged.
     */
    public String getSaleCount() {
        if (saleCount == null){
            return "0";
        }
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }
}
