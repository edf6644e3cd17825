// Stand-in for the Baidu Map SDK (com.baidu.mapapi): which gestures and controls the map allows.
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean compassEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean overlookingGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
