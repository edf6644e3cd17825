package com.renvalia.carFile.yearCheck.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * View binder for ChoiceCityPopupWindow: finds its city grid; BasePopupWindow binds it to the pop-
 * up's content view.
 */
public class ChoiceCityPopupWindow_ViewBinding implements Unbinder {
  private ChoiceCityPopupWindow target;

  @UiThread
  public ChoiceCityPopupWindow_ViewBinding(final ChoiceCityPopupWindow target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. After the first one, recycler_view on the pop-up is null.
    ChoiceCityPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
