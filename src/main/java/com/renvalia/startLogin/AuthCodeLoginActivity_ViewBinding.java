/*
 * Binds the login screen's views to fields of an AuthCodeLoginActivity and routes clicks on eight
 * views to its single click(View) method, so that method has to tell the sources apart by view id.
 * The constructor looks up every view by id, stores the typed ones in the activity's fields and
 * keeps each clickable view in a private field of its own. unbind later uses those private fields
 * to detach the listeners, and it clears the activity's fields. Construction has to happen on the
 * UI thread once the content view is set, and unbind works once per instance.
 */
package com.renvalia.startLogin;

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

import com.renvalia.R;
import com.renvalia.publics.widgets.FixedTextureVideoView;

public class AuthCodeLoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views; unbind sets it to null, which marks this binding as
     * already cleared.
     */
    private AuthCodeLoginActivity target;

    /**
     * Each viewXxx field keeps the view a click listener was set on, so unbind can remove that
     * listener even where the activity has no field for the view, as for the four views bound by
     * method only.
     */
    private View viewTvRight;

    private View viewTvBack;

    private View viewRlChoice;

    private View viewLlWeixinLogin;

    private View viewLlGoback;

    private View viewLoginWeixin;

    private View viewLlPhoneLogin;

    private View viewLlWeixinLoginStartpage;

    @UiThread
    public AuthCodeLoginActivity_ViewBinding(AuthCodeLoginActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthCodeLoginActivity_ViewBinding(final AuthCodeLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting the description string, when the
        // id is absent from source, so one missing view aborts the whole binding.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, then
        // forwards the clicked view to click(View).
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Views bound only to a field get no listener and no private reference;
        // findRequiredViewAsType also throws when the found view is not a FixedTextureVideoView.
        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", FixedTextureVideoView.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'click'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvInit = Utils.findRequiredViewAsType(source, R.id.tvInit, "field 'tvInit'", TextView.class);
        target.ivChoice = Utils.findRequiredViewAsType(source, R.id.ivChoice, "field 'ivChoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlChoice, "field 'rlChoice' and method 'click'");
        target.rlChoice = Utils.castView(view, R.id.rlChoice, "field 'rlChoice'", RelativeLayout.class);
        viewRlChoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.llStartpage = Utils.findRequiredViewAsType(source, R.id.ll_login_startpage, "field 'llStartpage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_weixin_login, "field 'llWexin' and method 'click'");
        target.llWexin = Utils.castView(view, R.id.ll_weixin_login, "field 'llWexin'", LinearLayout.class);
        viewLlWeixinLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // ll_goback, login_weixin, ll_phone_login and ll_weixin_login_startpage are wired to click
        // without setting any field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_goback, "method 'click'");
        viewLlGoback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_weixin, "method 'click'");
        viewLoginWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone_login, "method 'click'");
        viewLlPhoneLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin_login_startpage, "method 'click'");
        viewLlWeixinLoginStartpage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthCodeLoginActivity target = this.target;
        // Reading and nulling target first makes a second unbind call fail here instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.videoview = null;
        target.llLayout = null;
        target.tvBack = null;
        target.tvInit = null;
        target.ivChoice = null;
        target.rlChoice = null;
        target.llStartpage = null;
        target.llWexin = null;
        target.tvTitle = null;

        // The listeners are detached so the views no longer hold anonymous classes that reference
        // the activity.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewRlChoice.setOnClickListener(null);
        viewRlChoice = null;
        viewLlWeixinLogin.setOnClickListener(null);
        viewLlWeixinLogin = null;
        viewLlGoback.setOnClickListener(null);
        viewLlGoback = null;
        viewLoginWeixin.setOnClickListener(null);
        viewLoginWeixin = null;
        viewLlPhoneLogin.setOnClickListener(null);
        viewLlPhoneLogin = null;
        viewLlWeixinLoginStartpage.setOnClickListener(null);
        viewLlWeixinLoginStartpage = null;
    }
}
