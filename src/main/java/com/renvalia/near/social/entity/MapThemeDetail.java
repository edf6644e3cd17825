package com.renvalia.near.social.entity;

/**
 * One theme post as the map's bottom card shows it (C.topicCardDetail): the post is under detail.
 */
public class MapThemeDetail {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * The post. isHeat comes as the text "true"/"false"; of a video (fileType "1") the card shows
     * the first path as a still frame.
     */
    public static class DetailBean extends ThemePost {

        /**
         * The types here are the reverse of MapThemeList.ContentBean, where isSVIP is text and
         * isHeat is boolean. Each must match its endpoint's JSON, or Gson fails to parse.
         */
        private boolean isSVIP;
        private String isHeat;
        private String place;
        private String strCreateTime;

        /**
         * The getter name keeps the "is" prefix because Gson maps the field name isSVIP, not the
         * accessor.
         */
        public boolean isIsSVIP() {
            return isSVIP;
        }

        public void setIsSVIP(boolean isSVIP) {
            this.isSVIP = isSVIP;
        }

        public String getIsHeat() {
            return isHeat;
        }

        public void setIsHeat(String isHeat) {
            this.isHeat = isHeat;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public void setStrCreateTime(String strCreateTime) {
            this.strCreateTime = strCreateTime;
        }

    }
}
