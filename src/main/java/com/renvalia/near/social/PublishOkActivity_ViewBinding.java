/*
 * Binds PublishOkActivity's three views by id under a root view and routes clicks on the back
 * button and the confirm view to its onViewClicked. The constructor writes the activity's fields
 * and keeps the two clickable views so that unbind can remove their listeners later. unbind clears
 * target first, so it works only once and throws IllegalStateException on any later call.
 */
package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class PublishOkActivity_ViewBinding implements Unbinder {
  private PublishOkActivity target;

  private View commonTitleBackView;
  private View socialPublishOkView;

  @UiThread
  public PublishOkActivity_ViewBinding(PublishOkActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishOkActivity_ViewBinding(final PublishOkActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    // findRequiredView throws if the id is absent, so the layout must contain both clickable
    // views.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    commonTitleBackView = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // calls onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_publish_ok, "field 'socialPublishOk' and method 'onViewClicked'");
    target.socialPublishOk = Utils.castView(view, R.id.social_publish_ok, "field 'socialPublishOk'", TextView.class);
    socialPublishOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishOkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.commonTitleBack = null;
    target.socialPublishOk = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable after unbind.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    socialPublishOkView.setOnClickListener(null);
    socialPublishOkView = null;
  }
}
