package com.renvalia.entity;

/**
 * 管家页轮播的一项产品
 */
public class StewardVpItem {

    /**
     * There are no setters here: each field stays null unless it is filled from outside this
     * class.
     */
    private String mainTitle;
    private String subTitle;
    private String productImg;
    private String productUrl;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductUrl() {
        return productUrl;
    }
}
