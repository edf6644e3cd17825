package com.renvalia.publics;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度地图工具
 */
public class BaidumapUtil {

    private static final BaidumapUtil INSTANCE = new BaidumapUtil();

    public static BaidumapUtil getInstance() {
        return INSTANCE;
    }

    private BaidumapUtil() {
    }

    /** 地图当前中心点的经纬度；地图还没有状态时为 null */
    public LatLng calcCenterLatlng(BaiduMap baiduMap) {
        // Returns null for a null map or a map without a status. Otherwise it returns the status
        // target, which is the map centre.
        MapStatus status = baiduMap == null ? null : baiduMap.getMapStatus();
        return status == null ? null : status.target;
    }
}
