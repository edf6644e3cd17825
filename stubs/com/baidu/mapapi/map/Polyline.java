// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a line kept on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> points;
    int width;
    int color;

    Polyline() {
    }
}
