// Stand-in for the Baidu Map SDK (com.baidu.mapapi): which gestures and controls the map allows
// (the plain map surface here has none to switch).
package com.baidu.mapapi.map;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
