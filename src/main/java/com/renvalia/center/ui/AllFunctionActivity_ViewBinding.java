package com.renvalia.center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds AllFunctionActivity's title and tiles; every tile and the back button go to onViewClicked, which switches on the view id.
 */
public class AllFunctionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. Non-null means the bindings are still live.
   */
  private AllFunctionActivity target;

  /**
   * Each clickable view is kept so unbind can take its listener off again.
   */
  private View commonTitleBackView;

  private View fuctionWeizhangView;

  private View fuctionShencheView;

  private View fuctionKaicheView;

  private View fuctionXicheView;

  private View fuctionBaoyangView;

  private View fuctionChexianView;

  private View fuctionZhuanqianView;

  private View fuctionFujinweizahngView;

  private View fuctionJiuyuanView;

  private View fuctionLukuangView;

  private View fuctionJiaxiaoView;

  private View fuctionZijiaView;

  private View fuctionShowquanshuView;

  private View fuctionJiayouView;

  private View fuctionChongzhiView;

  private View fuctionBankaView;

  @UiThread
  public AllFunctionActivity_ViewBinding(AllFunctionActivity target) {
    // Binds against the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllFunctionActivity_ViewBinding(final AllFunctionActivity target, View source) {
    this.target = target;

    View view;
    // The title only gets a field and no click listener, so no view is kept for it.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    // findRequiredView throws if the id is missing from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    // castView throws if the view is not a LinearLayout.
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    commonTitleBackView = view;
    // Clicks are debounced: a second tap before clicks are re-enabled on the main thread is
    // dropped, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_weizhang, "field 'fuctionWeizhang' and method 'onViewClicked'");
    target.fuctionWeizhang = Utils.castView(view, R.id.fuction_weizhang, "field 'fuctionWeizhang'", LinearLayout.class);
    fuctionWeizhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_shenche, "field 'fuctionShenche' and method 'onViewClicked'");
    target.fuctionShenche = Utils.castView(view, R.id.fuction_shenche, "field 'fuctionShenche'", LinearLayout.class);
    fuctionShencheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is fuctionKaiChe, with a capital C, while the id and kept view use kaiche. Both
    // names must match the activity field as written.
    view = Utils.findRequiredView(source, R.id.fuction_kaiche, "field 'fuctionKaiChe' and method 'onViewClicked'");
    target.fuctionKaiChe = Utils.castView(view, R.id.fuction_kaiche, "field 'fuctionKaiChe'", LinearLayout.class);
    fuctionKaicheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_xiche, "field 'fuctionXiche' and method 'onViewClicked'");
    target.fuctionXiche = Utils.castView(view, R.id.fuction_xiche, "field 'fuctionXiche'", LinearLayout.class);
    fuctionXicheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_baoyang, "field 'fuctionBaoyang' and method 'onViewClicked'");
    target.fuctionBaoyang = Utils.castView(view, R.id.fuction_baoyang, "field 'fuctionBaoyang'", LinearLayout.class);
    fuctionBaoyangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_chexian, "field 'fuctionChexian' and method 'onViewClicked'");
    target.fuctionChexian = Utils.castView(view, R.id.fuction_chexian, "field 'fuctionChexian'", LinearLayout.class);
    fuctionChexianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_zhuanqian, "field 'fuctionZhuanqian' and method 'onViewClicked'");
    target.fuctionZhuanqian = Utils.castView(view, R.id.fuction_zhuanqian, "field 'fuctionZhuanqian'", LinearLayout.class);
    fuctionZhuanqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_fujinweizahng, "field 'fuctionFujinweizahng' and method 'onViewClicked'");
    target.fuctionFujinweizahng = Utils.castView(view, R.id.fuction_fujinweizahng, "field 'fuctionFujinweizahng'", LinearLayout.class);
    fuctionFujinweizahngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_jiuyuan, "field 'fuctionJiuyuan' and method 'onViewClicked'");
    target.fuctionJiuyuan = Utils.castView(view, R.id.fuction_jiuyuan, "field 'fuctionJiuyuan'", LinearLayout.class);
    fuctionJiuyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_lukuang, "field 'fuctionLukuang' and method 'onViewClicked'");
    target.fuctionLukuang = Utils.castView(view, R.id.fuction_lukuang, "field 'fuctionLukuang'", LinearLayout.class);
    fuctionLukuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id fuction_jiaxiao fills the field fuctionShangjia, while the kept view is named after
    // the id. onViewClicked sees only the id.
    view = Utils.findRequiredView(source, R.id.fuction_jiaxiao, "field 'fuctionShangjia' and method 'onViewClicked'");
    target.fuctionShangjia = Utils.castView(view, R.id.fuction_jiaxiao, "field 'fuctionShangjia'", LinearLayout.class);
    fuctionJiaxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_zijia, "field 'fuctionZijia' and method 'onViewClicked'");
    target.fuctionZijia = Utils.castView(view, R.id.fuction_zijia, "field 'fuctionZijia'", LinearLayout.class);
    fuctionZijiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id fuction_showquanshu fills the field fuctionshouquan. Any rename must keep this
    // pairing.
    view = Utils.findRequiredView(source, R.id.fuction_showquanshu, "field 'fuctionshouquan' and method 'onViewClicked'");
    target.fuctionshouquan = Utils.castView(view, R.id.fuction_showquanshu, "field 'fuctionshouquan'", LinearLayout.class);
    fuctionShowquanshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_jiayou, "field 'fuctionJiayou' and method 'onViewClicked'");
    target.fuctionJiayou = Utils.castView(view, R.id.fuction_jiayou, "field 'fuctionJiayou'", LinearLayout.class);
    fuctionJiayouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_chongzhi, "field 'fuctionChongzhi' and method 'onViewClicked'");
    target.fuctionChongzhi = Utils.castView(view, R.id.fuction_chongzhi, "field 'fuctionChongzhi'", LinearLayout.class);
    fuctionChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuction_banka, "field 'fuctionBanka' and method 'onViewClicked'");
    target.fuctionBanka = Utils.castView(view, R.id.fuction_banka, "field 'fuctionBanka'", LinearLayout.class);
    fuctionBankaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * An override must call super. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    // After unbind the activity's view fields are null, so any later use of them sees null.
    target.commonTitleTxt = null;
    target.commonTitleBack = null;
    target.fuctionWeizhang = null;
    target.fuctionShenche = null;
    target.fuctionKaiChe = null;
    target.fuctionXiche = null;
    target.fuctionBaoyang = null;
    target.fuctionChexian = null;
    target.fuctionZhuanqian = null;
    target.fuctionFujinweizahng = null;
    target.fuctionJiuyuan = null;
    target.fuctionLukuang = null;
    target.fuctionShangjia = null;
    target.fuctionZijia = null;
    target.fuctionshouquan = null;
    target.fuctionJiayou = null;
    target.fuctionChongzhi = null;
    target.fuctionBanka = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    fuctionWeizhangView.setOnClickListener(null);
    fuctionWeizhangView = null;
    fuctionShencheView.setOnClickListener(null);
    fuctionShencheView = null;
    fuctionKaicheView.setOnClickListener(null);
    fuctionKaicheView = null;
    fuctionXicheView.setOnClickListener(null);
    fuctionXicheView = null;
    fuctionBaoyangView.setOnClickListener(null);
    fuctionBaoyangView = null;
    fuctionChexianView.setOnClickListener(null);
    fuctionChexianView = null;
    fuctionZhuanqianView.setOnClickListener(null);
    fuctionZhuanqianView = null;
    fuctionFujinweizahngView.setOnClickListener(null);
    fuctionFujinweizahngView = null;
    fuctionJiuyuanView.setOnClickListener(null);
    fuctionJiuyuanView = null;
    fuctionLukuangView.setOnClickListener(null);
    fuctionLukuangView = null;
    fuctionJiaxiaoView.setOnClickListener(null);
    fuctionJiaxiaoView = null;
    fuctionZijiaView.setOnClickListener(null);
    fuctionZijiaView = null;
    fuctionShowquanshuView.setOnClickListener(null);
    fuctionShowquanshuView = null;
    fuctionJiayouView.setOnClickListener(null);
    fuctionJiayouView = null;
    fuctionChongzhiView.setOnClickListener(null);
    fuctionChongzhiView = null;
    fuctionBankaView.setOnClickListener(null);
    fuctionBankaView = null;
  }
}
