package com.renvalia.carFile.yearCheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * View binder for ValidateHelpFragment: finds its help list; LazyLoadFragment binds it to the
 * fragment's view.
 */
public class ValidateHelpFragment_ViewBinding implements Unbinder {
  private ValidateHelpFragment target;

  @UiThread
  public ValidateHelpFragment_ViewBinding(final ValidateHelpFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. After the first one, recyclerView is null and must not be used.
    ValidateHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
