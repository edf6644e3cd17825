/*
 * Binds YearCheckAddBusActivity to its layout with ButterKnife. Required views are looked up under
 * a root view and stored in the activity's fields, and ten of them send clicks to the activity's
 * single onViewClicked handler. The one-argument constructor uses the window's decor view as root,
 * so it must run after the activity's content is in place. The clickable views are also kept here;
 * unbind clears the activity's fields, detaches those listeners, and may be called only once.
 */
package com.renvalia.carFile.yearCheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.FixedCursorEditText;

public class YearCheckAddBusActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, which makes any later unbind call throw.
     */
    private YearCheckAddBusActivity target;

    /**
     * Ten clickable views kept so unbind can detach their listeners. The back button and the three
     * "what" views have no field on the activity, so these are the only references held to them.
     */
    private View carfileAddbusXiangjiView;
    private View carfileAddbusCarProvinceLlView;
    private View carfileAddbusLlZhuceDateView;
    private View carfileAddbusBtnView;
    private View carfileAddbusProvinceRlView;
    private View carfileAddbusCloseView;
    private View commonTitleBackView;
    private View carfileAddbusWhatCarnoView;
    private View carfileAddbusWhatEngineView;
    private View carfileAddbusWhatZhuceDateView;

    /**
     * Convenience form for an activity: it binds against getWindow().getDecorView(), the top of
     * the whole window, so ids in the title bar and in the content are found alike. If the content
     * has not been set yet, the first lookup fails with IllegalStateException.
     */
    @UiThread
    public YearCheckAddBusActivity_ViewBinding(YearCheckAddBusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YearCheckAddBusActivity_ViewBinding(final YearCheckAddBusActivity target, View source) {
        this.target = target;

        View view;
        // The title text and the back button further down are looked up like any other id, so
        // whatever layout supplies the title bar must lie under source.
        target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
        target.carfileAddbusIvShibieStatus = Utils.findRequiredViewAsType(source, R.id.carfile_addbus_iv_shibie_status, "field 'carfileAddbusIvShibieStatus'", ImageView.class);
        target.carfileAddbusShibie = Utils.findRequiredViewAsType(source, R.id.carfile_addbus_shibie, "field 'carfileAddbusShibie'", TextView.class);
        // Ids that are both a field and a click target are fetched untyped, cast for the field,
        // and the untyped reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.carfile_addbus_xiangji, "field 'carfileAddbusXiangji' and method 'onViewClicked'");
        target.carfileAddbusXiangji = Utils.castView(view, R.id.carfile_addbus_xiangji, "field 'carfileAddbusXiangji'", LinearLayout.class);
        carfileAddbusXiangjiView = view;
        // DebouncingOnClickListener drops clicks until the main thread handles its next posted
        // message. The flag is shared across all instances, so two quick taps on different views
        // here still deliver only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call one handler with the tapped view, so the activity tells
                // the sources apart only through that argument.
                target.onViewClicked(v);
            }
        });
        target.carfileAddbusCarProvince = Utils.findRequiredViewAsType(source, R.id.carfile_addbus_car_province, "field 'carfileAddbusCarProvince'", TextView.class);
        target.addbusCarJiantou = Utils.findRequiredViewAsType(source, R.id.addbus_car_jiantou, "field 'addbusCarJiantou'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.carfile_addbus_car_province_ll, "field 'carfileAddbusCarProvinceLl' and method 'onViewClicked'");
        target.carfileAddbusCarProvinceLl = Utils.castView(view, R.id.carfile_addbus_car_province_ll, "field 'carfileAddbusCarProvinceLl'", LinearLayout.class);
        carfileAddbusCarProvinceLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three text entries must be FixedCursorEditText, or a subclass of it, and the date a
        // TextView. Changing a layout tag to an unrelated view type makes castView throw during
        // binding.
        target.carfileAddbusCarnum = Utils.findRequiredViewAsType(source, R.id.carfile_addbus_carnum, "field 'carfileAddbusCarnum'", FixedCursorEditText.class);
        target.carfileAddbusCarno = Utils.findRequiredViewAsType(source, R.id.carfile_addbus_carno, "field 'carfileAddbusCarno'", FixedCursorEditText.class);
        target.carfileAddbusEngine = Utils.findRequiredViewAsType(source, R.id.carfile_addbus_engine, "field 'carfileAddbusEngine'", FixedCursorEditText.class);
        target.carfileAddbusZhuceDate = Utils.findRequiredViewAsType(source, R.id.carfile_addbus_zhuce_date, "field 'carfileAddbusZhuceDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.carfile_addbus_ll_zhuce_date, "field 'carfileAddbusLlZhuceDate' and method 'onViewClicked'");
        target.carfileAddbusLlZhuceDate = Utils.castView(view, R.id.carfile_addbus_ll_zhuce_date, "field 'carfileAddbusLlZhuceDate'", LinearLayout.class);
        carfileAddbusLlZhuceDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name carfileAddbusBtn differs from the id carfile_addbus_addbtn. Error
        // messages use the description string, so they show the field name, not the id.
        view = Utils.findRequiredView(source, R.id.carfile_addbus_addbtn, "field 'carfileAddbusBtn' and method 'onViewClicked'");
        target.carfileAddbusBtn = Utils.castView(view, R.id.carfile_addbus_addbtn, "field 'carfileAddbusBtn'", TextView.class);
        carfileAddbusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.carfile_addbus_province_rl, "field 'carfileAddbusProvinceRl' and method 'onViewClicked'");
        target.carfileAddbusProvinceRl = Utils.castView(view, R.id.carfile_addbus_province_rl, "field 'carfileAddbusProvinceRl'", RelativeLayout.class);
        carfileAddbusProvinceRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // As with the button above, the field names for the grid and the close view differ from
        // their ids, carfile_addbus_province_gv and carfile_addbus_car_province_close. Search by
        // id when changing the layout.
        target.carfileAddbusGv = Utils.findRequiredViewAsType(source, R.id.carfile_addbus_province_gv, "field 'carfileAddbusGv'", GridView.class);
        view = Utils.findRequiredView(source, R.id.carfile_addbus_car_province_close, "field 'carfileAddbusClose' and method 'onViewClicked'");
        target.carfileAddbusClose = Utils.castView(view, R.id.carfile_addbus_car_province_close, "field 'carfileAddbusClose'", TextView.class);
        carfileAddbusCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to the end, views are bound for clicks only: the description names just the
        // method, and nothing is stored on the activity.
        view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
        commonTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.carfile_addbus_what_carno, "method 'onViewClicked'");
        carfileAddbusWhatCarnoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.carfile_addbus_what_engine, "method 'onViewClicked'");
        carfileAddbusWhatEngineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.carfile_addbus_what_zhuce_date, "method 'onViewClicked'");
        carfileAddbusWhatZhuceDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases everything the constructor set, and CallSuper requires overriding subclasses to
     * call it. The target is copied into a local and the field is nulled first, so a repeated call
     * throws IllegalStateException rather than running the clearing again.
     */
    @Override
    @CallSuper
    public void unbind() {
        YearCheckAddBusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields drops its references to the views. Code in the activity
        // that reads them after unbind sees null.
        target.commonTitleTxt = null;
        target.carfileAddbusIvShibieStatus = null;
        target.carfileAddbusShibie = null;
        target.carfileAddbusXiangji = null;
        target.carfileAddbusCarProvince = null;
        target.addbusCarJiantou = null;
        target.carfileAddbusCarProvinceLl = null;
        target.carfileAddbusCarnum = null;
        target.carfileAddbusCarno = null;
        target.carfileAddbusEngine = null;
        target.carfileAddbusZhuceDate = null;
        target.carfileAddbusLlZhuceDate = null;
        target.carfileAddbusBtn = null;
        target.carfileAddbusProvinceRl = null;
        target.carfileAddbusGv = null;
        target.carfileAddbusClose = null;

        // Each listener is removed through the view kept here, because four of these views have no
        // field on the activity and the fields were just nulled. Dropping the anonymous listeners,
        // each of which holds the activity, stops these views from reaching it or calling its
        // handler.
        carfileAddbusXiangjiView.setOnClickListener(null);
        carfileAddbusXiangjiView = null;
        carfileAddbusCarProvinceLlView.setOnClickListener(null);
        carfileAddbusCarProvinceLlView = null;
        carfileAddbusLlZhuceDateView.setOnClickListener(null);
        carfileAddbusLlZhuceDateView = null;
        carfileAddbusBtnView.setOnClickListener(null);
        carfileAddbusBtnView = null;
        carfileAddbusProvinceRlView.setOnClickListener(null);
        carfileAddbusProvinceRlView = null;
        carfileAddbusCloseView.setOnClickListener(null);
        carfileAddbusCloseView = null;
        commonTitleBackView.setOnClickListener(null);
        commonTitleBackView = null;
        carfileAddbusWhatCarnoView.setOnClickListener(null);
        carfileAddbusWhatCarnoView = null;
        carfileAddbusWhatEngineView.setOnClickListener(null);
        carfileAddbusWhatEngineView = null;
        carfileAddbusWhatZhuceDateView.setOnClickListener(null);
        carfileAddbusWhatZhuceDateView = null;
    }
}
