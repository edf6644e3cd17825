package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

/**
 * Binds the views and clicks of ThemeFragment (written in the form of the project's other bindings).
 */
public class ThemeFragment_ViewBinding implements Unbinder {
  private ThemeFragment target;

  @UiThread
  public ThemeFragment_ViewBinding(final ThemeFragment target, View source) {
    this.target = target;

    // Both views must exist in the layout with these exact types, or Butter Knife throws with the
    // field name in the message.
    target.socialFragmentRcv = Utils.findRequiredViewAsType(source, R.id.social_fragment_rcv, "field 'socialFragmentRcv'", RecyclerView.class);
    target.socialFragmentScf = Utils.findRequiredViewAsType(source, R.id.social_fragment_srf, "field 'socialFragmentScf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeFragment target = this.target;
    // A second unbind() throws here, because the first call nulls target before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialFragmentRcv = null;
    target.socialFragmentScf = null;
  }
}
