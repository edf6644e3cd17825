/*
 * Wraps a list of ActivitylistBean items, each with three string properties whose getters return
 * an empty string in place of null.
 */
package com.renvalia.entity;

import java.util.List;

public class StartAdPictureEntity {


    private List<ActivitylistBean> activitylist;

    /**
     * This has no null default, so it returns null until setActivitylist is given a list. Check
     * for null before iterating.
     */
    public List<ActivitylistBean> getActivitylist() {
        return activitylist;
    }

    public void setActivitylist(List<ActivitylistBean> activitylist) {
        this.activitylist = activitylist;
    }

    public static class ActivitylistBean {

        private String adTitle;
        private String adimg;
        private String adurl;

        public String getAdTitle() {
            return adTitle == null ? "" : adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getAdimg() {
            return adimg == null ? "" : adimg;
        }

        public void setAdimg(String adimg) {
            this.adimg = adimg;
        }

        public String getAdurl() {
            return adurl == null ? "" : adurl;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }
    }
}
