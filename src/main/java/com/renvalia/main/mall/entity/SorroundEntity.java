package com.renvalia.main.mall.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of mall goods (the nearby and mailed-home goods lists): the page's goods and the number
 * of pages. String getters return "" when the field is unset.
 */
public class SorroundEntity {

    /**
     * Stays 0 when the response carries no page count.
     */
    private int pageTotal;
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    /**
     * Returns a new empty list when content is null; that list is not stored.
     */
    public List<ContentBean> getContent() {
        // The returned empty list is not stored, so adding to it leaves content null. Call
        // setContent to keep items.
        return content == null ? new ArrayList<>() : content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One goods item. goodsType "0" is a flash-sale item (promotePrice is its price), "1" a
     * coupon item; an empty type with a freight of 0 ships free.
     */
    public static class ContentBean implements MultiItemEntity {
        private String goodsCommonId;
        private String goodsCommonName;
        private String goodsId;
        private String goodsImage;
        /**
         * Prices and freight are strings, and an unset one reads as "". Handle the empty string
         * before Double.parseDouble, which throws on it.
         */
        private String goodsFreight;
        /**
         * Compare goodsType with "0" and "1" as strings. An unset type reads as "" and means free
         * shipping only when goodsFreight also parses to 0.
         */
        private String goodsType;
        private String goodsPrice;
        private String goodsVipPrice;
        private String promotePrice;
        private String storeId;
        /** row kind for the multi-item goods grid; every goods row is type 0 */
        private int itemType;

        public String getGoodsCommonId() {
            return goodsCommonId == null ? "" : goodsCommonId;
        }

        public void setGoodsCommonId(String goodsCommonId) {
            this.goodsCommonId = goodsCommonId;
        }

        public String getGoodsCommonName() {
            return goodsCommonName == null ? "" : goodsCommonName;
        }

        public void setGoodsCommonName(String goodsCommonName) {
            this.goodsCommonName = goodsCommonName;
        }

        public String getGoodsId() {
            return goodsId == null ? "" : goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsImage() {
            return goodsImage == null ? "" : goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getGoodsFreight() {
            return goodsFreight == null ? "" : goodsFreight;
        }

        public void setGoodsFreight(String goodsFreight) {
            this.goodsFreight = goodsFreight;
        }

        public String getGoodsType() {
            return goodsType == null ? "" : goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoodsPrice() {
            return goodsPrice == null ? "" : goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsVipPrice() {
            return goodsVipPrice == null ? "" : goodsVipPrice;
        }

        public void setGoodsVipPrice(String goodsVipPrice) {
            this.goodsVipPrice = goodsVipPrice;
        }

        public String getPromotePrice() {
            return promotePrice == null ? "" : promotePrice;
        }

        public void setPromotePrice(String promotePrice) {
            this.promotePrice = promotePrice;
        }

        public String getStoreId() {
            return storeId == null ? "" : storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        @Override
        public int getItemType() {
            // The multi-item adapter chooses the row layout from this value. No setter exists, so
            // it stays at the int default.
            return itemType;
        }
    }
}
