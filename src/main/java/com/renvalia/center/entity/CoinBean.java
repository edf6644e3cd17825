package com.renvalia.center.entity;

import java.util.List;

/**
 * 积分明细：账户状态、积分余额和收支记录
 */
public class CoinBean {

    private String accountState;//账户状态 0：冻结
    /**
     * The balance is kept as the text the response gives, so it must be parsed before any
     * arithmetic.
     */
    private String coinBalance;//积分余额
    /**
     * This is null when the response has no records, so check before iterating.
     */
    private List<BoListBean> boList;//收支记录

    public String getAccountState() {
        return accountState;
    }

    public String getCoinBalance() {
        return coinBalance;
    }

    public List<BoListBean> getBoList() {
        return boList;
    }

    /**
     * 一条收支记录
     */
    public static class BoListBean {
        private String createTime;//时间
        private String useRemark;//说明
        private String balanceType;//收支类型
        private String tradeCount;//数量
        private String orderSn;//订单号（连续签到时为天数）

        public String getCreateTime() {
            return createTime;
        }

        public String getUseRemark() {
            return useRemark;
        }

        public String getBalanceType() {
            return balanceType;
        }

        public String getTradeCount() {
            return tradeCount;
        }

        public String getOrderSn() {
            return orderSn;
        }
    }
}
