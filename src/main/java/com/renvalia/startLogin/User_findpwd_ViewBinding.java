package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.ClearableEditText;

/**
 * Binds the views and clicks of User_findpwd.
 */
public class User_findpwd_ViewBinding implements Unbinder {
  private User_findpwd target;

  /**
   * Each view with a click listener is kept so that unbind can take the listener off again. The
   * text fields get no listener, so only the target holds them.
   */
  private View viewLoginWeixin;

  private View viewFindpwdLogin;

  private View viewFindpwdGetYzm;

  private View viewLlGoback;

  @UiThread
  public User_findpwd_ViewBinding(User_findpwd target) {
    // Binds against the window's decor view, so the activity's layout must already be set. A
    // required view that is missing makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public User_findpwd_ViewBinding(final User_findpwd target, View source) {
    this.target = target;

    View view;
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.findpwd_phone, "field 'phone_et'", ClearableEditText.class);
    target.yzm_et = Utils.findRequiredViewAsType(source, R.id.findpwd_yzm, "field 'yzm_et'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.findpwd_get_yzm, "field 'getYzm' and method 'onClick'");
    target.getYzm = Utils.castView(view, R.id.findpwd_get_yzm, "field 'getYzm'", TextView.class);
    viewFindpwdGetYzm = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.findpwd_new_password, "field 'newPassword'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.findpwd_login, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.findpwd_login, "field 'mTvSubmit'", TextView.class);
    viewFindpwdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.login_weixin, "method 'onClick'");
    viewLoginWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goback, "method 'onClick'");
    viewLlGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    User_findpwd target = this.target;
    // A second unbind throws instead of doing nothing. this.target is cleared before the fields so
    // that a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_et = null;
    target.yzm_et = null;
    target.getYzm = null;
    target.newPassword = null;
    target.mTvSubmit = null;

    // The anonymous listeners hold the target, so they are taken off views that may outlive the
    // binding.
    viewLoginWeixin.setOnClickListener(null);
    viewLoginWeixin = null;
    viewFindpwdLogin.setOnClickListener(null);
    viewFindpwdLogin = null;
    viewFindpwdGetYzm.setOnClickListener(null);
    viewFindpwdGetYzm = null;
    viewLlGoback.setOnClickListener(null);
    viewLlGoback = null;
  }
}
