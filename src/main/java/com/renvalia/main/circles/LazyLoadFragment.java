package com.renvalia.main.circles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.renvalia.publics.MyToast;

/**
 * Base of the fragments that load their data only when the user first sees them (the tabs of a
 * ViewPager, or a fragment that is shown/hidden). createView makes the view; the base binds the
 * subclass's ButterKnife views on it (the subclasses that have a _ViewBinding and no bind call of
 * their own rely on that), then calls initView and initListener. lazyLoad runs once per created
 * view, as soon as the view is ready and the fragment is visible to the user (isVisible).
 */
public abstract class LazyLoadFragment extends RxFragment {

    /** the fragment is visible to the user (its pager page is the current one, and not hidden) */
    protected boolean isVisible;
    /** the bindings made on the view by the base; released in onDestroyView */
    protected Unbinder unbinder;
    /** the view is made and initialised (onActivityCreated has run for it) */
    private boolean isPrepared;
    /** lazyLoad has run for the current view */
    private boolean isLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser && !isHidden();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden && getUserVisibleHint();
        tryLazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createView(inflater, container, savedInstanceState);
        isLoaded = false;
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
            initView(view);
            initListener();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = getView() != null;
        isVisible = getUserVisibleHint() && !isHidden();
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        isLoaded = false;
        super.onDestroyView();
    }

    /**
     * Runs lazyLoad once the view is ready and the fragment visible, once per view.
     */
    private void tryLazyLoad() {
        if (isPrepared && isVisible && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MyToast.t(message);
    }

    /**
     * 创建该 Fragment 的视图
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化view的各控件
     */
    protected abstract void initView(View view);

    /**
     * 一般为设置监听器
     */
    protected abstract void initListener();

    /**
     * 主要用于数据的加载：视图准备好且对用户可见时调用
     */
    protected abstract void lazyLoad();
}
