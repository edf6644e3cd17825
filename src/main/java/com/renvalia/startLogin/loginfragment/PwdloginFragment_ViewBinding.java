/*
 * Connects a PwdloginFragment to its inflated layout with ButterKnife. The constructor looks up
 * the phone field, the password field, the login button and the eye icon in source and assigns
 * them to the fragment's fields. It sends clicks on the login button and on the forgot-password
 * text to the fragment's single click(View) method. unbind reverses all of this and may be called
 * only once.
 */
package com.renvalia.startLogin.loginfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.ClearableEditText;

public class PwdloginFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; a null value here is how a repeated unbind is detected.
   */
  private PwdloginFragment target;

  /**
   * Kept so that unbind can remove the click listener installed on this view.
   */
  private View loginView;

  private View forgetPwdView;

  @UiThread
  public PwdloginFragment_ViewBinding(final PwdloginFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.findpwd_phone, "field 'etPhone'", ClearableEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", AppCompatEditText.class);
    // This view is both a field and a click source, so it is fetched once as a View, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    // Only a listener is attached here and the fragment keeps no field for this view, so click
    // must tell the two sources apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd, "method 'click'");
    forgetPwdView = view;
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
    PwdloginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.ivEye = null;

    loginView.setOnClickListener(null);
    loginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
