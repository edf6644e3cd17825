package com.renvalia.shop.entity;

/**
 * 订单详情的金额明细行：标题、内容、类型（0 黑字，1 红字）同 OrderTravelDetailItem，另有是否在行下画线
 */
public class OrderDetailGoodsItem extends OrderTravelDetailItem {
    private boolean showLine;//是否显示下划线

    /**
     * Note the argument order: showLine comes before type.
     */
    public OrderDetailGoodsItem(String title, String content, boolean showLine, int type) {
        super(title, content, type);
        this.showLine = showLine;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
