package com.renvalia.carFile.entity;

/**
 * A nearby store on the maintenance package order page: one store that offers the package. The
 * nearbyShops answer is a list of these; distanceNew is already in kilometres, as the order page
 * shows it (a distance label, then distanceNew and "km").
 */
public class NearbyShopEntity {
    private String storeId;
    private String storeName;
    /**
     * Kept as text exactly as set: this class does no unit conversion or rounding, so the value
     * must already be in kilometres when stored.
     */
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
