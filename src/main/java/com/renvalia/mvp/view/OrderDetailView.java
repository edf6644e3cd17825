/*
 * View contract for an order detail screen. It toggles the refund button, opens a time picker fed
 * with date strings, and styles the title and bottom buttons by text, drawable resource ids and
 * colour ints. It also sets price and coin text, goods items, the consume code, refund state, the
 * shop address or a logistics trace, and shows toasts.
 */
package com.renvalia.mvp.view;

import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.mvp.IBaseView;
import com.renvalia.shop.entity.OrderDetailGoodsItem;

import java.util.ArrayList;

public interface OrderDetailView extends IBaseView {

    void showRefundBtn();

    void hiddenRefundBtn();

    void showTimePicker(String[] date);

    void initDefaultDetail();

    void setOrderDetailTitle(String titleInfo1, String titleInfo2, int imgResId1, int imgResId2, int color);

    /**
     * The left button takes a text colour and a background colour as ints; OrderValidateCarView's
     * matching setter adds a fourth int named show.
     */
    void setOrderDetailBtnLeft(String tvShowLeft, int id_color, int bg_color);

    void setOrderDetailBtnRight(String tvShowRight, int id_color, int bg_color);

    void setRenvaliaCoin(String renvaliaCoin, String orderStateLeft);

    void setOrderTotalMoney(String formatPrice);

    void setPayState(String status);

    void setGoodsInfos(ArrayList<OrderDetailGoodsItem> orderDetailGoodsItems);

    void showConsumeCode(OrderDetailEntity orderEntity, int dividerType);

    void setRefundView(String text, String status, int view);

    void showShopAddressView(OrderDetailEntity orderDetailEntity, String name, String phone, int receiptType, boolean logicTrace);

    void showLogisticsView(OrderDetailEntity.Traces traces, OrderDetailEntity orderDetailEntity);

    void toast(String msg);

    void setPublicOrderDetail(OrderDetailEntity orderDetailEntity, String goodsPrice);

    void isShiWuOrder(OrderDetailEntity orderDetailEntity);
}
