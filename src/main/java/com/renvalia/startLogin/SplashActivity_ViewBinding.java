/*
 * Connects SplashActivity's view fields and click handling to its layout. The constructor looks up
 * each required view by id in a source view (the window's decor view by default), assigns it to
 * the activity field, and gives the ad image and the skip label debounced listeners that both call
 * onViewClicked. unbind clears the fields and the listeners and may run only once.
 */
package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * These click views are kept so that unbind can remove their listeners.
   */
  private View welcomImgClickView;

  private View welcomeImageInitClickView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text is used in that error message.
    view = Utils.findRequiredView(source, R.id.welcome_image, "field 'welcomImg' and method 'onViewClicked'");
    target.welcomImg = Utils.castView(view, R.id.welcome_image, "field 'welcomImg'", AppCompatImageView.class);
    welcomImgClickView = view;
    // The debouncing listener ignores a further tap until the pending click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.splashLl = Utils.findRequiredViewAsType(source, R.id.splash_ll, "field 'splashLl'", LinearLayout.class);
    target.flAdImg = Utils.findRequiredViewAsType(source, R.id.flAdImg, "field 'flAdImg'", FrameLayout.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.welcome_image_init, "field 'welcomeImageInit' and method 'onViewClicked'");
    target.welcomeImageInit = Utils.castView(view, R.id.welcome_image_init, "field 'welcomeImageInit'", TextView.class);
    welcomeImageInitClickView = view;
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
    SplashActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomImg = null;
    target.splashLl = null;
    target.flAdImg = null;
    target.ivBottom = null;
    target.welcomeImageInit = null;

    welcomImgClickView.setOnClickListener(null);
    welcomImgClickView = null;
    welcomeImageInitClickView.setOnClickListener(null);
    welcomeImageInitClickView = null;
  }
}
