/*
 * Wires MineConsumCodeActivity's view fields and click handling to its layout, and later undoes
 * that wiring. The constructor looks up each view by id under a source view, casts it to the
 * field's type, and hooks both the right title text and the back control to the activity's
 * onViewClicked. Those two clicked views are kept in fields so unbind can detach their listeners.
 * unbind clears every field and may run only once per instance.
 */
package com.renvalia.center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class MineConsumCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MineConsumCodeActivity target;

  private View commonRightTxtView;

  private View commonTitleBackView;

  @UiThread
  public MineConsumCodeActivity_ViewBinding(MineConsumCodeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineConsumCodeActivity_ViewBinding(final MineConsumCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.consumCodeRel = Utils.findRequiredViewAsType(source, R.id.consum_code_rel, "field 'consumCodeRel'", RelativeLayout.class);
    target.commonTitleRel = Utils.findRequiredViewAsType(source, R.id.common_title_rel, "field 'commonTitleRel'", RelativeLayout.class);
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.commonTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'commonTitleBackIv'", ImageView.class);
    // The right title text is both a field and a click target, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
    target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
    commonRightTxtView = view;
    // Debouncing drops repeat clicks that arrive in quick succession; the handler passes the
    // clicked view through to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.consumCodeVp = Utils.findRequiredViewAsType(source, R.id.consum_code_vp, "field 'consumCodeVp'", ViewPager.class);
    target.consumCodeCurrent = Utils.findRequiredViewAsType(source, R.id.consum_code_current, "field 'consumCodeCurrent'", TextView.class);
    target.consumCodeAll = Utils.findRequiredViewAsType(source, R.id.consum_code_all, "field 'consumCodeAll'", TextView.class);
    target.consumNodata = Utils.findRequiredViewAsType(source, R.id.consum_no_data, "field 'consumNodata'", LinearLayout.class);
    target.consumBottomLl = Utils.findRequiredViewAsType(source, R.id.consum_bottom_ll, "field 'consumBottomLl'", LinearLayout.class);
    // The back control has no field; it is looked up only so a click handler can be attached.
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
    MineConsumCodeActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind throw here
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consumCodeRel = null;
    target.commonTitleRel = null;
    target.commonTitleTxt = null;
    target.commonTitleBackIv = null;
    target.commonRightTxt = null;
    target.consumCodeVp = null;
    target.consumCodeCurrent = null;
    target.consumCodeAll = null;
    target.consumNodata = null;
    target.consumBottomLl = null;

    // Removing the listeners stops the views from referring to the activity through the handlers.
    commonRightTxtView.setOnClickListener(null);
    commonRightTxtView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
