package com.renvalia.near.social.entity;

import java.util.List;

/**
 * One page of theme posts (C.socialCycle with topicType=2): content holds the posts, pageTotal the
 * index of the last page. Field names follow the server's JSON keys.
 */
public class ThemeList {

    /**
     * Tested against the page index being asked for; once that index reaches it, there is no next
     * page to load.
     */
    private int pageTotal;
    /**
     * This list of posts is a different thing from each post's own content, the text that
     * ContentBean inherits from ThemePost.
     */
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
     * One theme post. hasEllipsis is the list's own note, not the server's: 0 not measured yet,
     * 1 fits, 2 folded to three lines.
     */
    public static class ContentBean extends ThemePost {

        /**
         * isSVIP, isHeat, place and strCreateTime come only with this list, so they live here and
         * not in ThemePost.
         */
        private boolean isSVIP;
        private boolean isHeat;
        private String place;
        private String strCreateTime;
        /**
         * This value is not in the answer, so every newly parsed post starts at 0 and is measured
         * again.
         */
        private int hasEllipsis;

        public boolean isIsSVIP() {
            return isSVIP;
        }

        public void setIsSVIP(boolean isSVIP) {
            this.isSVIP = isSVIP;
        }

        public boolean isIsHeat() {
            return isHeat;
        }

        public void setIsHeat(boolean isHeat) {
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

        public int getHasEllipsis() {
            return hasEllipsis;
        }

        public void setHasEllipsis(int hasEllipsis) {
            this.hasEllipsis = hasEllipsis;
        }

    }
}
