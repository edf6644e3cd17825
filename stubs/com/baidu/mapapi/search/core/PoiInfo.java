// Stand-in for the Baidu Map SDK (com.baidu.mapapi): one place a search found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String uid;
    public String address;
    public String phoneNum;
    public LatLng location;
}
