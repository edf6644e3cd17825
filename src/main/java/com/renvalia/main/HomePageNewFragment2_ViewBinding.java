/*
 * Binds HomePageNewFragment2's views from the given root and wires five clickable views to the
 * fragment's clickV. It keeps references to those five views so unbind can detach their listeners.
 * The layout must contain every bound id, because each required-view lookup throws when its id is
 * missing. unbind clears the fragment's fields and listeners, and a second call throws.
 */
package com.renvalia.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

import pl.droidsonroids.gif.GifImageView;

public class HomePageNewFragment2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that is how a repeated unbind is detected.
     */
    private HomePageNewFragment2 target;
    /**
     * These five view references are kept only so unbind can remove their click listeners.
     * fl_search and rl_credit have no matching field on the fragment.
     */
    private View viewFlSearch;
    private View viewIconChai;
    private View viewIvDrive;
    private View viewRlCredit;
    private View viewTvCity;

    public HomePageNewFragment2_ViewBinding(final HomePageNewFragment2 target, View source) {
        this.target = target;
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        // The description string names both the field and the click method, so a missing view's
        // error message points at both. castView then checks that the view really is a TextView.
        View tv_city = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'clickV'");
        target.tvCity = Utils.castView(tv_city, R.id.tv_city, "field 'tvCity'", TextView.class);
        this.viewTvCity = tv_city;
        // DebouncingOnClickListener ignores further clicks on any bound view until a posted reset
        // runs on the main thread, so a quick double tap calls clickV only once.
        this.viewTvCity.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickV(v);
            }
        });
        View iv_drive = Utils.findRequiredView(source, R.id.iv_drive, "field 'ivDrive' and method 'clickV'");
        target.ivDrive = Utils.castView(iv_drive, R.id.iv_drive, "field 'ivDrive'", GifImageView.class);
        this.viewIvDrive = iv_drive;
        this.viewIvDrive.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickV(v);
            }
        });
        target.tvCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_credit_point, "field 'tvCreditPoint'", TextView.class);
        target.ivShadowUp = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'ivShadowUp'", ImageView.class);
        View icon_chai = Utils.findRequiredView(source, R.id.icon_chai, "field 'iconChai' and method 'clickV'");
        target.iconChai = Utils.castView(icon_chai, R.id.icon_chai, "field 'iconChai'", ImageView.class);
        this.viewIconChai = icon_chai;
        this.viewIconChai.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickV(v);
            }
        });
        // Only the click method is bound here, so no fragment field receives this view.
        View fl_search = Utils.findRequiredView(source, R.id.fl_search, "method 'clickV'");
        this.viewFlSearch = fl_search;
        fl_search.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickV(v);
            }
        });
        View rl_credit = Utils.findRequiredView(source, R.id.rl_credit, "method 'clickV'");
        this.viewRlCredit = rl_credit;
        rl_credit.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickV(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomePageNewFragment2 target = this.target;
        // Nulling this.target first is what makes a repeated call reach the exception below.
        if (target != null) {
            this.target = null;
            target.llTitle = null;
            target.tvCity = null;
            target.ivDrive = null;
            target.tvCreditPoint = null;
            target.ivShadowUp = null;
            target.iconChai = null;
            // The listeners are removed so these views no longer keep the fragment reachable
            // through the click closures after unbinding.
            this.viewTvCity.setOnClickListener(null);
            this.viewTvCity = null;
            this.viewIvDrive.setOnClickListener(null);
            this.viewIvDrive = null;
            this.viewIconChai.setOnClickListener(null);
            this.viewIconChai = null;
            this.viewFlSearch.setOnClickListener(null);
            this.viewFlSearch = null;
            this.viewRlCredit.setOnClickListener(null);
            this.viewRlCredit = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
