/*
 * Builds the mall home screen: a search bar over a banner, a category grid, a seckill row with a
 * countdown, new-product and best-seller images, a two-image promotion, and a tab grid that drives
 * a ViewPager of MallListFragment pages. initView wires the views and asks MallHomePresenter for
 * each section. The presenter answers through the IMallView load callbacks, which refill the lists
 * shared with the adapters and set section visibility. The seckill countdown uses two
 * subscriptions: one advances a server-based clock, nowL, and the other counts down to the start
 * or end time, requesting fresh data when it expires. Views are bound in onCreateView and used
 * from onViewCreated onwards; onDestroy unbinds them and disposes both subscriptions.
 */
package com.renvalia.main.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.TourismGoodsListEntity;
import com.renvalia.main.mall.adapter.MallCategoriesAdapter;
import com.renvalia.main.mall.adapter.MallSeckillAdapter;
import com.renvalia.main.mall.entity.MallCategoriesEntity;
import com.renvalia.main.mall.entity.MallGoodsMainEntity;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.main.seckill.SeckillPageActivity;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.mvp.presenter.MallHomePresenter;
import com.renvalia.mvp.view.IMallView;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.GridSpacingItemDecoration;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.RxCountDown;
import com.renvalia.publics.TimeUtilX;
import com.renvalia.publics.TimeUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.countdown.CalcCountdownTimeUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.shop.adapter.MyOrderPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the IMallView for MallHomePresenter. Most load callbacks first check a bound view for
 * null, because ButterKnife's unbind clears those fields in onDestroy and a response may still
 * arrive afterwards.
 */
public class MallHomeFragment extends SimpleImmersionFragment implements IMallView {

