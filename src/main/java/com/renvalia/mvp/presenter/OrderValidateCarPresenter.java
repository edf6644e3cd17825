/*
 * Loads one car-pickup service order by its id and renders it on an OrderValidateCarView.
 * getIntent stores the id and calls getOrderDetail, whose success callback caches the entity in
 * detailEntity, starts a second request for state timestamps, and builds the status header,
 * buttons and price breakdown. The view reports button presses back through onOrderBtnSubmit by
 * their label text, which dispatches to pay, comment, cancel, refund-cancel, consult and call
 * actions. Each successful server change sets result 200 on the activity and then either reloads
 * the detail or finishes the screen. Most actions read detailEntity, so they either return early
 * or depend on the first load having finished.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.OrderValidateCarView;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.entity.OrderDetailGoodsItem;
import com.renvalia.shop.entity.OrderTrack;
import com.renvalia.shop.entity.OrderValidateTimeEntity;
import com.renvalia.shop.ui.LookPingJiaActivity;
import com.renvalia.shop.ui.OrderCommentActivity;
import com.renvalia.shop.ui.OrderLogisticsActivity;
import com.renvalia.shop.ui.OrderTrackActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter that holds per-screen order state between the asynchronous loads and the later button
 * actions; mContext and mvpView come from BasePresenter.
 */
public class OrderValidateCarPresenter extends BasePresenter<OrderValidateCarView> {

    /**
     * Order id read from the launching intent; getOrderDetail stops with a toast while it is
     * empty.
     */
    private String orderId;
    private String memberId;
    /**
     * Last successfully loaded order; null until the first detail request succeeds, and replaced
     * on each reload.
     */
    private OrderDetailEntity detailEntity;

    /**
     * Filled by getOrderValidateTimes from history entries with order state "1", "3" and "4";
     * goOrderTrack uses them as the times of later track steps, and they stay null until that
     * request returns.
     */
    private String receiveTime; // 接单时间
    private String fetchTime; // 取车时间
    private String serviceCompleteTime; // 服务完成时间

    /**
     * Arrow style passed as the last argument of each OrderDetailGoodsItem: the price rows use
     * NO_ARROW and the discount rows use WHITE_ARROW.
     */
    private final int NO_ARROW = 0;
    private final int WHITE_ARROW = 1;
    private final int GREY_ARROW = 2;

    /**
     * Store id copied from each loaded order.
     */
    private String storeId;

    public OrderValidateCarPresenter(Activity mContext, OrderValidateCarView view) {
        super(mContext, view);
    }

