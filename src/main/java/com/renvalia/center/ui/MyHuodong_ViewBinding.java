/*
 * Fills MyHuodong's @BindView fields from a root view and routes clicks on the back view to
 * onViewClicked; unbind clears both.
 */
package com.renvalia.center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;

public class MyHuodong_ViewBinding implements Unbinder {
  private MyHuodong target;

  private View view2131691904;

  @UiThread
  public MyHuodong_ViewBinding(MyHuodong target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHuodong_ViewBinding(final MyHuodong target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.common_title_back, "field 'back'", LinearLayout.class);
    // Kept so unbind can detach the click listener later.
    view2131691904 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.my_huodong_lv = Utils.findRequiredViewAsType(source, R.id.my_huodong_lv, "field 'my_huodong_lv'", PullToRefreshListView.class);
    target.my_huodong_nodata = Utils.findRequiredViewAsType(source, R.id.my_huodong_nodata, "field 'my_huodong_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHuodong target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.my_huodong_lv = null;
    target.my_huodong_nodata = null;

    view2131691904.setOnClickListener(null);
    view2131691904 = null;
  }
}
