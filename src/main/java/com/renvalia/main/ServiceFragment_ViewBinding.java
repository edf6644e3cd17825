package com.renvalia.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MyOilScrollView;

/**
 * Binds the views and clicks of ServiceFragment.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * This binding sets fields only and adds no click listeners, so unbind has nothing to detach.
   * fuTitle comes from the id fuwu_title.
   */
  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    target.fuTitle = Utils.findRequiredViewAsType(source, R.id.fuwu_title, "field 'fuTitle'", TextView.class);
    target.myOilScrollView = Utils.findRequiredViewAsType(source, R.id.fuwu_scl, "field 'myOilScrollView'", MyOilScrollView.class);
    target.fuwuLv = Utils.findRequiredViewAsType(source, R.id.fuwu_lv, "field 'fuwuLv'", MyListView.class);
    target.fuwu_rl_title = Utils.findRequiredViewAsType(source, R.id.fuwu_rl_title, "field 'fuwu_rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws; after the first, all four fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fuTitle = null;
    target.myOilScrollView = null;
    target.fuwuLv = null;
    target.fuwu_rl_title = null;
  }
}
