/*
 * Connects ArticleDetailActivity to its layout through Butter Knife. The constructor finds
 * required views by id, stores them in the activity's fields, and attaches a debouncing click
 * listener to seven views. Every listener forwards to the activity's single click(View) method.
 * The clickable views are also kept in this binder so that unbind can detach their listeners.
 * unbind clears the activity's fields, those listeners and the stored target, and a second call
 * throws.
 */
package com.renvalia.main.circles.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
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

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * These fields exist only so unbind can reach the clickable views. Three of them (back,
   * say-comment and love-comment) have no matching field on the activity, so this binder holds the
   * only reference to them.
   */
  private View rightLlView;
  private View rootLlView;
  private View commentRedpView;
  private View errorLlView;
  private View backView;
  private View sayCommentView;
  private View loveCommentView;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // The activity's decor view is used as the root, so every id is searched for in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'tvTitle'", TextView.class);
    // The view is first found as a plain View and then cast. The uncast reference is kept for the
    // listener, and the typed one goes into the activity field. The message names both the field
    // and the method for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.common_right_iv_ll, "field 'mLlRight' and method 'click'");
    target.mLlRight = Utils.castView(view, R.id.common_right_iv_ll, "field 'mLlRight'", LinearLayout.class);
    rightLlView = view;
    // The Butter Knife debouncing listener drops repeat taps until the main thread has handled the
    // first one, which guards click against double triggers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls this same method, so the activity must tell the sources apart by
        // the view passed in, for example by its id.
        target.click(p0);
      }
    });
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'mIvRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_articleDetail, "field 'recyclerView'", RecyclerView.class);
    target.mSrlComment = Utils.findRequiredViewAsType(source, R.id.srl_article_comment, "field 'mSrlComment'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot' and method 'click'");
    target.mLlRoot = Utils.castView(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    rootLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mIvLove = Utils.findRequiredViewAsType(source, R.id.iv_love_comment, "field 'mIvLove'", ImageView.class);
    target.mTvLoveRedp = Utils.findRequiredViewAsType(source, R.id.tv_love_redpoint, "field 'mTvLoveRedp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_redpoint, "field 'mTvCommentRedp' and method 'click'");
    target.mTvCommentRedp = Utils.castView(view, R.id.tv_comment_redpoint, "field 'mTvCommentRedp'", TextView.class);
    commentRedpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivShadowUp = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'ivShadowUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'llErrorPage' and method 'click'");
    target.llErrorPage = Utils.castView(view, R.id.ll_error, "field 'llErrorPage'", LinearLayout.class);
    errorLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llContentPage = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContentPage'", LinearLayout.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", AppCompatImageView.class);
    // The back button is bound only for its click and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_say_click_comment, "method 'click'");
    sayCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoveComment, "method 'click'");
    loveCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated unbind fails at the check above instead of
    // touching fields that are already null.
    this.target = null;

    target.tvTitle = null;
    target.mLlRight = null;
    target.mIvRight = null;
    target.recyclerView = null;
    target.mSrlComment = null;
    target.mLlRoot = null;
    target.mIvLove = null;
    target.mTvLoveRedp = null;
    target.mTvCommentRedp = null;
    target.ivShadowUp = null;
    target.llErrorPage = null;
    target.llContentPage = null;
    target.placeholder = null;

    // Removing each listener breaks the link from the view to the anonymous listener that captured
    // the activity. The reference is then dropped here as well.
    rightLlView.setOnClickListener(null);
    rightLlView = null;
    rootLlView.setOnClickListener(null);
    rootLlView = null;
    commentRedpView.setOnClickListener(null);
    commentRedpView = null;
    errorLlView.setOnClickListener(null);
    errorLlView = null;
    backView.setOnClickListener(null);
    backView = null;
    sayCommentView.setOnClickListener(null);
    sayCommentView = null;
    loveCommentView.setOnClickListener(null);
    loveCommentView = null;
  }
}
