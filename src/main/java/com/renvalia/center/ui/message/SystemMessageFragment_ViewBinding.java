/*
 * Connects a SystemMessageFragment to its inflated view. The constructor looks up the four count
 * labels into the fragment's fields and makes taps on the four row layouts call onViewClicked.
 * Each row view is kept in a field so that unbind can detach its listener and drop the reference.
 * unbind also clears the fragment's label fields. One instance serves one bind, and a second
 * unbind throws.
 */
package com.renvalia.center.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class SystemMessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SystemMessageFragment target;

  private View systemMessageLayout;
  private View systemCommentLayout;
  private View systemPraisedLayout;
  private View systemFollowLayout;

  @UiThread
  public SystemMessageFragment_ViewBinding(final SystemMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a TextView. The quoted
    // string names the field in that error.
    target.systemMessageTv = Utils.findRequiredViewAsType(source, R.id.system_message_tv, "field 'systemMessageTv'", TextView.class);
    target.systemCommentlTv = Utils.findRequiredViewAsType(source, R.id.system_comment_tv, "field 'systemCommentlTv'", TextView.class);
    target.systemPraisedTv = Utils.findRequiredViewAsType(source, R.id.system_praised_tv, "field 'systemPraisedTv'", TextView.class);
    target.systemFollowTv = Utils.findRequiredViewAsType(source, R.id.system_follow_tv, "field 'systemFollowTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.system_message_ll, "method 'onViewClicked'");
    systemMessageLayout = view;
    // The listener hands the tapped view to onViewClicked, and the fragment then picks the action
    // by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_comment_ll, "method 'onViewClicked'");
    systemCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_praised_ll, "method 'onViewClicked'");
    systemPraisedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_follow_ll, "method 'onViewClicked'");
    systemFollowLayout = view;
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
    SystemMessageFragment target = this.target;
    // target is cleared before anything else, so a second call fails at this check instead of
    // dereferencing layouts that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemMessageTv = null;
    target.systemCommentlTv = null;
    target.systemPraisedTv = null;
    target.systemFollowTv = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the row
    // view no longer keeps the fragment reachable.
    systemMessageLayout.setOnClickListener(null);
    systemMessageLayout = null;
    systemCommentLayout.setOnClickListener(null);
    systemCommentLayout = null;
    systemPraisedLayout.setOnClickListener(null);
    systemPraisedLayout = null;
    systemFollowLayout.setOnClickListener(null);
    systemFollowLayout = null;
  }
}
