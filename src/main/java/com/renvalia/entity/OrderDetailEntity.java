/*
 * Holds one order's details as plain string properties plus three nested list-item types, with no
 * logic beyond getters and setters. Every value, including amounts, times and identifiers, is
 * stored as a String, and each setter stores whatever it is given, null included. The getters
 * follow two patterns that callers must tell apart. Many replace a null field with a default: an
 * empty string, "0.00" for goodsFreight, or a new empty list for the three list properties. The
 * rest return the field unchanged and may return null. No method calls another or depends on call
 * order, and the outer class and its nested types implement Serializable, so an instance and its
 * lists can go through Java object serialization together.
 */
package com.renvalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * removing a field or a non-private method changes that value, and instances serialized before the
 * change then fail to deserialize with an InvalidClassException.
 */
public class OrderDetailEntity implements Serializable {
    /**
     * Both fields have plain getters, so they return null until set. Unlike the two address fields
     * below, they get no initial value.
     */
    private String carNumber;
    private String fetchCarDate;
    /**
     * These start as empty strings, so a new instance reads back "". Their getters have no null
     * check, though, so after setFetchCarAddress(null), getFetchCarAddress() returns null.
     */
    private String fetchCarAddress = "";
    private String stillCarAddress = "";


    /**
     * specialPrice, like specialCarnum and specialCarDate, is returned unchanged, so a caller may
     * get null.
     */
    private String specialPrice;


    /**
     * Every field from licenseFront through siteName has a getter without a null default, so each
     * returns null until its setter is called.
     */
    private String licenseFront;
    private String licenseReverse;
    private String goodsType;
    private String evaluateCoin;
    private String siteName;


    /**
     * confirmCode has a plain getter, while consumeCode further down maps null to "". The two do
     * not behave alike.
     */
    private String confirmCode;
    private String specialCarnum;
    /**
     * The list fields traces, peoples and codeUrls hold the exact list the setter received. Their
     * getters return that same list, so edits made through a returned list change this object
     * whenever the field is non-null.
     */
    private ArrayList<Traces> traces;
    private String specialCarDate;
    private String travelDate;
    private String goodsId;
    private String goodsCommonId;

    /**
     * From goodsImage through totalMoney, and for vipMoney, every getter substitutes a default for
     * null. goodsFreight is the one whose default is "0.00" rather than "".
     */
    private String goodsImage;
    private String name;
    private String mobile;
    private String address;
    private String goodsFreight;
    private String totalMoney;

    private String vipMoney;

    /**
     * The four refund fields and the three social fields after them all use plain getters, so each
     * can return null.
     */
    private String isRefund;
    private String applyReason;
    private String failReason;
    private String refundMoney;

    private String socialOrderState;

    private String socialAgentName;
    private String socialAgentMobile;
    private ArrayList<Peoples> peoples;

    /**
     * These single link values are kept apart from the entries in peoples. Setting one does not
     * touch the list, and changing the list does not touch them.
     */
    private String linkMan;
    private String linkPhone;
    private String linkCreditNo;
    private String linkCreditType;

    /**
     * In this block only busiType, busiTypeCode and busiTypeGoodsName have null-safe getters.
     * goodsBelong, enrollInfo, orderFrom and vipValidTime return null when unset.
     */
    private String goodsBelong;
    private String enrollInfo;
    private String orderFrom;
    private String busiType;
    private String busiTypeCode;
    private String busiTypeGoodsName;
    private String vipValidTime;


    /**
     * Both are text with plain getters, so arithmetic needs a parse and a null check first.
     * Integer.parseInt(null) throws NumberFormatException.
     */
    private String coinMultiple;
    private String coinUseCount;


    private ArrayList<CodeUrls> codeUrls;

    /**
     * logisticNum returns null when unset, whereas the getters for logisticName and logisticsTime
     * return "".
     */
    private String logisticNum;


    /**
     * These three getters return "" for null, and "" is not a number. Double.parseDouble("")
     * throws NumberFormatException, so parse only after checking for an empty value.
     */
    private String goodsDiscountAmount;
    private String vipDiscountAmount;
    private String seckillAmount;



    /**
     * Every field in this block is read through a getter that maps null to "", so a blank value
     * and an unset one look the same to callers. For example, after setOrderId(null), getOrderId()
     * returns "".
     */
    private String orderId;
    private String orderSn;
    private String orderState;
    private String orderCatagory;
    private String payTime;
    private String goodsVipPrice;
    private String addTime;
    private String goodsCommonName;
    private String logisticsTime;
    private String evaluateTime;
    private String distance;
    private String storeTel;

