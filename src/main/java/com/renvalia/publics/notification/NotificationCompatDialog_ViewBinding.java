/*
 * Binds the dialog's three view fields: the constructor looks up each id in the inflated source
 * view and casts it to the field type, and unbind sets those fields back to null.
 */
package com.renvalia.publics.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class NotificationCompatDialog_ViewBinding implements Unbinder {
  private NotificationCompatDialog target;

  @UiThread
  public NotificationCompatDialog_ViewBinding(NotificationCompatDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, so a layout mismatch fails here at binding time.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCompatDialog target = this.target;
    // Clearing target before the fields are nulled means a second unbind call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_submit = null;
    target.recycler_view = null;
  }
}
