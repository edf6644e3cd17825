/*
 * Connects each view of one row of the user's own posts to the fields of
 * SocialMyAdapter.ViewHolder, and later clears those fields. The constructor finds every id in the
 * inflated row and stores the view in the matching holder field. unbind sets the same fields back
 * to null and can run once per binding.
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

public class SocialMyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder; it is set to null on unbind, and that null marks the
   * binding as cleared.
   */
  private SocialMyAdapter.ViewHolder target;

  @UiThread
  public SocialMyAdapter$ViewHolder_ViewBinding(SocialMyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class; the quoted text names the field in that error.
    target.socialMessMyTitle = Utils.findRequiredViewAsType(source, R.id.social_mess_my_title, "field 'socialMessMyTitle'", TextView.class);
    target.socialMessMyJiaoBiao = Utils.findRequiredViewAsType(source, R.id.social_mess_my_jiaobiao, "field 'socialMessMyJiaoBiao'", ImageView.class);
    target.socialMessMyContent = Utils.findRequiredViewAsType(source, R.id.social_mess_my_content, "field 'socialMessMyContent'", TextView.class);
    target.socialMessItemGv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_gv, "field 'socialMessItemGv'", MyGridView.class);
    target.socialMessMyTuwenRel = Utils.findRequiredViewAsType(source, R.id.social_mess_my_tuwen_rel, "field 'socialMessMyTuwenRel'", RelativeLayout.class);
    target.social_mess_my_zan_pl = Utils.findRequiredViewAsType(source, R.id.social_mess_my_zan_pl, "field 'social_mess_my_zan_pl'", LinearLayout.class);
    target.social_mess_my_zan = Utils.findRequiredViewAsType(source, R.id.social_mess_my_zan, "field 'social_mess_my_zan'", TextView.class);
    target.social_mess_my_pl = Utils.findRequiredViewAsType(source, R.id.social_mess_my_pl, "field 'social_mess_my_pl'", TextView.class);
    // The spacer field is a plain View, so it is looked up without a type check.
    target.social_mess_my_zhanwei = Utils.findRequiredView(source, R.id.social_mess_my_zhanwei, "field 'social_mess_my_zhanwei'");
    target.socialMessMyTime = Utils.findRequiredViewAsType(source, R.id.social_mess_my_time, "field 'socialMessMyTime'", TextView.class);
    target.socialMessMyExpireTime = Utils.findRequiredViewAsType(source, R.id.social_mess_my_expire_time, "field 'socialMessMyExpireTime'", TextView.class);
    target.socialMessMyExpire = Utils.findRequiredViewAsType(source, R.id.social_mess_my_expire, "field 'socialMessMyExpire'", LinearLayout.class);
    target.socialMessMyLl = Utils.findRequiredViewAsType(source, R.id.social_mess_my_ll, "field 'socialMessMyLl'", LinearLayout.class);
    target.socialMessMyHot = Utils.findRequiredViewAsType(source, R.id.social_mess_my_hot, "field 'socialMessMyHot'", ImageView.class);
    target.socialMessMyFail = Utils.findRequiredViewAsType(source, R.id.social_mess_my_fail, "field 'socialMessMyFail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialMyAdapter.ViewHolder target = this.target;
    // A second call to unbind on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above
    // instead of running again.
    this.target = null;

    target.socialMessMyTitle = null;
    target.socialMessMyJiaoBiao = null;
    target.socialMessMyContent = null;
    target.socialMessItemGv = null;
    target.socialMessMyTuwenRel = null;
    target.social_mess_my_zan_pl = null;
    target.social_mess_my_zan = null;
    target.social_mess_my_pl = null;
    target.social_mess_my_zhanwei = null;
    target.socialMessMyTime = null;
    target.socialMessMyExpireTime = null;
    target.socialMessMyExpire = null;
    target.socialMessMyLl = null;
    target.socialMessMyHot = null;
    target.socialMessMyFail = null;
  }
}
