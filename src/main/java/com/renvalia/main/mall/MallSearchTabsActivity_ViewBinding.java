package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds the views of MallSearchTabsActivity by id, and its click handlers; unbind clears them.
 */
public class MallSearchTabsActivity_ViewBinding implements Unbinder {
  private MallSearchTabsActivity target;

  private View view_iv_back;

  private View view_iv_delete;

  private View view_tv_search;

  private View view_tv_tab_store;

  private View view_tv_tab_mail;

  @UiThread
  public MallSearchTabsActivity_ViewBinding(MallSearchTabsActivity target) {
    // The decor view is the search root, so every bound id must be somewhere in the activity's
    // window once its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSearchTabsActivity_ViewBinding(final MallSearchTabsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description when the layout lacks the id or
    // the view has another type, so a layout change shows up here at bind time.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClicked'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view_iv_delete = view;
    // A debouncing listener drops further clicks until the next frame, across all debounced views,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view_tv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_store, "field 'tv_tab_store' and method 'onViewClicked'");
    target.tv_tab_store = Utils.castView(view, R.id.tv_tab_store, "field 'tv_tab_store'", TextView.class);
    view_tv_tab_store = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_mail, "field 'tv_tab_mail' and method 'onViewClicked'");
    target.tv_tab_mail = Utils.castView(view, R.id.tv_tab_mail, "field 'tv_tab_mail'", TextView.class);
    view_tv_tab_mail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // iv_back has no field, only a click handler, so unbind clears just its listener and not a
    // target field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchTabsActivity target = this.target;
    // A second unbind throws rather than silently doing nothing; target is cleared first so this
    // check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_delete = null;
    target.tv_search = null;
    target.tv_tab_store = null;
    target.tv_tab_mail = null;
    target.viewpager = null;

    // Each listener holds the activity, so removing them lets the activity be freed while the
    // views live on.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
    view_tv_tab_store.setOnClickListener(null);
    view_tv_tab_store = null;
    view_tv_tab_mail.setOnClickListener(null);
    view_tv_tab_mail = null;
  }
}
