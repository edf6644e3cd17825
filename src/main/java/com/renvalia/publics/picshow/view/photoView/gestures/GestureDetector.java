/*
 * Contract for feeding MotionEvents to a detector, asking whether it is scaling, and attaching one
 * listener.
 */
package com.renvalia.publics.picshow.view.photoView.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
