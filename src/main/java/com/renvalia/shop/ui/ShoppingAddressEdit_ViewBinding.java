/*
 * Connects the ShoppingAddressEdit screen's views to its fields and sends taps on five views to
 * its onViewClicked method, then undoes both in unbind. The two-argument constructor looks up each
 * view by id under the given root, checks its type, and stores it in the target. The five
 * clickable views are also kept in this object's own fields so that unbind can remove their
 * listeners later. Create the binding once on the UI thread after the layout is set, and call
 * unbind once; a second call throws.
 */
package com.renvalia.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.ClearableEditText;

public class ShoppingAddressEdit_ViewBinding implements Unbinder {
  /**
   * Stays set from the constructor until unbind clears it, and a null value is how unbind detects
   * that it has already run.
   */
  private ShoppingAddressEdit target;

  /**
   * Holds the view that fills commonRightTxt and also has a click listener, so unbind can remove
   * that listener after the target's field is cleared.
   */
  private View view2131297048;

  private View view2131298687;

  private View view2131298684;

  private View view2131298686;

  private View view2131297049;

  @UiThread
  public ShoppingAddressEdit_ViewBinding(ShoppingAddressEdit target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set or the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingAddressEdit_ViewBinding(final ShoppingAddressEdit target, View source) {
    this.target = target;

    View view;
    // If the id is not found or the view has the wrong type, the call throws, and the quoted text
    // names the field in that error.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    // This view backs both a field and a click handler, so it is looked up once, cast for the
    // field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
    target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
    view2131297048 = view;
    // Butter Knife's debouncing listener drops rapid repeated taps before it calls doClick, so a
    // double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shoppingAddressEditName = Utils.findRequiredViewAsType(source, R.id.shopping_address_edit_name, "field 'shoppingAddressEditName'", ClearableEditText.class);
    target.shoppingAddressEditPhone = Utils.findRequiredViewAsType(source, R.id.shopping_address_edit_phone, "field 'shoppingAddressEditPhone'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.shopping_address_edit_address_choice, "field 'shoppingAddressEditAddressChoice' and method 'onViewClicked'");
    target.shoppingAddressEditAddressChoice = Utils.castView(view, R.id.shopping_address_edit_address_choice, "field 'shoppingAddressEditAddressChoice'", TextView.class);
    view2131298687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shoppingAddressEditAddressInfo = Utils.findRequiredViewAsType(source, R.id.shopping_address_edit_address_info, "field 'shoppingAddressEditAddressInfo'", ClearableEditText.class);
    target.shoppingAddressDefaultIv = Utils.findRequiredViewAsType(source, R.id.shopping_address_default_iv, "field 'shoppingAddressDefaultIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shopping_address_default, "field 'shoppingAddressDefault' and method 'onViewClicked'");
    target.shoppingAddressDefault = Utils.castView(view, R.id.shopping_address_default, "field 'shoppingAddressDefault'", LinearLayout.class);
    view2131298684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_address_delele, "field 'shoppingAddressDelele' and method 'onViewClicked'");
    target.shoppingAddressDelele = Utils.castView(view, R.id.shopping_address_delele, "field 'shoppingAddressDelele'", TextView.class);
    view2131298686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets only a listener and no field, so this view reference is the only thing
    // unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view2131297049 = view;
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
    ShoppingAddressEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field resets, so a second unbind fails at the null check
    // above.
    this.target = null;

    target.commonTitleTxt = null;
    target.commonRightTxt = null;
    target.shoppingAddressEditName = null;
    target.shoppingAddressEditPhone = null;
    target.shoppingAddressEditAddressChoice = null;
    target.shoppingAddressEditAddressInfo = null;
    target.shoppingAddressDefaultIv = null;
    target.shoppingAddressDefault = null;
    target.shoppingAddressDelele = null;

    // Detaching the listeners removes the views' references to the target through the anonymous
    // listeners above.
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131298687.setOnClickListener(null);
    view2131298687 = null;
    view2131298684.setOnClickListener(null);
    view2131298684 = null;
    view2131298686.setOnClickListener(null);
    view2131298686 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
  }
}
