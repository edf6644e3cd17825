/*
 * Connects AuthcodeLoginFragment's annotated fields and its click method to views in the inflated
 * layout, and later undoes that connection. The constructor looks up the four views by id and
 * assigns them to the fragment. It routes both clickable views to click through debouncing
 * listeners. unbind may run only once: it nulls the fields and detaches the listeners.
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

public class AuthcodeLoginFragment_ViewBinding implements Unbinder {
  private AuthcodeLoginFragment target;

  private View view2131298041;

  private View view2131297340;

  @UiThread
  public AuthcodeLoginFragment_ViewBinding(final AuthcodeLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.findpwd_phone, "field 'etPhone'", ClearableEditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.findpwd_yzm, "field 'etAuthcode'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.findpwd_get_yzm, "field 'tvGetAuth' and method 'click'");
    target.tvGetAuth = Utils.castView(view, R.id.findpwd_get_yzm, "field 'tvGetAuth'", TextView.class);
    // Kept so that unbind can remove the listener from the same view.
    view2131297340 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession before forwarding one
    // to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", TextView.class);
    view2131298041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthcodeLoginFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etAuthcode = null;
    target.tvGetAuth = null;
    target.btnLogin = null;

    view2131297340.setOnClickListener(null);
    view2131297340 = null;
    view2131298041.setOnClickListener(null);
    view2131298041 = null;
  }
}
