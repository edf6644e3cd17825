/*
 * Fills MyCoinProtocolActivity's title field and sends back-control clicks to its onViewClicked.
 * unbind later clears the field and detaches that listener, and it may run only once.
 */
package com.renvalia.center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class MyCoinProtocolActivity_ViewBinding implements Unbinder {
  private MyCoinProtocolActivity target;

  private View commonTitleBackView;

  @UiThread
  public MyCoinProtocolActivity_ViewBinding(MyCoinProtocolActivity target) {
    // Searches from the window's decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinProtocolActivity_ViewBinding(final MyCoinProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    // The back control is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinProtocolActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;

    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
