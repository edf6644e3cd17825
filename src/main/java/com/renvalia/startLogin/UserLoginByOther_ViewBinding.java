package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds the views and clicks of UserLoginByOther.
 */
public class UserLoginByOther_ViewBinding implements Unbinder {
  private UserLoginByOther target;

  /**
   * No field of the activity is bound. The six views are kept here only so unbind can remove their
   * listeners.
   */
  private View viewLoginByOtherHeadimg;

  private View viewUserloginBack;

  private View viewLoginByOtherService;

  private View viewLoginByOtherYzmGet;

  private View viewLoginByOtherSure;

  private View viewLoginByOtherSexshowTxt;

  @UiThread
  public UserLoginByOther_ViewBinding(UserLoginByOther target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginByOther_ViewBinding(final UserLoginByOther target, View source) {
    this.target = target;

    View view;
    // The message names only the method, since the view is not stored in the activity. The lookup
    // throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.login_by_other_headimg, "method 'onClick'");
    viewLoginByOtherHeadimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clicks share onClick, which has to tell them apart by p0's id. A second tap in
        // the same frame is dropped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userlogin_back, "method 'onClick'");
    viewUserloginBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_other_service, "method 'onClick'");
    viewLoginByOtherService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_other_yzm_get, "method 'onClick'");
    viewLoginByOtherYzmGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_other_sure, "method 'onClick'");
    viewLoginByOtherSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_other_sexshow_txt, "method 'onClick'");
    viewLoginByOtherSexshowTxt = view;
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
    UserLoginByOther target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a second unbind throw. No activity fields need clearing,
    // since none were bound.
    this.target = null;


    viewLoginByOtherHeadimg.setOnClickListener(null);
    viewLoginByOtherHeadimg = null;
    viewUserloginBack.setOnClickListener(null);
    viewUserloginBack = null;
    viewLoginByOtherService.setOnClickListener(null);
    viewLoginByOtherService = null;
    viewLoginByOtherYzmGet.setOnClickListener(null);
    viewLoginByOtherYzmGet = null;
    viewLoginByOtherSure.setOnClickListener(null);
    viewLoginByOtherSure = null;
    viewLoginByOtherSexshowTxt.setOnClickListener(null);
    viewLoginByOtherSexshowTxt = null;
  }
}
