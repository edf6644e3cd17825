/*
 * Binds an empty-state text view and a pull-to-refresh layout to the activity's fields and clears
 * them on unbind. The single-argument constructor searches the window's decor view.
 */
package com.renvalia.near.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class FuwuShangActivity_ViewBinding implements Unbinder {
  private FuwuShangActivity target;

  @UiThread
  public FuwuShangActivity_ViewBinding(FuwuShangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuwuShangActivity_ViewBinding(FuwuShangActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view type differs, so the layout must contain
    // both.
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuwuShangActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty_tip = null;
    target.refresh_layout = null;
  }
}
