/*
 * Binds StewardConsumeFragment's rvStewardZhuanlan field to the rv_steward RecyclerView in the
 * inflated view and clears it on unbind, which may run only once.
 */
package com.renvalia.main.steward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class StewardConsumeFragment_ViewBinding implements Unbinder {
  private StewardConsumeFragment target;

  @UiThread
  public StewardConsumeFragment_ViewBinding(StewardConsumeFragment target, View source) {
    this.target = target;

    // Throws if rv_steward is missing from source or is not a RecyclerView.
    target.rvStewardZhuanlan = Utils.findRequiredViewAsType(source, R.id.rv_steward, "field 'rvStewardZhuanlan'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StewardConsumeFragment target = this.target;
    // The first unbind sets target to null, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStewardZhuanlan = null;
  }
}
