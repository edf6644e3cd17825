package com.renvalia.carFile.yearCheck.entity;

/**
 * A goods of the errand-run inspection page: name, picture, member and market prices, and the ids
 * used for its reviews, illustrated details and ordering.
 * Prices are kept as text exactly as received; an absent goodsName means the city has no such
 * goods.
 */
public class ValidateRunGoodsEntity {
    /**
     * No field has a default, so every getter returns null until set. Callers test goodsName
     * first, since its absence means the city has no such goods.
     */
    private String goodsId;
    private String goodsCommonid;
    private String storeId;
    private String goodsName;
    private String goodsImage;
    /**
     * Neither price is parsed here, so any formatting from the source, such as trailing zeros,
     * reaches the page unchanged.
     */
    private String goodsPrice;
    private String goodsVipPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCommonid() {
        return goodsCommonid;
    }

    public void setGoodsCommonid(String goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsVipPrice() {
        return goodsVipPrice;
    }

    public void setGoodsVipPrice(String goodsVipPrice) {
        this.goodsVipPrice = goodsVipPrice;
    }
}
