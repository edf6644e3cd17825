/*
 * Fills the time picker dialog's six view fields by looking up ids in the inflated root, and
 * clears them again on unbind. init uses these fields right away, so binding has to happen before
 * it runs.
 */
package com.renvalia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.MyNumberPicker;

public class OrderTimePickerDialog_ViewBinding implements Unbinder {
  private OrderTimePickerDialog target;

  @UiThread
  public OrderTimePickerDialog_ViewBinding(OrderTimePickerDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different type, and the quoted
    // string names the field in that error.
    target.picker_mouth = Utils.findRequiredViewAsType(source, R.id.picker_mouth, "field 'picker_mouth'", MyNumberPicker.class);
    target.picker_day = Utils.findRequiredViewAsType(source, R.id.picker_day, "field 'picker_day'", MyNumberPicker.class);
    target.picker_day_info = Utils.findRequiredViewAsType(source, R.id.picker_day_info, "field 'picker_day_info'", MyNumberPicker.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.picker_title = Utils.findRequiredViewAsType(source, R.id.picker_title, "field 'picker_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTimePickerDialog target = this.target;
    // A second call throws, because the first call clears target. Nulling the fields means the
    // dialog no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker_mouth = null;
    target.picker_day = null;
    target.picker_day_info = null;
    target.tv_submit = null;
    target.tv_cancel = null;
    target.picker_title = null;
  }
}
