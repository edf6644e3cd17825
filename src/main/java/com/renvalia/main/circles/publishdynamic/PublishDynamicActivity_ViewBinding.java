package com.renvalia.main.circles.publishdynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the topic tags, the chosen-topic row, the title and its publish button of
 * PublishDynamicActivity; back and publish both go to onClicks. unbind() reverses this once.
 */
public class PublishDynamicActivity_ViewBinding implements Unbinder {
  private PublishDynamicActivity target;

  private View viewCommonRightTxt;

  private View viewCommonTitleBack;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target) {
    // The window's decor view is used as the root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if a view is missing or of the wrong class, and the message
    // names the field.
    target.mTagFlow = Utils.findRequiredViewAsType(source, R.id.tagflow_publish_dynamic, "field 'mTagFlow'", TagFlowLayout.class);
    target.mLlResultTag = Utils.findRequiredViewAsType(source, R.id.ll_result_tag, "field 'mLlResultTag'", LinearLayout.class);
    target.mTvResultTag = Utils.findRequiredViewAsType(source, R.id.tv_result_tag, "field 'mTvResultTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'mTvRight' and method 'onClicks'");
    target.mTvRight = Utils.castView(view, R.id.common_right_txt, "field 'mTvRight'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    viewCommonRightTxt = view;
    // The debouncing listener ignores repeat taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onClicks'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails at the check above.
    this.target = null;

    target.mTagFlow = null;
    target.mLlResultTag = null;
    target.mTvResultTag = null;
    target.mTvRight = null;
    target.mTvTitle = null;

    // The listeners are removed so the views no longer hold a reference to the activity through
    // the anonymous classes.
    viewCommonRightTxt.setOnClickListener(null);
    viewCommonRightTxt = null;
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
