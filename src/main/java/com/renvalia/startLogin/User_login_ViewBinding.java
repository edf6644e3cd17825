package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds the views and clicks of User_login.
 */
public class User_login_ViewBinding implements Unbinder {
  private User_login target;

  /**
   * Only the views that got a click listener are kept here, so that unbind can remove the
   * listeners. Plain fields are cleared on the target alone.
   */
  private View viewBack1;

  private View viewHidePassword;

  private View viewLogin;

  private View viewLoginWeixin;

  private View viewChangePassword;

  @UiThread
  public User_login_ViewBinding(User_login target) {
    // Binds against the window's decor view, so setContentView must already have run. Any required
    // view that is missing makes the lookup throw, including the RecyclerView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public User_login_ViewBinding(final User_login target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_scrolling, "field 'mRecyclerView'", RecyclerView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'email'", EditText.class);
    target.duihao = Utils.findRequiredViewAsType(source, R.id.duihao, "field 'duihao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hide_password, "field 'hide_password' and method 'onClick'");
    target.hide_password = Utils.castView(view, R.id.hide_password, "field 'hide_password'", ImageView.class);
    viewHidePassword = view;
    // The debouncing listener ignores a click that arrives before the previous one was handled, so
    // a double tap on login does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'onClick'");
    target.changePassword = Utils.castView(view, R.id.changePassword, "field 'changePassword'", TextView.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back1 and login_weixin are bound for their clicks only and have no field on the target.
    view = Utils.findRequiredView(source, R.id.back1, "method 'onClick'");
    viewBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin, "method 'onClick'");
    viewLoginWeixin = view;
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
    User_login target = this.target;
    // A second unbind throws. The target reference is cleared first, so even a partly failed
    // unbind counts as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.email = null;
    target.duihao = null;
    target.hide_password = null;
    target.password = null;
    target.login = null;
    target.changePassword = null;

    // Every listener holds the target through the final parameter. Removing them stops the views
    // from keeping the activity alive.
    viewBack1.setOnClickListener(null);
    viewBack1 = null;
    viewHidePassword.setOnClickListener(null);
    viewHidePassword = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginWeixin.setOnClickListener(null);
    viewLoginWeixin = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
  }
}
