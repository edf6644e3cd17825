/*
 * Connects MyPublishActivity's annotated fields to views in its layout and routes clicks on the
 * back, youxiaoAll and wuxiaoAll layouts to onViewClicked(). The three clickable views are kept in
 * fields so unbind() can detach their listeners as it nulls the fields. A second unbind() throws.
 */
package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;

public class MyPublishActivity_ViewBinding implements Unbinder {
    private MyPublishActivity target;

    /**
     * Held only so unbind() can clear their click listeners.
     */
    private View view2131693084;
    private View view2131693085;
    private View view2131693086;

    @UiThread
    public MyPublishActivity_ViewBinding(MyPublishActivity target) {
        // Uses the window's decor view, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPublishActivity_ViewBinding(final MyPublishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in the message.
        view = Utils.findRequiredView(source, R.id.social_my_back_ll, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.social_my_back_ll, "field 'back'", LinearLayout.class);
        view2131693084 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_youxiao_all, "field 'youxiaoAll' and method 'onViewClicked'");
        target.youxiaoAll = Utils.castView(view, R.id.my_youxiao_all, "field 'youxiaoAll'", LinearLayout.class);
        view2131693085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_wuxiao_all, "field 'wuxiaoAll' and method 'onViewClicked'");
        target.wuxiaoAll = Utils.castView(view, R.id.my_wuxiao_all, "field 'wuxiaoAll'", LinearLayout.class);
        view2131693086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // socialMyNoData is not bound here; the activity looks it up itself in init().
        target.socialMyList = Utils.findRequiredViewAsType(source, R.id.social_my_list, "field 'socialMyList'", PullToRefreshListView.class);
        target.socialMyData = Utils.findRequiredViewAsType(source, R.id.social_my_data, "field 'socialMyData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPublishActivity target = this.target;
        // Guards against a second call, by which time target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.youxiaoAll = null;
        target.wuxiaoAll = null;
        target.socialMyList = null;
        target.socialMyData = null;

        view2131693084.setOnClickListener(null);
        view2131693084 = null;
        view2131693085.setOnClickListener(null);
        view2131693085 = null;
        view2131693086.setOnClickListener(null);
        view2131693086 = null;
    }
}
