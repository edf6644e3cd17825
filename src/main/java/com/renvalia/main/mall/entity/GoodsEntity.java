/*
 * Wraps one page of goods listings: int paging counters and a list of PageListDataBean rows, each
 * a goods summary with prices, sales count and a recommend flag as text. The outer class and its
 * nested bean are both Serializable, because Java serialization of the outer object walks into
 * every list element. Getters return the stored values unchanged, except goodsId and storeId,
 * which map null to an empty string.
 */
package com.renvalia.main.mall.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsEntity implements Serializable{

    /**
     * currentPage : 0
     * entityOrField : false
     * pageListData : [{"busiType":"1","goodsCommonid":"2777","goodsImage":"9cabdcf3a83a43d0b902f3889dd6572c","goodsName":"测试","goodsPrice":"200.00","goodsSalenum":"1","goodsVipPrice":"200.00","recommend":"1"},{"busiType":"2","goodsCommonid":"2786","goodsImage":"6a2030cbf0924798862a4287f90ec4d3","goodsName":"测试","goodsPrice":"1.00","goodsSalenum":"4","goodsVipPrice":"1.00","recommend":"1"}]
     * totalPage : 1
     * totalResult : 2
     */

    private int currentPage;
    /**
     * Kept as a string, although the sample shows the value false.
     */
    private String entityOrField;
    private int totalPage;
    private int totalResult;
    private List<PageListDataBean> pageListData;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getEntityOrField() {
        return entityOrField;
    }

    public void setEntityOrField(String entityOrField) {
        this.entityOrField = entityOrField;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    /**
     * Returns null when no list was set, so iterate only after a null check.
     */
    public List<PageListDataBean> getPageListData() {
        return pageListData;
    }

    public void setPageListData(List<PageListDataBean> pageListData) {
        this.pageListData = pageListData;
    }

    /**
     * Must stay Serializable, or serializing a GoodsEntity with a non-empty list fails with
     * NotSerializableException.
     */
    public static class PageListDataBean implements Serializable{
        /**
         * busiType : 1
         * goodsCommonid : 2777
         * goodsImage : 9cabdcf3a83a43d0b902f3889dd6572c
         * goodsName : 测试
         * goodsPrice : 200.00
         * goodsSalenum : 1
         * goodsVipPrice : 200.00
         * recommend : 1
         */

        private String busiType;
        private String goodsCommonid;
        private String goodsImage;
        private String goodsName;
        private String goodsPrice;
        private String goodsSalenum;
        private String goodsVipPrice;
        private String recommend;
        /**
         * goodsId and storeId do not appear in the sample record and stay null when the response
         * omits them.
         */
        private String goodsId;
        private String storeId;

        /**
         * Maps null to an empty string, unlike the getters for the sample's own fields below.
         */
        public String getGoodsId() {
            return goodsId == null ? "" : goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getStoreId() {
            return storeId == null ? "" : storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        /**
         * Prices, sale count and flags come back as raw strings, for example goodsPrice 200.00,
         * and are not parsed here.
         */
        public String getBusiType() {
            return busiType;
        }

        public void setBusiType(String busiType) {
            this.busiType = busiType;
        }

        public String getGoodsCommonid() {
            return goodsCommonid;
        }

        public void setGoodsCommonid(String goodsCommonid) {
            this.goodsCommonid = goodsCommonid;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsSalenum() {
            return goodsSalenum;
        }

        public void setGoodsSalenum(String goodsSalenum) {
            this.goodsSalenum = goodsSalenum;
        }

        public String getGoodsVipPrice() {
            return goodsVipPrice;
        }

        public void setGoodsVipPrice(String goodsVipPrice) {
            this.goodsVipPrice = goodsVipPrice;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }
    }
}
