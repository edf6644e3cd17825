/*
 * Binds one grid cell's thumbnail image, its square container and its count badge to the
 * ViewHolder's fields. The adapter's ViewHolder constructor passes in the inflated cell view.
 * unbind clears the three fields and may be called only once.
 */
package com.renvalia.near.social.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.RoundCornerImageView;

public class SocialMessageGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SocialMessageGridAdapter.ViewHolder target;

  @UiThread
  public SocialMessageGridAdapter$ViewHolder_ViewBinding(SocialMessageGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if any id is absent from the cell layout or has a different view type, so every cell
    // layout must contain all three.
    target.socialMessItemIv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_grid_iv, "field 'socialMessItemIv'", RoundCornerImageView.class);
    target.social_mess_item_grid_rel = Utils.findRequiredViewAsType(source, R.id.social_mess_item_grid_rel, "field 'social_mess_item_grid_rel'", RelativeLayout.class);
    target.social_mess_item_grid_num = Utils.findRequiredViewAsType(source, R.id.social_mess_item_grid_num, "field 'social_mess_item_grid_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialMessageGridAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, not silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialMessItemIv = null;
    target.social_mess_item_grid_rel = null;
    target.social_mess_item_grid_num = null;
  }
}
