/*
 * Connects AchievementDetailActivity's annotated fields and click handler to views in its layout.
 * The constructor finds each required view, casts it to the field's type, and registers debouncing
 * click listeners on tv_flaunt, iv_back and btn_show_achie, all routed to onClickv. unbind clears
 * every field and listener, and may be called only once.
 */
package com.renvalia.main.credit.achievements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class AchievementDetailActivity_ViewBinding implements Unbinder {
  private AchievementDetailActivity target;

  private View viewTvFlaunt;

  private View viewIvBack;

  private View viewBtnShowAchie;

  @UiThread
  public AchievementDetailActivity_ViewBinding(AchievementDetailActivity target) {
    // The one-argument form searches the whole window from the decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementDetailActivity_ViewBinding(final AchievementDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.viewpager_achieve, "field 'mVp'", ViewPager.class);
    target.mTvGetDate = Utils.findRequiredViewAsType(source, R.id.tv_get_date, "field 'mTvGetDate'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // tv_flaunt is both the mTvRight field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_flaunt, "field 'mTvRight' and method 'onClickv'");
    target.mTvRight = Utils.castView(view, R.id.tv_flaunt, "field 'mTvRight'", TextView.class);
    viewTvFlaunt = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClickv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickv(clicked);
      }
    });
    target.mTvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'mTvDescTitle'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvAlreadyGet = Utils.findRequiredViewAsType(source, R.id.tv_already_get, "field 'mTvAlreadyGet'", TextView.class);
    target.mIvShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'mIvShadow'", ImageView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_achi, "field 'mProgressBar'", ProgressBar.class);
    // The label view tv_showachi is bound as mBtn, while clicks are taken from a separate view,
    // btn_show_achie; onClickv reads the label's text to decide the action.
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.tv_showachi, "field 'mBtn'", TextView.class);
    // iv_back has no field; its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickv'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickv(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_achie, "method 'onClickv'");
    viewBtnShowAchie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickv(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementDetailActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTvGetDate = null;
    target.mTvDesc = null;
    target.mTvRight = null;
    target.mTvDescTitle = null;
    target.mTvSignature = null;
    target.mTvAlreadyGet = null;
    target.mIvShadow = null;
    target.mLlProgress = null;
    target.mTvProgress = null;
    target.mProgressBar = null;
    target.mBtn = null;

    // Removing the listeners and references lets the activity and its views be released after
    // unbinding.
    viewTvFlaunt.setOnClickListener(null);
    viewTvFlaunt = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnShowAchie.setOnClickListener(null);
    viewBtnShowAchie = null;
  }
}
