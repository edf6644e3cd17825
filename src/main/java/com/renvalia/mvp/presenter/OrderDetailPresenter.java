/*
 * Loads one order from the server and shows it on an order-detail screen, then handles the actions
 * the user can take on that order. getIntent takes orderId and orderSn from the launching Intent
 * and must run first. Each successful load stores the OrderDetailEntity in detailEntity and its
 * storeId, then turns the state code, category and price fields into header, payment, address or
 * logistics, price-row and refund calls on OrderDetailView. Later actions such as paying,
 * cancelling, refunding, confirming receipt, booking and navigation read that stored entity.
 * Actions that change the order post a request, set result 200 on the host activity and reload the
 * detail, except cancelling, which closes the activity instead.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.carFile.yearCheck.YearCheckCompleteActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.entity.OrderDetailEntity.Traces;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.mall.ShopLocationActivity;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.OrderDetailView;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.entity.OrderDetailGoodsItem;
import com.renvalia.shop.entity.OrderTrack;
import com.renvalia.shop.ui.LookPingJiaActivity;
import com.renvalia.shop.ui.OrderCommentActivity;
import com.renvalia.shop.ui.OrderLogisticsActivity;
import com.renvalia.shop.ui.OrderTrackActivity;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Relies on BasePresenter for mContext, the host Activity passed to the constructor, and for
 * mvpView and getView(), which are used interchangeably here to reach the view.
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {
    /**
     * orderId and orderSn start from the Intent and are overwritten from every loaded entity, so
     * later requests use the values the server returned.
     */
    private String orderId;
    private String orderSn;
    /**
     * Filled only after a successful load; subcribeOrderConsume refuses to run while it is empty.
     */
    private String storeId;
    /**
     * Cached on first use by getMemberId from shared preferences.
     */
    private String memberId;
    /**
     * Stays null until the first successful load; most public actions return early while it is
     * null.
     */
    private OrderDetailEntity detailEntity;
    /**
     * NO_ARROW, GREEN_ARROW and GREY_ARROW are passed as the last argument of view calls to pick
     * the arrow style of a row or header.
     */
    private final int NO_ARROW = 0;//无箭头
    private final int GREEN_ARROW = 1;//绿色箭头
    private final int GREY_ARROW = 2;//灰色箭头

    public OrderDetailPresenter(Activity context, OrderDetailView mvpView) {
        super(context, mvpView);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(boolean isFirst) {
        // On the first load the view is reset before the request is sent. On a refresh the reset
        // waits for onSuccess, so a failed refresh leaves the old content on screen.
        if (isFirst) {
            mvpView.initDefaultDetail();
        }
        // Without an orderId the request is never sent. orderSn is not checked and may be null in
        // the map.
        if (TextUtils.isEmpty(orderId)) {
            mvpView.toast("订单号异常");
            return;
        }

        String url = C.getOrderDetail;
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", getMemberId());
        params.put("orderId", orderId);
        params.put("orderSn", orderSn);
        // Coordinates are read from shared preferences and are sent only as a pair. If either one
        // is empty, neither is sent.
        String lng = MySharedData.sharedata_ReadString(mContext, "lon_");
        String lat = MySharedData.sharedata_ReadString(mContext, "lat_");
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
            params.put("lng", lng);
        }
        // The anonymous TypeToken subclass keeps the generic type LzyResponse<OrderDetailEntity>,
        // which the request uses to parse the response wrapper.
        Type type = new TypeToken<LzyResponse<OrderDetailEntity>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, mContext, url, params, true, new ObserverCallback<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity orderDetailEntity) {
                if (!isFirst) {
                    mvpView.initDefaultDetail();
                }
                // storeId is copied out here because subcribeOrderConsume needs it, and the copy
                // happens before the view is filled.
                detailEntity = orderDetailEntity;
                storeId = orderDetailEntity.getStoreId();
                setOrderDetail(detailEntity);
            }

            @Override
            public void onError(String msg) {
                mvpView.toast(msg);
            }
        });
    }

    /**
     * Fills the screen from one loaded order in a fixed order. The two-argument overload sets the
     * state-specific header, buttons and address or logistics section first. Then this method adds
     * the price rows, the coin note, the total amount and the refund area. A null entity changes
     * nothing.
     */
    private void setOrderDetail(OrderDetailEntity orderDetailEntity) {
        if (orderDetailEntity == null) {
            return;
        }
        // Keeps the ids in step with the server's copy, so later posts use the loaded values.
        orderId = orderDetailEntity.getOrderId();
        orderSn = orderDetailEntity.getOrderSn();
        String orderState = orderDetailEntity.getOrderState();
        setOrderDetail(orderState, orderDetailEntity);
        Double specialDiscount = 0.00;
        // Prices go through ParseUtil.parseDouble and then new BigDecimal(double), so each
        // BigDecimal holds the double's binary value. Every shown figure is rounded with
        // setScale(2, HALF_UP).
        BigDecimal goodPrice = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsVipPrice()));
        BigDecimal goodOriginalPrice = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsPrice()));
        BigDecimal goodsNum = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsNum()));
        // Computes the VIP discount as original price × quantity − VIP price, rounded to cents.
        // For example, goodsPrice 100, goodsNum 2 and goodsVipPrice 180 give 200 − 180 = 20.00.
        Double discount = goodOriginalPrice.multiply(goodsNum).subtract(goodPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Computes the special-sale discount only for goodsType 14 that has a specialPrice. For
        // example, 100 × 2 − 150 = 50.00; otherwise the discount stays 0.00.
        if (!Tools.isNull(orderDetailEntity.getSpecialPrice())&&"14".equals(orderDetailEntity.getGoodsType())) {//特卖价格
            BigDecimal specialPrice = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getSpecialPrice()));
            specialDiscount = goodOriginalPrice.multiply(goodsNum).subtract(specialPrice).
                    setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        String goodsFreight = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsFreight())).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        // orderPrice is the goods amount without freight. orderTotalPrice adds the freight, so 100
        // × 2 + 10 gives 210.00.
        String orderPrice = goodOriginalPrice.multiply(goodsNum).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        String orderTotalPrice = (goodOriginalPrice.multiply(goodsNum)).add(new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsFreight()))).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        ArrayList<OrderDetailGoodsItem> infos = new ArrayList<>();
        // Categories 2 and 8 take the else branch, which builds rows for opening a VIP. Every
        // other category gets the full price breakdown.
        if (!"2".equals(orderDetailEntity.getOrderCatagory()) && !"8".equals(orderDetailEntity.getOrderCatagory())) {
            getView().setPublicOrderDetail(orderDetailEntity, orderDetailEntity.getGoodsPrice());
            infos.add(new OrderDetailGoodsItem("商品金额", "¥" + ClearMoreZeroUtil.subZeroAndDot(orderPrice), false, NO_ARROW));
            // For a combined order the VIP fee gets its own row and is added into the total. For
            // example, 210 + 30 gives 240.00, which replaces the total computed above.
            if ("true".equals(orderDetailEntity.getIsTotalOrder())) {//是否开通会员订单合订单
                infos.add(new OrderDetailGoodsItem("开通会员", "¥" + ClearMoreZeroUtil.subZeroAndDot(orderDetailEntity.getVipMoney()), false, NO_ARROW));
                orderTotalPrice = (goodOriginalPrice.multiply(goodsNum)).add(new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsFreight()))).
                        add(new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getVipMoney()))).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            }
            infos.add(new OrderDetailGoodsItem("运费", "¥" + ClearMoreZeroUtil.subZeroAndDot(goodsFreight), false, NO_ARROW));
            infos.add(new OrderDetailGoodsItem("订单总价", "¥" + ClearMoreZeroUtil.subZeroAndDot(orderTotalPrice), true, NO_ARROW));
            // The coupon row shows the sum of the goods discount and the VIP discount. A part that
            // rounds to 0.00 is skipped, and the row is added only when the rounded sum is
            // non-zero.
            BigDecimal priceTotal = new BigDecimal(0);
            if (!TextUtils.isEmpty(orderDetailEntity.getGoodsDiscountAmount())) {
                BigDecimal price_c = new BigDecimal(orderDetailEntity.getGoodsDiscountAmount());
                if (price_c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() != 0) {
                    priceTotal = priceTotal.add(price_c);
                }
            }
            if (!TextUtils.isEmpty(orderDetailEntity.getVipDiscountAmount())) {
                BigDecimal price_c = new BigDecimal(orderDetailEntity.getVipDiscountAmount());
                if (price_c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() != 0) {
                    priceTotal = priceTotal.add(price_c);
                }
            }
            if (priceTotal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() != 0) {/*货币优惠券*/
                infos.add(new OrderDetailGoodsItem("优惠券", "- ¥" + ClearMoreZeroUtil.subZeroAndDot(priceTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toString()), false, GREEN_ARROW));
            }

            // 秒杀金额
            if (ParseUtil.parseDouble(orderDetailEntity.getSeckillAmount()) != 0) {
                // At most one of the seckill, special-sale and VIP-discount rows is shown, checked
                // in that order. The seckill row shows goodsPrice − seckillAmount for a single
                // unit without the quantity, so 100 − 79 gives 21.00.
                BigDecimal seckillAmount = new BigDecimal(orderDetailEntity.getSeckillAmount());
                BigDecimal price = new BigDecimal(orderDetailEntity.getGoodsPrice()).subtract(seckillAmount);
                infos.add(new OrderDetailGoodsItem("秒杀", "- ¥" + ClearMoreZeroUtil.subZeroAndDot(price.setScale(2, BigDecimal.ROUND_HALF_UP).toString()), false, GREEN_ARROW));
            } else if (specialDiscount > 0&&"14".equals(orderDetailEntity.getGoodsType())) {//活动优惠
                infos.add(new OrderDetailGoodsItem("活动优惠", "- ¥" + ClearMoreZeroUtil.subZeroAndDot("" + specialDiscount), false, GREEN_ARROW));
            } else if (discount > 0) {//vip折扣
                infos.add(new OrderDetailGoodsItem("VIP折扣", "- ¥" + ClearMoreZeroUtil.subZeroAndDot("" + discount), false, GREEN_ARROW));
            }
            // Orders with busiTypeCode 5031 show neither the coin-deduction row nor the coin note.
            if (!"5031".equals(orderDetailEntity.getBusiTypeCode())) {/*不显示积分的订单*/
                // The text forms "0", "0.0" and "0.00" count as no coins used. Any other non-empty
                // value adds a deduction row.
                if (!TextUtils.isEmpty(orderDetailEntity.getCoinUseCount()) && !"0".equals(orderDetailEntity.getCoinUseCount()) && !"0.0".equals(orderDetailEntity.getCoinUseCount()) && !"0.00".equals(orderDetailEntity.getCoinUseCount())) {/*积分优惠*/
                    BigDecimal coinUseCount = new BigDecimal(orderDetailEntity.getCoinUseCount());
                    // Converts coins to money at 100 coins per unit, so 250 coins show as 2.50.
                    // Dividing by 100 always gives an exact decimal, so divide needs no rounding
                    // mode here.
                    BigDecimal price = coinUseCount.divide(new BigDecimal(100));
                    infos.add(new OrderDetailGoodsItem("积分抵扣", "- ¥" + ClearMoreZeroUtil.subZeroAndDot(price.setScale(2, BigDecimal.ROUND_HALF_UP).toString()), false, GREEN_ARROW));
                }
                if (!TextUtils.isEmpty(orderDetailEntity.getCoinMultiple()) && !TextUtils.isEmpty(orderDetailEntity.getPayMoney())) {/*积分*/
                    BigDecimal coinMultiple = new BigDecimal(orderDetailEntity.getCoinMultiple());
                    BigDecimal payMoney = new BigDecimal(orderDetailEntity.getPayMoney());
                    // intValue drops the fraction, so a multiple of 2 and a payMoney of 45.6 give
                    // 91.2, which becomes 91 coins. When the result is 0, no coin note is shown.
                    int gains = coinMultiple.multiply(payMoney).intValue();
                    if (gains != 0) {
                        // States 4, 5, 6, 7 and 11 show the coins as still to be paid out. States
                        // 8 and 9 show them as already paid out, except for category 9, and other
                        // states show no note.
                        if (orderState.equals("4") || orderState.equals("5") || orderState.equals("11")||orderState.equals("6")|| orderState.equals("7")) {//等待服务
                            String note = "此单可获得" + gains + "积分，服务完成后自动到账";
                            getView().setRenvaliaCoin("等待发放", note);
                        } else if (orderState.equals("8") || orderState.equals("9")) {
                            if (!"9".equals(orderDetailEntity.getOrderCatagory())) {
                                String note = "此单已获得" + gains + "积分，可在个人账户中查看。";
                                getView().setRenvaliaCoin("", note);
                            }
                        }
                    }
                }
            }
        } else {
            // In the VIP-opening categories the headline price comes from vipMarketPrice rather
            // than goodsPrice.
            getView().setPublicOrderDetail(orderDetailEntity, ClearMoreZeroUtil.subZeroAndDot(orderDetailEntity.getVipMarketPrice()));
            if (!Tools.isNull(orderDetailEntity.getSiteName())) {
                infos.add(new OrderDetailGoodsItem("开通站点", orderDetailEntity.getSiteName(), false, NO_ARROW));
            }
            infos.add(new OrderDetailGoodsItem("商品数量", orderDetailEntity.getGoodsNum(), false, NO_ARROW));
            if (!Tools.isNull(orderDetailEntity.getPayTime())) {
                // Keeps only the text before the first space, the date part of the pay time. A
                // value with no space is shown whole.
                String time = orderDetailEntity.getPayTime().split("\\ ")[0];
                infos.add(new OrderDetailGoodsItem("开通日期",time, false, NO_ARROW));
            }
            infos.add(new OrderDetailGoodsItem("原价", "¥" + ClearMoreZeroUtil.subZeroAndDot(orderDetailEntity.getVipMarketPrice()), false, NO_ARROW));
        }
        if (!infos.get(infos.size() - 1).getTitle().equals("订单总价")) {//判断如果最后一个订单不是订单总价，则商品金额下加一条横线
            // On either branch infos holds at least two rows, so size() − 1 is a valid index here.
            infos.get(infos.size() - 1).setShowLine(true);
        }
        getView().setGoodsInfos(infos);
        // Only categories 1 and 9 get the extra section from isShiWuOrder.
        if ("1".equals(orderDetailEntity.getOrderCatagory()) || "9".equals(orderDetailEntity.getOrderCatagory())) {
            getView().isShiWuOrder(orderDetailEntity);
        }
        // A combined order shows totalMoney, and any other order shows payMoney. The refund check
        // below chooses its amount the same way.
        if ("true".equals(orderDetailEntity.getIsTotalOrder())) {//是否开通会员订单合订单
            getView().setOrderTotalMoney(orderDetailEntity.getTotalMoney());
        } else {
            getView().setOrderTotalMoney(orderDetailEntity.getPayMoney());
        }
        String failReason = orderDetailEntity.getFailReason();
        // A non-empty failReason replaces the refund-button logic with a rejected-refund notice.
        // Without one, only states 4 to 7 decide whether the refund button is shown or hidden.
        if (TextUtils.isEmpty(failReason)) {
            if (orderState.equals("4") || orderState.equals("5") || orderState.equals("6") || orderState.equals("7")) {
                String payMoney;
                if ("true".equals(orderDetailEntity.getIsTotalOrder())) {//是否开通会员订单合订单
                    payMoney = orderDetailEntity.getTotalMoney();
                } else {
                    payMoney = orderDetailEntity.getPayMoney();
                }
                // The refund button is hidden when the paid amount is written as 0, 0.0 or 0.00,
                // or when orderFrom is -8 or -13. In every other case it is shown.
                if ("0".equals(payMoney) || "0.00".equals(payMoney) || "0.0".equals(payMoney) || "-8".equals(orderDetailEntity.getOrderFrom()) || "-13".equals(orderDetailEntity.getOrderFrom())) {
                    getView().hiddenRefundBtn();
                } else {
                    getView().showRefundBtn();
                }
            }
        } else {
            getView().setRefundView("退款审核未通过", failReason, NO_ARROW);
        }

    }

    /**
     * Sets the state-dependent header, pay method, buttons and address or logistics section. The
     * validity line is chosen in this order: validTime as given; then validDate, shown as a range
     * from validStart when that exists; then the validStartTime to validEndTime pair; otherwise it
     * stays empty.
     */
    private void setOrderDetail(String orderState, OrderDetailEntity orderDetailEntity) {
        String validateStr = "";
        if (!TextUtils.isEmpty(orderDetailEntity.getValidTime())) {
            validateStr = "有效期：" + orderDetailEntity.getValidTime();
        } else if (!TextUtils.isEmpty(orderDetailEntity.getValidDate())) {
            if (!TextUtils.isEmpty(orderDetailEntity.getValidStart())) {
                String startTime_c = orderDetailEntity.getValidStart();
                String endTime_c = orderDetailEntity.getValidDate();
                validateStr = "有效期" + Tools.stampToDay(startTime_c) + "-" + Tools.stampToDay(endTime_c);
            } else {
                validateStr = "有效期至" + orderDetailEntity.getValidDate();
            }
        } else if (!TextUtils.isEmpty(orderDetailEntity.getValidStartTime())
                && !TextUtils.isEmpty(orderDetailEntity.getValidEndTime())) {
            String startTime = Tools.stampToDay(orderDetailEntity.getValidStartTime());
            String endTime = Tools.stampToDay(orderDetailEntity.getValidEndTime());
            validateStr = "有效期："+startTime + "-" + endTime;
        }
        // The switch has no default, so any state not listed, such as 10 or 12, makes no header,
        // pay-state or button call here.
        switch (orderState) {
            case "0":
                // State 0 in the VIP-opening categories shows the VIP expiry time in place of the
                // validity line.
                if ("2".equals(orderDetailEntity.getOrderCatagory()) || "8".equals(orderDetailEntity.getOrderCatagory())) {
                    getView().setOrderDetailTitle("VIP已开通", "到期时间：" + orderDetailEntity.getVipValidTime(), R.mipmap.ic_order_wait_service, R.drawable.shape_order_detail_state_yellow, NO_ARROW);
                } else {
                    getView().setOrderDetailTitle("订单已完成", validateStr, R.mipmap.ic_order_ok, R.drawable.shape_order_detail_state_yellow, NO_ARROW);
                }
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                break;
            case "1"://退款
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                String refundDesc = "已办理退款 ¥" + ClearMoreZeroUtil.subZeroAndDot(orderDetailEntity.getRefundMoney());
                // Passes -1 as the icon for the refunded and refunding headers, where the other
                // states pass a mipmap resource.
                getView().setOrderDetailTitle("已退款", "", -1, R.drawable.shape_order_detail_state_yellow, NO_ARROW);
                getView().setRefundView(refundDesc, "退款将按原支付路径返回，预计需1-3个工作日，请注意查收。", GREEN_ARROW);
                if ("0".equals(orderDetailEntity.getOrderCatagory())) {
                    if("14".equals(orderDetailEntity.getGoodsType())){
                        // Goods of type 14 always show specialCarDate as the booking time. For
                        // other goods with no time set, a highlighted prompt is shown with its
                        // arrow flag true, otherwise the booked time is shown in grey.
                        showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getSpecialCarDate());
                    }else {
                        if (TextUtils.isEmpty(orderDetailEntity.getTime())) {
                            showShopAddressView(orderDetailEntity, "预计到店", "请选择预计到店时间", R.color.tv_color_26, true);
                        } else {
                            showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getTime(), R.color.grey_9,false);
                        }
                    }
                } else if ("1".equals(orderDetailEntity.getOrderCatagory())) {
                    showLogisticsView(orderDetailEntity.getTraces(), orderDetailEntity);
                }
                break;
            case "2"://已过期
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                if("14".equals(orderDetailEntity.getGoodsType())){
                    showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getSpecialCarDate());
                }else {
                    if (TextUtils.isEmpty(orderDetailEntity.getTime())) {
                        showShopAddressView(orderDetailEntity, "消费时间", "未预约", R.color.grey_9,false);
                    } else {
                        showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getTime(), R.color.grey_9,false);
                    }
                }
                getView().setOrderDetailTitle("订单已过期", validateStr, R.mipmap.ic_order_guoqi, R.drawable.shape_order_detail_state_grey, GREY_ARROW);
                if (!TextUtils.isEmpty(orderDetailEntity.getConsumeCode())) {//已过期显示
                    getView().showConsumeCode(orderDetailEntity, R.mipmap.ic_order_code_yiguoqi);
                }
                getView().setOrderDetailBtnRight("查看商家位置", R.color.white, R.drawable.shape_order_submit);
                break;
            case "3"://待付款
                getView().setPayState("未支付");
                // The subtitle is the auto-close countdown from getCloseOrderTime, which can be
                // empty.
                getView().setOrderDetailTitle("等待您付款", getCloseOrderTime(orderDetailEntity.getAddTime()), R.mipmap.ic_order_un_pay, R.drawable.shape_order_detail_state_yellow, NO_ARROW);
                if ("0".equals(orderDetailEntity.getOrderCatagory())) {
                    if("14".equals(orderDetailEntity.getGoodsType())){
                        showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getSpecialCarDate());
                    }else {
                        // An unpaid in-store order with an ordinary goods type passes an empty
                        // title and an empty time to the address section.
                        showShopAddressView(orderDetailEntity, "", "");
                    }
                } else if ("1".equals(orderDetailEntity.getOrderCatagory())) {
                    showLogisticsView(orderDetailEntity);
                }
                // onOrderBtnSubmit dispatches on the button text, so every label set here must
                // match one of its case strings exactly.
                getView().setOrderDetailBtnLeft("取消订单", R.color.black_3, R.drawable.shape_order_contect);
                getView().setOrderDetailBtnRight("立即付款", R.color.white, R.drawable.shape_fa4f34_15);
                break;
            case "4"://待预约
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("等待服务", validateStr, R.mipmap.ic_order_wait_service, R.drawable.shape_order_detail_state_yellow, GREEN_ARROW);
                if("14".equals(orderDetailEntity.getGoodsType())){
                    showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getSpecialCarDate());
                }else {
                    // State 4 always prompts the user to choose an arrival time, with the arrow
                    // shown. State 5 below shows the chosen time in default black with no arrow.
                    showShopAddressView(orderDetailEntity, "预计到店", "请选择预计到店时间", R.color.tv_color_26, true);
                }
                getView().showConsumeCode(orderDetailEntity, -1);
                getView().setOrderDetailBtnRight("查看商家位置", R.color.white, R.drawable.shape_order_submit);
                break;
            case "5"://待服务
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("等待服务", validateStr, R.mipmap.ic_order_wait_service, R.drawable.shape_order_detail_state_yellow, GREEN_ARROW);
                if("14".equals(orderDetailEntity.getGoodsType())){
                    showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getSpecialCarDate());
                }else {
                    showShopAddressView(orderDetailEntity, "预计到店", orderDetailEntity.getTime());
                }
                getView().showConsumeCode(orderDetailEntity, -1);
                getView().setOrderDetailBtnRight("查看商家位置", R.color.white, R.drawable.shape_order_submit);
                break;
            case "6"://待发货
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("等待发货", "", R.mipmap.ic_order_huo, R.drawable.shape_order_detail_state_yellow, GREEN_ARROW);
                // State 6 passes no traces, so the logistics view gets a null last trace.
                showLogisticsView(orderDetailEntity);
                break;
            case "7"://待收货
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("等待收货", "", R.mipmap.ic_order_huo, R.drawable.shape_order_detail_state_yellow, GREEN_ARROW);
                showLogisticsView(orderDetailEntity.getTraces(), orderDetailEntity);
                getView().setOrderDetailBtnLeft("查看物流", R.color.tv_color_26, R.drawable.shape_26_line_15);
                getView().setOrderDetailBtnRight("确认收货", R.color.white, R.drawable.shape_order_submit);
                break;
            case "8"://待评价
                if ("0".equals(orderDetailEntity.getOrderCatagory())) {
                    showShopAddressView(orderDetailEntity, "消费时间", orderDetailEntity.getTime());
                    getView().showConsumeCode(orderDetailEntity, R.mipmap.ic_order_code_yishiyong);
                    getView().setOrderDetailTitle("已消费，等待评价", validateStr, R.mipmap.ic_order_wait_comment, R.drawable.shape_order_detail_state_yellow, GREEN_ARROW);
                } else if ("1".equals(orderDetailEntity.getOrderCatagory())) {
                    showLogisticsView(orderDetailEntity.getTraces(), orderDetailEntity);
                    getView().setOrderDetailTitle("已收货，等待评价", "", R.mipmap.ic_order_wait_comment, R.drawable.shape_order_detail_state_yellow, GREEN_ARROW);
                }
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailBtnRight("去评价", R.color.white, R.drawable.shape_order_submit);
                break;
            case "9"://已评价
                if ("0".equals(orderDetailEntity.getOrderCatagory())) {
                    showShopAddressView(orderDetailEntity, "消费时间", orderDetailEntity.getTime());
                    getView().showConsumeCode(orderDetailEntity, R.mipmap.ic_order_code_yishiyong);
                    getView().setOrderDetailTitle("订单已完成", validateStr, R.mipmap.ic_order_ok, R.drawable.shape_order_detail_state_yellow, GREEN_ARROW);
                    getView().setOrderDetailBtnRight("查看评价", R.color.tv_color_26, R.drawable.shape_26_line_15);
                } else if ("1".equals(orderDetailEntity.getOrderCatagory())) {
                    showLogisticsView(orderDetailEntity.getTraces(), orderDetailEntity);
                    getView().setOrderDetailTitle("订单已完成", "", R.mipmap.ic_order_ok, R.drawable.shape_order_detail_state_yellow, GREEN_ARROW);
                    getView().setOrderDetailBtnRight("查看评价", R.color.tv_color_26, R.drawable.shape_26_line_15);
                } else if ("9".equals(orderDetailEntity.getOrderCatagory())) {
                    // A category 9 order in state 9 gets a recharge-arrived title and no right
                    // button.
                    getView().setOrderDetailTitle("充值到账", "", R.mipmap.ic_order_ok, R.drawable.shape_order_detail_state_yellow, NO_ARROW);
                }
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                break;
            case "11"://退款中
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("退款中", "", -1, R.drawable.shape_order_detail_state_yellow, NO_ARROW);
                getView().setRefundView("退款审核中: " + orderDetailEntity.getApplyReason(), "提交退款申请后工作人员可能会与您联系，请保持电话畅通。若涉及退换货事宜，请咨询管家。", -1);
                if ("0".equals(orderDetailEntity.getOrderCatagory())) {
                    if("14".equals(orderDetailEntity.getGoodsType())){
                        showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getSpecialCarDate());
                    }else {
                        if (TextUtils.isEmpty(orderDetailEntity.getTime())) {//为空可选择预约时间
                            showShopAddressView(orderDetailEntity, "预计到店", "请选择预计到店时间", R.color.tv_color_26, true);
                        } else {
                            showShopAddressView(orderDetailEntity, "预约时间", orderDetailEntity.getTime(), R.color.grey_9,false);
                        }
                    }
                } else if ("1".equals(orderDetailEntity.getOrderCatagory())) {
                    showLogisticsView(orderDetailEntity.getTraces(), orderDetailEntity);
                }
                getView().setOrderDetailBtnRight("取消退款", R.color.white, R.drawable.shape_order_submit);
                break;
            case "13"://待充值
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("等待充值", "提交订单后7个工作日到账", R.mipmap.ic_order_huo, R.drawable.shape_order_detail_state_yellow, NO_ARROW);
                break;
        }
    }

    /**
     * The order closes 30 minutes after addTime, which is parsed as yyyy-MM-dd HH:mm:ss. For
     * example, an order added at 10:00:00 closes at 10:30:00. Tools.getDatePoor gives the text for
     * the gap between the close time and now, and the suffix is added only when that text is
     * non-empty. If parsing fails, the method returns an empty string.
     */
    private String getCloseOrderTime(String addTime) {
        String remainTime = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calend = Calendar.getInstance();
            Date tranDate = simpleDateFormat.parse(addTime);
            calend.setTime(tranDate);
            calend.add(Calendar.MINUTE, 30);
            Date date = calend.getTime();
            Date curDate = Calendar.getInstance().getTime();
            remainTime = Tools.getDatePoor(date, curDate);
            if (!TextUtils.isEmpty(remainTime)) {
                remainTime += "自动关闭订单";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return remainTime;
    }

    /**
     * Short form for a read-only time line: black_3 text and no arrow.
     */
    private void showShopAddressView(OrderDetailEntity orderDetailEntity, String title, String time) {
        showShopAddressView(orderDetailEntity, title, time, R.color.black_3, false);
    }

    private void showShopAddressView(OrderDetailEntity orderDetailEntity, String title, String time, int textColor, boolean showArrow) {
        getView().showShopAddressView(orderDetailEntity, title, time, textColor, showArrow);
    }

    private void showLogisticsView(OrderDetailEntity detailEntity) {
        showLogisticsView(null, detailEntity);
    }

    /**
     * Passes on only the last trace, or null when the list is null or empty.
     */
    private void showLogisticsView(ArrayList<OrderDetailEntity.Traces> traces, OrderDetailEntity detailEntity) {
        OrderDetailEntity.Traces lastTrace = null;
        if (traces != null && traces.size() != 0) {
            lastTrace = traces.get(traces.size() - 1);
        }
        getView().showLogisticsView(lastTrace, detailEntity);
    }

    /**
     * 预约
     */
    public void subcribeOrderConsume(String subcribeTime, String orderNotice) {
        // Both ids must be present. storeId is filled only by a successful load, so booking before
        // the first load reports that the shop is missing.
        if (TextUtils.isEmpty(orderId)) {
            mvpView.toast("订单号异常");
            return;
        }
        if (TextUtils.isEmpty(storeId)) {
            mvpView.toast("预约商家异常");
            return;
        }

        String url = C.subcribeOrderConsume;
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", getMemberId());
        params.put("orderId", orderId);
        params.put("storeId", storeId);
        params.put("subcribeTime", subcribeTime);
        Type type = new TypeToken<LzyResponse>() {
        }.getType();
        MyHttpRequest.getDefault().postRequest(type, mContext, url, params, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                mvpView.toast("预约成功");
                // Sets result 200 on the host activity, then reloads through the refresh path, so
                // the view is reset only once the new data arrives.
                mContext.setResult(200);
                getOrderDetail(false);
            }

            @Override
            public void onError(String msg) {
                mvpView.toast(msg);
            }
        });
    }

    /**
     * Matches the label of the tapped button against the texts set in setOrderDetail. An unknown
     * label, or detailEntity still null, does nothing.
     */
    public void onOrderBtnSubmit(String btnText) {
        if (detailEntity == null)
            return;
        switch (btnText) {
            case "取消订单":
                cancelOrder();
                break;
            case "立即付款":
                // Goods of type 14 are checked with the server before payment; other goods go
                // straight to the payment page.
                if("14".equals( detailEntity.getGoodsType())){
                    goCheckPay();
                }else {
                    goPay();
                }
                break;
            case "查看商家位置":
                onShopNavigation();
                break;
            case "确认收货":
                confimLogisticState();
                break;
            case "查看物流":
                goOrderTraces();
                break;
            case "去评价":
                goComment();
                break;
            case "查看评价":
                lookComment();
                break;
            case "取消退款":
                cancelRefundOrder();
                break;
        }
    }

    /**
     * Uses the orderId field, so it needs a loaded or passed-in id. Success reloads the page, and
     * failure only shows a retry toast.
     */
    private void cancelRefundOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId",getMemberId());
        params.put("orderId", orderId);
        String url = C.cancleRefundOrder;
        Type type = new TypeToken<LzyResponse>() {}.getType();
        MyHttpRequest.getDefault().postRequest(type,mContext, url, params, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().toast("取消成功");
                mContext.setResult(200);
                refreshOrderDetail();
            }

            @Override
            public void onError(String msg) {
                getView().toast("取消失败,请重试");
            }
        });
    }

    /**
     * The query text is appended straight after C.validSpecialCarOrder, with no separator added
     * here.
     */
    private void goCheckPay() {
        MyHttpRequest.getDefault().postRequestCompat(this, C.validSpecialCarOrder
                + "goodsId=" + detailEntity.getGoodsId() + "&storeId=" + detailEntity.getStoreId(), null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String responseInfo) throws Exception {
                JSONObject json = new JSONObject(responseInfo);
                // Payment goes ahead only when resultData is the string "true". Any other value
                // shows that the event has ended.
                if ("true".equals(json.getString("resultData"))) {
                    goPay();
                } else {
                    MyToast.show("活动已结束，请重新下单");
                }
            }

            @Override
            public void onError(String msg) {
                MyToast.show(msg);
            }
        });
    }

    /**
     * Records an analytics event, then opens the web payment page with the order number, amount,
     * business type codes and goods name in the query. It starts for a result with
     * Constants.Request_Pay.
     */
    private void goPay() {
        HashMap<String,String> map = new HashMap<>();
        map.put("eventName","10261");
        map.put("goodsName",detailEntity.getGoodsCommonName());
        map.put("shopName",detailEntity.getStoreName());
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,map);
        String url = C.orderPayWeb + "?orderSn=" + detailEntity.getOrderSn() +
                "&payMoney=" + detailEntity.getPayMoney() + "&busiType=" + detailEntity.getBusiTypeCode() + "&"
                + "busiTypeC=" + detailEntity.getBusiType()+"&goodsName="+detailEntity.getBusiTypeGoodsName();
        Intent intent = new Intent(mContext, WebCommonActivity.class);
        intent.putExtra("url",url);
        mContext.startActivityForResult(intent,Constants.Request_Pay);
    }

    /**
     * Needs a loaded entity with a goodsId. The comment screen is started for a result with
     * request code 188.
     */
    private void goComment() {
        if(detailEntity==null){
            return;
        }
        if(Tools.isNull(detailEntity.getGoodsId())){
            return;
        }
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10264");
        Intent intent = new Intent(mContext, OrderCommentActivity.class);
        intent.putExtra("orderSn", detailEntity.getOrderSn());
        intent.putExtra("goodsImage", detailEntity.getGoodsImage());
        intent.putExtra("goodsCommonName", detailEntity.getGoodsCommonName());
        intent.putExtra("storeName", detailEntity.getStoreName());
        intent.putExtra("goodsId", detailEntity.getGoodsId());
        intent.putExtra("storeImage", detailEntity.getStoreImage());
        intent.putExtra("evaluateCoin",detailEntity.getEvaluateCoin());
        mContext.startActivityForResult(intent, 188);
    }

    /**
     * Opens the review list for this goods item and store. It has no null check of its own and is
     * reached only through onOrderBtnSubmit, which checks first.
     */
    private void lookComment() {
        Intent intent = new Intent(mContext, LookPingJiaActivity.class);
        intent.putExtra("goodsCommonId", detailEntity.getGoodsCommonId());
        intent.putExtra("storeId", detailEntity.getStoreId());
        mContext.startActivity(intent);
    }

    /**
     * The order number is appended to C.cancleOrder and no parameters are sent. On success the
     * activity sets result 200 and finishes, rather than reloading.
     */
    private void cancelOrder() {
        if(detailEntity==null){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("eventName","10260");
        map.put("goodsName",detailEntity.getGoodsCommonName());
        map.put("shopName",detailEntity.getStoreName());
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,map);
        String url = C.cancleOrder + detailEntity.getOrderSn();
        Type type = new TypeToken<LzyResponse>() {
        }.getType();
        MyHttpRequest.getDefault().postRequest(type, mContext, url, null, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().toast("取消订单成功");
                mContext.setResult(200);
                mContext.finish();
            }

            @Override
            public void onError(String msg) {
                getView().toast("取消订单失败");
            }
        });
    }

    /**
     * 申请退款
     */
    public void refundOrder(String refundDesc) {
        // The refund reason is recorded in analytics and also sent as applyReason, with orderFrom
        // fixed at "0". On success the detail is reloaded so the refunding state appears.
        HashMap<String, String> dialogParams = new HashMap<>();
        dialogParams.put("eventName", "10337");
        dialogParams.put("cause", refundDesc);
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, dialogParams);
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", getMemberId());
        params.put("orderId", orderId);
        params.put("applyReason", refundDesc);
        params.put("orderFrom", "0");
        String url = C.applyRefundOrder;
        Type type = new TypeToken<LzyResponse>() {
        }.getType();
        MyHttpRequest.getDefault().postRequest(type, mContext, url, params, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().toast("申请退款成功");
                mContext.setResult(200);
                refreshOrderDetail();
            }

            @Override
            public void onError(String msg) {
                getView().toast("申请退款失败,请重试");
            }
        });
    }

    /**
     * 确认收货
     */
    private void confimLogisticState() {
        if(detailEntity==null){
            return;
        }
        if (detailEntity != null) {
            // The analytics event carries the readable state name, and the status key is left out
            // when getOrderStateName returns an empty string.
            String eventName = getOrderStateName(detailEntity.getOrderState());
            HashMap<String, String> params = new HashMap<>();
            params.put("eventName", "10265");
            if(!TextUtils.isEmpty(eventName)){
                params.put("status",eventName);
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,params);
        }
        String url = C.confimLogisticState;
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", getMemberId());
        params.put("orderId", orderId);
        Type type = new TypeToken<LzyResponse>() {
        }.getType();
        // No toast is shown on success. The reload shows the new state, and errors show the
        // server's message.
        MyHttpRequest.getDefault().postRequest(type, mContext, url, params, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                mContext.setResult(200);
                refreshOrderDetail();
            }

            @Override
            public void onError(String msg) {
                getView().toast(msg);
            }
        });
    }

    /**
     * 接收传过来的数据
     */
    public void getIntent(Intent data) {
        // A null Intent keeps the ids already set. The first load always runs and shows the
        // order-id error toast when no id is available.
        if (data != null) {
            orderId = data.getStringExtra("orderId");
            orderSn = data.getStringExtra("orderSn");
        }
        getOrderDetail(true);
    }

    private String getMemberId() {
        // Reads the member id from shared preferences only while the cached value is empty, so a
        // missing id is looked up again on each call.
        if (TextUtils.isEmpty(memberId)) {
            memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        }
        return memberId;
    }

    /**
     * Maps a payment code to its display name. Null or an unknown code gives 未支付.
     */
    private String getPayStyle(String paymentCode) {
        String type = "未支付";
        if ("wxpay".equals(paymentCode)) {
            type = "微信支付";
        } else if ("alipay".equals(paymentCode)) {
            type = "支付宝支付";
        } else if ("ccbpay".equals(paymentCode)) {
            type = "银联支付 ";
        } else if ("webwxpay".equals(paymentCode)) {//web微信支付
            type = "web微信支付";
        } else if ("online".equals(paymentCode)) {
            type = "在线支付";
        } else if ("offline".equals(paymentCode)) {
            type = "线下支付";
        } else if ("unionpay".equals(paymentCode)) {
            type = "云闪付";
        }
        return type;
    }

    public void onShopNavigation() {
        // The analytics event is recorded before the null check, so it fires even before any data
        // has loaded.
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10257");
        if (detailEntity == null) {
            return;
        }
        ShopLocationActivity.enter(mContext, "0", detailEntity.getStoreName(), detailEntity.getStoreAddress(), detailEntity.getLat(), detailEntity.getLng(), detailEntity.getDistance());
    }

    public void refreshOrderDetail() {
        // Reloads with isFirst false, so the view keeps its content until new data arrives.
        getOrderDetail(false);
    }

    /**
     * 跳物流
     */
    public void goOrderTraces() {
        // Opens the logistics screen with the trace list and shipping details of the loaded order.
        if (detailEntity == null) {
            return;
        }
        ArrayList<OrderDetailEntity.Traces> traces = detailEntity.getTraces();
        // For state 9, a closing thank-you trace stamped with evaluateTime is added to the trace
        // list. When the list already ends with that text, no second copy is added.
        if("9".equals(detailEntity.getOrderState())){//已评价
            if(traces.size()==0) {
                Traces newTrace = new Traces();
                newTrace.setAcceptStation("感谢您在管车侠购物，欢迎您再次光临");
                newTrace.setAcceptTime(detailEntity.getEvaluateTime());
                traces.add(newTrace);
            }else {

                if(!traces.get(traces.size()-1).getAcceptStation().equals("感谢您在管车侠购物，欢迎您再次光临")){
                    Traces newTrace = new OrderDetailEntity.Traces();
                    newTrace.setAcceptStation("感谢您在管车侠购物，欢迎您再次光临");
                    newTrace.setAcceptTime(detailEntity.getEvaluateTime());
                    traces.add(newTrace);
                }
            }
        }
        Intent intent = new Intent(mContext, OrderLogisticsActivity.class);
        intent.putExtra("tracks", traces);
        intent.putExtra("orderId", detailEntity.getOrderSn());
        intent.putExtra("logisticsCompany", detailEntity.getLogisticName());
        intent.putExtra("date", detailEntity.getLogisticsTime());
        intent.putExtra("LogisticsNum", detailEntity.getLogisticNum());
        mContext.startActivity(intent);
    }

    /**
     * 跳节点
     */
    public void goOrderTrack() {

        // Builds a timeline of order steps for the track screen. VIP-opening categories 2 and 8,
        // or no loaded data, do nothing.
        if (detailEntity == null || "2".equals(detailEntity.getOrderCatagory()) || "8".equals(detailEntity.getOrderCatagory())) {
            return;
        }
        String orderState = detailEntity.getOrderState();
        ArrayList<OrderTrack> tracks = new ArrayList<>();
        switch (orderState) {
            // State 1 and any state not listed produce an empty timeline, which is still opened.
            case "1": //已退款
                break;
            case "2"://已过期
                tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                // The paid step is added only when payMoney is non-empty. The expiry step takes
                // its time from getTime().
                if (!TextUtils.isEmpty(detailEntity.getPayMoney())) {
                    tracks.add(new OrderTrack("付款成功，到店后出示消费码即可享受服务", detailEntity.getPayTime()));
                }
                if (!TextUtils.isEmpty(detailEntity.getTime())) {
                    tracks.add(new OrderTrack("未在有效期内使用，此订单已失效", detailEntity.getTime()));
                }
                break;
            case "3"://待付款
            case "13":
                tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                break;
            case "4"://待预约
                tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                tracks.add(new OrderTrack("付款成功，到店后出示消费码即可享受服务", detailEntity.getPayTime()));
                break;
            case "5"://待服务
                tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                tracks.add(new OrderTrack("付款成功，到店后出示消费码即可享受服务", detailEntity.getPayTime()));
                break;
            case "6"://待发货
                tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                tracks.add(new OrderTrack("付款成功，请等待发货", detailEntity.getPayTime()));
                break;
            case "7"://待收货
                tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                tracks.add(new OrderTrack("付款成功，请等待发货", detailEntity.getPayTime()));
                tracks.add(new OrderTrack("您的订单已发货", detailEntity.getLogisticsTime()));
                break;
            case "8"://待评价
                if ("0".equals(detailEntity.getOrderCatagory())) {
                    tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                    tracks.add(new OrderTrack("付款成功，到店后出示消费码即可享受服务", detailEntity.getPayTime()));
                    tracks.add(new OrderTrack("已到店消费，等待评价", detailEntity.getTime()));
                } else if ("1".equals(detailEntity.getOrderCatagory())) {
                    String reciveTime = "";
                    // For delivered goods, the receipt time is the acceptTime of the last
                    // logistics trace, or an empty string when there are no traces.
                    ArrayList<Traces> arrayList = detailEntity.getTraces();
                    if (arrayList != null && arrayList.size() != 0) {
                        reciveTime = arrayList.get(arrayList.size() - 1).getAcceptTime();
                    }
                    tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                    tracks.add(new OrderTrack("付款成功，请等待发货", detailEntity.getPayTime()));
                    tracks.add(new OrderTrack("您的订单已发货", detailEntity.getLogisticsTime()));
                    tracks.add(new OrderTrack("您的订单已收货，等待评价", reciveTime));
                }
                break;
            case "9"://已评价
                if ("0".equals(detailEntity.getOrderCatagory())) {
                    tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                    tracks.add(new OrderTrack("付款成功，到店后出示消费码即可享受服务", detailEntity.getPayTime()));
                    tracks.add(new OrderTrack("已到店消费，等待评价", detailEntity.getTime()));
                    tracks.add(new OrderTrack("您的订单已完成，感谢您选择管车侠，欢迎再次光临", detailEntity.getEvaluateTime()));
                } else if ("1".equals(detailEntity.getOrderCatagory())) {
                    String reciveTime = "";
                    ArrayList<Traces> arrayList = detailEntity.getTraces();
                    if (arrayList != null && arrayList.size() != 0) {
                        reciveTime = arrayList.get(arrayList.size() - 1).getAcceptTime();
                    }
                    tracks.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                    tracks.add(new OrderTrack("付款成功，请等待发货", detailEntity.getPayTime()));
                    tracks.add(new OrderTrack("您的订单已发货", detailEntity.getLogisticsTime()));
                    tracks.add(new OrderTrack("您的订单已收货，等待评价", reciveTime));
                    tracks.add(new OrderTrack("您的订单已完成，感谢您选择管车侠，欢迎再次光临", detailEntity.getEvaluateTime()));
                }
                break;
        }
        //翻转一下顺序
        Collections.reverse(tracks);
        // The steps are added oldest first and then reversed, so the screen gets the newest first.
        // For example, state 7 becomes shipped, paid, created.
        Intent intent = new Intent(mContext, OrderTrackActivity.class);
        intent.putExtra("orderId", detailEntity.getOrderSn());
        intent.putExtra("tracks", tracks);
        mContext.startActivity(intent);
    }

    /**
     * 打电话
     */
    public void dialShopPhone() {
        // Needs loaded data and a non-empty store phone number. The second event adds the readable
        // state name before the dialer opens.
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10259");
        if (detailEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(detailEntity.getStoreTel())) {
            getView().toast("商家店铺电话为空");
            return;
        }
        if (detailEntity != null) {
            String eventName = getOrderStateName(detailEntity.getOrderState());
            HashMap<String, String> params = new HashMap<>();
            params.put("eventName", "10259");
            if(!TextUtils.isEmpty(eventName)){
                params.put("status",eventName);
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,params);
        }
        NavigationUtil.toCallPhone(mContext, detailEntity.getStoreTel());
    }

    /**
     * 显示时间选择器
     */
    public void showTimePicker() {
        // Offers the months in which a booking can be made. Refunded and refunding orders are
        // refused with a toast.
        if (detailEntity == null) {
            return;
        }
        if ("1".equals(detailEntity.getOrderState())) {
            MyToast.show("订单已退款，无法预约");
            return;
        } else if ("11".equals(detailEntity.getOrderState())) {
            MyToast.show("订单退款中，无法预约");
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("eventName","10262");
        map.put("goodsName",detailEntity.getGoodsCommonName());
        map.put("shopName",detailEntity.getStoreName());
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,map);
        // validDate is parsed as yyyy-MM-dd, which gives midnight of that day.
        String validTime = detailEntity.getValidDate();

        if (!TextUtils.isEmpty(validTime)) {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
            int num = 0;
            try {
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(myFmt.parse(validTime));
                Calendar startDate = Calendar.getInstance();
                // Moves startDate back to midnight today. An order valid until today therefore
                // does not count as before startDate and stays bookable.
                startDate.set(Calendar.SECOND, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MILLISECOND, 0);
                int year1 = startDate.get(Calendar.YEAR);
                int month1 = startDate.get(Calendar.MONTH);
                int year2 = endDate.get(Calendar.YEAR);
                int month2 = endDate.get(Calendar.MONTH);
                // Counts whole calendar months from now to the validity month. For example, from
                // November to January of the next year gives (1) × 12 + (0 − 10) = 2.
                num = (year2 - year1) * 12 + (month2 - month1);
                // In the same month the count is 1 unless the date has already passed, and then it
                // stays 0. A negative count becomes 0. A positive count gets one added so the end
                // month is included, so 2 becomes 3.
                if (num == 0) {
                    boolean isNextMonth = endDate.before(startDate);
                    if (!isNextMonth) {
                        num = 1;
                    }
                } else if (num < 0) {
                    num = 0;
                } else {//大于0
                    num += 1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                getView().toast("商品使用有效期异常");
                return;
            }
            if (num > 3) {//可预约时间不能超过3个月
                num = 3;
            }
            // Zero months means the order has expired, so no picker is shown.
            if (num <= 0) {
                getView().toast("该订单已经超过有效期");
                return;
            }
            // Labels start at the current month and count forward. For example, with the current
            // month November and num 3, the labels are 11月, 12月, 1月.
            String[] arrays = new String[num];
            Calendar cal = Calendar.getInstance();
            int currentMonth = cal.get(Calendar.MONTH) + 1;
            for (int i = 0; i < arrays.length; i++) {
                int monthTemp = currentMonth + i;
                // num is at most 3, so monthTemp is at most 14 and one subtraction of 12 is
                // enough.
                if (monthTemp > 12) {
                    monthTemp -= 12;
                }
                arrays[i] = monthTemp + "月";
            }
            getView().showTimePicker(arrays);
        } else {//不存在有效期的商品
            // Goods with no validDate always get the current month and the next two.
            String[] arrays = new String[3];
            Calendar cal = Calendar.getInstance();
            int currentMonth = cal.get(Calendar.MONTH) + 1;
            for (int i = 0; i < arrays.length; i++) {
                int monthTemp = currentMonth + i;
                if (monthTemp > 12) {
                    monthTemp -= 12;
                }
                arrays[i] = monthTemp + "月";
            }
            getView().showTimePicker(arrays);
        }
    }

    /**
     * 跳转车检完成页面
     */
    public void goCarCheckCompleteActivity() {
        // Passes the car number, both licence images and the order number. It starts for a result
        // with Constants.RequestCarCheck.
        if (detailEntity == null) {
            return;
        }
        Intent intent = new Intent(mContext, YearCheckCompleteActivity.class);
        intent.putExtra("specialCarnum", detailEntity.getSpecialCarnum());
        intent.putExtra("licenseFront", detailEntity.getLicenseFront());
        intent.putExtra("licenseReverse", detailEntity.getLicenseReverse());
        intent.putExtra("orderSn", detailEntity.getOrderSn());
        mContext.startActivityForResult(intent, Constants.RequestCarCheck);
    }

    /**
     * 跳转店铺详情
     */
    public void goShopDetail() {
        if (detailEntity == null) {
            return;
        }
        // The four trailing arguments are passed as empty strings.
        JumpToPageH5.jump2StoreDetail(mContext, detailEntity.getStoreId(), detailEntity.getStoreName(),
                detailEntity.getStoreImage(), detailEntity.getStoreAddress(), "", "",
                "", "");
    }

    /**
     * 跳转商品详情
     */
    public void goGoodsDetail() {
        if(detailEntity==null){
            return;
        }
        // Category 8 orders do not open the goods page.
        if (!"8".equals(detailEntity.getOrderCatagory())) {
            JumpToPageH5.jump2GoodsDetail(mContext, detailEntity.getGoodsCommonId(), detailEntity.getGoodsId(), detailEntity.getGoodsCommonName(), detailEntity.getGoodsPrice(),
                    detailEntity.getGoodsVipPrice(), detailEntity.getGoodsImage(), detailEntity.getStoreName(), detailEntity.getStoreId(), detailEntity.getBusiTypeCode(), "shop");
        }
    }

    /**
     * 联系管家
     */
    public void consultHouseKeeper() {
        // Without loaded data only the analytics event is skipped; the steward contact still
        // opens.
        if (detailEntity != null) {
            String eventName = getOrderStateName(detailEntity.getOrderState());
            HashMap<String, String> params = new HashMap<>();
            params.put("eventName", "10258");
            if(!TextUtils.isEmpty(eventName)){
                params.put("status",eventName);
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,params);
        }
        NavigationUtil.toConsultWithSteward(mContext);
    }

    /**
     * Gives the readable name of a state code for analytics. State 1 and any code not listed give
     * an empty string, and callers then leave out the status key.
     */
    private String getOrderStateName(String status) {
        String name = "";
        switch (status) {
            case "1"://已退款
                break;
            case "2":
                name = "已过期";
                break;
            case "3":
                name = "待付款";
                break;
            case "4":
                name = "待预约";
                break;
            case "5":
                name = "待服务";
                break;
            case "6":
                name = "待发货";
                break;
            case "7":
                name = "待收货";
                break;
            case "8":
                name = "待评价";
                break;
            case "9":
                name = "已评价";
                break;
        }
        return name;
    }
}
