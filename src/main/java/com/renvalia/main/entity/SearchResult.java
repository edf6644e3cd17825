/*
 * Models one page of search results as a totalPage count plus a list of Shop items, each of which
 * holds its own list of nested Goods. Most getters replace a null field with a default, usually an
 * empty string or a new empty list, so rendering code can use the results without null checks.
 * Shop also implements the adapter library's MultiItemEntity interface, exposing an itemType that
 * a multi-type list adapter reads to choose a row layout. All three classes implement
 * Serializable, so a whole result, shops and goods included, can pass through Java serialization.
 */
package com.renvalia.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * desc   : 店铺搜索结果
 */
public class SearchResult implements Serializable {

    /**
     * An int, so it reads as 0 until it is set.
     */
    private int totalPage;
    private ArrayList<Shop> pageListData;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * When no list has been set, each call returns a fresh empty list, so anything added to that
     * returned list is not kept. Call setPageListData first if later additions must persist.
     */
    public ArrayList<Shop> getPageListData() {
        return pageListData == null ? new ArrayList<>() : pageListData;
    }

    public void setPageListData(ArrayList<Shop> pageListData) {
        this.pageListData = pageListData;
    }

    /**
     * Static nested, so it can be created without a SearchResult instance; through
     * MultiItemEntity, a multi-type adapter calls getItemType() on each row.
     */
    public static class Shop implements Serializable  , MultiItemEntity {

            /**
             * Starts false. The isOpenGoods/setOpenGoods pair follows JavaBean naming for a
             * boolean property called openGoods, which matters to any tool that maps properties by
             * accessor name.
             */
            private boolean isOpenGoods = false;
            private String stcName;
            private String storeTypeName;
           /**
            * The getter swaps null for a new empty list, with the same rule as pageListData:
            * additions to that empty list are lost until a real list is set.
            */
           private ArrayList<Goods> ytGoodsSortBOs;

        /**
         * Required by MultiItemEntity; returns the public itemType field, which is 0 until
         * something sets it.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * This field is public and also has accessors, so it can be written directly; whatever
         * value it holds is what getItemType reports to the adapter.
         */
        public int itemType;




        /**
         * Returns an empty string instead of null; every String getter in Shop follows this
         * pattern except getPraiseRate.
         */
        public String getStcName() {
            return stcName == null ? "" : stcName;
        }

        public void setStcName(String stcName) {
            this.stcName = stcName;
        }

        public String getStoreTypeName() {
            return storeTypeName == null ? "" : storeTypeName;
        }

        public void setStoreTypeName(String storeTypeName) {
            this.storeTypeName = storeTypeName;
        }

        public ArrayList<Goods> getYtGoodsSortBOs() {
            return ytGoodsSortBOs == null ? new ArrayList<>() : ytGoodsSortBOs;
        }

        public void setYtGoodsSortBOs(ArrayList<Goods> ytGoodsSortBOs) {
            this.ytGoodsSortBOs = ytGoodsSortBOs;
        }

        public boolean isOpenGoods() {
            return isOpenGoods;
        }

        public void setOpenGoods(boolean openGoods) {
            isOpenGoods = openGoods;
        }

        /**
         * The values below are all Strings, so distance, discountPrice, storeSales and similar
         * fields must be parsed before arithmetic or numeric sorting. An unset one reads as "",
         * and Double.parseDouble("") throws NumberFormatException.
         */
        private String areainfo;
        private String city;
        private String cityId;
        private String county;
        private String discountPrice;
        private String distance;
        private String gcName;
        private String id;
        private String isFs;
        private String praiseRate;
        private String province;
        private String sgName;
        private String storeAddress;
        private String storeCatagory;
        private String storeId;
        private String storeImage;
        private String storeJd;
        private String storeName;
        private String storeSales;
        private String storeWd;


        public String getAreainfo() {
            return areainfo == null ? "" : areainfo;
        }

        public void setAreainfo(String areainfo) {
            this.areainfo = areainfo;
        }

