/*
 * Connects HomeFragment to the views of its inflated layout through ButterKnife. The constructor
 * looks up each view by resource id and stores it in a field of the fragment. For thirteen views
 * it also attaches a debounced click listener that forwards to the fragment's single onViewClicked
 * method, and keeps those views in this object's own fields. unbind later reverses both steps, and
 * it may run only once because a second call throws.
 */
package com.renvalia.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;
import com.renvalia.main.adapter.PageGridView;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.FeedRootRecyclerView;
import com.renvalia.publics.PullableScrollView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can release every binding made here through
 * one unbind call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as the sign that bindings are
   * already cleared.
   */
  private HomeFragment target;

  /**
   * These view fields are kept only so unbind can detach the click listeners. Five of them
   * (viewHomeFujinMore, viewHomeTopicHotMore, viewHomeCarHotMore, viewHomeYangcheMore,
   * viewHomeAiRl) have no matching fragment field, so this object is the only place in this code
   * that stores them.
   */
  private View viewHomeUserIv;

  private View viewHomeUserNoLogin;

  private View viewHomeTopCenter;

  private View viewHomeScanIv;

  private View viewHomeJihuoIv;

  private View viewHomeCarName;

  private View viewHomeFujinMore;

  private View viewHomeWeatherRel;

  private View viewHomeTopicHotMore;

  private View viewHomeCarDataLl;

  private View viewHomeCarHotMore;

  private View viewHomeYangcheMore;

  private View viewHomeAiRl;

  /**
   * Must be called on the main thread because it reads and changes views. source is the root to
   * search and target receives the found views. Each lookup fails fast: a missing id throws
   * IllegalStateException naming the quoted field or method, and a view of the wrong class throws
   * too. A layout change that renames or retypes a view therefore shows up here instead of as a
   * later NullPointerException.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Temporary for views that need both a fragment field and a listener. The same View is cast
    // into the fragment field and also kept in a view* field for unbind.
    View view;
    // Plain bindings like this one find and cast in a single step and attach no listener.
    target.homeTopRel = Utils.findRequiredViewAsType(source, R.id.home_top_rel, "field 'homeTopRel'", RelativeLayout.class);
    target.homeTopbg0 = Utils.findRequiredViewAsType(source, R.id.home_top_bg0, "field 'homeTopbg0'", ImageView.class);
    target.homeTopbg1 = Utils.findRequiredViewAsType(source, R.id.home_top_bg1, "field 'homeTopbg1'", ImageView.class);
    // Bound without a type check, so homeTopLine is stored as a plain View and any view class in
    // the layout is accepted.
    target.homeTopLine = Utils.findRequiredView(source, R.id.home_top_line, "field 'homeTopLine'");
    // The description names both the field and the method, so an error for a missing home_user_iv
    // points at both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.home_user_iv, "field 'homeUserIv' and method 'onViewClicked'");
    // findRequiredView only guarantees the id exists; castView then checks the view's class before
    // storing it.
    target.homeUserIv = Utils.castView(view, R.id.home_user_iv, "field 'homeUserIv'", CircleImageView.class);
    viewHomeUserIv = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click on any debounced
    // view is still waiting to be re-enabled, which the library posts to the main thread. Two fast
    // taps on the scan and user icons therefore fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes only the clicked View, so onViewClicked must tell the thirteen
        // sources apart from that argument.
        target.onViewClicked(p0);
      }
    });
    target.homeVipLabel = Utils.findRequiredViewAsType(source, R.id.home_vip_label, "field 'homeVipLabel'", ImageView.class);
    // Field name and id differ here (homeUserNoLoginTxt vs home_user_no_login), so renaming either
    // one means updating both this line and the cast below.
    view = Utils.findRequiredView(source, R.id.home_user_no_login, "field 'homeUserNoLoginTxt' and method 'onViewClicked'");
    target.homeUserNoLoginTxt = Utils.castView(view, R.id.home_user_no_login, "field 'homeUserNoLoginTxt'", TextView.class);
    viewHomeUserNoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_center, "field 'homeTopCenterTxt' and method 'onViewClicked'");
    target.homeTopCenterTxt = Utils.castView(view, R.id.home_top_center, "field 'homeTopCenterTxt'", TextView.class);
    viewHomeTopCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_scan_iv, "field 'homeScanIv' and method 'onViewClicked'");
    target.homeScanIv = Utils.castView(view, R.id.home_scan_iv, "field 'homeScanIv'", ImageView.class);
    viewHomeScanIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: the fragment field homeJihuoIv plus viewHomeJihuoIv for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.home_jihuo_iv, "field 'homeJihuoIv' and method 'onViewClicked'");
    target.homeJihuoIv = Utils.castView(view, R.id.home_jihuo_iv, "field 'homeJihuoIv'", ImageView.class);
    viewHomeJihuoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeSrf = Utils.findRequiredViewAsType(source, R.id.home_srf, "field 'homeSrf'", SmartRefreshLayout.class);
    target.homeNscl = Utils.findRequiredViewAsType(source, R.id.home_nscl, "field 'homeNscl'", PullableScrollView.class);
    view = Utils.findRequiredView(source, R.id.home_car_name, "field 'homeCarNameTxt' and method 'onViewClicked'");
    target.homeCarNameTxt = Utils.castView(view, R.id.home_car_name, "field 'homeCarNameTxt'", TextView.class);
    viewHomeCarName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeCarIv = Utils.findRequiredViewAsType(source, R.id.home_car_iv, "field 'homeCarIv'", ImageView.class);
    // A LinearLayout container that is both stored in the fragment and clickable as a whole.
    view = Utils.findRequiredView(source, R.id.home_car_data_ll, "field 'homeCarDataLl' and method 'onViewClicked'");
    target.homeCarDataLl = Utils.castView(view, R.id.home_car_data_ll, "field 'homeCarDataLl'", LinearLayout.class);
    viewHomeCarDataLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeWeizhangTxt = Utils.findRequiredViewAsType(source, R.id.home_weizhang, "field 'homeWeizhangTxt'", TextView.class);
    target.homeFakuanTxt = Utils.findRequiredViewAsType(source, R.id.home_fakuan, "field 'homeFakuanTxt'", TextView.class);
    target.homeKoufenTxt = Utils.findRequiredViewAsType(source, R.id.home_koufen, "field 'homeKoufenTxt'", TextView.class);
    // home_ai_waves must be a GifImageView or a subclass in the layout, or the cast check throws
    // while binding.
    target.homeAiWave = Utils.findRequiredViewAsType(source, R.id.home_ai_waves, "field 'homeAiWave'", GifImageView.class);
    target.homeAiInit = Utils.findRequiredViewAsType(source, R.id.home_ai_init, "field 'homeAiInit'", TextView.class);
    target.homeAiIv = Utils.findRequiredViewAsType(source, R.id.home_ai_iv, "field 'homeAiIv'", ImageView.class);
    target.homeFunctionRv = Utils.findRequiredViewAsType(source, R.id.home_function_rv, "field 'homeFunctionRv'", FeedRootRecyclerView.class);
    target.homeFlipper = Utils.findRequiredViewAsType(source, R.id.home_flipper, "field 'homeFlipper'", ViewFlipper.class);
    target.homeWeatherIv = Utils.findRequiredViewAsType(source, R.id.home_weather_iv, "field 'homeWeatherIv'", ImageView.class);
    target.homePlay = Utils.findRequiredViewAsType(source, R.id.home_play, "field 'homePlay'", ImageView.class);
    target.homeRenqiTxt = Utils.findRequiredViewAsType(source, R.id.home_renqi, "field 'homeRenqiTxt'", TextView.class);
    target.homeSocialLl = Utils.findRequiredViewAsType(source, R.id.home_social_ll, "field 'homeSocialLl'", LinearLayout.class);
    target.homeFlipOne = Utils.findRequiredViewAsType(source, R.id.home_flip_one, "field 'homeFlipOne'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.home_weather_rel, "field 'homeWeatherRel' and method 'onViewClicked'");
    target.homeWeatherRel = Utils.castView(view, R.id.home_weather_rel, "field 'homeWeatherRel'", RelativeLayout.class);
    viewHomeWeatherRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeHuodongLl = Utils.findRequiredViewAsType(source, R.id.home_huodong_ll, "field 'homeHuodongLl'", LinearLayout.class);
    target.homeHuodongTitle = Utils.findRequiredViewAsType(source, R.id.home_huodong_title, "field 'homeHuodongTitle'", TextView.class);
    // homeHuodongRv requires the layout element to be a PageGridView, unlike the other lists,
    // which are bound as FeedRootRecyclerView.
    target.homeHuodongRv = Utils.findRequiredViewAsType(source, R.id.home_huodong_rv, "field 'homeHuodongRv'", PageGridView.class);
    target.homeYangcheLl = Utils.findRequiredViewAsType(source, R.id.home_yangche_ll, "field 'homeYangcheLl'", LinearLayout.class);
    target.homeYangcheTitle = Utils.findRequiredViewAsType(source, R.id.home_yangche_title, "field 'homeYangcheTitle'", TextView.class);
    target.homeYangcheRv = Utils.findRequiredViewAsType(source, R.id.home_yangche_rv, "field 'homeYangcheRv'", FeedRootRecyclerView.class);
    target.homeTopicHotTitle = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_title, "field 'homeTopicHotTitle'", TextView.class);
    target.homeTopicHotLl = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_ll, "field 'homeTopicHotLl'", LinearLayout.class);
    target.homeTopicHotIv = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_iv, "field 'homeTopicHotIv'", ImageView.class);
    target.homeTopicHotLabel = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_label, "field 'homeTopicHotLabel'", TextView.class);
    target.homeTopicHotContent = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_content, "field 'homeTopicHotContent'", TextView.class);
    target.homeTopicHotHeadsLl = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_heads_ll, "field 'homeTopicHotHeadsLl'", LinearLayout.class);
    target.homeTopicHotNumber = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_number, "field 'homeTopicHotNumber'", TextView.class);
    target.homeTopicHotRel = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_rel, "field 'homeTopicHotRel'", RelativeLayout.class);
    target.homeTopicHotHcl = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_hcl, "field 'homeTopicHotHcl'", HorizontalScrollView.class);
    target.homeTopicHotHclLl = Utils.findRequiredViewAsType(source, R.id.home_topic_hot_hcl_ll, "field 'homeTopicHotHclLl'", LinearLayout.class);
    target.homeCarHotTitle = Utils.findRequiredViewAsType(source, R.id.home_car_hot_title, "field 'homeCarHotTitle'", TextView.class);
    target.homeCarHotLl = Utils.findRequiredViewAsType(source, R.id.home_car_hot_ll, "field 'homeCarHotLl'", LinearLayout.class);
    target.homeCarHotRv = Utils.findRequiredViewAsType(source, R.id.home_car_hot_rv, "field 'homeCarHotRv'", FeedRootRecyclerView.class);
    // From here on, views are bound only for their click handler. The description mentions just
    // the method and no fragment field is set, so the fragment cannot reach these views through
    // this binding.
    view = Utils.findRequiredView(source, R.id.home_yangche_more, "method 'onViewClicked'");
    viewHomeYangcheMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fujin_more, "method 'onViewClicked'");
    viewHomeFujinMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_topic_hot_more, "method 'onViewClicked'");
    viewHomeTopicHotMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_car_hot_more, "method 'onViewClicked'");
    viewHomeCarHotMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. Once the constructor returns, all thirteen view* fields are non-null, which
    // unbind relies on when it calls setOnClickListener on each.
    view = Utils.findRequiredView(source, R.id.home_ai_rl, "method 'onViewClicked'");
    viewHomeAiRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call it. It first nulls the fragment's view fields so the
   * fragment holds no views after unbinding. It then removes the listeners, because each anonymous
   * listener captured target and would otherwise keep the fragment reachable from its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method keep using
    // it, while any second unbind hits the null check and throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the 48 fields the constructor set, in the same order. A field added to the
    // constructor needs a matching line here, or the fragment keeps a stale view after unbind.
    target.homeTopRel = null;
    target.homeTopbg0 = null;
    target.homeTopbg1 = null;
    target.homeTopLine = null;
    target.homeUserIv = null;
    target.homeVipLabel = null;
    target.homeUserNoLoginTxt = null;
    target.homeTopCenterTxt = null;
    target.homeScanIv = null;
    target.homeJihuoIv = null;
    target.homeSrf = null;
    target.homeNscl = null;
    target.homeCarNameTxt = null;
    target.homeCarIv = null;
    target.homeCarDataLl = null;
    target.homeWeizhangTxt = null;
    target.homeFakuanTxt = null;
    target.homeKoufenTxt = null;
    target.homeAiWave = null;
    target.homeAiInit = null;
    target.homeAiIv = null;
    target.homeFunctionRv = null;
    target.homeFlipper = null;
    target.homeWeatherIv = null;
    target.homePlay = null;
    target.homeRenqiTxt = null;
    target.homeSocialLl = null;
    target.homeFlipOne = null;
    target.homeWeatherRel = null;
    target.homeHuodongLl = null;
    target.homeHuodongTitle = null;
    target.homeHuodongRv = null;
    target.homeYangcheLl = null;
    target.homeYangcheTitle = null;
    target.homeYangcheRv = null;
    target.homeTopicHotTitle = null;
    target.homeTopicHotLl = null;
    target.homeTopicHotIv = null;
    target.homeTopicHotLabel = null;
    target.homeTopicHotContent = null;
    target.homeTopicHotHeadsLl = null;
    target.homeTopicHotNumber = null;
    target.homeTopicHotRel = null;
    target.homeTopicHotHcl = null;
    target.homeTopicHotHclLl = null;
    target.homeCarHotTitle = null;
    target.homeCarHotLl = null;
    target.homeCarHotRv = null;

    // The listener is removed before the reference is dropped. Nulling the field alone would leave
    // the listener, and the fragment it captured, attached to the view.
    viewHomeUserIv.setOnClickListener(null);
    viewHomeUserIv = null;
    viewHomeUserNoLogin.setOnClickListener(null);
    viewHomeUserNoLogin = null;
    viewHomeTopCenter.setOnClickListener(null);
    viewHomeTopCenter = null;
    viewHomeScanIv.setOnClickListener(null);
    viewHomeScanIv = null;
    viewHomeJihuoIv.setOnClickListener(null);
    viewHomeJihuoIv = null;
    viewHomeCarName.setOnClickListener(null);
    viewHomeCarName = null;
    viewHomeCarDataLl.setOnClickListener(null);
    viewHomeCarDataLl = null;
    viewHomeWeatherRel.setOnClickListener(null);
    viewHomeWeatherRel = null;
    // The listener-only views are detached just like the others, even though the fragment never
    // had fields for them.
    viewHomeYangcheMore.setOnClickListener(null);
    viewHomeYangcheMore = null;
    viewHomeFujinMore.setOnClickListener(null);
    viewHomeFujinMore = null;
    viewHomeTopicHotMore.setOnClickListener(null);
    viewHomeTopicHotMore = null;
    viewHomeCarHotMore.setOnClickListener(null);
    viewHomeCarHotMore = null;
    // The order of these pairs does not matter. Each pair only has to call
    // setOnClickListener(null) before nulling its field.
    viewHomeAiRl.setOnClickListener(null);
    viewHomeAiRl = null;
  }
}
