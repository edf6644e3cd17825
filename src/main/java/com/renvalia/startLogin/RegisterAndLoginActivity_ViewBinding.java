package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds the views and clicks of RegisterAndLoginActivity.
 */
public class RegisterAndLoginActivity_ViewBinding implements Unbinder {
  private RegisterAndLoginActivity target;

  private View viewLlLook;

  private View viewBtnRegister;

  private View viewBtnLogin;

  private View viewImgWeixin;

  @UiThread
  public RegisterAndLoginActivity_ViewBinding(RegisterAndLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAndLoginActivity_ViewBinding(final RegisterAndLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mImgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'mImgGift'", ImageView.class);
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    // The view is found once. castView then checks it is a Button before it is stored in the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    viewBtnRegister = view;
    // DebouncingOnClickListener drops a second tap that arrives in the same frame, so a quick
    // double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share onClick, which has to tell them apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weixin, "field 'mImgWeixin' and method 'onClick'");
    target.mImgWeixin = Utils.castView(view, R.id.img_weixin, "field 'mImgWeixin'", ImageView.class);
    viewImgWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look, "field 'mLlLook' and method 'onClick'");
    target.mLlLook = Utils.castView(view, R.id.ll_look, "field 'mLlLook'", LinearLayout.class);
    viewLlLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is bound for the activity's own use and gets no click listener here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_scrolling, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAndLoginActivity target = this.target;
    // Clearing this.target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGift = null;
    target.mImgLogo = null;
    target.mBtnRegister = null;
    target.mBtnLogin = null;
    target.mImgWeixin = null;
    target.mLlLook = null;
    target.mRecyclerView = null;

    // These views are never null here, because the constructor throws on any missing id. Removing
    // the listeners drops their hold on the activity.
    viewLlLook.setOnClickListener(null);
    viewLlLook = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewImgWeixin.setOnClickListener(null);
    viewImgWeixin = null;
  }
}
