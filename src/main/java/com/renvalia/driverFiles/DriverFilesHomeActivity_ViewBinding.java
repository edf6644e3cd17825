/*
 * Binds the pager, tab strip and back button of DriverFilesHomeActivity by resource id, and unbind
 * nulls them. No click listeners are attached here; the activity sets its own back-button
 * listener.
 */
package com.renvalia.driverFiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DriverFilesHomeActivity_ViewBinding implements Unbinder {
  private DriverFilesHomeActivity target;

  @UiThread
  public DriverFilesHomeActivity_ViewBinding(DriverFilesHomeActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverFilesHomeActivity_ViewBinding(DriverFilesHomeActivity target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
    target.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", MagicIndicator.class);
    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverFilesHomeActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.indicator_view = null;
    target.common_title_back = null;
  }
}
