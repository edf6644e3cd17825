/*
 * Binds ten views of the review screen to the matching fields of OrderCommentActivity and releases
 * them on unbind. The one-argument constructor searches from the activity window's decor view, so
 * the activity's layout must already be set when it runs. unbind nulls target before clearing the
 * fields, so a repeated call is detected.
 */
package com.renvalia.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.RatingBar;

public class OrderCommentActivity_ViewBinding implements Unbinder {
  private OrderCommentActivity target;

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is of another class, so changing a field
    // type or a layout ID means changing both together.
    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.re_rating = Utils.findRequiredViewAsType(source, R.id.re_rating, "field 're_rating'", RatingBar.class);
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_input_number = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tv_input_number'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentActivity target = this.target;
    // A second unbind is treated as a usage error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the activity no longer holds any of the bound views.
    target.common_title_back = null;
    target.common_title_txt = null;
    target.recycler_view = null;
    target.re_rating = null;
    target.iv_goods_img = null;
    target.tv_goods_name = null;
    target.tv_shop_name = null;
    target.et_comment = null;
    target.tv_input_number = null;
    target.tv_submit = null;
  }
}
