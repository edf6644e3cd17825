// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the map behind a MapView. There is no map
// engine here: it keeps the status, overlays and listeners the app gives it, tells the
// app of status changes and taps as the SDK does, and draws nothing but a plain surface.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        default void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static Context lastContext;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(0, new LatLng(39.914935, 116.403119), 0, 12, null, null);
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusChangeListener;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
        lastContext = view.getContext().getApplicationContext();
    }

    /** The context images are decoded with: the SDK's, else the last map view's. */
    static Context context() {
        Context context = SDKInitializer.getContext();
        return context != null ? context : lastContext;
    }

    // ----- status

    public final MapStatus getMapStatus() {
        MapStatus s = status;
        Projection p = getProjection();
        LatLngBounds bound = null;
        if (p != null) {
            bound = new LatLngBounds.Builder()
                    .include(p.fromScreenLocation(new Point(0, 0)))
                    .include(p.fromScreenLocation(new Point(view.getWidth(), view.getHeight())))
                    .build();
        }
        return new MapStatus(s.rotate, s.target, s.overlook, s.zoom, s.targetScreen, bound);
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * Jumps to the new status at once, whereas the SDK animates the change.
     */
    public final void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * The duration is ignored as well.
     */
    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    private void changeStatus(MapStatusUpdate update, final int reason) {
        if (update == null) {
            return;
        }
        status = update.applyTo(status, this, view.getWidth(), view.getHeight());
        view.invalidate();
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MapStatus now = getMapStatus();
                    listener.onMapStatusChangeStart(now);
                    listener.onMapStatusChangeStart(now, reason);
                    listener.onMapStatusChange(now);
                    listener.onMapStatusChangeFinish(now);
                }
            });
        }
    }

    public final float getMaxZoomLevel() {
        return 21f;
    }

    public final float getMinZoomLevel() {
        return 4f;
    }

    /** Null until the map view has a size, as the SDK's is until the map is drawn. */
    public final Projection getProjection() {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Does nothing, unlike the SDK, which shows a traffic layer.
     */
    public final void setTrafficEnabled(boolean enabled) {
    }

    // ----- my location

    public final void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Draws no location dot, unlike the SDK. Only in a following or compass mode does it move the
     * map to the new point.
     */
    public final void setMyLocationData(MyLocationData data) {
        if (data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            changeStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)),
                    OnMapStatusChangeListener.REASON_API_ANIMATION);
        }
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    /** The SDK's older spelling of setMyLocationConfiguration. */
    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    // ----- overlays

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                Overlay overlay = addOverlay(o);
                if (overlay != null) {
                    added.add(overlay);
                }
            }
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    void toTop(Marker marker) {
        if (overlays.remove(marker)) {
            overlays.add(marker);
        }
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> inside = new ArrayList<>();
        if (bounds == null) {
            return inside;
        }
        for (Overlay o : overlays) {
            if (o instanceof Marker && bounds.contains(((Marker) o).position)) {
                inside.add((Marker) o);
            }
        }
        return inside;
    }

    public final void showInfoWindow(InfoWindow window) {
        view.showInfoWindow(window);
    }

    // ----- listeners

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Called by the view once it is laid out: the surface is ready, so the map counts as loaded. */
    void onLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** A tap: the topmost marker whose icon is under it, else the map point under it. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        if (projection == null) {
            return;
        }
        if (markerClickListener != null) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay o = overlays.get(i);
                if (o instanceof Marker && o.visible && hit((Marker) o, projection, x, y)) {
                    if (markerClickListener.onMarkerClick((Marker) o)) {
                        return;
                    }
                    break;
                }
            }
        }
        // onMapPoiClick is never called here, since the plain surface has no points of interest.
        // The SDK calls it for a tapped one.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private static boolean hit(Marker m, Projection projection, float x, float y) {
        if (m.icon == null || m.icon.getBitmap() == null) {
            return false;
        }
        Point p = projection.toScreenLocation(m.position);
        int w = m.icon.getBitmap().getWidth();
        int h = m.icon.getBitmap().getHeight();
        float left = p.x - w * m.anchorX;
        float top = p.y - h * m.anchorY;
        return x >= left && x <= left + w && y >= top && y <= top + h;
    }
}