    /**
     * The storeImage field is declared below its accessors. Methods may refer to fields declared
     * later, so the member order has no effect.
     */
    public String getStoreImage() {
        return storeImage == null ? "" : storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    private String storeImage;

    /**
     * Unlike getStoreTel, this returns the field as stored, so it can yield null.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;

    }

    private String telephone;

    public String getStoreTel() {
        return storeTel == null ? "" : storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;

    }

    public String getBusiType() {
        return busiType == null ? "" : busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getLogisticName() {
        return logisticName == null ? "" : logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    private String logisticName;

    /**
     * validStart, validStartTime and validEndTime return null when unset, while validTime and
     * validDate return "". Check which getter is used before comparing against an empty string.
     */
    public String getValidStart() {
        return validStart;
    }

    public void setValidStart(String validStart) {
        this.validStart = validStart;
    }

    private String validStart;

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }


    /**
     * Both fields are declared here but read further down. Each getter turns null into "".
     */
    private String isTotalOrder;
    private String consumeCode;

    public String getConsumeCode() {
        return consumeCode == null ? "" : consumeCode;
    }

    public void setConsumeCode(String consumeCode) {
        this.consumeCode = consumeCode;
    }


    public String getGoodsCommonName() {
        return goodsCommonName == null ? "" : goodsCommonName;
    }

    public void setGoodsCommonName(String goodsCommonName) {
        this.goodsCommonName = goodsCommonName;
    }

    public String getGoodsVipPrice() {
        return goodsVipPrice == null ? "" : goodsVipPrice;
    }

    public void setGoodsVipPrice(String goodsVipPrice) {
        this.goodsVipPrice = goodsVipPrice;
    }

