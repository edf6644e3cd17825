package com.renvalia.main.mall.entity;

import java.util.ArrayList;

/**
 * One page of review articles (C.TALENT_CONTENTINFO, article type 6): data holds the page's
 * articles and the total number of articles.
 */
public class AssentmentArticlesResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * 0 when the reply has no total.
         */
        private int totalResult;
        /**
         * Left null when the reply has no list; unlike the string getters of other entities, there
         * is no empty default.
         */
        private ArrayList<AssessmentArticlesEntity> pageListData;

        public int getTotalResult() {
            return totalResult;
        }

        public void setTotalResult(int totalResult) {
            this.totalResult = totalResult;
        }

        public ArrayList<AssessmentArticlesEntity> getPageListData() {
            return pageListData;
        }

        public void setPageListData(ArrayList<AssessmentArticlesEntity> pageListData) {
            this.pageListData = pageListData;
        }
    }
}
