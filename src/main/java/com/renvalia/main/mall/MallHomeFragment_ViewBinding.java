/*
 * Binds the views of the mall home layout onto a MallHomeFragment and wires nine of them to the
 * fragment's single onViewClicked handler. The constructor looks up each id in the given root
 * view. Where the fragment field has a specific type, it casts the view before storing it on the
 * target. For each clickable view it also keeps its own reference, so that unbind can detach the
 * listener later. Binding must happen on the UI thread after the layout is inflated, and unbind
 * works only once; a second call throws.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.renvalia.R;

public class MallHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MallHomeFragment target;

  /**
   * These view fields exist only so unbind can remove the click listeners; four of them (new
   * product, hot list, ll_search and the beer skittles text) have no matching field on the
   * fragment at all.
   */
  private View viewMallSeckillInitTv;

  private View viewMallSeckillTimeLl;

  private View viewBeerSkittlesIv1;

  private View viewBeerSkittlesIv2;

  private View viewMallNewProductRl;

  private View viewMallHotListRl;

  private View viewLlSearch;

  private View viewBeerSkittlesTv;

  @UiThread
  public MallHomeFragment_ViewBinding(final MallHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mallBanner = Utils.findRequiredViewAsType(source, R.id.mall_banner, "field 'mallBanner'", BGABanner.class);
    target.mallCategoriesRv = Utils.findRequiredViewAsType(source, R.id.mall_categories_rv, "field 'mallCategoriesRv'", RecyclerView.class);
    target.mallSeckillRv = Utils.findRequiredViewAsType(source, R.id.mall_seckill_rv, "field 'mallSeckillRv'", RecyclerView.class);
    // Clickable views are looked up once as a plain View and then cast, so the same object becomes
    // both the fragment field and the listener host; the description string names both the field
    // and the method for error messages.
    view = Utils.findRequiredView(source, R.id.mall_seckill_init_tv, "field 'seckillInitTv' and method 'onViewClicked'");
    target.seckillInitTv = Utils.castView(view, R.id.mall_seckill_init_tv, "field 'seckillInitTv'", TextView.class);
    viewMallSeckillInitTv = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread has run, and that flag is shared, so quick taps across all these views reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the clicked view itself, so onViewClicked must tell the sources
        // apart by their id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_seckill_time_ll, "field 'seckillTimeLl' and method 'onViewClicked'");
    target.seckillTimeLl = Utils.castView(view, R.id.mall_seckill_time_ll, "field 'seckillTimeLl'", LinearLayout.class);
    viewMallSeckillTimeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.mallSeckillLl = Utils.findRequiredViewAsType(source, R.id.mall_seckill_ll, "field 'mallSeckillLl'", LinearLayout.class);
    target.mallNewProductIv1 = Utils.findRequiredViewAsType(source, R.id.mall_new_product_iv1, "field 'mallNewProductIv1'", ImageView.class);
    target.mallNewProductIv2 = Utils.findRequiredViewAsType(source, R.id.mall_new_product_iv2, "field 'mallNewProductIv2'", ImageView.class);
    target.mallNewProductIv3 = Utils.findRequiredViewAsType(source, R.id.mall_new_product_iv3, "field 'mallNewProductIv3'", ImageView.class);
    target.mallNewProductIv4 = Utils.findRequiredViewAsType(source, R.id.mall_new_product_iv4, "field 'mallNewProductIv4'", ImageView.class);
    target.mallNewProductLl = Utils.findRequiredViewAsType(source, R.id.mall_new_product_ll, "field 'mallNewProductLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_mall_beer_skittles_iv1, "field 'fragmentMallBeerSkittlesIv1' and method 'onViewClicked'");
    target.fragmentMallBeerSkittlesIv1 = Utils.castView(view, R.id.fragment_mall_beer_skittles_iv1, "field 'fragmentMallBeerSkittlesIv1'", ImageView.class);
    viewBeerSkittlesIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mall_beer_skittles_iv2, "field 'fragmentMallBeerSkittlesIv2' and method 'onViewClicked'");
    target.fragmentMallBeerSkittlesIv2 = Utils.castView(view, R.id.fragment_mall_beer_skittles_iv2, "field 'fragmentMallBeerSkittlesIv2'", ImageView.class);
    viewBeerSkittlesIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fragmentMallBeerSkittles = Utils.findRequiredViewAsType(source, R.id.fragment_mall_beer_skittles, "field 'fragmentMallBeerSkittles'", LinearLayout.class);
    target.mallNavigateRv = Utils.findRequiredViewAsType(source, R.id.mall_navigate_rv, "field 'mallNavigateRv'", RecyclerView.class);
    target.mallNavigateTopRv = Utils.findRequiredViewAsType(source, R.id.mall_navigate_top_rv, "field 'mallNavigateTopRv'", RecyclerView.class);
    target.mallVp = Utils.findRequiredViewAsType(source, R.id.mall_vp, "field 'mallVp'", ViewPager.class);
    // The llSearch field comes from mall_search_ll, while the click listener further down is
    // attached to the separate ll_search id.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.mall_search_ll, "field 'llSearch'", LinearLayout.class);
    target.fragmentMallSeckillLl = Utils.findRequiredViewAsType(source, R.id.fragment_mall_seckill, "field 'fragmentMallSeckillLl'", LinearLayout.class);
    // No cast is requested here, so the field is kept as a plain View.
    target.mallNoSeckillLine = Utils.findRequiredView(source, R.id.mall_no_seckill_line, "field 'mallNoSeckillLine'");
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // From here on, the views get a click handler but no fragment field, so only the local
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.mall_new_product_rl, "method 'onViewClicked'");
    viewMallNewProductRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_hot_list_rl, "method 'onViewClicked'");
    viewMallHotListRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mall_beer_skittles_tv, "method 'onViewClicked'");
    viewBeerSkittlesTv = view;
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
    // Reads and clears target before anything else, so a second unbind throws instead of nulling
    // the fields twice.
    MallHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy; fragment
    // code that reads these fields after unbind gets null.
    target.mallBanner = null;
    target.mallCategoriesRv = null;
    target.mallSeckillRv = null;
    target.seckillInitTv = null;
    target.seckillTimeLl = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.mallSeckillLl = null;
    target.mallNewProductIv1 = null;
    target.mallNewProductIv2 = null;
    target.mallNewProductIv3 = null;
    target.mallNewProductIv4 = null;
    target.mallNewProductLl = null;
    target.fragmentMallBeerSkittlesIv1 = null;
    target.fragmentMallBeerSkittlesIv2 = null;
    target.fragmentMallBeerSkittles = null;
    target.mallNavigateRv = null;
    target.mallNavigateTopRv = null;
    target.mallVp = null;
    target.llSearch = null;
    target.fragmentMallSeckillLl = null;
    target.mallNoSeckillLine = null;
    target.coordinator = null;
    target.app_bar = null;

    // Listeners are removed before the references are dropped; each anonymous listener holds the
    // fragment, so a listener left on a view would keep the fragment reachable from it.
    viewMallSeckillInitTv.setOnClickListener(null);
    viewMallSeckillInitTv = null;
    viewMallSeckillTimeLl.setOnClickListener(null);
    viewMallSeckillTimeLl = null;
    viewBeerSkittlesIv1.setOnClickListener(null);
    viewBeerSkittlesIv1 = null;
    viewBeerSkittlesIv2.setOnClickListener(null);
    viewBeerSkittlesIv2 = null;
    viewMallNewProductRl.setOnClickListener(null);
    viewMallNewProductRl = null;
    viewMallHotListRl.setOnClickListener(null);
    viewMallHotListRl = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewBeerSkittlesTv.setOnClickListener(null);
    viewBeerSkittlesTv = null;
  }
}
