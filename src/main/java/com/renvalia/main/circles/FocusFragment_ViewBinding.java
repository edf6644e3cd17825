/*
 * Connects FocusFragment's six annotated view fields to views found in the layout by id, and sends
 * clicks on the login prompt to onViewClicked through a debouncing listener. unbind reverses this
 * by nulling those fields and removing the listener.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been nulled.
   */
  private View tologinView;

  @UiThread
  public FocusFragment_ViewBinding(final FocusFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so layout
    // mismatches fail while binding.
    target.circlesFocusRcl = Utils.findRequiredViewAsType(source, R.id.circles_focus_rcl, "field 'circlesFocusRcl'", RecyclerView.class);
    target.circlesFocusSrl = Utils.findRequiredViewAsType(source, R.id.circles_focus_srf, "field 'circlesFocusSrl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.circles_focus_tologin, "field 'circlesFocusTologin' and method 'onViewClicked'");
    target.circlesFocusTologin = Utils.castView(view, R.id.circles_focus_tologin, "field 'circlesFocusTologin'", TextView.class);
    tologinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.circlesFocusShadow = Utils.findRequiredViewAsType(source, R.id.circles_focus_shadow, "field 'circlesFocusShadow'", ImageView.class);
    target.circlesFocusNologin = Utils.findRequiredViewAsType(source, R.id.circles_focus_nologin, "field 'circlesFocusNologin'", LinearLayout.class);
    target.circlesFocusNone = Utils.findRequiredViewAsType(source, R.id.circles_focus_none, "field 'circlesFocusNone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesFocusRcl = null;
    target.circlesFocusSrl = null;
    target.circlesFocusTologin = null;
    target.circlesFocusShadow = null;
    target.circlesFocusNologin = null;
    target.circlesFocusNone = null;

    tologinView.setOnClickListener(null);
    tologinView = null;
  }
}
