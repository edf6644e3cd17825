/*
 * Finds the five views of MallGoodsListActivity by id and writes them into its fields, then nulls
 * them again on unbind. Each lookup is required, so a missing id or a wrong view class throws at
 * construction. No listeners are set here because the activity wires its own clicks.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class MallGoodsListActivity_ViewBinding implements Unbinder {
  private MallGoodsListActivity target;

  @UiThread
  public MallGoodsListActivity_ViewBinding(MallGoodsListActivity target) {
    // Searches from the window's decor view, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallGoodsListActivity_ViewBinding(MallGoodsListActivity target, View source) {
    this.target = target;

    target.common_right_iv = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'common_right_iv'", ImageView.class);
    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    target.common_right_iv_ll = Utils.findRequiredViewAsType(source, R.id.common_right_iv_ll, "field 'common_right_iv_ll'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so calling unbind a second time throws at the check above.
    this.target = null;

    target.common_right_iv = null;
    target.common_title_back = null;
    target.common_title_txt = null;
    target.common_right_iv_ll = null;
    target.recycler_view = null;
  }
}
