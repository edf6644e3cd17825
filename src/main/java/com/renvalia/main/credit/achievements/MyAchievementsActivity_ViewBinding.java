package com.renvalia.main.credit.achievements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds the views of MyAchievementsActivity by id, and its click handlers; unbind clears them.
 */
public class MyAchievementsActivity_ViewBinding implements Unbinder {
  private MyAchievementsActivity target;

  private View view_common_title_back;

  private View view_common_right_txt;

  @UiThread
  public MyAchievementsActivity_ViewBinding(MyAchievementsActivity target) {
    // Binds against the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAchievementsActivity_ViewBinding(final MyAchievementsActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is missing, naming the field or method in the
    // message.
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'common_right_txt' and method 'onViewClicked'");
    target.common_right_txt = Utils.castView(view, R.id.common_right_txt, "field 'common_right_txt'", TextView.class);
    // Kept so unbind can remove the listener.
    view_common_right_txt = view;
    // Debouncing ignores repeat taps until the pending click has been handled, so one tap opens
    // one ranking screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_achieve_count = Utils.findRequiredViewAsType(source, R.id.tv_achieve_count, "field 'tv_achieve_count'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // The back view is only a click target and has no field.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view_common_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAchievementsActivity target = this.target;
    // Unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_title_txt = null;
    target.common_right_txt = null;
    target.tv_achieve_count = null;
    target.recycler_view = null;

    // Listeners are removed so the views no longer reach the activity.
    view_common_title_back.setOnClickListener(null);
    view_common_title_back = null;
    view_common_right_txt.setOnClickListener(null);
    view_common_right_txt = null;
  }
}
