/*
 * Connects TalentShowActivity's annotated fields to the views in its layout and sends clicks on
 * the back container to onBack. unbind reverses this by clearing the fields and the listener.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class TalentShowActivity_ViewBinding implements Unbinder {
  private TalentShowActivity target;

  /**
   * The back view is kept so that unbind can detach its click listener.
   */
  private View commonTitleBackView;

  @UiThread
  public TalentShowActivity_ViewBinding(TalentShowActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalentShowActivity_ViewBinding(final TalentShowActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired lookups fail with an exception naming the field when the id is
    // absent from the layout.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onBack'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    commonTitleBackView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after the last one, so a fast
    // double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.circlesTalentshowRcv = Utils.findRequiredViewAsType(source, R.id.circles_talentshow_rcv, "field 'circlesTalentshowRcv'", RecyclerView.class);
    target.circlesTalentshowSrf = Utils.findRequiredViewAsType(source, R.id.circles_talentshow_srf, "field 'circlesTalentshowSrf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalentShowActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.commonTitleBack = null;
    target.circlesTalentshowRcv = null;
    target.circlesTalentshowSrf = null;

    // The listener is removed so the view no longer calls back into the activity.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
