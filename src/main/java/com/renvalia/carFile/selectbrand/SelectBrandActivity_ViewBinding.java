/*
 * Connects SelectBrandActivity's annotated fields and its back-button handler to views found under
 * a source view, and undoes this in unbind. Each lookup requires its view id to be present in the
 * layout and fails when it is missing.
 */
package com.renvalia.carFile.selectbrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.IndexLayout;

public class SelectBrandActivity_ViewBinding implements Unbinder {
  private SelectBrandActivity target;

  private View commonTitleBackView;

  @UiThread
  public SelectBrandActivity_ViewBinding(SelectBrandActivity target) {
    // With no source view given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBrandActivity_ViewBinding(final SelectBrandActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.common_right_txt, "field 'mTvRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onBack'");
    commonTitleBackView = view;
    // The debouncing listener ignores a click that comes too soon after another, then forwards the
    // click to onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBrandActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRecyclerView = null;
    target.indexableLayout = null;

    // Removing the listener drops its captured reference to the activity, so the activity can be
    // released.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
