package com.renvalia.oilcard.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds the popup's list to its field and clears it again on unbind.
 */
public class OilTagScreenPopwindow_ViewBinding implements Unbinder {
  private OilTagScreenPopwindow target;

  @UiThread
  public OilTagScreenPopwindow_ViewBinding(OilTagScreenPopwindow target, View source) {
    this.target = target;

    // Throws when the layout has no R.id.recycler_view or it is not a RecyclerView. The quoted
    // field name is used in that error.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilTagScreenPopwindow target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the popup no longer holds on to the view.
    target.recycler_view = null;
  }
}
