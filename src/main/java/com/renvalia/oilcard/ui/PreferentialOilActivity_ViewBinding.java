/*
 * Looks up the ten views that PreferentialOilActivity marks with @BindView under the source view
 * and stores them in its package-private fields. ButterKnife.bind(this) in the activity's onCreate
 * reaches this class. No listeners are attached here, because the activity registers its own in
 * initEvent, so unbind only clears the fields and throws if called twice.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class PreferentialOilActivity_ViewBinding implements Unbinder {
  private PreferentialOilActivity target;

  @UiThread
  public PreferentialOilActivity_ViewBinding(PreferentialOilActivity target) {
    // Searching the decor view requires setContentView to have run first, as the activity does
    // before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferentialOilActivity_ViewBinding(PreferentialOilActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // from the layout or the view has another type.
    target.ll_goback = Utils.findRequiredViewAsType(source, R.id.ll_goback, "field 'll_goback'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.re_distance = Utils.findRequiredViewAsType(source, R.id.re_distance, "field 're_distance'", RelativeLayout.class);
    target.re_oil = Utils.findRequiredViewAsType(source, R.id.re_oil, "field 're_oil'", RelativeLayout.class);
    target.re_discount = Utils.findRequiredViewAsType(source, R.id.re_discount, "field 're_discount'", RelativeLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_oil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tv_oil'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    // view_line is kept as a plain View, so no cast is done; it serves as the anchor the filter
    // popups drop down from.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferentialOilActivity target = this.target;
    // target was nulled by the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_goback = null;
    target.tv_title = null;
    target.tv_right = null;
    target.re_distance = null;
    target.re_oil = null;
    target.re_discount = null;
    target.tv_distance = null;
    target.tv_oil = null;
    target.tv_tag = null;
    target.view_line = null;
  }
}
