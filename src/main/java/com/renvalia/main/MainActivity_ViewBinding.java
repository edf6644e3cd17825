package com.renvalia.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds the views and clicks of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewMainBottomLl0;

  private View viewMainBottomLl1;

  private View viewMainBottomLl2;

  private View viewMainBottomLl3;

  private View viewMainBottomLl4;

  private View viewFlayHighLight;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so it must run after setContentView; before that, the
    // required ids are not found and binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type, and it
    // names the field from the quoted text.
    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'mFrameContent'", FrameLayout.class);
    target.main_bottom_iv_0 = Utils.findRequiredViewAsType(source, R.id.main_bottom_iv_0, "field 'main_bottom_iv_0'", ImageView.class);
    target.main_bottom_iv_1 = Utils.findRequiredViewAsType(source, R.id.main_bottom_iv_1, "field 'main_bottom_iv_1'", ImageView.class);
    target.main_bottom_iv_2 = Utils.findRequiredViewAsType(source, R.id.main_bottom_iv_2, "field 'main_bottom_iv_2'", ImageView.class);
    target.main_bottom_iv_3 = Utils.findRequiredViewAsType(source, R.id.main_bottom_iv_3, "field 'main_bottom_iv_3'", ImageView.class);
    target.main_bottom_iv_4 = Utils.findRequiredViewAsType(source, R.id.main_bottom_iv_4, "field 'main_bottom_iv_4'", ImageView.class);
    // The five tab rows and flayHighLight all go to onViewClicked, which gets the tapped view to
    // tell them apart. Their debounced listeners share one flag, so a quick second tap on another
    // tab is dropped.
    view = Utils.findRequiredView(source, R.id.main_bottom_ll0, "field 'main_bottom_ll0' and method 'onViewClicked'");
    target.main_bottom_ll0 = Utils.castView(view, R.id.main_bottom_ll0, "field 'main_bottom_ll0'", LinearLayout.class);
    viewMainBottomLl0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row's field is mainBottomLl1, unlike its siblings' snake-case names. A rename must
    // change MainActivity and this binding together.
    view = Utils.findRequiredView(source, R.id.main_bottom_ll1, "field 'mainBottomLl1' and method 'onViewClicked'");
    target.mainBottomLl1 = Utils.castView(view, R.id.main_bottom_ll1, "field 'mainBottomLl1'", LinearLayout.class);
    viewMainBottomLl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bottom_ll2, "field 'main_bottom_ll2' and method 'onViewClicked'");
    target.main_bottom_ll2 = Utils.castView(view, R.id.main_bottom_ll2, "field 'main_bottom_ll2'", LinearLayout.class);
    viewMainBottomLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bottom_ll3, "field 'main_bottom_ll3' and method 'onViewClicked'");
    target.main_bottom_ll3 = Utils.castView(view, R.id.main_bottom_ll3, "field 'main_bottom_ll3'", LinearLayout.class);
    viewMainBottomLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bottom_ll4, "field 'main_bottom_ll4' and method 'onViewClicked'");
    target.main_bottom_ll4 = Utils.castView(view, R.id.main_bottom_ll4, "field 'main_bottom_ll4'", LinearLayout.class);
    viewMainBottomLl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rdog_main_bottom = Utils.findRequiredViewAsType(source, R.id.rdog_main_bottom, "field 'rdog_main_bottom'", LinearLayout.class);
    // ll_bottom is bound to the id main_liner_bottom, not to an id of its own name.
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.main_liner_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flayHighLight, "field 'flayHighLight' and method 'onViewClicked'");
    target.flayHighLight = Utils.castView(view, R.id.flayHighLight, "field 'flayHighLight'", FrameLayout.class);
    viewFlayHighLight = view;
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
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameContent = null;
    target.main_bottom_iv_0 = null;
    target.main_bottom_iv_1 = null;
    target.main_bottom_iv_2 = null;
    target.main_bottom_iv_3 = null;
    target.main_bottom_iv_4 = null;
    target.main_bottom_ll0 = null;
    target.mainBottomLl1 = null;
    target.main_bottom_ll2 = null;
    target.main_bottom_ll3 = null;
    target.main_bottom_ll4 = null;
    target.rdog_main_bottom = null;
    target.ll_bottom = null;
    target.flayHighLight = null;

    // Only the six clickable views are kept here, and they have their listeners removed.
    viewMainBottomLl0.setOnClickListener(null);
    viewMainBottomLl0 = null;
    viewMainBottomLl1.setOnClickListener(null);
    viewMainBottomLl1 = null;
    viewMainBottomLl2.setOnClickListener(null);
    viewMainBottomLl2 = null;
    viewMainBottomLl3.setOnClickListener(null);
    viewMainBottomLl3 = null;
    viewMainBottomLl4.setOnClickListener(null);
    viewMainBottomLl4 = null;
    viewFlayHighLight.setOnClickListener(null);
    viewFlayHighLight = null;
  }
}
