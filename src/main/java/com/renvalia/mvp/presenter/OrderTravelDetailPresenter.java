/*
 * Loads one travel order's detail from the server and turns it into the rows, tourist lists,
 * consume codes, status text and buttons that an OrderTravelDetailView shows. getIntent stores the
 * order id and starts getOrderDetail. A successful load caches the entity and its store id, then
 * setOrderDetail fans out into the status, code and tourist helpers. The user actions (pay,
 * cancel, refund, book, comment, track, navigate, call) read that cached entity, so most of them
 * return early before the first load. Actions that change the order either reload the detail or
 * set result 200 and close the page.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.mall.ShopLocationActivity;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.OrderTravelDetailView;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.entity.OrderTrack;
import com.renvalia.shop.entity.OrderTravelCodeItem;
import com.renvalia.shop.entity.OrderTravelDataItem;
import com.renvalia.shop.entity.OrderTravelDetailItem;
import com.renvalia.shop.ui.LookPingJiaActivity;
import com.renvalia.shop.ui.OrderCommentActivity;
import com.renvalia.shop.ui.OrderTrackActivity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTravelDetailPresenter extends BasePresenter<OrderTravelDetailView> {

    /**
     * memberId is filled on first use by getMemberId; orderId comes only from getIntent and is
     * sent with every order request.
     */
    private String memberId, orderId;

    /**
     * Chooses between the two data shapes used below: "0" means a single consume code plus JSON
     * enroll info, and any other value means a list of code URLs plus a contact person and a
     * people list; each successful load overwrites it from the entity.
     */
    private String goodsBelong = "0"; // 商品归属，默认为"0"

    /**
     * Set from each loaded entity; subcribeOrderConsume refuses to send a booking while it is
     * empty.
     */
    private String storeId; // 要预约的商家ID

    /**
     * Stays null until the first successful load; the null checks in the action methods depend on
     * this.
     */
    private OrderDetailEntity detailEntity; // 当前页面的数据实体

    public OrderTravelDetailPresenter(Activity mContext, OrderTravelDetailView mvpView) {
        super(mContext, mvpView);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail() {
        // With no order id nothing is requested; the view only gets a toast.
        if (TextUtils.isEmpty(orderId)) {
            mvpView.toast("订单号异常");
            return;
        }
        String url = C.getOrderDetail;
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", getMemberId());
        params.put("orderId", orderId);
        // Location is read from shared preferences and sent as lat/lng only when both values are
        // present, so the server never gets half a coordinate.
        String lon = MySharedData.sharedata_ReadString(mContext, "lon_");
        String lat = MySharedData.sharedata_ReadString(mContext, "lat_");
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
            params.put("lng", lon);
        }

        // The TypeToken tells the request layer to unwrap the response envelope into an
        // OrderDetailEntity for onSuccess.
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<OrderDetailEntity>>() {
        }.getType(), mContext, url, params, true, new ObserverCallback<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity orderDetailEntity) {
                // The view resets to its default state before any new data is pushed, so a reload
                // after booking or refunding does not mix old and new rows.
                getView().initDefaultDetail();
                // The entity and storeId are stored before setOrderDetail because dealCodeData and
                // setOrderTourists read the field rather than the parameter.
                detailEntity = orderDetailEntity;
                storeId = detailEntity.getStoreId();
                setOrderDetail(detailEntity);
            }

            @Override
            public void onError(String errorMsg) {
                mvpView.toast(errorMsg);
            }
        });
    }

    /**
     * 设置订单详情
     */
    private void setOrderDetail(OrderDetailEntity datasEntity) {
        // Everything after this dereferences the entity, so a null result leaves the view in the
        // reset state from initDefaultDetail.
        if (datasEntity == null) {
            return;
        }

        // goodsBelong is set on the next line before the status helper runs, because dealCodeData
        // branches on it.
        String orderState = datasEntity.getOrderState();
        // 当前订单中商品所属的平台
        goodsBelong = datasEntity.getGoodsBelong();
        // 设置订单状态
        setOrderDetail(orderState, datasEntity);

        // 设置游客信息
        setOrderTourists();

        // 设置商品信息
        String Price = "", goodsBalancePay = "", goodsVipPrice = "", singleVipPrice = "";
        // With no VIP price the discount text falls back to a fixed zero amount and Price and
        // singleVipPrice stay empty strings.
        if (TextUtils.isEmpty(datasEntity.getGoodsVipPrice())) {
            goodsVipPrice = "-¥0.00";

        } else {
            // Example: price 100, count 2, VIP price 180 gives Price "200.00", mPrice 20 and
            // singleVipPrice "90.00"; a count that parses to zero makes the divide below throw
            // ArithmeticException.
            BigDecimal mGoodsVipPrice = new BigDecimal(ParseUtil.parseDouble(datasEntity.getGoodsVipPrice()));
            BigDecimal mGoodsPrice = new BigDecimal(ParseUtil.parseDouble(datasEntity.getGoodsPrice()));
            BigDecimal mGoodsNum = new BigDecimal(ParseUtil.parseInt(datasEntity.getGoodsNum()));
            // mPrice is the amount saved: full price times count minus the VIP total.
            BigDecimal mPrice = mGoodsPrice.multiply(mGoodsNum).subtract(mGoodsVipPrice);

            Price = mGoodsPrice.multiply(mGoodsNum).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            goodsBalancePay = mPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            goodsBalancePay = ClearMoreZeroUtil.subZeroAndDot(goodsBalancePay);

            // A positive or zero saving is shown as a deduction; a negative one, such as VIP total
            // 220 against 200, takes the other branch and shows "+ ¥20.0" from the raw double.
            if (mPrice.doubleValue() >= 0) {
                goodsVipPrice = "- ¥" + goodsBalancePay;
            } else {
                goodsVipPrice = "+ ¥" + Math.abs(mPrice.doubleValue());
            }

            // 单个的VIP价
            singleVipPrice = mGoodsVipPrice.divide(mGoodsNum, 2, BigDecimal.ROUND_HALF_UP).toString();
        }
        // 设置商品信息；公共部分
        getView().setPublicOrderDetail(datasEntity, singleVipPrice);
        ArrayList<OrderTravelDetailItem> detailItems = new ArrayList<>();
        detailItems.clear();
        detailItems.add(new OrderTravelDetailItem("订单编号", datasEntity.getOrderSn()));
        detailItems.add(new OrderTravelDetailItem("订单时间", datasEntity.getAddTime()));
        detailItems.add(new OrderTravelDetailItem("支付方式", getPayStyle(datasEntity.getPaymentCode())));
        // Only goodsBelong "0" shows the computed full price and discount; any other value shows
        // the paid amount as the normal price.
        if ("0".equals(goodsBelong)) {
            // 普通价
            detailItems.add(new OrderTravelDetailItem("普通价", "¥" + ClearMoreZeroUtil.subZeroAndDot(Price)));
            // The discount row is added only when the two price strings differ as text, so equal
            // prices give no "VIP折扣" row.
            if (!datasEntity.getGoodsPrice().equals(datasEntity.getGoodsVipPrice())) {
                detailItems.add(new OrderTravelDetailItem("VIP折扣", ClearMoreZeroUtil.subZeroAndDot(goodsVipPrice), 1));
            }
        } else {
            detailItems.add(new OrderTravelDetailItem("普通价", "¥" + ClearMoreZeroUtil.subZeroAndDot(datasEntity.getPayMoney())));
        }
        getView().setGoodsInfos(detailItems);

        // 设置订单总价
        if ("true".equals(datasEntity.getIsTotalOrder())) {
            // A combined order shows its total money; any other order shows its own pay money.
            getView().setOrderTotalMoney(datasEntity.getTotalMoney());
        } else {
            getView().setOrderTotalMoney(datasEntity.getPayMoney());
        }

        // 是否显示退款按钮
        if (TextUtils.isEmpty(datasEntity.getFailReason())) {
            // The refund button is only decided for states 4 to 7 with no failure reason; in every
            // other case neither show nor hide is called.
            if (orderState.equals("4") || orderState.equals("5") || orderState.equals("6") || orderState.equals("7")) {
                String payMoney;
                if ("true".equals(datasEntity.getIsTotalOrder())) {
                    payMoney = datasEntity.getTotalMoney();
                } else {
                    payMoney = datasEntity.getPayMoney();
                }

                // The zero checks compare strings literally, so only "0", "0.0" and "0.00" count
                // as free orders; order sources "-8" and "-13" and an explicit "false" refund flag
                // also hide the button.
                if ("0".equals(payMoney)
                        || "0.00".equals(payMoney)
                        || "0.0".equals(payMoney)
                        || "-8".equals(datasEntity.getOrderFrom())
                        || "-13".equals(datasEntity.getOrderFrom())
                        || "false".equals(datasEntity.getIsRefund())) {
                    getView().hiddenRefundBtn();
                } else {
                    getView().showRefundBtn();
                }
            }
        }
    }

    /**
     * 设置订单状态
     */
    private void setOrderDetail(String orderState, OrderDetailEntity datasEntity) {
        String date = "";
        // A preset validity text wins; otherwise a plain valid date is used, then a start/end
        // timestamp pair through Tools.stampToDay, and if none exist the subtitle is empty.
        if (TextUtils.isEmpty(datasEntity.getValidTime())) {
            if (!TextUtils.isEmpty(datasEntity.getValidDate())) {
                date = "有效期至" + datasEntity.getValidDate();
            } else if (!TextUtils.isEmpty(datasEntity.getValidStartTime())
                    && !TextUtils.isEmpty(datasEntity.getValidEndTime())) {
                date = "有效期：" + Tools.stampToDay(datasEntity.getValidStartTime()) +
                        "-" + Tools.stampToDay(datasEntity.getValidEndTime());
            } else {
                date = "";
            }
        } else {
            date = "有效期：" + datasEntity.getValidTime();
        }

        // The order state is a string code; states with consume codes call dealCodeData before
        // setPayState, while "1" and "3" never touch the code area.
        switch (orderState) {
            case "1":
                // 已退款
                getView().setPayState("已退款", "", datasEntity);
                break;
            case "2":
                // 订单已过期
                dealCodeData(orderState);
                getView().setPayState("订单已过期", date, datasEntity);
                break;
            case "3":
                //  待付款
                getView().setPayState("等待您付款", getCloseOrderTime(datasEntity.getAddTime()), datasEntity);
                break;
            // These three states share one status line and the unused-code presentation.
            case "4":  // 待预约
            case "5":  // 待服务
            case "12": // 已预约
                dealCodeData(orderState);
                // 已支付
                getView().setPayState("已支付，请前往景区取票", date, datasEntity);
                break;

            // States "6" and "7", and any unknown code, update neither status nor codes.
            case "6":
                // 待发货
                break;
            case "7":
                //  待收货
                break;
            case "8":
            case "9":
                dealCodeData(orderState);
                // 订单已完成
                getView().setPayState("订单已完成", date, datasEntity);
                break;
            case "11":
                dealCodeData(orderState);
                // 退款中
                getView().setPayState("退款中", "", datasEntity);
                break;

            default:
                break;
        }
    }

    /**
     * 处理消费码数据
     */
    private void dealCodeData(String orderState) {
        // A fresh list is built on each call and always passed to the view in the handled states,
        // so a state with no codes clears what was shown before.
        ArrayList<OrderTravelCodeItem> codeItems = new ArrayList<>();
        codeItems.clear();
        switch (orderState) {
            case "2": // 已过期
                // Each handled state follows the same pattern: goodsBelong "0" yields at most one
                // item from consumeCode with flag "0", otherwise one item per code URL with its
                // code type and flag "1"; only the icon differs by state.
                if ("0".equals(goodsBelong)) {
                    if (!TextUtils.isEmpty(detailEntity.getConsumeCode())) {
                        codeItems.add(new OrderTravelCodeItem(detailEntity.getStoreId(), detailEntity.getConsumeCode(),
                                "", R.mipmap.ic_order_code_yiguoqi, "0"));
                    }

                } else if (detailEntity.getCodeUrls() != null && detailEntity.getCodeUrls().size() > 0) {
                    for (int i = 0; i < detailEntity.getCodeUrls().size(); i++) {
                        OrderDetailEntity.CodeUrls code = detailEntity.getCodeUrls().get(i);
                        codeItems.add(new OrderTravelCodeItem(detailEntity.getStoreId(), code.getCodeUrl(),
                                code.getCodeType(), R.mipmap.ic_order_code_yiguoqi, "1"));
                    }
                }
                getView().showConsumeCode(codeItems);
                break;
            case "4": // 待预约
            case "5": // 待服务
            case "12": // 已预约
                if ("0".equals(goodsBelong)) {
                    if (!TextUtils.isEmpty(detailEntity.getConsumeCode())) {
                        codeItems.add(new OrderTravelCodeItem(detailEntity.getStoreId(), detailEntity.getConsumeCode(),
                                "", -1, "0"));
                    }

                } else if (detailEntity.getCodeUrls() != null && detailEntity.getCodeUrls().size() > 0) {
                    for (int i = 0; i < detailEntity.getCodeUrls().size(); i++) {
                        OrderDetailEntity.CodeUrls code = detailEntity.getCodeUrls().get(i);
                        codeItems.add(new OrderTravelCodeItem(detailEntity.getStoreId(), code.getCodeUrl(),
                                code.getCodeType(), -1, "1"));
                    }
                }

                getView().showConsumeCode(codeItems);
                break;
            case "8": // 待评价
            case "9": // 已评价
                if ("0".equals(goodsBelong)) {
                    if (!TextUtils.isEmpty(detailEntity.getConsumeCode())) {
                        codeItems.add(new OrderTravelCodeItem(detailEntity.getStoreId(), detailEntity.getConsumeCode(),
                                "", R.mipmap.ic_order_code_yishiyong, "0"));
                    }

                } else if (detailEntity.getCodeUrls() != null && detailEntity.getCodeUrls().size() > 0) {
                    for (int i = 0; i < detailEntity.getCodeUrls().size(); i++) {
                        OrderDetailEntity.CodeUrls code = detailEntity.getCodeUrls().get(i);
                        codeItems.add(new OrderTravelCodeItem(detailEntity.getStoreId(), code.getCodeUrl(),
                                code.getCodeType(), R.mipmap.ic_order_code_yishiyong, "1"));
                    }
                }

                getView().showConsumeCode(codeItems);
                break;
            case "11": // 退款中
                // A refunding order shows an empty code list.
                getView().showConsumeCode(codeItems);
                break;
            default:
                break;
        }
    }

    /**
     * 设置订单游客信息
     */
    private void setOrderTourists() {
        // Reads the cached entity, so it must run after getOrderDetail has stored detailEntity.
        if (detailEntity == null) return;
        ArrayList<OrderTravelDetailItem> touristsLeftItems = new ArrayList<>();
        ArrayList<OrderTravelDataItem> touristsRightItems = new ArrayList<>();
        int touristCount = 0;
        // Left items hold the first tourist's fields for the summary; right items hold every
        // tourist for the full list, with a blank type 0 item as separator.
        if ("0".equals(goodsBelong)) {
            String enrollInfo = detailEntity.getEnrollInfo();
            // Enroll info is parsed only when it looks like a JSON array of objects; any other
            // text leaves both lists empty and the count at 0.
            if (enrollInfo.startsWith("[{\"")) {
                try {
                    JSONArray jsonArray = new JSONArray(enrollInfo);
                    JSONObject childJson;
                    touristsLeftItems.clear();
                    for (int y = 0; y < jsonArray.length(); y++) {
                        childJson = jsonArray.getJSONObject(y);
                        Iterator<String> iterator = childJson.keys();
                        // The separator goes before each tourist after the first, so three
                        // tourists give two separators.
                        if (y > 0) {
                            touristsRightItems.add(new OrderTravelDataItem("", "", 0));
                        }
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            // Keys or values that Tools.isNull flags are skipped, so empty form
                            // fields produce no rows.
                            if (Tools.isNull(key) || Tools.isNull(childJson.getString(key))) {
                                continue;
                            }
                            if (y == 0) {
                                touristsLeftItems.add(new OrderTravelDetailItem(key, childJson.getString(key), 2));
                            }
                            touristsRightItems.add(new OrderTravelDataItem(key + "：", childJson.getString(key), 1));
                        }
                    }
                    // The count is the number of JSON objects; a JSONException leaves it at 0
                    // while keeping whatever rows were added before the failure.
                    touristCount = jsonArray.length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            getView().setTouristInfos(touristsLeftItems, touristsRightItems, detailEntity, touristCount);

        } else {
            touristsRightItems.clear();
            // The contact person always fills the first rows and is counted as one tourist.
            touristsLeftItems.add(new OrderTravelDetailItem("游客姓名", detailEntity.getLinkMan(), 2));
            touristsLeftItems.add(new OrderTravelDetailItem("手机号码", detailEntity.getLinkPhone(), 2));
            touristsRightItems.add(new OrderTravelDataItem("游客姓名：", detailEntity.getLinkMan(), 1));
            touristsRightItems.add(new OrderTravelDataItem("手机号码：", detailEntity.getLinkPhone(), 1));
            // ID rows are added only when both the number and the type are present, which also
            // keeps getlinkCreditType from receiving a null code.
            if (!Tools.isNull(detailEntity.getLinkCreditNo()) && !Tools.isNull(detailEntity.getLinkCreditType())) {
                touristsLeftItems.add(new OrderTravelDetailItem("证件类型", getlinkCreditType(detailEntity.getLinkCreditType()), 2));
                touristsLeftItems.add(new OrderTravelDetailItem("证件号码", detailEntity.getLinkCreditNo(), 2));
                touristsRightItems.add(new OrderTravelDataItem("证件类型：", getlinkCreditType(detailEntity.getLinkCreditType()), 1));
                touristsRightItems.add(new OrderTravelDataItem("证件号码：", detailEntity.getLinkCreditNo(), 1));
            }
            if (!Tools.isNull(detailEntity.getOrderMemo())) {
                touristsLeftItems.add(new OrderTravelDetailItem("订单备注", detailEntity.getOrderMemo(), 2));
                touristsRightItems.add(new OrderTravelDataItem("订单备注：", detailEntity.getOrderMemo(), 1));
            }
            if (detailEntity.getPeoples() != null && detailEntity.getPeoples().size() > 0) {
                for (int i = 0; i < detailEntity.getPeoples().size(); i++) {
                    touristsRightItems.add(new OrderTravelDataItem("", "", 0));
                    OrderDetailEntity.Peoples entity = detailEntity.getPeoples().get(i);
                    touristsRightItems.add(new OrderTravelDataItem("游客姓名：", entity.getLink_man(), 1));
                    // A person without both ID fields still gets a name row but no ID rows.
                    if (Tools.isNull(entity.getLink_credit_no()) || Tools.isNull(entity.getLink_credit_type())) {
                        continue;
                    }
                    touristsRightItems.add(new OrderTravelDataItem("证件类型：", getlinkCreditType(entity.getLink_credit_type()), 1));
                    touristsRightItems.add(new OrderTravelDataItem("证件号码：", entity.getLink_credit_no(), 1));
                }
            }
            // Example: two entries in peoples plus the contact gives a tourist count of 3.
            touristCount = (detailEntity.getPeoples() != null ? detailEntity.getPeoples().size() : 0) + 1;
            getView().setTouristInfos(touristsLeftItems, touristsRightItems, detailEntity, touristCount);
        }
    }

    /**
     * 获取订单自动关闭的剩余时间（下单 24 小时后关闭）
     */
    private String getCloseOrderTime(String addTime) {
        String currentTime = "";
        try {
            // addTime must match this pattern; a ParseException leaves the result empty so the
            // status subtitle is blank.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date bigDate, smallDate;
            Calendar bigCalendar;
            bigCalendar = Calendar.getInstance();
            bigCalendar.setTime(format.parse(addTime));
            // The close deadline is the order time plus 24 hours, compared with the current time
            // by Tools.getDatePoor.
            bigCalendar.add(Calendar.HOUR, 24);
            bigDate = bigCalendar.getTime();

            Calendar smallCalendar;
            smallCalendar = Calendar.getInstance();
            smallDate = smallCalendar.getTime();

            currentTime = Tools.getDatePoor(bigDate, smallDate);
            // The suffix is added only to a non-empty difference, so an empty result stays empty.
            if (!TextUtils.isEmpty(currentTime)) {
                currentTime += "自动关闭订单";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentTime;
    }

    /**
     * 点击各个类型订单的各个操作按钮
     */
    public void onOrderBtnSubmit(String itemBtnStr) {
        if (detailEntity == null) return;

        KLog.i(itemBtnStr + "---");
        // Button labels are matched by their exact text, so the view's label strings and these
        // cases must stay identical; any other label leaves type at -1 and does nothing.
        int type = -1;
        switch (itemBtnStr) {
            case "取消订单":
                type = 0;
                break;
            case "立即付款":
                type = 1;
                break;
            case "去评价":
                type = 2;
                break;
            case "查看评价":
                type = 3;
                break;
            case "查看景区位置":
                type = 4;
                break;
            case "取消退款":
                type = 5;
                break;
        }

        // The null check above covers goPay and lookComment, which dereference detailEntity
        // without checking.
        switch (type) {
            case 0: // 取消订单
                cancelOrder();
                break;
            case 1: // 继续支付
                goPay();
                break;
            case 2: // 去评价
                goComment();
                break;
            case 3: // 查看评价
                lookComment();
                break;
            case 4: // 查看景区位置
                onShopNavigation();
                break;
            case 5: // 取消退款
                cancelRefundOrder();
                break;
        }
    }

    /**
     * 导航商家位置
     */
    public void onShopNavigation() {
        // The click is recorded even when no order has loaded yet; navigation needs the loaded
        // store data.
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10257"); //打点统计，订单页-景区位置点击
        if (detailEntity == null) return;
        //查看景区位置
        ShopLocationActivity.enter(mContext, "1", detailEntity.getStoreName(), detailEntity.getStoreAddress(),
                (detailEntity.getLat()), (detailEntity.getLng()), detailEntity.getDistance());
    }

    /**
     * 拨打商家电话
     */
    public void dialShopPhone() {
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10259");    // 打点统计，订单页-景区联系点击
        if (detailEntity == null) return;
        if (TextUtils.isEmpty(detailEntity.getStoreTel())) {
            getView().toast("商家店铺电话为空");
            return;
        }
        if (detailEntity != null) {
            // After the plain event, a second event adds the order status name, which is left out
            // when getOrderStateName returns an empty string.
            String orderStatusName = getOrderStateName(detailEntity.getOrderState());
            HashMap<String, String> statisticsMap = new HashMap<>();
            statisticsMap.put("eventName", "10259");
            if (!TextUtils.isEmpty(orderStatusName)) {
                statisticsMap.put("status", orderStatusName);
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, statisticsMap);
        }
        NavigationUtil.toCallPhone(mContext, detailEntity.getStoreTel());
    }

    /**
     * 提交预约
     */
    public void subcribeOrderConsume(String subcribeTime, String subcribeTimeSnap) {
        // Booking needs both the order id and the store id captured by the last successful load.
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
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
        }.getType(), mContext, url, params, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                mvpView.toast("预约成功");
                // After a booking the detail is reloaded so the state and codes reflect the
                // server.
                getOrderDetail();
            }

            @Override
            public void onError(String errorMsg) {
                mvpView.toast(errorMsg);
            }
        });
    }

    /**
     * 提交取消退款申请
     */
    private void cancelRefundOrder() {
        // The order id is sent as is; this is reached only from onOrderBtnSubmit after a detail
        // has loaded.
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", getMemberId());
        params.put("orderId", orderId);
        String url = C.cancleRefundOrder;
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
        }.getType(), mContext, url, params, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                getView().toast("取消成功");
                // Result 200 is set before the view closes the page so the launching screen
                // receives it.
                mContext.setResult(200);
                getView().orderFinish();
            }

            @Override
            public void onError(String errorMsg) {
                getView().toast("取消失败,请重试");
            }
        });
    }

    /**
     * 继续支付
     */
    private void goPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "10261");
        map.put("goodsName", detailEntity.getGoodsCommonName());
        map.put("shopName", detailEntity.getStoreName());
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);    // 打点统计，订单页-继续付款
        // The pay page URL is built by plain string concatenation of the order fields as query
        // parameters.
        String newurl = C.orderPayWeb + "?orderSn=" + detailEntity.getOrderSn() + "&payMoney="
                + detailEntity.getPayMoney() + "&busiType="
                + detailEntity.getBusiTypeCode() + "&busiTypeC="
                + detailEntity.getBusiType() + "&goodsName="
                + detailEntity.getBusiTypeGoodsName();

        Intent intent = new Intent(mContext, WebCommonActivity.class);
        intent.putExtra("url", newurl);
        // Opened for result with Constants.Request_Pay so the hosting activity can react when
        // payment returns.
        mContext.startActivityForResult(intent, Constants.Request_Pay);
    }

    /**
     * 去评价
     */
    private void goComment() {
        if (detailEntity == null)
            return;
        // Without a goods id the comment page is not opened and no event is recorded.
        if (Tools.isNull(detailEntity.getGoodsId())) {
            return;
        }

        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10264");    // 打点统计，订单页-评论点击

        Intent intent = new Intent(mContext, OrderCommentActivity.class);
        intent.putExtra("orderSn", detailEntity.getOrderSn());
        intent.putExtra("goodsImage", detailEntity.getGoodsImage());
        intent.putExtra("goodsCommonName", detailEntity.getGoodsCommonName());
        intent.putExtra("storeName", detailEntity.getStoreName());
        intent.putExtra("goodsId", detailEntity.getGoodsId());
        intent.putExtra("storeImage", detailEntity.getStoreImage());
        intent.putExtra("evaluateCoin", detailEntity.getEvaluateCoin());
        // Request code 188 identifies the comment page's result to the hosting activity.
        mContext.startActivityForResult(intent, 188);
    }

    /**
     * 查看评论
     */
    private void lookComment() {
        // Unlike goComment, this has no own null check and relies on onOrderBtnSubmit.
        Intent intent = new Intent(mContext, LookPingJiaActivity.class);
        intent.putExtra("goodsCommonId", detailEntity.getGoodsCommonId());
        intent.putExtra("storeId", detailEntity.getStoreId());
        mContext.startActivity(intent);
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        if (detailEntity == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "10260");
        map.put("goodsName", detailEntity.getGoodsCommonName());
        map.put("shopName", detailEntity.getStoreName());
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);    // 打点统计，订单页-取消订单

        // The order number is appended to the cancel URL and no body parameters are sent.
        String url = C.cancleOrder + detailEntity.getOrderSn();
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
        }.getType(), mContext, url, null, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

                getView().toast("取消订单成功");

                // On success the caller gets result 200 and the page closes; on failure it stays
                // open with a toast.
                mContext.setResult(200);
                getView().orderFinish();
            }

            @Override
            public void onError(String errorMsg) {
                getView().toast("取消订单失败");
            }
        });
    }

    /**
     * 申请退款
     */
    public void refundOrder(String reason) {
        // Unlike the other actions this does not require a loaded detail; the reason is both
        // recorded and sent to the server.
        HashMap<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put("eventName", "10337");
        statisticsMap.put("cause", reason);
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, statisticsMap);    // 打点统计，订单页-顾客申请退款

        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", getMemberId());
        params.put("orderId", orderId);
        params.put("applyReason", reason);
        params.put("orderFrom", "0");  // 订单来源
        String url = C.applyRefundOrder;
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
        }.getType(), mContext, url, params, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().toast("申请退款成功");
                // Result 200 is set but the page stays open and reloads, so the refund state shows
                // at once.
                mContext.setResult(200);
                getOrderDetail();
            }

            @Override
            public void onError(String errorMsg) {
                getView().toast("申请退款失败,请重试");
            }
        });
    }


    /**
     * With a null intent orderId keeps its previous value, and getOrderDetail toasts when that
     * value is empty.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }

        getOrderDetail();
    }

    /**
     * Read once from shared preferences under "cardid" and cached; an empty value is read again on
     * the next call.
     */
    private String getMemberId() {
        if (TextUtils.isEmpty(memberId)) {
            memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        }
        return memberId;
    }

    /**
     * 查看订单跟踪详情
     */
    public void goOrderTrack() {
        if (detailEntity == null) return;

        String orderState = detailEntity.getOrderState();
        // Only states with a known timeline open the track page; state "12" passes this filter but
        // matches no case below, so it opens with an empty list.
        if (orderState.equals("2") || orderState.equals("4") || orderState.equals("5") || orderState.equals("8")
                || orderState.equals("9") || orderState.equals("12")) {
            ArrayList<OrderTrack> trackItems = new ArrayList<>();
            trackItems.clear();
            switch (orderState) {
                case "2": // 已过期
                    trackItems.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                    if (!TextUtils.isEmpty(detailEntity.getPayMoney())) {
                        trackItems.add(new OrderTrack("付款成功，到景区后出示消费码即可享受服务", detailEntity.getPayTime()));
                    }
                    // For an expired order the pay and expiry steps are added only when their data
                    // is present, so the list can have one to three items.
                    if (!TextUtils.isEmpty(detailEntity.getTime())) {
                        trackItems.add(new OrderTrack("未在有效期内使用，此订单已失效", detailEntity.getTime()));
                    }
                    break;
                case "4":  // 待预约
                case "5":  // 待服务
                    trackItems.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                    trackItems.add(new OrderTrack("付款成功，到景区后出示消费码即可享受服务", detailEntity.getPayTime()));
                    break;
                case "8":  // 待评价
                case "9":  // 已评价
                    trackItems.add(new OrderTrack("订单已生成，等待您完成付款", detailEntity.getAddTime()));
                    trackItems.add(new OrderTrack("付款成功，到景区后出示消费码即可享受服务", detailEntity.getPayTime()));
                    trackItems.add(new OrderTrack("已到景区消费", detailEntity.getTime()));
                    trackItems.add(new OrderTrack("您的订单已完成，感谢您选择悦行助手，欢迎再次光临", detailEntity.getEvaluateTime()));
                    break;
            }

            // Items are built oldest first and reversed so the track page shows the newest step at
            // the top.
            Collections.reverse(trackItems);

            Intent intent = new Intent(mContext, OrderTrackActivity.class);
            intent.putExtra("orderId", detailEntity.getOrderSn());
            intent.putExtra("tracks", trackItems);
            mContext.startActivity(intent);
        }
    }

    public void showTimePicker() {
        if (detailEntity == null) return;
        // Refunded and refunding orders cannot be booked, so no picker opens.
        if ("1".equals(detailEntity.getOrderState())) {// 已退款
            MyToast.show("订单已退款，无法预约");
            return;
        }
        if ("11".equals(detailEntity.getOrderState())) {// 退款中
            MyToast.show("订单退款中，无法预约");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "10262");
        map.put("goodsName", detailEntity.getGoodsCommonName());
        map.put("shopName", detailEntity.getStoreName());
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);    // 打点统计，订单页-预约

        // With a valid date, the picker offers the months from now until that date, at most three;
        // without one it always offers three months.
        String validDate = detailEntity.getValidDate();
        if (!TextUtils.isEmpty(validDate)) {
            String timeStr[];
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar bigCalendar;
            Calendar smallCalendar;
            try {
                bigCalendar = Calendar.getInstance();
                bigCalendar.setTime(format.parse(validDate));

                smallCalendar = Calendar.getInstance();
                // The current time is zeroed field by field before comparing it with the valid
                // date parsed at the start of its day.
                smallCalendar.set(Calendar.SECOND, 0);
                smallCalendar.set(Calendar.MINUTE, 0);
                smallCalendar.set(Calendar.HOUR, 0);
                smallCalendar.set(Calendar.MILLISECOND, 0);

                // m is the month difference between the valid date and now.
                int expVal = bigCalendar.get(Calendar.YEAR) - smallCalendar.get(Calendar.YEAR);
                int m = expVal * 12 + (bigCalendar.get(Calendar.MONTH) - smallCalendar.get(Calendar.MONTH));

                // Same month gives one choice unless the valid date is already past; a later month
                // counts both ends, so valid two months ahead gives 3.
                if (m == 0) {
                    if (bigCalendar.before(smallCalendar)) m = 0;
                    else m = 1;
                } else if (m < 0) {
                    m = 0;
                } else {
                    m++;
                }

                // Example: valid five months ahead gives 6, capped to 3.
                if (m > 3) {
                    m = 3;
                }

                // Zero choices means the order is past its validity, so the picker is not shown.
                if (m <= 0) {
                    getView().toast("该订单已经超过有效期");
                    return;
                }

                timeStr = new String[m];
                // Labels start at the current month and wrap past December, so starting in month
                // 11 gives 11月, 12月, 1月.
                int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                for (int i = 0; i < timeStr.length; i++) {
                    int dispMonth = nowMonth + i;
                    if (dispMonth > 12) dispMonth -= 12;
                    timeStr[i] = dispMonth + "月";
                }
            } catch (ParseException e) {
                e.printStackTrace();
                getView().toast("商品使用有效期异常");
                return;
            }

            getView().showTimePicker(timeStr);
        } else {
            // No valid date means no limit, so the next three months are offered.
            String timeStr[] = new String[3];
            int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            for (int i = 0; i < timeStr.length; i++) {
                int dispMonth = nowMonth + i;
                if (dispMonth > 12) dispMonth -= 12;
                timeStr[i] = dispMonth + "月";
            }

            getView().showTimePicker(timeStr);
        }
    }

    /**
     * 咨询好管家客服
     */
    public void consultHouseKeeper() {
        // The event is recorded only with a loaded order, but the consult page opens either way.
        if (detailEntity != null) {
            // 转换为文本方便查看
            String orderStatusName = getOrderStateName(detailEntity.getOrderState());
            // 打点统计 - 联系好管家
            HashMap<String, String> statisticsMap = new HashMap<>();
            statisticsMap.put("eventName", "10258");
            if (!TextUtils.isEmpty(orderStatusName)) {
                statisticsMap.put("status", orderStatusName);
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, statisticsMap);
        }

        NavigationUtil.toConsultWithSteward(mContext);
    }

    /**
     * 根据状态码获取订单的描述
     */
    private String getOrderStateName(String orderStatus) {
        // Refunded ("1"), "11", "12" and unknown codes all return an empty string, which callers
        // use to leave the status field out of statistics.
        switch (orderStatus) {
            case "1": // 已退款
                return "";
            case "2": // 已过期
                return "已过期";
            case "3": // 待付款
                return "待付款";
            case "4": // 待预约
                return "待预约";
            case "5": // 待服务
                return "待服务";
            case "6": // 待发货
                return "待发货";
            case "7": // 待收货
                return "待收货";
            case "8": // 待评价
                return "待评价";
            case "9": // 已评价
                return "已评价";
            default:
                return "";
        }
    }

    /**
     * 判断支付类型返回文本显示
     */
    private String getPayStyle(String keyword) {
        // Maps a payment code to its label; null or any unlisted code shows as unpaid.
        return "wxpay".equals(keyword) ? "微信支付"
                : ("alipay".equals(keyword) ? "支付宝支付"
                : ("ccbpay".equals(keyword) ? "银联支付 "
                : ("webwxpay".equals(keyword) ? "web微信支付"
                : ("online".equals(keyword) ? "在线支付"
                : ("offline".equals(keyword) ? "线下支付"
                : ("unionpay".equals(keyword) ? "云闪付" : "未支付"))))));
    }

    /**
     * 根据类型代码获取证件类型
     */
    private String getlinkCreditType(String creditType) {
        // Unlisted codes such as "11" give an empty label; callers check the code with
        // Tools.isNull first because a switch on a null String throws NullPointerException.
        switch (creditType) {
            case "0": // 身份证
                return "身份证";
            case "1": // 学生证
                return "学生证";
            case "2": // 军官证
                return "军官证";
            case "3": // 护照
                return "护照";
            case "4": // 户口本
                return "户口本";
            case "5": // 港澳通行证
                return "港澳通行证";
            case "6": // 台胞证
                return "台胞证";
            case "7": // 台湾通行证
                return "台湾通行证";
            case "8": // 入台证
                return "入台证";
            case "9": // 香港居民往来内地通行证
                return "香港居民往来内地通行证";
            case "10": // 警官证
                return "警官证";
            case "12": // 海员证
                return "海员证";
            case "13": // 外国人在中国永久居留证
                return "外国人在中国永久居留证";
        }
        return "";
    }

}
