package com.renvalia.oilcard.entity;

import java.io.Serializable;

/**
 * 优惠油站地图的聚合点：一个区域的加油站数量和它的中心坐标（getMapCountList 的一项）。
 * Carried in a marker's extras, so it is Serializable; the values come as text and are parsed
 * where they are drawn.
 */
public class MapCount implements Serializable {
    private String count;
    private String lat;
    private String log;

    public String getCount() {
        return count;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }
}
