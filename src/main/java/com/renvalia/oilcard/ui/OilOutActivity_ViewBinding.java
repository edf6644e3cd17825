/*
 * Binds widgets from an OilOutActivity layout into the activity's fields and sends clicks from six
 * views to its single onViewClicked method, then undoes both in unbind. The constructor looks up
 * each view by resource id in the source tree and casts it to the expected widget type; Butter
 * Knife's Utils throws with the quoted description if a view is missing or has the wrong type. The
 * six clickable views are kept in private fields so unbind can detach their listeners. Call unbind
 * once after construction; a second call throws IllegalStateException.
 */
package com.renvalia.oilcard.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.MyListView;

public class OilOutActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and clicks; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private OilOutActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; three of them also go into
   * target fields, while back, quxiao and queding exist only here.
   */
  private View oilOutCardLlView;
  private View oilOutBtSureView;
  private View oilOutRlDialogView;
  private View oilOutLlBackView;
  private View oilOutTvQuxiaoView;
  private View oilOutTvQuedingView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or every
   * required lookup fails.
   */
  public OilOutActivity_ViewBinding(OilOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OilOutActivity_ViewBinding(final OilOutActivity target, View source) {
    this.target = target;

    View view;
    target.oilOutTitle = Utils.findRequiredViewAsType(source, R.id.oil_out_title, "field 'oilOutTitle'", TextView.class);
    target.oilOutTvOilCardNum = Utils.findRequiredViewAsType(source, R.id.oil_out_tv_oilCardNum, "field 'oilOutTvOilCardNum'", TextView.class);
    target.oilOutType = Utils.findRequiredViewAsType(source, R.id.oil_out_type, "field 'oilOutType'", TextView.class);
    target.oilOutTvOilCardName = Utils.findRequiredViewAsType(source, R.id.oil_out_tv_oilCardName, "field 'oilOutTvOilCardName'", TextView.class);
    target.rlOilcardInfo = Utils.findRequiredViewAsType(source, R.id.rl_oilcard_info, "field 'rlOilcardInfo'", RelativeLayout.class);
    target.oilOutTvNocard = Utils.findRequiredViewAsType(source, R.id.oil_out_tv_nocard, "field 'oilOutTvNocard'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // one message.
    view = Utils.findRequiredView(source, R.id.oil_out_card_ll, "field 'oilOutCardLl' and method 'onViewClicked'");
    target.oilOutCardLl = Utils.castView(view, R.id.oil_out_card_ll, "field 'oilOutCardLl'", LinearLayout.class);
    oilOutCardLlView = view;
    // Each listener is a Butter Knife debouncing listener, which drops a click that arrives while
    // an earlier debounced click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method and passes itself as v, so the handler can
        // only tell the sources apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.oilOutEtOilcost = Utils.findRequiredViewAsType(source, R.id.oil_out_et_oilcost, "field 'oilOutEtOilcost'", EditText.class);
    target.oilOutTvRemainMoney = Utils.findRequiredViewAsType(source, R.id.oil_out_tv_remainMoney, "field 'oilOutTvRemainMoney'", TextView.class);
    target.oilOutTvShuoming = Utils.findRequiredViewAsType(source, R.id.oil_out_tv_shuoming, "field 'oilOutTvShuoming'", TextView.class);
    target.oilOutTvOutInit = Utils.findRequiredViewAsType(source, R.id.oil_out_tv_out_init, "field 'oilOutTvOutInit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.oil_out_bt_sure, "field 'oilOutBtSure' and method 'onViewClicked'");
    target.oilOutBtSure = Utils.castView(view, R.id.oil_out_bt_sure, "field 'oilOutBtSure'", TextView.class);
    oilOutBtSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.oilOutMlist = Utils.findRequiredViewAsType(source, R.id.oil_out_mlist, "field 'oilOutMlist'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.oil_out_rl_dialog, "field 'oilOutRlDialog' and method 'onViewClicked'");
    target.oilOutRlDialog = Utils.castView(view, R.id.oil_out_rl_dialog, "field 'oilOutRlDialog'", RelativeLayout.class);
    oilOutRlDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is wired only for clicks and is not stored on the target, so no cast is done.
    view = Utils.findRequiredView(source, R.id.oil_out_ll_back, "method 'onViewClicked'");
    oilOutLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_out_tv_quxiao, "method 'onViewClicked'");
    oilOutTvQuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_out_tv_queding, "method 'onViewClicked'");
    oilOutTvQuedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call fails at the null check instead of touching released views.
    OilOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every target field the constructor assigned, so the activity stops holding references
    // into its old layout.
    target.oilOutTitle = null;
    target.oilOutTvOilCardNum = null;
    target.oilOutType = null;
    target.oilOutTvOilCardName = null;
    target.rlOilcardInfo = null;
    target.oilOutTvNocard = null;
    target.oilOutCardLl = null;
    target.oilOutEtOilcost = null;
    target.oilOutTvRemainMoney = null;
    target.oilOutTvShuoming = null;
    target.oilOutTvOutInit = null;
    target.oilOutBtSure = null;
    target.oilOutMlist = null;
    target.oilOutRlDialog = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener class.
    oilOutCardLlView.setOnClickListener(null);
    oilOutCardLlView = null;
    oilOutBtSureView.setOnClickListener(null);
    oilOutBtSureView = null;
    oilOutRlDialogView.setOnClickListener(null);
    oilOutRlDialogView = null;
    oilOutLlBackView.setOnClickListener(null);
    oilOutLlBackView = null;
    oilOutTvQuxiaoView.setOnClickListener(null);
    oilOutTvQuxiaoView = null;
    oilOutTvQuedingView.setOnClickListener(null);
    oilOutTvQuedingView = null;
  }
}
