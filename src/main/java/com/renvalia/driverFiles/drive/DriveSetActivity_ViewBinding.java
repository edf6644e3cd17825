/*
 * Binds a DriveSetActivity's views to its fields and sends their clicks to its one onViewClicked
 * method, following ButterKnife's generated-binding pattern. The constructor finds each view by id
 * under a root view, casts it into the matching target field, and gives five of the views a
 * debouncing click listener that forwards to the target. The clickable views are also kept in this
 * object, so unbind can null the target's fields and then detach those listeners.
 */
package com.renvalia.driverFiles.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class DriveSetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then acts as the marker that the bindings were already cleared.
     */
    private DriveSetActivity target;

    /**
     * Held only so unbind can remove this listener later; the target's own field is nulled
     * separately.
     */
    private View electricityClickView;
    private View backgroundClickView;
    private View sleepClickView;
    private View guideClickView;
    private View backClickView;

    @UiThread
    public DriveSetActivity_ViewBinding(DriveSetActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriveSetActivity_ViewBinding(final DriveSetActivity target, View source) {
        this.target = target;

        // If the id is absent, ButterKnife throws; the description string names the field in that
        // error message.
        target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
        // Looked up once and reused both for the field cast and for the listener, so the field and
        // the click source are the same view.
        View view = Utils.findRequiredView(source, R.id.drive_set_electricity, "field 'driveSetElectricity' and method 'onViewClicked'");
        target.driveSetElectricity = Utils.castView(view, R.id.drive_set_electricity, "field 'driveSetElectricity'", TextView.class);
        electricityClickView =view;
        // Every listener passes the clicked view, so onViewClicked has to tell the five sources
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.driveSetBackgroundInit = Utils.findRequiredViewAsType(source, R.id.drive_set_background_init, "field 'driveSetBackgroundInit'", TextView.class);
        target.driveSetSleepInit = Utils.findRequiredViewAsType(source, R.id.drive_set_sleep_init, "field 'driveSetSleepInit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.drive_set_background, "field 'driveSetBackground' and method 'onViewClicked'");
        target.driveSetBackground = Utils.castView(view, R.id.drive_set_background, "field 'driveSetBackground'", TextView.class);
        backgroundClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.drive_set_sleep, "field 'driveSetSleep' and method 'onViewClicked'");
        target.driveSetSleep = Utils.castView(view, R.id.drive_set_sleep, "field 'driveSetSleep'", TextView.class);
        sleepClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.drive_set_guide, "field 'driveSetGuide' and method 'onViewClicked'");
        target.driveSetGuide = Utils.castView(view, R.id.drive_set_guide, "field 'driveSetGuide'", TextView.class);
        guideClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.driveSet4Ll = Utils.findRequiredViewAsType(source, R.id.drive_set4_ll, "field 'driveSet4Ll'", LinearLayout.class);
        // The back button has no field on the target and is bound only for its click, which is why
        // the description names just the method.
        view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
        backClickView = view;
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
        DriveSetActivity target = this.target;
        // Calling unbind a second time fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitleTxt = null;
        target.driveSetElectricity = null;
        target.driveSetBackgroundInit = null;
        target.driveSetSleepInit = null;
        target.driveSetBackground = null;
        target.driveSetSleep = null;
        target.driveSetGuide = null;
        target.driveSet4Ll = null;

        // Removing each listener drops the anonymous listener's reference to the target activity.
        electricityClickView.setOnClickListener(null);
        electricityClickView = null;
        backgroundClickView.setOnClickListener(null);
        backgroundClickView = null;
        sleepClickView.setOnClickListener(null);
        sleepClickView = null;
        guideClickView.setOnClickListener(null);
        guideClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
