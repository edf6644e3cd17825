/*
 * View contract for a background view that can start scrolling, stop scrolling and be destroyed.
 */
package com.renvalia.mvp.view;

import com.renvalia.mvp.IBaseView;

public interface IDynamicsBgView extends IBaseView {
    void startScroll();

    void stopScroll();

    void destoroyBgView();
}
