/*
 * Binds the views of YearCheckCompleteActivity's screen to its fields and sends their clicks to
 * the activity, with unbind undoing all of it. The constructor looks up each view by id under a
 * root view and writes it into the activity's fields. For twelve of those views it also attaches a
 * debounced click listener that forwards to target.onViewClicked(v), and keeps a reference to the
 * view in this object. unbind must follow exactly once: it nulls the activity's view fields,
 * detaches every listener and drops the kept references. A second call throws.
 */
package com.renvalia.carFile.yearCheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class YearCheckCompleteActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it as the "still bound" flag.
     */
    private YearCheckCompleteActivity target;

    /**
     * Kept only so unbind can remove the click listener again. Five of these twelve (title back,
     * top row, dialog bottom cancel/sure/add) have no matching field on the activity, so this is
     * their only reference.
     */
    private View yearCheckLicenseFrontLlView;
    private View yearCheckLicenseReverseLlView;
    private View yearCheckCompleteCancelView;
    private View yearCheckCompleteSureView;
    private View yearCheckLicenseFrontTvView;
    private View yearCheckLicenseReverseTvView;
    private View yearCheckDialogBottomLlView;
    private View commonTitleBackView;
    private View yearCheckCompleteTopLlView;
    private View yearCheckDialogBottomCancelView;
    private View yearCheckDialogBottomSureView;
    private View yearCheckDialogBottomAddView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set when this runs, or the required lookups below fail.
     */
    @UiThread
    public YearCheckCompleteActivity_ViewBinding(YearCheckCompleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YearCheckCompleteActivity_ViewBinding(final YearCheckCompleteActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // absent under source or the view is not of the given class. Binding therefore stops at
        // the first missing view.
        target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
        target.yearCheckCompleteType = Utils.findRequiredViewAsType(source, R.id.year_check_complete_type, "field 'yearCheckCompleteType'", TextView.class);
        target.yearCheckCompleteCar = Utils.findRequiredViewAsType(source, R.id.year_check_complete_car, "field 'yearCheckCompleteCar'", TextView.class);
        target.yearCheckCompleteArrow = Utils.findRequiredViewAsType(source, R.id.year_check_complete_arrow, "field 'yearCheckCompleteArrow'", ImageView.class);
        View view;
        // A view that is both a field and a click target is looked up once, cast for the field,
        // kept for unbind, and then given its listener; the description names both uses for the
        // error message.
        view = Utils.findRequiredView(source, R.id.year_check_licenseFront_ll, "field 'yearCheckLicenseFrontLl' and method 'onViewClicked'");
        target.yearCheckLicenseFrontLl = Utils.castView(view, R.id.year_check_licenseFront_ll, "field 'yearCheckLicenseFrontLl'", LinearLayout.class);
        yearCheckLicenseFrontLlView = view;
        // ButterKnife's DebouncingOnClickListener instances share one gate, so a second tap on any
        // of these views is dropped until the gate reopens on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same method with the clicked view, so the activity must
                // tell them apart by v.getId().
                target.onViewClicked(v);
            }
        });
        target.yearCheckLicenseFrontIv = Utils.findRequiredViewAsType(source, R.id.year_check_licenseFront_iv, "field 'yearCheckLicenseFrontIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.year_check_licenseReverse_ll, "field 'yearCheckLicenseReverseLl' and method 'onViewClicked'");
        target.yearCheckLicenseReverseLl = Utils.castView(view, R.id.year_check_licenseReverse_ll, "field 'yearCheckLicenseReverseLl'", LinearLayout.class);
        yearCheckLicenseReverseLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.yearCheckLicenseReverseIv = Utils.findRequiredViewAsType(source, R.id.year_check_licenseReverse_iv, "field 'yearCheckLicenseReverseIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.year_check_complete_cancel, "field 'yearCheckCompleteCancel' and method 'onViewClicked'");
        target.yearCheckCompleteCancel = Utils.castView(view, R.id.year_check_complete_cancel, "field 'yearCheckCompleteCancel'", TextView.class);
        yearCheckCompleteCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.year_check_complete_sure, "field 'yearCheckCompleteSure' and method 'onViewClicked'");
        target.yearCheckCompleteSure = Utils.castView(view, R.id.year_check_complete_sure, "field 'yearCheckCompleteSure'", TextView.class);
        yearCheckCompleteSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.year_check_licenseFront_tv, "field 'yearCheckLicenseFrontTv' and method 'onViewClicked'");
        target.yearCheckLicenseFrontTv = Utils.castView(view, R.id.year_check_licenseFront_tv, "field 'yearCheckLicenseFrontTv'", TextView.class);
        yearCheckLicenseFrontTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.year_check_licenseReverse_tv, "field 'yearCheckLicenseReverseTv' and method 'onViewClicked'");
        target.yearCheckLicenseReverseTv = Utils.castView(view, R.id.year_check_licenseReverse_tv, "field 'yearCheckLicenseReverseTv'", TextView.class);
        yearCheckLicenseReverseTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three are bound as fields only; taps on them get no listener here.
        target.yearCheckBottomLl = Utils.findRequiredViewAsType(source, R.id.year_check_bottom_ll, "field 'yearCheckBottomLl'", LinearLayout.class);
        target.yearCheckDialogBottomRv = Utils.findRequiredViewAsType(source, R.id.year_check_dialog_bottom_rv, "field 'yearCheckDialogBottomRv'", RecyclerView.class);
        target.yearCheckDialogBottomAddLl = Utils.findRequiredViewAsType(source, R.id.year_check_dialog_bottom_add_ll, "field 'yearCheckDialogBottomAddLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.year_check_dialog_bottom_ll, "field 'yearCheckDialogBottomLl' and method 'onViewClicked'");
        target.yearCheckDialogBottomLl = Utils.castView(view, R.id.year_check_dialog_bottom_ll, "field 'yearCheckDialogBottomLl'", LinearLayout.class);
        yearCheckDialogBottomLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is bound for its click alone; nothing is written into the activity.
        view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
        commonTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.year_check_complete_top_ll, "method 'onViewClicked'");
        yearCheckCompleteTopLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.year_check_dialog_bottom_cancel, "method 'onViewClicked'");
        yearCheckDialogBottomCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.year_check_dialog_bottom_sure, "method 'onViewClicked'");
        yearCheckDialogBottomSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.year_check_dialog_bottom_add, "method 'onViewClicked'");
        yearCheckDialogBottomAddView = view;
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
        YearCheckCompleteActivity target = this.target;
        // A repeated unbind fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other work, so even a call that fails partway leaves
        // the binding marked as cleared.
        this.target = null;

        // Nulling the fields stops the activity from holding views past this point.
        target.commonTitleTxt = null;
        target.yearCheckCompleteType = null;
        target.yearCheckCompleteCar = null;
        target.yearCheckCompleteArrow = null;
        target.yearCheckLicenseFrontLl = null;
        target.yearCheckLicenseFrontIv = null;
        target.yearCheckLicenseReverseLl = null;
        target.yearCheckLicenseReverseIv = null;
        target.yearCheckCompleteCancel = null;
        target.yearCheckCompleteSure = null;
        target.yearCheckLicenseFrontTv = null;
        target.yearCheckLicenseReverseTv = null;
        target.yearCheckBottomLl = null;
        target.yearCheckDialogBottomRv = null;
        target.yearCheckDialogBottomAddLl = null;
        target.yearCheckDialogBottomLl = null;

        // Each anonymous listener holds the activity, so it is removed from its view before the
        // view reference is dropped.
        yearCheckLicenseFrontLlView.setOnClickListener(null);
        yearCheckLicenseFrontLlView = null;
        yearCheckLicenseReverseLlView.setOnClickListener(null);
        yearCheckLicenseReverseLlView = null;
        yearCheckCompleteCancelView.setOnClickListener(null);
        yearCheckCompleteCancelView = null;
        yearCheckCompleteSureView.setOnClickListener(null);
        yearCheckCompleteSureView = null;
        yearCheckLicenseFrontTvView.setOnClickListener(null);
        yearCheckLicenseFrontTvView = null;
        yearCheckLicenseReverseTvView.setOnClickListener(null);
        yearCheckLicenseReverseTvView = null;
        yearCheckDialogBottomLlView.setOnClickListener(null);
        yearCheckDialogBottomLlView = null;
        commonTitleBackView.setOnClickListener(null);
        commonTitleBackView = null;
        yearCheckCompleteTopLlView.setOnClickListener(null);
        yearCheckCompleteTopLlView = null;
        yearCheckDialogBottomCancelView.setOnClickListener(null);
        yearCheckDialogBottomCancelView = null;
        yearCheckDialogBottomSureView.setOnClickListener(null);
        yearCheckDialogBottomSureView = null;
        yearCheckDialogBottomAddView.setOnClickListener(null);
        yearCheckDialogBottomAddView = null;
    }
}
