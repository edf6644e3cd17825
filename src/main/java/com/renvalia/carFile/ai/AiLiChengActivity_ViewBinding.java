/*
 * Connects AiLiChengActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, assigns it to the activity's field, and gives the four
 * clickable views a debouncing listener that forwards to onViewClicked. It keeps its own
 * references to those four views. unbind can then detach their listeners after the activity's
 * fields have been nulled, and it may run only once.
 */
package com.renvalia.carFile.ai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;

public class AiLiChengActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and a second unbind then throws.
     */
    private AiLiChengActivity target;

    /**
     * These views are held here so that unbind can clear their listeners independently of the
     * activity's fields.
     */
    private View viewCommonTitleBack;
    private View viewCommonRightTxt;
    private View viewAiLichengNext;
    private View viewAiLichengSure;

    @UiThread
    public AiLiChengActivity_ViewBinding(AiLiChengActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set, or
        // the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AiLiChengActivity_ViewBinding(final AiLiChengActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description names the field in that error.
        target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
        // Views that are both a field and a click target are found once, cast to the field type,
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
        target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
        viewCommonTitleBack = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a double tap does not, for example, start two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
        target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
        viewCommonRightTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.aiLichengTixing = Utils.findRequiredViewAsType(source, R.id.ai_licheng_tixing, "field 'aiLichengTixing'", TextView.class);
        target.aiLichengWanshan = Utils.findRequiredViewAsType(source, R.id.ai_licheng_wanshan, "field 'aiLichengWanshan'", TextView.class);
        target.aiLichengBaifenbi = Utils.findRequiredViewAsType(source, R.id.ai_licheng_baifenbi, "field 'aiLichengBaifenbi'", TextView.class);
        target.aiLichengInit = Utils.findRequiredViewAsType(source, R.id.ai_licheng_init, "field 'aiLichengInit'", TextView.class);
        target.aiLichengEdit = Utils.findRequiredViewAsType(source, R.id.ai_licheng_edit, "field 'aiLichengEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ai_licheng_next, "field 'aiLichengNext' and method 'onViewClicked'");
        target.aiLichengNext = Utils.castView(view, R.id.ai_licheng_next, "field 'aiLichengNext'", TextView.class);
        viewAiLichengNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ai_licheng_sure, "field 'aiLichengSure' and method 'onViewClicked'");
        target.aiLichengSure = Utils.castView(view, R.id.ai_licheng_sure, "field 'aiLichengSure'", TextView.class);
        viewAiLichengSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.aiLichengHead = Utils.findRequiredViewAsType(source, R.id.ai_licheng_head, "field 'aiLichengHead'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AiLiChengActivity target = this.target;
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the stored target before nulling its fields, so the binding no longer references
        // the activity.
        this.target = null;

        target.commonTitleTxt = null;
        target.commonTitleBack = null;
        target.commonRightTxt = null;
        target.aiLichengTixing = null;
        target.aiLichengWanshan = null;
        target.aiLichengBaifenbi = null;
        target.aiLichengInit = null;
        target.aiLichengEdit = null;
        target.aiLichengNext = null;
        target.aiLichengSure = null;
        target.aiLichengHead = null;

        // Removing the listeners drops the anonymous classes that capture the activity.
        viewCommonTitleBack.setOnClickListener(null);
        viewCommonTitleBack = null;
        viewCommonRightTxt.setOnClickListener(null);
        viewCommonRightTxt = null;
        viewAiLichengNext.setOnClickListener(null);
        viewAiLichengNext = null;
        viewAiLichengSure.setOnClickListener(null);
        viewAiLichengSure = null;
    }
}
