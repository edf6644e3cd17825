/*
 * Binding for TaskAdapter: the constructor finds the task row's image view inside the given row
 * view, failing if it is absent, and stores it in the adapter's taskIv field; unbind clears that
 * field again.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class OilSaveActivity$TaskAdapter_ViewBinding implements Unbinder {
  private OilSaveActivity.TaskAdapter target;

  @UiThread
  public OilSaveActivity$TaskAdapter_ViewBinding(OilSaveActivity.TaskAdapter target, View source) {
    this.target = target;

    target.taskIv = Utils.findRequiredViewAsType(source, R.id.back_oil_task_item_iv, "field 'taskIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilSaveActivity.TaskAdapter target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskIv = null;
  }
}
