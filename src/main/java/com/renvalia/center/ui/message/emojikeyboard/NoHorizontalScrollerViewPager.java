package com.renvalia.center.ui.message.emojikeyboard;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 不能左右滑动切换的 ViewPager，页面只随 setCurrentItem 改变
 */
public class NoHorizontalScrollerViewPager extends ViewPager {

    public NoHorizontalScrollerViewPager(Context context) {
        super(context);
    }

    public NoHorizontalScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never intercepting lets child views, such as the emotion grid, receive every touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Touches are not consumed, so swipes never change the page. Only setCurrentItem does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
