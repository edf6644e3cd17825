/*
 * Fills the fragment's list and refresh-layout fields from the given view on the UI thread, and
 * clears them again in unbind. A second unbind throws IllegalStateException because the first one
 * sets target to null.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class CirclesPersonFragment_ViewBinding implements Unbinder {
  private CirclesPersonFragment target;

  @UiThread
  public CirclesPersonFragment_ViewBinding(CirclesPersonFragment target, View source) {
    this.target = target;

    target.circlesPersonRcv = Utils.findRequiredViewAsType(source, R.id.circles_person_rcv, "field 'circlesPersonRcv'", RecyclerView.class);
    target.circlesPersonSrf = Utils.findRequiredViewAsType(source, R.id.circles_person_srf, "field 'circlesPersonSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclesPersonFragment target = this.target;
    // This null check makes unbind one-shot, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesPersonRcv = null;
    target.circlesPersonSrf = null;
  }
}
