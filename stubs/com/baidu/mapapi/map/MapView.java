// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the map view. It shows a plain surface (no
// tiles can be had), keeps its map's markers and state, and passes taps to the map's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {

    private static final int SURFACE_COLOUR = 0xFFF3F1EC;

    private final BaiduMap map;
    private View infoWindowView;
    private InfoWindow infoWindow;
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(SURFACE_COLOUR);
        setClickable(true);
        map = new BaiduMap(this);
    }

    public final BaiduMap getMap() {
        return map;
    }

    /**
     * Shows no zoom buttons, unlike the SDK.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Shows no scale bar, unlike the SDK.
     */
    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right - left > 0 && bottom - top > 0) {
            map.onLaidOut();
            placeInfoWindow();
        }
    }

    void showInfoWindow(InfoWindow window) {
        if (infoWindowView != null) {
            removeView(infoWindowView);
            infoWindowView = null;
        }
        infoWindow = window;
        if (window != null) {
            infoWindowView = window.view;
            if (infoWindowView.getParent() == null) {
                addView(infoWindowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            placeInfoWindow();
        }
    }

    private void placeInfoWindow() {
        if (infoWindowView == null || infoWindow == null) {
            return;
        }
        Projection projection = map.getProjection();
        if (projection == null) {
            return;
        }
        InfoWindow window = infoWindow;
        Point p = projection.toScreenLocation(window.position);
        infoWindowView.setTranslationX(p.x - infoWindowView.getWidth() / 2f);
        infoWindowView.setTranslationY(p.y - infoWindowView.getHeight() + window.yOffset);
    }

    /**
     * There are no pan or zoom gestures, unlike the SDK. Only taps reach the map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.onTap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
