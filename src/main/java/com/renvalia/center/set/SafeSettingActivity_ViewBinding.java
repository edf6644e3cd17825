/*
 * Connects SafeSettingActivity's @BindView fields and @OnClick method to the views under a given
 * root. The constructor looks up each required view by id, casts it into the matching field, and
 * attaches click forwarders that call onViewClicked. It keeps the clickable views so that unbind
 * can detach them. unbind reverses all of this and can run only once.
 */
package com.renvalia.center.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as released.
   */
  private SafeSettingActivity target;

  /**
   * Kept only so unbind can remove the listeners attached to them; safeSettingWx is both a field
   * and a click target.
   */
  private View safeSettingWxView;
  private View commonTitleBackView;
  private View safeSettingLogoutView;
  private View safeSettingPhoneLinView;
  private View safeSettingPasswordLinView;

  @UiThread
  public SafeSettingActivity_ViewBinding(SafeSettingActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has the wrong type. A layout that drops one of these ids therefore fails at bind time in
    // onCreate, not on a later click.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.safeSettingPhone = Utils.findRequiredViewAsType(source, R.id.safe_setting_phone, "field 'safeSettingPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.safe_setting_wx, "field 'safeSettingWx' and method 'onViewClicked'");
    target.safeSettingWx = Utils.castView(view, R.id.safe_setting_wx, "field 'safeSettingWx'", ImageView.class);
    safeSettingWxView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick passes the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.safeSettingBinded = Utils.findRequiredViewAsType(source, R.id.safe_setting_binded, "field 'safeSettingBinded'", TextView.class);
    target.safeSettingWxLin = Utils.findRequiredViewAsType(source, R.id.safe_setting_wx_lin, "field 'safeSettingWxLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_setting_logout, "method 'onViewClicked'");
    safeSettingLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_setting_phone_lin, "method 'onViewClicked'");
    safeSettingPhoneLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_setting_password_lin, "method 'onViewClicked'");
    safeSettingPasswordLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeSettingActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.safeSettingPhone = null;
    target.safeSettingWx = null;
    target.safeSettingBinded = null;
    target.safeSettingWxLin = null;

    // Clearing each listener drops the anonymous forwarder, which holds the activity, so these
    // views no longer refer to it.
    safeSettingWxView.setOnClickListener(null);
    safeSettingWxView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    safeSettingLogoutView.setOnClickListener(null);
    safeSettingLogoutView = null;
    safeSettingPhoneLinView.setOnClickListener(null);
    safeSettingPhoneLinView = null;
    safeSettingPasswordLinView.setOnClickListener(null);
    safeSettingPasswordLinView = null;
  }
}
