package com.renvalia.shop.entity;

/**
 * 旅游订单游客信息行：类型 0 为游客之间的空行，1 为标题和内容（标题、内容同 OrderTravelDetailItem）
 */
public class OrderTravelDataItem extends OrderTravelDetailItem {

    /**
     * No fields of its own. Only the meaning of type differs, as above.
     */
    public OrderTravelDataItem(String title, String content, int type) {
        super(title, content, type);
    }
}
