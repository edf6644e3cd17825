/*
 * Holds one page of ad-style privilege entries: the outer object wraps a VipLifePrivilegeList,
 * which carries paging counters and a list of ListBean rows. There is no logic here, and every
 * getter returns its field exactly as stored, so any value never set comes back as null. The
 * paging counters are kept as strings, so callers have to parse them before doing arithmetic or
 * comparing pages.
 */
package com.renvalia.main.entity;

import java.util.List;

public class VipLifePrivilegesEntity {

    /**
     * Null until setList is called, so code reading getList().getPageListData() must check both
     * levels.
     */
    private VipLifePrivilegeList list;

    public VipLifePrivilegeList getList() {
        return list;
    }

    public void setList(VipLifePrivilegeList list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created without an outer VipLifePrivilegesEntity instance.
     */
    public static class VipLifePrivilegeList {

        private String entityOrField;
        private String currentResult;
        /**
         * Current page, page size, total count and page count are all strings, and nothing checks
         * that they agree with one another or with the size of pageListData.
         */
        private String currentPage;
        private String showCount;
        private String totalResult;
        private String totalPage;
        /**
         * Stored and returned as the same reference with no copy, so changes made through
         * getPageListData show up in this object; it stays null rather than empty when no rows
         * were set.
         */
        private List<ListBean> pageListData;

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public String getCurrentResult() {
            return currentResult;
        }

        public void setCurrentResult(String currentResult) {
            this.currentResult = currentResult;
        }

        public String getEntityOrField() {
            return entityOrField;
        }

        public void setEntityOrField(String entityOrField) {
            this.entityOrField = entityOrField;
        }

        public String getShowCount() {
            return showCount;
        }

        public void setShowCount(String showCount) {
            this.showCount = showCount;
        }

        public String getTotalResult() {
            return totalResult;
        }

        public void setTotalResult(String totalResult) {
            this.totalResult = totalResult;
        }

        public List<ListBean> getPageListData() {
            return pageListData;
        }

        public void setPageListData(List<ListBean> pageListData) {
            this.pageListData = pageListData;
        }

        /**
         * One entry in pageListData; even adClickCount is held as text, so a count must be parsed
         * before sorting or summing.
         */
        public static class ListBean {

            private String adName;
            private String adPropTitle;
            private String adClickCount;
            private String ext3;
            private String adPropLink;
            private String adUrl;

            public String getAdName() {
                return adName;
            }

            public void setAdName(String adName) {
                this.adName = adName;
            }

            public String getAdPropTitle() {
                return adPropTitle;
            }

            public void setAdPropTitle(String adPropTitle) {
                this.adPropTitle = adPropTitle;
            }

            public String getAdClickCount() {
                return adClickCount;
            }

            public void setAdClickCount(String adClickCount) {
                this.adClickCount = adClickCount;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public String getAdPropLink() {
                return adPropLink;
            }

            public void setAdPropLink(String adPropLink) {
                this.adPropLink = adPropLink;
            }

            public String getExt3() {
                return ext3;
            }

            public void setExt3(String ext3) {
                this.ext3 = ext3;
            }
        }
    }
}
