/*
 * Binds the fragment's three annotated view fields and clears them again. The constructor looks up
 * each field by id in the inflated view and fails if a view is missing or has the wrong type.
 * unbind sets all three back to null and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class CirclesFocusFansFragment_ViewBinding implements Unbinder {
  private CirclesFocusFansFragment target;

  @UiThread
  public CirclesFocusFansFragment_ViewBinding(CirclesFocusFansFragment target, View source) {
    this.target = target;

    target.circlesFocusfansNum = Utils.findRequiredViewAsType(source, R.id.circles_focusfans_top_num, "field 'circlesFocusfansNum'", TextView.class);
    target.circlesFocusfansRcv = Utils.findRequiredViewAsType(source, R.id.circles_focusfans_rcv, "field 'circlesFocusfansRcv'", RecyclerView.class);
    target.circlesFocusfansSrf = Utils.findRequiredViewAsType(source, R.id.circles_focusfans_srf, "field 'circlesFocusfansSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclesFocusFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesFocusfansNum = null;
    target.circlesFocusfansRcv = null;
    target.circlesFocusfansSrf = null;
  }
}
