package com.renvalia.carFile.entity;

/**
 * 保养套餐下单页的周边商家：支持该套餐的一家门店。The nearbyShops answer is a list of these;
 * distanceNew is already in kilometres, as the order page shows it ("距离" + distanceNew + "km").
 */
public class NearbyShopEntity {
    private String storeId;
    private String storeName;
    private String distanceNew;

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

    public String getDistanceNew() {
        return distanceNew;
    }

    public void setDistanceNew(String distanceNew) {
        this.distanceNew = distanceNew;
    }
}
