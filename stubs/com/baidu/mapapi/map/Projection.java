// Stand-in for the Baidu Map SDK (com.baidu.mapapi): turns screen points into map points and back,
// with a Mercator projection around the map's current status.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {

    private static final double TILE = 256;
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    private static double x(double longitude, float zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    private static double y(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    private Point centre() {
        return status.targetScreen != null ? status.targetScreen : new Point(width / 2, height / 2);
    }

    /**
     * Rotation and overlook are ignored, unlike the SDK. Only target, zoom and targetScreen place
     * points.
     */
    public Point toScreenLocation(LatLng point) {
        if (point == null) {
            return null;
        }
        Point c = centre();
        double dx = x(point.longitude, status.zoom) - x(status.target.longitude, status.zoom);
        double dy = y(point.latitude, status.zoom) - y(status.target.latitude, status.zoom);
        return new Point((int) Math.round(c.x + dx), (int) Math.round(c.y + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        Point c = centre();
        double size = worldSize(status.zoom);
        double px = x(status.target.longitude, status.zoom) + (point.x - c.x);
        double py = y(status.target.latitude, status.zoom) + (point.y - c.y);
        double longitude = px / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * py / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /** The largest zoom at which the bounds fit in a view of the given size. */
    static float zoomToFit(LatLngBounds bounds, int width, int height, float maxZoom) {
        if (width <= 0 || height <= 0) {
            return maxZoom;
        }
        float zoom = maxZoom;
        while (zoom > 3) {
            double w = Math.abs(x(bounds.northeast.longitude, zoom) - x(bounds.southwest.longitude, zoom));
            double h = Math.abs(y(bounds.southwest.latitude, zoom) - y(bounds.northeast.latitude, zoom));
            if (w <= width && h <= height) {
                break;
            }
            zoom -= 1;
        }
        return zoom;
    }
}
