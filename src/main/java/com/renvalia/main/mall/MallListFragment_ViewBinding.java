package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of MallListFragment by id, and its click handlers; unbind clears them.
 */
public class MallListFragment_ViewBinding implements Unbinder {
  private MallListFragment target;

  @UiThread
  public MallListFragment_ViewBinding(MallListFragment target, View source) {
    this.target = target;

    // Both views are required, so a missing id throws while binding and names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallListFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to the bound views.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
