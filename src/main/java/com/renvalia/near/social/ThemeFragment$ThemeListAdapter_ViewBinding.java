/*
 * Connects the view fields of ThemeFragment.ThemeListAdapter to the views of one inflated row
 * layout, and later clears them. The constructor looks up each id inside source, checks that the
 * view has the expected class and stores it on the adapter. unbind drops those references and
 * marks the binding as cleared. The constructor must run on the UI thread before the adapter reads
 * its fields, and unbind may be called once only.
 */
package com.renvalia.near.social;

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
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.widgets.RoundCornerImageView;

public class ThemeFragment$ThemeListAdapter_ViewBinding implements Unbinder {
  /**
   * The adapter whose fields are filled. It is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  private ThemeFragment.ThemeListAdapter target;

  /**
   * Each assignment below replaces whatever the adapter field held before, so binding against
   * another row's view moves every field over to that row's views.
   */
  @UiThread
  public ThemeFragment$ThemeListAdapter_ViewBinding(ThemeFragment.ThemeListAdapter target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.socialFragmentItemIv = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_iv, "field 'socialFragmentItemIv'", CircleImageView.class);
    target.socialFragmentItemSex = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_sex, "field 'socialFragmentItemSex'", ImageView.class);
    target.socialFragmentItemName = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_name, "field 'socialFragmentItemName'", TextView.class);
    target.socialFragmentItemCarIv = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_carIv, "field 'socialFragmentItemCarIv'", ImageView.class);
    target.socialFragmentItemVip = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_vip, "field 'socialFragmentItemVip'", ImageView.class);
    target.socialFragmentItemHot = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_hot, "field 'socialFragmentItemHot'", ImageView.class);
    target.socialFragmentItemJingxuan = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_jingxuan, "field 'socialFragmentItemJingxuan'", ImageView.class);
    target.socialFragmentItemInit = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_init, "field 'socialFragmentItemInit'", TextView.class);
    target.socialFragmentItemLabel = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_label, "field 'socialFragmentItemLabel'", TextView.class);
    target.socialFragmentItemContent = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_content, "field 'socialFragmentItemContent'", TextView.class);
    target.socialFragmentItemMore = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_more, "field 'socialFragmentItemMore'", TextView.class);
    target.socialFragmentItemSingleIv = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_single_iv, "field 'socialFragmentItemSingleIv'", RoundCornerImageView.class);
    target.socialFragmentItemSingleRl = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_single_rl, "field 'socialFragmentItemSingleRl'", RelativeLayout.class);
    target.socialFragmentItemSingleVideo = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_single_video, "field 'socialFragmentItemSingleVideo'", ImageView.class);
    target.socialFragmentItemGv = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_gv, "field 'socialFragmentItemGv'", MyGridView.class);
    target.socialFragmentItemAddress = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_address, "field 'socialFragmentItemAddress'", TextView.class);
    target.socialFragmentItemAddressLl = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_address_ll, "field 'socialFragmentItemAddressLl'", LinearLayout.class);
    target.socialFragmentItemCity = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_city, "field 'socialFragmentItemCity'", TextView.class);
    target.socialFragmentItemZanIv = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_zan_iv, "field 'socialFragmentItemZanIv'", ImageView.class);
    target.socialFragmentItemZanTv = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_zan_tv, "field 'socialFragmentItemZanTv'", TextView.class);
    target.socialFragmentItemZanLl = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_zan_ll, "field 'socialFragmentItemZanLl'", LinearLayout.class);
    target.socialFragmentItemPlTv = Utils.findRequiredViewAsType(source, R.id.social_fragment_item_pl_tv, "field 'socialFragmentItemPlTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeFragment.ThemeListAdapter target = this.target;
    // A second call fails here instead of silently nulling fields that a newer binding may have
    // filled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes the check above fail on every
    // later call.
    this.target = null;

    // Every field set in the constructor is nulled, so the adapter stops holding this row's views.
    // Reading any of them before the next bind gives a NullPointerException.
    target.socialFragmentItemIv = null;
    target.socialFragmentItemSex = null;
    target.socialFragmentItemName = null;
    target.socialFragmentItemCarIv = null;
    target.socialFragmentItemVip = null;
    target.socialFragmentItemHot = null;
    target.socialFragmentItemJingxuan = null;
    target.socialFragmentItemInit = null;
    target.socialFragmentItemLabel = null;
    target.socialFragmentItemContent = null;
    target.socialFragmentItemMore = null;
    target.socialFragmentItemSingleIv = null;
    target.socialFragmentItemSingleRl = null;
    target.socialFragmentItemSingleVideo = null;
    target.socialFragmentItemGv = null;
    target.socialFragmentItemAddress = null;
    target.socialFragmentItemAddressLl = null;
    target.socialFragmentItemCity = null;
    target.socialFragmentItemZanIv = null;
    target.socialFragmentItemZanTv = null;
    target.socialFragmentItemZanLl = null;
    target.socialFragmentItemPlTv = null;
  }
}
