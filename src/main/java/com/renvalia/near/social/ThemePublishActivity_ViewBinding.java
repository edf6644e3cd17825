/*
 * Looks up the publish screen's views in a root view, stores twelve of them in fields of a
 * ThemePublishActivity, and routes clicks on eight of them to the activity's single onViewClicked
 * method. The constructor does all binding at once, and unbind reverses it by clearing the
 * activity's fields and detaching every listener. Each clickable view is also kept in a private
 * field, since unbind needs it to remove the listener. Call unbind at most once after
 * construction, because a second call throws.
 */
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

import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.NoHorizontalScrollerViewPager;
import com.renvalia.publics.MyGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ThemePublishActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, which is also how a
   * repeated unbind is detected.
   */
  private ThemePublishActivity target;

  /**
   * Each of these eight fields holds a view that got a click listener, so unbind can reach it even
   * if the activity's own field was already cleared or never existed.
   */
  private View commonRightTxtView;
  private View socialThemeOtherThemeView;
  private View socialThemeBottomLlView;
  private View socialThemePublishEmojiView;
  private View commonTitleBackView;
  private View socialThemeBottomPaizhaoView;
  private View socialThemeBottomXiangceView;
  private View socialThemeBottomCancleView;

  @UiThread
  public ThemePublishActivity_ViewBinding(ThemePublishActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemePublishActivity_ViewBinding(final ThemePublishActivity target, View source) {
    this.target = target;

    // If the id is missing or the view is not a TextView, the lookup throws, and the quoted
    // description names the field in the error message.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    // A single local is reused for each view that needs both a field and a listener, because the
    // same View object must go to castView, to the private field and to setOnClickListener.
    View view;
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
    target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
    commonRightTxtView = view;
    // DebouncingOnClickListener ignores a click that arrives before clicking is re-enabled on the
    // main thread, which stops a quick double tap from calling onViewClicked twice. Every listener
    // here passes the clicked view, so onViewClicked must tell the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.socialThemeFlowlayout = Utils.findRequiredViewAsType(source, R.id.social_theme_flowlayout, "field 'socialThemeFlowlayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.social_theme_other_theme, "field 'socialThemeOtherTheme' and method 'onViewClicked'");
    target.socialThemeOtherTheme = Utils.castView(view, R.id.social_theme_other_theme, "field 'socialThemeOtherTheme'", LinearLayout.class);
    socialThemeOtherThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views are only stored on the activity and get no listener, so unbind just clears
    // their fields.
    target.socialThemeTopLl = Utils.findRequiredViewAsType(source, R.id.social_theme_top_ll, "field 'socialThemeTopLl'", LinearLayout.class);
    target.socialThemeLabel = Utils.findRequiredViewAsType(source, R.id.social_theme_label, "field 'socialThemeLabel'", TextView.class);
    target.socialThemeEdit = Utils.findRequiredViewAsType(source, R.id.social_theme_edit, "field 'socialThemeEdit'", EditText.class);
    target.socialThemePublishAddress = Utils.findRequiredViewAsType(source, R.id.social_theme_publish_address, "field 'socialThemePublishAddress'", TextView.class);
    target.socialThemeEmoji = Utils.findRequiredViewAsType(source, R.id.social_theme_emoji, "field 'socialThemeEmoji'", NoHorizontalScrollerViewPager.class);
    target.socialThemePublishGd = Utils.findRequiredViewAsType(source, R.id.social_theme_publish_gd, "field 'socialThemePublishGd'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.social_theme_bottom_ll, "field 'socialThemeBottomLl' and method 'onViewClicked'");
    target.socialThemeBottomLl = Utils.castView(view, R.id.social_theme_bottom_ll, "field 'socialThemeBottomLl'", LinearLayout.class);
    socialThemeBottomLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_theme_publish_emoji, "field 'socialThemeEmojiIv' and method 'onViewClicked'");
    target.socialThemeEmojiIv = Utils.castView(view, R.id.social_theme_publish_emoji, "field 'socialThemeEmojiIv'", ImageView.class);
    socialThemePublishEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view, paizhao, xiangce and cancle views have no activity field. They exist here
    // only to take a listener, so the private field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_theme_bottom_paizhao, "method 'onViewClicked'");
    socialThemeBottomPaizhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_theme_bottom_xiangce, "method 'onViewClicked'");
    socialThemeBottomXiangceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_theme_bottom_cancle, "method 'onViewClicked'");
    socialThemeBottomCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super so the fields and listeners below are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ThemePublishActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later call to unbind hits the check above even if clearing
    // the views below throws.
    this.target = null;

    // Clearing these lets the views be collected while the activity object itself lives on.
    target.commonTitleTxt = null;
    target.commonRightTxt = null;
    target.socialThemeFlowlayout = null;
    target.socialThemeOtherTheme = null;
    target.socialThemeTopLl = null;
    target.socialThemeLabel = null;
    target.socialThemeEdit = null;
    target.socialThemePublishAddress = null;
    target.socialThemeEmoji = null;
    target.socialThemePublishGd = null;
    target.socialThemeBottomLl = null;
    target.socialThemeEmojiIv = null;

    // Each listener captures the activity, so removing it stops the views from holding the
    // activity after unbind. The private field is then dropped as well.
    commonRightTxtView.setOnClickListener(null);
    commonRightTxtView = null;
    socialThemeOtherThemeView.setOnClickListener(null);
    socialThemeOtherThemeView = null;
    socialThemeBottomLlView.setOnClickListener(null);
    socialThemeBottomLlView = null;
    socialThemePublishEmojiView.setOnClickListener(null);
    socialThemePublishEmojiView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    socialThemeBottomPaizhaoView.setOnClickListener(null);
    socialThemeBottomPaizhaoView = null;
    socialThemeBottomXiangceView.setOnClickListener(null);
    socialThemeBottomXiangceView = null;
    socialThemeBottomCancleView.setOnClickListener(null);
    socialThemeBottomCancleView = null;
  }
}
