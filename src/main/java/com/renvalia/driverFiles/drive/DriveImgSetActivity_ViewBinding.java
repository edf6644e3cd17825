/*
 * Binds DriveImgSetActivity's title text and five image views from the layout, and routes clicks
 * on the title back button to onViewClicked(). unbind releases those fields and the listener, and
 * throws if it is called a second time.
 */
package com.renvalia.driverFiles.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class DriveImgSetActivity_ViewBinding implements Unbinder {
  private DriveImgSetActivity target;

  private View commonTitleBackView;

  @UiThread
  public DriveImgSetActivity_ViewBinding(DriveImgSetActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveImgSetActivity_ViewBinding(final DriveImgSetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view is not the requested type;
    // the quoted text appears only in that error.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.driveImgSet1 = Utils.findRequiredViewAsType(source, R.id.drive_img_set1, "field 'driveImgSet1'", ImageView.class);
    target.driveImgSet2 = Utils.findRequiredViewAsType(source, R.id.drive_img_set2, "field 'driveImgSet2'", ImageView.class);
    target.driveImgSet3 = Utils.findRequiredViewAsType(source, R.id.drive_img_set3, "field 'driveImgSet3'", ImageView.class);
    target.driveImgSet4 = Utils.findRequiredViewAsType(source, R.id.drive_img_set4, "field 'driveImgSet4'", ImageView.class);
    target.driveImgSet5 = Utils.findRequiredViewAsType(source, R.id.drive_img_set5, "field 'driveImgSet5'", ImageView.class);
    // The back view is stored only here, for unbind, because the activity has a handler method but
    // no field for it.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveImgSetActivity target = this.target;
    // Guards against a repeat call, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.driveImgSet1 = null;
    target.driveImgSet2 = null;
    target.driveImgSet3 = null;
    target.driveImgSet4 = null;
    target.driveImgSet5 = null;

    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
