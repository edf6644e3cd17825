package com.renvalia.shop.entity;

/**
 * 订单详情的金额明细行：标题、内容、是否在行下画线、类型（0 黑字，1 红字）
 */
public class OrderDetailGoodsItem {
    private String title;//标题
    private String content;//内容
    private boolean showLine;//是否显示下划线
    private int type;//类型

    public OrderDetailGoodsItem(String title, String content, boolean showLine, int type) {
        this.title = title;
        this.content = content;
        this.showLine = showLine;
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

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public int getType() {
        return type;
    }
}
