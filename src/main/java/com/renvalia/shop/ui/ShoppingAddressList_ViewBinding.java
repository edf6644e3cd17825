/*
 * Connects the three views of ShoppingAddressList to its fields and sends taps on its back and
 * submit buttons to onViewClicked, then undoes both in unbind. The two-argument constructor finds
 * each view by id under the given root and checks its type. The two clickable views are also kept
 * here so unbind can remove their listeners. Create the binding once after the layout is set, and
 * call unbind once; a second call throws IllegalStateException.
 */
package com.renvalia.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class ShoppingAddressList_ViewBinding implements Unbinder {
  private ShoppingAddressList target;

  private View view2131297049;

  private View view2131298693;

  @UiThread
  public ShoppingAddressList_ViewBinding(ShoppingAddressList target) {
    // Looks up views from the window's decor view, so the activity must call setContentView before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingAddressList_ViewBinding(final ShoppingAddressList target, View source) {
    this.target = target;

    View view;
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.shoppingAddressListview = Utils.findRequiredViewAsType(source, R.id.shopping_address_listview, "field 'shoppingAddressListview'", ListView.class);
    target.shoppingAddressListNodataLin = Utils.findRequiredViewAsType(source, R.id.shopping_address_list_nodata_lin, "field 'shoppingAddressListNodataLin'", LinearLayout.class);
    // Neither button is stored in the activity; only these two view fields keep them so their
    // listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_address_list_submit, "method 'onViewClicked'");
    view2131298693 = view;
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
    ShoppingAddressList target = this.target;
    // A null target means unbind has already run, so the second call fails here before it touches
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleTxt = null;
    target.shoppingAddressListview = null;
    target.shoppingAddressListNodataLin = null;

    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131298693.setOnClickListener(null);
    view2131298693 = null;
  }
}
