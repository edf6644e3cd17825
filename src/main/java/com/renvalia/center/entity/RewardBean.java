/*
 * Describes a page of prize records: a page number paired with a list of prize entries, each of
 * which may carry a nested exchange-count holder. All three levels are passive carriers with
 * getters and setters and no logic. Every value, including ids, counts and type codes, is a String
 * that starts as null.
 */
package com.renvalia.center.entity;

import java.util.List;

public class RewardBean {


    /**
     * Held as text, so a page number such as "2" must be parsed before it can drive any paging
     * arithmetic.
     */
    private String pageNumber;
    private List<PrizesBean> prizes;
    public String getPageNumber() {
        return pageNumber;
    }
    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * bean; the result is null until setPrizes runs.
     */
    public List<PrizesBean> getPrizes() {
        return prizes;
    }
    /**
     * Keeps the caller's list reference rather than copying it, so the caller and this bean share
     * one list from then on.
     */
    public void setPrizes(List<PrizesBean> prizes) {
        this.prizes = prizes;
    }

    /**
     * Static nested class, so entries can be created without a RewardBean instance; each field
     * sits directly above its own accessors.
     */
    public static class PrizesBean {

        private String driverFileID;//车辆id
        public String getDriverFileID() {
            return driverFileID;
        }
        public void setDriverFileID(String driverFileID) {
            this.driverFileID = driverFileID;
        }

        private String receivedPrizeID;// 领取记录表主键
        public String getReceivedPrizeID() {
            return receivedPrizeID;
        }
        public void setReceivedPrizeID(String receivedPrizeID) {
            this.receivedPrizeID = receivedPrizeID;
        }

        private String prizeSource;//	1-车人宝车险送  2-车人宝龙卡送
        public String getPrizeSource() {
            return prizeSource;
        }
        public void setPrizeSource(String prizeSource) {
            this.prizeSource = prizeSource;
        }

        private DebrisInfoBean debrisInfo;//碎片兑换信息
        public DebrisInfoBean getDebrisInfo() {
            return debrisInfo;
        }
        public void setDebrisInfo(DebrisInfoBean debrisInfo) {
            this.debrisInfo = debrisInfo;
        }


        private String orderId;//订单Id
        public String getOrderId() {
            return orderId;
        }
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        private String orderSn;//订单编号
        public String getOrderSn() {
            return orderSn;
        }
        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        private String goodsID; //商品ID
        public String getGoodsID() {
            return goodsID;
        }public void setGoodsID(String goodsID) {
            this.goodsID = goodsID;
        }

        /**
         * Because the type code is text, compare it with equals against "1", "2" or "4" rather
         * than with ==.
         */
        private String prizeType;//奖品类型 1-实物奖品 2-虚拟奖品4-卡券奖品
        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }
        public String getPrizeType() {
            return prizeType;
        }

        private String ownCount;//拥有个数 在我的背景中为为1
        public void setOwnCount(String ownCount) {
            this.ownCount = ownCount;
        }
        public String getOwnCount() {
            return ownCount;
        }

        private String description;
        public void setDescription(String description) {
            this.description = description;
        }
        public String getDescription() {
            return description;
        }

        /**
         * isDebris and debrisInfo are stored separately and nothing here keeps them consistent, so
         * a reader may find one set without the other.
         */
        private String isDebris;
        public void setIsDebris(String isDebris) {
            this.isDebris = isDebris;
        }
        public String getIsDebris() {
            return isDebris;
        }

        private String prizeImg;
        public void setPrizeImg(String prizeImg) {
            this.prizeImg = prizeImg;
        }
        public String getPrizeImg() {
            return prizeImg;
        }

        private String prizeID;
        public void setPrizeID(String prizeID) {
            this.prizeID = prizeID;
        }
        public String getPrizeID() {
            return prizeID;
        }

        private String prizeName;
        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }
        public String getPrizeName() {
            return prizeName;
        }


        /**
         * Nested holder with a single text counter; like the other counts, exchangeCount needs
         * parsing before use.
         */
        public static class DebrisInfoBean {
            private String exchangeCount;

            public String getExchangeCount() {
                return exchangeCount;
            }

            public void setExchangeCount(String exchangeCount) {
                this.exchangeCount = exchangeCount;
            }
        }
    }
}
