package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.publics.MyGridView;
import com.renvalia.R;

/**
 * Binds the views and clicks of RoadPublishActivity (written in the form of the project's other bindings).
 */
public class RoadPublishActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and a second unbind then throws IllegalStateException.
   */
  private RoadPublishActivity target;

  /**
   * Views bound only for a click are kept here, not on the activity, so that unbind can remove
   * their listeners.
   */
  private View viewCommonTitleBack;

  private View viewSocialRoadShunLl;

  private View viewSocialRoadDuLl;

  private View viewSocialRoadWineLl;

  private View viewSocialRoadPublishTv;

  private View viewSocialRoadBottomCancle;

  private View viewSocialRoadPublishDirection1;

  private View viewSocialRoadPublishDirection2;

  private View viewSocialRoadPublishDirection3;

  private View viewSocialRoadPublishDirection4;

  private View viewSocialRoadPublishDescribe1;

  private View viewSocialRoadPublishDescribe2;

  private View viewSocialRoadPublishDescribe3;

  private View viewSocialRoadPublishDescribe4;

  private View viewSocialRoadBottomPaizhao;

  private View viewSocialRoadBottomXiangce;

  private View viewSocialRoadBottomLl;

  @UiThread
  public RoadPublishActivity_ViewBinding(RoadPublishActivity target) {
    // Binds against the window's decor view, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoadPublishActivity_ViewBinding(final RoadPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the layout lacks
    // the id or the view has another type.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.socialRoadShijianLl = Utils.findRequiredViewAsType(source, R.id.social_road_shijian_ll, "field 'socialRoadShijianLl'", LinearLayout.class);
    // The layout must use MyGridView for this id, or the type check above throws.
    target.socialRoadPublishGd = Utils.findRequiredViewAsType(source, R.id.social_road_publish_gd, "field 'socialRoadPublishGd'", MyGridView.class);
    target.socialRoadPublishAddress = Utils.findRequiredViewAsType(source, R.id.social_road_publish_address, "field 'socialRoadPublishAddress'", TextView.class);
    target.socialRoadPublishDirectionLl = Utils.findRequiredViewAsType(source, R.id.social_road_publish_direction_ll, "field 'socialRoadPublishDirectionLl'", LinearLayout.class);
    target.socialRoadPublishDescribeRl = Utils.findRequiredViewAsType(source, R.id.social_road_publish_describe_rl, "field 'socialRoadPublishDescribeRl'", RelativeLayout.class);
    // socialRoadBottomLl is both a field and a click target, so it appears in both halves of
    // unbind.
    view = Utils.findRequiredView(source, R.id.social_road_bottom_ll, "field 'socialRoadBottomLl' and method 'onViewClicked'");
    target.socialRoadBottomLl = Utils.castView(view, R.id.social_road_bottom_ll, "field 'socialRoadBottomLl'", LinearLayout.class);
    viewSocialRoadBottomLl = view;
    // Every click here goes to the one onViewClicked, which must switch on the view's id. A new
    // clickable id needs a case there and a listener here. DebouncingOnClickListener drops a
    // second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_shun_ll, "method 'onViewClicked'");
    viewSocialRoadShunLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_du_ll, "method 'onViewClicked'");
    viewSocialRoadDuLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_wine_ll, "method 'onViewClicked'");
    viewSocialRoadWineLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_publish_tv, "method 'onViewClicked'");
    viewSocialRoadPublishTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_bottom_cancle, "method 'onViewClicked'");
    viewSocialRoadBottomCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four direction views and four describe views each have their own id, and all of them
    // share onViewClicked.
    view = Utils.findRequiredView(source, R.id.social_road_publish_direction1, "method 'onViewClicked'");
    viewSocialRoadPublishDirection1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_publish_direction2, "method 'onViewClicked'");
    viewSocialRoadPublishDirection2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_publish_direction3, "method 'onViewClicked'");
    viewSocialRoadPublishDirection3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_publish_direction4, "method 'onViewClicked'");
    viewSocialRoadPublishDirection4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_publish_describe1, "method 'onViewClicked'");
    viewSocialRoadPublishDescribe1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_publish_describe2, "method 'onViewClicked'");
    viewSocialRoadPublishDescribe2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_publish_describe3, "method 'onViewClicked'");
    viewSocialRoadPublishDescribe3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_publish_describe4, "method 'onViewClicked'");
    viewSocialRoadPublishDescribe4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // paizhao and xiangce also route through onViewClicked, so their cases live there with the
    // rest.
    view = Utils.findRequiredView(source, R.id.social_road_bottom_paizhao, "method 'onViewClicked'");
    viewSocialRoadBottomPaizhao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_road_bottom_xiangce, "method 'onViewClicked'");
    viewSocialRoadBottomXiangce = view;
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
    RoadPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding is marked as used even if a later step in unbind
    // throws.
    this.target = null;

    // Only the fields set in the constructor are nulled, because click-only views have no field on
    // the activity.
    target.commonTitleTxt = null;
    target.socialRoadShijianLl = null;
    target.socialRoadPublishGd = null;
    target.socialRoadPublishAddress = null;
    target.socialRoadPublishDirectionLl = null;
    target.socialRoadPublishDescribeRl = null;
    target.socialRoadBottomLl = null;

    // Each listener holds the activity. Removing it lets the activity be collected while the views
    // live on.
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
    viewSocialRoadShunLl.setOnClickListener(null);
    viewSocialRoadShunLl = null;
    viewSocialRoadDuLl.setOnClickListener(null);
    viewSocialRoadDuLl = null;
    viewSocialRoadWineLl.setOnClickListener(null);
    viewSocialRoadWineLl = null;
    viewSocialRoadPublishTv.setOnClickListener(null);
    viewSocialRoadPublishTv = null;
    viewSocialRoadBottomCancle.setOnClickListener(null);
    viewSocialRoadBottomCancle = null;
    viewSocialRoadPublishDirection1.setOnClickListener(null);
    viewSocialRoadPublishDirection1 = null;
    viewSocialRoadPublishDirection2.setOnClickListener(null);
    viewSocialRoadPublishDirection2 = null;
    viewSocialRoadPublishDirection3.setOnClickListener(null);
    viewSocialRoadPublishDirection3 = null;
    viewSocialRoadPublishDirection4.setOnClickListener(null);
    viewSocialRoadPublishDirection4 = null;
    viewSocialRoadPublishDescribe1.setOnClickListener(null);
    viewSocialRoadPublishDescribe1 = null;
    viewSocialRoadPublishDescribe2.setOnClickListener(null);
    viewSocialRoadPublishDescribe2 = null;
    viewSocialRoadPublishDescribe3.setOnClickListener(null);
    viewSocialRoadPublishDescribe3 = null;
    viewSocialRoadPublishDescribe4.setOnClickListener(null);
    viewSocialRoadPublishDescribe4 = null;
    viewSocialRoadBottomPaizhao.setOnClickListener(null);
    viewSocialRoadBottomPaizhao = null;
    viewSocialRoadBottomXiangce.setOnClickListener(null);
    viewSocialRoadBottomXiangce = null;
    // This listener is removed here even though its field was nulled above, because the binding
    // kept its own reference.
    viewSocialRoadBottomLl.setOnClickListener(null);
    viewSocialRoadBottomLl = null;
  }
}
