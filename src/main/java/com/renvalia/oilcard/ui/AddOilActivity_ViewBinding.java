/*
 * Binds the views of AddOilActivity's layout to the activity's fields and sends clicks from four
 * of them to its onViewClicked method. unbind undoes both steps. The constructor finds each
 * required view under a root view, stores it in the activity, and keeps its own references to the
 * four clickable views. unbind clears the activity's fields and then detaches those listeners
 * through the binder's references. The constructor must run before unbind, and unbind may run only
 * once.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class AddOilActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind. A null value is how unbind detects that it
   * has already run.
   */
  private AddOilActivity target;

  /**
   * Kept so unbind can remove the listener attached to this view. The three view fields below
   * serve the same purpose for the other clickable views.
   */
  private View view2131296336;

  private View view2131296332;

  private View view2131296331;

  private View view2131296333;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Otherwise the required lookups find nothing and fail.
   */
  @UiThread
  public AddOilActivity_ViewBinding(AddOilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each click listener below captures it. Every Utils lookup throws
   * IllegalStateException, using the given description, if the id is missing under source or the
   * view is not of the requested class.
   */
  @UiThread
  public AddOilActivity_ViewBinding(final AddOilActivity target, View source) {
    this.target = target;

    View view;
    target.addOilcardTitle = Utils.findRequiredViewAsType(source, R.id.add_oilcard_title, "field 'addOilcardTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_oilcard_back, "field 'addOilcardBack' and method 'onViewClicked'");
    target.addOilcardBack = Utils.castView(view, R.id.add_oilcard_back, "field 'addOilcardBack'", LinearLayout.class);
    view2131296336 = view;
    // All four clickable views share target.onViewClicked, which must tell them apart by the view
    // it receives. The debouncing listener drops a repeat click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addOilIvInit = Utils.findRequiredViewAsType(source, R.id.add_oil_iv_init, "field 'addOilIvInit'", ImageView.class);
    target.addOilTvInit = Utils.findRequiredViewAsType(source, R.id.add_oil_tv_init, "field 'addOilTvInit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_oil_shibie_ll, "field 'addOilShibieLl' and method 'onViewClicked'");
    target.addOilShibieLl = Utils.castView(view, R.id.add_oil_shibie_ll, "field 'addOilShibieLl'", LinearLayout.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addOilEtOilNum = Utils.findRequiredViewAsType(source, R.id.add_oil_et_oilNum, "field 'addOilEtOilNum'", EditText.class);
    target.addOilEtOwnName = Utils.findRequiredViewAsType(source, R.id.add_oil_et_ownName, "field 'addOilEtOwnName'", EditText.class);
    target.addOilEtOilNumInit = Utils.findRequiredViewAsType(source, R.id.add_oil_et_oilNum_init, "field 'addOilEtOilNumInit'", TextView.class);
    target.addOilEtOwnNameInit = Utils.findRequiredViewAsType(source, R.id.add_oil_et_ownName_init, "field 'addOilEtOwnNameInit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_oil_ll_oilCard_banli, "field 'addOilLlOilCardBanli' and method 'onViewClicked'");
    target.addOilLlOilCardBanli = Utils.castView(view, R.id.add_oil_ll_oilCard_banli, "field 'addOilLlOilCardBanli'", LinearLayout.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_oil_sure, "field 'addOilLlOilSure' and method 'onViewClicked'");
    target.addOilLlOilSure = Utils.castView(view, R.id.add_oil_sure, "field 'addOilLlOilSure'", LinearLayout.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addOilLlOilSureTv = Utils.findRequiredViewAsType(source, R.id.add_oil_sure_tv, "field 'addOilLlOilSureTv'", TextView.class);
  }

  /**
   * Nulls the target before anything else, so a second call throws IllegalStateException instead
   * of working on fields that are already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddOilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addOilcardTitle = null;
    target.addOilcardBack = null;
    target.addOilIvInit = null;
    target.addOilTvInit = null;
    target.addOilShibieLl = null;
    target.addOilEtOilNum = null;
    target.addOilEtOwnName = null;
    target.addOilEtOilNumInit = null;
    target.addOilEtOwnNameInit = null;
    target.addOilLlOilCardBanli = null;
    target.addOilLlOilSure = null;
    target.addOilLlOilSureTv = null;

    // Removing each listener drops the view's hold on the activity, because every listener
    // captured target. The binder's own view fields are what make this possible after the
    // activity's fields are nulled.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
