/*
 * Binds BootActivity's agreement text view and routes clicks on the refuse and agree buttons to
 * onViewClicked. unbind nulls the field and removes both listeners.
 */
package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class BootActivity_ViewBinding implements Unbinder {
  private BootActivity target;

  /**
   * Kept so unbind can take the click listener off the refuse button.
   */
  private View bootRefuseView;

  private View bootAgreeView;

  @UiThread
  public BootActivity_ViewBinding(BootActivity target) {
    // Looks up views from the decor view, which is the root of the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BootActivity_ViewBinding(final BootActivity target, View source) {
    this.target = target;

    target.bootAgreement = Utils.findRequiredViewAsType(source, R.id.boot_agreement, "field 'bootAgreement'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.boot_refuse, "method 'onViewClicked'");
    bootRefuseView = view;
    // The debouncing listener ignores a burst of quick repeated taps, so refuse or agree runs once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.boot_agree, "method 'onViewClicked'");
    bootAgreeView = view;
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
    BootActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bootAgreement = null;

    // Removes both listeners so the buttons no longer hold the activity through their anonymous
    // listeners.
    bootRefuseView.setOnClickListener(null);
    bootRefuseView = null;
    bootAgreeView.setOnClickListener(null);
    bootAgreeView = null;
  }
}
