/*
 * Connects MyCouponActivity's annotated view fields and click handlers to views in its layout, and
 * disconnects them again. The constructor looks up each required view by id and assigns it to the
 * activity. It also sends clicks on the more link and the back button to onViewClicked through
 * debouncing listeners. unbind sets those fields to null and removes both listeners.
 */
package com.renvalia.center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View myCouponMoreView;

  private View commonTitleBackView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.myCouponMagic = Utils.findRequiredViewAsType(source, R.id.my_coupon_magic, "field 'myCouponMagic'", MagicIndicator.class);
    target.myCouponRv = Utils.findRequiredViewAsType(source, R.id.my_coupon_rv, "field 'myCouponRv'", RecyclerView.class);
    target.myCouponNoData = Utils.findRequiredViewAsType(source, R.id.my_coupon_no_data, "field 'myCouponNoData'", LinearLayout.class);
    target.myCouponShadowUp = Utils.findRequiredViewAsType(source, R.id.my_coupon_shadow_up, "field 'myCouponShadowUp'", ImageView.class);
    target.myCouponSrl = Utils.findRequiredViewAsType(source, R.id.my_coupon_srl, "field 'myCouponSrl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.my_coupon_more, "field 'myCouponMore' and method 'onViewClicked'");
    target.myCouponMore = Utils.castView(view, R.id.my_coupon_more, "field 'myCouponMore'", TextView.class);
    myCouponMoreView = view;
    // The debouncing listener drops a click that comes right after another one, before passing it
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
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
    MyCouponActivity target = this.target;
    // A second unbind throws instead of clearing twice, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.myCouponMagic = null;
    target.myCouponRv = null;
    target.myCouponNoData = null;
    target.myCouponShadowUp = null;
    target.myCouponSrl = null;
    target.myCouponMore = null;

    myCouponMoreView.setOnClickListener(null);
    myCouponMoreView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
