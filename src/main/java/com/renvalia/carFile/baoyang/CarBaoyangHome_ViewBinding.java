/*
 * Binds the CarBaoyangHome screen's views to its fields and click handler, and releases them
 * again. The constructor finds each view under a root view, checks its type and stores it on the
 * target. For each clickable view it installs a debounced listener that forwards to
 * target.onViewClicked. The clickable views are also kept here, so unbind() can detach their
 * listeners after it has cleared the target's fields. Binding must happen after the target's
 * layout is in place, and unbind() may run only once.
 */
package com.renvalia.carFile.baoyang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;

public class CarBaoyangHome_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks a binding that has already
   * been released.
   */
  private CarBaoyangHome target;

  /**
   * Kept only so unbind can remove the listeners. Two of these views are also stored on the
   * target; the other seven are reachable only through these fields.
   */
  private View commonRightTxtView;
  private View baoyangHomeCarNoDataView;
  private View commonTitleBackView;
  private View baoyangHomeCarLlView;
  private View baoyangHomeMileageRlView;
  private View baoyangHomeDisplacementRlView;
  private View baoyangHomeDataTopRlView;
  private View keyboardviewCancleView;
  private View keyboardviewSureView;

  @UiThread
  public CarBaoyangHome_ViewBinding(CarBaoyangHome target) {
    // Uses the window's decor view as the search root, so every id below must already exist in the
    // activity's content, which means after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarBaoyangHome_ViewBinding(final CarBaoyangHome target, View source) {
    this.target = target;

    View view;
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    // For views that have both a field and a click method, the view is found once. It is then cast
    // for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
    target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
    commonRightTxtView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same handler with the tapped view, so onViewClicked has
        // to tell them apart by id.
        target.onViewClicked(clickedView);
      }
    });
    target.baoyangHomeCarIv = Utils.findRequiredViewAsType(source, R.id.baoyang_home_car_iv, "field 'baoyangHomeCarIv'", CircleImageView.class);
    target.baoyangHomeCarModel = Utils.findRequiredViewAsType(source, R.id.baoyang_home_car_model, "field 'baoyangHomeCarModel'", TextView.class);
    target.baoyangHomeCarNum = Utils.findRequiredViewAsType(source, R.id.baoyang_home_car_num, "field 'baoyangHomeCarNum'", TextView.class);
    target.baoyangHomeMileageKm = Utils.findRequiredViewAsType(source, R.id.baoyang_home_mileage_km, "field 'baoyangHomeMileageKm'", TextView.class);
    target.baoyangHomeCreditTv = Utils.findRequiredViewAsType(source, R.id.baoyang_home_credit_tv, "field 'baoyangHomeCreditTv'", TextView.class);
    target.baoyangHomeDisplacementTv = Utils.findRequiredViewAsType(source, R.id.baoyang_home_displacement_tv, "field 'baoyangHomeDisplacementTv'", TextView.class);
    target.baoyangHomeInit = Utils.findRequiredViewAsType(source, R.id.baoyang_home_data_init, "field 'baoyangHomeInit'", TextView.class);
    target.baoyangHomeTuijian = Utils.findRequiredViewAsType(source, R.id.baoyang_home_data_tuijian, "field 'baoyangHomeTuijian'", TextView.class);
    target.baoyangHomeCarData = Utils.findRequiredViewAsType(source, R.id.baoyang_home_car_data, "field 'baoyangHomeCarData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.baoyang_home_car_no_data, "field 'baoyangHomeCarNoData' and method 'onViewClicked'");
    target.baoyangHomeCarNoData = Utils.castView(view, R.id.baoyang_home_car_no_data, "field 'baoyangHomeCarNoData'", RelativeLayout.class);
    baoyangHomeCarNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.baoyangHomeRv = Utils.findRequiredViewAsType(source, R.id.baoyang_home_rv, "field 'baoyangHomeRv'", RecyclerView.class);
    target.baoyangHomeData = Utils.findRequiredViewAsType(source, R.id.baoyang_home_data, "field 'baoyangHomeData'", LinearLayout.class);
    target.baoyangHomeNoData = Utils.findRequiredViewAsType(source, R.id.baoyang_home_no_data, "field 'baoyangHomeNoData'", LinearLayout.class);
    target.keyboardviewNum = Utils.findRequiredViewAsType(source, R.id.keyboardview_num, "field 'keyboardviewNum'", EditText.class);
    // The keyboard is bound as CustomNumKeyView. If the layout puts a different view class at this
    // id, the type check throws here.
    target.keyboardview = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'keyboardview'", CustomNumKeyView.class);
    target.keyboardviewLl = Utils.findRequiredViewAsType(source, R.id.baoyang_keyboardview, "field 'keyboardviewLl'", LinearLayout.class);
    // From here on, the views have only a click method and no target field, so the local reference
    // is saved in a binding field for unbind.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoyang_home_car_ll, "method 'onViewClicked'");
    baoyangHomeCarLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoyang_home_mileage_rl, "method 'onViewClicked'");
    baoyangHomeMileageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoyang_home_displacement_rl, "method 'onViewClicked'");
    baoyangHomeDisplacementRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoyang_home_data_top_rl, "method 'onViewClicked'");
    baoyangHomeDataTopRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboardview_cancle, "method 'onViewClicked'");
    keyboardviewCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboardview_sure, "method 'onViewClicked'");
    keyboardviewSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled before anything is cleared. A
    // repeated call therefore hits the guard and throws, without touching the views again.
    CarBaoyangHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the target's view references lets the activity release its views once it is
    // unbound.
    target.commonTitleTxt = null;
    target.commonRightTxt = null;
    target.baoyangHomeCarIv = null;
    target.baoyangHomeCarModel = null;
    target.baoyangHomeCarNum = null;
    target.baoyangHomeMileageKm = null;
    target.baoyangHomeCreditTv = null;
    target.baoyangHomeDisplacementTv = null;
    target.baoyangHomeInit = null;
    target.baoyangHomeTuijian = null;
    target.baoyangHomeCarData = null;
    target.baoyangHomeCarNoData = null;
    target.baoyangHomeRv = null;
    target.baoyangHomeData = null;
    target.baoyangHomeNoData = null;
    target.keyboardviewNum = null;
    target.keyboardview = null;
    target.keyboardviewLl = null;

    // The anonymous listeners capture target, so leaving them attached would keep the activity
    // reachable from its views. Each one is removed and its view reference is dropped.
    commonRightTxtView.setOnClickListener(null);
    commonRightTxtView = null;
    baoyangHomeCarNoDataView.setOnClickListener(null);
    baoyangHomeCarNoDataView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    baoyangHomeCarLlView.setOnClickListener(null);
    baoyangHomeCarLlView = null;
    baoyangHomeMileageRlView.setOnClickListener(null);
    baoyangHomeMileageRlView = null;
    baoyangHomeDisplacementRlView.setOnClickListener(null);
    baoyangHomeDisplacementRlView = null;
    baoyangHomeDataTopRlView.setOnClickListener(null);
    baoyangHomeDataTopRlView = null;
    keyboardviewCancleView.setOnClickListener(null);
    keyboardviewCancleView = null;
    keyboardviewSureView.setOnClickListener(null);
    keyboardviewSureView = null;
  }
}
