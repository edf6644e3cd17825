/*
 * Connects twenty-two fields of MallSearchListActivity, from the result list and filter bar to the
 * search box and banner, to views in its layout, and clears them all in unbind. Lookups run in the
 * constructor against a root view, by default the window's decor view, and any missing or wrongly
 * typed view fails there with the field named in the error. unbind may run once; afterwards the
 * activity holds none of these views.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;
import com.renvalia.publics.widgets.RoundCornerImageView;

public class MallSearchListActivity_ViewBinding implements Unbinder {
  private MallSearchListActivity target;

  @UiThread
  public MallSearchListActivity_ViewBinding(MallSearchListActivity target) {
    // The decor view contains the whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSearchListActivity_ViewBinding(MallSearchListActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field name differs from the id here: tvWarning maps to R.id.tv_warning, so renaming
    // either side means checking the other.
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_area_choice = Utils.findRequiredViewAsType(source, R.id.tv_area_choice, "field 'tv_area_choice'", TextView.class);
    target.tv_type_choice = Utils.findRequiredViewAsType(source, R.id.tv_type_choice, "field 'tv_type_choice'", TextView.class);
    target.tv_screen_choice = Utils.findRequiredViewAsType(source, R.id.tv_screen_choice, "field 'tv_screen_choice'", TextView.class);
    target.tv_store_choice = Utils.findRequiredViewAsType(source, R.id.tv_store_choice, "field 'tv_store_choice'", TextView.class);
    // view_screen_line and view_line are fetched as plain View, without any type check.
    target.view_screen_line = Utils.findRequiredView(source, R.id.view_screen_line, "field 'view_screen_line'");
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    // iv_banner must be a RoundCornerImageView, not just any ImageView, or the lookup fails.
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", RoundCornerImageView.class);
    // banner_baoyang_tv is a TextView bound to R.id.iv_banner_baoyang, so the field name and id do
    // not share a prefix; the type check is against TextView.
    target.banner_baoyang_tv = Utils.findRequiredViewAsType(source, R.id.iv_banner_baoyang, "field 'banner_baoyang_tv'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.iv_shadow_up = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'iv_shadow_up'", ImageView.class);
    target.iv_shadow_up1 = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up1, "field 'iv_shadow_up1'", ImageView.class);
    target.fl_banner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'fl_banner'", FrameLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchListActivity target = this.target;
    // Reading target into a local and clearing the field first means a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to these views, so they can be
    // collected even if the activity object is kept longer.
    target.recycler_view = null;
    target.app_bar = null;
    target.tv_title = null;
    target.tvWarning = null;
    target.ll_search = null;
    target.et_search = null;
    target.tv_area_choice = null;
    target.tv_type_choice = null;
    target.tv_screen_choice = null;
    target.tv_store_choice = null;
    target.view_screen_line = null;
    target.iv_delete = null;
    target.tv_search = null;
    target.view_line = null;
    target.iv_map = null;
    target.iv_banner = null;
    target.banner_baoyang_tv = null;
    target.refresh_layout = null;
    target.iv_shadow_up = null;
    target.iv_shadow_up1 = null;
    target.fl_banner = null;
    target.coordinator = null;
  }
}
