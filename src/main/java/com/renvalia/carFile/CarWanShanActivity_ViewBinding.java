/*
 * Connects CarWanShanActivity's four view fields to views found by id and sends clicks on the
 * panel and on the right-hand text to onViewClicked. Each lookup fails with a message naming the
 * field if the view is missing or has the wrong type. unbind reverses everything: it nulls the
 * fields and removes both click listeners. It may be called only once.
 */
package com.renvalia.carFile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class CarWanShanActivity_ViewBinding implements Unbinder {
  private CarWanShanActivity target;

  private View carWanshanLlView;
  private View rightTxtView;

  @UiThread
  public CarWanShanActivity_ViewBinding(CarWanShanActivity target) {
    // With no source view given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarWanShanActivity_ViewBinding(final CarWanShanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.car_wanshan_ll, "field 'carWanshanLl' and method 'onViewClicked'");
    target.carWanshanLl = Utils.castView(view, R.id.car_wanshan_ll, "field 'carWanshanLl'", LinearLayout.class);
    carWanshanLlView = view;
    // A debouncing listener ignores a second click that arrives while the first is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'right_txt' and method 'onViewClicked'");
    target.right_txt = Utils.castView(view, R.id.common_right_txt, "field 'right_txt'", TextView.class);
    rightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarWanShanActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carWanshanLl = null;
    target.back = null;
    target.right_txt = null;
    target.title = null;

    // Removing the listeners drops the closures that still point at the activity.
    carWanshanLlView.setOnClickListener(null);
    carWanshanLlView = null;
    rightTxtView.setOnClickListener(null);
    rightTxtView = null;
  }
}
