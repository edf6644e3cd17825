/*
 * Base fragment that builds its view in two stages: onCreateView inflates and binds a light root
 * layout once and reuses it, and onViewCreated later fills a ViewStub in that root with the
 * heavier lazy layout. A subclass names the root layout, stub id and lazy layout, fills views in
 * initViews and initLazyViews, and gets onViewStart once the lazy views exist and again on every
 * later onStart. buriedPoint forwards analytics ids, with the host activity, to
 * StatisticAnalysisUtil.
 */
package com.renvalia.publics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class BaseLazyFragment extends RxFragment {

    /**
     * Set only after the lazy layout is inflated, so onStart calls onViewStart only when the lazy
     * views are ready.
     */
    private boolean isViewCreate;

    protected View rootView;
    protected View lazyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs on every view creation, including when the cached root is returned again.
        initViews(rootView);
        if (lazyView != null) {
            // The cached view already holds the inflated lazy layout; the stub is gone.
            return;
        }
        final ViewStub viewStub = (ViewStub) rootView.findViewById(getStubId());
        // The 1 ms timer moves the stub inflation to the main thread after this call returns, so
        // the root can show before the lazy layout is built; the order inside matters: bind,
        // initLazyViews, set the flag, then onViewStart.
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        viewStub.setLayoutResource(getLazyLoadId());
                        lazyView = viewStub.inflate();
                        ButterKnife.bind(BaseLazyFragment.this, lazyView);
                        initLazyViews();
                        isViewCreate = true;
                        onViewStart();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reusing the root keeps the inflated lazy layout and its bindings when the view is
        // created again, which is why onViewCreated skips the stub in that case.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isViewCreate) {
            onViewStart();
        }
    }

    /**
     * 打点
     * @param id 打点id
     */
    public void buriedPoint(String id) {
        StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), id);
    }

    public void buriedPoint(HashMap<String, String> ids) {
        StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), ids);
    }

    protected abstract int getLayoutId();

    protected abstract int getStubId();

    protected abstract int getLazyLoadId();

    protected void onViewStart() {

    }

    protected abstract void initViews(View rootView);

    protected abstract void initLazyViews();
}
