/*
 * Connects and clears the four reward-row views of DriveDataRewardAdapter. The constructor finds
 * each id in the source view and assigns it to the matching field, throwing if a view is missing
 * or of the wrong type. unbind sets the same fields to null.
 */
package com.renvalia.driverFiles.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class DriveDataRewardAdapter_ViewBinding implements Unbinder {
  private DriveDataRewardAdapter target;

  @UiThread
  public DriveDataRewardAdapter_ViewBinding(DriveDataRewardAdapter target, View source) {
    this.target = target;

    target.driveDataRewardItemTitle = Utils.findRequiredViewAsType(source, R.id.drive_data_reward_item_title, "field 'driveDataRewardItemTitle'", TextView.class);
    target.driveDataRewardItemIv = Utils.findRequiredViewAsType(source, R.id.drive_data_reward_item_iv, "field 'driveDataRewardItemIv'", ImageView.class);
    target.driveDataRewardItemName = Utils.findRequiredViewAsType(source, R.id.drive_data_reward_item_name, "field 'driveDataRewardItemName'", TextView.class);
    target.driveDataRewardItemReceive = Utils.findRequiredViewAsType(source, R.id.drive_data_reward_item_receive, "field 'driveDataRewardItemReceive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveDataRewardAdapter target = this.target;
    // Target is cleared on the first call, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driveDataRewardItemTitle = null;
    target.driveDataRewardItemIv = null;
    target.driveDataRewardItemName = null;
    target.driveDataRewardItemReceive = null;
  }
}
