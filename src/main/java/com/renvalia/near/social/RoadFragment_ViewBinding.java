/*
 * Fills RoadFragment's RecyclerView and refresh layout fields from the inflated root view, and
 * clears both again in unbind. findRequiredViewAsType throws if either id is missing or holds a
 * view of another type. unbind clears target first, so it works once and throws
 * IllegalStateException on a second call.
 */
package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class RoadFragment_ViewBinding implements Unbinder {
  private RoadFragment target;

  @UiThread
  public RoadFragment_ViewBinding(RoadFragment target, View source) {
    this.target = target;

    target.socialFragmentRcv = Utils.findRequiredViewAsType(source, R.id.social_fragment_rcv, "field 'socialFragmentRcv'", RecyclerView.class);
    target.socialFragmentScf = Utils.findRequiredViewAsType(source, R.id.social_fragment_srf, "field 'socialFragmentScf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialFragmentRcv = null;
    target.socialFragmentScf = null;
  }
}
