package com.renvalia.main.circles.entity;

import java.util.List;

/**
 * 文章列表(自由话题、达人专栏全部)的一页：data.totalPage 总页数，data.pageListData 本页的文章。
 */
public class CirclesFreeData {

    /**
     * Every value sits one level down under data, so a response without data gives no page count
     * and no articles.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Called totalPage here, while the other page classes use pageTotal.
         */
        private int totalPage;
        private List<PageListDataBean> pageListData;

        public int getTotalPage() {
            return totalPage;
        }

        public List<PageListDataBean> getPageListData() {
            return pageListData;
        }

        /**
         * 一篇文章：ext1 是作者名，mid 是作者的会员 id，images 是配图，isfollow 表示当前用户已赞过。
         */
        public static class PageListDataBean {
            private String id;
            private String mid;
            private String title;
            private String ext1;
            private String strCreateTime;
            private String viewsCount;
            /**
             * Null until set, so an article with no pictures may carry no list at all.
             */
            private List<String> images;
            private boolean isfollow;

            public String getId() {
                return id;
            }

            public String getMid() {
                return mid;
            }

            public String getTitle() {
                return title;
            }

            public String getExt1() {
                return ext1;
            }

            public String getStrCreateTime() {
                return strCreateTime;
            }

            public String getViewsCount() {
                return viewsCount;
            }

            public List<String> getImages() {
                return images;
            }

            public boolean isIsfollow() {
                return isfollow;
            }
        }
    }
}
