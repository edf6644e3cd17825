/*
 * Connects CityChoiceActivity's views to their fields and routes taps on the title back area to
 * onBack through a debouncing listener. The activity-only constructor searches the window's decor
 * view. unbind drops every field and the click listener, and may run only once.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class CityChoiceActivity_ViewBinding implements Unbinder {
  private CityChoiceActivity target;

  private View commonTitleBackView;

  @UiThread
  public CityChoiceActivity_ViewBinding(CityChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChoiceActivity_ViewBinding(final CityChoiceActivity target, View source) {
    this.target = target;

    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.circlesCityTv = Utils.findRequiredViewAsType(source, R.id.circles_city_tv, "field 'circlesCityTv'", TextView.class);
    View view;
    // The back view is kept in commonTitleBackView so unbind can later remove the listener set on
    // it.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onBack'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    commonTitleBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.circlesCityChoiceRcv = Utils.findRequiredViewAsType(source, R.id.circles_city_choice_rcv, "field 'circlesCityChoiceRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.circlesCityTv = null;
    target.commonTitleBack = null;
    target.circlesCityChoiceRcv = null;

    // Clearing the listener drops its reference to target, which would otherwise stay reachable
    // through the view.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
