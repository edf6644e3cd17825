/*
 * Assigns the four view fields of GuessyouaskActivity by id and clears them again.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind() nulls the
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.renvalia.main.steward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class GuessyouaskActivity_ViewBinding implements Unbinder {
  private GuessyouaskActivity target;

  @UiThread
  public GuessyouaskActivity_ViewBinding(GuessyouaskActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessyouaskActivity_ViewBinding(GuessyouaskActivity target, View source) {
    this.target = target;

    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.commonTitleBack = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.rvGuessyouask = Utils.findRequiredViewAsType(source, R.id.rv_guessyouask, "field 'rvGuessyouask'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessyouaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.commonTitleBack = null;
    target.flBottom = null;
    target.rvGuessyouask = null;
  }
}