    public String getPayTime() {
        return payTime == null ? "" : payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getOrderSn() {
        return orderSn == null ? "" : orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getLng() {
        return lng == null ? "" : lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    private String lng;

    public String getAddTime() {
        return addTime == null ? "" : addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }


    /**
     * The getter and setter for storeId are separated by other accessors, and the field is
     * declared in the block further down. The getter maps null to "".
     */
    public String getStoreId() {
        return storeId == null ? "" : storeId;
    }

    public String getEvaluateTime() {
        return evaluateTime == null ? "" : evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getLogisticsTime() {
        return logisticsTime == null ? "" : logisticsTime;
    }

    public void setLogisticsTime(String logisticsTime) {
        this.logisticsTime = logisticsTime;
    }

    public String getGoodsCommonId() {
        return goodsCommonId == null ? "" : goodsCommonId;
    }

    public void setGoodsCommonId(String goodsCommonId) {
        this.goodsCommonId = goodsCommonId;
    }

    public String getGoodsId() {
        return goodsId == null ? "" : goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrderState() {
        return orderState == null ? "" : orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderCatagory() {
        return orderCatagory == null ? "" : orderCatagory;
    }

    public void setOrderCatagory(String orderCatagory) {
        this.orderCatagory = orderCatagory;
    }

    public String getPayMoney() {
        return payMoney == null ? "" : payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPaymentCode() {
        return paymentCode == null ? "" : paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getStoreAddress() {
        return storeAddress == null ? "" : storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getGoodsPrice() {
        return goodsPrice == null ? "" : goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsImage() {
        return goodsImage == null ? "" : goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getGoodsName() {
        return goodsName == null ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNum() {
        return goodsNum == null ? "" : goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getLat() {
        return lat == null ? "" : lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getValidTime() {
        return validTime == null ? "" : validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getValidDate() {
        return validDate == null ? "" : validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * These fields back getters defined above, and every one of those getters maps null to "".
     */
    private String payMoney;
    private String paymentCode;
    private String storeId;
    private String storeAddress;
    private String goodsPrice;
    private String storeName;
    private String goodsName;
    private String goodsNum;
    private String lat;
    private String validTime;
    private String validDate;
    private String time;

    public String getVipValidTime() {
        return vipValidTime;
    }

    public void setVipValidTime(String vipValidTime) {
        this.vipValidTime = vipValidTime;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getSpecialCarnum() {
        return specialCarnum;
    }

    public void setSpecialCarnum(String specialCarnum) {
        this.specialCarnum = specialCarnum;
    }

    public String getSpecialCarDate() {
        return specialCarDate;
    }

    public void setSpecialCarDate(String specialCarDate) {
        this.specialCarDate = specialCarDate;
    }

    public String getTotalMoney() {
        return totalMoney == null ? "" : totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }


    public String getVipMoney() {
        return vipMoney == null ? "" : vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    /**
     * This is the only String getter with a non-empty default. An unset freight reads as "0.00",
     * so summing amounts treats it as zero instead of failing to parse. An explicitly stored ""
     * still comes back as "".
     */
    public String getGoodsFreight() {
        return goodsFreight == null ? "0.00" : goodsFreight;
    }

    public void setGoodsFreight(String goodsFreight) {
        this.goodsFreight = goodsFreight;
    }

    /**
     * When traces is null this returns a new empty list that is never stored. On an unset
     * instance, getTraces().add(x) therefore changes nothing, and a second call returns another
     * empty list. Call setTraces first to attach a list.
     */
    public ArrayList<Traces> getTraces() {
        return traces == null ? new ArrayList<Traces>() : traces;
    }

    /**
     * Stores the given list itself, so the caller and this object share it. Passing null makes
     * getTraces fall back to a fresh empty list again.
     */
    public void setTraces(ArrayList<Traces> traces) {
        this.traces = traces;
    }

    /**
     * Must be Serializable because its instances sit in the traces list. Serializing the outer
     * object writes each element, and a non-serializable element would throw
     * NotSerializableException.
     */
    public static class Traces implements Serializable {
        /**
         * Both getters map null to "". Java serialization matches fields by name, so renaming
         * these capitalized fields changes this class's serialized form.
         */
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation == null ? "" : AcceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            AcceptStation = acceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime == null ? "" : AcceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            AcceptTime = acceptTime;
        }
    }

    public String getLicenseFront() {
        return licenseFront;
    }

    public void setLicenseFront(String licenseFront) {
        this.licenseFront = licenseFront;
    }

    public String getLicenseReverse() {
        return licenseReverse;
    }

    public void setLicenseReverse(String licenseReverse) {
        this.licenseReverse = licenseReverse;
    }

    public String getEvaluateCoin() {
        return evaluateCoin;
    }

    public void setEvaluateCoin(String evaluateCoin) {
        this.evaluateCoin = evaluateCoin;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getIsTotalOrder() {
        return isTotalOrder == null ? "" : isTotalOrder;
    }

    public void setIsTotalOrder(String isTotalOrder) {
        this.isTotalOrder = isTotalOrder;
    }

    /**
     * Works like getTraces: an unset peoples list yields a fresh empty list on each call, and
     * adding to it does not persist.
     */
    public ArrayList<Peoples> getPeoples() {
        return peoples == null ? new ArrayList<Peoples>() : peoples;
    }

    public void setPeoples(ArrayList<Peoples> peoples) {
        this.peoples = peoples;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLinkCreditNo() {
        return linkCreditNo;
    }

    public void setLinkCreditNo(String linkCreditNo) {
        this.linkCreditNo = linkCreditNo;
    }

    public String getLinkCreditType() {
        return linkCreditType;
    }

    public void setLinkCreditType(String linkCreditType) {
        this.linkCreditType = linkCreditType;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getGoodsBelong() {
        return goodsBelong;
    }

    public void setGoodsBelong(String goodsBelong) {
        this.goodsBelong = goodsBelong;
    }

    public String getEnrollInfo() {
        return enrollInfo;
    }

    public void setEnrollInfo(String enrollInfo) {
        this.enrollInfo = enrollInfo;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getBusiTypeCode() {
        return busiTypeCode == null ? "" : busiTypeCode;
    }

    public void setBusiTypeCode(String busiTypeCode) {
        this.busiTypeCode = busiTypeCode;
    }

    public String getBusiTypeGoodsName() {
        return busiTypeGoodsName == null ? "" : busiTypeGoodsName;
    }

    public void setBusiTypeGoodsName(String busiTypeGoodsName) {
        this.busiTypeGoodsName = busiTypeGoodsName;
    }

    /**
     * Uses the same fallback as getTraces and getPeoples, so setCodeUrls must be called before
     * added entries are kept.
     */
    public ArrayList<CodeUrls> getCodeUrls() {
        return codeUrls == null ? new ArrayList<CodeUrls>() : codeUrls;
    }

    public void setCodeUrls(ArrayList<CodeUrls> codeUrls) {
        this.codeUrls = codeUrls;
    }

    public String getSocialAgentMobile() {
        return socialAgentMobile;
    }

    public void setSocialAgentMobile(String socialAgentMobile) {
        this.socialAgentMobile = socialAgentMobile;
    }

    public String getSocialAgentName() {
        return socialAgentName;
    }

    public void setSocialAgentName(String socialAgentName) {
        this.socialAgentName = socialAgentName;
    }

    public String getSocialOrderState() {
        return socialOrderState;
    }

    public void setSocialOrderState(String socialOrderState) {
        this.socialOrderState = socialOrderState;
    }

    public String getCoinMultiple() {
        return coinMultiple;
    }

    public void setCoinMultiple(String coinMultiple) {
        this.coinMultiple = coinMultiple;
    }

    public String getCoinUseCount() {
        return coinUseCount;
    }

    public void setCoinUseCount(String coinUseCount) {
        this.coinUseCount = coinUseCount;
    }

    public String getLogisticNum() {
        return logisticNum;
    }

    public void setLogisticNum(String logisticNum) {
        this.logisticNum = logisticNum;
    }

    /**
     * Both getters return the field as stored, so either may be null. The class is Serializable so
     * its items can be serialized with the outer object.
     */
    public static class CodeUrls implements Serializable {
        private String codeUrl;
        private String codeType;

        public String getCodeUrl() {
            return codeUrl;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }

        public String getCodeType() {
            return codeType;
        }

        public void setCodeType(String codeType) {
            this.codeType = codeType;
        }
    }


    /**
     * Unlike Traces, each getter here returns null for an unset field.
     */
    public static class Peoples implements Serializable {
        /**
         * Nothing copies values between these fields and the outer linkMan, linkCreditType and
         * linkCreditNo.
         */
        private String link_man;
        private String link_credit_type;
        private String link_credit_no;

        public String getLink_man() {
            return link_man;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public String getLink_credit_type() {
            return link_credit_type;
        }

        public void setLink_credit_type(String link_credit_type) {
            this.link_credit_type = link_credit_type;
        }

        public String getLink_credit_no() {
            return link_credit_no;
        }

        public void setLink_credit_no(String link_credit_no) {
            this.link_credit_no = link_credit_no;
        }
    }

    public String getGoodsDiscountAmount() {
        return goodsDiscountAmount == null ? "" : goodsDiscountAmount;
    }

    public void setGoodsDiscountAmount(String goodsDiscountAmount) {
        this.goodsDiscountAmount = goodsDiscountAmount;
    }

    public String getVipDiscountAmount() {
        return vipDiscountAmount == null ? "" : vipDiscountAmount;
    }

    public void setVipDiscountAmount(String vipDiscountAmount) {
        this.vipDiscountAmount = vipDiscountAmount;
    }

    public String getSeckillAmount() {
        return seckillAmount == null ? "" : seckillAmount;
    }

    public void setSeckillAmount(String seckillAmount) {
        this.seckillAmount = seckillAmount;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    private String validStartTime;
    private String validEndTime;

    /**
     * vipMarketPrice has a plain getter, unlike goodsVipPrice and goodsPrice, which map null to
     * "".
     */
    public String getVipMarketPrice() {
        return vipMarketPrice;
    }

    public void setVipMarketPrice(String vipMarketPrice) {
        this.vipMarketPrice = vipMarketPrice;
    }

    private String vipMarketPrice;

    /**
     * orderMemo returns null when unset, so display code cannot rely on an empty-string default
     * here.
     */
    public String getOrderMemo() {
        return orderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    private String orderMemo;

    public String getFetchCarDate() {
        return fetchCarDate;
    }

    public String getFetchCarAddress() {
        return fetchCarAddress;
    }

    public void setFetchCarAddress(String fetchCarAddress) {
        this.fetchCarAddress = fetchCarAddress;
    }

    public String getStillCarAddress() {
        return stillCarAddress;
    }

    public void setStillCarAddress(String stillCarAddress) {
        this.stillCarAddress = stillCarAddress;
    }

    public void setFetchCarDate(String fetchCarDate) {
        this.fetchCarDate = fetchCarDate;
    }

    /**
     * carNumber is returned unchanged, so it stays null until setCarNumber is called.
     */
    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
