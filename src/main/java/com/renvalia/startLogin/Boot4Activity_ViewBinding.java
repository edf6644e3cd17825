/*
 * Connects Boot4Activity's two view fields to views found in a layout, and sets them back to null
 * on unbind. A missing or mistyped view makes the constructor throw instead of leaving a field
 * null.
 */
package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

import pl.droidsonroids.gif.GifImageView;

public class Boot4Activity_ViewBinding implements Unbinder {
  private Boot4Activity target;

  @UiThread
  public Boot4Activity_ViewBinding(Boot4Activity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Boot4Activity_ViewBinding(Boot4Activity target, View source) {
    this.target = target;

    target.boo4Title = Utils.findRequiredViewAsType(source, R.id.boo4_title, "field 'boo4Title'", TextView.class);
    target.bootGif = Utils.findRequiredViewAsType(source, R.id.boot_gif, "field 'bootGif'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Boot4Activity target = this.target;
    // A second unbind throws, because target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boo4Title = null;
    target.bootGif = null;
  }
}
