package com.renvalia.main.mall.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One zone of the VIP new-member gift page (C.regionTypeInfo): its name, shown as a tab, and its
 * goods.
 */
public class VipNewPeopleResult {
    private String zoneName;
    private List<Goods> voList;

    public String getZoneName() {
        return zoneName == null ? "" : zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Returns a new empty list when the zone has no goods; that list is not stored.
     */
    public List<Goods> getVoList() {
        return voList == null ? new ArrayList<>() : voList;
    }

    public void setVoList(List<Goods> voList) {
        this.voList = voList;
    }

    public static class Goods {
        private String goodsCommonid;
        private String goodsId;
        private String goodsName;
        private String goodsImage;
        private String goodsPrice;
        private String vipPrice;

        public String getGoodsCommonid() {
            return goodsCommonid == null ? "" : goodsCommonid;
        }

        public void setGoodsCommonid(String goodsCommonid) {
            this.goodsCommonid = goodsCommonid;
        }

        public String getGoodsId() {
            return goodsId == null ? "" : goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName == null ? "" : goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImage() {
            return goodsImage == null ? "" : goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getGoodsPrice() {
            return goodsPrice == null ? "" : goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getVipPrice() {
            return vipPrice == null ? "" : vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }
    }
}
