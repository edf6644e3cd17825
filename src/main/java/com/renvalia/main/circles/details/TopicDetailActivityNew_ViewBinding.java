/*
 * Binds the topic detail screen's views from a root view into fields of TopicDetailActivityNew. It
 * also routes taps on five containers to the activity's single onViewClicked method. The
 * constructor looks up each required view by id and checks its type. It keeps every clickable view
 * in a private field so unbind can later detach its listener. unbind clears the target first, so
 * it may be called only once, and a second call throws IllegalStateException.
 */
package com.renvalia.main.circles.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class TopicDetailActivityNew_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled here; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private TopicDetailActivityNew target;

  /**
   * These five views are kept here because unbind nulls the target's fields before removing
   * listeners, so these references are the only way back to the clickable views.
   */
  private View commonTitleBackClickView;
  private View commonRightIvLlClickView;
  private View flHotClickView;
  private View flNewClickView;
  private View mTvDiscussClickView;

  @UiThread
  public TopicDetailActivityNew_ViewBinding(TopicDetailActivityNew target) {
    // The decor view is the search root, so setContentView must already have run or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivityNew_ViewBinding(final TopicDetailActivityNew target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.topic_nsv = Utils.findRequiredViewAsType(source, R.id.topic_nsv, "field 'topic_nsv'", NestedScrollView.class);
    target.topic_srf = Utils.findRequiredViewAsType(source, R.id.topic_srf, "field 'topic_srf'", SmartRefreshLayout.class);
    target.homeTopicHotNumber = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_number, "field 'homeTopicHotNumber'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.commonTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'commonTitleBackIv'", ImageView.class);
    // Each click target is found once, cast into its field, saved for unbind and given a listener.
    // All five share onViewClicked, so that method has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    commonTitleBackClickView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonRightIv = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'commonRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.common_right_iv_ll, "field 'commonRightIvLl' and method 'onViewClicked'");
    target.commonRightIvLl = Utils.castView(view, R.id.common_right_iv_ll, "field 'commonRightIvLl'", LinearLayout.class);
    commonRightIvLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTitleRel = Utils.findRequiredViewAsType(source, R.id.common_title_rel, "field 'commonTitleRel'", RelativeLayout.class);
    target.tvDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_description_title, "field 'tvDescriptionTitle'", TextView.class);
    target.tvContentTopic = Utils.findRequiredViewAsType(source, R.id.tv_content_topic, "field 'tvContentTopic'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    // viewHot and viewNew are bound as plain View with no cast, so any view type at these ids is
    // accepted.
    target.viewHot = Utils.findRequiredView(source, R.id.view_hot, "field 'viewHot'");
    view = Utils.findRequiredView(source, R.id.fl_hot, "field 'flHot' and method 'onViewClicked'");
    target.flHot = Utils.castView(view, R.id.fl_hot, "field 'flHot'", LinearLayout.class);
    flHotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.viewNew = Utils.findRequiredView(source, R.id.view_new, "field 'viewNew'");
    view = Utils.findRequiredView(source, R.id.fl_new, "field 'flNew' and method 'onViewClicked'");
    target.flNew = Utils.castView(view, R.id.fl_new, "field 'flNew'", LinearLayout.class);
    flNewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicNewRv = Utils.findRequiredViewAsType(source, R.id.rv_topic_new, "field 'topicNewRv'", RecyclerView.class);
    target.topicHotRv = Utils.findRequiredViewAsType(source, R.id.rv_topic_hot, "field 'topicHotRv'", RecyclerView.class);
    // The id here is tv_discuss_click while the field is mTvDiscuss; a layout change must keep
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_discuss_click, "field 'mTvDiscuss' and method 'onViewClicked'");
    target.mTvDiscuss = Utils.castView(view, R.id.tv_discuss_click, "field 'mTvDiscuss'", TextView.class);
    mTvDiscussClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the shared field be cleared before the view fields are, so any later
    // call finds null and throws instead of running again.
    TopicDetailActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding views after unbind.
    target.topic_nsv = null;
    target.topic_srf = null;
    target.homeTopicHotNumber = null;
    target.ivBg = null;
    target.commonTitleBackIv = null;
    target.commonTitleBack = null;
    target.commonRightIv = null;
    target.commonRightIvLl = null;
    target.commonTitleRel = null;
    target.tvDescriptionTitle = null;
    target.tvContentTopic = null;
    target.tvHot = null;
    target.viewHot = null;
    target.flHot = null;
    target.tvNew = null;
    target.viewNew = null;
    target.flNew = null;
    target.topicNewRv = null;
    target.topicHotRv = null;
    target.mTvDiscuss = null;

    // Listeners are removed through the saved views because the target fields are already null at
    // this point; this drops the anonymous listeners, which capture the target.
    commonTitleBackClickView.setOnClickListener(null);
    commonTitleBackClickView = null;
    commonRightIvLlClickView.setOnClickListener(null);
    commonRightIvLlClickView = null;
    flHotClickView.setOnClickListener(null);
    flHotClickView = null;
    flNewClickView.setOnClickListener(null);
    flNewClickView = null;
    mTvDiscussClickView.setOnClickListener(null);
    mTvDiscussClickView = null;
  }
}
