/*
 * Fills DoubleChoicePopupWindow's two RecyclerView fields by id from a source view using
 * ButterKnife, and clears them on unbind.
 */
package com.renvalia.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class DoubleChoicePopupWindow_ViewBinding implements Unbinder {
  private DoubleChoicePopupWindow target;

  @UiThread
  public DoubleChoicePopupWindow_ViewBinding(DoubleChoicePopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not a
    // RecyclerView.
    target.recycler_left = Utils.findRequiredViewAsType(source, R.id.recycler_left, "field 'recycler_left'", RecyclerView.class);
    target.recycler_right = Utils.findRequiredViewAsType(source, R.id.recycler_right, "field 'recycler_right'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleChoicePopupWindow target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_left = null;
    target.recycler_right = null;
  }
}