    @BindView(R.id.mall_search_ll)
    LinearLayout llSearch;
    @BindView(R.id.mall_banner)
    BGABanner mallBanner;
    @BindView(R.id.mall_categories_rv)
    RecyclerView mallCategoriesRv;
    /**
     * Backing list for categoriesAdapter. It is passed in at construction, so refreshes clear and
     * refill it in place and then call notifyDataSetChanged, instead of replacing it.
     */
    private MallCategoriesAdapter categoriesAdapter;
    private List<MallCategoriesEntity> categoriesEntityList = new ArrayList<>();
    @BindView(R.id.mall_navigate_rv)
    RecyclerView mallNavigateRv;
    @BindView(R.id.mall_navigate_top_rv)
    RecyclerView mallNavigateTopRv;
    private MallNavigateAdapter navigateAdapter;
    private MallNavigateAdapter navigateTopAdapter;
    /**
     * Shared by both navigate adapters. Each map supplies "title" for the label, and "gcId" for
     * every page after the first.
     */
    private List<Map<String, String>> navigateEntityList = new ArrayList<>();
    @BindView(R.id.mall_seckill_rv)
    RecyclerView mallSeckillRv;
    private MallSeckillAdapter seckillAdapter;
    /**
     * Backs seckillAdapter and is always filled to exactly four items, by truncating or by padding
     * with blank entries.
     */
    private List<SeckillEntity.VoListBean> seckillList = new ArrayList<>();
    private int screenWidth;
    private MallHomePresenter mallHomePresenter;
    @BindView(R.id.fragment_mall_seckill)
    LinearLayout fragmentMallSeckillLl;
    @BindView(R.id.mall_new_product_ll)
    LinearLayout mallNewProductLl;
    @BindView(R.id.mall_seckill_ll)
    LinearLayout mallSeckillLl;
    @BindView(R.id.mall_new_product_iv1)
    ImageView mallNewProductIv1;
    @BindView(R.id.mall_new_product_iv2)
    ImageView mallNewProductIv2;
    @BindView(R.id.mall_new_product_iv3)
    ImageView mallNewProductIv3;
    @BindView(R.id.mall_new_product_iv4)
    ImageView mallNewProductIv4;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    /**
     * Position of the selected navigate tab. The page listener and the item clicks write it; both
     * navigate adapters read it to decide which title is selected.
     */
    private int index = 0;
    private int mTotalScrollRange = 0;
    /**
     * One page per navigate entry, appended in loadMallNavigatesSuccess and handed to
     * MyOrderPagerAdapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.mall_no_seckill_line)
    View mallNoSeckillLine;
    private List<View> viewPagerContentList = new ArrayList<>();
    private MyOrderPagerAdapter pagerAdapter;
    @BindView(R.id.fragment_mall_beer_skittles)
    LinearLayout fragmentMallBeerSkittles;
    @BindView(R.id.fragment_mall_beer_skittles_iv1)
    ImageView fragmentMallBeerSkittlesIv1;
    @BindView(R.id.fragment_mall_beer_skittles_iv2)
    ImageView fragmentMallBeerSkittlesIv2;
    @BindView(R.id.mall_vp)
    ViewPager mallVp;
    /**
     * Both values are computed in initBanner. They feed the search bar's top padding and the
     * collapse threshold in the app bar listener.
     */
    private int statusBarHeight;
    private int topSpace;
    @BindView(R.id.mall_seckill_init_tv)
    TextView seckillInitTv;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.mall_seckill_time_ll)
    LinearLayout seckillTimeLl;
    private Context mContext;
    private Unbinder unbinder;
    /**
     * Set on the first expired countdown so that path requests seckill data at most once for this
     * fragment instance.
     */
    private boolean timeOut = false;
    /**
     * Milliseconds left until the seckill starts or ends, measured against nowL.
     */
    private long leftTime = 0;
    private Activity mActivity;
    /**
     * Server time string from the first seckill response. Once it is non-empty, nowL is no longer
     * re-seeded from later responses.
     */
    private String nowDate;
    /**
     * Server clock in milliseconds. It is seeded once from nowDate and then advanced by ONE_SECOND
     * on each tick while it is positive.
     */
    private long nowL = 0;
    private final int ONE_SECOND = 1000;
    private final String STATE_ROB = "距开抢";
    private final String STATE_END = "距结束";
    /**
     * disposable drives the nowL clock; disposable2 drives the visible countdown. Each one is
     * disposed before being replaced.
     */
    private Disposable disposable;
    private Disposable disposable2;
    private int banner_width;

    public static MallHomeFragment newInstance() {
        return new MallHomeFragment();
    }

    /**
     * The host context is cast to Activity, so attaching to a non-Activity context throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The isRegistered guard avoids double registration when the view is recreated on the same
        // instance. EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Sets up listeners, the presenter and the category grid, then initBanner and initSeckill,
     * then the remaining data requests.
     */
    private void initView() {
        // 获取屏幕宽度

        screenWidth = UIUtil.getScreenWidth(mContext);

        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The collapse threshold is the total scroll range minus the status bar, topSpace
                // and 76.5dp. Example: range 1000px, status bar 72px, topSpace 45px, 76.5dp ≈
                // 230px at 3x gives a threshold of about 653px. Past it, the pinned top grid is
                // shown and the in-content grid goes INVISIBLE, keeping its space so the layout
                // does not jump.
                if (Math.abs(verticalOffset) >=
                        appBarLayout.getTotalScrollRange() - statusBarHeight - topSpace - Tools.dp2px(mContext, 76.5)) {
                    // 完全折叠状态
                    mallNavigateTopRv.setVisibility(View.VISIBLE);
                    mallNavigateRv.setVisibility(View.INVISIBLE);
                } else {
                    mallNavigateTopRv.setVisibility(View.GONE);
                    mallNavigateRv.setVisibility(View.VISIBLE);
                }
                // After 50dp of scroll the search bar gets an opaque background. Above that it
                // stays transparent so the banner shows through.
                if (Math.abs(verticalOffset) >= Tools.dp2px(mContext, 50)) {
                    llSearch.setBackgroundColor(Color.parseColor("#f7f7f7"));
                } else {
                    llSearch.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });

        // Must be created before initBanner and initSeckill, because both call the presenter.
        mallHomePresenter = new MallHomePresenter(mActivity, this);

        // 分类
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        mallCategoriesRv.setLayoutManager(gridLayoutManager);
        // The gap equals the screen width minus five 58dp cells and 20dp of padding, split over
        // four gaps. Example at 3x on 1080px: (1080 − 870 − 60) / 4 = 37px.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(5, ((screenWidth - Tools.dp2px(mContext, 58) * 5) - Tools.dp2px(mContext, 20)) / 4, false);
        mallCategoriesRv.addItemDecoration(gridSpacingItemDecoration);
        categoriesAdapter = new MallCategoriesAdapter(R.layout.item_mall_categories, categoriesEntityList);
        mallCategoriesRv.setAdapter(categoriesAdapter);

        initBanner();
        initSeckill();

        mallHomePresenter.getCategories();

        mallHomePresenter.getGoodsMainData();

        mallHomePresenter.getBeerSkittles();

        mallHomePresenter.getShopMainNavigateList();
    }

    /**
     * Positions the search bar below the status bar, sizes the banner, installs its image adapter
     * and click delegate, then requests banner data.
     */
    private void initBanner() {
        statusBarHeight = Tools.getStatusBarHeight(mContext);

        // topSpace depends on the status bar height band. At 3x, a 72px (24dp) bar is in the first
        // band, giving (162 − 72) / 2 = 45px. A 96px (32dp) bar is in the middle band, giving 117
        // − 96 = 21px. Bars taller than 36dp use the first formula again.
        if (statusBarHeight <= Tools.dp2px(mContext, 28)) {
            topSpace = (Tools.dp2px(mContext, 54) - statusBarHeight) / 2;
        } else if (statusBarHeight > Tools.dp2px(mContext, 28) && statusBarHeight <= Tools.dp2px(mContext, 36)) {
            topSpace = Tools.dp2px(mContext, 39) - statusBarHeight;
        } else {
            topSpace = (Tools.dp2px(mContext, 54) - statusBarHeight) / 2;
        }
        llSearch.setPadding(0, statusBarHeight + topSpace, 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mallBanner.getLayoutParams();
        // Banner height is 460/750 of the screen width in integer math. For example, 1080 gives
        // 662px.
        layoutParams.height = Tools.getScreenWidth(mContext) * 460 / 750;
        mallBanner.setLayoutParams(layoutParams);
        // Shows the default store image while loading and on error, caches the transformed
        // resource on disk, and disables the fade animation.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_shop_store)
                .error(R.drawable.default_shop_store)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate();
        mallBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Only ActivitysBean models are drawn. Any other model leaves the item view
                // untouched.
                if (model instanceof AdvertisementData.ActivitysBean) {
                    ImageView imageView = (ImageView) itemView;
                    AdvertisementData.ActivitysBean banner1 = (AdvertisementData.ActivitysBean) model;
                    Glide.with(mContext)
                            .load(banner1.getActivityImg())
                            .apply(options)
                            .into(imageView);
                }
            }
        });
        mallBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {
                if (model instanceof AdvertisementData.ActivitysBean) {
                    gotoBannerDetail((AdvertisementData.ActivitysBean) model);

                }
            }

            /**
             * 点击banner广告
             * @param banner
             */
            private void gotoBannerDetail(AdvertisementData.ActivitysBean banner) {
                // Passes the ad's link, type, native type, content id and name to
                // BannerUtil.enter, which handles navigation.
                if (banner == null) {
                    return;
                }
                BannerUtil.enter(mContext, banner.getAdPropLink(),
                        banner.getAdType(), banner.getNativeType(), banner.getContentId(), banner.getActivityName());
            }

        });
        // Requested only after the adapter and delegate are set, so the data has somewhere to go
        // when it arrives.
        mallHomePresenter.getBannerDatas();
    }

    private void initSeckill() {
        // A four-column grid with 10dp spacing, matching the four items loadMallSeckillSuccess
        // always supplies.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mallSeckillRv.setLayoutManager(gridLayoutManager);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, Tools.dp2px(mContext, 10), false);
        mallSeckillRv.addItemDecoration(gridSpacingItemDecoration);
        seckillAdapter = new MallSeckillAdapter(getActivity(), R.layout.item_mall_seckill, seckillList);
        mallSeckillRv.setAdapter(seckillAdapter);

        mallHomePresenter.getSeckillData();
    }

    @Override
    public void loadBannersSuccess(List<AdvertisementData.ActivitysBean> banners) {
        if (mallBanner == null) {
            return;
        }
        // A single banner neither auto-plays nor responds to swipes. Two or more banners do both.
        if(banners.size()==1){
            mallBanner.setAutoPlayAble(false);
        }else {
            mallBanner.setAutoPlayAble(true);
        }
        mallBanner.setData(banners, null);
        if (banners.size() == 1) {
            mallBanner.getViewPager().setAllowUserScrollable(false);
        } else {
            mallBanner.getViewPager().setAllowUserScrollable(true);
        }
        // An empty list makes the banner INVISIBLE rather than GONE, so it still reserves its
        // height in the header.
        if (banners.size() > 0) {
            mallBanner.setVisibility(View.VISIBLE);
        } else {
            mallBanner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadBannersError() {
        if (mallBanner == null) {
            return;
        }
        // On failure the banner shrinks to 40dp plus the status bar height. It stays INVISIBLE,
        // leaving just enough room behind the search bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mallBanner.getLayoutParams();
        layoutParams.height = Tools.dp2px(mContext, 40) + Tools.getStatusBarHeight(mContext);
        mallBanner.setLayoutParams(layoutParams);
        mallBanner.setMinimumHeight(layoutParams.height);
        mallBanner.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadMallCategoriesSuccess(List<MallCategoriesEntity> categories) {
        if (mallCategoriesRv == null) {
            return;
        }
        // Keeps at most four categories and always appends a final "全部分类" entry, filling the five
        // columns. Example: 7 categories give the first 4 plus the entry; 2 categories give 2 plus
        // the entry.
        categoriesEntityList.clear();
        MallCategoriesEntity lastEntity = new MallCategoriesEntity();
        lastEntity.setNgTitle("全部分类");
        if (categories.size() > 3) {
            categoriesEntityList.addAll(categories.subList(0, 4));
        } else {
            categoriesEntityList.addAll(categories);
        }
        categoriesEntityList.add(lastEntity);
        mallCategoriesRv.setVisibility(View.VISIBLE);
        categoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMallNavigatesSuccess(List<Map<String, String>> navigates) {
        if (mallNavigateRv == null) {
            return;
        }
        navigateEntityList.clear();
        navigateEntityList.addAll(navigates);
        mallNavigateRv.setVisibility(View.VISIBLE);
        // 子类型
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        mallNavigateRv.setLayoutManager(gridLayoutManager);
        navigateAdapter = new MallNavigateAdapter(R.layout.item_mall_navigate, navigateEntityList);
        mallNavigateRv.setAdapter(navigateAdapter);
        // 子类型
        GridLayoutManager gridLayout = new GridLayoutManager(mContext, 5);
        mallNavigateTopRv.setLayoutManager(gridLayout);
        navigateTopAdapter = new MallNavigateAdapter(R.layout.item_mall_navigate, navigateEntityList);
        mallNavigateTopRv.setAdapter(navigateTopAdapter);
        mallVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update index and refresh both grids, so the highlighted tab follows the
                // visible page.
                index = position;
                navigateAdapter.notifyDataSetChanged();
                navigateTopAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        for (int i = 0; i < navigates.size(); i++) {
            // The first page is created with an empty id; each later page gets its entry's "gcId".
            if (i == 0) {
                fragmentList.add(MallListFragment.newInstance(""));
            } else {
                fragmentList.add(MallListFragment.newInstance(navigates.get(i).get("gcId")));
            }

        }
        pagerAdapter = new MyOrderPagerAdapter(getChildFragmentManager(), fragmentList);
        mallVp.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive instead of recreating them.
        mallVp.setOffscreenPageLimit(4);//设置缓存
        KLog.i(fragmentList.size()+"===");
    }

    /**
     * Renders one navigate tab. The inner class reads the fragment's index, navigateEntityList and
     * mallVp, so both grids share one selection state.
     */
    class MallNavigateAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        public MallNavigateAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {
            TextView textView = helper.getView(R.id.item_mall_navigate_title);
            View lineView = helper.getView(R.id.item_mall_navigate_line);
            textView.setText(item.get("title"));
            // The divider after the last tab is hidden.
            if (helper.getAdapterPosition() == navigateEntityList.size() - 1) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            if (index == helper.getAdapterPosition()) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            // A click is dropped when C.antiShake.check() returns true. Otherwise index is set and
            // the pager moves; onPageSelected then refreshes both grids.
            helper.itemView.setOnClickListener((v) -> {
                if(C.antiShake.check()){
                    return;
                }
                index = helper.getLayoutPosition();
                mallVp.setCurrentItem(helper.getAdapterPosition());
            });
        }
    }

    @Override
    public void loadGoodsMainSuccess(MallGoodsMainEntity entity) {
        if (fragmentMallSeckillLl == null) {
            return;
        }
        if (entity == null) {
            if (mallSeckillLl.getVisibility() == View.VISIBLE) {
                fragmentMallSeckillLl.setVisibility(View.VISIBLE);
            } else {
                fragmentMallSeckillLl.setVisibility(View.GONE);
            }
            mallNewProductLl.setVisibility(View.GONE);
            return;
        }
        fragmentMallSeckillLl.setVisibility(View.VISIBLE);
        mallNewProductLl.setVisibility(View.VISIBLE);
        // Four square images share the width left after 92dp of margins. Example at 3x on 1080px:
        // (1080 − 276) / 4 = 201px each.
        int productWidth = (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 92)) / 4;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mallNewProductIv1.getLayoutParams();
        layoutParams1.width = productWidth;
        layoutParams1.height = productWidth;
        // Only the outer images get the 13dp edge margin; the inner sides get 5dp.
        layoutParams1.setMargins(Tools.dp2px(mContext, 13), 0, Tools.dp2px(mContext, 5), 0);
        mallNewProductIv1.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mallNewProductIv2.getLayoutParams();
        layoutParams2.width = productWidth;
        layoutParams2.height = productWidth;
        mallNewProductIv2.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mallNewProductIv3.getLayoutParams();
        layoutParams3.width = productWidth;
        layoutParams3.height = productWidth;
        mallNewProductIv3.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mallNewProductIv4.getLayoutParams();
        layoutParams4.width = productWidth;
        layoutParams4.height = productWidth;
        layoutParams4.setMargins(Tools.dp2px(mContext, 5), 0, Tools.dp2px(mContext, 13), 0);
        mallNewProductIv4.setLayoutParams(layoutParams4);
        // Images load only when a list has at least two entries. New goods fill the first two
        // slots; top sellers fill the last two.
        if (entity.getNewGoodsList().size() > 1) {
            GlideUtils.load(mContext, entity.getNewGoodsList().get(0), mallNewProductIv1);

            GlideUtils.load(mContext, entity.getNewGoodsList().get(1), mallNewProductIv2);
        }
        if (entity.getSaleMaxList().size() > 1) {
            GlideUtils.load(mContext, entity.getSaleMaxList().get(0), mallNewProductIv3);

            GlideUtils.load(mContext, entity.getSaleMaxList().get(1), mallNewProductIv4);
        }
    }

    @Override
    public void loadMallSeckillSuccess(SeckillEntity entity) {
        if (fragmentMallSeckillLl == null) {
            return;
        }
        if (entity != null) {
            if (entity.getVoList().size() == 0) {
                if (mallNewProductLl.getVisibility() == View.VISIBLE) {
                    fragmentMallSeckillLl.setVisibility(View.VISIBLE);
                } else {
                    fragmentMallSeckillLl.setVisibility(View.GONE);
                }
                mallNoSeckillLine.setVisibility(View.GONE);
                return;
            }
            seckillList.clear();
            // More than four items are cut to the first four. Fewer are padded with blank items
            // (goods image set to "") so the grid always shows four cells. Example: 2 items become
            // 2 plus 2 placeholders.
            if (entity.getVoList().size() > 4) {
                fragmentMallSeckillLl.setVisibility(View.VISIBLE);
                mallNoSeckillLine.setVisibility(View.VISIBLE);
                mallSeckillLl.setVisibility(View.VISIBLE);
                seckillList.addAll(entity.getVoList().subList(0, 4));
                seckillAdapter.notifyDataSetChanged();
            } else {
                seckillList.addAll(entity.getVoList());
                if (entity.getVoList().size() < 4) {
                    for (int i = entity.getVoList().size(); i < 4; i++) {
                        SeckillEntity.VoListBean item = new SeckillEntity.VoListBean();
                        item.setGoodsImage("");
                        seckillList.add(item);
                    }
                }
                fragmentMallSeckillLl.setVisibility(View.VISIBLE);
                mallNoSeckillLine.setVisibility(View.VISIBLE);
                mallSeckillLl.setVisibility(View.VISIBLE);
                seckillAdapter.notifyDataSetChanged();
            }
            initSeckillCountdown(entity);
        } else {
            if (mallNewProductLl.getVisibility() == View.VISIBLE) {
                fragmentMallSeckillLl.setVisibility(View.VISIBLE);
            } else {
                fragmentMallSeckillLl.setVisibility(View.GONE);
            }

            mallNoSeckillLine.setVisibility(View.GONE);
        }
    }

    /**
     * Seeds the server clock once, restarts the one-second clock, chooses the label from where the
     * begin time falls relative to nowL, and starts a countdown toward the start or end.
     */
    private void initSeckillCountdown(SeckillEntity seckillEntity) {
        if (TextUtils.isEmpty(nowDate)) {
            nowDate = seckillEntity.getNowDate();
            //初始化服务器现在的时间戳
            nowL = TimeUtils.getLong(nowDate);
        }
        //开启 获取现在时间的timer
        try {
            // The previous clock is disposed first, so only one subscription advances nowL.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = RxCountDown.
                    interval()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(t -> {
                        if (nowL > 0) {
                            nowL += ONE_SECOND;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets all three fields to the zerozero resource before the new state is chosen.
        tvHour.setText(mContext.getResources().getString(R.string.zerozero));
        tvMinute.setText(mContext.getResources().getString(R.string.zerozero));
        tvSecond.setText(mContext.getResources().getString(R.string.zerozero));

        //获取后台给的时间
        String beginTime = seckillEntity.getBeginTime();//开始时间
        String endTime = seckillEntity.getEndTime();//结束时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        //开始时间 转时间戳
        long beginTimeL = TimeUtils.getLong(beginTime);
        //结束时间转时间戳
        long endTimeL = TimeUtils.getLong(endTime);
        // Begin times after tomorrow show the server's beginStr; tomorrow shows "明日开抢". Both hide
        // the timer. Only today's sales show the countdown. The after-tomorrow check takes
        // precedence.
        boolean isTomorrow = TimeUtilX.isTomorrow(beginTime, sdf, nowL);
        boolean isAfterTomorrow = TimeUtilX.isAfterTomorrow(beginTime, sdf, nowL);
        if (isAfterTomorrow) {
            seckillInitTv.setText(seckillEntity.getBeginStr());
            seckillTimeLl.setVisibility(View.GONE);
        } else if (isTomorrow) {
            seckillInitTv.setText("明日开抢");
            seckillTimeLl.setVisibility(View.GONE);
        } else {
            //今天的
            seckillTimeLl.setVisibility(View.VISIBLE);
            // If the sale has started, the countdown targets the end time; otherwise it targets
            // the begin time. Example: now 10:00:00 and begin 12:00:00, not started, gives
            // leftTime = 7,200,000 ms.
            boolean state = TimeUtilX.isStart(beginTime, sdf, nowL);
            KLog.i("今天的" + state);
            if (state) {
                KLog.i("已开抢" + leftTime);
                //倒计时开始就显示距离抢购结束时间
                seckillInitTv.setText("距结束");
                leftTime = endTimeL - nowL;
            } else {
                //倒计时没开始就显示距离抢购开始时间
                KLog.i("即将开抢" + leftTime);
                seckillInitTv.setText("距开抢");
                leftTime = beginTimeL - nowL;
            }
        }
        KLog.e(nowL + "-- " + leftTime+"--"+isTomorrow+"--"+isAfterTomorrow);
        // A positive leftTime restarts the countdown. Zero or less shows 00:00:00 and triggers at
        // most one refetch.
        if (leftTime > 0) {
            if (disposable2 != null && !disposable2.isDisposed()) {
                disposable2.dispose();
            }
            disposable2 = RxCountDown.countdown(leftTime)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long time) throws Exception {
                            // The calc result is split on commas into hour, minute and second,
                            // each padded to two digits. For example, "1,5,9" shows 01 05 09. A
                            // negative tick requests seckill data again, which calls this method
                            // with fresh times.
                            if (time >= 0) {
                                String dao = CalcCountdownTimeUtil.create()
                                        .calc(time);
                                String[] dao_split = dao.split(",");
                                String hour = dao_split[0];
                                String minute = dao_split[1];

                                if (hour.length() == 1) {
                                    hour = "0" + hour;
                                }

                                if (minute.length() == 1) {
                                    minute = "0" + minute;
                                }
                                // The second part is read inside the try, so a result with only
                                // two parts is logged while hour and minute remain displayed.
                                try {
                                    tvHour.setText(hour);
                                    tvMinute.setText(minute);
                                    String second = dao_split[2];
                                    if (second.length() == 1) {
                                        second = "0" + second;
                                    }
                                    tvSecond.setText(second);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                KLog.i("倒计时结束了重新请求接口数据刷新最新数据");
                                mallHomePresenter.getSeckillData();
                            }
                        }
                    });
        } else {
           tvHour .setText(mContext.getResources().getString(R.string.zerozero));
           tvMinute .setText(mContext.getResources().getString(R.string.zerozero));
           tvSecond .setText(mContext.getResources().getString(R.string.zerozero));
            if (!timeOut) {
                timeOut = true;
                mallHomePresenter.getSeckillData();
            }
        }
    }

    /**
     * Kept for onViewClicked, which opens entries 0 and 1 when their images are tapped.
     */
    private List<TourismGoodsListEntity.ContentBean> tourismGoodsLists = new ArrayList<>();

    @Override
    public void loadBeerSkittlesSuccess(TourismGoodsListEntity tourismGoodsListEntities) {
        if (fragmentMallBeerSkittles == null) {
            return;
        }
        if (tourismGoodsListEntities == null) {
            fragmentMallBeerSkittles.setVisibility(View.GONE);
            return;
        }
        tourismGoodsLists.clear();
        tourismGoodsLists.addAll(tourismGoodsListEntities.getContent());
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) fragmentMallBeerSkittlesIv1.getLayoutParams();
        layoutParams1.height = (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 45)) / 2;

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) fragmentMallBeerSkittlesIv2.getLayoutParams();
        layoutParams2.height = (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 45)) / 2;

        fragmentMallBeerSkittlesIv1.setLayoutParams(layoutParams1);

        fragmentMallBeerSkittlesIv2.setLayoutParams(layoutParams2);
        // With one item the second image is INVISIBLE, so the first keeps its half width. With two
        // or more, both show with 4-pixel rounded corners. With none, the section is hidden.
        if (tourismGoodsListEntities.getContent().size() == 1) {
            fragmentMallBeerSkittles.setVisibility(View.VISIBLE);
            fragmentMallBeerSkittlesIv2.setVisibility(View.INVISIBLE);
            GlideUtils.loadCirclesCustomRound(mContext, tourismGoodsListEntities.getContent().get(0).getGoodsImage(), fragmentMallBeerSkittlesIv1, 4);
        } else if (tourismGoodsListEntities.getContent().size() > 1) {
            fragmentMallBeerSkittles.setVisibility(View.VISIBLE);
            fragmentMallBeerSkittlesIv2.setVisibility(View.VISIBLE);
            GlideUtils.loadCirclesCustomRound(mContext, tourismGoodsListEntities.getContent().get(0).getGoodsImage(), fragmentMallBeerSkittlesIv1, 4);
            GlideUtils.loadCirclesCustomRound(mContext, tourismGoodsListEntities.getContent().get(1).getGoodsImage(), fragmentMallBeerSkittlesIv2, 4);
        } else {
            fragmentMallBeerSkittles.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Exceptions from the analytics page-start calls are swallowed, so they cannot stop
        // super.onResume. onPause ends the same page name.
        try {

            StatService.onPageStart(mContext,"MallHomeFragment");
            //统计友盟
            MobclickAgent.onPageStart("MallHomeFragment");
        } catch (Exception e) {

        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            StatService.onPageEnd(mContext,"MallHomeFragment");
            //统计友盟
            MobclickAgent.onPageEnd("MallHomeFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent event) {
        if (event.getMap() != null) {
            event.getMap();
        } else if (event.getMessage().equals("changeCity")) {
            mallHomePresenter.getBannerDatas();
            mallHomePresenter.getCategories();
        }
    }

    @Override
    public void initImmersionBar() {
        if (getActivity() == null) {
            return;
        }
        ImmersionBar.with(getActivity())
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.title_bar_txt)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();

    }

    @OnClick({R.id.mall_seckill_init_tv, R.id.mall_hot_list_rl, R.id.mall_new_product_rl, R.id.fragment_mall_beer_skittles_iv2, R.id.fragment_mall_beer_skittles_iv1, R.id.ll_search, R.id.fragment_mall_beer_skittles_tv, R.id.mall_seckill_time_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_mall_beer_skittles_iv1:
                JumpToPageH5.jump2Normal(mContext, C.getTravelDetail + "goodsCommonId=" + tourismGoodsLists.get(0).getGoodsCommonId() + "&goodsId=&goodsBelong=" + tourismGoodsLists.get(0).getGoodsBelong());
                break;
            case R.id.fragment_mall_beer_skittles_iv2:
                JumpToPageH5.jump2Normal(mContext, C.getTravelDetail + "goodsCommonId=" + tourismGoodsLists.get(1).getGoodsCommonId() + "&goodsId=&goodsBelong=" + tourismGoodsLists.get(1).getGoodsBelong());
                break;
            case R.id.ll_search://商城搜索

                startActivity(new Intent(mContext, MallSearchActivity.class));
                break;
            case R.id.fragment_mall_beer_skittles_tv://啤酒球赛
                JumpToPageH5.jump2Normal(mContext, C.carActivity);
                break;
            case R.id.mall_new_product_rl://新品特惠
                JumpToPageH5.jump2Normal(mContext, C.newProduct);
                break;
            case R.id.mall_hot_list_rl://热销榜
                JumpToPageH5.jump2Normal(mContext, C.hotList);
                break;
            case R.id.mall_seckill_init_tv:
            case R.id.mall_seckill_time_ll:
                Intent intent = new Intent(mContext, SeckillPageActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
}
