package com.renvalia.publics.picshow.bean;

import java.io.Serializable;

/**
 * 看大图用的一张图片：图片地址
 */
public class ImageInfo implements Serializable {

    /**
     * Serializable, so images can be put into Intent or Bundle extras.
     */
    private String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
