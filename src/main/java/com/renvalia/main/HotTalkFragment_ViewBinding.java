/*
 * ButterKnife view binding for HotTalkFragment: the constructor looks up each annotated view in
 * the given root and stores it in the matching field, and unbind sets those fields back to null.
 * The lookups are required, so a missing id or wrong view type fails at bind time instead of
 * leaving a null field.
 */
package com.renvalia.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.RoundCornerImageView;

public class HotTalkFragment_ViewBinding implements Unbinder {
  private HotTalkFragment target;

  @UiThread
  public HotTalkFragment_ViewBinding(HotTalkFragment target, View source) {
    this.target = target;

    target.homeWeatherIv = Utils.findRequiredViewAsType(source, R.id.home_weather_iv, "field 'homeWeatherIv'", RoundCornerImageView.class);
    target.homePlay = Utils.findRequiredViewAsType(source, R.id.home_play, "field 'homePlay'", ImageView.class);
    target.homeRenqiTxt = Utils.findRequiredViewAsType(source, R.id.home_renqi, "field 'homeRenqiTxt'", TextView.class);
    target.homeSocialLl = Utils.findRequiredViewAsType(source, R.id.home_social_ll, "field 'homeSocialLl'", LinearLayout.class);
    target.homeFlipOne = Utils.findRequiredViewAsType(source, R.id.home_flip_one, "field 'homeFlipOne'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    HotTalkFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeWeatherIv = null;
    target.homePlay = null;
    target.homeRenqiTxt = null;
    target.homeSocialLl = null;
    target.homeFlipOne = null;
  }
}
