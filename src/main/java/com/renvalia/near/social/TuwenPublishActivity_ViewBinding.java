package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.publics.MyGridView;
import com.renvalia.R;

/**
 * Binds the views and clicks of TuwenPublishActivity (written in the form of the project's other bindings).
 */
public class TuwenPublishActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), and checked there so a second unbind() fails fast.
   */
  private TuwenPublishActivity target;

  /**
   * Each clickable view is kept in a field like this one so unbind() can remove its listener.
   * Views that only read data aren't kept.
   */
  private View viewCommonTitleBack;

  private View viewCommonRightTxt;

  private View viewTuwenOneLl;

  private View viewTuwenTwoLl;

  private View viewTuwenThreeLl;

  private View viewTuwenVocieChoice;

  private View viewTuwenVocieXieyi;

  private View viewTuwenPublishSure;

  private View viewTuwenBottomLl;

  private View viewTuwenBottomPaizhao;

  private View viewTuwenBottomXiangce;

  private View viewTuwenBottomCancle;

  /**
   * This binds against the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public TuwenPublishActivity_ViewBinding(TuwenPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuwenPublishActivity_ViewBinding(final TuwenPublishActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click. The message names both, so a missing view
    // reports what needed it.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.common_title_back, "field 'back'", LinearLayout.class);
    viewCommonTitleBack = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve clickable views call the same onViewClicked, which must tell them apart by
        // the passed view's id.
        target.onViewClicked(p0);
      }
    });
    // The title is only read, so it gets no listener and no saved view field.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'guize' and method 'onViewClicked'");
    target.guize = Utils.castView(view, R.id.common_right_txt, "field 'guize'", TextView.class);
    viewCommonRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuwen_one_ll, "field 'tuwenOneLl' and method 'onViewClicked'");
    target.tuwenOneLl = Utils.castView(view, R.id.tuwen_one_ll, "field 'tuwenOneLl'", LinearLayout.class);
    viewTuwenOneLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tuwenOneTv = Utils.findRequiredViewAsType(source, R.id.tuwen_one_tv, "field 'tuwenOneTv'", TextView.class);
    target.tuwenOneSj = Utils.findRequiredViewAsType(source, R.id.tuwen_one_sj, "field 'tuwenOneSj'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tuwen_two_ll, "field 'tuwenTwoLl' and method 'onViewClicked'");
    target.tuwenTwoLl = Utils.castView(view, R.id.tuwen_two_ll, "field 'tuwenTwoLl'", LinearLayout.class);
    viewTuwenTwoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tuwenTwoTv = Utils.findRequiredViewAsType(source, R.id.tuwen_two_tv, "field 'tuwenTwoTv'", TextView.class);
    target.tuwenTwoSj = Utils.findRequiredViewAsType(source, R.id.tuwen_two_sj, "field 'tuwenTwoSj'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tuwen_three_ll, "field 'tuwenThreeLl' and method 'onViewClicked'");
    target.tuwenThreeLl = Utils.castView(view, R.id.tuwen_three_ll, "field 'tuwenThreeLl'", LinearLayout.class);
    viewTuwenThreeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tuwenThreeTv = Utils.findRequiredViewAsType(source, R.id.tuwen_three_tv, "field 'tuwenThreeTv'", TextView.class);
    target.tuwenThreeSj = Utils.findRequiredViewAsType(source, R.id.tuwen_three_sj, "field 'tuwenThreeSj'", ImageView.class);
    // This must be a LinearLayout in the layout. castView throws if it is some other view type.
    target.tuwenShijianLl = Utils.findRequiredViewAsType(source, R.id.tuwen_shijian_ll, "field 'tuwenShijianLl'", LinearLayout.class);
    target.tuwenShijianLine = Utils.findRequiredViewAsType(source, R.id.tuwen_shijian_line, "field 'tuwenShijianLine'", LinearLayout.class);
    target.tuwenOneIv = Utils.findRequiredViewAsType(source, R.id.tuwen_one_iv, "field 'tuwenOneIv'", ImageView.class);
    target.tuwenTwoIv = Utils.findRequiredViewAsType(source, R.id.tuwen_two_iv, "field 'tuwenTwoIv'", ImageView.class);
    target.tuwenThreeIv = Utils.findRequiredViewAsType(source, R.id.tuwen_three_iv, "field 'tuwenThreeIv'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tuwen_content, "field 'content'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.tuwen_publish_gd, "field 'gridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tuwen_vocie_choice, "field 'choice' and method 'onViewClicked'");
    target.choice = Utils.castView(view, R.id.tuwen_vocie_choice, "field 'choice'", ImageView.class);
    viewTuwenVocieChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuwen_vocie_xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = Utils.castView(view, R.id.tuwen_vocie_xieyi, "field 'xieyi'", TextView.class);
    viewTuwenVocieXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuwen_publish_sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.tuwen_publish_sure, "field 'sure'", LinearLayout.class);
    viewTuwenPublishSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom container is clickable itself, in addition to the three choices inside it.
    view = Utils.findRequiredView(source, R.id.tuwen_bottom_ll, "field 'bottom_ll' and method 'onViewClicked'");
    target.bottom_ll = Utils.castView(view, R.id.tuwen_bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    viewTuwenBottomLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuwen_bottom_paizhao, "field 'paizhao' and method 'onViewClicked'");
    target.paizhao = Utils.castView(view, R.id.tuwen_bottom_paizhao, "field 'paizhao'", TextView.class);
    viewTuwenBottomPaizhao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuwen_bottom_xiangce, "field 'xiangce' and method 'onViewClicked'");
    target.xiangce = Utils.castView(view, R.id.tuwen_bottom_xiangce, "field 'xiangce'", TextView.class);
    viewTuwenBottomXiangce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuwen_bottom_cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = Utils.castView(view, R.id.tuwen_bottom_cancle, "field 'cancle'", TextView.class);
    viewTuwenBottomCancle = view;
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
    TuwenPublishActivity target = this.target;
    // Unbinding twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any later use of them throws
    // NullPointerException.
    target.back = null;
    target.title = null;
    target.guize = null;
    target.tuwenOneLl = null;
    target.tuwenOneTv = null;
    target.tuwenOneSj = null;
    target.tuwenTwoLl = null;
    target.tuwenTwoTv = null;
    target.tuwenTwoSj = null;
    target.tuwenThreeLl = null;
    target.tuwenThreeTv = null;
    target.tuwenThreeSj = null;
    target.tuwenShijianLl = null;
    target.tuwenShijianLine = null;
    target.tuwenOneIv = null;
    target.tuwenTwoIv = null;
    target.tuwenThreeIv = null;
    target.content = null;
    target.gridView = null;
    target.choice = null;
    target.xieyi = null;
    target.sure = null;
    target.bottom_ll = null;
    target.paizhao = null;
    target.xiangce = null;
    target.cancle = null;

    // The listeners are removed from the saved views because the views can outlive this binding.
    // None of them can be null here, because the constructor throws before finishing if any view
    // is missing.
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
    viewCommonRightTxt.setOnClickListener(null);
    viewCommonRightTxt = null;
    viewTuwenOneLl.setOnClickListener(null);
    viewTuwenOneLl = null;
    viewTuwenTwoLl.setOnClickListener(null);
    viewTuwenTwoLl = null;
    viewTuwenThreeLl.setOnClickListener(null);
    viewTuwenThreeLl = null;
    viewTuwenVocieChoice.setOnClickListener(null);
    viewTuwenVocieChoice = null;
    viewTuwenVocieXieyi.setOnClickListener(null);
    viewTuwenVocieXieyi = null;
    viewTuwenPublishSure.setOnClickListener(null);
    viewTuwenPublishSure = null;
    viewTuwenBottomLl.setOnClickListener(null);
    viewTuwenBottomLl = null;
    viewTuwenBottomPaizhao.setOnClickListener(null);
    viewTuwenBottomPaizhao = null;
    viewTuwenBottomXiangce.setOnClickListener(null);
    viewTuwenBottomXiangce = null;
    viewTuwenBottomCancle.setOnClickListener(null);
    viewTuwenBottomCancle = null;
  }
}
