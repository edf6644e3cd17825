/*
 * Holds one page of a nearby-store result: pageIndex and pageTotal as ints, plus a list of
 * ContentBean records. ContentBean getters put a default in place of null, chosen per field:
 * mostly "", but "0", "0.00" or "5.0" for some fields, so binding code gets no null from them. The
 * content list has no such default.
 */
package com.renvalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 附近美店
 */

public class NearbyStoreEntity implements Serializable {

    /**
     * Primitives, so both counters read 0 when never set.
     */
    private int pageIndex;
    private int pageTotal;
    /**
     * Stored and returned as given: the getter hands back the caller's list, or null if it was
     * never set.
     */
    private List<ContentBean> content;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One store entry. Every getter returns a non-null String, so no store field comes back null.
     */
    public static class ContentBean implements Serializable {

        private String areaInfo;
        private String fs;
        private String scId;
        private String scName;
        private String scParentId;
        private String sgName;
        private String storeAddress;
        private String storeCatagory;
        /**
         * storeCatagory and storeCategory are two separate fields with different defaults, "0" for
         * the first and "" for the second, so one cannot stand in for the other.
         */
        private String storeCategory;
        private String storeId;
        private String storeJd;
        private String storeName;
        private String storeSlideUrl;
        private String storeWd;
        private String userStoreJd;
        private String userStoreWd;
        private String killm;//距离
        private String goodRate;//好评率
        private String storeSales;//门店销售额
        private String storeTypeName;//门店分类

        public String getStoreTypeName() {
            return storeTypeName==null?"":storeTypeName;
        }

        public void setStoreTypeName(String storeTypeName) {
            this.storeTypeName = storeTypeName;
        }

        public String getStoreSales() {
            return storeSales==null?"":storeSales;
        }

        public void setStoreSales(String storeSales) {
            this.storeSales = storeSales;
        }

        public String getKillm() {
            return killm==null?"":killm;
        }

        public void setKillm(String killm) {
            this.killm = killm;
        }

        /**
         * An unset rate reads as "5.0", not "0" or "", so to callers a store without a rate looks
         * the same as one rated 5.0.
         */
        public String getGoodRate() {
            return goodRate==null?"5.0":goodRate;
        }

        public void setGoodRate(String goodRate) {
            this.goodRate = goodRate;
        }

        public String getStoreCategory() {//门店分类标签组合
            return storeCategory==null?"":storeCategory;
        }

        public void setStoreCategory(String storeCategory) {
            this.storeCategory = storeCategory;
        }

        public String getAreaInfo() {
            return areaInfo==null?"":areaInfo;
        }

        public void setAreaInfo(String areaInfo) {
            this.areaInfo = areaInfo;
        }

        /**
         * Falls back to "0" when unset, so it parses as a number even when missing.
         */
        public String getFs() {
            return fs==null?"0":fs;
        }

        public void setFs(String fs) {
            this.fs = fs;
        }

        public String getScId() {
            return scId==null?"":scId;
        }

        public void setScId(String scId) {
            this.scId = scId;
        }

        public String getScName() {
            return scName==null?"":scName;
        }

        public void setScName(String scName) {
            this.scName = scName;
        }

        public String getScParentId() {
            return scParentId==null?"":scParentId;
        }

        public void setScParentId(String scParentId) {
            this.scParentId = scParentId;
        }

        public String getSgName() {
            return sgName==null?"":sgName;
        }

        public void setSgName(String sgName) {
            this.sgName = sgName;
        }

        public String getStoreAddress() {
            return storeAddress==null?"":storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getStoreCatagory() {
            return storeCatagory==null?"0":storeCatagory;
        }

        public void setStoreCatagory(String storeCatagory) {
            this.storeCatagory = storeCatagory;
        }

        public String getStoreId() {
            return storeId==null?"":storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        /**
         * The store and user coordinates default to "0.00", so parsing an unset value yields 0.0
         * instead of failing. The exception is userStoreJd, which returns "" and must be checked
         * for empty before parsing.
         */
        public String getStoreJd() {
            return storeJd==null?"0.00":storeJd;
        }

        public void setStoreJd(String storeJd) {
            this.storeJd = storeJd;
        }

        public String getStoreName() {
            return storeName==null?"":storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreSlideUrl() {
            return storeSlideUrl==null?"":storeSlideUrl;
        }

        public void setStoreSlideUrl(String storeSlideUrl) {
            this.storeSlideUrl = storeSlideUrl;
        }

        public String getStoreWd() {
            return storeWd==null?"0.00":storeWd;
        }

        public void setStoreWd(String storeWd) {
            this.storeWd = storeWd;
        }

        /**
         * Unlike the other three coordinate getters, this one returns "" when unset.
         */
        public String getUserStoreJd() {
            return userStoreJd==null?"":userStoreJd;
        }

        public void setUserStoreJd(String userStoreJd) {
            this.userStoreJd = userStoreJd;
        }

        public String getUserStoreWd() {
            return userStoreWd==null?"0.00":userStoreWd;
        }

        public void setUserStoreWd(String userStoreWd) {
            this.userStoreWd = userStoreWd;
        }
    }
}
