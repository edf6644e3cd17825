/*
 * Binds the views of the tag picker layout to Boot1Activity's fields and routes clicks on three
 * views to its onViewClicked(View), which tells them apart by id. The constructor resolves
 * twenty-six required fields: ten TextViews and one RelativeLayout for each of the two groups,
 * plus two titles, the next button and the refresh row. It also keeps each clicked view in a
 * private field. unbind reverses this once: it clears every field on the activity, which leaves
 * bootRl1 null for the activity's initView check, and then detaches the three listeners.
 */
package com.renvalia.startLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class Boot1Activity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
     */
    private Boot1Activity target;

    /**
     * Views carrying listeners, kept so unbind can detach them; common_title_back has no activity
     * field, so its private field is the only reference to it.
     */
    private View viewBoot1NextTv;

    private View viewBootChangeLl;

    private View viewCommonTitleBack;

    @UiThread
    public Boot1Activity_ViewBinding(Boot1Activity target) {
        // Searches the decor view, so ids anywhere in the window content are found;
        // ButterKnife.bind(Activity) uses this form.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Boot1Activity_ViewBinding(final Boot1Activity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field when the id is missing or the
        // view is not of the given class, so the layout must contain all ten slot views of both
        // groups.
        target.bootTv1 = Utils.findRequiredViewAsType(source, R.id.boot_tv1, "field 'bootTv1'", TextView.class);
        target.bootTv2 = Utils.findRequiredViewAsType(source, R.id.boot_tv2, "field 'bootTv2'", TextView.class);
        target.bootTv3 = Utils.findRequiredViewAsType(source, R.id.boot_tv3, "field 'bootTv3'", TextView.class);
        target.bootTv4 = Utils.findRequiredViewAsType(source, R.id.boot_tv4, "field 'bootTv4'", TextView.class);
        target.bootTv5 = Utils.findRequiredViewAsType(source, R.id.boot_tv5, "field 'bootTv5'", TextView.class);
        target.bootTv6 = Utils.findRequiredViewAsType(source, R.id.boot_tv6, "field 'bootTv6'", TextView.class);
        target.bootTv7 = Utils.findRequiredViewAsType(source, R.id.boot_tv7, "field 'bootTv7'", TextView.class);
        target.bootTv8 = Utils.findRequiredViewAsType(source, R.id.boot_tv8, "field 'bootTv8'", TextView.class);
        target.bootTv9 = Utils.findRequiredViewAsType(source, R.id.boot_tv9, "field 'bootTv9'", TextView.class);
        target.bootTv10 = Utils.findRequiredViewAsType(source, R.id.boot_tv10, "field 'bootTv10'", TextView.class);
        target.bootTitle1 = Utils.findRequiredViewAsType(source, R.id.boot_title1, "field 'bootTitle1'", TextView.class);
        target.bootTitle2 = Utils.findRequiredViewAsType(source, R.id.boot_title2, "field 'bootTitle2'", TextView.class);
        // The group containers; Boot1Activity reaches its slots through these by child index
        // rather than through the bootTvN fields.
        target.bootRl1 = Utils.findRequiredViewAsType(source, R.id.boot_rl1, "field 'bootRl1'", RelativeLayout.class);
        target.bootTv21 = Utils.findRequiredViewAsType(source, R.id.boot_tv21, "field 'bootTv21'", TextView.class);
        target.bootTv22 = Utils.findRequiredViewAsType(source, R.id.boot_tv22, "field 'bootTv22'", TextView.class);
        target.bootTv23 = Utils.findRequiredViewAsType(source, R.id.boot_tv23, "field 'bootTv23'", TextView.class);
        target.bootTv24 = Utils.findRequiredViewAsType(source, R.id.boot_tv24, "field 'bootTv24'", TextView.class);
        target.bootTv25 = Utils.findRequiredViewAsType(source, R.id.boot_tv25, "field 'bootTv25'", TextView.class);
        target.bootTv26 = Utils.findRequiredViewAsType(source, R.id.boot_tv26, "field 'bootTv26'", TextView.class);
        target.bootTv27 = Utils.findRequiredViewAsType(source, R.id.boot_tv27, "field 'bootTv27'", TextView.class);
        target.bootTv28 = Utils.findRequiredViewAsType(source, R.id.boot_tv28, "field 'bootTv28'", TextView.class);
        target.bootTv29 = Utils.findRequiredViewAsType(source, R.id.boot_tv29, "field 'bootTv29'", TextView.class);
        target.bootTv210 = Utils.findRequiredViewAsType(source, R.id.boot_tv210, "field 'bootTv210'", TextView.class);
        target.bootRl2 = Utils.findRequiredViewAsType(source, R.id.boot_rl2, "field 'bootRl2'", RelativeLayout.class);
        // The next button is both a field and a click source, so it is found untyped first, then
        // cast, and that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.boot1_next_tv, "field 'boot1NextTv' and method 'onViewClicked'");
        target.boot1NextTv = Utils.castView(view, R.id.boot1_next_tv, "field 'boot1NextTv'", TextView.class);
        viewBoot1NextTv = view;
        // Each debounced listener forwards the clicked view to onViewClicked, which switches on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.boot1_change_ll, "field 'bootChangeLl' and method 'onViewClicked'");
        target.bootChangeLl = Utils.castView(view, R.id.boot1_change_ll, "field 'bootChangeLl'", LinearLayout.class);
        viewBootChangeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back control is bound only for its click.
        view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
        viewCommonTitleBack = view;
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
        Boot1Activity target = this.target;
        // Nulling target before clearing makes a second unbind throw instead of running on an
        // activity that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bootTv1 = null;
        target.bootTv2 = null;
        target.bootTv3 = null;
        target.bootTv4 = null;
        target.bootTv5 = null;
        target.bootTv6 = null;
        target.bootTv7 = null;
        target.bootTv8 = null;
        target.bootTv9 = null;
        target.bootTv10 = null;
        target.bootTitle1 = null;
        target.bootTitle2 = null;
        target.bootRl1 = null;
        target.bootTv21 = null;
        target.bootTv22 = null;
        target.bootTv23 = null;
        target.bootTv24 = null;
        target.bootTv25 = null;
        target.bootTv26 = null;
        target.bootTv27 = null;
        target.bootTv28 = null;
        target.bootTv29 = null;
        target.bootTv210 = null;
        target.bootRl2 = null;
        target.boot1NextTv = null;
        target.bootChangeLl = null;

        // Listeners are removed after the fields are cleared, and the private references are then
        // dropped so this binding holds no views.
        viewBoot1NextTv.setOnClickListener(null);
        viewBoot1NextTv = null;
        viewBootChangeLl.setOnClickListener(null);
        viewBootChangeLl = null;
        viewCommonTitleBack.setOnClickListener(null);
        viewCommonTitleBack = null;
    }
}
