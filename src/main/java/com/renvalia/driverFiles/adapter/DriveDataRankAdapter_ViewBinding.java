/*
 * Connects and clears the six row views of DriveDataRankAdapter. The constructor looks up each id
 * in the source view and assigns it to the matching adapter field, and a missing id or wrong view
 * type makes it throw. unbind sets the same fields back to null.
 */
package com.renvalia.driverFiles.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;

public class DriveDataRankAdapter_ViewBinding implements Unbinder {
  private DriveDataRankAdapter target;

  @UiThread
  public DriveDataRankAdapter_ViewBinding(DriveDataRankAdapter target, View source) {
    this.target = target;

    target.driveDataRankItemRanking = Utils.findRequiredViewAsType(source, R.id.drive_data_rank_item_ranking, "field 'driveDataRankItemRanking'", TextView.class);
    target.driveDataRankItemHead = Utils.findRequiredViewAsType(source, R.id.drive_data_rank_item_head, "field 'driveDataRankItemHead'", CircleImageView.class);
    target.driveDataRankItemName = Utils.findRequiredViewAsType(source, R.id.drive_data_rank_item_name, "field 'driveDataRankItemName'", TextView.class);
    target.driveDataRankItemCar = Utils.findRequiredViewAsType(source, R.id.drive_data_rank_item_car, "field 'driveDataRankItemCar'", TextView.class);
    target.driveDataRankItemKm = Utils.findRequiredViewAsType(source, R.id.drive_data_rank_item_km, "field 'driveDataRankItemKm'", TextView.class);
    target.driveDataRankItemKmInit = Utils.findRequiredViewAsType(source, R.id.drive_data_rank_item_km_init, "field 'driveDataRankItemKmInit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveDataRankAdapter target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driveDataRankItemRanking = null;
    target.driveDataRankItemHead = null;
    target.driveDataRankItemName = null;
    target.driveDataRankItemCar = null;
    target.driveDataRankItemKm = null;
    target.driveDataRankItemKmInit = null;
  }
}
