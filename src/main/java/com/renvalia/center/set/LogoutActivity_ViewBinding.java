/*
 * Binds LogoutActivity's views and click handler. The constructor looks up ivChoice and tvSure,
 * stores them on the activity, and attaches debounced listeners to the confirm, back and checkbox
 * views, all of which call target.onClick. unbind reverses this and may run only once.
 */
package com.renvalia.center.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  private View tvSureView;
  private View aboutRenvaliaBackView;
  private View rlChoiceView;

  /**
   * With no root view given, the window's decor view is used, so the lookups search the whole
   * activity layout.
   */
  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field or
    // method in the error message.
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.ivChoice, "field 'ivChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // confirm does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_renvalia_back, "method 'onClick'");
    aboutRenvaliaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChoice, "method 'onClick'");
    rlChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutActivity target = this.target;
    // Setting target to null marks the binding as cleared, so a second unbind call throws instead
    // of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChoice = null;
    target.tvSure = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    aboutRenvaliaBackView.setOnClickListener(null);
    aboutRenvaliaBackView = null;
    rlChoiceView.setOnClickListener(null);
    rlChoiceView = null;
  }
}
