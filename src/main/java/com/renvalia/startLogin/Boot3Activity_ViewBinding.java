/*
 * Connects Boot3Activity to its layout. The constructor finds each view by id under source and
 * assigns it to the matching activity field. Six views get click listeners that forward to
 * onViewClicked. Those six views are also kept here so unbind can detach their listeners. unbind
 * clears the activity's fields and these references and can run only once.
 */
package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.FixedCursorEditText;

public class Boot3Activity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released.
   */
  private Boot3Activity target;

  /**
   * References kept only so unbind can remove each click listener later.
   */
  private View carProvinceLlView;

  private View zhuceDateView;

  private View provinceRlView;

  private View provinceCloseView;

  private View titleBackView;

  private View nextView;

  @UiThread
  public Boot3Activity_ViewBinding(Boot3Activity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole content the
    // activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Boot3Activity_ViewBinding(final Boot3Activity target, View source) {
    this.target = target;

    View view;
    target.boot3Title = Utils.findRequiredViewAsType(source, R.id.boot3_title, "field 'boot3Title'", TextView.class);
    target.boot3_CarProvince = Utils.findRequiredViewAsType(source, R.id.boot3_car_province, "field 'boot3_CarProvince'", TextView.class);
    target.boot3CarJiantou = Utils.findRequiredViewAsType(source, R.id.boot3_car_jiantou, "field 'boot3CarJiantou'", ImageView.class);
    // findRequiredView fails when the id is absent from source. The description text names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.boot3_car_province_ll, "field 'boot3CarProvinceLl' and method 'onViewClicked'");
    target.boot3CarProvinceLl = Utils.castView(view, R.id.boot3_car_province_ll, "field 'boot3CarProvinceLl'", LinearLayout.class);
    carProvinceLlView = view;
    // Each listener is a DebouncingOnClickListener and forwards to onViewClicked, which tells the
    // source apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.boot3AddbusCarnum = Utils.findRequiredViewAsType(source, R.id.boot3_addbus_carnum, "field 'boot3AddbusCarnum'", FixedCursorEditText.class);
    target.boot3AddbusCarno = Utils.findRequiredViewAsType(source, R.id.boot3_addbus_carno, "field 'boot3AddbusCarno'", FixedCursorEditText.class);
    target.boot3AddbusEngine = Utils.findRequiredViewAsType(source, R.id.boot3_addbus_engine, "field 'boot3AddbusEngine'", FixedCursorEditText.class);
    target.boot3AddbusZhuceDate = Utils.findRequiredViewAsType(source, R.id.boot3_addbus_zhuce_date, "field 'boot3AddbusZhuceDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boot3_addbus_ll_zhuce_date, "field 'boot3AddbusLlZhuceDate' and method 'onViewClicked'");
    target.boot3AddbusLlZhuceDate = Utils.castView(view, R.id.boot3_addbus_ll_zhuce_date, "field 'boot3AddbusLlZhuceDate'", LinearLayout.class);
    zhuceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boot3_addbus_province_rl, "field 'boot3AddbusProvinceRl' and method 'onViewClicked'");
    target.boot3AddbusProvinceRl = Utils.castView(view, R.id.boot3_addbus_province_rl, "field 'boot3AddbusProvinceRl'", RelativeLayout.class);
    provinceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.boot3AddbusGv = Utils.findRequiredViewAsType(source, R.id.boot3_addbus_province_gv, "field 'boot3AddbusGv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.boot3_addbus_car_province_close, "field 'boot3AddbusClose' and method 'onViewClicked'");
    target.boot3AddbusClose = Utils.castView(view, R.id.boot3_addbus_car_province_close, "field 'boot3AddbusClose'", TextView.class);
    provinceCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and next views are only wired to the handler and are not stored in activity fields.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boot3_next_tv, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Boot3Activity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.boot3Title = null;
    target.boot3_CarProvince = null;
    target.boot3CarJiantou = null;
    target.boot3CarProvinceLl = null;
    target.boot3AddbusCarnum = null;
    target.boot3AddbusCarno = null;
    target.boot3AddbusEngine = null;
    target.boot3AddbusZhuceDate = null;
    target.boot3AddbusLlZhuceDate = null;
    target.boot3AddbusProvinceRl = null;
    target.boot3AddbusGv = null;
    target.boot3AddbusClose = null;

    // Removes the listeners so the views stop holding onto the activity.
    carProvinceLlView.setOnClickListener(null);
    carProvinceLlView = null;
    zhuceDateView.setOnClickListener(null);
    zhuceDateView = null;
    provinceRlView.setOnClickListener(null);
    provinceRlView = null;
    provinceCloseView.setOnClickListener(null);
    provinceCloseView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
