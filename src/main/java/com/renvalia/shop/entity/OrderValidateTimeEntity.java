package com.renvalia.shop.entity;

/**
 * 代验车订单状态变更的时间：orderState 为状态（1 接单，3 取车，4 服务完成），createDate 为变更时间
 */
public class OrderValidateTimeEntity {
    /**
     * The state is kept as a string, so compare with "1", "3", "4". No setters: filled only from
     * the json by name.
     */
    private String orderState;
    private String createDate;

    public String getOrderState() {
        return orderState;
    }

    public String getCreateDate() {
        return createDate;
    }
}
