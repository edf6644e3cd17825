/*
 * Binds and releases StewardTalkFragment's views for ButterKnife. The constructor looks up
 * rv_steward in the inflated view and stores it in rvStewardTalk. unbind clears that field and
 * throws if it is called a second time.
 */
package com.renvalia.main.steward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class StewardTalkFragment_ViewBinding implements Unbinder {
  private StewardTalkFragment target;

  @UiThread
  public StewardTalkFragment_ViewBinding(StewardTalkFragment target, View source) {
    this.target = target;

    target.rvStewardTalk = Utils.findRequiredViewAsType(source, R.id.rv_steward, "field 'rvStewardTalk'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StewardTalkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStewardTalk = null;
  }
}
