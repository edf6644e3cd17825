/*
 * Connects PersonalSignActivity's annotated fields and its click handler to views. The constructor
 * looks up each required view by id, failing with the quoted field description if one is missing,
 * and assigns the views to the target. It also attaches debounced click listeners to the back and
 * confirm views that forward to target.onClick. unbind reverses this once: it clears the target's
 * fields, removes both listeners, and throws if it is called again.
 */
package com.renvalia.center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class PersonalSignActivity_ViewBinding implements Unbinder {
  private PersonalSignActivity target;

  private View viewTitleBack;

  private View viewRightTxt;

  @UiThread
  public PersonalSignActivity_ViewBinding(PersonalSignActivity target) {
    // Views are looked up under the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSignActivity_ViewBinding(final PersonalSignActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'mCommonTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'mCommonTitleBack' and method 'onClick'");
    target.mCommonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'mCommonTitleBack'", LinearLayout.class);
    // The view is kept so unbind can remove its listener later.
    viewTitleBack = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'mCommonRightTxt' and method 'onClick'");
    target.mCommonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'mCommonRightTxt'", TextView.class);
    viewRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'mEtSign'", EditText.class);
    target.mTvSignTips = Utils.findRequiredViewAsType(source, R.id.tv_sign_tips, "field 'mTvSignTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSignActivity target = this.target;
    // target is set to null on the first call, which makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTxt = null;
    target.mCommonTitleBack = null;
    target.mCommonRightTxt = null;
    target.mEtSign = null;
    target.mTvSignTips = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewRightTxt.setOnClickListener(null);
    viewRightTxt = null;
  }
}
