/*
 * Connects the views of an OilcardAddMoneyOrderSure screen to that object's fields and sets up
 * their click handling, following ButterKnife's Unbinder contract. The constructor finds each view
 * under a root view and writes it into the target's fields. For the six clickable views it also
 * keeps the view in a private field and attaches a debouncing listener that forwards to
 * target.onViewClicked(v). unbind() undoes both steps: it nulls the target's fields, then removes
 * each stored listener. It may run only once per binding.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class OilcardAddMoneyOrderSure_ViewBinding implements Unbinder {
    /**
     * Held until unbind() sets it to null; a second unbind() checks this to detect that the
     * bindings are already cleared.
     */
    private OilcardAddMoneyOrderSure target;

    /**
     * Each of these six fields keeps one clickable view so that unbind() can remove the listener
     * attached in the constructor.
     */
    private View view2131297017;
    private View view2131298097;
    private View view2131298222;
    private View view2131298229;
    private View view2131298233;
    private View view2131298219;

    @UiThread
    public OilcardAddMoneyOrderSure_ViewBinding(OilcardAddMoneyOrderSure target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set; otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OilcardAddMoneyOrderSure_ViewBinding(final OilcardAddMoneyOrderSure target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing under source or
        // the view has another type; the quoted text names the field in that error message.
        target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
        // A clickable view is found once, cast for its field, and then stored in its private field
        // so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
        target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
        view2131297017 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks; every listener here calls the
        // same target method and passes it the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.oilcardOrderTvMoney = Utils.findRequiredViewAsType(source, R.id.oilcard_order_tv_money, "field 'oilcardOrderTvMoney'", TextView.class);
        target.oilcardOrderTvOilCardNum = Utils.findRequiredViewAsType(source, R.id.oilcard_order_tv_oilCardNum, "field 'oilcardOrderTvOilCardNum'", TextView.class);
        target.oilcardOrderTvCoupomNum = Utils.findRequiredViewAsType(source, R.id.oilcard_order_tv_coupom_num, "field 'oilcardOrderTvCoupomNum'", TextView.class);
        target.oilcardOrderTvCoupomMoney = Utils.findRequiredViewAsType(source, R.id.oilcard_order_tv_coupom_money, "field 'oilcardOrderTvCoupomMoney'", TextView.class);
        target.oilCardOrderTvMoneyBig = Utils.findRequiredViewAsType(source, R.id.oilCard_order_tv_money_big, "field 'oilCardOrderTvMoneyBig'", TextView.class);
        target.oilCardOrderTvMoneySmall = Utils.findRequiredViewAsType(source, R.id.oilCard_order_tv_money_small, "field 'oilCardOrderTvMoneySmall'", TextView.class);
        view = Utils.findRequiredView(source, R.id.oilCard_order_goPay, "field 'oilCardOrderGoPay' and method 'onViewClicked'");
        target.oilCardOrderGoPay = Utils.castView(view, R.id.oilCard_order_goPay, "field 'oilCardOrderGoPay'", TextView.class);
        view2131298097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.oilcardOrderYkczInit = Utils.findRequiredViewAsType(source, R.id.oilcard_order_ykcz_init, "field 'oilcardOrderYkczInit'", TextView.class);
        target.oilcardOrderYkhInit = Utils.findRequiredViewAsType(source, R.id.oilcard_order_ykh_init, "field 'oilcardOrderYkhInit'", TextView.class);
        target.oilcardOrderFlqInit = Utils.findRequiredViewAsType(source, R.id.oilcard_order_flq_init, "field 'oilcardOrderFlqInit'", TextView.class);
        target.oilcardOrderPayInit = Utils.findRequiredViewAsType(source, R.id.oilcard_order_pay_init, "field 'oilcardOrderPayInit'", TextView.class);
        target.oilcardOrderJhIv = Utils.findRequiredViewAsType(source, R.id.oilcard_order_jh_iv, "field 'oilcardOrderJhIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.oilcard_order_jh_ll, "field 'oilcardOrderJhLl' and method 'onViewClicked'");
        target.oilcardOrderJhLl = Utils.castView(view, R.id.oilcard_order_jh_ll, "field 'oilcardOrderJhLl'", LinearLayout.class);
        view2131298222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.oilcardOrderWxIv = Utils.findRequiredViewAsType(source, R.id.oilcard_order_wx_iv, "field 'oilcardOrderWxIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.oilcard_order_wx_ll, "field 'oilcardOrderWxLl' and method 'onViewClicked'");
        target.oilcardOrderWxLl = Utils.castView(view, R.id.oilcard_order_wx_ll, "field 'oilcardOrderWxLl'", LinearLayout.class);
        view2131298229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.oilcardOrderZfbIv = Utils.findRequiredViewAsType(source, R.id.oilcard_order_zfb_iv, "field 'oilcardOrderZfbIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.oilcard_order_zfb_ll, "field 'oilcardOrderZfbLl' and method 'onViewClicked'");
        target.oilcardOrderZfbLl = Utils.castView(view, R.id.oilcard_order_zfb_ll, "field 'oilcardOrderZfbLl'", LinearLayout.class);
        view2131298233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.oilCardOrderFuwufei = Utils.findRequiredViewAsType(source, R.id.oilCard_order_fuwufei, "field 'oilCardOrderFuwufei'", TextView.class);
        // This view is only a click target with no field on the target, so the private field below
        // is the only reference kept to it, and unbind() clears only its listener.
        view = Utils.findRequiredView(source, R.id.oilcard_order_coupom_ll, "method 'onViewClicked'");
        view2131298219 = view;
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
        OilcardAddMoneyOrderSure target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind() throws here
        // instead of running the clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field on the target so it no longer holds views after unbinding.
        target.commonTitleTxt = null;
        target.commonTitleBack = null;
        target.oilcardOrderTvMoney = null;
        target.oilcardOrderTvOilCardNum = null;
        target.oilcardOrderTvCoupomNum = null;
        target.oilcardOrderTvCoupomMoney = null;
        target.oilCardOrderTvMoneyBig = null;
        target.oilCardOrderTvMoneySmall = null;
        target.oilCardOrderGoPay = null;
        target.oilcardOrderYkczInit = null;
        target.oilcardOrderYkhInit = null;
        target.oilcardOrderFlqInit = null;
        target.oilcardOrderPayInit = null;
        target.oilcardOrderJhIv = null;
        target.oilcardOrderJhLl = null;
        target.oilcardOrderWxIv = null;
        target.oilcardOrderWxLl = null;
        target.oilcardOrderZfbIv = null;
        target.oilcardOrderZfbLl = null;
        target.oilCardOrderFuwufei = null;

        // Removing each listener releases the anonymous listener, which refers to the target; the
        // stored view reference is then dropped.
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
        view2131298097.setOnClickListener(null);
        view2131298097 = null;
        view2131298222.setOnClickListener(null);
        view2131298222 = null;
        view2131298229.setOnClickListener(null);
        view2131298229 = null;
        view2131298233.setOnClickListener(null);
        view2131298233 = null;
        view2131298219.setOnClickListener(null);
        view2131298219 = null;
    }
}