    /**
     * Requests the order detail, sending the member id, the order id and, when both are stored,
     * the saved latitude and longitude. With isFirst true the view is reset before the request.
     * Otherwise the reset waits for the success callback, so a reload keeps the old content on
     * screen until new data arrives or an error toast appears.
     */
    public void getOrderDetail(boolean isFirst) {
        if (isFirst) {
            mvpView.initDefaultDetail();
        }
        // An empty id stops here after a toast, but only after the first-load reset above, so the
        // screen is left showing its defaults.
        if (TextUtils.isEmpty(orderId)) {
            mvpView.toast("订单号异常");
            return;
        }
        String url = C.getOrderDetail;
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", getMemberId());
        map.put("orderId", orderId);
        String lon = MySharedData.sharedata_ReadString(mContext, "lon_");
        String lat = MySharedData.sharedata_ReadString(mContext, "lat_");
        // Coordinates are sent only as a pair, and the "lon_" value goes out as the "lng"
        // parameter.
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            map.put("lat", lat);
            map.put("lng", lon);
        }
        // The response is parsed as LzyResponse<OrderDetailEntity>; a failure only shows the error
        // message as a toast.
        MyHttpRequest.getDefault()
                .getRequest(new TypeToken<LzyResponse<OrderDetailEntity>>() {
                }.getType(), mContext, url, map, true, new ObserverCallback<OrderDetailEntity>() {
                    @Override
                    public void onSuccess(OrderDetailEntity o) {
                        if (!isFirst) {
                            mvpView.initDefaultDetail();
                        }
                        // detailEntity must be set before setOrderDetail runs, because its status
                        // overload reads the social order state from the field rather than from
                        // its argument. The timestamp request is asynchronous, so its values may
                        // arrive after the screen is drawn.
                        detailEntity = o;
                        getOrderValidateTimes();
                        storeId=o.getStoreId();
                        setOrderDetail(detailEntity);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        mvpView.toast(errorMsg);
                    }
                });
    }

    /**
     * Fetches the order's state history by order number and keeps the creation date for states
     * "1", "3" and "4". It needs detailEntity loaded. When several entries share a state the last
     * one wins, and a null list leaves the earlier values unchanged.
     */
    public void getOrderValidateTimes() {
        String url = C.getOrderValidateTimes + detailEntity.getOrderSn();

        MyHttpRequest.getDefault()
                .getRequest(new TypeToken<LzyResponse<List<OrderValidateTimeEntity>>>() {
                }.getType(), mContext, url, null, false, new ObserverCallback<List<OrderValidateTimeEntity>>() {
                    @Override
                    public void onSuccess(List<OrderValidateTimeEntity> list) {
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getOrderState().equals("1")) {
                                    receiveTime = list.get(i).getCreateDate();
                                }
                                if (list.get(i).getOrderState().equals("3")) {
                                    fetchTime = list.get(i).getCreateDate();
                                }
                                if (list.get(i).getOrderState().equals("4")) {
                                    serviceCompleteTime = list.get(i).getCreateDate();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    /**
     * Builds the price breakdown rows, the coin notice, the total and the refund controls from one
     * order. It first sets the status header and buttons through the two-argument overload, then
     * derives the amounts with BigDecimal, rounded half-up to two places.
     */
    private void setOrderDetail(OrderDetailEntity orderDetailEntity) {
        if (orderDetailEntity == null) {
            return;
        }
        String state = orderDetailEntity.getOrderState();
        setOrderDetail(state, orderDetailEntity);
        double goodsMoney;

        BigDecimal memberGoodsRate = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsVipPrice())); //vip 价格
        BigDecimal GoodsRate = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsPrice())); // 商品单价
        BigDecimal GoodsNum = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsNum()));  // 商品数量
        // The VIP discount is unit price times quantity minus the VIP price. Price 100, quantity 2
        // and VIP price 180 give 200 - 180 = 20.00, which becomes the "VIP折扣" row only when no
        // seckill or activity row takes priority.
        goodsMoney = GoodsRate.multiply(GoodsNum).subtract(memberGoodsRate).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();

        double activityMoney = 0;
        // The activity saving applies only to goods type "14" with a special price: price 100,
        // quantity 2 and special price 150 give 50.00.
        if (!Tools.isNull(orderDetailEntity.getSpecialPrice()) && "14".equals(orderDetailEntity.getGoodsType())) {
            BigDecimal activityPriceDecimal = new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getSpecialPrice()));
            activityMoney = GoodsRate.multiply(GoodsNum).subtract(activityPriceDecimal)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        String subGoodsAmount = GoodsRate.multiply(GoodsNum)
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString(); // 商品金额

        BigDecimal subTotalMoney = GoodsRate.multiply(GoodsNum);
        // The total is the goods amount plus freight, so 200 plus freight 10 gives "210.00".
        String subTotal = subTotalMoney.add(new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsFreight())))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString(); // 总计金额

        ArrayList<OrderDetailGoodsItem> entities = new ArrayList<>();
        getView().setPublicOrderDetail(orderDetailEntity, orderDetailEntity.getGoodsPrice());
        entities.add(new OrderDetailGoodsItem("商品金额", "¥" + subGoodsAmount, false, NO_ARROW));
        // For a total order a "开通会员" row is added and the total is recomputed with the VIP fee:
        // 200 + 10 + 30 gives "240.00".
        if ("true".equals(orderDetailEntity.getIsTotalOrder())) {
            entities.add(new OrderDetailGoodsItem("开通会员", "¥" + orderDetailEntity.getVipMoney(), false, NO_ARROW));
            subTotal = subTotalMoney.add(new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getGoodsFreight())))
                    .add(new BigDecimal(ParseUtil.parseDouble(orderDetailEntity.getVipMoney())))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        entities.add(new OrderDetailGoodsItem("订单总价", "¥" + subTotal, true, NO_ARROW));

        // The coupon row sums the goods and VIP discount amounts, skipping either one when it
        // rounds to zero; 5 + 3 gives one row carrying "8.00" through subZeroAndDot. Both strings
        // go straight into new BigDecimal, so when non-empty they must be numeric text.
        BigDecimal renvaliaAmount = new BigDecimal(0);
        if (!TextUtils.isEmpty(orderDetailEntity.getGoodsDiscountAmount())) {
            BigDecimal goodsDiscount = new BigDecimal(orderDetailEntity.getGoodsDiscountAmount());
            if (goodsDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() != 0) {
                renvaliaAmount = renvaliaAmount.add(goodsDiscount);
            }
        }
        if (!TextUtils.isEmpty(orderDetailEntity.getVipDiscountAmount())) {
            BigDecimal vipDiscount = new BigDecimal(orderDetailEntity.getVipDiscountAmount());
            if (vipDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() != 0) {
                renvaliaAmount = renvaliaAmount.add(vipDiscount);
            }
        }
        if (renvaliaAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() != 0) {
            entities.add(new OrderDetailGoodsItem("优惠券", "- ¥" + ClearMoreZeroUtil.subZeroAndDot(renvaliaAmount.setScale(2,
                    BigDecimal.ROUND_HALF_UP).toString()), false, WHITE_ARROW));
        }
        // At most one of the seckill, activity and VIP discount rows is shown, in that priority.
        // The seckill saving is the goods price minus the seckill amount, so 99 - 79 gives 20.
        double seckillAmount = ParseUtil.parseDouble(orderDetailEntity.getSeckillAmount());
        if (seckillAmount != 0) {
            BigDecimal buyPrice = new BigDecimal(orderDetailEntity.getSeckillAmount());
            BigDecimal marketPrice = new BigDecimal(orderDetailEntity.getGoodsPrice()).subtract(buyPrice);
            entities.add(new OrderDetailGoodsItem("秒杀", "- ¥" + ClearMoreZeroUtil.subZeroAndDot(marketPrice.setScale(2,
                    BigDecimal.ROUND_HALF_UP).toString()), false, WHITE_ARROW));
        } else if (activityMoney > 0 && "14".equals(orderDetailEntity.getGoodsType())) {
            entities.add(new OrderDetailGoodsItem("活动优惠", "- ¥" + ClearMoreZeroUtil.subZeroAndDot(activityMoney +
                    ""), false, WHITE_ARROW));
        } else if (goodsMoney > 0) { // 购买商品
            entities.add(new OrderDetailGoodsItem("VIP折扣", "- ¥" + ClearMoreZeroUtil.subZeroAndDot(goodsMoney +
                    ""), false, WHITE_ARROW));
        }

        // The coin rows and the coin notice are skipped for business type code "5031".
        if (!"5031".equals(orderDetailEntity.getBusiTypeCode())) {
            // 积分抵扣
            if (!TextUtils.isEmpty(orderDetailEntity.getCoinUseCount()) && !"0".equals(orderDetailEntity.getCoinUseCount()) && !"0.0".equals
                    (orderDetailEntity.getCoinUseCount()) && !"0.00".equals(orderDetailEntity.getCoinUseCount())) {
                BigDecimal coinUseCount = new BigDecimal(orderDetailEntity.getCoinUseCount());
                BigDecimal coin100;
                coin100 = coinUseCount.divide(new BigDecimal(100));
                entities.add(new OrderDetailGoodsItem("积分抵扣", "- ¥" + ClearMoreZeroUtil.subZeroAndDot(coin100.setScale(2,
                        BigDecimal.ROUND_HALF_UP).toString()), false, WHITE_ARROW));
            }

            // Earned coins are the coin multiple times the pay money, truncated by intValue, so 2
            // × 49.9 = 99.8 gives 99. Social states "0" to "3" show the coins as pending and "4"
            // and "5" as granted; any other state, or a zero result, shows nothing.
            if (!TextUtils.isEmpty(orderDetailEntity.getCoinMultiple()) && !TextUtils.isEmpty(orderDetailEntity.getPayMoney())) {
                BigDecimal coinMultiple = new BigDecimal(orderDetailEntity.getCoinMultiple());
                int coinNumber = coinMultiple.multiply(new BigDecimal(orderDetailEntity.getPayMoney())).intValue();
                String orderStage = orderDetailEntity.getSocialOrderState();
                if (coinNumber != 0) {
                    if (orderStage.equals("0") || orderStage.equals("1") || orderStage.equals("2") || orderStage.equals("3")) {
                        String status = "此单可获得" + coinNumber + "积分，服务完成后自动到账";
                        getView().setRenvaliaCoin("等待发放", status);
                    } else if (orderStage.equals("4") || orderStage.equals("5")) {
                        String status = "此单已获得" + coinNumber + "积分，可在个人账户中查看。";
                        getView().setRenvaliaCoin("", status);
                    }
                }
            }
        }


        // The list always holds at least the goods amount and total rows, so the last index is
        // valid. When discount rows follow the total, the last row gets the divider line.
        OrderDetailGoodsItem lastEntity = entities.get(entities.size() - 1);
        if (!lastEntity.getTitle().equals("订单总价")) {
            entities.get(entities.size() - 1).setShowLine(true);
        }
        getView().setGoodsInfos(entities);

        // The displayed total is the order total for a total order and the pay money otherwise.
        if ("true".equals(orderDetailEntity.getIsTotalOrder())) {
            getView().setOrderTotalMoney(Tools.getTwoDecimal(orderDetailEntity.getTotalMoney()));
        } else {
            getView().setOrderTotalMoney(Tools.getTwoDecimal(orderDetailEntity.getPayMoney()));
        }

        // A non-empty failure reason replaces the refund button logic with a rejected-refund
        // notice. Otherwise, for states "4" to "7", a zero amount or an order source of "-8" or
        // "-13" hides the refund button, social state "0" shows it, and every other case makes no
        // call.
        String refuseReason = orderDetailEntity.getFailReason();
        if (TextUtils.isEmpty(refuseReason)) {
            if ((state.equals("4") || state.equals("5") || state.equals("6") || state.equals("7"))) {
                //判断是否有退款按钮，当退款金额为0时不显示退款按钮
                String payMoney = "";
                if ("true".equals(orderDetailEntity.getIsTotalOrder())) {
                    payMoney = orderDetailEntity.getTotalMoney();
                } else {
                    payMoney = orderDetailEntity.getPayMoney();
                }
                if ("0".equals(payMoney) || "0.00".equals(payMoney) || "0.0".equals(payMoney)) {
                    getView().hiddenRefundBtn();
                } else if ("-8".equals(orderDetailEntity.getOrderFrom()) || "-13".equals(orderDetailEntity.getOrderFrom())) {
                    getView().hiddenRefundBtn();
                } else if ("0".equals(orderDetailEntity.getSocialOrderState())) {
                    getView().showRefundBtn();
                }
            }
        } else {
            getView().setRefundView("退款审核未通过", refuseReason, 0);
        }
    }

    // 设置订单状态
    private void setOrderDetail(String state, OrderDetailEntity orderDetailEntity) {
        boolean isOriginStatusWithoutRefund = false;
        String validityPeriod = "";

        //优化有效期显示
        if (!TextUtils.isEmpty(orderDetailEntity.getValidTime())) {
            validityPeriod = "有效期：" + orderDetailEntity.getValidTime();
        } else if (!TextUtils.isEmpty(orderDetailEntity.getValidDate())) {
            validityPeriod = "有效期至" + orderDetailEntity.getValidDate();
        } else if (!TextUtils.isEmpty(orderDetailEntity.getValidStartTime()) &&
                !TextUtils.isEmpty(orderDetailEntity.getValidEndTime())) {
            validityPeriod = "有效期：" + Tools.stampToDay(orderDetailEntity.getValidStartTime()) + "-" + Tools.stampToDay(orderDetailEntity.getValidEndTime());
        }

        switch (state) {
            case "0": // 已完成
                getView().setOrderDetailTitle("订单已完成", validityPeriod, R.mipmap.ic_order_ok, R.drawable.shape_order_detail_state_yellow, 0);
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                break;
            case "1": // 已退款
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("已退款", "",
                        -1, R.drawable.shape_order_detail_state_yellow, 0);
                getView().setRefundView("已办理退款 ¥" + ClearMoreZeroUtil.subZeroAndDot(orderDetailEntity.getRefundMoney()),
                        "退款将按原支付路径返回，预计需1-3个工作日，请注意查收。", 1);
                isOriginStatusWithoutRefund = true;
                break;
            case "3": // 待支付
                getView().setPayState("未支付");
                // A pending payment shows the auto-close countdown built by getCloseOrderTime.
                getView().setOrderDetailTitle("等待您付款", getCloseOrderTime(orderDetailEntity.getAddTime()), R.mipmap.ic_order_un_pay,
                        R.drawable.shape_order_detail_state_yellow, 1);
                getView().setOrderDetailBtnRight("立即付款", R.color.white, R.drawable.shape_fa4f34_15);
                getView().setOrderDetailBtnLeft("取消订单", R.color.tv_color_26, R.drawable.shape_white_26_16, 0);
                isOriginStatusWithoutRefund = true;
                break;
            case "2":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "13":
                getView().setOrderDetailTitle("订单状态", "", R.mipmap.ic_order_ok, R
                        .drawable.shape_order_detail_state_yellow, 0);
                break;
            case "11": // 退款中
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("退款中", "", -1, R.drawable.shape_order_detail_state_yellow, 0);
                getView().setRefundView("退款审核中: " + orderDetailEntity.getApplyReason(), "提交退款申请后工作人员可能会与您联系，请保持电话畅通。", -1);
                getView().setOrderDetailBtnRight("取消退款", R.color.white, R.drawable.shape_order_submit);
                isOriginStatusWithoutRefund = true;
                break;
        }

        if (isOriginStatusWithoutRefund) {
            return;
        }
        // Reads the field, not the argument; both hold the same object when this is called from
        // getOrderDetail. Social states outside "0" to "5" leave whatever the first switch set.
        switch (detailEntity.getSocialOrderState()) {
            case "0": // 待接单
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("等待接单", "正在为您分配管车侠", R.drawable.ic_order_validatecar_wait_receive,
                        R.drawable.shape_order_detail_state_yellow, 1);
                getView().setOrderDetailBtnRight("咨询管家", R.color.white, R.drawable.shape_order_submit);
                break;
            case "1": // 管车侠取车中
            case "2":
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("管车侠取车中", "管车侠将在预约时间到达取车点",
                        R.drawable.ic_order_validatecar_wait_service, R.drawable.shape_order_detail_state_yellow, 1);
                getView().setOrderDetailBtnRight("联系管车侠", R.color.white, R.drawable.shape_order_submit);
                getView().setOrderDetailBtnLeft("咨询管家", R.color.tv_color_26, R.drawable.shape_white_26_16, 1);
                break;
            case "3": // 服务进行中
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("服务进行中", "您的车辆已送往商家进行服务，请耐心等待", R.mipmap.ic_order_wait_service,
                        R.drawable.shape_order_detail_state_yellow, 1);
                getView().setOrderDetailBtnRight("联系管车侠", R.color.white, R.drawable.shape_order_submit);
                getView().setOrderDetailBtnLeft("咨询管家", R.color.tv_color_26, R.drawable.shape_white_26_16, 1);
                break;
            case "4": // 等待评价
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("等待评价", "订单已完成，请对本次服务进行评价", R.mipmap.ic_order_wait_comment,
                        R.drawable.shape_order_detail_state_yellow, 1);
                getView().setOrderDetailBtnRight("立即评价", R.color.white, R.drawable.shape_order_submit);
                getView().setOrderDetailBtnLeft("咨询管家", R.color.tv_color_26, R.drawable.shape_white_26_16, 1);
                break;
            case "5": // 订单已完成
                getView().setPayState(getPayStyle(orderDetailEntity.getPaymentCode()));
                getView().setOrderDetailTitle("订单已完成", "感谢您的体验", R.mipmap.ic_order_ok,
                        R.drawable.shape_order_detail_state_yellow, 1);
                getView().setOrderDetailBtnRight("查看评价", R.color.white, R.drawable.shape_order_submit);
                getView().setOrderDetailBtnLeft("咨询管家", R.color.tv_color_26, R.drawable.shape_white_26_16, 1);
                break;
        }
    }

    /**
     * Adds 30 minutes to the order's add time, parsed as yyyy-MM-dd HH:mm:ss, and asks
     * Tools.getDatePoor for the span between that deadline and now; an order added at 10:00 has a
     * 10:30 deadline. A non-empty result gets the auto-close suffix, and a parse failure returns
     * an empty string.
     */
    private String getCloseOrderTime(String addTime) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar instance = Calendar.getInstance();
            instance.setTime(format.parse(addTime));
            instance.add(Calendar.MINUTE, 30);
            result = Tools.getDatePoor(instance.getTime(), Calendar.getInstance().getTime());
            if (!TextUtils.isEmpty(result)) {
                result += "自动关闭订单";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Dispatches on the button label text, so each case must match exactly the strings passed to
     * setOrderDetailBtnRight and setOrderDetailBtnLeft. Unknown labels, and any press before an
     * order is loaded, do nothing.
     */
    public void onOrderBtnSubmit(String btn) {
        if (detailEntity == null) {
            return;
        }
        switch (btn) {
            case "立即付款":
                goPay();
                break;
            case "立即评价":
                goComment(); // 跳转评论页面
                break;
            case "查看评价":
                lookComment(); // 查看评论
                break;
            case "取消订单":
                cancelOrder();
                break;
            case "取消退款":
                cancelRefundOrder();
                break;
            case "咨询管家":
                // The chat opens only once the login check reports a logged-in user.
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        NavigationUtil.jump2Chat(mContext);
                    }
                });
                break;
            case "联系管车侠":
                // 拨打电话
                dialShopPhone(detailEntity.getSocialAgentMobile());
                break;
        }
    }

    /**
     * Posts the refund cancellation. On success it sets result 200 so the caller can refresh, then
     * reloads this screen without the first-load reset.
     */
    private void cancelRefundOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", getMemberId());
        map.put("orderId", orderId);
        String url = C.cancleRefundOrder;

        MyHttpRequest.getDefault()
                .postRequest(new TypeToken<LzyResponse>() {
                }.getType(), mContext, url, map, true, new ObserverCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        getView().toast("取消成功");
                        mContext.setResult(200);
                        refreshOrderDetail();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().toast("取消失败,请重试");
                    }
                });
    }

    /**
     * Records analytics event "10261", then opens the web pay page for result with
     * Constants.Request_Pay. The order number, pay money, business type codes and goods name
     * travel as query parameters in the URL.
     */
    private void goPay() {

        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "10261");
        map.put("goodsName", detailEntity.getGoodsCommonName());
        map.put("shopName", detailEntity.getStoreName());
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);

        String shopPayUrl = C.orderPayWeb + "?orderSn=" + detailEntity.getOrderSn() + "&payMoney=" + detailEntity.getPayMoney()+"&busiType=" + detailEntity
                .getBusiTypeCode()+"&busiTypeC=" + detailEntity.getBusiType()  + "&goodsName=" + detailEntity.getBusiTypeGoodsName();

        Intent intent = new Intent(mContext, WebCommonActivity.class);
        intent.putExtra("url", shopPayUrl);
        mContext.startActivityForResult(intent, Constants.Request_Pay);
    }

    /**
     * 跳转评论页面
     */
    private void goComment() {
        // Copies the field into a local so the checks and all the extras use one snapshot. An
        // order without a goods id opens nothing, and the comment page is started with request
        // code 188.
        OrderDetailEntity detailEntity = this.detailEntity;
        if (detailEntity == null) {
            return;
        }
        if (Tools.isNull(detailEntity.getGoodsId())) {
            return;
        }
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10264");

        Intent intent = new Intent(mContext, OrderCommentActivity.class);
        intent.putExtra("orderSn", detailEntity.getOrderSn());
        intent.putExtra("goodsImage", detailEntity.getGoodsImage());
        intent.putExtra("goodsCommonName", detailEntity.getGoodsCommonName());
        intent.putExtra("storeName", detailEntity.getStoreName());
        intent.putExtra("goodsId", detailEntity.getGoodsId());
        intent.putExtra("storeImage", detailEntity.getStoreImage());
        intent.putExtra("evaluateCoin", detailEntity.getEvaluateCoin());
        mContext.startActivityForResult(intent, 188);
    }

    /**
     * 查看评论
     */
    private void lookComment() {
        // Has no null check of its own; onOrderBtnSubmit returns before calling it when no order
        // is loaded.
        Intent intent = new Intent(mContext, LookPingJiaActivity.class);
        intent.putExtra("goodsCommonId", detailEntity.getGoodsCommonId());
        intent.putExtra("storeId", detailEntity.getStoreId());
        mContext.startActivity(intent);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Records event "10260" and posts the cancel by order number. On success it sets result
        // 200 and closes the screen rather than reloading.
        if (detailEntity == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "10260");
        map.put("goodsName", detailEntity.getGoodsCommonName());
        map.put("shopName", detailEntity.getStoreName());
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);

        String url = C.cancleOrder + detailEntity.getOrderSn();
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
        }.getType(), mContext, url, null, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().toast("取消订单成功");
                mContext.setResult(200);
                mContext.finish();
            }

            @Override
            public void onError(String errorMsg) {
                getView().toast("取消订单失败");
            }
        });
    }

    /**
     * Records event "10337" with the reason, then posts a refund application for orderId with the
     * order source fixed to "0"; success sets result 200 and reloads.
     */
    public void refundOrder(String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "10337");
        map.put("cause", reason);

        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);

        // 获取参数
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("memberId", getMemberId());
        paramsMap.put("orderId", orderId);
        paramsMap.put("applyReason", reason);
        paramsMap.put("orderFrom", "0");

        String url = C.applyRefundOrder;
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
                }.getType(), mContext, url, paramsMap, true,
                new ObserverCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        getView().toast("申请退款成功");
                        mContext.setResult(200);
                        refreshOrderDetail();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().toast("申请退款失败,请重试");
                    }
                });
    }

    /**
     * Posts state "3" for this order number. It reads detailEntity without a check, so callers
     * must wait for the first load. Success sets result 200 and reloads.
     */
    public void sureFetchCar() {
        String url = C.updateOrderStatus + detailEntity.getOrderSn();
        Map<String, String> params = new HashMap<>();
        params.put("state", "3");

        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
                }.getType(), mContext, url, params, true,
                new ObserverCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        getView().toast("取车成功");
                        mContext.setResult(200);
                        refreshOrderDetail();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().toast("确认取车失败,请重试");
                    }
                });
    }

    /**
     * Entry point: stores the order id when an intent is given and always starts the first load,
     * so a missing id ends in the empty-id toast.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
        getOrderDetail(true);
    }

    /**
     * Reads the member id from shared data key "cardid" and caches it once it is non-empty; an
     * empty value is read again on the next call.
     */
    private String getMemberId() {
        if (TextUtils.isEmpty(memberId)) {
            memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        }
        return memberId;
    }

    /**
     * Maps a payment code to its display label; null or any unlisted code gives "未支付".
     */
    private String getPayStyle(String style) {
        String result;
        if ("wxpay".equals(style)) {
            result = "微信支付";
        } else if ("alipay".equals(style)) {
            result = "支付宝支付";
        } else if ("ccbpay".equals(style)) {
            result = "银联支付 ";
        } else if ("webwxpay".equals(style)) {
            result = "web微信支付";
        } else if ("online".equals(style)) {
            result = "在线支付";
        } else if ("offline".equals(style)) {
            result = "线下支付";
        } else if ("unionpay".equals(style)) {
            result = "云闪付";
        } else {
            result = "未支付";
        }
        return result;
    }

    /**
     * Reload used after successful changes; it passes false so the view is reset only when new
     * data arrives.
     */
    public void refreshOrderDetail() {
        getOrderDetail(false);
    }

    /**
     * Opens the logistics page with the order's traces. For order state "9", a closing thank-you
     * trace dated with the evaluate time is appended unless the last trace already carries that
     * text; an empty list always gets it.
     */
    public void goOrderTraces() {
        if (detailEntity == null) {
            return;
        }
        ArrayList<OrderDetailEntity.Traces> traces = detailEntity.getTraces();
        if ("9".equals(detailEntity.getOrderState())) {
            if (traces.size() != 0) {
                String s = traces.get(traces.size() - 1).getAcceptStation();
                if (!s.equals("感谢您在管车侠购物，欢迎您再次光临")) {
                    OrderDetailEntity.Traces newTrace = new OrderDetailEntity.Traces();
                    newTrace.setAcceptStation("感谢您在管车侠购物，欢迎您再次光临");
                    newTrace.setAcceptTime(detailEntity.getEvaluateTime());
                    traces.add(newTrace);
                }
            } else {
                OrderDetailEntity.Traces newTrace = new OrderDetailEntity.Traces();
                newTrace.setAcceptStation("感谢您在管车侠购物，欢迎您再次光临");
                newTrace.setAcceptTime(detailEntity.getEvaluateTime());
                traces.add(newTrace);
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
     * Builds the status timeline and opens it; an unloaded order and order categories "2" and "8"
     * open nothing. Of the order states, only "3" adds a step (init1 with the add time) and skips
     * the social switch; the rest add nothing here.
     */
    public void goOrderTrack() {
        if (detailEntity == null || "2".equals(detailEntity.getOrderCatagory()) || "8".equals(detailEntity.getOrderCatagory())) {
            return;
        }
        String state = detailEntity.getOrderState();
        ArrayList<OrderTrack> track = new ArrayList<>();
        boolean isOriginStatusWithoutRefund = false;
        switch (state) {
            case "1": // 已退款
                break;
            case "2":
                break;
            case "3": // 待支付
                isOriginStatusWithoutRefund = true;
                track.add(new OrderTrack(mContext.getString(R.string.order_validate_init1), detailEntity.getAddTime()));
                break;
            case "4":
                break;
            case "5":
                break;
            case "6":
                break;
            case "7":
                break;
            case "8":
                break;
            case "9":
                break;
            case "11": // 退款中
                break;
            case "13":
                break;

        }
        // Each social state adds all earlier steps plus its own. State "3" gives init1 to init4,
        // timed by the add time, pay time, receiveTime and fetchTime. The stored times are null if
        // the history request has not yet returned.
        if (!isOriginStatusWithoutRefund) {
            switch (detailEntity.getSocialOrderState()) {
                case "0": // 待接单
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init1), detailEntity.getAddTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init2), detailEntity.getPayTime()));
                    break;
                case "1": // 管车侠取车中
                case "2":
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init1), detailEntity.getAddTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init2), detailEntity.getPayTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init3), receiveTime));
                    break;
                case "3": // 服务进行中
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init1), detailEntity.getAddTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init2), detailEntity.getPayTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init3), receiveTime));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init4), fetchTime));
                    break;
                case "4": // 等待评价
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init1), detailEntity.getAddTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init2), detailEntity.getPayTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init3), receiveTime));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init4), fetchTime));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init5), serviceCompleteTime));
                    break;
                case "5": // 订单已完成
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init1), detailEntity.getAddTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init2), detailEntity.getPayTime()));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init3), receiveTime));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init4), fetchTime));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init5), serviceCompleteTime));
                    track.add(new OrderTrack(mContext.getString(R.string.order_validate_init6), detailEntity.getEvaluateTime()));
                    break;
            }
        }

        // Reversed so the newest step comes first in the list passed to the track page.
        Collections.reverse(track);
        Intent intent = new Intent(mContext, OrderTrackActivity.class);
        intent.putExtra("orderId", detailEntity.getOrderSn());
        intent.putExtra("tracks", track);
        mContext.startActivity(intent);

    }


    /**
     * 功能描述：拨打电话
     */
    public void dialShopPhone(String phone) {
        // Dials only once an order is loaded; the number is whatever the caller passes.
        if (detailEntity == null){
            return;
        }
        NavigationUtil.toCallPhone(mContext, phone);
    }

    /**
     * Opens the goods detail page with the order's goods fields; orders of category "8" open
     * nothing.
     */
    public void goGoodsDetail() {
        if (detailEntity==null){
            return;
        }
        if (!"8".equals(detailEntity.getOrderCatagory())) {
            JumpToPageH5.jump2GoodsDetail(mContext, detailEntity.getGoodsCommonId(), detailEntity.getGoodsId(),
                    detailEntity.getGoodsCommonName(),
                    detailEntity.getGoodsPrice(),
                    detailEntity.getGoodsVipPrice(),
                    detailEntity.getGoodsImage(),
                    detailEntity.getStoreName(),
                    detailEntity.getStoreId(),
                    detailEntity.getBusiTypeCode(),"shop");
        }
    }

    /**
     * Records event "10258", adding the status name only when it is non-empty, then opens the
     * steward consultation even when no order is loaded.
     */
    public void consultHouseKeeper() {
        if (detailEntity != null) {
            String orderState = this.getOrderStateName(detailEntity.getOrderState());
            HashMap<String, String> params = new HashMap<>();
            params.put("eventName", "10258");
            if (!TextUtils.isEmpty(orderState)) {
                params.put("status", orderState);
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, params);
        }
        NavigationUtil.toConsultWithSteward(mContext);
    }

    /**
     * Maps the order state to a status name for analytics; "1" and any unlisted state give an
     * empty string, which consultHouseKeeper leaves out.
     */
    private String getOrderStateName(String orderState) {

        String stateName = "";
        switch (orderState) {
            case "1":
                stateName = "";
                break;
            case "2":
                stateName = "已过期";
                break;
            case "3":
                stateName = "待付款";
                break;
            case "4":
                stateName = "待预约";
                break;
            case "5":
                stateName = "待服务";
                break;
            case "6":
                stateName = "待发货";
                break;
            case "7":
                stateName = "待收货";
                break;
            case "8":
                stateName = "待评价";
                break;
            case "9":
                stateName = "已评价";
                break;
        }
        return stateName;
    }

}
