/*
 * Wires SeckillPageActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring in unbind. The constructor looks up each required view by id and
 * stores it in the activity's field. It sends clicks on ll_goback and iv_share through a
 * DebouncingOnClickListener to the activity's onClick. Those two clicked views are kept in fields
 * so unbind can remove their listeners.
 */
package com.renvalia.main.seckill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.NoScrollViewPager;

public class SeckillPageActivity_ViewBinding implements Unbinder {
  private SeckillPageActivity target;

  private View view2131297960;

  private View view2131297719;

  @UiThread
  public SeckillPageActivity_ViewBinding(SeckillPageActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeckillPageActivity_ViewBinding(final SeckillPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the expected
    // class, so a layout change that drops one of these views fails here at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.rvSecTitle = Utils.findRequiredViewAsType(source, R.id.rv_seckill_title, "field 'rvSecTitle'", RecyclerView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvSeckillName = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvSeckillName'", TextView.class);
    target.tvSeckillDesc = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvSeckillDesc'", TextView.class);
    target.tvTopTime = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvTopTime'", TextView.class);
    target.rlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'rlCountDown'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_goback, "method 'onClick'");
    view2131297960 = view;
    // Both clicks go to the single onClick method, which switches on the clicked view's id. The
    // debouncing listener drops clicks that arrive too quickly after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view2131297719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillPageActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rvSecTitle = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.tvSeckillName = null;
    target.tvSeckillDesc = null;
    target.tvTopTime = null;
    target.rlCountDown = null;

    view2131297960.setOnClickListener(null);
    view2131297960 = null;
    view2131297719.setOnClickListener(null);
    view2131297719 = null;
  }
}
