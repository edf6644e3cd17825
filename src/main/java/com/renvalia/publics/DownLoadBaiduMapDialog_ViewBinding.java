/*
 * Binds DownLoadBaiduMapDialog's cancel icon and download text to their views by id using
 * ButterKnife, and clears them on unbind. The one-argument constructor looks the views up in the
 * dialog window's decor view, so the dialog's content must already be set when it runs.
 */
package com.renvalia.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class DownLoadBaiduMapDialog_ViewBinding implements Unbinder {
  private DownLoadBaiduMapDialog target;

  @UiThread
  public DownLoadBaiduMapDialog_ViewBinding(DownLoadBaiduMapDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadBaiduMapDialog_ViewBinding(DownLoadBaiduMapDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if either id is missing or has the wrong
    // view type.
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadBaiduMapDialog target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cancel = null;
    target.tv_download = null;
  }
}
