// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a marker kept on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPerspective(boolean perspective) {
    }

    /** Brings the marker above all others on its map. */
    public void setToTop() {
        if (map != null) {
            map.toTop(this);
        }
    }
}
