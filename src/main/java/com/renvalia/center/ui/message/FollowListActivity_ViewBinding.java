/*
 * Binds FollowListActivity's annotated view fields and its back-button handler by looking the
 * views up by id in a given root view. The constructor sets each field and wraps onBack in a
 * DebouncingOnClickListener. unbind nulls the fields and detaches that listener, and may be called
 * only once.
 */
package com.renvalia.center.ui.message;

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

public class FollowListActivity_ViewBinding implements Unbinder {
  private FollowListActivity target;

  private View viewCommonTitleBack;

  @UiThread
  public FollowListActivity_ViewBinding(FollowListActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the layout set by
    // setContentView before binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowListActivity_ViewBinding(final FollowListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or has another type; the quoted text
    // names the field in that error.
    target.mCommonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'mCommonTitleTxt'", TextView.class);
    target.mCommonRightIv = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'mCommonRightIv'", ImageView.class);
    target.mCommonRightIvLl = Utils.findRequiredViewAsType(source, R.id.common_right_iv_ll, "field 'mCommonRightIvLl'", LinearLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'mRvComment'", RecyclerView.class);
    target.mSrlComment = Utils.findRequiredViewAsType(source, R.id.srl_follow, "field 'mSrlComment'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onBack'");
    // The back view is kept only so that unbind can remove its click listener later.
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowListActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of silently clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTxt = null;
    target.mCommonRightIv = null;
    target.mCommonRightIvLl = null;
    target.mRvComment = null;
    target.mSrlComment = null;

    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