        public String getCity() {
            return city == null ? "" : city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityId() {
            return cityId == null ? "" : cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCounty() {
            return county == null ? "" : county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getDiscountPrice() {
            return discountPrice == null ? "" : discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        /**
         * An unset distance returns "" rather than null, so concatenating it with a label yields
         * just the label, not the text "null".
         */
        public String getDistance() {
            return distance == null ? "" : distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getGcName() {
            return gcName == null ? "" : gcName;
        }

        public void setGcName(String gcName) {
            this.gcName = gcName;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsFs() {
            return isFs == null ? "" : isFs;
        }

        public void setIsFs(String isFs) {
            this.isFs = isFs;
        }

        /**
         * Unlike the other Shop getters, a null rate falls back to the literal "5.00" rather than
         * "". A shop with no rating value therefore reads exactly like one whose rate is "5.00".
         */
        public String getPraiseRate() {
            return praiseRate == null ? "5.00" : praiseRate;
        }

        public void setPraiseRate(String praiseRate) {
            this.praiseRate = praiseRate;
        }

        public String getProvince() {
            return province == null ? "" : province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getSgName() {
            return sgName == null ? "" : sgName;
        }

        public void setSgName(String sgName) {
            this.sgName = sgName;
        }

        public String getStoreAddress() {
            return storeAddress == null ? "" : storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getStoreCatagory() {
            return storeCatagory == null ? "" : storeCatagory;
        }

        public void setStoreCatagory(String storeCatagory) {
            this.storeCatagory = storeCatagory;
        }

        public String getStoreId() {
            return storeId == null ? "" : storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreImage() {
            return storeImage == null ? "" : storeImage;
        }

        public void setStoreImage(String storeImage) {
            this.storeImage = storeImage;
        }

        public String getStoreJd() {
            return storeJd == null ? "" : storeJd;
        }

        public void setStoreJd(String storeJd) {
            this.storeJd = storeJd;
        }

        public String getStoreName() {
            return storeName == null ? "" : storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreSales() {
            return storeSales == null ? "" : storeSales;
        }

        public void setStoreSales(String storeSales) {
            this.storeSales = storeSales;
        }

        public String getStoreWd() {
            return storeWd == null ? "" : storeWd;
        }

        public void setStoreWd(String storeWd) {
            this.storeWd = storeWd;
        }

        /**
         * Static nested in Shop and Serializable, so each Shop's goods list serializes along with
         * it.
         */
        public static class Goods implements Serializable {

            /**
             * Goods keeps its own discountPrice, gcName, storeId and storeName, separate from the
             * Shop fields of the same names; nothing here keeps the two in step.
             */
            private String discountPrice;
            private String gcId;
            private String gcName;
            private String goodsClick;
            private String goodsCommonid;
            private String goodsId;
            private String goodsImage;
            private String goodsJingle;
            private String goodsMarketprice;
            private String goodsName;
            private String goodsPrice;
            private String goodsSalenum;
            private String goodsSerial;
            private String goodsVipPrice;
            private String lat1;
            private String lon1;
            private String storeId;
            private String storeName;
            private String brandId;
            private String goodsType;
            private String promotePrice;
            private String isSpecialCar;

            /**
             * This is the only getter in Goods without a null fallback, so an unset isSpecialCar
             * returns null. Comparing with the constant first, as
             * constant.equals(getIsSpecialCar()), avoids a NullPointerException.
             */
            public String getIsSpecialCar() {
                return isSpecialCar;
            }

            public void setIsSpecialCar(String isSpecialCar) {
                this.isSpecialCar = isSpecialCar;
            }

            /**
             * Returns "" when unset. The price fields here (goodsPrice, goodsMarketprice,
             * goodsVipPrice, discountPrice and promotePrice) are independent Strings, and nothing
             * in this class chooses which one applies.
             */
            public String getPromotePrice() {
                return promotePrice==null?"":promotePrice;
            }

            public void setPromotePrice(String promotePrice) {
                this.promotePrice = promotePrice;
            }

            public String getGoodsType() {
                return goodsType == null ? "" : goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getBrandId() {
                return brandId == null ? "" : brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getDiscountPrice() {
                return discountPrice == null ? "" : discountPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getGcId() {
                return gcId == null ? "" : gcId;
            }

            public void setGcId(String gcId) {
                this.gcId = gcId;
            }

            public String getGcName() {
                return gcName == null ? "" : gcName;
            }

            public void setGcName(String gcName) {
                this.gcName = gcName;
            }

            public String getGoodsClick() {
                return goodsClick == null ? "" : goodsClick;
            }

            public void setGoodsClick(String goodsClick) {
                this.goodsClick = goodsClick;
            }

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

            public String getGoodsImage() {
                return goodsImage == null ? "" : goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public String getGoodsJingle() {
                return goodsJingle == null ? "" : goodsJingle;
            }

            public void setGoodsJingle(String goodsJingle) {
                this.goodsJingle = goodsJingle;
            }

            public String getGoodsMarketprice() {
                return goodsMarketprice == null ? "" : goodsMarketprice;
            }

            public void setGoodsMarketprice(String goodsMarketprice) {
                this.goodsMarketprice = goodsMarketprice;
            }

            public String getGoodsName() {
                return goodsName == null ? "" : goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice == null ? "" : goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            /**
             * Falls back to "0" rather than "", so a missing sales count parses as zero instead of
             * throwing; the other Goods getters fall back to "" or, in one case, null.
             */
            public String getGoodsSalenum() {
                return goodsSalenum == null ? "0" : goodsSalenum;
            }

            public void setGoodsSalenum(String goodsSalenum) {
                this.goodsSalenum = goodsSalenum;
            }

            public String getGoodsSerial() {
                return goodsSerial == null ? "" : goodsSerial;
            }

            public void setGoodsSerial(String goodsSerial) {
                this.goodsSerial = goodsSerial;
            }

            public String getGoodsVipPrice() {
                return goodsVipPrice == null ? "" : goodsVipPrice;
            }

            public void setGoodsVipPrice(String goodsVipPrice) {
                this.goodsVipPrice = goodsVipPrice;
            }

            public String getLat1() {
                return lat1 == null ? "" : lat1;
            }

            public void setLat1(String lat1) {
                this.lat1 = lat1;
            }

            public String getLon1() {
                return lon1 == null ? "" : lon1;
            }

            public void setLon1(String lon1) {
                this.lon1 = lon1;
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
}
