/*
 * Describes one gift goods item. Every string getter turns a null field into "", so the UI can
 * bind values without null checks. A type flag marks a placeholder item (TYPE_EMPTY) as opposed to
 * a real one. getImgUrl and setImgUrl are a second name for goodsImage, and getVipPrice cuts the
 * price to two decimals when it is read.
 */
package com.renvalia.main.entity;

public class VipNewerGiftEntity {
    private String goodsImage;
    private String goodsPrice;
    private String vipPrice;
    private String goodsName;
    private String goodsId;

    public String getGoodsImage() {
        if (goodsImage==null){
            return "";
        }
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsPrice() {
        if (goodsPrice==null){
            return "";
        }
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsName() {
        if (goodsName==null){
            return "";
        }
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        if (goodsId==null){
            return "";
        }
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCommonid() {
        if (goodsCommonid==null){
            return "";
        }
        return goodsCommonid;
    }

    public void setGoodsCommonid(String goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }

    /**
     * Declared after its accessors; like the other string fields, its getter gives "" when it is
     * null.
     */
    private String goodsCommonid;

    /**
     * 0 正常 1 空
     */
    private int type=0;

    //空的类型
    public static final int TYPE_NORMAL=0;
    public static final int TYPE_EMPTY=1;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the same goodsImage field as getGoodsImage, and setImgUrl overwrites it, so the two
     * pairs of accessors can never hold different values.
     */
    public String getImgUrl() {
        if (goodsImage==null){
            return "";
        }
        return goodsImage;
    }

    public void setImgUrl(String imgUrl) {
        this.goodsImage = imgUrl;
    }

    /**
     * A decimal price is cut after its cents ("12.999" gives "12.99"); the stored vipPrice stays
     * as it was set.
     */
    public String getVipPrice() {

        // The test is indexOf > 0, so a leading dot is never trimmed: ".999" is returned whole.
        // "8.5" has its dot at index 1 and length 3, which is not more than 4, so it is returned
        // as is.
        if (vipPrice!=null&&vipPrice.indexOf(".")>0){
            if (vipPrice.length()>vipPrice.indexOf(".")+3)
                return vipPrice.substring(0,vipPrice.indexOf(".")+3);
        }

        // This check comes after the trim branch, but that branch already guards against null, so
        // a null price reaches this point and gives "".
        if (vipPrice==null){
            return "";
        }

        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
