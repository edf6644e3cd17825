/*
 * Holds one page of a store listing: a PagesBean with the current and total page numbers, and a
 * list of StoresBean records. Each store keeps its data as strings whose getters return "" when
 * unset, except praiseRate, which falls back to "0.0", so UI code can bind values without null
 * checks. StoresBean also implements the adapter library's MultiItemEntity, and getItemType
 * reports its itemType field, which lets a multi-type list adapter pick a layout for each store.
 * The outer object, the page record and the store records are all Serializable.
 */
package com.renvalia.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近门店
 */
public class NearbyShopEntity implements Serializable {

    /**
     * Unlike stores, the pages getter has no default, so callers must check for null before
     * reading page numbers.
     */
    private PagesBean pages;
    private List<StoresBean> stores;

    public PagesBean getPages() {
        return pages;
    }

    public void setPages(PagesBean pages) {
        this.pages = pages;
    }

    /**
     * Returns a new empty ArrayList when stores is null. That list is not saved in the field, so
     * items added to it are lost, and each call returns a different empty list.
     */
    public List<StoresBean> getStores() {
        return stores==null?new ArrayList<>():stores;
    }

    public void setStores(List<StoresBean> stores) {
        this.stores = stores;
    }

    /**
     * Page counters are primitives: unset counters read as 0, not null, so callers can compare
     * currentPage with totalPage without null checks but cannot tell 0 apart from a missing value.
     */
    public static class PagesBean implements Serializable{

        private int totalPage;
        private int currentPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * One store in the listing. Its String getters never return null. The boolean and int fields
     * fall back to Java's false and 0.
     */
    public static class StoresBean implements MultiItemEntity,Serializable{

        private String sid;
        private String scName;
        private String sgName;
        private String address;
        private String areaInfo;
        private String commendInfo;
        private String distance;
        private String evaCount;
        private String id;
        private String imgList;
        private String iSselective;
        private String keyWord;
        private String lat;
        private String lng;
        private String logo;
        private String name;
        private String praiseRate;
        /**
         * Accessors keep the field's spelling as it stands; renaming them changes the bean
         * property name seen by any code that maps fields through getters and setters.
         */
        private String retoilVlue;
        private String saleNum;
        private String storeBody;
        private String storeCredit;
        private String storeGoods;
        private String storePic;
        private String storeWorkingtime;
        private String tel;
        private String storeTypeName;//门店分类
        /**
         * Returned by getItemType. The starting value 0 puts every store in the same view type
         * until setItemType assigns another value.
         */
        private int itemType = 0;//用于门店分类
        /**
         * Primitive flag, false unless set. The accessor pair is isCoupon/setCoupon, so
         * JavaBeans-style tools see a property named coupon.
         */
        private boolean isCoupon;//是否有优惠券

        public boolean isCoupon() {
            return isCoupon;
        }

        public void setCoupon(boolean coupon) {
            isCoupon = coupon;
        }

        public String getStoreTypeName() {
            return storeTypeName==null?"":storeTypeName;
        }

        public void setStoreTypeName(String storeTypeName) {
            this.storeTypeName = storeTypeName;
        }

        public String getAddress() {
            return address==null?"":address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaInfo() {
            return areaInfo==null?"":areaInfo;
        }

        public void setAreaInfo(String areaInfo) {
            this.areaInfo = areaInfo;
        }

        public String getCommendInfo() {
            return commendInfo==null?"":commendInfo;
        }

        public void setCommendInfo(String commendInfo) {
            this.commendInfo = commendInfo;
        }

        public String getDistance() {
            return distance==null?"":distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getEvaCount() {
            return evaCount==null?"":evaCount;
        }

        public void setEvaCount(String evaCount) {
            this.evaCount = evaCount;
        }

        /**
         * Accessors keep the field's casing, getiSselective/setiSselective, so code matching on
         * property names must use that exact form.
         */
        public String getiSselective() {
            return iSselective==null?"":iSselective;
        }

        public void setiSselective(String iSselective) {
            this.iSselective = iSselective;
        }

        public String getId() {
            return id==null?"":id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgList() {
            return imgList==null?"":imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public String getKeyWord() {
            return keyWord==null?"":keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        /**
         * Coordinates are held as text, and an unset one gives "", which Double.parseDouble
         * rejects, so check for empty before parsing.
         */
        public String getLat() {
            return lat==null?"":lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng==null?"":lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLogo() {
            return logo==null?"":logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name==null?"":name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The only String getter here with a non-empty default. An unset rate reads as "0.0", so
         * Float.parseFloat gives 0.0 instead of failing as it would on "".
         */
        public String getPraiseRate() {
            return praiseRate==null?"0.0":praiseRate;
        }

        public void setPraiseRate(String praiseRate) {
            this.praiseRate = praiseRate;
        }

        public String getRetoilVlue() {
            return retoilVlue==null?"":retoilVlue;
        }

        public void setRetoilVlue(String retoilVlue) {
            this.retoilVlue = retoilVlue;
        }

        public String getSaleNum() {
            return saleNum==null?"":saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getSid() {
            return sid==null?"":sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getStoreBody() {
            return storeBody==null?"":storeBody;
        }

        public void setStoreBody(String storeBody) {
            this.storeBody = storeBody;
        }

        public String getStoreCredit() {
            return storeCredit==null?"":storeCredit;
        }

        public void setStoreCredit(String storeCredit) {
            this.storeCredit = storeCredit;
        }

        public String getStoreGoods() {
            return storeGoods==null?"":storeGoods;
        }

        public void setStoreGoods(String storeGoods) {
            this.storeGoods = storeGoods;
        }

        public String getStorePic() {
            return storePic==null?"":storePic;
        }

        public void setStorePic(String storePic) {
            this.storePic = storePic;
        }

        public String getStoreWorkingtime() {
            return storeWorkingtime==null?"":storeWorkingtime;
        }

        public void setStoreWorkingtime(String storeWorkingtime) {
            this.storeWorkingtime = storeWorkingtime;
        }

        public String getTel() {
            return tel==null?"":tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getScName() {
            return scName==null?"":scName;
        }

        public void setScName(String scName) {
            this.scName = scName;
        }

        public String getSgName() {
            return sgName==null?"":sgName;
        }

        public void setSgName(String sgName) {
            this.sgName = sgName;
        }

        /**
         * Required by MultiItemEntity; multi-type adapters call it for each item to choose the
         * view type.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
