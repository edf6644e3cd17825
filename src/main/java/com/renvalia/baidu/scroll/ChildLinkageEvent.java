/*
 * Callbacks through which a scrolling child view reports scrolling, reaching bottom, and reaching
 * top.
 */
package com.renvalia.baidu.scroll;

import android.view.View;

/**
 * 功能:子view的滑动接口
 */
public interface ChildLinkageEvent {

    void onContentScroll(View recyclerView);

    void onContentScrollToBottom(View recyclerView);

    void onContentScrollToTop(View recyclerView);

}
