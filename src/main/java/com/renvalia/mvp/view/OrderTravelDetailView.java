/*
 * View contract for a travel order detail screen. It covers the time picker, total price, goods
 * and tourist lists, consume codes given as a list, refund button toggling, toasts and a finish
 * signal. Its pay-state setter takes a formatted date, a message and the order entity.
 */
package com.renvalia.mvp.view;

import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.mvp.IBaseView;
import com.renvalia.shop.entity.OrderTravelCodeItem;
import com.renvalia.shop.entity.OrderTravelDataItem;
import com.renvalia.shop.entity.OrderTravelDetailItem;

import java.util.ArrayList;

public interface OrderTravelDetailView extends IBaseView {
    void showTimePicker(String[] date);

    void initDefaultDetail();

    void setOrderTotalMoney(String formatPrice);

    void setGoodsInfos(ArrayList<OrderTravelDetailItem> orderTravelDetailItem);

    void showConsumeCode(ArrayList<OrderTravelCodeItem> codeDate);

    void showRefundBtn();

    void hiddenRefundBtn();

    void toast(String msg);

    void setPublicOrderDetail(OrderDetailEntity orderDetailEntity, String goodsPrice);

    void setTouristInfos(ArrayList<OrderTravelDetailItem> orderTravelDetailItems, ArrayList<OrderTravelDataItem> travelDataItems, OrderDetailEntity detailEntity, int number);

    void orderFinish();

    void setPayState(String formatDate, String msg, OrderDetailEntity orderDetailEntity);
}
