/*
 * Connects ShareAchievementsActivity to its layout: it assigns the title and card fields and sends
 * clicks from the back button and the four share buttons to onViewClicked. Lookups start from the
 * given root view, so the activity's content must already be set when the constructor runs. unbind
 * undoes all of this: it clears the fields, removes the listeners and releases the activity.
 */
package com.renvalia.main.credit.achievements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class ShareAchievementsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    private ShareAchievementsActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View viewGoback;
    private View viewWechat;
    private View viewFriendcircle;
    private View viewQq;
    private View viewWeibo;

    @UiThread
    public ShareAchievementsActivity_ViewBinding(ShareAchievementsActivity target) {
        // Uses the window's decor view as the search root, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareAchievementsActivity_ViewBinding(final ShareAchievementsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the quoted string is used in
        // that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.cardViewTop = Utils.findRequiredViewAsType(source, R.id.cardview_top, "field 'cardViewTop'", CardView.class);
        view = Utils.findRequiredView(source, R.id.ll_goback, "method 'onViewClicked'");
        viewGoback = view;
        // The debouncing listener ignores further clicks until the main thread re-enables
        // clicking. This runs before the activity's own repeat check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_friendcircle, "method 'onViewClicked'");
        viewFriendcircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onViewClicked'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weibo, "method 'onViewClicked'");
        viewWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareAchievementsActivity target = this.target;
        // A second call to unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.cardViewTop = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewFriendcircle.setOnClickListener(null);
        viewFriendcircle = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewWeibo.setOnClickListener(null);
        viewWeibo = null;
    }
}
