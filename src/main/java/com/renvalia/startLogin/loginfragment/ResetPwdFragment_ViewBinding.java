/*
 * Connects a ResetPwdFragment to its inflated layout with ButterKnife. The constructor assigns the
 * phone, code and new-password fields and the two buttons. It sends clicks on the get-code and
 * submit buttons to the fragment's click(View), which switches on the view id. unbind nulls those
 * fields and removes both listeners, which is why the fragment checks tvGetAuth and etPhone for
 * null in callbacks that may arrive later.
 */
package com.renvalia.startLogin.loginfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.ClearableEditText;

public class ResetPwdFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; a second unbind finds it null and throws.
   */
  private ResetPwdFragment target;

  /**
   * Kept only so that unbind can detach the listener installed on this view.
   */
  private View loginView;

  private View getAuthView;

  @UiThread
  public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.findpwd_phone, "field 'etPhone'", ClearableEditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.findpwd_yzm, "field 'etAuthcode'", ClearableEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.findpwd_new_password, "field 'etPassword'", ClearableEditText.class);
    // Fetched once as a View, then cast for the field and reused as the click source, so the field
    // and the listener share the same widget.
    view = Utils.findRequiredView(source, R.id.findpwd_get_yzm, "field 'tvGetAuth' and method 'click'");
    target.tvGetAuth = Utils.castView(view, R.id.findpwd_get_yzm, "field 'tvGetAuth'", TextView.class);
    getAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Same pattern as above; both buttons feed one click method, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.findpwd_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.findpwd_login, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etAuthcode = null;
    target.etPassword = null;
    target.tvGetAuth = null;
    target.btnLogin = null;

    getAuthView.setOnClickListener(null);
    getAuthView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
