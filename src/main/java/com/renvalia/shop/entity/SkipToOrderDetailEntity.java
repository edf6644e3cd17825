package com.renvalia.shop.entity;

/**
 * H5 跳转订单详情时传来的订单：orderId 和 orderSn
 */
public class SkipToOrderDetailEntity {
    /**
     * No setters: both values are filled only from the json by name.
     */
    private String orderId;
    private String orderSn;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }
}
