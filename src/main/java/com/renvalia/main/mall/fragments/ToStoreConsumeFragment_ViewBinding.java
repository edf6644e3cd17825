package com.renvalia.main.mall.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of ToStoreConsumeFragment by id, and its click handlers; unbind clears them.
 */
public class ToStoreConsumeFragment_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and a second unbind then throws.
   */
  private ToStoreConsumeFragment target;

  @UiThread
  public ToStoreConsumeFragment_ViewBinding(ToStoreConsumeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the field name when the inflated layout lacks
    // the id or the view has another type. Every id here must exist in the fragment's layout.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.tv_area_choice = Utils.findRequiredViewAsType(source, R.id.tv_area_choice, "field 'tv_area_choice'", TextView.class);
    target.tv_type_choice = Utils.findRequiredViewAsType(source, R.id.tv_type_choice, "field 'tv_type_choice'", TextView.class);
    target.tv_screen_choice = Utils.findRequiredViewAsType(source, R.id.tv_screen_choice, "field 'tv_screen_choice'", TextView.class);
    target.recyclerviewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerviewHorizontal, "field 'recyclerviewHorizontal'", RecyclerView.class);
    target.llRelateMail = Utils.findRequiredViewAsType(source, R.id.ll_relate_mail, "field 'llRelateMail'", LinearLayout.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_checkAll, "field 'tvCheckAll'", TextView.class);
    // The ids scrollview and iv_shadow_tostore differ from their field names, so search by id when
    // changing the layout.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow_tostore, "field 'ivShadow'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToStoreConsumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared because no listeners are set. After this the fragment's view fields
    // are null, so code running later must check them.
    target.recycler_view = null;
    target.refresh_layout = null;
    target.tv_area_choice = null;
    target.tv_type_choice = null;
    target.tv_screen_choice = null;
    target.recyclerviewHorizontal = null;
    target.llRelateMail = null;
    target.tvCheckAll = null;
    target.nestedScrollView = null;
    target.ivShadow = null;
  }
}
