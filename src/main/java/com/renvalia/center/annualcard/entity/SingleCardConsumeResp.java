package com.renvalia.center.annualcard.entity;

import java.util.List;

/**
 * 一张卡的一页消费记录
 */
public class SingleCardConsumeResp {

    /**
     * There are no setters, so values come only from parsing. content is null when the response
     * leaves it out.
     */
    private int pageTotal;
    private List<ConsumeRespItem> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public List<ConsumeRespItem> getContent() {
        return content;
    }

    /**
     * 一条消费记录；isActive 由页面按当前卡是否激活设置，决定次数的颜色
     */
    public static class ConsumeRespItem {
        private String logTime;
        private String storeName;
        private String logCardbagItemname;
        private String logCardbagItemnum;
        private String itemUnit;
        /**
         * The default is 0 until the page calls setIsActive.
         */
        private int isActive;

        public String getLogTime() {
            return logTime;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getLogCardbagItemname() {
            return logCardbagItemname;
        }

        public String getLogCardbagItemnum() {
            return logCardbagItemnum;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }
    }
}
