package com.renvalia.center.annualcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AnnualCardRightsActivity's views. Its tabs, back button and buy button call onClick(View) through android:onClick in the layout.
 */
public class AnnualCardRightsActivity_ViewBinding implements Unbinder {
  private AnnualCardRightsActivity target;

  @UiThread
  public AnnualCardRightsActivity_ViewBinding(AnnualCardRightsActivity target) {
    // Binds against the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnualCardRightsActivity_ViewBinding(final AnnualCardRightsActivity target, View source) {
    this.target = target;

    // Every view here is required. A missing id, including the included error view and the empty
    // view, throws with the quoted field description.
    target.llDefaultErrorView = Utils.findRequiredViewAsType(source, R.id.include_default_error_view, "field 'llDefaultErrorView'", LinearLayout.class);
    target.mCommonRightIv = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'mCommonRightIv'", ImageView.class);
    target.mCommonRightIvLl = Utils.findRequiredViewAsType(source, R.id.common_right_iv_ll, "field 'mCommonRightIvLl'", LinearLayout.class);
    target.mCommonRightTxt = Utils.findRequiredViewAsType(source, R.id.common_right_txt, "field 'mCommonRightTxt'", TextView.class);
    target.mCommonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'mCommonTitleTxt'", TextView.class);
    target.mCommonTitleBack = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'mCommonTitleBack'", LinearLayout.class);
    target.mCommonTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'mCommonTitleBackIv'", ImageView.class);
    target.mCommonTitleRel = Utils.findRequiredViewAsType(source, R.id.common_title_rel, "field 'mCommonTitleRel'", RelativeLayout.class);
    target.mRlConsume = Utils.findRequiredViewAsType(source, R.id.rl_consume, "field 'mRlConsume'", RelativeLayout.class);
    target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mTvConsume'", TextView.class);
    target.mViewConsume = Utils.findRequiredViewAsType(source, R.id.view_consume, "field 'mViewConsume'", View.class);
    target.mRlMeal = Utils.findRequiredViewAsType(source, R.id.rl_meal, "field 'mRlMeal'", RelativeLayout.class);
    target.mTvMeal = Utils.findRequiredViewAsType(source, R.id.tv_meal, "field 'mTvMeal'", TextView.class);
    target.mViewMeal = Utils.findRequiredViewAsType(source, R.id.view_meal, "field 'mViewMeal'", View.class);
    target.mRvConsume = Utils.findRequiredViewAsType(source, R.id.rv_consume, "field 'mRvConsume'", RecyclerView.class);
    // The layout id is spelled srl_consum, unlike the field name. Renaming either side alone
    // breaks the lookup.
    target.mSrlConsume = Utils.findRequiredViewAsType(source, R.id.srl_consum, "field 'mSrlConsume'", SmartRefreshLayout.class);
    target.mRvMeal = Utils.findRequiredViewAsType(source, R.id.rv_meal, "field 'mRvMeal'", RecyclerView.class);
    target.mAncardVp = Utils.findRequiredViewAsType(source, R.id.ancard_vp, "field 'mAncardVp'", ViewPager.class);
    // No listeners are set here. android:onClick needs a public onClick(View) on the activity, or
    // the tap fails at runtime.
    target.mRLEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRLEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnualCardRightsActivity target = this.target;
    // A second unbind throws. Clearing target first makes a repeat call fail before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field on the activity is null, so code running after unbind must not
    // use them.
    target.llDefaultErrorView = null;
    target.mCommonRightIv = null;
    target.mCommonRightIvLl = null;
    target.mCommonRightTxt = null;
    target.mCommonTitleTxt = null;
    target.mCommonTitleBack = null;
    target.mCommonTitleBackIv = null;
    target.mCommonTitleRel = null;
    target.mRlConsume = null;
    target.mTvConsume = null;
    target.mViewConsume = null;
    target.mRlMeal = null;
    target.mTvMeal = null;
    target.mViewMeal = null;
    target.mRvConsume = null;
    target.mSrlConsume = null;
    target.mRvMeal = null;
    target.mAncardVp = null;
    target.mRLEmpty = null;
  }
}
