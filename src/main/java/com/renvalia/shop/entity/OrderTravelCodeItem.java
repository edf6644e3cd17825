/*
 * Describes one code of a travel order. The store id, code, code type, background value and goods
 * ownership are fixed by the constructor, while the Bitmap starts as null and is attached later
 * through setBitmap. Only getCode and getStoreId map null to "".
 */
package com.renvalia.shop.entity;

import android.graphics.Bitmap;

/**
 * 旅游订单的码
 */

public class OrderTravelCodeItem {
    private String code;//码
    private String storeId;//店铺id
    /**
     * Stays null until setBitmap is called, so readers must check getBitmap for null before
     * drawing.
     */
    private Bitmap bitmap = null;
    private String codeType;//码类型
    private int bgImg;//背景类型
    private String goodsBelong;//商品所属

    /**
     * storeId comes before code here, the reverse of the field order; both are Strings, so swapped
     * arguments compile without error.
     */
    public OrderTravelCodeItem(String storeId, String code, String codeType, int bgImg, String goodsBelong) {
        this.storeId = storeId;
        this.code = code;
        this.codeType = codeType;
        this.bgImg = bgImg;
        this.goodsBelong = goodsBelong;
    }

    public int getBgImg() {
        return bgImg;
    }

    public void setBgImg(int bgImg) {
        this.bgImg = bgImg;
    }

    public String getCode() {
        if (code == null) {
            return "";
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStoreId() {
        if (storeId == null) {
            return "";
        }
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * No null check, so this may return null, as may getGoodsBelong.
     */
    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getGoodsBelong() {
        return goodsBelong;
    }

    public void setGoodsBelong(String goodsBelong) {
        this.goodsBelong = goodsBelong;
    }
}
