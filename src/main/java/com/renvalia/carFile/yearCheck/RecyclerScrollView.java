/*
 * A NestedScrollView that takes the touch stream from its children once a finger moves vertically
 * farther than the system touch slop from where it went down. Horizontal drags and small vertical
 * movements fall through to NestedScrollView's own interception logic.
 */
package com.renvalia.carFile.yearCheck;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 重写onInterceptTouchEvent方法,竖直滑动超过touchSlop时拦截触摸事件
 */

public class RecyclerScrollView extends NestedScrollView{

    private int downX;
    private int downY;
    private int mTouchSlop;

    public RecyclerScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are recorded, so the distance is not affected by the
                // view's own scrolling. For example, if the slop were 16 pixels, a move from y 300
                // to 317 is intercepted, while a move to 310 is not.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
