/*
 * Binds the highway screen's title text, back container and web view to the activity's fields, and
 * clears them again on unbind. No click listeners are set here; the activity wires the back
 * control itself after binding.
 */
package com.renvalia.near.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.main.BaseWebView;

public class FairSpeedActivity_ViewBinding implements Unbinder {
  private FairSpeedActivity target;

  @UiThread
  public FairSpeedActivity_ViewBinding(FairSpeedActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FairSpeedActivity_ViewBinding(FairSpeedActivity target, View source) {
    this.target = target;

    // Throws if a required id is missing from the layout or has a different view type.
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FairSpeedActivity target = this.target;
    // Calling unbind a second time throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_title_txt = null;
    target.common_title_back = null;
    target.web_view = null;
  }
}
