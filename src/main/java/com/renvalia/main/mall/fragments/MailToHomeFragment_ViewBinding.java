package com.renvalia.main.mall.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of MailToHomeFragment by id, and its click handlers; unbind clears them.
 */
public class MailToHomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private MailToHomeFragment target;

  /**
   * The view is kept here so that unbind can remove its listener, because the listener holds the
   * fragment.
   */
  private View view_tv_type_choice;

  private View view_tv_screen_choice;

  @UiThread
  public MailToHomeFragment_ViewBinding(final MailToHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the layout has no view
    // with this id. The fragment's layout must therefore keep every id bound here.
    target.mallSurroundShadowUp = Utils.findRequiredViewAsType(source, R.id.mall_surround_shadow_up, "field 'mallSurroundShadowUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_type_choice, "field 'tv_type_choice' and method 'onViewClicked'");
    target.tv_type_choice = Utils.castView(view, R.id.tv_type_choice, "field 'tv_type_choice'", TextView.class);
    view_tv_type_choice = view;
    // Both choice views call the same onViewClicked, which tells them apart by the clicked view's
    // id. DebouncingOnClickListener drops a repeat click that arrives before the current one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_choice, "field 'tv_screen_choice' and method 'onViewClicked'");
    target.tv_screen_choice = Utils.castView(view, R.id.tv_screen_choice, "field 'tv_screen_choice'", TextView.class);
    view_tv_screen_choice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mallSurroundGoodsRv = Utils.findRequiredViewAsType(source, R.id.mall_surround_goods, "field 'mallSurroundGoodsRv'", RecyclerView.class);
    target.mallSurroundNodata = Utils.findRequiredViewAsType(source, R.id.mall_surround_no_data, "field 'mallSurroundNodata'", LinearLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.srl_mall_surround, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailToHomeFragment target = this.target;
    // unbind may run only once per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallSurroundShadowUp = null;
    target.tv_type_choice = null;
    target.tv_screen_choice = null;
    target.mallSurroundGoodsRv = null;
    target.mallSurroundNodata = null;
    target.refresh_layout = null;
    target.llFilter = null;

    // Clearing the listeners drops their reference to the fragment, so the views no longer keep it
    // alive.
    view_tv_type_choice.setOnClickListener(null);
    view_tv_type_choice = null;
    view_tv_screen_choice.setOnClickListener(null);
    view_tv_screen_choice = null;
  }
}
