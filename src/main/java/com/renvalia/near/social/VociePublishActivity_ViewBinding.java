/*
 * Connects VociePublishActivity's annotated fields and click handler to the views in its layout,
 * and undoes that in unbind. The constructor looks up each required view in the given root, casts
 * it to the field's type and stores it on the target. Views that also carry a click handler are
 * kept in the view fields so their listeners can be cleared later. All seven clickable views route
 * to the single onViewClicked method, which branches on the view id. unbind may be called only
 * once; after it, the target's bound fields are null.
 */
package com.renvalia.near.social;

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

import com.renvalia.R;

public class VociePublishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here means the bindings were already released.
   */
  private VociePublishActivity target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener.
   */
  private View view2131692542;

  private View view2131692547;

  private View view2131692548;

  private View view2131692549;

  private View view2131692550;

  private View view2131692551;

  private View view2131692541;

  @UiThread
  public VociePublishActivity_ViewBinding(VociePublishActivity target) {
    // Binds against the activity's whole decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VociePublishActivity_ViewBinding(final VociePublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method
    // given here.
    view = Utils.findRequiredView(source, R.id.social_vocie_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.social_vocie_back, "field 'back'", LinearLayout.class);
    view2131692541 = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_vocie_right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.social_vocie_right, "field 'right'", TextView.class);
    view2131692542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept for unbind.
    target.vocie_init = Utils.findRequiredViewAsType(source, R.id.social_vocie_init, "field 'vocie_init'", TextView.class);
    view = Utils.findRequiredView(source, R.id.social_vocie, "field 'sound_voice' and method 'onViewClicked'");
    target.sound_voice = Utils.castView(view, R.id.social_vocie, "field 'sound_voice'", ImageView.class);
    view2131692547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.social_vocie_anim = Utils.findRequiredViewAsType(source, R.id.social_vocie_anim, "field 'social_vocie_anim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.social_vocie_delete, "field 'vocie_delete' and method 'onViewClicked'");
    target.vocie_delete = Utils.castView(view, R.id.social_vocie_delete, "field 'vocie_delete'", ImageView.class);
    view2131692548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.socialVocieRe = Utils.findRequiredViewAsType(source, R.id.social_vocie_re, "field 'socialVocieRe'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.social_vocie_choice, "field 'vocieChoice' and method 'onViewClicked'");
    target.vocieChoice = Utils.castView(view, R.id.social_vocie_choice, "field 'vocieChoice'", ImageView.class);
    view2131692549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_vocie_xieyi, "field 'vocieXieyi' and method 'onViewClicked'");
    target.vocieXieyi = Utils.castView(view, R.id.social_vocie_xieyi, "field 'vocieXieyi'", TextView.class);
    view2131692550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_vocie_sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.social_vocie_sure, "field 'sure'", LinearLayout.class);
    view2131692551 = view;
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
    VociePublishActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are cleared so the activity no longer holds its views.
    target.back = null;
    target.right = null;
    target.vocie_init = null;
    target.sound_voice = null;
    target.social_vocie_anim = null;
    target.vocie_delete = null;
    target.socialVocieRe = null;
    target.vocieChoice = null;
    target.vocieXieyi = null;
    target.sure = null;

    // Listeners are removed so the retained views can no longer call into the activity.
    view2131692541.setOnClickListener(null);
    view2131692541 = null;
    view2131692542.setOnClickListener(null);
    view2131692542 = null;
    view2131692547.setOnClickListener(null);
    view2131692547 = null;
    view2131692548.setOnClickListener(null);
    view2131692548 = null;
    view2131692549.setOnClickListener(null);
    view2131692549 = null;
    view2131692550.setOnClickListener(null);
    view2131692550 = null;
    view2131692551.setOnClickListener(null);
    view2131692551 = null;
  }
}
