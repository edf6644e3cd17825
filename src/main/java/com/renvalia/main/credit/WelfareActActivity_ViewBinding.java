/*
 * Binds the eight views that WelfareActActivity uses from its layout and clears them on unbind.
 * Lookups go by id under a root view, which defaults to the window's decor view. A missing or
 * mistyped view fails during construction. A second unbind throws.
 */
package com.renvalia.main.credit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class WelfareActActivity_ViewBinding implements Unbinder {
  private WelfareActActivity target;

  public WelfareActActivity_ViewBinding(WelfareActActivity target) {
    // The decor view holds the whole window, so this constructor only finds the views after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public WelfareActActivity_ViewBinding(WelfareActActivity target, View source) {
    this.target = target;

    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    // The refresh layout is looked up with its library class, so the layout must use
    // SmartRefreshLayout under this id or the binding throws.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
    target.tv_credit_point = Utils.findRequiredViewAsType(source, R.id.tv_credit_point, "field 'tv_credit_point'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.common_right_txt = Utils.findRequiredViewAsType(source, R.id.common_right_txt, "field 'common_right_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    WelfareActActivity target = this.target;
    // Calling unbind twice throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_title_txt = null;
    target.refresh_layout = null;
    target.recycler_view = null;
    target.common_title_back = null;
    target.tv_credit_point = null;
    target.tv_num = null;
    target.tv_total = null;
    target.common_right_txt = null;
  }
}
