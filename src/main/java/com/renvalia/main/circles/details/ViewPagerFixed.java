package com.renvalia.main.circles.details;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for viewing large pictures: a multi-finger gesture while a picture is zoomed can make
 * ViewPager reach a pointer that isn't there (IllegalArgumentException: pointerIndex out of
 * range); that exception is swallowed here so that the page doesn't crash.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false after a swallowed exception reports the touch as unhandled, so the
        // broken multi-finger gesture is dropped instead of crashing the page.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // False here means the pager does not intercept, so the event goes on to the child view
        // that shows the zoomed picture.
        return false;
    }
}
