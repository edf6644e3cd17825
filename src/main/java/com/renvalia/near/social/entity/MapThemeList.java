package com.renvalia.near.social.entity;

import java.util.List;

/**
 * The theme posts around a point (C.nearbyTopic): content holds the posts, each with its
 * coordinates, for the map markers and the nearby list.
 */
public class MapThemeList {

    /**
     * This is the server's page total, not the number of items in content.
     */
    private int pageTotal;
    private List<ContentBean> content;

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
     * One nearby theme post. Here the server sends isSVIP as the text "true"/"false" and
     * createTime already formatted.
     */
    public static class ContentBean extends ThemePost {

        /**
         * This is text here, so a check must compare it with "true" rather than treat it as a
         * boolean.
         */
        private String isSVIP;
        /**
         * This is a boolean here, while MapThemeDetail.DetailBean takes isHeat as text.
         */
        private boolean isHeat;
        private String createTime;
        /**
         * A post without coordinates gets 0.0 for both values, which is a real point on the map,
         * not an absent one.
         */
        private double latitude;
        private double longitude;

        public String getIsSVIP() {
            return isSVIP;
        }

        public void setIsSVIP(String isSVIP) {
            this.isSVIP = isSVIP;
        }

        public boolean isIsHeat() {
            return isHeat;
        }

        public void setIsHeat(boolean isHeat) {
            this.isHeat = isHeat;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

    }
}
