/*
 * Connects the fragment's four @BindView fields to the views in its layout, matched by id, and
 * clears them again on unbind. findRequiredViewAsType fails at bind time if a view is missing or
 * has the wrong type. unbind can run only once, because it clears target before it nulls the
 * fields and throws if target is already null.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class CirclesFreeFragment_ViewBinding implements Unbinder {
  private CirclesFreeFragment target;

  @UiThread
  public CirclesFreeFragment_ViewBinding(CirclesFreeFragment target, View source) {
    this.target = target;

    target.circlesFreeRcv = Utils.findRequiredViewAsType(source, R.id.circles_free_rcv, "field 'circlesFreeRcv'", RecyclerView.class);
    target.circlesFreeSrf = Utils.findRequiredViewAsType(source, R.id.circles_free_srf, "field 'circlesFreeSrf'", SmartRefreshLayout.class);
    target.circlesFreeNone = Utils.findRequiredViewAsType(source, R.id.circles_free_none, "field 'circlesFreeNone'", LinearLayout.class);
    target.circlesFreeShadow = Utils.findRequiredViewAsType(source, R.id.circles_free_shadow, "field 'circlesFreeShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclesFreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesFreeRcv = null;
    target.circlesFreeSrf = null;
    target.circlesFreeNone = null;
    target.circlesFreeShadow = null;
  }
}
