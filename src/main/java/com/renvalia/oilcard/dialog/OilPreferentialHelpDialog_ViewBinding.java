/*
 * Fills the three TextView fields of OilPreferentialHelpDialog with views found by id, and sets
 * them back to null in unbind.
 */
package com.renvalia.oilcard.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class OilPreferentialHelpDialog_ViewBinding implements Unbinder {
  private OilPreferentialHelpDialog target;

  @UiThread
  public OilPreferentialHelpDialog_ViewBinding(OilPreferentialHelpDialog target) {
    // The one-argument form searches under the dialog window's decor view, so the dialog's content
    // must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilPreferentialHelpDialog_ViewBinding(OilPreferentialHelpDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in its message.
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilPreferentialHelpDialog target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_confirm = null;
  }
}
