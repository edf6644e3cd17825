package com.renvalia.main.entity;

import java.util.List;

/**
 * Travel goods shown on the mall home (the first two of content).
 */
public class TourismGoodsListEntity {
    /**
     * Callers use at most the first two entries, and the list may hold fewer.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String goodsCommonId;
        private String goodsBelong;
        private String goodsImage;

        public String getGoodsCommonId() {
            return goodsCommonId;
        }

        public String getGoodsBelong() {
            return goodsBelong;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

    }

}
