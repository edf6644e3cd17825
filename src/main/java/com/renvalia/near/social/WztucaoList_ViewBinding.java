/*
 * Binds WztucaoList's annotated fields to views in its layout and routes clicks on the back and
 * post views to onViewClicked; unbind reverses both. The one-argument constructor uses the
 * window's decor view as the source, so setContentView must have run first. Each required lookup
 * throws if its id is missing from the layout. The two view fields keep the clicked views so
 * unbind can detach their listeners.
 */
package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.publics.MyListView;

public class WztucaoList_ViewBinding implements Unbinder {
  private WztucaoList target;

  private View view2131755715;

  private View view2131757885;

  @UiThread
  public WztucaoList_ViewBinding(WztucaoList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WztucaoList_ViewBinding(final WztucaoList target, View source) {
    this.target = target;

    View view;
    target.tucaoListTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'tucaoListTxt'", TextView.class);
    // One view serves both a field and the click method, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'tucaoListBack' and method 'onViewClicked'");
    target.tucaoListBack = Utils.castView(view, R.id.common_title_back, "field 'tucaoListBack'", LinearLayout.class);
    view2131755715 = view;
    // The debouncing listener drops a click that arrives before the previous click's posted
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wz_tucao_list_scl = Utils.findRequiredViewAsType(source, R.id.wz_tucao_list_scl, "field 'wz_tucao_list_scl'", PullToRefreshScrollView.class);
    target.tucaoListAddress = Utils.findRequiredViewAsType(source, R.id.wz_tucao_list_address, "field 'tucaoListAddress'", TextView.class);
    target.tucaoListXingwei = Utils.findRequiredViewAsType(source, R.id.wz_tucao_list_xingwei, "field 'tucaoListXingwei'", TextView.class);
    target.tucaoListLiuyan = Utils.findRequiredViewAsType(source, R.id.wz_tucao_list_liuyan, "field 'tucaoListLiuyan'", TextView.class);
    target.tucaoListLv = Utils.findRequiredViewAsType(source, R.id.wz_tucao_list_lv, "field 'tucaoListLv'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.wz_tucao_list_tucao, "field 'tucao' and method 'onViewClicked'");
    target.tucao = Utils.castView(view, R.id.wz_tucao_list_tucao, "field 'tucao'", TextView.class);
    view2131757885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wz_tucao_end = Utils.findRequiredViewAsType(source, R.id.wz_tucao_end, "field 'wz_tucao_end'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WztucaoList target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tucaoListTxt = null;
    target.tucaoListBack = null;
    target.wz_tucao_list_scl = null;
    target.tucaoListAddress = null;
    target.tucaoListXingwei = null;
    target.tucaoListLiuyan = null;
    target.tucaoListLv = null;
    target.tucao = null;
    target.wz_tucao_end = null;

    // Clearing the listeners removes the views' references to target through the anonymous click
    // handlers.
    view2131755715.setOnClickListener(null);
    view2131755715 = null;
    view2131757885.setOnClickListener(null);
    view2131757885 = null;
  }
}
