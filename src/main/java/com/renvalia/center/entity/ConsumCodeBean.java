package com.renvalia.center.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 我的消费码：一个消费码及其商品、门店信息
 */
public class ConsumCodeBean {

    /**
     * Every field is text, including prices, counts and coordinates, exactly as the response gives
     * them.
     */
    private String orderId;
    private String goodsImage;
    private String goodsCommonName;
    private String goodsName;
    private String goodsVipPrice;
    private String payMoney;
    private String validTime;//有效期
    private String subscribeTime;//预计到店时间
    private String distance;//离门店距离
    private String codeNum;//消费码个数
    private String goodsBelong;//1：第三方商品
    private String ticketSn;//消费码
    private List<CodeUrlsBean> codeUrls;//第三方码
    private String storeId;
    private String storeName;
    private String storeAddress;
    private String storeTel;
    /**
     * lat and lng are strings and must be parsed before they are used as coordinates. Either may
     * be null.
     */
    private String lat;
    private String lng;
    /**
     * 生成过的二维码图片，只在本地保存，不参与解析
     */
    private transient Bitmap bitmap;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsCommonName() {
        return goodsCommonName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsVipPrice() {
        return goodsVipPrice;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getCodeNum() {
        return codeNum;
    }

    public String getGoodsBelong() {
        return goodsBelong;
    }

    public String getTicketSn() {
        return ticketSn;
    }

    public List<CodeUrlsBean> getCodeUrls() {
        return codeUrls;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 第三方商品的码：codeType 0 二维码内容，1、2 H5 码页面，其他为码图片地址
     */
    public static class CodeUrlsBean {
        /**
         * codeType is compared as text, so "0" and 0 are different.
         */
        private String codeType;
        private String codeUrl;

        public String getCodeType() {
            return codeType;
        }

        public String getCodeUrl() {
            return codeUrl;
        }
    }
}
