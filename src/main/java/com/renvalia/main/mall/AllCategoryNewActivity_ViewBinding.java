/*
 * Binds `AllCategoryNewActivity`'s views and clicks. The constructor finds the two required views
 * and stores them into the activity's fields. It also routes clicks on the back and search views
 * to `click(View)` through debouncing listeners. `unbind` reverses this once and throws if called
 * again.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class AllCategoryNewActivity_ViewBinding implements Unbinder {
    private AllCategoryNewActivity target;

    private View backView;
    private View searchView;

    @UiThread
    public AllCategoryNewActivity_ViewBinding(AllCategoryNewActivity target) {
        // With no source view given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllCategoryNewActivity_ViewBinding(final AllCategoryNewActivity target, View source) {
        this.target = target;

        View view;
        target.mListViewLeft = Utils.findRequiredViewAsType(source, R.id.listview_left, "field 'mListViewLeft'", ListView.class);
        target.mRvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'mRvRight'", RecyclerView.class);
        // The clicked views are kept so `unbind` can remove their listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'click'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllCategoryNewActivity target = this.target;
        // Clearing `target` makes a second `unbind` fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListViewLeft = null;
        target.mRvRight = null;

        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
