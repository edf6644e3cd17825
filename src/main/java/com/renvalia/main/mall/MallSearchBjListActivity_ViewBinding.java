/*
 * Connects twelve fields of MallSearchBjListActivity to views in its layout and clears them in
 * unbind. Construction finds each view by id under the given root, defaulting to the window's
 * decor view, and fails at once if a required one is absent. unbind nulls every field so the
 * activity stops holding these views, and may be called only once.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class MallSearchBjListActivity_ViewBinding implements Unbinder {
  private MallSearchBjListActivity target;

  @UiThread
  public MallSearchBjListActivity_ViewBinding(MallSearchBjListActivity target) {
    // Using the decor view as root covers every view set by setContentView, so this form must run
    // after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSearchBjListActivity_ViewBinding(MallSearchBjListActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_area_choice = Utils.findRequiredViewAsType(source, R.id.tv_area_choice, "field 'tv_area_choice'", TextView.class);
    target.tv_type_choice = Utils.findRequiredViewAsType(source, R.id.tv_type_choice, "field 'tv_type_choice'", TextView.class);
    target.tv_screen_choice = Utils.findRequiredViewAsType(source, R.id.tv_screen_choice, "field 'tv_screen_choice'", TextView.class);
    // view_screen_line is looked up as a plain View with no cast, so any view type with that id is
    // accepted.
    target.view_screen_line = Utils.findRequiredView(source, R.id.view_screen_line, "field 'view_screen_line'");
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    // A SmartRefreshLayout is expected under refresh_layout; a different view with that id fails
    // the type check.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.iv_shadow_up = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'iv_shadow_up'", ImageView.class);
    target.iv_shadow_up1 = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up1, "field 'iv_shadow_up1'", ImageView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchBjListActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.app_bar = null;
    target.tv_title = null;
    target.tv_area_choice = null;
    target.tv_type_choice = null;
    target.tv_screen_choice = null;
    target.view_screen_line = null;
    target.iv_map = null;
    target.refresh_layout = null;
    target.iv_shadow_up = null;
    target.iv_shadow_up1 = null;
    target.coordinator = null;
  }
}
