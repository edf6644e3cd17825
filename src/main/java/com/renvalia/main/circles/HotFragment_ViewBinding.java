/*
 * Binds HotFragment's five view fields through Butter Knife. The constructor looks up each view by
 * id in the source view and stores it on the fragment. unbind nulls those fields and the stored
 * target, so it is valid only once per binding.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  @UiThread
  public HotFragment_ViewBinding(HotFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class. The quoted
    // field name is only used in that error message.
    target.circlesHotRcl = Utils.findRequiredViewAsType(source, R.id.circles_hot_rcl, "field 'circlesHotRcl'", RecyclerView.class);
    target.circlesHotNone = Utils.findRequiredViewAsType(source, R.id.circles_hot_none, "field 'circlesHotNone'", ImageView.class);
    target.circlesHotShadow = Utils.findRequiredViewAsType(source, R.id.circles_hot_shadow, "field 'circlesHotShadow'", ImageView.class);
    target.circlesHotSrf = Utils.findRequiredViewAsType(source, R.id.circles_hot_srf, "field 'circlesHotSrf'", SmartRefreshLayout.class);
    target.circlesHotMessage = Utils.findRequiredViewAsType(source, R.id.circles_hot_message, "field 'circlesHotMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFragment target = this.target;
    // A second unbind call reaches this throw because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesHotRcl = null;
    target.circlesHotNone = null;
    target.circlesHotShadow = null;
    target.circlesHotSrf = null;
    target.circlesHotMessage = null;
  }
}
