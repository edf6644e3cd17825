/*
 * Binds a topics-list screen's title text and its two tag flow layouts to the activity's fields,
 * and routes clicks on the back control to the activity's onViewClicked. The constructor looks up
 * each view once and stores it on the target; unbind reverses this by clearing those fields and
 * detaching the click listener. Unbind must run at most once per binding.
 */
package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TopicsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private TopicsListActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View viewCommonTitleBack;

  @UiThread
  public TopicsListActivity_ViewBinding(TopicsListActivity target) {
    // Searches the whole window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicsListActivity_ViewBinding(final TopicsListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the stated type, so a
    // layout mismatch fails here and not at first use.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.socialTopicslistFlowlayout = Utils.findRequiredViewAsType(source, R.id.social_topicslist_flowlayout, "field 'socialTopicslistFlowlayout'", TagFlowLayout.class);
    target.socialThemeHistory = Utils.findRequiredViewAsType(source, R.id.social_theme_history, "field 'socialThemeHistory'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.socialTopicslistFlowlayout = null;
    target.socialThemeHistory = null;

    // Removing the listener drops the anonymous class's reference to the activity held through
    // target.
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
