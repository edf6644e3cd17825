/*
 * Binds the four views of one activity list row into the holder's fields and later clears them.
 * The constructor fills the fields from the row's view tree, and unbind drops those references and
 * works only once per binding.
 */
package com.renvalia.center.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class HuodongAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields to clear; null after unbind marks this binding as spent.
   */
  private HuodongAdapter.ViewHolder target;

  @UiThread
  public HuodongAdapter$ViewHolder_ViewBinding(HuodongAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row lacks this id or the view has
    // another type, so a mismatched row layout fails here.
    target.huodongItemIv = Utils.findRequiredViewAsType(source, R.id.huodong_item_iv, "field 'huodongItemIv'", ImageView.class);
    target.huodongItemTitle = Utils.findRequiredViewAsType(source, R.id.huodong_item_title, "field 'huodongItemTitle'", TextView.class);
    target.huodongItemName = Utils.findRequiredViewAsType(source, R.id.huodong_item_name, "field 'huodongItemName'", TextView.class);
    target.huodongItemNum = Utils.findRequiredViewAsType(source, R.id.huodong_item_num, "field 'huodongItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodongAdapter.ViewHolder target = this.target;
    // Reached on a second unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huodongItemIv = null;
    target.huodongItemTitle = null;
    target.huodongItemName = null;
    target.huodongItemNum = null;
  }
}
