/*
 * Binds ValidateRunFragment to its layout with ButterKnife. The constructor looks up each required
 * view under the given root and stores it in the fragment's fields. Clicks on four views are
 * routed to the fragment's single onViewClicked handler, and those four views are also kept here
 * so unbind can detach their listeners. Binding must happen before the fragment reads those
 * fields. unbind may run only once; after it, every bound field on the fragment is null and it no
 * longer receives clicks.
 */
package com.renvalia.carFile.yearCheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.main.BaseWebView;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.RoundCornerImageView;

public class ValidateRunFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets this to null and treats null as the sign that the bindings
     * were already released.
     */
    private ValidateRunFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners. Three of the four have no
     * matching field on the fragment, so these are the only references held to them.
     */
    private View itemValidataRunRlView;
    private View itemValidataRunPlAllView;
    private View itemValidataRunHousekeeperView;
    private View itemValidataRunPayView;

    @UiThread
    public ValidateRunFragment_ViewBinding(final ValidateRunFragment target, View source) {
        this.target = target;

        View view;
        target.itemValidataRunIv = Utils.findRequiredViewAsType(source, R.id.item_validata_run_iv, "field 'itemValidataRunIv'", RoundCornerImageView.class);
        target.itemValidataRunName = Utils.findRequiredViewAsType(source, R.id.item_validata_run_name, "field 'itemValidataRunName'", TextView.class);
        target.itemValidataRunDescribe = Utils.findRequiredViewAsType(source, R.id.item_validata_run_describe, "field 'itemValidataRunDescribe'", TextView.class);
        target.itemValidataRunVip = Utils.findRequiredViewAsType(source, R.id.item_validata_run_vip, "field 'itemValidataRunVip'", ImageView.class);
        target.itemValidataRunPriceInit = Utils.findRequiredViewAsType(source, R.id.item_validata_run_price_init, "field 'itemValidataRunPriceInit'", TextView.class);
        target.itemValidataRunPrice = Utils.findRequiredViewAsType(source, R.id.item_validata_run_price, "field 'itemValidataRunPrice'", TextView.class);
        target.itemValidataRunNormalPrice = Utils.findRequiredViewAsType(source, R.id.item_validata_run_normal_price, "field 'itemValidataRunNormalPrice'", TextView.class);
        // This view has two roles. findRequiredView fetches it untyped, castView checks it is a
        // RelativeLayout before storing it in the field, and the same untyped reference receives
        // the click listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.item_validata_run_rl, "field 'itemValidataRunRl' and method 'onViewClicked'");
        target.itemValidataRunRl = Utils.castView(view, R.id.item_validata_run_rl, "field 'itemValidataRunRl'", RelativeLayout.class);
        itemValidataRunRlView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread handles its next
        // posted message. Its enabled flag is shared by all instances, so a fast double tap, even
        // across two of these views, reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same handler with the tapped view, so the fragment
                // can tell the sources apart only through that view argument.
                target.onViewClicked(v);
            }
        });
        target.itemValidataRunPlNum = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_num, "field 'itemValidataRunPlNum'", TextView.class);
        target.itemValidataRunPlIv = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_iv, "field 'itemValidataRunPlIv'", CircleImageView.class);
        target.itemValidataRunPlName = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_name, "field 'itemValidataRunPlName'", TextView.class);
        target.itemValidataRunPlCar = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_car, "field 'itemValidataRunPlCar'", ImageView.class);
        target.itemValidataRunPlVip = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_vip, "field 'itemValidataRunPlVip'", ImageView.class);
        target.itemValidataRunPlNameLl = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_name_ll, "field 'itemValidataRunPlNameLl'", LinearLayout.class);
        target.itemValidataRunPlContent = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_content, "field 'itemValidataRunPlContent'", TextView.class);
        target.itemValidataRunPlTime = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_time, "field 'itemValidataRunPlTime'", TextView.class);
        target.itemValidataRunPlLl = Utils.findRequiredViewAsType(source, R.id.item_validata_run_pl_ll, "field 'itemValidataRunPlLl'", RelativeLayout.class);
        target.introduceWebview = Utils.findRequiredViewAsType(source, R.id.item_validata_run_introduce, "field 'introduceWebview'", BaseWebView.class);
        target.itemValidataRunIntroduceLl = Utils.findRequiredViewAsType(source, R.id.item_validata_run_introduce_ll, "field 'itemValidataRunIntroduceLl'", LinearLayout.class);
        target.itemValidataRunNscl = Utils.findRequiredViewAsType(source, R.id.item_validata_run_nscl, "field 'itemValidataRunNscl'", NestedScrollView.class);
        target.itemValidataRunYinying = Utils.findRequiredViewAsType(source, R.id.item_validata_run_yinying, "field 'itemValidataRunYinying'", ImageView.class);
        target.itemValidataRunBottom = Utils.findRequiredViewAsType(source, R.id.item_validata_run_bottom, "field 'itemValidataRunBottom'", LinearLayout.class);
        target.itemValidataRunNoData = Utils.findRequiredViewAsType(source, R.id.item_validata_run_no_data, "field 'itemValidataRunNoData'", LinearLayout.class);
        // This view and the next two are bound for clicks only: the description names just the
        // method, and nothing is written to the fragment.
        view = Utils.findRequiredView(source, R.id.item_validata_run_pl_all, "method 'onViewClicked'");
        itemValidataRunPlAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_validata_run_housekeeper, "method 'onViewClicked'");
        itemValidataRunHousekeeperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_validata_run_pay, "method 'onViewClicked'");
        itemValidataRunPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases everything the constructor set, and CallSuper requires overriding subclasses to
     * call it. The target is copied into a local and the field is nulled before any clearing, so a
     * second call finds null and throws instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ValidateRunFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields drops its references to the view tree while the
        // fragment object itself can live on. Any fragment code that reads these fields after
        // unbind sees null.
        target.itemValidataRunIv = null;
        target.itemValidataRunName = null;
        target.itemValidataRunDescribe = null;
        target.itemValidataRunVip = null;
        target.itemValidataRunPriceInit = null;
        target.itemValidataRunPrice = null;
        target.itemValidataRunNormalPrice = null;
        target.itemValidataRunRl = null;
        target.itemValidataRunPlNum = null;
        target.itemValidataRunPlIv = null;
        target.itemValidataRunPlName = null;
        target.itemValidataRunPlCar = null;
        target.itemValidataRunPlVip = null;
        target.itemValidataRunPlNameLl = null;
        target.itemValidataRunPlContent = null;
        target.itemValidataRunPlTime = null;
        target.itemValidataRunPlLl = null;
        target.introduceWebview = null;
        target.itemValidataRunIntroduceLl = null;
        target.itemValidataRunNscl = null;
        target.itemValidataRunYinying = null;
        target.itemValidataRunBottom = null;
        target.itemValidataRunNoData = null;

        // Listeners are removed through the views kept here, not through the fragment's fields,
        // because those fields were just nulled and three of these views never had one. Removing
        // them also drops the anonymous listeners, each of which holds the fragment.
        itemValidataRunRlView.setOnClickListener(null);
        itemValidataRunRlView = null;
        itemValidataRunPlAllView.setOnClickListener(null);
        itemValidataRunPlAllView = null;
        itemValidataRunHousekeeperView.setOnClickListener(null);
        itemValidataRunHousekeeperView = null;
        itemValidataRunPayView.setOnClickListener(null);
        itemValidataRunPayView = null;
    }
}
