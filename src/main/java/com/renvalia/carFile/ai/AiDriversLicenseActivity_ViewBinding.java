/*
 * Wires the views of AiDriversLicenseActivity to its fields and sends clicks on nine of them to
 * its single onViewClicked handler, then undoes all of that on request. One constructor takes the
 * activity alone and searches its window's decor view. The other searches under a given root, so
 * the activity's layout must already be set before either runs. Each clickable view is also kept
 * in a private field here, so unbind can detach its listener later. unbind may be called once; a
 * second call throws.
 */
package com.renvalia.carFile.ai;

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

public class AiDriversLicenseActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and also serves as the already-unbound flag: unbind checks it on entry,
   * then sets it to null.
   */
  private AiDriversLicenseActivity target;

  /**
   * These nine fields hold the clickable views separately from the activity's own fields, so
   * unbind can still reach them after it has set the activity's fields to null.
   */
  private View commonTitleBackView;
  private View commonRightTxtView;
  private View shibieLlView;
  private View cityView;
  private View jszhIvView;
  private View dabhIvView;
  private View timeView;
  private View nextView;
  private View sureView;

  /**
   * The decor view covers the whole content of the window, so this works only after setContentView
   * has run on the activity.
   */
  @UiThread
  public AiDriversLicenseActivity_ViewBinding(AiDriversLicenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiDriversLicenseActivity_ViewBinding(final AiDriversLicenseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type. A layout change that drops or retypes a view
    // therefore fails here at bind time rather than later as a null.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    // Each clickable view follows the same sequence: found as a plain View, cast into the activity
    // field, stored in this class's field, and only then given a listener. The same steps repeat
    // for every clickable id below.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    commonTitleBackView = view;
    // DebouncingOnClickListener ignores clicks that follow one another before the main thread has
    // moved on, so a fast double tap runs the handler once. All nine listeners call the same
    // onViewClicked and pass the clicked view, which is the only way the handler can tell the
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
    target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
    commonRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aiDriverLicenseTvTixing = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_tv_tixing, "field 'aiDriverLicenseTvTixing'", TextView.class);
    target.aiDriverLicenseTvWanshan = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_tv_wanshan, "field 'aiDriverLicenseTvWanshan'", TextView.class);
    target.aiDriverLicenseTvBaifenbi = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_tv_baifenbi, "field 'aiDriverLicenseTvBaifenbi'", TextView.class);
    target.aiDriverLicenseShibieIv = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_shibie_iv, "field 'aiDriverLicenseShibieIv'", ImageView.class);
    target.aiDriverLicenseShibieTv = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_shibie_tv, "field 'aiDriverLicenseShibieTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai_driver_license_shibie_ll, "field 'aiDriverLicenseShibieLl' and method 'onViewClicked'");
    target.aiDriverLicenseShibieLl = Utils.castView(view, R.id.ai_driver_license_shibie_ll, "field 'aiDriverLicenseShibieLl'", LinearLayout.class);
    shibieLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aiDriverLicenseShibieInit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_shibie_init, "field 'aiDriverLicenseShibieInit'", TextView.class);
    target.aiDriverLicenseCityInit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_city_init, "field 'aiDriverLicenseCityInit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai_driver_license_city, "field 'aiDriverLicenseCity' and method 'onViewClicked'");
    target.aiDriverLicenseCity = Utils.castView(view, R.id.ai_driver_license_city, "field 'aiDriverLicenseCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aiDriverLicenseJszhInit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_jszh_init, "field 'aiDriverLicenseJszhInit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai_driver_license_jszh_iv, "field 'aiDriverLicenseJszhIv' and method 'onViewClicked'");
    target.aiDriverLicenseJszhIv = Utils.castView(view, R.id.ai_driver_license_jszh_iv, "field 'aiDriverLicenseJszhIv'", ImageView.class);
    jszhIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three EditText fields carry user input and get no listener here, so edits to them
    // trigger nothing through this binding.
    target.aiDriverLicenseJszhEdit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_jszh_edit, "field 'aiDriverLicenseJszhEdit'", EditText.class);
    target.aiDriverLicenseDabhInit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_dabh_init, "field 'aiDriverLicenseDabhInit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai_driver_license_dabh_iv, "field 'aiDriverLicenseDabhIv' and method 'onViewClicked'");
    target.aiDriverLicenseDabhIv = Utils.castView(view, R.id.ai_driver_license_dabh_iv, "field 'aiDriverLicenseDabhIv'", ImageView.class);
    dabhIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aiDriverLicenseDabhEdit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_dabh_edit, "field 'aiDriverLicenseDabhEdit'", EditText.class);
    target.aiDriverLicenseNameInit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_name_init, "field 'aiDriverLicenseNameInit'", TextView.class);
    target.aiDriverLicenseNameEdit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_name_edit, "field 'aiDriverLicenseNameEdit'", EditText.class);
    target.aiDriverLicenseTimeInit = Utils.findRequiredViewAsType(source, R.id.ai_driver_license_time_init, "field 'aiDriverLicenseTimeInit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai_driver_license_time, "field 'aiDriverLicenseTime' and method 'onViewClicked'");
    target.aiDriverLicenseTime = Utils.castView(view, R.id.ai_driver_license_time, "field 'aiDriverLicenseTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_driver_license_next, "field 'aiDriverLicenseNext' and method 'onViewClicked'");
    target.aiDriverLicenseNext = Utils.castView(view, R.id.ai_driver_license_next, "field 'aiDriverLicenseNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_driver_license_sure, "field 'aiDriverLicenseSure' and method 'onViewClicked'");
    target.aiDriverLicenseSure = Utils.castView(view, R.id.ai_driver_license_sure, "field 'aiDriverLicenseSure'", TextView.class);
    sureView = view;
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
    AiDriversLicenseActivity target = this.target;
    // A second call fails here because the first call set target to null. The check runs before
    // any field is touched, so a repeated call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the binding no longer refers to the activity even if
    // a later step throws.
    this.target = null;

    // Setting the activity's fields to null drops its references to the view tree. Any activity
    // code that reads these fields after unbind will see null.
    target.commonTitleTxt = null;
    target.commonTitleBack = null;
    target.commonRightTxt = null;
    target.aiDriverLicenseTvTixing = null;
    target.aiDriverLicenseTvWanshan = null;
    target.aiDriverLicenseTvBaifenbi = null;
    target.aiDriverLicenseShibieIv = null;
    target.aiDriverLicenseShibieTv = null;
    target.aiDriverLicenseShibieLl = null;
    target.aiDriverLicenseShibieInit = null;
    target.aiDriverLicenseCityInit = null;
    target.aiDriverLicenseCity = null;
    target.aiDriverLicenseJszhInit = null;
    target.aiDriverLicenseJszhIv = null;
    target.aiDriverLicenseJszhEdit = null;
    target.aiDriverLicenseDabhInit = null;
    target.aiDriverLicenseDabhIv = null;
    target.aiDriverLicenseDabhEdit = null;
    target.aiDriverLicenseNameInit = null;
    target.aiDriverLicenseNameEdit = null;
    target.aiDriverLicenseTimeInit = null;
    target.aiDriverLicenseTime = null;
    target.aiDriverLicenseNext = null;
    target.aiDriverLicenseSure = null;

    // Listeners are removed through this class's own copies of the views because the activity
    // fields are already null. Removing them stops the anonymous listeners, which hold the
    // activity, from keeping it reachable through the views.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    commonRightTxtView.setOnClickListener(null);
    commonRightTxtView = null;
    shibieLlView.setOnClickListener(null);
    shibieLlView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    jszhIvView.setOnClickListener(null);
    jszhIvView = null;
    dabhIvView.setOnClickListener(null);
    dabhIvView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
