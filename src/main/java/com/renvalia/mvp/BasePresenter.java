package com.renvalia.mvp;

import android.app.Activity;

/**
 * Presenter 的基类：持有页面(mContext)和它实现的视图接口(mvpView)。
 * 页面销毁后 isViewAttached 为 false，回调里据此不再操作视图。
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected Activity mContext;
    protected V mvpView;

    public BasePresenter(Activity mContext, V mvpView) {
        this.mContext = mContext;
        this.mvpView = mvpView;
    }

    public V getView() {
        return mvpView;
    }

    /** 视图还在(页面没有销毁)时为 true */
    public boolean isViewAttached() {
        // Activity.isDestroyed needs API 17. This check is the only thing that keeps late
        // callbacks away from a dead view.
        return mvpView != null && mContext != null && !mContext.isDestroyed();
    }
}
