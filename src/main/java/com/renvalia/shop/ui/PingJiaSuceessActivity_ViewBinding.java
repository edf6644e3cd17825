/*
 * Wires PingJiaSuceessActivity to its layout by finding its two text fields and attaching
 * debounced click listeners to two controls, both forwarding to onViewClicked. The clicked views
 * are kept in fields so unbind can detach the listeners. unbind then nulls every reference and
 * throws if it is called a second time.
 */
package com.renvalia.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class PingJiaSuceessActivity_ViewBinding implements Unbinder {
  private PingJiaSuceessActivity target;

  /**
   * Kept only so that unbind can remove the listener set on the common_title_back view;
   * view2131297293 plays the same role for evaluation_back.
   */
  private View view2131297049;

  private View view2131297293;

  @UiThread
  public PingJiaSuceessActivity_ViewBinding(PingJiaSuceessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingJiaSuceessActivity_ViewBinding(final PingJiaSuceessActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.evaluationTv = Utils.findRequiredViewAsType(source, R.id.evaluation_tv, "field 'evaluationTv'", TextView.class);
    // No type check is made, since only setOnClickListener is needed. A missing id throws with the
    // handler's name in the message.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view2131297049 = view;
    // A DebouncingOnClickListener ignores further clicks until its reset has been posted to the
    // main thread, so a rapid double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_back, "method 'onViewClicked'");
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PingJiaSuceessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.evaluationTv = null;

    // Listeners are removed before the fields are nulled; the other order would call
    // setOnClickListener on null.
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
  }
}
