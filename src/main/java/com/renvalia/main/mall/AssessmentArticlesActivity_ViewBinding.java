/*
 * Looks up eight views of an AssessmentArticlesActivity by resource id and writes them into its
 * fields, then nulls those fields again on unbind. Every lookup uses Butter Knife's required form,
 * so a missing id or a view of the wrong class makes the constructor throw instead of leaving a
 * null field. Build one binding per inflated layout and call unbind at most once.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class AssessmentArticlesActivity_ViewBinding implements Unbinder {
  private AssessmentArticlesActivity target;

  @UiThread
  public AssessmentArticlesActivity_ViewBinding(AssessmentArticlesActivity target) {
    // With no explicit root, the search starts at the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessmentArticlesActivity_ViewBinding(AssessmentArticlesActivity target, View source) {
    this.target = target;

    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentArticlesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind hits the check above and throws
    // rather than passing silently.
    this.target = null;

    target.common_title_back = null;
    target.common_title_txt = null;
    target.banner = null;
    target.recycler_view = null;
    target.card_view = null;
    target.refresh_layout = null;
    target.tv_tip = null;
    target.tv_page = null;
  }
}
