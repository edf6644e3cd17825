package com.renvalia.main.mall.entity;

import com.renvalia.main.entity.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One zone of the VIP new-member gift page (C.regionTypeInfo): its name, shown as a tab, and its
 * goods.
 */
public class VipNewPeopleResult {
    private String zoneName;
    private List<Goods> voList;

    public String getZoneName() {
        return zoneName == null ? "" : zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Returns a new empty list when the zone has no goods; that list is not stored.
     */
    public List<Goods> getVoList() {
        // Adding to the returned empty list does not reach the zone. Call setVoList to keep goods.
        return voList == null ? new ArrayList<>() : voList;
    }

    public void setVoList(List<Goods> voList) {
        this.voList = voList;
    }

    /**
     * One goods entry: a shop's goods as in a search result (getters give "" for an unset field),
     * with the zone's vipPrice.
     */
    public static class Goods extends SearchResult.Shop.Goods {
        /**
         * Set per zone. It reads as "" when the zone gives none, so check it before showing a VIP
         * price.
         */
        private String vipPrice;

        public String getVipPrice() {
            return vipPrice == null ? "" : vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }
    }
}
