/*
 * Connects OilBillActivity to its layout. The constructor finds fourteen views, assigns thirteen
 * of them to the activity's fields, and attaches click listeners to five that all forward to the
 * activity's onViewClicked. The five clickable views are also held in this binder's own fields.
 * unbind nulls the activity's fields first, and one clickable view never gets an activity field,
 * so only these references can reach the listeners. The binder can be unbound once: a second
 * unbind throws.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class OilBillActivity_ViewBinding implements Unbinder {
  /**
   * Assigned by the constructor and nulled by unbind. Its null state marks the bindings as
   * cleared.
   */
  private OilBillActivity target;

  /**
   * One field per clickable view, in binding order. unbind uses them to detach each listener.
   */
  private View view2131298315;

  private View view2131298327;

  private View view2131298340;

  private View view2131298314;

  private View view2131298318;

  /**
   * Searches the whole window from its decor view, so the activity's layout must be inflated first
   * or the required lookups throw.
   */
  @UiThread
  public OilBillActivity_ViewBinding(OilBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every click listener below captures it. A view that is missing, or of
   * the wrong class, makes Utils throw IllegalStateException with the quoted description, aborting
   * the rest of the binding.
   */
  @UiThread
  public OilBillActivity_ViewBinding(final OilBillActivity target, View source) {
    this.target = target;

    View view;
    target.oilSubsidyTitle = Utils.findRequiredViewAsType(source, R.id.oil_subsidy_title, "field 'oilSubsidyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.oil_subsidy_back, "field 'oilSubsidyBack' and method 'onViewClicked'");
    target.oilSubsidyBack = Utils.castView(view, R.id.oil_subsidy_back, "field 'oilSubsidyBack'", LinearLayout.class);
    view2131298315 = view;
    // Every clickable view in this file routes to the same onViewClicked, which must branch on the
    // view passed in. The debouncing listener suppresses a repeat click delivered before the
    // previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_subsidy_month, "field 'oilSubsidyMonth' and method 'onViewClicked'");
    // Cast to TextView here, unlike the LinearLayout used for the back view. castView fails if the
    // view under this id is of another class.
    target.oilSubsidyMonth = Utils.castView(view, R.id.oil_subsidy_month, "field 'oilSubsidyMonth'", TextView.class);
    view2131298327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_subsidy_wenhao, "field 'oilSubsidyWenhao' and method 'onViewClicked'");
    target.oilSubsidyWenhao = Utils.castView(view, R.id.oil_subsidy_wenhao, "field 'oilSubsidyWenhao'", ImageView.class);
    view2131298340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oilSubsidyCardVp = Utils.findRequiredViewAsType(source, R.id.oil_subsidy_card_vp, "field 'oilSubsidyCardVp'", ViewPager.class);
    target.oilSubsidyLv = Utils.findRequiredViewAsType(source, R.id.oil_subsidy_lv, "field 'oilSubsidyLv'", ListView.class);
    target.oilSubsidyNodata = Utils.findRequiredViewAsType(source, R.id.oil_subsidy_no_data, "field 'oilSubsidyNodata'", LinearLayout.class);
    target.oilSubsidyNodataTv = Utils.findRequiredViewAsType(source, R.id.oil_subsidy_no_data_tv, "field 'oilSubsidyNodataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.oil_subsidy_add_card, "field 'oilSubsidyAddCardTv' and method 'onViewClicked'");
    target.oilSubsidyAddCardTv = Utils.castView(view, R.id.oil_subsidy_add_card, "field 'oilSubsidyAddCardTv'", TextView.class);
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oilSubsidyOtherParts = Utils.findRequiredViewAsType(source, R.id.oil_subsidy_other_parts, "field 'oilSubsidyOtherParts'", LinearLayout.class);
    target.oilSubsidyZhuDataLl = Utils.findRequiredViewAsType(source, R.id.oil_subsidy_zhu_data, "field 'oilSubsidyZhuDataLl'", LinearLayout.class);
    target.oilSubsidyFuLl = Utils.findRequiredViewAsType(source, R.id.oil_subsidy_fu_ll, "field 'oilSubsidyFuLl'", LinearLayout.class);
    // SmartRefreshLayout comes from a third-party library, but it is looked up like any other
    // view. A mismatch still fails the whole constructor.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    // Bound for its click only: the description names just the method, and no activity field
    // receives this view. view2131298318 is therefore its sole holder.
    view = Utils.findRequiredView(source, R.id.oil_subsidy_fu_update, "method 'onViewClicked'");
    view2131298318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The null check comes first. Without it, a repeated call would reach the nulled view fields
   * below and fail on setOnClickListener.
   */
  @Override
  @CallSuper
  public void unbind() {
    OilBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oilSubsidyTitle = null;
    target.oilSubsidyBack = null;
    target.oilSubsidyMonth = null;
    target.oilSubsidyWenhao = null;
    target.oilSubsidyCardVp = null;
    target.oilSubsidyLv = null;
    target.oilSubsidyNodata = null;
    target.oilSubsidyNodataTv = null;
    target.oilSubsidyAddCardTv = null;
    target.oilSubsidyOtherParts = null;
    target.oilSubsidyZhuDataLl = null;
    target.oilSubsidyFuLl = null;
    target.refresh_layout = null;

    // Runs after the activity's fields are cleared, which works because the views come from this
    // binder's fields. Removing the listeners frees the captured activity from the views.
    view2131298315.setOnClickListener(null);
    view2131298315 = null;
    view2131298327.setOnClickListener(null);
    view2131298327 = null;
    view2131298340.setOnClickListener(null);
    view2131298340 = null;
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    // The only place the update view's listener is removed, since the activity never held a
    // reference to that view.
    view2131298318.setOnClickListener(null);
    view2131298318 = null;
  }
}
