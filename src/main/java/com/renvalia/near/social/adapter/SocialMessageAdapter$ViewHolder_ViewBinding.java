/*
 * Fills every view field of SocialMessageAdapter.ViewHolder from one inflated list row, and clears
 * those fields again on request. ButterKnife.bind, called in the holder's constructor, finds this
 * class by the holder's binary class name plus the _ViewBinding suffix and runs its constructor.
 * unbind is the reverse step and may run only once for each binding.
 */
package com.renvalia.near.social.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.MyGridView;

/**
 * Implementing Unbinder makes this object the value ButterKnife.bind returns, which a caller can
 * keep to release the row's views later.
 */
public class SocialMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are written; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private SocialMessageAdapter.ViewHolder target;

  /**
   * Must run on the UI thread because it reads the view tree of source. Each lookup searches
   * source's descendants for the id and casts the view to the given class. If the id is absent or
   * the view has another type, ButterKnife throws an IllegalStateException, so a layout edit that
   * drops or retypes a view fails on the first inflation rather than at first use.
   */
  @UiThread
  public SocialMessageAdapter$ViewHolder_ViewBinding(SocialMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted description only feeds the error text, so a missing social_mess_item_iv is
    // reported as field 'socialMessItemIv'.
    target.socialMessItemIv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_iv, "field 'socialMessItemIv'", ImageView.class);
    target.socialMessItemJiaoBiao = Utils.findRequiredViewAsType(source, R.id.social_mess_item_jiaobiao, "field 'socialMessItemJiaoBiao'", ImageView.class);
    target.socialMessItemRenzheng = Utils.findRequiredViewAsType(source, R.id.social_mess_item_renzheng, "field 'socialMessItemRenzheng'", ImageView.class);
    target.socialMessItemName = Utils.findRequiredViewAsType(source, R.id.social_mess_item_name, "field 'socialMessItemName'", TextView.class);
    target.social_mess_item_sex = Utils.findRequiredViewAsType(source, R.id.social_mess_item_sex, "field 'social_mess_item_sex'", ImageView.class);
    target.socialMessItemLevel = Utils.findRequiredViewAsType(source, R.id.social_mess_item_level, "field 'socialMessItemLevel'", ImageView.class);
    target.socialMessItemVip = Utils.findRequiredViewAsType(source, R.id.social_mess_item_vip, "field 'socialMessItemVip'", ImageView.class);
    target.socialMessItemDistance = Utils.findRequiredViewAsType(source, R.id.social_mess_item_distance, "field 'socialMessItemDistance'", TextView.class);
    target.socialMessItemCarIv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_carIv, "field 'socialMessItemCarIv'", ImageView.class);
    target.socialMessItemCarIv_rl = Utils.findRequiredViewAsType(source, R.id.social_mess_item_carIv_rl, "field 'socialMessItemCarIv_rl'", RelativeLayout.class);
    target.socialMessItemCarNum = Utils.findRequiredViewAsType(source, R.id.social_mess_item_carNum, "field 'socialMessItemCarNum'", TextView.class);
    target.socialMessItemTitle = Utils.findRequiredViewAsType(source, R.id.social_mess_item_title, "field 'socialMessItemTitle'", TextView.class);
    target.socialMessItemContent = Utils.findRequiredViewAsType(source, R.id.social_mess_item_content, "field 'socialMessItemContent'", TextView.class);
    // Looked up as MyGridView, so the row layout must declare that class, or a subclass, at this
    // id rather than a plain GridView.
    target.socialMessItemGv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_gv, "field 'socialMessItemGv'", MyGridView.class);
    target.socialMessItemHot = Utils.findRequiredViewAsType(source, R.id.social_mess_item_hot, "field 'socialMessItemHot'", ImageView.class);
    target.socialMessItemTuwenRel = Utils.findRequiredViewAsType(source, R.id.social_mess_item_tuwen_rel, "field 'socialMessItemTuwenRel'", RelativeLayout.class);
    target.socialMessItemTime = Utils.findRequiredViewAsType(source, R.id.social_mess_item_time, "field 'socialMessItemTime'", TextView.class);
    target.social_mess_item_zanLL = Utils.findRequiredViewAsType(source, R.id.social_mess_item_zanLL, "field 'social_mess_item_zanLL'", LinearLayout.class);
    target.socialMessItemZanIv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_zanIv, "field 'socialMessItemZanIv'", ImageView.class);
    target.socialMessItemZan = Utils.findRequiredViewAsType(source, R.id.social_mess_item_zan, "field 'socialMessItemZan'", TextView.class);
    target.socialMessItemjubao = Utils.findRequiredViewAsType(source, R.id.social_mess_item_jubao, "field 'socialMessItemjubao'", TextView.class);
    target.social_mess_item_plLL = Utils.findRequiredViewAsType(source, R.id.social_mess_item_plLL, "field 'social_mess_item_plLL'", LinearLayout.class);
    target.socialMessItemPlIv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_plIv, "field 'socialMessItemPlIv'", ImageView.class);
    target.socialMessItemPl = Utils.findRequiredViewAsType(source, R.id.social_mess_item_pl, "field 'socialMessItemPl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is nulled so the fields below can still be
    // cleared; a second call finds null and throws instead of silently doing nothing.
    SocialMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's view tree be collected even if the holder
    // object stays alive.
    target.socialMessItemIv = null;
    target.socialMessItemJiaoBiao = null;
    target.socialMessItemRenzheng = null;
    target.socialMessItemName = null;
    target.social_mess_item_sex = null;
    target.socialMessItemLevel = null;
    target.socialMessItemVip = null;
    target.socialMessItemDistance = null;
    target.socialMessItemCarIv = null;
    target.socialMessItemCarIv_rl = null;
    target.socialMessItemCarNum = null;
    target.socialMessItemTitle = null;
    target.socialMessItemContent = null;
    target.socialMessItemGv = null;
    target.socialMessItemHot = null;
    target.socialMessItemTuwenRel = null;
    target.socialMessItemTime = null;
    target.social_mess_item_zanLL = null;
    target.socialMessItemZanIv = null;
    target.socialMessItemZan = null;
    target.socialMessItemjubao = null;
    target.social_mess_item_plLL = null;
    target.socialMessItemPlIv = null;
    target.socialMessItemPl = null;
  }
}
