/*
 * View contract for an order detail screen with the same title, button, coin, price, pay-state,
 * goods, refund and toast callbacks as OrderDetailView, but with no time picker, consume code,
 * address or logistics methods.
 */
package com.renvalia.mvp.view;

import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.mvp.IBaseView;
import com.renvalia.shop.entity.OrderDetailGoodsItem;

import java.util.ArrayList;

public interface OrderValidateCarView extends IBaseView {

    void showRefundBtn();

    void hiddenRefundBtn();

    void initDefaultDetail();

    void setOrderDetailTitle(String titleInfo1, String titleInfo2, int imgResId1, int imgResId2, int color);

    /**
     * Differs from OrderDetailView's left-button setter by the extra int show.
     */
    void setOrderDetailBtnLeft(String tvShowLeft, int id_color, int bg_color, int show);

    void setOrderDetailBtnRight(String tvShowRight, int id_color, int bg_color);

    void setRenvaliaCoin(String renvaliaCoin, String orderStateLeft);

    void setOrderTotalMoney(String formatPrice);

    void setPayState(String status);

    void setGoodsInfos(ArrayList<OrderDetailGoodsItem> orderDetailGoodsItems);

    void setRefundView(String text, String status, int view);

    void toast(String msg);

    void setPublicOrderDetail(OrderDetailEntity orderDetailEntity, String goodsPrice);

}
