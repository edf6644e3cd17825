package com.renvalia.shop.entity;

/**
 * 旅游订单游客信息行：类型 0 为游客之间的空行，1 为标题和内容
 */
public class OrderTravelDataItem {
    private String title;//标题
    private String content;//内容
    private int type;//类型

    public OrderTravelDataItem(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        if (null == title) {
            return "";
        }
        return title;
    }

    public String getContent() {
        if (null == content) {
            return "";
        }
        return content;
    }

    public int getType() {
        return type;
    }
}
