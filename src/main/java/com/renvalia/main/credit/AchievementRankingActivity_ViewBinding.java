/*
 * Butter Knife binding for AchievementRankingActivity. The constructor looks up each of the
 * activity's twenty view fields by resource id inside a source view and assigns them directly, and
 * unbind clears them again. Each lookup is a required one, so a missing id or a view of the wrong
 * class throws at bind time, using the quoted field description in the error. Direct assignment
 * works only because the activity's fields are not private and the two classes share a package.
 */
package com.renvalia.main.credit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;

public class AchievementRankingActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private AchievementRankingActivity target;

  @UiThread
  public AchievementRankingActivity_ViewBinding(AchievementRankingActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementRankingActivity_ViewBinding(AchievementRankingActivity target, View source) {
    this.target = target;

    // The quoted string only labels the error message if the view is absent or of another class.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
    target.ll_first = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'll_first'", LinearLayout.class);
    target.ll_second = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'll_second'", LinearLayout.class);
    target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", LinearLayout.class);
    target.iv_header_1 = Utils.findRequiredViewAsType(source, R.id.iv_header_1, "field 'iv_header_1'", CircleImageView.class);
    target.iv_header_2 = Utils.findRequiredViewAsType(source, R.id.iv_header_2, "field 'iv_header_2'", CircleImageView.class);
    target.iv_header_3 = Utils.findRequiredViewAsType(source, R.id.iv_header_3, "field 'iv_header_3'", CircleImageView.class);
    target.tv_user_name1 = Utils.findRequiredViewAsType(source, R.id.tv_user_name1, "field 'tv_user_name1'", TextView.class);
    target.tv_user_name2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name2, "field 'tv_user_name2'", TextView.class);
    target.tv_user_name3 = Utils.findRequiredViewAsType(source, R.id.tv_user_name3, "field 'tv_user_name3'", TextView.class);
    target.tv_achievement_count1 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_count1, "field 'tv_achievement_count1'", TextView.class);
    target.tv_achievement_count2 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_count2, "field 'tv_achievement_count2'", TextView.class);
    target.tv_achievement_count3 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_count3, "field 'tv_achievement_count3'", TextView.class);
    target.iv_my_header = Utils.findRequiredViewAsType(source, R.id.iv_my_header, "field 'iv_my_header'", CircleImageView.class);
    target.tv_my_name = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tv_my_name'", TextView.class);
    target.tv_my_ranking = Utils.findRequiredViewAsType(source, R.id.tv_my_ranking, "field 'tv_my_ranking'", TextView.class);
    // view_line is declared as a plain View, so the untyped lookup is enough; it still throws if
    // the id is absent.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementRankingActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Every field set in the constructor is nulled here, releasing the view references held by the
    // activity.
    target.recycler_view = null;
    target.common_title_txt = null;
    target.common_title_back = null;
    target.ll_first = null;
    target.ll_second = null;
    target.ll_third = null;
    target.iv_header_1 = null;
    target.iv_header_2 = null;
    target.iv_header_3 = null;
    target.tv_user_name1 = null;
    target.tv_user_name2 = null;
    target.tv_user_name3 = null;
    target.tv_achievement_count1 = null;
    target.tv_achievement_count2 = null;
    target.tv_achievement_count3 = null;
    target.iv_my_header = null;
    target.tv_my_name = null;
    target.tv_my_ranking = null;
    target.view_line = null;
    target.scroll_view = null;
  }
}
