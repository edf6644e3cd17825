/*
 * Connects SocialMessageDetail's fields to views by resource id and routes clicks on five of them
 * (commonTitleBack, topZanLL, topPlLL, topjubao and socMessDePl) to one onViewClicked(View)
 * method, which must tell them apart by the clicked view. Every lookup is required, so a layout
 * missing any id fails inside the constructor instead of leaving a null field. unbind() nulls
 * every field and detaches the five listeners, and it may run only once.
 */
package com.renvalia.near.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MyListView;

public class SocialMessageDetail_ViewBinding implements Unbinder {
    private SocialMessageDetail target;

    /**
     * One field per clickable view, kept only so unbind() can remove its listener.
     */
    private View view2131691904;
    private View view2131693075;
    private View view2131693078;
    private View view2131693081;
    private View view2131693016;

    @UiThread
    public SocialMessageDetail_ViewBinding(SocialMessageDetail target) {
        // Binds against the decor view, which holds the layout only after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocialMessageDetail_ViewBinding(final SocialMessageDetail target, View source) {
        this.target = target;

        View view;
        // Views that take no clicks are looked up and cast in one call; a view of the wrong type
        // fails with the field name in the message.
        target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
        // Clickable views are first found as a plain View, so the same reference can be cast into
        // the field and also given a listener.
        view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
        target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
        view2131691904 = view;
        // Each listener passes the clicked view on unchanged, so onViewClicked must switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only assigned here; this binding attaches no listener to the scroll view.
        target.soc_mess_de_scl = Utils.findRequiredViewAsType(source, R.id.soc_mess_de_scl, "field 'soc_mess_de_scl'", PullToRefreshScrollView.class);
        // Field names do not follow the ids here: topBg is bound to social_mess_item_ll, and the
        // other top* fields are bound to social_mess_item_* ids.
        target.topBg = Utils.findRequiredViewAsType(source, R.id.social_mess_item_ll, "field 'topBg'", LinearLayout.class);
        target.soc_mess_detail_top = Utils.findRequiredViewAsType(source, R.id.soc_mess_detail_top, "field 'soc_mess_detail_top'", RelativeLayout.class);
        target.topIv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_iv, "field 'topIv'", ImageView.class);
        target.topRenzheng = Utils.findRequiredViewAsType(source, R.id.social_mess_item_renzheng, "field 'topRenzheng'", ImageView.class);
        target.topName = Utils.findRequiredViewAsType(source, R.id.social_mess_item_name, "field 'topName'", TextView.class);
        target.topSex = Utils.findRequiredViewAsType(source, R.id.social_mess_item_sex, "field 'topSex'", ImageView.class);
        target.topLevel = Utils.findRequiredViewAsType(source, R.id.social_mess_item_level, "field 'topLevel'", ImageView.class);
        target.topVip = Utils.findRequiredViewAsType(source, R.id.social_mess_item_vip, "field 'topVip'", ImageView.class);
        target.topDistance = Utils.findRequiredViewAsType(source, R.id.social_mess_item_distance, "field 'topDistance'", TextView.class);
        target.topCarRl = Utils.findRequiredViewAsType(source, R.id.social_mess_item_carIv_rl, "field 'topCarRl'", RelativeLayout.class);
        target.topCarIv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_carIv, "field 'topCarIv'", ImageView.class);
        target.topCarNum = Utils.findRequiredViewAsType(source, R.id.social_mess_item_carNum, "field 'topCarNum'", TextView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.social_mess_item_title, "field 'topTitle'", TextView.class);
        target.topContent = Utils.findRequiredViewAsType(source, R.id.social_mess_item_content, "field 'topContent'", TextView.class);
        // Typed as the app's own MyGridView, and MyListView below, so the layout must declare
        // those classes and not the platform ones.
        target.topGv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_gv, "field 'topGv'", MyGridView.class);
        target.topTuwenRel = Utils.findRequiredViewAsType(source, R.id.social_mess_item_tuwen_rel, "field 'topTuwenRel'", RelativeLayout.class);
        target.topTime = Utils.findRequiredViewAsType(source, R.id.social_mess_item_time, "field 'topTime'", TextView.class);
        target.topZan = Utils.findRequiredViewAsType(source, R.id.social_mess_item_zan, "field 'topZan'", TextView.class);
        target.topZanIv = Utils.findRequiredViewAsType(source, R.id.social_mess_item_zanIv, "field 'topZanIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.social_mess_item_zanLL, "field 'topZanLL' and method 'onViewClicked'");
        target.topZanLL = Utils.castView(view, R.id.social_mess_item_zanLL, "field 'topZanLL'", LinearLayout.class);
        view2131693075 = view;
        // Taps on topZanLL and on topPlLL below go to the same handler as the back button; only
        // the view id distinguishes them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topPl = Utils.findRequiredViewAsType(source, R.id.social_mess_item_pl, "field 'topPl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.social_mess_item_plLL, "field 'topPlLL' and method 'onViewClicked'");
        target.topPlLL = Utils.castView(view, R.id.social_mess_item_plLL, "field 'topPlLL'", LinearLayout.class);
        view2131693078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // topjubao is a TextView rather than a layout, yet it takes clicks the same way as the
        // LinearLayouts above.
        view = Utils.findRequiredView(source, R.id.social_mess_item_jubao, "field 'topjubao' and method 'onViewClicked'");
        target.topjubao = Utils.castView(view, R.id.social_mess_item_jubao, "field 'topjubao'", TextView.class);
        view2131693081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topHot = Utils.findRequiredViewAsType(source, R.id.social_mess_item_hot, "field 'topHot'", ImageView.class);
        // socMessDeLiuyan and socMessDePlLv take no clicks; socMessDePl below does.
        target.socMessDeLiuyan = Utils.findRequiredViewAsType(source, R.id.soc_mess_de_liuyan, "field 'socMessDeLiuyan'", TextView.class);
        target.socMessDePlLv = Utils.findRequiredViewAsType(source, R.id.soc_mess_de_plLv, "field 'socMessDePlLv'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.soc_mess_de_pl, "field 'socMessDePl' and method 'onViewClicked'");
        target.socMessDePl = Utils.castView(view, R.id.soc_mess_de_pl, "field 'socMessDePl'", TextView.class);
        view2131693016 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last two views have no listeners and are only assigned.
        target.soc_mess_de_end = Utils.findRequiredViewAsType(source, R.id.soc_mess_de_end, "field 'soc_mess_de_end'", LinearLayout.class);
        target.topJiaobiao = Utils.findRequiredViewAsType(source, R.id.social_mess_item_jiaobiao, "field 'topJiaobiao'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialMessageDetail target = this.target;
        // A second unbind() throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound, so a view added to the constructor
        // needs a matching line here.
        target.commonTitleTxt = null;
        target.commonTitleBack = null;
        target.soc_mess_de_scl = null;
        target.topBg = null;
        target.soc_mess_detail_top = null;
        target.topIv = null;
        target.topRenzheng = null;
        target.topName = null;
        target.topSex = null;
        target.topLevel = null;
        target.topVip = null;
        target.topDistance = null;
        target.topCarRl = null;
        target.topCarIv = null;
        target.topCarNum = null;
        target.topTitle = null;
        target.topContent = null;
        target.topGv = null;
        target.topTuwenRel = null;
        target.topTime = null;
        target.topZan = null;
        target.topZanIv = null;
        target.topZanLL = null;
        target.topPl = null;
        target.topPlLL = null;
        target.topjubao = null;
        target.topHot = null;
        target.socMessDeLiuyan = null;
        target.socMessDePlLv = null;
        target.socMessDePl = null;
        target.soc_mess_de_end = null;
        target.topJiaobiao = null;

        // Listeners are removed through the stored views and not through target, because target's
        // fields have just been set to null.
        view2131691904.setOnClickListener(null);
        view2131691904 = null;
        view2131693075.setOnClickListener(null);
        view2131693075 = null;
        view2131693078.setOnClickListener(null);
        view2131693078 = null;
        view2131693081.setOnClickListener(null);
        view2131693081 = null;
        view2131693016.setOnClickListener(null);
        view2131693016 = null;
    }
}
