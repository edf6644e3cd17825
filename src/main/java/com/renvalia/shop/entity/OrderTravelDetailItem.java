package com.renvalia.shop.entity;

/**
 * 旅游订单详情行：类型 0 黑字，1 红字，2 游客信息（标题后加冒号，无空行）
 */
public class OrderTravelDetailItem {
    private String title;//标题
    private String content;//内容
    private int type;//类型

    public OrderTravelDetailItem(String title, String content) {
        // Two-argument form defaults to type 0, black text.
        this(title, content, 0);
    }

    public OrderTravelDetailItem(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        // The getters never return null: a null title or content reads as "".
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
