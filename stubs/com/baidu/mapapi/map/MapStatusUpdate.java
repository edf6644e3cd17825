// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a change to apply to the map's status.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    LatLng target;
    float zoom = Float.NaN;
    float zoomBy;
    float rotate = Float.NaN;
    float overlook = Float.NaN;
    Point targetScreen;
    LatLngBounds bounds;

    MapStatusUpdate() {
    }

    /** The status after this change; the width and height are the map view's, for bounds. */
    MapStatus applyTo(MapStatus current, BaiduMap map, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = !Float.isNaN(zoom) ? zoom : current.zoom + zoomBy;
        if (bounds != null) {
            newTarget = bounds.getCenter();
            newZoom = Projection.zoomToFit(bounds, width, height, map.getMaxZoomLevel());
        }
        newZoom = Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), newZoom));
        return new MapStatus(!Float.isNaN(rotate) ? rotate : current.rotate, newTarget,
                !Float.isNaN(overlook) ? overlook : current.overlook, newZoom,
                targetScreen != null ? targetScreen : current.targetScreen, null);
    }
}
