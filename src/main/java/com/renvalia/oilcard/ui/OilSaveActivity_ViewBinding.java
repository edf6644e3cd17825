/*
 * Connects OilSaveActivity to its layout. The constructor looks up each required view under the
 * source view, casts it and stores it in the activity's fields. For eight clickable views it also
 * attaches a debouncing listener that forwards the click to target.onViewClicked. The binding
 * keeps its own reference to each of those eight views, so unbind can detach their listeners after
 * the activity's fields are cleared. unbind nulls everything and may run only once.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class OilSaveActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private OilSaveActivity target;

  /**
   * Kept apart from the activity's field so the listener can still be removed in unbind after that
   * field is set to null; the same holds for the seven fields below.
   */
  private View commonTitleBackView;
  private View commonRightTxtView;
  private View oilBackBankaView;
  private View oilBackButieView;
  private View oilBackChongzhiView;
  private View oilBackSiteView;
  private View oilBackShouquanshuView;
  private View oilBackTaskDriverView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups find nothing and throw.
   */
  @UiThread
  public OilSaveActivity_ViewBinding(OilSaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilSaveActivity_ViewBinding(final OilSaveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent, and castView likewise fails when the view is not of the given class. The
    // description strings only feed those error messages.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    View view;
    // The same local view is reused for each listener-bearing lookup. It is found once, cast into
    // the activity field, remembered in this binding's own field and then given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    commonTitleBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending on the main thread, so a rapid double tap reaches onViewClicked
    // once. All eight views forward to that one method and pass the clicked view, so it can tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
    target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
    commonRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.oilBackVp = Utils.findRequiredViewAsType(source, R.id.oilBack_vp, "field 'oilBackVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.oilBack_banka, "field 'oilBackBanka' and method 'onViewClicked'");
    target.oilBackBanka = Utils.castView(view, R.id.oilBack_banka, "field 'oilBackBanka'", LinearLayout.class);
    oilBackBankaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.oilBack_butie, "field 'oilBackButie' and method 'onViewClicked'");
    target.oilBackButie = Utils.castView(view, R.id.oilBack_butie, "field 'oilBackButie'", LinearLayout.class);
    oilBackButieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.oilBack_chongzhi, "field 'oilBackChongzhi' and method 'onViewClicked'");
    target.oilBackChongzhi = Utils.castView(view, R.id.oilBack_chongzhi, "field 'oilBackChongzhi'", LinearLayout.class);
    oilBackChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.oilBack_site, "field 'oilBackSite' and method 'onViewClicked'");
    target.oilBackSite = Utils.castView(view, R.id.oilBack_site, "field 'oilBackSite'", LinearLayout.class);
    oilBackSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.oilBack_shouquanshu, "field 'oilBackShouquanshu' and method 'onViewClicked'");
    target.oilBackShouquanshu = Utils.castView(view, R.id.oilBack_shouquanshu, "field 'oilBackShouquanshu'", LinearLayout.class);
    oilBackShouquanshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The layout id oilBack_driver fills the field named oilBackTaskDriver, and unlike the
    // clickable rows before it this view is cast to TextView.
    view = Utils.findRequiredView(source, R.id.oilBack_driver, "field 'oilBackTaskDriver' and method 'onViewClicked'");
    target.oilBackTaskDriver = Utils.castView(view, R.id.oilBack_driver, "field 'oilBackTaskDriver'", TextView.class);
    oilBackTaskDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These six views get no listener, so unbind only clears their fields.
    target.oilBackTaskInit = Utils.findRequiredViewAsType(source, R.id.oilBack_task_init, "field 'oilBackTaskInit'", TextView.class);
    target.oilBackTaskRel = Utils.findRequiredViewAsType(source, R.id.oilBack_taskRel, "field 'oilBackTaskRel'", RecyclerView.class);
    target.mLlTopTips = Utils.findRequiredViewAsType(source, R.id.ll_top_tips, "field 'mLlTopTips'", LinearLayout.class);
    target.mLlVipTips = Utils.findRequiredViewAsType(source, R.id.ll_vip_tip, "field 'mLlVipTips'", LinearLayout.class);
    target.mTvVipTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_term_tip, "field 'mTvVipTip'", TextView.class);
    target.mTvBuyVipClick = Utils.findRequiredViewAsType(source, R.id.tv_vip_renew_contract, "field 'mTvBuyVipClick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilSaveActivity target = this.target;
    // A second unbind fails here rather than doing nothing, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.commonTitleBack = null;
    target.commonRightTxt = null;
    target.oilBackVp = null;
    target.oilBackBanka = null;
    target.oilBackButie = null;
    target.oilBackChongzhi = null;
    target.oilBackSite = null;
    target.oilBackShouquanshu = null;
    target.oilBackTaskDriver = null;
    target.oilBackTaskInit = null;
    target.oilBackTaskRel = null;
    target.mLlTopTips = null;
    target.mLlVipTips = null;
    target.mTvVipTip = null;
    target.mTvBuyVipClick = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity passed to the constructor.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    commonRightTxtView.setOnClickListener(null);
    commonRightTxtView = null;
    oilBackBankaView.setOnClickListener(null);
    oilBackBankaView = null;
    oilBackButieView.setOnClickListener(null);
    oilBackButieView = null;
    oilBackChongzhiView.setOnClickListener(null);
    oilBackChongzhiView = null;
    oilBackSiteView.setOnClickListener(null);
    oilBackSiteView = null;
    oilBackShouquanshuView.setOnClickListener(null);
    oilBackShouquanshuView = null;
    oilBackTaskDriverView.setOnClickListener(null);
    oilBackTaskDriverView = null;
  }
}
