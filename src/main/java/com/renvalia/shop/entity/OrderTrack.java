/*
 * Holds one tracking entry of an order, a text and its time, both given to the constructor, and is
 * Serializable so it can go through Java serialization.
 */
package com.renvalia.shop.entity;

import java.io.Serializable;

/**
 * 订单跟踪实体
 *
 */
public class OrderTrack implements Serializable {

    private String content;//跟踪内容
    private String time;//跟踪时间

    /**
     * Accepts null for either argument; the getters turn such values into "".
     */
    public OrderTrack(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        if (null == content) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        if (null == time) {
            return "";
        }
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
