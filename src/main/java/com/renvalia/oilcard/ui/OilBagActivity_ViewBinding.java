/*
 * Connects OilBagActivity's fields to the views in its layout and sends clicks on three of those
 * views to the activity's onViewClicked method. The constructor looks up each id under the given
 * root view and assigns the result to the matching activity field. It keeps its own references to
 * the three clickable views so that unbind can remove their listeners later. unbind clears every
 * field and listener that the constructor set, and it may run only once per binding.
 */
package com.renvalia.oilcard.ui;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OilBagActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private OilBagActivity target;

    /**
     * These three click targets are stored only so that unbind can remove their listeners after
     * the activity's own fields have been cleared.
     */
    private View viewOilBagTocard;
    private View viewOilBagBack;
    private View viewOilBagMark;

    /**
     * Binds against the window's decor view, so an id is found wherever it sits in the activity's
     * content.
     */
    public OilBagActivity_ViewBinding(OilBagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OilBagActivity_ViewBinding(final OilBagActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife throws an exception naming the field when the id is missing or the view has
        // a different class, so the layout and these field types must stay in step.
        target.oilBagTvRemainMoney = Utils.findRequiredViewAsType(source, R.id.oil_bag_tv_remainMoney, "field 'oilBagTvRemainMoney'", TextView.class);
        // Finding and casting are separate steps here because this view needs both a field and a
        // click listener; the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.oil_bag_tocard, "field 'oilBagTocard' and method 'onViewClicked'");
        target.oilBagTocard = Utils.castView(view, R.id.oil_bag_tocard, "field 'oilBagTocard'", ImageView.class);
        viewOilBagTocard = view;
        // The debounced listener collapses rapid repeated taps. All three listeners forward to the
        // same onViewClicked, which has to tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.oilBagMagic = Utils.findRequiredViewAsType(source, R.id.oil_bag_magic, "field 'oilBagMagic'", MagicIndicator.class);
        target.oilBagTopMagic = Utils.findRequiredViewAsType(source, R.id.oil_bag_top_magic, "field 'oilBagTopMagic'", MagicIndicator.class);
        target.oilBagNsl = Utils.findRequiredViewAsType(source, R.id.oil_bag_nsl, "field 'oilBagNsl'", NestedScrollView.class);
        target.oilBagRv = Utils.findRequiredViewAsType(source, R.id.oil_bag_rv, "field 'oilBagRv'", RecyclerView.class);
        target.oilBagSm = Utils.findRequiredViewAsType(source, R.id.oil_bag_sm, "field 'oilBagSm'", SmartRefreshLayout.class);
        target.oilBagNoLl = Utils.findRequiredViewAsType(source, R.id.oil_bag_no_ll, "field 'oilBagNoLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.oil_bag_back, "field 'oilBagBack' and method 'onViewClicked'");
        target.oilBagBack = Utils.castView(view, R.id.oil_bag_back, "field 'oilBagBack'", LinearLayout.class);
        viewOilBagBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.oil_bag_mark, "field 'oilBagMark' and method 'onViewClicked'");
        target.oilBagMark = Utils.castView(view, R.id.oil_bag_mark, "field 'oilBagMark'", LinearLayout.class);
        viewOilBagMark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.oilBagTopRl = Utils.findRequiredViewAsType(source, R.id.oil_bag_top_rl, "field 'oilBagTopRl'", RelativeLayout.class);
        target.oilBagTitle = Utils.findRequiredViewAsType(source, R.id.oil_bag_title, "field 'oilBagTitle'", TextView.class);
        target.oilBagBackIv = Utils.findRequiredViewAsType(source, R.id.oil_bag_back_iv, "field 'oilBagBackIv'", ImageView.class);
        target.oilBagBg1 = Utils.findRequiredViewAsType(source, R.id.oil_bag_bg1, "field 'oilBagBg1'", ImageView.class);
        target.oilBagRl = Utils.findRequiredViewAsType(source, R.id.oil_bag_rl, "field 'oilBagRl'", RelativeLayout.class);
        target.oil_bag_Init = Utils.findRequiredViewAsType(source, R.id.oil_bag_init, "field 'oil_bag_Init'", TextView.class);
        target.oilBagMarkIv = Utils.findRequiredViewAsType(source, R.id.oil_bag_mark_iv, "field 'oilBagMarkIv'", ImageView.class);
        target.oilBagTopShow = Utils.findRequiredViewAsType(source, R.id.oil_bag_top_shadow, "field 'oilBagTopShow'", ImageView.class);
    }

    @Override
    public void unbind() {
        OilBagActivity target = this.target;
        // A second unbind call throws instead of running quietly, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the view fields to null stops the activity from holding on to its view hierarchy
        // after unbind.
        target.oilBagTvRemainMoney = null;
        target.oilBagTocard = null;
        target.oilBagMagic = null;
        target.oilBagTopMagic = null;
        target.oilBagNsl = null;
        target.oilBagRv = null;
        target.oilBagSm = null;
        target.oilBagNoLl = null;
        target.oilBagBack = null;
        target.oilBagMark = null;
        target.oilBagTopRl = null;
        target.oilBagTitle = null;
        target.oilBagBackIv = null;
        target.oilBagBg1 = null;
        target.oilBagRl = null;
        target.oil_bag_Init = null;
        target.oilBagMarkIv = null;
        target.oilBagTopShow = null;

        // Removing the listeners stops the views from keeping a reference back to the activity
        // through the anonymous listener classes.
        viewOilBagTocard.setOnClickListener(null);
        viewOilBagTocard = null;
        viewOilBagBack.setOnClickListener(null);
        viewOilBagBack = null;
        viewOilBagMark.setOnClickListener(null);
        viewOilBagMark = null;
    }
}
