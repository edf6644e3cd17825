// Stand-in for the Baidu Map SDK (com.baidu.mapapi): something kept on the map (marker, line).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    boolean visible = true;
    Bundle extraInfo;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Ignored, unlike the SDK's z-ordering.
     */
    public void setZIndex(int zIndex) {
    }
}
