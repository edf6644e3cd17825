/*
 * Binds sixteen views from the credit page layout into MyCreditActivity fields and clears them
 * again. The constructors look up each view by id under one root view, which defaults to the
 * activity window's decor view. unbind nulls the same sixteen fields. Binding has to happen before
 * unbind, and unbind can only succeed once per binding object.
 */
package com.renvalia.main.credit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.CreditMainView;

public class MyCreditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, and that null marks the
   * bindings as already cleared.
   */
  private MyCreditActivity target;

  public MyCreditActivity_ViewBinding(MyCreditActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it; this constructor is only useful after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public MyCreditActivity_ViewBinding(MyCreditActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is not under
    // source or the view is not of the given class. The quoted description names the field in that
    // message.
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    target.common_right_iv_ll = Utils.findRequiredViewAsType(source, R.id.common_right_iv_ll, "field 'common_right_iv_ll'", LinearLayout.class);
    target.common_right_iv = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'common_right_iv'", ImageView.class);
    target.recycler_achievement = Utils.findRequiredViewAsType(source, R.id.recycler_achievement, "field 'recycler_achievement'", RecyclerView.class);
    target.recycler_credit = Utils.findRequiredViewAsType(source, R.id.recycler_credit, "field 'recycler_credit'", RecyclerView.class);
    target.tv_more_activites = Utils.findRequiredViewAsType(source, R.id.tv_more_activites, "field 'tv_more_activites'", TextView.class);
    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
    // The cast to the custom CreditMainView class is checked the same way, so a layout that puts
    // another view type under credit_view fails here rather than later.
    target.credit_view = Utils.findRequiredViewAsType(source, R.id.credit_view, "field 'credit_view'", CreditMainView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.tv_achieve_title = Utils.findRequiredViewAsType(source, R.id.tv_achieve_title, "field 'tv_achieve_title'", TextView.class);
    target.tv_credit_title = Utils.findRequiredViewAsType(source, R.id.tv_credit_title, "field 'tv_credit_title'", TextView.class);
    target.card_achieve = Utils.findRequiredViewAsType(source, R.id.card_achieve, "field 'card_achieve'", LinearLayout.class);
    target.card_credit = Utils.findRequiredViewAsType(source, R.id.card_credit, "field 'card_credit'", LinearLayout.class);
    target.tv_increase = Utils.findRequiredViewAsType(source, R.id.tv_increase, "field 'tv_increase'", TextView.class);
    target.ll_credit_main_empty = Utils.findRequiredViewAsType(source, R.id.ll_credit_main_empty, "field 'll_credit_main_empty'", LinearLayout.class);
    target.re_top = Utils.findRequiredViewAsType(source, R.id.re_top, "field 're_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCreditActivity target = this.target;
    // A second unbind call fails loudly here instead of silently nulling fields that may belong to
    // a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets this object release the activity even though it may
    // outlive it.
    this.target = null;

    target.common_title_txt = null;
    target.common_right_iv_ll = null;
    target.common_right_iv = null;
    target.recycler_achievement = null;
    target.recycler_credit = null;
    target.tv_more_activites = null;
    target.common_title_back = null;
    target.credit_view = null;
    target.ll_view = null;
    target.tv_achieve_title = null;
    target.tv_credit_title = null;
    target.card_achieve = null;
    target.card_credit = null;
    target.tv_increase = null;
    target.ll_credit_main_empty = null;
    target.re_top = null;
  }
}
