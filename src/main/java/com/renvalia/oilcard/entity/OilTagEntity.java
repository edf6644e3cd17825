package com.renvalia.oilcard.entity;

import java.util.List;

/**
 * 优惠油站的筛选条件（getOilTag）：油品（oil）、优惠标签（tag）和油价的最后更新时间。
 */
public class OilTagEntity {
    private List<TagBean> oil;
    private List<TagBean> tag;
    /**
     * Kept as text and shown as sent.
     */
    private String updateTime;

    public List<TagBean> getOil() {
        return oil;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * One choice of a filter: its id is sent with the station request, content is shown. A fuel
     * type also carries its guide price, with Beijing's own price in bJOilPrice.
     */
    public static class TagBean {
        /**
         * Text that is sent back to the server as it is.
         */
        private String id;
        private String content;
        /**
         * Only fuel types carry prices. For a discount tag, both this and bJOilPrice stay null.
         */
        private String oilPrice;
        private String bJOilPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOilPrice() {
            return oilPrice;
        }

        public String getbJOilPrice() {
            return bJOilPrice;
        }
    }
}
