/*
 * Connects MyCoinActivity's five view fields to the layout and routes clicks on the back and help
 * controls to its onViewClicked. The constructor finds each view under the source root and fails
 * if an id is missing or the view has the wrong type. It keeps the two clicked views so unbind can
 * remove their listeners. unbind nulls every field, works once, and throws if called again.
 */
package com.renvalia.center.ui;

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

public class MyCoinActivity_ViewBinding implements Unbinder {
  private MyCoinActivity target;

  private View commonTitleBackView;

  private View myCoinHelpView;

  @UiThread
  public MyCoinActivity_ViewBinding(MyCoinActivity target) {
    // The decor view is the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinActivity_ViewBinding(final MyCoinActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.myCoinNum = Utils.findRequiredViewAsType(source, R.id.my_coin_num, "field 'myCoinNum'", TextView.class);
    target.myCoinStatus = Utils.findRequiredViewAsType(source, R.id.my_coin_status, "field 'myCoinStatus'", TextView.class);
    target.myCoinRv = Utils.findRequiredViewAsType(source, R.id.my_coin_rv, "field 'myCoinRv'", RecyclerView.class);
    target.myCoinNoData = Utils.findRequiredViewAsType(source, R.id.my_coin_no_data, "field 'myCoinNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    // Debouncing skips repeat clicks that come in quick succession; both listeners call the same
    // method with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_coin_help, "method 'onViewClicked'");
    myCoinHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinActivity target = this.target;
    // Clearing target first makes a second call throw here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.myCoinNum = null;
    target.myCoinStatus = null;
    target.myCoinRv = null;
    target.myCoinNoData = null;

    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    myCoinHelpView.setOnClickListener(null);
    myCoinHelpView = null;
  }
}
