/*
 * Connects ConsultStewardActivity to its layout. The constructor looks up each required view in a
 * source view, stores it in the activity's fields, and attaches debounced click listeners to five
 * views. All five forward to target.onViewClicked, which can tell them apart by the view passed
 * in. unbind reverses this by clearing every field and removing each listener. The binding must be
 * built on the UI thread once the layout exists, and unbind may run only once per instance.
 */
package com.renvalia.main.steward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.ViewPagerIndicator;

public class ConsultStewardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; the null check in unbind relies on this to reject a second
   * call.
   */
  private ConsultStewardActivity target;

  /**
   * These five fields keep the views that were given click listeners, so unbind can remove those
   * listeners later; only the two-argument constructor sets them.
   */
  private View llIndexTalkClick;

  private View llIndexZhuanlanClick;

  private View flIndexZixunClick;

  private View commonTitleBackClick;

  private View commonRightIvLlClick;

  @UiThread
  public ConsultStewardActivity_ViewBinding(ConsultStewardActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole
    // activity window; the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultStewardActivity_ViewBinding(final ConsultStewardActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws, with the quoted description in its message, when the id is missing from
    // source or its view has another type. A layout change that drops or retypes one of these ids
    // therefore breaks opening this screen.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.civIndexSteward = Utils.findRequiredViewAsType(source, R.id.civ_index_steward, "field 'civIndexSteward'", CircleImageView.class);
    target.flUpdateVip = Utils.findRequiredViewAsType(source, R.id.fl_update_vip, "field 'flUpdateVip'", FrameLayout.class);
    target.mTvVipMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvVipMoney'", TextView.class);
    target.tvIndexName = Utils.findRequiredViewAsType(source, R.id.tv_index_name, "field 'tvIndexName'", TextView.class);
    target.tvIndexNumbers = Utils.findRequiredViewAsType(source, R.id.tv_index_numbers, "field 'tvIndexNumbers'", TextView.class);
    target.tvIndexSign = Utils.findRequiredViewAsType(source, R.id.tv_index_sign, "field 'tvIndexSign'", TextView.class);
    target.tvIndexPersonNums = Utils.findRequiredViewAsType(source, R.id.tv_index_personNums, "field 'tvIndexPersonNums'", TextView.class);
    target.tvIndexTalk = Utils.findRequiredViewAsType(source, R.id.tv_index_talk, "field 'tvIndexTalk'", TextView.class);
    target.viewIndexTalk = Utils.findRequiredView(source, R.id.view_index_talk, "field 'viewIndexTalk'");
    // The view is first found as a plain View, so that one reference can be cast into the field,
    // kept in llIndexTalkClick and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_index_talk, "field 'llIndexTalk' and method 'onViewClicked'");
    target.llIndexTalk = Utils.castView(view, R.id.ll_index_talk, "field 'llIndexTalk'", LinearLayout.class);
    llIndexTalkClick = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap reaches doClick once; p0 is the tapped view, which onViewClicked can check
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIndexZhuanlan = Utils.findRequiredViewAsType(source, R.id.tv_index_zhuanlan, "field 'tvIndexZhuanlan'", TextView.class);
    target.viewIndexZhuanlan = Utils.findRequiredView(source, R.id.view_index_zhuanlan, "field 'viewIndexZhuanlan'");
    view = Utils.findRequiredView(source, R.id.ll_index_zhuanlan, "field 'llIndexZhuanlan' and method 'onViewClicked'");
    target.llIndexZhuanlan = Utils.castView(view, R.id.ll_index_zhuanlan, "field 'llIndexZhuanlan'", LinearLayout.class);
    llIndexZhuanlanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srlSteward = Utils.findRequiredViewAsType(source, R.id.srl_steward, "field 'srlSteward'", SmartRefreshLayout.class);
    target.ivIndexNew = Utils.findRequiredViewAsType(source, R.id.iv_index_new, "field 'ivIndexNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_index_zixun, "field 'flIndexZixun' and method 'onViewClicked'");
    target.flIndexZixun = Utils.castView(view, R.id.fl_index_zixun, "field 'flIndexZixun'", FrameLayout.class);
    flIndexZixunClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_index, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.vpIndicator, "field 'mIndicator'", ViewPagerIndicator.class);
    target.mFlFuli = Utils.findRequiredViewAsType(source, R.id.fl_fuli, "field 'mFlFuli'", FrameLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_replace, "field 'mFrameLayout'", FrameLayout.class);
    // Only a click handler is bound here; the activity has no field for the back view, so unbind
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right_iv_ll, "method 'onViewClicked'");
    commonRightIvLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultStewardActivity target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds these views, and any of its code that reads them
    // later gets null.
    target.commonTitleTxt = null;
    target.civIndexSteward = null;
    target.flUpdateVip = null;
    target.mTvVipMoney = null;
    target.tvIndexName = null;
    target.tvIndexNumbers = null;
    target.tvIndexSign = null;
    target.tvIndexPersonNums = null;
    target.tvIndexTalk = null;
    target.viewIndexTalk = null;
    target.llIndexTalk = null;
    target.tvIndexZhuanlan = null;
    target.viewIndexZhuanlan = null;
    target.llIndexZhuanlan = null;
    target.srlSteward = null;
    target.ivIndexNew = null;
    target.flIndexZixun = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mFlFuli = null;
    target.mFrameLayout = null;

    // Each listener captures the target activity, so a listener is removed before its view
    // reference is dropped; a view that outlives the binding would otherwise keep the activity
    // reachable.
    llIndexTalkClick.setOnClickListener(null);
    llIndexTalkClick = null;
    llIndexZhuanlanClick.setOnClickListener(null);
    llIndexZhuanlanClick = null;
    flIndexZixunClick.setOnClickListener(null);
    flIndexZixunClick = null;
    commonTitleBackClick.setOnClickListener(null);
    commonTitleBackClick = null;
    commonRightIvLlClick.setOnClickListener(null);
    commonRightIvLlClick = null;
  }
}
