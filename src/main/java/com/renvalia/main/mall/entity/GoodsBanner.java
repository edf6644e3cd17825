/*
 * Holds two image-related URL strings for a goods banner; both getters return an empty string in
 * place of null, so binding code need not check.
 */
package com.renvalia.main.mall.entity;

public class GoodsBanner {
    /**
     * imgUrl :
     * bannerImg :
     */

    private String imgUrl;
    private String bannerImg;

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBannerImg() {
        return bannerImg == null ? "" : bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }
}
