/*
 * Connects CirclesPersonActivity's annotated fields and click handler to views under a root view,
 * in the ButterKnife binding style. The constructor looks up each required view by id and casts it
 * into the activity's field. For the back button and both title tabs, it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it nulls the
 * fields and removes the three listeners, and a second call throws.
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

public class CirclesPersonActivity_ViewBinding implements Unbinder {
  private CirclesPersonActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View backView;

  private View titleNearView;

  private View titlePersonView;

  @UiThread
  public CirclesPersonActivity_ViewBinding(CirclesPersonActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirclesPersonActivity_ViewBinding(final CirclesPersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout missing one
    // of these ids fails here at binding time rather than later.
    view = Utils.findRequiredView(source, R.id.circles_person_back, "field 'circlesPersonBack' and method 'onViewClicked'");
    target.circlesPersonBack = Utils.castView(view, R.id.circles_person_back, "field 'circlesPersonBack'", LinearLayout.class);
    backView = view;
    // Debouncing drops a rapid second click, so for example a double tap on back calls finish
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.circles_person_title_near, "field 'circlesPersonTitleNear' and method 'onViewClicked'");
    target.circlesPersonTitleNear = Utils.castView(view, R.id.circles_person_title_near, "field 'circlesPersonTitleNear'", LinearLayout.class);
    titleNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.circles_person_title_person, "field 'circlesPersonTitlePerson' and method 'onViewClicked'");
    target.circlesPersonTitlePerson = Utils.castView(view, R.id.circles_person_title_person, "field 'circlesPersonTitlePerson'", LinearLayout.class);
    titlePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views have no click handler, so they are only looked up and cast.
    target.circlesPersonTitleLl = Utils.findRequiredViewAsType(source, R.id.circles_person_title_ll, "field 'circlesPersonTitleLl'", LinearLayout.class);
    target.circlesPersonVp = Utils.findRequiredViewAsType(source, R.id.circles_person_vp, "field 'circlesPersonVp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclesPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other work means any later call hits the exception above.
    this.target = null;

    target.circlesPersonBack = null;
    target.circlesPersonTitleNear = null;
    target.circlesPersonTitlePerson = null;
    target.circlesPersonTitleLl = null;
    target.circlesPersonVp = null;

    backView.setOnClickListener(null);
    backView = null;
    titleNearView.setOnClickListener(null);
    titleNearView = null;
    titlePersonView.setOnClickListener(null);
    titlePersonView = null;
  }
}
