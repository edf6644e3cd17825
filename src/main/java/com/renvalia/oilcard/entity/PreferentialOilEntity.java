package com.renvalia.oilcard.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠油站列表的一页（getOilStationListNew）：content 是本页的加油站，total 是符合条件的总数。
 */
public class PreferentialOilEntity {
    /**
     * The total count comes as text, like every number in this answer.
     */
    private String total;
    /**
     * Only this page's stations; the next page is asked for separately.
     */
    private List<PreferentialOilBean> content;

    public String getTotal() {
        return total;
    }

    public List<PreferentialOilBean> getContent() {
        return content;
    }

    /**
     * One discounted station. The map carries it in a marker's extras, so it is Serializable;
     * coordinates and amounts come as text and are parsed where they are used.
     */
    public static class PreferentialOilBean implements Serializable {
        private String siteName;
        private String siteAddress;
        private String distance;
        private String oilPrice;
        private String preferentialAmount;
        private String preferentialAmountOther;
        private String preferentialRemark;
        /**
         * Text, not numbers; a blank or missing value fails when parsed as a coordinate.
         */
        private String latitude;
        private String longitude;

        public String getSiteName() {
            return siteName;
        }

        public String getSiteAddress() {
            return siteAddress;
        }

        public String getDistance() {
            return distance;
        }

        public String getOilPrice() {
            return oilPrice;
        }

        public String getPreferentialAmount() {
            return preferentialAmount;
        }

        public String getPreferentialAmountOther() {
            return preferentialAmountOther;
        }

        public String getPreferentialRemark() {
            return preferentialRemark;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
