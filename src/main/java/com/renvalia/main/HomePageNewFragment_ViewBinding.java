package com.renvalia.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.HomeClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the views and clicks of HomePageNewFragment.
 */
public class HomePageNewFragment_ViewBinding implements Unbinder {
  private HomePageNewFragment target;

  /**
   * Views that got a click listener are kept here so unbind can remove the listener. Views that
   * only fill a field are not kept.
   */
  private View viewIvNoSign;

  private View viewTransparentView;

  private View viewRlSign;

  private View viewIvSign;

  private View viewRlCity;

  private View viewRvFunctionVerticalArrow;

  private View viewRvFunctionArrow;

  private View viewTvCity;

  private View viewIvDrive;

  private View viewIconChai;

  private View viewFlSearch;

  private View viewRlCredit;

  @UiThread
  public HomePageNewFragment_ViewBinding(final HomePageNewFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id or the view is of another type; the
    // quoted text names the field or method in that error.
    target.homeSrf = Utils.findRequiredViewAsType(source, R.id.home_srf, "field 'homeSrf'", SmartRefreshLayout.class);
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
    target.rvFunctionHorizontal = Utils.findRequiredViewAsType(source, R.id.rv_function_horizontal, "field 'rvFunctionHorizontal'", RecyclerView.class);
    target.FunctionVerticalLl = Utils.findRequiredViewAsType(source, R.id.function_vertical_ll, "field 'FunctionVerticalLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.transparent_view, "field 'transparentView' and method 'onViewClicked'");
    target.transparentView = Utils.castView(view, R.id.transparent_view, "field 'transparentView'", View.class);
    viewTransparentView = view;
    // All DebouncingOnClickListeners share one enabled flag. After a tap, further taps on any
    // bound view are dropped until the main thread runs the re-enable it posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_city goes to clickV, while rl_city goes to onViewClicked; each method must handle the ids
    // routed to it.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'clickV'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickV(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
    target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    viewRlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sign, "field 'rlSign' and method 'onViewClicked'");
    target.rlSign = Utils.castView(view, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    viewRlSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.home_top_ll = Utils.findRequiredViewAsType(source, R.id.home_top_ll, "field 'home_top_ll'", LinearLayout.class);
    target.home_top_bg = Utils.findRequiredViewAsType(source, R.id.home_top_bg, "field 'home_top_bg'", ImageView.class);
    target.rvFunctionInit = Utils.findRequiredViewAsType(source, R.id.rv_function_init, "field 'rvFunctionInit'", RelativeLayout.class);
    target.homeInitIv = Utils.findRequiredViewAsType(source, R.id.home_init_iv, "field 'homeInitIv'", ImageView.class);
    target.homeInitTv = Utils.findRequiredViewAsType(source, R.id.home_init_tv, "field 'homeInitTv'", TextView.class);
    target.classics = Utils.findRequiredViewAsType(source, R.id.classics, "field 'classics'", HomeClassicsHeader.class);
    target.chatRv = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'chatRv'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TwoLevelHeader.class);
    target.rlSecondfloor = Utils.findRequiredViewAsType(source, R.id.rl_secondfloor, "field 'rlSecondfloor'", RelativeLayout.class);
    target.secondfloorContent = Utils.findRequiredViewAsType(source, R.id.secondfloor_content, "field 'secondfloorContent'", ImageView.class);
    target.flBlank = Utils.findRequiredViewAsType(source, R.id.fl_blank, "field 'flBlank'", FrameLayout.class);
    // iv_sign, iv_no_sign and iv_drive must be GifImageView in the layout, or castView throws.
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", GifImageView.class);
    viewIvSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no_sign, "field 'ivNoSign' and method 'onViewClicked'");
    target.ivNoSign = Utils.castView(view, R.id.iv_no_sign, "field 'ivNoSign'", GifImageView.class);
    viewIvNoSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_drive, "field 'ivDrive' and method 'clickV'");
    target.ivDrive = Utils.castView(view, R.id.iv_drive, "field 'ivDrive'", GifImageView.class);
    viewIvDrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickV(p0);
      }
    });
    target.tvCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_credit_point, "field 'tvCreditPoint'", TextView.class);
    target.ivShadowUp = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'ivShadowUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_chai, "field 'iconChai' and method 'clickV'");
    target.iconChai = Utils.castView(view, R.id.icon_chai, "field 'iconChai'", ImageView.class);
    viewIconChai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickV(p0);
      }
    });
    // fl_search, rl_credit and the two arrows are bound for clicks only; the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'clickV'");
    viewFlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickV(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit, "method 'clickV'");
    viewRlCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickV(p0);
      }
    });
    // Both arrows share onViewClicked with the sign, city and transparent views, and that method
    // gets the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.rv_function_vertical_arrow, "method 'onViewClicked'");
    viewRvFunctionVerticalArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_function_arrow, "method 'onViewClicked'");
    viewRvFunctionArrow = view;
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
    HomePageNewFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound fields are null. Code that runs after unbind, such as
    // callbacks or delayed tasks, must not use them.
    target.homeSrf = null;
    target.rvFunction = null;
    target.rvFunctionHorizontal = null;
    target.FunctionVerticalLl = null;
    target.transparentView = null;
    target.tvCity = null;
    target.rlCity = null;
    target.tvSign = null;
    target.rlSign = null;
    target.ivCar = null;
    target.home_top_ll = null;
    target.home_top_bg = null;
    target.rvFunctionInit = null;
    target.homeInitIv = null;
    target.homeInitTv = null;
    target.classics = null;
    target.chatRv = null;
    target.header = null;
    target.rlSecondfloor = null;
    target.secondfloorContent = null;
    target.flBlank = null;
    target.ivSign = null;
    target.ivNoSign = null;
    target.llTitle = null;
    target.ivDrive = null;
    target.tvCreditPoint = null;
    target.ivShadowUp = null;
    target.iconChai = null;

    // Listeners are removed so the views no longer hold the fragment through them.
    viewIvNoSign.setOnClickListener(null);
    viewIvNoSign = null;
    viewTransparentView.setOnClickListener(null);
    viewTransparentView = null;
    viewRlSign.setOnClickListener(null);
    viewRlSign = null;
    viewIvSign.setOnClickListener(null);
    viewIvSign = null;
    viewRlCity.setOnClickListener(null);
    viewRlCity = null;
    viewRvFunctionVerticalArrow.setOnClickListener(null);
    viewRvFunctionVerticalArrow = null;
    viewRvFunctionArrow.setOnClickListener(null);
    viewRvFunctionArrow = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewIvDrive.setOnClickListener(null);
    viewIvDrive = null;
    viewIconChai.setOnClickListener(null);
    viewIconChai = null;
    viewFlSearch.setOnClickListener(null);
    viewFlSearch = null;
    viewRlCredit.setOnClickListener(null);
    viewRlCredit = null;
  }
}
