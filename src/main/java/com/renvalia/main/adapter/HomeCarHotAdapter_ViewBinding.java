/*
 * Carries out the view lookups ButterKnife uses for HomeCarHotAdapter. The constructor finds each
 * of the thirteen annotated views by id in the given row view, checks its type and stores it on
 * the adapter. unbind sets those fields back to null. The adapter is kept as the target until
 * unbind. Because the adapter calls ButterKnife.bind on every covert call, each call creates a new
 * binding that overwrites the same fields.
 */
package com.renvalia.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.RoundCornerImageView;

public class HomeCarHotAdapter_ViewBinding implements Unbinder {
  private HomeCarHotAdapter target;

  @UiThread
  public HomeCarHotAdapter_ViewBinding(HomeCarHotAdapter target, View source) {
    this.target = target;

    // The quoted field names appear only in error messages; the assignments themselves decide
    // which field receives each view.
    target.homeCarHotItemIv = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_iv, "field 'homeCarHotItemIv'", RoundCornerImageView.class);
    target.homeCarHotItemZanIv = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_zan_iv, "field 'homeCarHotItemZanIv'", ImageView.class);
    target.homeCarHotItemZanTv = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_zan_tv, "field 'homeCarHotItemZanTv'", TextView.class);
    target.homeCarHotItemPic = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_pic, "field 'homeCarHotItemPic'", ImageView.class);
    target.homeCarHotItemRel = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_rel, "field 'homeCarHotItemRel'", RelativeLayout.class);
    target.homeCarHotItemHead = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_head, "field 'homeCarHotItemHead'", CircleImageView.class);
    target.homeCarHotItemName = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_name, "field 'homeCarHotItemName'", TextView.class);
    target.homeCarHotItemCarIv = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_carIv, "field 'homeCarHotItemCarIv'", ImageView.class);
    target.homeCarHotItemLevel = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_level, "field 'homeCarHotItemLevel'", ImageView.class);
    target.homeCarHotItemLevelName = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_level_name, "field 'homeCarHotItemLevelName'", TextView.class);
    target.homeCarHotItemVip = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_vip, "field 'homeCarHotItemVip'", ImageView.class);
    target.homeCarHotItemLabel = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_label, "field 'homeCarHotItemLabel'", TextView.class);
    target.homeCarHotItemContent = Utils.findRequiredViewAsType(source, R.id.home_car_hot_item_content, "field 'homeCarHotItemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCarHotAdapter target = this.target;
    // target is cleared before the fields are nulled, so any second unbind fails at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the adapter's references to this row's views.
    target.homeCarHotItemIv = null;
    target.homeCarHotItemZanIv = null;
    target.homeCarHotItemZanTv = null;
    target.homeCarHotItemPic = null;
    target.homeCarHotItemRel = null;
    target.homeCarHotItemHead = null;
    target.homeCarHotItemName = null;
    target.homeCarHotItemCarIv = null;
    target.homeCarHotItemLevel = null;
    target.homeCarHotItemLevelName = null;
    target.homeCarHotItemVip = null;
    target.homeCarHotItemLabel = null;
    target.homeCarHotItemContent = null;
  }
}
