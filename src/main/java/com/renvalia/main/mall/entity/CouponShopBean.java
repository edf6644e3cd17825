package com.renvalia.main.mall.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the goods a coupon can be used on (C.getMyDiscountById).
 */
public class CouponShopBean {
    private int totalPage;
    private List<PageListDataBean> pageListData;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns a new empty list when the page has none; that list is not stored.
     */
    public List<PageListDataBean> getPageListData() {
        return pageListData == null ? new ArrayList<>() : pageListData;
    }

    public void setPageListData(List<PageListDataBean> pageListData) {
        this.pageListData = pageListData;
    }

    /**
     * One goods entry. goodsVipPrice is empty for goods without a VIP price.
     */
    public static class PageListDataBean {
        private String goodsCommonid;
        private String goodsId;
        private String goodsName;
        private String goodsImage;
        private String goodsPrice;
        private String goodsVipPrice;
        private String storeId;
        private String storeName;

        public String getGoodsCommonid() {
            return goodsCommonid == null ? "" : goodsCommonid;
        }

        public void setGoodsCommonid(String goodsCommonid) {
            this.goodsCommonid = goodsCommonid;
        }

        public String getGoodsId() {
            return goodsId == null ? "" : goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName == null ? "" : goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImage() {
            return goodsImage == null ? "" : goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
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

        public String getStoreId() {
            return storeId == null ? "" : storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName == null ? "" : storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
