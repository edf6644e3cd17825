/*
 * Sets Boot5Activity's seven view fields and wires two views to its onViewClicked handler. It
 * keeps references to those two clickable views so unbind can remove their listeners as well as
 * null the fields. A missing required view makes the constructor throw.
 */
package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class Boot5Activity_ViewBinding implements Unbinder {
  private Boot5Activity target;

  /**
   * Kept only so unbind can take the click listener off this view.
   */
  private View boot5PlanView;

  private View tvDingzhiView;

  @UiThread
  public Boot5Activity_ViewBinding(Boot5Activity target) {
    // Searches from the decor view, so any view in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Boot5Activity_ViewBinding(final Boot5Activity target, View source) {
    this.target = target;

    target.boot5HeadIv = Utils.findRequiredViewAsType(source, R.id.boot5_head_iv, "field 'boot5HeadIv'", CircleImageView.class);
    target.boot5Name = Utils.findRequiredViewAsType(source, R.id.boot5_name, "field 'boot5Name'", TextView.class);
    target.boot5Ll = Utils.findRequiredViewAsType(source, R.id.boot5_ll, "field 'boot5Ll'", LinearLayout.class);
    target.boot5Tf = Utils.findRequiredViewAsType(source, R.id.boot5_tf, "field 'boot5Tf'", TagFlowLayout.class);
    target.boot5CarIv = Utils.findRequiredViewAsType(source, R.id.boot5_car_iv, "field 'boot5CarIv'", CircleImageView.class);
    target.boot5CarName = Utils.findRequiredViewAsType(source, R.id.boot5_car_name, "field 'boot5CarName'", TextView.class);
    target.boot5CarModel = Utils.findRequiredViewAsType(source, R.id.boot5_car_model, "field 'boot5CarModel'", TextView.class);
    View view;
    // The description string goes into the exception message if R.id.boot5_plan is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.boot5_plan, "method 'onViewClicked'");
    boot5PlanView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // cannot call onViewClicked twice and start two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDingzhi, "method 'onViewClicked'");
    tvDingzhiView = view;
    // Goes to the same handler as the plan view, which then tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Boot5Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boot5HeadIv = null;
    target.boot5Name = null;
    target.boot5Ll = null;
    target.boot5Tf = null;
    target.boot5CarIv = null;
    target.boot5CarName = null;
    target.boot5CarModel = null;

    // Removing the listeners stops the views from calling back into the activity through their
    // anonymous listeners after unbinding.
    boot5PlanView.setOnClickListener(null);
    boot5PlanView = null;
    tvDingzhiView.setOnClickListener(null);
    tvDingzhiView = null;
  }
}
