/*
 * Groups two lists of goods entries whose element types carry the same twelve string fields, each
 * behind a getter and setter. The two lists are independent: each is set and read on its own and
 * stays null until its setter runs. The getters return the stored list object itself, so changes
 * made through a returned list show up inside the container. Nothing here sorts, filters, copies
 * or checks the entries.
 */
package com.renvalia.carFile.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable container for two goods lists; the nested bean classes implement Serializable as
 * well, so a populated instance can be serialized.
 */
public class PkgInfos implements Serializable {
    /**
     * Null until setFourSList runs; setFourSList stores the caller's list without copying it.
     */
    private List<FourSListBean> fourSList;
    /**
     * Set and read separately from fourSList; either list can be null while the other is filled.
     */
    private List<ShortCutListBean> shortCutList;

    public List<FourSListBean> getFourSList() {
        return fourSList;
    }

    public void setFourSList(List<FourSListBean> fourSList) {
        this.fourSList = fourSList;
    }

    public List<ShortCutListBean> getShortCutList() {
        return shortCutList;
    }

    public void setShortCutList(List<ShortCutListBean> shortCutList) {
        this.shortCutList = shortCutList;
    }

    /**
     * Static nested, so an entry can be created without an outer PkgInfos instance. Because no
     * serialVersionUID is declared, the runtime derives one from the class structure, and adding,
     * removing or retyping a field changes that value for serialized forms.
     */
    public static class FourSListBean implements Serializable {
        /**
         * All twelve fields are strings and stay null until set; no field is parsed, trimmed or
         * checked against another.
         */
        private String goodCommonId;
        private String goodId;
        private String goodImg;
        private String goodItem;
        private String goodName;
        private String goodsJingle;


        /**
         * goodOutPrice and goodPrice are separate text values; neither setter compares them or
         * checks that they are numbers.
         */
        private String goodOutPrice;
        private String goodPrice;
        /**
         * A sale number kept as text, so numeric ordering needs parsing by the caller.
         */
        private String goodSaleNum;
        private String goodType;
        private String storeId;
        private String storeName;


        /**
         * Reads goodsJingle, the field that setGoodsJingle writes.
         */
        public String getgGoodsJingle() {
            return goodsJingle;
        }

        public void setGoodsJingle(String goodsJingle) {
            this.goodsJingle = goodsJingle;
        }
        public String getGoodCommonId() {
            return goodCommonId;
        }

        public void setGoodCommonId(String goodCommonId) {
            this.goodCommonId = goodCommonId;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public void setGoodImg(String goodImg) {
            this.goodImg = goodImg;
        }

        public String getGoodItem() {
            return goodItem;
        }

        public void setGoodItem(String goodItem) {
            this.goodItem = goodItem;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getGoodOutPrice() {
            return goodOutPrice;
        }

        public void setGoodOutPrice(String goodOutPrice) {
            this.goodOutPrice = goodOutPrice;
        }

        public String getGoodPrice() {
            return goodPrice;
        }

        public void setGoodPrice(String goodPrice) {
            this.goodPrice = goodPrice;
        }

        public String getGoodSaleNum() {
            return goodSaleNum;
        }

        public void setGoodSaleNum(String goodSaleNum) {
            this.goodSaleNum = goodSaleNum;
        }

        public String getGoodType() {
            return goodType;
        }

        public void setGoodType(String goodType) {
            this.goodType = goodType;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    /**
     * Same field set as FourSListBean but a distinct type, so an entry of one list cannot be
     * stored in the other list without copying its fields one by one.
     */
    public static class ShortCutListBean implements Serializable {
        private String goodCommonId;
        private String goodId;
        private String goodImg;
        private String goodItem;
        private String goodName;
        private String goodsJingle;

        /**
         * As in FourSListBean, the price and sale fields are plain text with no parsing.
         */
        private String goodOutPrice;
        private String goodPrice;
        private String goodSaleNum;
        private String goodType;
        private String storeId;
        private String storeName;


        /**
         * Reads goodsJingle, paired with setGoodsJingle below.
         */
        public String getgGoodsJingle() {
            return goodsJingle;
        }

        public void setGoodsJingle(String goodsJingle) {
            this.goodsJingle = goodsJingle;
        }

        public String getGoodCommonId() {
            return goodCommonId;
        }

        public void setGoodCommonId(String goodCommonId) {
            this.goodCommonId = goodCommonId;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public void setGoodImg(String goodImg) {
            this.goodImg = goodImg;
        }

        public String getGoodItem() {
            return goodItem;
        }

        public void setGoodItem(String goodItem) {
            this.goodItem = goodItem;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getGoodOutPrice() {
            return goodOutPrice;
        }

        public void setGoodOutPrice(String goodOutPrice) {
            this.goodOutPrice = goodOutPrice;
        }

        public String getGoodPrice() {
            return goodPrice;
        }

        public void setGoodPrice(String goodPrice) {
            this.goodPrice = goodPrice;
        }

        public String getGoodSaleNum() {
            return goodSaleNum;
        }

        public void setGoodSaleNum(String goodSaleNum) {
            this.goodSaleNum = goodSaleNum;
        }

        public String getGoodType() {
            return goodType;
        }

        public void setGoodType(String goodType) {
            this.goodType = goodType;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
