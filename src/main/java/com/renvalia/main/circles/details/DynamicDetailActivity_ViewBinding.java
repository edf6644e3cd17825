/*
 * Binds the views of a DynamicDetailActivity layout into the activity's fields and routes clicks
 * on six views to the activity's single onClick method. The constructor looks up each view under
 * the given source root, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps its own reference so the listener can be removed later. unbind
 * reverses this: it may run only once, and it clears the target's fields, detaches each listener
 * and drops the held references.
 */
package com.renvalia.main.circles.details;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private DynamicDetailActivity target;

  /**
   * Each of these six fields holds one clickable view so unbind can detach its listener; all are
   * null after unbind.
   */
  private View view2131297047;

  private View view2131297049;

  private View view2131299153;

  private View view2131298985;

  private View view2131297952;

  private View view2131297915;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw, naming the field from the quoted description, if the id is
    // missing or the view has the wrong type, so a layout change fails here rather than later with
    // a null field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'mTvTitle'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // for later listener removal.
    view = Utils.findRequiredView(source, R.id.common_right_iv_ll, "field 'mLlRight' and method 'onClick'");
    target.mLlRight = Utils.castView(view, R.id.common_right_iv_ll, "field 'mLlRight'", LinearLayout.class);
    view2131297047 = view;
    // DebouncingOnClickListener drops a click that follows too soon after another, so rapid taps
    // reach onClick once; each listener passes the clicked view so onClick can tell the sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'mIvRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dynamicDetail, "field 'recyclerView'", RecyclerView.class);
    target.mSrlComment = Utils.findRequiredViewAsType(source, R.id.srl_dynamic_comment, "field 'mSrlComment'", SmartRefreshLayout.class);
    target.mIvLove = Utils.findRequiredViewAsType(source, R.id.iv_love_comment, "field 'mIvLove'", ImageView.class);
    target.mTvLoveRedp = Utils.findRequiredViewAsType(source, R.id.tv_love_redpoint, "field 'mTvLoveRedp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_redpoint, "field 'mTvCommentRedp' and method 'onClick'");
    target.mTvCommentRedp = Utils.castView(view, R.id.tv_comment_redpoint, "field 'mTvCommentRedp'", TextView.class);
    view2131298985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_say_click_comment, "field 'mTvSaySomething' and method 'onClick'");
    target.mTvSaySomething = Utils.castView(view, R.id.tv_say_click_comment, "field 'mTvSaySomething'", TextView.class);
    view2131299153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShadowUp = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'ivShadowUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'llErrorPage' and method 'onClick'");
    target.llErrorPage = Utils.castView(view, R.id.ll_error, "field 'llErrorPage'", LinearLayout.class);
    view2131297952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContentPage = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContentPage'", LinearLayout.class);
    // The back button and the love/comment row are bound only for clicks and have no field on the
    // target.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onClick'");
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoveComment, "method 'onClick'");
    view2131297915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second unbind is rejected here; otherwise it would call setOnClickListener on view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlRight = null;
    target.mIvRight = null;
    target.recyclerView = null;
    target.mSrlComment = null;
    target.mIvLove = null;
    target.mTvLoveRedp = null;
    target.mTvCommentRedp = null;
    target.mTvSaySomething = null;
    target.ivShadowUp = null;
    target.llErrorPage = null;
    target.llContentPage = null;

    // Removing the listeners drops the anonymous classes that capture the target, so these views
    // no longer keep the activity reachable.
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
    view2131298985.setOnClickListener(null);
    view2131298985 = null;
    view2131299153.setOnClickListener(null);
    view2131299153 = null;
    view2131297952.setOnClickListener(null);
    view2131297952 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297915.setOnClickListener(null);
    view2131297915 = null;
  }
}
