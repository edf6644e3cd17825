/*
 * Connects the views of an OilCardHomeActivity to its @BindView fields and routes clicks on the
 * back, delete and add-card views to onViewClicked. The constructor must run after setContentView,
 * since it looks each view up by id in the source view and throws if one is missing or has the
 * wrong type. The three clickable views are kept in fields so that unbind can detach their
 * listeners, null every bound field and reject a second call.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.MyScrollView;

public class OilCardHomeActivity_ViewBinding implements Unbinder {
  private OilCardHomeActivity target;

  /**
   * Holds the back view, kept only so unbind can remove the click listener set on it.
   */
  private View view2131297049;

  /**
   * Holds the delete text view, kept only so unbind can remove its click listener.
   */
  private View view2131297048;

  /**
   * Holds the add-card view, kept only so unbind can remove its click listener.
   */
  private View view2131298295;

  @UiThread
  public OilCardHomeActivity_ViewBinding(OilCardHomeActivity target) {
    // Binds against the whole window through the decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilCardHomeActivity_ViewBinding(final OilCardHomeActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    // The description string names both the field and the method, so a missing view is reported
    // with everything that depends on it.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    view2131297049 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and passes the clicked view, whose
    // id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
    target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.oilCardHomeVp = Utils.findRequiredViewAsType(source, R.id.oil_card_home_vp, "field 'oilCardHomeVp'", ViewPager.class);
    target.oilCardHomeName = Utils.findRequiredViewAsType(source, R.id.oil_card_home_name, "field 'oilCardHomeName'", TextView.class);
    target.oilCardHomeBnakaDate = Utils.findRequiredViewAsType(source, R.id.oil_card_home_bnakaDate, "field 'oilCardHomeBnakaDate'", TextView.class);
    target.oilCardHomeLeijixiaofei = Utils.findRequiredViewAsType(source, R.id.oil_card_home_leijixiaofei, "field 'oilCardHomeLeijixiaofei'", TextView.class);
    target.oilCardHomeLeijijiayou = Utils.findRequiredViewAsType(source, R.id.oil_card_home_leijijiayou, "field 'oilCardHomeLeijijiayou'", TextView.class);
    target.oilCardHomeLeijifanli = Utils.findRequiredViewAsType(source, R.id.oil_card_home_leijifanli, "field 'oilCardHomeLeijifanli'", TextView.class);
    view = Utils.findRequiredView(source, R.id.oil_card_home_add_card, "field 'oilCardHomeAddCard' and method 'onViewClicked'");
    target.oilCardHomeAddCard = Utils.castView(view, R.id.oil_card_home_add_card, "field 'oilCardHomeAddCard'", TextView.class);
    view2131298295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.oilCardHomeNoData = Utils.findRequiredViewAsType(source, R.id.oil_card_home_no_data, "field 'oilCardHomeNoData'", LinearLayout.class);
    target.oilCardHomeHaveData = Utils.findRequiredViewAsType(source, R.id.oil_card_home_have_data, "field 'oilCardHomeHaveData'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardHomeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.commonTitleBack = null;
    target.commonRightTxt = null;
    target.oilCardHomeVp = null;
    target.oilCardHomeName = null;
    target.oilCardHomeBnakaDate = null;
    target.oilCardHomeLeijixiaofei = null;
    target.oilCardHomeLeijijiayou = null;
    target.oilCardHomeLeijifanli = null;
    target.oilCardHomeAddCard = null;
    target.oilCardHomeNoData = null;
    target.oilCardHomeHaveData = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners that capture target.
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131298295.setOnClickListener(null);
    view2131298295 = null;
  }
}
