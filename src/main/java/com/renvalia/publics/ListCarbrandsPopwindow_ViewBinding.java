/*
 * Binds the popup's list and index bar fields by looking up their ids in the inflated source view,
 * failing with a message naming the field if either is absent. unbind clears both fields and the
 * target reference.
 */
package com.renvalia.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class ListCarbrandsPopwindow_ViewBinding implements Unbinder {
  private ListCarbrandsPopwindow target;

  @UiThread
  public ListCarbrandsPopwindow_ViewBinding(ListCarbrandsPopwindow target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCarbrandsPopwindow target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.indexableLayout = null;
  }
}
