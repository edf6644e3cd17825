/*
 * Connects CirclesHomeActivity's annotated fields to its views and routes five clickable views to
 * onViewClicked through DebouncingOnClickListener, which ignores a click that follows another too
 * closely. Each clickable view is also kept in a private field so unbind can remove its listener.
 * unbind runs once only: it clears target first, nulls the activity's view fields, then detaches
 * every click listener.
 */
package com.renvalia.main.circles;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;
import com.renvalia.publics.widgets.FeedRootRecyclerView;

public class CirclesHomeActivity_ViewBinding implements Unbinder {
  private CirclesHomeActivity target;

  private View circlesHomeBackView;

  private View circlesHomeEditView;

  private View circlesHomeShareView;

  private View circlesHomeFocusTvView;

  private View circlesHomeMessageTvView;

  @UiThread
  public CirclesHomeActivity_ViewBinding(CirclesHomeActivity target) {
    // With no source view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirclesHomeActivity_ViewBinding(final CirclesHomeActivity target, View source) {
    this.target = target;

    View view;
    // The same view both fills circlesHomeBack and gets the click listener. The description text
    // names both uses, so a lookup failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.circles_home_back, "field 'circlesHomeBack' and method 'onViewClicked'");
    target.circlesHomeBack = Utils.castView(view, R.id.circles_home_back, "field 'circlesHomeBack'", LinearLayout.class);
    circlesHomeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.circlesHomeBottomLl = Utils.findRequiredViewAsType(source, R.id.circles_home_bottom_ll, "field 'circlesHomeBottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.circles_home_edit, "field 'circlesHomeEdit' and method 'onViewClicked'");
    target.circlesHomeEdit = Utils.castView(view, R.id.circles_home_edit, "field 'circlesHomeEdit'", ImageView.class);
    circlesHomeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circles_home_share, "field 'circlesHomeShare' and method 'onViewClicked'");
    target.circlesHomeShare = Utils.castView(view, R.id.circles_home_share, "field 'circlesHomeShare'", ImageView.class);
    circlesHomeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circles_home_focus_tv, "field 'circlesHomeFocusTv' and method 'onViewClicked'");
    target.circlesHomeFocusTv = Utils.castView(view, R.id.circles_home_focus_tv, "field 'circlesHomeFocusTv'", TextView.class);
    circlesHomeFocusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.circlesHomeRcv = Utils.findRequiredViewAsType(source, R.id.circles_home_rcv, "field 'circlesHomeRcv'", FeedRootRecyclerView.class);
    target.circlesHomeSrf = Utils.findRequiredViewAsType(source, R.id.circles_home_srf, "field 'circlesHomeSrf'", SmartRefreshLayout.class);
    target.circles_home_title = Utils.findRequiredViewAsType(source, R.id.circles_home_title, "field 'circles_home_title'", RelativeLayout.class);
    // circles_home_message_tv is bound for its click only; the activity has no field for it, so
    // the view is kept here just so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.circles_home_message_tv, "method 'onViewClicked'");
    circlesHomeMessageTvView = view;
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
    CirclesHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesHomeBack = null;
    target.circlesHomeBottomLl = null;
    target.circlesHomeEdit = null;
    target.circlesHomeShare = null;
    target.circlesHomeFocusTv = null;
    target.circlesHomeRcv = null;
    target.circlesHomeSrf = null;
    target.circles_home_title = null;

    // Removing the listeners breaks the views' references to the anonymous listeners, which hold
    // the activity as target.
    circlesHomeBackView.setOnClickListener(null);
    circlesHomeBackView = null;
    circlesHomeEditView.setOnClickListener(null);
    circlesHomeEditView = null;
    circlesHomeShareView.setOnClickListener(null);
    circlesHomeShareView = null;
    circlesHomeFocusTvView.setOnClickListener(null);
    circlesHomeFocusTvView = null;
    circlesHomeMessageTvView.setOnClickListener(null);
    circlesHomeMessageTvView = null;
  }
}
