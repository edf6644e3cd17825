/*
 * Binds each view field of a SocialHomeAdapter.ViewHolder to its view in a row layout, and clears
 * those fields again. The constructor looks up every field by resource id inside the given source
 * view, using ButterKnife's Utils, and keeps the holder as target. unbind then nulls the same
 * fields. The target reference also serves as the "still bound" flag, so unbind works once per
 * binding and a second call throws.
 */
package com.renvalia.near.social.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;

public class SocialHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until unbind, and unbind checks it
   * for null to detect a repeated call.
   */
  private SocialHomeAdapter.ViewHolder target;

  @UiThread
  public SocialHomeAdapter$ViewHolder_ViewBinding(SocialHomeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class, and the quoted string names the field in that message. The
    // social_home_item layout must therefore contain every one of these ids with a matching view
    // type.
    target.socialHomeItemTopLl = Utils.findRequiredViewAsType(source, R.id.social_home_item_top_ll, "field 'socialHomeItemTopLl'", LinearLayout.class);
    target.socialHomeItemIv = Utils.findRequiredViewAsType(source, R.id.social_home_item_iv, "field 'socialHomeItemIv'", CircleImageView.class);
    target.socialHomeItemSex = Utils.findRequiredViewAsType(source, R.id.social_home_item_sex, "field 'socialHomeItemSex'", ImageView.class);
    target.socialHomeItemName = Utils.findRequiredViewAsType(source, R.id.social_home_item_name, "field 'socialHomeItemName'", TextView.class);
    target.socialHomeItemCarIv = Utils.findRequiredViewAsType(source, R.id.social_home_item_carIv, "field 'socialHomeItemCarIv'", ImageView.class);
    target.socialHomeItemVip = Utils.findRequiredViewAsType(source, R.id.social_home_item_vip, "field 'socialHomeItemVip'", ImageView.class);
    target.socialHomeItemHot = Utils.findRequiredViewAsType(source, R.id.social_home_item_hot, "field 'socialHomeItemHot'", ImageView.class);
    target.socialHomeItemJingxuan = Utils.findRequiredViewAsType(source, R.id.social_home_item_jingxuan, "field 'socialHomeItemJingxuan'", ImageView.class);
    target.socialHomeItemInit = Utils.findRequiredViewAsType(source, R.id.social_home_item_init, "field 'socialHomeItemInit'", TextView.class);
    target.socialHomeItemContent = Utils.findRequiredViewAsType(source, R.id.social_home_item_content, "field 'socialHomeItemContent'", TextView.class);
    target.socialHomeItemAddressTv = Utils.findRequiredViewAsType(source, R.id.social_home_item_address_tv, "field 'socialHomeItemAddressTv'", TextView.class);
    target.socialHomeItemAddressLl = Utils.findRequiredViewAsType(source, R.id.social_home_item_address_ll, "field 'socialHomeItemAddressLl'", LinearLayout.class);
    target.socialHomeItemZanIv = Utils.findRequiredViewAsType(source, R.id.social_home_item_zan_iv, "field 'socialHomeItemZanIv'", ImageView.class);
    target.socialHomeItemZanTv = Utils.findRequiredViewAsType(source, R.id.social_home_item_zan_tv, "field 'socialHomeItemZanTv'", TextView.class);
    target.socialHomeItemZanLl = Utils.findRequiredViewAsType(source, R.id.social_home_item_zan_ll, "field 'socialHomeItemZanLl'", LinearLayout.class);
    target.socialHomeItemPlIv = Utils.findRequiredViewAsType(source, R.id.social_home_item_pl_iv, "field 'socialHomeItemPlIv'", ImageView.class);
    target.socialHomeItemPlTv = Utils.findRequiredViewAsType(source, R.id.social_home_item_pl_tv, "field 'socialHomeItemPlTv'", TextView.class);
    target.socialHomeItemPlLl = Utils.findRequiredViewAsType(source, R.id.social_home_item_pl_ll, "field 'socialHomeItemPlLl'", LinearLayout.class);
    // The divider is kept as a plain View, so findRequiredView is used and no type is checked.
    target.socialHomeItemLine = Utils.findRequiredView(source, R.id.social_home_item_line, "field 'socialHomeItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are cleared. Any
    // later unbind therefore sees null and throws instead of clearing the holder twice.
    SocialHomeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references the row views, and its fields stay null until a
    // new binding fills them.
    target.socialHomeItemTopLl = null;
    target.socialHomeItemIv = null;
    target.socialHomeItemSex = null;
    target.socialHomeItemName = null;
    target.socialHomeItemCarIv = null;
    target.socialHomeItemVip = null;
    target.socialHomeItemHot = null;
    target.socialHomeItemJingxuan = null;
    target.socialHomeItemInit = null;
    target.socialHomeItemContent = null;
    target.socialHomeItemAddressTv = null;
    target.socialHomeItemAddressLl = null;
    target.socialHomeItemZanIv = null;
    target.socialHomeItemZanTv = null;
    target.socialHomeItemZanLl = null;
    target.socialHomeItemPlIv = null;
    target.socialHomeItemPlTv = null;
    target.socialHomeItemPlLl = null;
    target.socialHomeItemLine = null;
  }
}
