/*
 * Binds each view field of a SocialCommentAdapter.ViewHolder to the matching child of an inflated
 * row, and later clears those fields. The constructor runs once per holder, when the holder is
 * created for a new row. unbind drops the holder reference first, so it can succeed only once.
 * Both methods cover the same seventeen fields, so a field added to the holder must be added to
 * both.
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
import com.renvalia.publics.MyGridView;

public class SocialCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SocialCommentAdapter.ViewHolder target;

  /**
   * Each lookup finds the child with the given id under source and casts it to the requested
   * class. A missing id or a wrong view type throws, and the quoted field name appears in that
   * error, so a layout that lacks any of these ids fails as soon as the row is inflated.
   */
  @UiThread
  public SocialCommentAdapter$ViewHolder_ViewBinding(SocialCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.Iv = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_iv, "field 'Iv'", ImageView.class);
    target.Name = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_name, "field 'Name'", TextView.class);
    target.Renzheng = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_renzheng, "field 'Renzheng'", ImageView.class);
    target.Sex = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_sex, "field 'Sex'", ImageView.class);
    target.Car = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_car, "field 'Car'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_level, "field 'level'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_vip, "field 'vip'", ImageView.class);
    target.Lou = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_lou, "field 'Lou'", TextView.class);
    target.ContentHuifu = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_content_huifu, "field 'ContentHuifu'", TextView.class);
    target.Content = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_content, "field 'Content'", TextView.class);
    target.Time = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_time, "field 'Time'", TextView.class);
    target.ZanIv = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_zanIv, "field 'ZanIv'", ImageView.class);
    target.Zan = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_zan, "field 'Zan'", TextView.class);
    target.ZanLL = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_zanLL, "field 'ZanLL'", LinearLayout.class);
    target.PlIv = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_plLL, "field 'PlIv'", LinearLayout.class);
    target.pl = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_pl, "field 'pl'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.social_mess_de_item_gv, "field 'gv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are released. A
    // second call finds null and throws IllegalStateException instead of clearing the fields
    // again.
    SocialCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Iv = null;
    target.Name = null;
    target.Renzheng = null;
    target.Sex = null;
    target.Car = null;
    target.level = null;
    target.vip = null;
    target.Lou = null;
    target.ContentHuifu = null;
    target.Content = null;
    target.Time = null;
    target.ZanIv = null;
    target.Zan = null;
    target.ZanLL = null;
    target.PlIv = null;
    target.pl = null;
    target.gv = null;
  }
}
