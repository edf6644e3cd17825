/*
 * Binds the views of an inflated ranking layout to the fields of a RankingFragment, and later
 * releases them. The constructor looks up each id inside the given root view and stores the result
 * straight into the fragment's fields, so it must run after the layout has been inflated and on
 * the UI thread. unbind undoes this by nulling the same fields and dropping the fragment
 * reference, and it can succeed only once for each binding.
 */
package com.renvalia.driverFiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;

public class RankingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only from construction until unbind; a null value means the binding was
   * already cleared, and unbind uses that to reject a second call.
   */
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    // The three tab containers, their text views and the views beneath them come as matching
    // numbered sets, one set for each tab.
    target.ll_tab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'll_tab1'", LinearLayout.class);
    target.ll_tab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'll_tab2'", LinearLayout.class);
    target.ll_tab3 = Utils.findRequiredViewAsType(source, R.id.ll_tab3, "field 'll_tab3'", LinearLayout.class);
    target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
    target.tv_tab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tv_tab3'", TextView.class);
    // These three are fetched without a target class, so no cast is checked and any View with the
    // id is accepted.
    target.view_tab_1 = Utils.findRequiredView(source, R.id.view_tab_1, "field 'view_tab_1'");
    target.view_tab_2 = Utils.findRequiredView(source, R.id.view_tab_2, "field 'view_tab_2'");
    target.view_tab_3 = Utils.findRequiredView(source, R.id.view_tab_3, "field 'view_tab_3'");
    // Avatar, name, value and label views for three numbered entries; the same number across these
    // groups marks the same entry.
    target.iv_header_1 = Utils.findRequiredViewAsType(source, R.id.iv_header_1, "field 'iv_header_1'", CircleImageView.class);
    target.iv_header_2 = Utils.findRequiredViewAsType(source, R.id.iv_header_2, "field 'iv_header_2'", CircleImageView.class);
    target.iv_header_3 = Utils.findRequiredViewAsType(source, R.id.iv_header_3, "field 'iv_header_3'", CircleImageView.class);
    target.tv_user_name1 = Utils.findRequiredViewAsType(source, R.id.tv_user_name1, "field 'tv_user_name1'", TextView.class);
    target.tv_user_name2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name2, "field 'tv_user_name2'", TextView.class);
    target.tv_user_name3 = Utils.findRequiredViewAsType(source, R.id.tv_user_name3, "field 'tv_user_name3'", TextView.class);
    target.tv_user_info1 = Utils.findRequiredViewAsType(source, R.id.tv_user_info1, "field 'tv_user_info1'", TextView.class);
    target.tv_user_info2 = Utils.findRequiredViewAsType(source, R.id.tv_user_info2, "field 'tv_user_info2'", TextView.class);
    target.tv_user_info3 = Utils.findRequiredViewAsType(source, R.id.tv_user_info3, "field 'tv_user_info3'", TextView.class);
    target.tv_user_info_lable1 = Utils.findRequiredViewAsType(source, R.id.tv_user_info_lable1, "field 'tv_user_info_lable1'", TextView.class);
    target.tv_user_info_lable2 = Utils.findRequiredViewAsType(source, R.id.tv_user_info_lable2, "field 'tv_user_info_lable2'", TextView.class);
    target.tv_user_info_lable3 = Utils.findRequiredViewAsType(source, R.id.tv_user_info_lable3, "field 'tv_user_info_lable3'", TextView.class);
    // The tv_my_ and iv_my_ views form their own block, separate from the numbered entries.
    target.tv_my_name = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tv_my_name'", TextView.class);
    target.iv_my_head = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'iv_my_head'", CircleImageView.class);
    target.iv_my_vip = Utils.findRequiredViewAsType(source, R.id.iv_my_vip, "field 'iv_my_vip'", ImageView.class);
    target.tv_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tv_my_rank'", TextView.class);
    target.tv_my_info = Utils.findRequiredViewAsType(source, R.id.tv_my_info, "field 'tv_my_info'", TextView.class);
    target.tv_my_info_lable = Utils.findRequiredViewAsType(source, R.id.tv_my_info_lable, "field 'tv_my_info_lable'", TextView.class);
    target.ll_first = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'll_first'", LinearLayout.class);
    target.ll_second = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'll_second'", LinearLayout.class);
    target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", LinearLayout.class);
    // This is the last lookup, so reaching the end of the constructor means every field above
    // holds a non-null view.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  /**
   * The local copy is taken and the stored target is nulled before the fields are cleared, so a
   * second call finds null and throws IllegalStateException. Subclasses that override this must
   * call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, in the same order; a field added to the
    // constructor needs a matching line here, or it keeps its view after unbinding.
    target.ll_tab1 = null;
    target.ll_tab2 = null;
    target.ll_tab3 = null;
    target.tv_tab1 = null;
    target.tv_tab2 = null;
    target.tv_tab3 = null;
    target.view_tab_1 = null;
    target.view_tab_2 = null;
    target.view_tab_3 = null;
    target.iv_header_1 = null;
    target.iv_header_2 = null;
    target.iv_header_3 = null;
    target.tv_user_name1 = null;
    target.tv_user_name2 = null;
    target.tv_user_name3 = null;
    target.tv_user_info1 = null;
    target.tv_user_info2 = null;
    target.tv_user_info3 = null;
    target.tv_user_info_lable1 = null;
    target.tv_user_info_lable2 = null;
    target.tv_user_info_lable3 = null;
    target.tv_my_name = null;
    target.iv_my_head = null;
    target.iv_my_vip = null;
    target.tv_my_rank = null;
    target.tv_my_info = null;
    target.tv_my_info_lable = null;
    target.ll_first = null;
    target.ll_second = null;
    target.ll_third = null;
    target.recycler_view = null;
  }
}
