/*
 * Wires CirclesFocusFansActivity to its layout: finds three fields and three clickable views in
 * the source tree, routes every click to onViewClicked, and keeps the clickable views so unbind
 * can detach the listeners and clear the fields.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.NoScrollViewPager;

public class CirclesFocusFansActivity_ViewBinding implements Unbinder {
  private CirclesFocusFansActivity target;

  private View view2131296889;

  private View view2131296900;

  private View view2131296901;

  @UiThread
  public CirclesFocusFansActivity_ViewBinding(CirclesFocusFansActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirclesFocusFansActivity_ViewBinding(final CirclesFocusFansActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view throws with the quoted description instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.circles_focusfans_back, "field 'circlesFocusfansBack' and method 'onViewClicked'");
    target.circlesFocusfansBack = Utils.castView(view, R.id.circles_focusfans_back, "field 'circlesFocusfansBack'", LinearLayout.class);
    view2131296889 = view;
    // The debouncing listener drops a repeated click made before the earlier one has been handled,
    // so a fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circlesFocusfansTitleLl = Utils.findRequiredViewAsType(source, R.id.circles_focusfans_title_ll, "field 'circlesFocusfansTitleLl'", LinearLayout.class);
    target.circlesFocusfansVp = Utils.findRequiredViewAsType(source, R.id.circles_focusfans_vp, "field 'circlesFocusfansVp'", NoScrollViewPager.class);
    // The two title views are not fields of the activity; this class keeps them only to remove
    // their listeners later.
    view = Utils.findRequiredView(source, R.id.circles_focusfans_title_focus, "method 'onViewClicked'");
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circles_focusfans_title_fans, "method 'onViewClicked'");
    view2131296900 = view;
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
    CirclesFocusFansActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesFocusfansBack = null;
    target.circlesFocusfansTitleLl = null;
    target.circlesFocusfansVp = null;

    // Removing listeners stops the retained views from calling back into the activity after
    // unbinding.
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
  }
}
