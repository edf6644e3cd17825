package com.renvalia.main.mall;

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
 * Binds the views of MallSurroundActivity by id, and its click handlers; unbind clears them.
 */
public class MallSurroundActivity_ViewBinding implements Unbinder {
  private MallSurroundActivity target;

  private View view_common_title_back;

  private View view_tv_screen_choice;

  @UiThread
  public MallSurroundActivity_ViewBinding(MallSurroundActivity target) {
    // The decor view is the search root, so every bound id must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSurroundActivity_ViewBinding(final MallSurroundActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is missing or the view has
    // another type.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_choice, "field 'tv_screen_choice' and method 'onViewClicked'");
    target.tv_screen_choice = Utils.castView(view, R.id.tv_screen_choice, "field 'tv_screen_choice'", TextView.class);
    view_tv_screen_choice = view;
    // Debounced: a second click in the same frame, on any debounced view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mallSurroundShadowUp = Utils.findRequiredViewAsType(source, R.id.mall_surround_shadow_up, "field 'mallSurroundShadowUp'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_mall_surround, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mallSurroundGoodsRv = Utils.findRequiredViewAsType(source, R.id.mall_surround_goods, "field 'mallSurroundGoodsRv'", RecyclerView.class);
    target.mallSurroundNodata = Utils.findRequiredViewAsType(source, R.id.mall_surround_no_data, "field 'mallSurroundNodata'", LinearLayout.class);
    // common_title_back has no field, only the click handler, so unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view_common_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSurroundActivity target = this.target;
    // A second unbind throws; target is cleared first so this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.llFilter = null;
    target.tv_screen_choice = null;
    target.mallSurroundShadowUp = null;
    target.refreshLayout = null;
    target.mallSurroundGoodsRv = null;
    target.mallSurroundNodata = null;

    // The listeners hold the activity, so they are removed to let it be freed.
    view_common_title_back.setOnClickListener(null);
    view_common_title_back = null;
    view_tv_screen_choice.setOnClickListener(null);
    view_tv_screen_choice = null;
  }
}
