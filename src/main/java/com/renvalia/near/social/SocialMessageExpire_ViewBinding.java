/*
 * Connects SocialMessageExpire's annotated fields and its click handler to the views under a root
 * view, and undoes this on unbind. The one-argument constructor uses the activity window's decor
 * view as the root. The two-argument one looks up each id, casts the view to the field's type, and
 * gives the three clickable views a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind clears every field and listener and may run only once.
 */
package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MyListView;

public class SocialMessageExpire_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private SocialMessageExpire target;

  /**
   * The three views that got click listeners are kept so unbind can remove those listeners.
   */
  private View view2131691904;

  private View view2131691908;

  private View view2131693036;

  @UiThread
  public SocialMessageExpire_ViewBinding(SocialMessageExpire target) {
    // The decor view is the whole window's root, so lookups reach every id in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialMessageExpire_ViewBinding(final SocialMessageExpire target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails with an error naming the field when the id is absent or
    // its view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'title'", TextView.class);
    // The view is looked up and cast in two steps because it also needs a click listener.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.common_title_back, "field 'back'", LinearLayout.class);
    view2131691904 = view;
    // The debouncing listener keeps a fast double tap from calling onViewClicked twice, for
    // example from opening two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.common_right_txt, "field 'delete'", TextView.class);
    view2131691908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBg = Utils.findRequiredViewAsType(source, R.id.social_my_top_ll, "field 'topBg'", LinearLayout.class);
    target.soc_mess_expire_top = Utils.findRequiredViewAsType(source, R.id.soc_mess_expire_top, "field 'soc_mess_expire_top'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.social_my_top_title, "field 'topTitle'", TextView.class);
    target.topContent = Utils.findRequiredViewAsType(source, R.id.social_my_top_content, "field 'topContent'", TextView.class);
    target.topGv = Utils.findRequiredViewAsType(source, R.id.social_my_top_gv, "field 'topGv'", MyGridView.class);
    target.topTuwenRel = Utils.findRequiredViewAsType(source, R.id.social_my_top_tuwen_rel, "field 'topTuwenRel'", RelativeLayout.class);
    target.topTime = Utils.findRequiredViewAsType(source, R.id.social_my_top_time, "field 'topTime'", TextView.class);
    target.topZan = Utils.findRequiredViewAsType(source, R.id.social_my_top_zan, "field 'topZan'", TextView.class);
    target.topZanLL = Utils.findRequiredViewAsType(source, R.id.social_my_top_zanLL, "field 'topZanLL'", LinearLayout.class);
    target.topPl = Utils.findRequiredViewAsType(source, R.id.social_my_top_pl, "field 'topPl'", TextView.class);
    target.topPlLL = Utils.findRequiredViewAsType(source, R.id.social_my_top_plLL, "field 'topPlLL'", LinearLayout.class);
    target.liuyan = Utils.findRequiredViewAsType(source, R.id.soc_mess_expire_liuyan, "field 'liuyan'", TextView.class);
    target.socMessExpirePlLv = Utils.findRequiredViewAsType(source, R.id.soc_mess_expire_plLv, "field 'socMessExpirePlLv'", MyListView.class);
    target.expireScl = Utils.findRequiredViewAsType(source, R.id.soc_mess_expire_scl, "field 'expireScl'", PullToRefreshScrollView.class);
    target.soc_mess_expire_end = Utils.findRequiredViewAsType(source, R.id.soc_mess_expire_end, "field 'soc_mess_expire_end'", LinearLayout.class);
    target.topJiaobiao = Utils.findRequiredViewAsType(source, R.id.social_mess_top_jiaobiao, "field 'topJiaobiao'", ImageView.class);
    // This id gets only a click listener and no field in the activity.
    view = Utils.findRequiredView(source, R.id.soc_mess_expire_bg, "method 'onViewClicked'");
    view2131693036 = view;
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
    SocialMessageExpire target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.title = null;
    target.back = null;
    target.delete = null;
    target.topBg = null;
    target.soc_mess_expire_top = null;
    target.topTitle = null;
    target.topContent = null;
    target.topGv = null;
    target.topTuwenRel = null;
    target.topTime = null;
    target.topZan = null;
    target.topZanLL = null;
    target.topPl = null;
    target.topPlLL = null;
    target.liuyan = null;
    target.socMessExpirePlLv = null;
    target.expireScl = null;
    target.soc_mess_expire_end = null;
    target.topJiaobiao = null;

    // Removing the listeners drops the views' references to the listeners, which hold the activity
    // as target.
    view2131691904.setOnClickListener(null);
    view2131691904 = null;
    view2131691908.setOnClickListener(null);
    view2131691908 = null;
    view2131693036.setOnClickListener(null);
    view2131693036 = null;
  }
}
