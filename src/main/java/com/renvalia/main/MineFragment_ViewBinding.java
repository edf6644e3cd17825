/*
 * Connects the fragment's layout to its fields and click handling, and releases both later. The
 * constructor takes the fragment and its root view, looks up each view by resource id, casts it
 * into the fragment field that holds it, and attaches a click listener to fifteen of them. Every
 * listener forwards to the fragment's single onViewClicked, passing the clicked view. Each
 * clickable view is also kept in this class so unbind can detach its listener. The constructor
 * must run once the layout is inflated, and unbind must be called at most once afterwards.
 */
package com.renvalia.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.MyRoundLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; nulled by unbind, which also marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Views that got a click listener, kept here so unbind can remove each listener without going
   * back through the fragment, which has no field for seven of them.
   */
  private View mineCirImgView;
  private View mineFragmentTvNameView;
  private View mineFragmentHomeView;
  private View mineFragmentTvCoinView;
  private View mineFragmentNoLoginView;
  private View mineYearRlView;
  private View mineOilRlView;
  private View mineInvitationView;
  private View mineScanIvView;
  private View mineSetIvView;
  private View mineFragmentTvCoupomNumView;
  private View mineVipBgView;
  private View mineMyorderRlView;
  private View minePartnerRlView;
  private View mineExchangeRlView;

  /**
   * Must run on the UI thread. Any id that is missing from source, or any view of the wrong class,
   * makes the lookup throw, so a layout edit that drops or retypes one of these views fails at
   * bind time. The quoted strings only label the failing field or method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so it can be both cast into a field and kept for unbind.
    View view;
    target.mineTop = Utils.findRequiredViewAsType(source, R.id.mine_top, "field 'mineTop'", RelativeLayout.class);
    // Looked up as a plain View first because the same view is also needed for the listener and
    // for mineCirImgView, not only as the typed field.
    view = Utils.findRequiredView(source, R.id.mine_cir_img, "field 'mineCirImg' and method 'onViewClicked'");
    target.mineCirImg = Utils.castView(view, R.id.mine_cir_img, "field 'mineCirImg'", CircleImageView.class);
    mineCirImgView = view;
    // Debounced so rapid repeated taps are not all delivered; the handler receives the tapped
    // view, which is how it can tell the fifteen sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_tv_name, "field 'mineFragmentTvName' and method 'onViewClicked'");
    target.mineFragmentTvName = Utils.castView(view, R.id.mine_fragment_tv_name, "field 'mineFragmentTvName'", TextView.class);
    mineFragmentTvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No listener here, so this and the other views bound with findRequiredViewAsType need no
    // cleanup beyond clearing the field.
    target.mineFragmentIvVip = Utils.findRequiredViewAsType(source, R.id.mine_fragment_iv_vip, "field 'mineFragmentIvVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_fragment_home, "field 'mineFragmentHomeTv' and method 'onViewClicked'");
    target.mineFragmentHomeTv = Utils.castView(view, R.id.mine_fragment_home, "field 'mineFragmentHomeTv'", TextView.class);
    mineFragmentHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mineVipTv = Utils.findRequiredViewAsType(source, R.id.mine_vip_tv, "field 'mineVipTv'", TextView.class);
    target.mineVipInitTv = Utils.findRequiredViewAsType(source, R.id.mine_vip_init, "field 'mineVipInitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_fragment_tv_coin, "field 'mineCoinTv' and method 'onViewClicked'");
    target.mineCoinTv = Utils.castView(view, R.id.mine_fragment_tv_coin, "field 'mineCoinTv'", TextView.class);
    mineFragmentTvCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_no_login, "field 'mineNoLogin' and method 'onViewClicked'");
    target.mineNoLogin = Utils.castView(view, R.id.mine_fragment_no_login, "field 'mineNoLogin'", TextView.class);
    mineFragmentNoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_year_rl, "field 'mineYearIv' and method 'onViewClicked'");
    // The view under id mine_year_rl is stored as a RelativeLayout, whatever the field's name
    // suggests; the same applies to mineOilIv.
    target.mineYearIv = Utils.castView(view, R.id.mine_year_rl, "field 'mineYearIv'", RelativeLayout.class);
    mineYearRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_oil_rl, "field 'mineOilIv' and method 'onViewClicked'");
    target.mineOilIv = Utils.castView(view, R.id.mine_oil_rl, "field 'mineOilIv'", RelativeLayout.class);
    mineOilRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_invitation, "field 'mineInvitationIv' and method 'onViewClicked'");
    target.mineInvitationIv = Utils.castView(view, R.id.mine_invitation, "field 'mineInvitationIv'", MyRoundLayout.class);
    mineInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mineFunctionLl = Utils.findRequiredViewAsType(source, R.id.mine_function_ll, "field 'mineFunctionLl'", LinearLayout.class);
    // From here on, views are bound only for clicks: the fragment has no field for them, so this
    // class holds the only reference used for cleanup.
    view = Utils.findRequiredView(source, R.id.mine_scan_iv, "method 'onViewClicked'");
    mineScanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_set_iv, "method 'onViewClicked'");
    mineSetIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_tv_coupomNum, "method 'onViewClicked'");
    mineFragmentTvCoupomNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_vip_bg, "method 'onViewClicked'");
    mineVipBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_myorder_rl, "method 'onViewClicked'");
    mineMyorderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_partner_rl, "method 'onViewClicked'");
    minePartnerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_exchange_rl, "method 'onViewClicked'");
    mineExchangeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the fragment's fields and the listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so calling unbind twice is an error
    // rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so any later call hits the check above even if this one
    // fails partway.
    this.target = null;

    // Drops the fragment's thirteen view references so the view tree is no longer held once the
    // fragment's view is gone.
    target.mineTop = null;
    target.mineCirImg = null;
    target.mineFragmentTvName = null;
    target.mineFragmentIvVip = null;
    target.mineFragmentHomeTv = null;
    target.mineVipTv = null;
    target.mineVipInitTv = null;
    target.mineCoinTv = null;
    target.mineNoLogin = null;
    target.mineYearIv = null;
    target.mineOilIv = null;
    target.mineInvitationIv = null;
    target.mineFunctionLl = null;

    // Removes the listener before dropping the reference; otherwise the view would keep the
    // listener, and through it the fragment, alive and could still call onViewClicked.
    mineCirImgView.setOnClickListener(null);
    mineCirImgView = null;
    mineFragmentTvNameView.setOnClickListener(null);
    mineFragmentTvNameView = null;
    mineFragmentHomeView.setOnClickListener(null);
    mineFragmentHomeView = null;
    mineFragmentTvCoinView.setOnClickListener(null);
    mineFragmentTvCoinView = null;
    mineFragmentNoLoginView.setOnClickListener(null);
    mineFragmentNoLoginView = null;
    mineYearRlView.setOnClickListener(null);
    mineYearRlView = null;
    mineOilRlView.setOnClickListener(null);
    mineOilRlView = null;
    mineInvitationView.setOnClickListener(null);
    mineInvitationView = null;
    mineScanIvView.setOnClickListener(null);
    mineScanIvView = null;
    mineSetIvView.setOnClickListener(null);
    mineSetIvView = null;
    mineFragmentTvCoupomNumView.setOnClickListener(null);
    mineFragmentTvCoupomNumView = null;
    mineVipBgView.setOnClickListener(null);
    mineVipBgView = null;
    mineMyorderRlView.setOnClickListener(null);
    mineMyorderRlView = null;
    minePartnerRlView.setOnClickListener(null);
    minePartnerRlView = null;
    mineExchangeRlView.setOnClickListener(null);
    mineExchangeRlView = null;
  }
}
