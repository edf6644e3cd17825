/*
 * Holds one row of an order list, covering store, goods, payment, order identity and state,
 * validity period, evaluation reward and quantity, with every value kept as a String. It has no
 * explicit constructor, so an instance starts with all fields null and is filled through its
 * setters. Most getters return "" when the field is null, so a view can show them without null
 * checks. The getters of socialOrderState, orderType, evaluateCoin, validStart and validDate
 * return the stored value as it is, null included.
 */
package com.renvalia.shop.entity;

/**
 * 功能: 订单列表实体
 *
 */
public class OrderListEntity {

    private String storeId;//店铺id
    private String storeName;//店铺名称
    private String goodsId;//商品id
    /**
     * The common id sits beside goodsId as a separate value; both getters hide null the same way.
     */
    private String goodsCommonId;//商品公共id
    private String goodsCommonName;//商品名称
    /**
     * goodsName and goodsCommonName carry the same comment but are independent fields; setting one
     * never fills the other.
     */
    private String goodsName;//商品名称
    private String goodsJingle;//商品广告词
    private String goodsImage;//商品图片
    /**
     * The amount is text, not a number, so any arithmetic must parse it; an unset amount reads
     * back as "", which Double.parseDouble rejects with a NumberFormatException.
     */
    private String payMoney;//支付总金额
    private String goodsType;//商品类型
    private String goodsBelong;//商品所属
    /**
     * orderCatagory and orderType are two separate fields with the same comment; they differ in
     * null handling, since getOrderCatagory gives "" while getOrderType can give null.
     */
    private String orderCatagory;//订单类型
    private String orderId;//订单id
    private String orderSn;//订单编号
    private String orderState;//订单状态
    /**
     * The start and end of the validity period are plain strings; no format or order between them
     * is checked here.
     */
    private String validStart;//有效期开始时间
    private String validDate;//有效期结束时间
    private String evaluateCoin;//评价后奖励会油币
    private String orderType;//订单类型
    /**
     * The quantity is text too; an unset count reads back as "", not "0".
     */
    private String goodsNum;//商品数量
    private String socialOrderState;//社区订单状态


    /**
     * Returns null when the value was never set, unlike most getters in this class.
     */
    public String getSocialOrderState() {
        return socialOrderState;
    }

    public void setSocialOrderState(String socialOrderState) {
        this.socialOrderState = socialOrderState;
    }

    /**
     * Can return null; compare with getOrderCatagory, which maps null to "".
     */
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * The reward value is passed through unchanged and may be null.
     */
    public String getEvaluateCoin() {
        return evaluateCoin;
    }

    public void setEvaluateCoin(String evaluateCoin) {
        this.evaluateCoin = evaluateCoin;
    }

    /**
     * Like getValidDate below, this returns null when unset, so date handling must check for it.
     */
    public String getValidStart() {
        return validStart;
    }

    public void setValidStart(String validStart) {
        this.validStart = validStart;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Null becomes "", so an empty result cannot tell "never set" apart from "set to empty". The
     * same holds for every getter below that has this check.
     */
    public String getGoodsCommonId() {
        if (goodsCommonId == null) {
            return "";
        }
        return goodsCommonId;
    }

    /**
     * Setters store the argument as given, null included; the getters' null checks are the only
     * guard.
     */
    public void setGoodsCommonId(String goodsCommonId) {
        this.goodsCommonId = goodsCommonId;
    }

    public String getGoodsCommonName() {
        if (goodsCommonName == null) {
            return "";
        }
        return goodsCommonName;
    }

    public void setGoodsCommonName(String goodsCommonName) {
        this.goodsCommonName = goodsCommonName;
    }

    public String getGoodsType() {
        if (goodsType == null) {
            return "";
        }
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsBelong() {
        if (goodsBelong == null) {
            return "";
        }
        return goodsBelong;
    }

    public void setGoodsBelong(String goodsBelong) {
        this.goodsBelong = goodsBelong;
    }

    public String getGoodsId() {
        if (goodsId == null) {
            return "";
        }
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImage() {
        if (goodsImage == null) {
            return "";
        }
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsJingle() {
        if (goodsJingle == null) {
            return "";
        }
        return goodsJingle;
    }

    public void setGoodsJingle(String goodsJingle) {
        this.goodsJingle = goodsJingle;
    }

    public String getGoodsName() {
        if (goodsName == null) {
            return "";
        }
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderCatagory() {
        if (orderCatagory == null) {
            return "";
        }
        return orderCatagory;
    }

    public void setOrderCatagory(String orderCatagory) {
        this.orderCatagory = orderCatagory;
    }

    public String getOrderId() {
        if (orderId == null) {
            return "";
        }
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        if (orderSn == null) {
            return "";
        }
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderState() {
        if (orderState == null) {
            return "";
        }
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * Returns "" rather than "0" when unset, so callers that sum amounts must handle the empty
     * string.
     */
    public String getPayMoney() {
        if (payMoney == null) {
            return "";
        }
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getStoreId() {
        if (storeId == null) {
            return "";
        }
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        if (storeName == null) {
            return "";
        }
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getGoodsNum() {
        if (goodsNum == null) {
            return "";
        }
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }
}
