/*
 * Shows a paged, filterable list of shops in one city, in one of three modes chosen by the "type"
 * extra: 4S brand stores, boutique stores or maintenance stores. onCreate first loads filter data,
 * either car brands for mode 0 or shop categories for modes 1 and 2, and both success and error
 * paths then call autoRefresh. autoRefresh runs the refresh listener, which calls getList(true).
 * The popups for type, area and sort write shared fields (typeId, brand, gcId, gcParentId, county,
 * sortFlag), and each choice triggers a new refresh. getList and goMap read those fields to build
 * their request parameters. AppBarLayout offsets and RecyclerView scrolling together switch the
 * filter bar between a normal and a pinned padding.
 */
package com.renvalia.main.mall;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.entity.TypeLevelBean;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.main.mall.adapter.CarExpandableItemAdapter;
import com.renvalia.main.mall.adapter.MallSearchListAdapter;
import com.renvalia.main.mall.entity.BrandsResult;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.DoubleChoicePopupWindow;
import com.renvalia.publics.ListCarbrandsPopwindow;
import com.renvalia.publics.ListScreenPopwindow;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.ScreenUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallSearchBjListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_map)
    ImageView iv_map;
    @BindView(R.id.tv_type_choice)
    TextView tv_type_choice;
    @BindView(R.id.tv_area_choice)
    TextView tv_area_choice;
    @BindView(R.id.tv_screen_choice)
    TextView tv_screen_choice;
    @BindView(R.id.view_screen_line)
    View view_screen_line;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.iv_shadow_up)
    ImageView iv_shadow_up;
    @BindView(R.id.iv_shadow_up1)
    ImageView iv_shadow_up1;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    //区域选择弹窗
    private ListScreenPopwindow type_choice_area;

    //0.4S店 1.精品店 2.维保店
    private int type = 0;
    /**
     * Category tree shown by the double-choice popup in modes 1 and 2; getFilterCategory appends
     * to it, and showTypeChoicePop puts a "全部分类" entry at index 0.
     */
    private ArrayList<TypeLevelBean> typeLevelBeans = new ArrayList<>();
    /**
     * Created lazily on the first brand-filter click; getCarBrands pushes refreshed brand data
     * into it only if it already exists.
     */
    private ListCarbrandsPopwindow carbrandsPopwindow;
    private DoubleChoicePopupWindow<TypeLevelBean, TypeLevelBean> type_choice_pop;
    /**
     * Selected district sent as "county"; it stays null until an area is picked and becomes ""
     * when the all-area entry is picked.
     */
    private String county;
    /**
     * District names read from the city_filter.json asset in getIntentData; this list is the data
     * source of the area popup.
     */
    private ArrayList<String> areas = new ArrayList<>();
    /**
     * Child category id; it is sent as stcId only when gcParentId is empty.
     */
    private String gcId = "";
    private String gcName = "";
    /**
     * Parent category id; getList and goMap prefer it over gcId, so when both are set only this
     * one is sent.
     */
    private String gcParentId = "";
    private String gcParentName = "";
    private String sortFlag = "1";//1.按距离，2.按订单量，3.按评价

    private MallSearchListAdapter adapter;
    private View empty_view;

    /**
     * Factory id filter for mode 0; it is cleared whenever a brand-level or all entry is picked.
     */
    private String typeId = "";
    /**
     * Brand-name filter for mode 0, set only by TYPE_LEVEL_0 items; only getList sends it, goMap
     * does not.
     */
    private String brand = "";
    private ListScreenPopwindow screen_pop;
    /**
     * 229 is only the initial capacity; the list grows past it if more brands arrive.
     */
    ArrayList<BrandsResult.BrandslistBean> carBrandsList = new ArrayList<>(229);
    /**
     * Collapse distance of the app bar, refreshed on each offset change and compared with the
     * absolute offset to detect a fully collapsed bar.
     */
    private int mTotalScrollRange = 0;
    /**
     * True while the list is scrolled away from its top; it stops an expanded app bar from
     * resetting the pinned padding that the list scroll set.
     */
    private boolean isOnScrolled = false;
    /**
     * Six dp in pixels; the list scroll offset at which the filter bar switches to pinned padding.
     */
    private int dp_6 = 0;

    /**
     * Load-more stays off until the first page reports more pages. The filter request is sent
     * last, because its callbacks call autoRefresh, and that needs the listener set up in
     * initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search_bj_list);
        initState();
        getIntentData();
        initViews();
        refresh_layout.setEnableLoadMore(false);
        // Any type other than 1 or 2, including unknown values, takes the car-brand path.
        if (type == 1 || type == 2) {
            getFilterCategory();
        } else {
            getCarBrands();
        }
    }


    /**
     * Loads the brand tree (a cached copy is used when present), replaces carBrandsList, and tries
     * to preselect the factory whose name was saved under "zichexi". Example: if "zichexi" holds a
     * name equal to one factory of type TYPE_CARBRAND, typeId becomes that factory's id, brand
     * becomes "", and the label shows the name.
     */
    private void getCarBrands() {
        Type tr = new TypeToken<LzyResponse<BrandsResult>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.IF_NONE_CACHE_REQUEST, tr, this, C.CAR_BRANDS,
                null, true, new ObserverCallback<BrandsResult>() {
                    @Override
                    public void onSuccess(BrandsResult res) throws Exception {
                        List<BrandsResult.BrandslistBean> brandslist = res.getBrandslist();
                        if (null != brandslist && brandslist.size() > 0) {
                            // Cleared before addAll so a second response replaces the brands
                            // instead of duplicating them.
                            if (carBrandsList.size() > 0) carBrandsList.clear();
                            carBrandsList.addAll(brandslist);
                            // Reuses the same list object the popup was built with, so the popup
                            // only needs a refresh call.
                            if (carbrandsPopwindow != null)
                                carbrandsPopwindow.setRefreshData(carBrandsList);
                            String car = MySharedData.sharedata_ReadString(getBaseContext(), "zichexi");
                            for (BrandsResult.BrandslistBean bean : carBrandsList) {
                                List<BrandsResult.BrandslistBean.FactoryListBean> factoryList = bean.getFactoryList();
                                if (!TextUtils.isEmpty(car) && factoryList != null && factoryList.size() > 0) {
                                    for (BrandsResult.BrandslistBean.FactoryListBean factoryListBean : factoryList) {
                                        if (car.equals(factoryListBean.getFactoryName())) {
                                            tv_type_choice.setText(car);
                                            String name = factoryListBean.getFactoryName();
                                            int itemType = factoryListBean.getItemType();
                                            // A match of any other item type changes only the
                                            // label and leaves typeId and brand as they were.
                                            if (itemType == CarExpandableItemAdapter.TYPE_CARBRAND) {
                                                typeId = factoryListBean.getFactoryid();
                                                brand = "";
                                            } else if (itemType == CarExpandableItemAdapter.TYPE_ALL) {
                                                typeId = "";
                                                brand = "";
                                            }
                                            KLog.e("选择 默认车:" + name + " typeid: " + typeId + " brand: " + brand);
                                            tv_type_choice.setText(name);
                                            refresh_layout.autoRefresh();
                                            // Ends only the inner factory loop; the outer brand
                                            // loop keeps going.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Runs whether or not a saved factory matched, so the list loads even with
                        // no saved choice or an empty brand list.
                        refresh_layout.autoRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        // On failure the brand popup gets an empty list; the shop list still loads
                        // with no brand filter.
                        if (carBrandsList.size() > 0) carBrandsList.clear();
                        refresh_layout.autoRefresh();
                    }
                });
    }

    /**
     * Sets the title from the mode (only mode 0 also sets the type label) and fills areas from the
     * asset file. Parse errors are swallowed, so areas can stay empty or be partly filled. A null
     * name from the parser also lands in the catch.
     */
    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tv_title.setText("4S店专区");
            tv_type_choice.setText("全部品牌");
        } else if (type == 1) {
            tv_title.setText("精品店专区");
        } else if (type == 2) {
            tv_title.setText("维保店专区");
        } else {
            tv_title.setText("商城");
        }

        String cityFilterFileName = "city_filter.json";
        String filterStrJson = getJson(cityFilterFileName);
        if (!TextUtils.isEmpty(filterStrJson)) {
            try {
                List<TypeLevelBean> list = JSON.parseArray(filterStrJson, TypeLevelBean.class);
                if (areas != null && areas.size() > 0) {
                    areas.clear();
                }
                for (TypeLevelBean parentCityLevel : list) {
                    // Only children of the entry whose name matches "北京" (ignoring case) are
                    // collected; every other province is skipped.
                    if (parentCityLevel.getGcName().equalsIgnoreCase("北京")) {//北京
                        List<TypeLevelBean> CityLevelListBean = parentCityLevel.getChildList();
                        for (TypeLevelBean cityLevelBean : CityLevelListBean) {
                            areas.add(cityLevelBean.getGcName());
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Wires back navigation, pinned-header detection, image-load pausing, item clicks,
     * refresh/load-more, and the filter clicks.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        dp_6 = ScreenUtil.dip2px(this, 6);
        // Three states: fully expanded with the list at top gives normal padding and no shadow;
        // fully collapsed gives pinned padding and no shadow; anything in between gives normal
        // padding and shows the shadow.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mTotalScrollRange = appBarLayout.getTotalScrollRange();
                if (verticalOffset == 0 && !isOnScrolled) {
                    setXiDingState(false);
                    iv_shadow_up1.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) == mTotalScrollRange) {
                    iv_shadow_up1.setVisibility(View.GONE);
                    setXiDingState(true);
                } else {
                    setXiDingState(false);
                    iv_shadow_up1.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_shadow_up1.setVisibility(View.GONE);
        iv_shadow_up.setVisibility(View.GONE);
        adapter = new MallSearchListAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        // Glide requests are paused while the list moves and resumed when it is idle, so image
        // loads wait until scrolling stops.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if (state == RecyclerView.SCROLL_STATE_IDLE) {//没有滚动的时候
                    Glide.with(mContext).resumeRequests();//恢复Glide加载图片
                } else {
                    Glide.with(mContext).pauseRequests();//禁止Glide加载图片
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both the top shadow and the pinned padding depend on this offset. Example: at 5
                // px, with dp_6 at 12 px, the shadow shows but the padding stays normal.
                int computeVerticalScrollOffset = Tools.getScollYDistance(recyclerView);
                if (computeVerticalScrollOffset == 0) {
                    isOnScrolled = false;
                    iv_shadow_up.setVisibility(View.GONE);
                } else {
                    isOnScrolled = true;
                    iv_shadow_up.setVisibility(View.VISIBLE);
                }

                if (computeVerticalScrollOffset >= dp_6) {
                    setXiDingState(true);
                } else {
                    setXiDingState(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only SearchResult.Shop items open the store page; any other item type in the
                // adapter is ignored.
                if (baseQuickAdapter.getData().get(position) instanceof SearchResult.Shop) {
                    SearchResult.Shop shop = (SearchResult.Shop) baseQuickAdapter.getData().get(position);
                    JumpToPageH5.jump2StoreDetail(mContext,
                            shop.getStoreId(),
                            shop.getStoreName(),
                            shop.getStoreImage(),
                            shop.getStoreAddress(),
                            shop.getStcName(),
                            shop.getStoreCatagory(),
                            shop.getStoreSales(),
                            shop.getPraiseRate());
                }
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Jumps to the top before reloading so the new first page is in view; it is
                // skipped on an empty list.
                if (adapter.getData().size() != 0)
                    recycler_view.scrollToPosition(0);

                getList(true);
            }
        });
        tv_type_choice.setOnClickListener(this);
        tv_area_choice.setOnClickListener(this);
        tv_screen_choice.setOnClickListener(this);
        iv_map.setOnClickListener(this);
    }

    /**
     * Loads the category tree (a cached copy is used when present) and prepares it for the
     * double-choice popup. Every parent with children gets an "all" child at index 0 of its second
     * list. Mode 2 keeps only parents, and their children, whose type is "1". Success and error
     * both start the first list refresh.
     */
    private void getFilterCategory() {
        Type tr = new TypeToken<LzyResponse<List<TypeLevelBean>>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.IF_NONE_CACHE_REQUEST, tr, mContext, C.MALL_CATEGORIES,
                null, false, new ObserverCallback<ArrayList<TypeLevelBean>>() {
                    @Override
                    public void onSuccess(ArrayList<TypeLevelBean> list) {
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                TypeLevelBean parentTypeLevelBean = list.get(i);
                                // Parents with a null or empty child list get no "all" entry; in
                                // modes other than 2 they are still added below.
                                if (parentTypeLevelBean.getChildList() == null || parentTypeLevelBean.getChildList().size() == 0) {
                                    continue;
                                }
                                ArrayList<TypeLevelBean> secoundList = parentTypeLevelBean.getSecoundList();
                                TypeLevelBean typeLevelBeanAll = new TypeLevelBean();
                                // The "全部" prefix is what onRightChoice checks to treat a pick as
                                // "whole parent".
                                typeLevelBeanAll.setGcName("全部" + parentTypeLevelBean.getGcName());
                                typeLevelBeanAll.setGcId(parentTypeLevelBean.getGcId());
                                typeLevelBeanAll.setType("1");
                                secoundList.add(0, typeLevelBeanAll);// 在最前面添加“全部”二级栏
                            }
                        }
                        // Called before typeLevelBeans is filled; the popup is only built on
                        // click, so the list refresh does not wait for this step.
                        refresh_layout.autoRefresh();
                        if (type == 2 && list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                TypeLevelBean parentTypeLevelBean = list.get(i);
                                if (TextUtils.equals("1", parentTypeLevelBean.getType())) {
                                    ArrayList<TypeLevelBean> childList = parentTypeLevelBean.getChildList();
                                    ArrayList<TypeLevelBean> findList = new ArrayList<>();
                                    // A parent with a null or empty child list keeps its children
                                    // untouched but is still added.
                                    if (childList != null && childList.size() > 0) {
                                        for (int j = 0; j < childList.size(); j++) {
                                            TypeLevelBean childbean = childList.get(j);
                                            if (TextUtils.equals("1", childbean.getType())) {
                                                findList.add(childbean);
                                            }
                                        }
                                        parentTypeLevelBean.setChildList(findList);
                                    }
                                    typeLevelBeans.add(parentTypeLevelBean);
                                }
                            }
                        } else if (list != null) {
                            // A null list adds nothing here, so the popup keeps only its "all"
                            // entry.
                            typeLevelBeans.addAll(list);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        refresh_layout.autoRefresh();
                    }
                });
    }

    /**
     * Toggles the district popup, built once from areas. Opening it turns the label green with an
     * up arrow, and dismissing restores gray with a down arrow. The popup drops below
     * tv_type_choice, not below the area label.
     */
    private void showAreaChoicePop() {
        if (type_choice_area == null) {
            type_choice_area = new ListScreenPopwindow(this, areas);
            type_choice_area.setItemCheckListener(new ListScreenPopwindow.OnListScreenItemCheckListener() {
                @Override
                public void onItemClick(String item) {
                    // The all-area entry clears the filter and shows the city name; any other
                    // entry is sent as county and shown as is.
                    if ("全部区域".equals(item)) {
                        county = "";
                        tv_area_choice.setText("北京");
                    } else {
                        county = item;
                        tv_area_choice.setText(item);
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_area_choice.setTextColor(ContextCompat.getColor(MallSearchBjListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_area_choice, R.mipmap.ic_arrow_down_gray);
                }
            });
        }

        if (type_choice_area != null) {
            type_choice_area.setFocusable(true);
            if (type_choice_area.isShowing()) {
                type_choice_area.dismiss();//消失
            } else {
                tv_area_choice.setTextColor(ContextCompat.getColor(MallSearchBjListActivity.this, R.color.green_2c));
                type_choice_area.showAsDropDown(tv_type_choice);
                setTextViewDrawableRight(tv_area_choice, R.mipmap.ic_arrow_up_green);
            }
        } else {
            showToast("地区数据异常");
        }
    }

    /**
     * Toggles the category popup, built once. Before each show it makes sure index 0 of
     * typeLevelBeans is a "全部分类" entry, so the entry is added at most once and data is pushed
     * again only when it changes.
     */
    private void showTypeChoicePop() {
        if (type_choice_pop == null) {
            type_choice_pop = new DoubleChoicePopupWindow<>(this);
            type_choice_pop.setLeftPosition(0);
            type_choice_pop.setRightPosition(0);
            type_choice_pop.setData(typeLevelBeans, new DoubleChoicePopupWindow.OnDoubleChoiceListener<TypeLevelBean, TypeLevelBean>() {
                @Override
                public void onLeftChoice(TypeLevelBean left) {
                    tv_type_choice.setText(left.getItemName());
                    if ("全部分类".equals(left.getGcName())) {
                        gcParentId = "";
                        gcParentName = "";
                    } else {
                        gcParentId = left.getGcId();
                        gcParentName = left.getGcName();
                    }
                    gcId = "";
                    gcName = "";
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onRightChoice(TypeLevelBean left, TypeLevelBean right) {
                    gcParentId = left.getGcId();//设置父级
                    gcParentName = left.getGcName();
                    tv_type_choice.setText(right.getItemName());
                    if (right.getItemName().startsWith("全部")) {
                        gcId = "";
                        gcName = "";
                    } else {
                        gcId = right.getGcId();
                        gcName = right.getGcName();
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_type_choice.setTextColor(ContextCompat.getColor(MallSearchBjListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_type_choice, R.mipmap.ic_arrow_down_gray);
                }
            });
        }

        // Covers a failed or still-pending category load: the popup then offers only "全部分类".
        if (typeLevelBeans == null || typeLevelBeans.size() == 0) {
            TypeLevelBean typeLevelBean = new TypeLevelBean();
            typeLevelBean.setGcName("全部分类");
            typeLevelBeans.add(typeLevelBean);
            type_choice_pop.setData(typeLevelBeans);
        } else if (!typeLevelBeans.get(0).getGcName().equals("全部分类")) {
            TypeLevelBean typeLevelBean = new TypeLevelBean();
            typeLevelBean.setGcName("全部分类");
            typeLevelBeans.add(0, typeLevelBean);
            type_choice_pop.setData(typeLevelBeans);
        }

        type_choice_pop.setFocusable(true);
        if (type_choice_pop.isShowing()) {
            type_choice_pop.dismiss();
        } else {
            tv_type_choice.setTextColor(ContextCompat.getColor(MallSearchBjListActivity.this, R.color.green_2c));
            type_choice_pop.showAsDropDown(tv_type_choice);
            setTextViewDrawableRight(tv_type_choice, R.mipmap.ic_arrow_up_green);
        }
    }

    /**
     * Toggles the brand popup for mode 0, built once from carBrandsList. The shared list lets
     * getCarBrands refresh its content later.
     */
    private void showCarBrandsPop() {
        if (carbrandsPopwindow == null) {
            carbrandsPopwindow = new ListCarbrandsPopwindow(mContext, carBrandsList);
            carbrandsPopwindow.setItemCheckListener(new ListCarbrandsPopwindow.OnListScreenItemCheckListener() {
                @Override
                public void onItemClick(BrandsResult.BrandslistBean item) {
                    String factoryName = item.getFactoryName();
                    int itemType = item.getItemType();
                    // Item type TYPE_LEVEL_0 filters by brand name, TYPE_CARBRAND by factory id,
                    // TYPE_ALL clears both; any other type keeps the earlier typeId and brand.
                    if (itemType == CarExpandableItemAdapter.TYPE_LEVEL_0) {
                        typeId = "";
                        factoryName = item.getBrandName();
                        brand = factoryName;
                    } else if (itemType == CarExpandableItemAdapter.TYPE_CARBRAND) {
                        typeId = item.getFactoryid();
                        brand = "";
                    } else if (itemType == CarExpandableItemAdapter.TYPE_ALL) {
                        typeId = "";
                        brand = "";
                        factoryName = item.getFactoryName();
                    }
                    KLog.e("选择 factoryName: " + factoryName + "  typeid: " + typeId + "  brand:" + brand);
                    tv_type_choice.setText(factoryName);
                    refresh_layout.autoRefresh();

                }

                @Override
                public void onDismiss() {
                    tv_type_choice.setTextColor(ContextCompat.getColor(MallSearchBjListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_type_choice, R.mipmap.ic_arrow_down_gray);
                }
            });
        }

        carbrandsPopwindow.setFocusable(true);
        if (carbrandsPopwindow.isShowing()) {
            carbrandsPopwindow.dismiss();//消失
        } else {
            tv_type_choice.setTextColor(ContextCompat.getColor(MallSearchBjListActivity.this, R.color.green_2c));
            carbrandsPopwindow.showAsDropDown(tv_type_choice);
            setTextViewDrawableRight(tv_type_choice, R.mipmap.ic_arrow_up_green);
        }
    }


    /**
     * Toggles the sort popup. The display order (distance, rating, order count) differs from the
     * flag numbers it sets: 1, 3, 2.
     */
    private void showScreenChoicePop() {
        if (screen_pop == null) {
            ArrayList<String> screen_condition = new ArrayList<>();
            screen_condition.add("按距离");
            screen_condition.add("按评价");
            screen_condition.add("按订单量");
            screen_pop = new ListScreenPopwindow(this, screen_condition);
            screen_pop.setItemCheckListener(new ListScreenPopwindow.OnListScreenItemCheckListener() {
                @Override
                public void onItemClick(String item) {
                    tv_screen_choice.setText(item);
                    if ("按距离".equals(item)) {
                        sortFlag = "1";
                    } else if ("按评价".equals(item)) {
                        sortFlag = "3";
                    } else if ("按订单量".equals(item)) {
                        sortFlag = "2";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_screen_choice.setTextColor(ContextCompat.getColor(MallSearchBjListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_screen_choice, R.mipmap.ic_arrow_down_gray);
                }
            });
        }

        screen_pop.setFocusable(true);
        if (screen_pop.isShowing()) {
            screen_pop.dismiss();//消失
        } else {
            tv_screen_choice.setTextColor(ContextCompat.getColor(MallSearchBjListActivity.this, R.color.green_2c));
            screen_pop.showAsDropDown(tv_screen_choice);
            setTextViewDrawableRight(tv_screen_choice, R.mipmap.ic_arrow_up_green);
        }
    }

    /**
     * The filter popups open only while the refresh layout is not in the Refreshing state; a click
     * during a refresh is dropped. The map button is never blocked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map:  //地图显示
                goMap();
                break;

            case R.id.tv_area_choice:  //区域筛选
                if (refresh_layout.getState() != RefreshState.Refreshing) {
                    showAreaChoicePop();
                }
                break;

            case R.id.tv_screen_choice:  //排序
                if (refresh_layout.getState() != RefreshState.Refreshing) {
                    showScreenChoicePop();
                }
                break;

            case R.id.tv_type_choice:  //种类筛选
                if (refresh_layout.getState() != RefreshState.Refreshing) {
                    // The same label opens the category popup in modes 1 and 2 and the brand popup
                    // in any other mode, matching the data onCreate loaded.
                    if (type == 1 || type == 2) {
                        showTypeChoicePop();
                    } else {
                        showCarBrandsPop();//4S店按品牌筛选
                    }
                }
                break;

            default:
                break;
        }


    }


    /**
     * 读取 assets 目录下指定文件的内容
     *
     * @param fileName 指定读取的文件名
     * @return 文件内容，读取失败时为空串
     */
    private String getJson(String fileName) {
        // Lines are joined without separators, which is fine for JSON content.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = AppUtil.getApp().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum width
     * and height. A missing resource leaves the TextView unchanged.
     */
    private void setTextViewDrawableRight(TextView tv, int resId) {
        Drawable drawableRight = ContextCompat.getDrawable(this, resId);
        if (drawableRight == null) return;
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * 跳到地图显示
     */
    private void goMap() {
        // Passes the current filters to the map screen as a Serializable HashMap. It mirrors
        // getList but uses pageSize 15, the current page counter, and no showPanel, brand or
        // classType.
        Intent toMap_intent = new Intent(this, SearchLinkMapActivity.class);
        HashMap map_info = new HashMap<>();
        map_info.put("pageNo", "" + page);
        map_info.put("pageSize", "15");
        map_info.put("province", "北京");
        map_info.put("city", "北京市");
        map_info.put("county", county);
        map_info.put("sortFlag", sortFlag);
        if (type == 0) {
            map_info.put("isFs", "1");//是否是4s  1是  0不是
            map_info.put("typeId", typeId);
        } else if (type == 1) {
            map_info.put("sgName", "严选");
            if (!TextUtils.isEmpty(gcParentId)) {
                map_info.put("stcId", gcParentId);
            } else if (!TextUtils.isEmpty(gcId)) {
                map_info.put("stcId", gcId);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(gcParentId)) {
                map_info.put("stcId", gcParentId);
            } else if (!TextUtils.isEmpty(gcId)) {
                map_info.put("stcId", gcId);
            }
        }
        String lat = MySharedData.sharedata_ReadString(mContext, "lat_");
        String lon = MySharedData.sharedata_ReadString(mContext, "lon_");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            map_info.put("lon1", lon);
            map_info.put("lat1", lat);
        }
        toMap_intent.putExtra(SearchLinkMapActivity.MAP, map_info);
        startActivity(toMap_intent);
    }

    /**
     * Launches this screen; type 0, 1 or 2 picks the mode, and any other value gets the generic
     * title with the brand filter.
     */
    public static void enter(Context context, int type) {
        Intent tocl = new Intent(context, MallSearchBjListActivity.class);
        tocl.putExtra("type", type);
        context.startActivity(tocl);
    }

    /**
     * Next page to request: reset to 1 on refresh and increased only after a response that reports
     * more pages.
     */
    private int page = 1;

    /**
     * Requests and their callbacks return early when recycler_view is null, so no UI is touched
     * then.
     */
    private boolean isNullView() {
        return recycler_view == null;
    }


    /**
     * Builds the search query from the shared filter fields and loads one page. A refresh replaces
     * the adapter data and a load-more appends to it. Example with totalPage 3: the refresh loads
     * page 1, page becomes 2 and load-more is turned on; two load-mores fetch pages 2 and 3, and
     * after page 3, 3 >= 3 turns load-more off.
     */
    private void getList(boolean isRefresh) {
        if (isNullView()) return;
        if (isRefresh) {//刷新标识 true 表示下拉刷新，false 表示为上拉加载
            page = 1;
        }

        String urlString = C.keySearch;

        HashMap infoMap = new HashMap<>();
        infoMap.put("pageNo", "" + page);
        infoMap.put("pageSize", "10");
        infoMap.put("showPanel", "2");
        infoMap.put("province", "北京");
        infoMap.put("city", "北京市");
        infoMap.put("county", county);
        infoMap.put("sortFlag", sortFlag);
        // Only mode 0 sends the brand filters, and only mode 2 adds classType; any other type
        // value sends just the shared parameters.
        if (type == 0) {
            infoMap.put("isFs", "1");//是否是4s  1是  0不是
            infoMap.put("typeId", typeId);
            infoMap.put("brand", brand);
        } else if (type == 1) {
            infoMap.put("sgName", "严选");
            if (!TextUtils.isEmpty(gcParentId)) {
                infoMap.put("stcId", gcParentId);
            } else if (!TextUtils.isEmpty(gcId)) {
                infoMap.put("stcId", gcId);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(gcParentId)) {
                infoMap.put("stcId", gcParentId);
            } else if (!TextUtils.isEmpty(gcId)) {
                infoMap.put("stcId", gcId);
            }
            infoMap.put("classType", "1");
        }
        // Coordinates are sent only when both saved values are non-empty; otherwise the server
        // gets no location.
        String lat = MySharedData.sharedata_ReadString(mContext, "lat_");
        String lon = MySharedData.sharedata_ReadString(mContext, "lon_");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            infoMap.put("lon1", lon);
            infoMap.put("lat1", lat);
        }

        Type tr = new TypeToken<LzyResponse<SearchResult>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(tr, this, urlString, infoMap, false, new ObserverCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult res) {
                if (isNullView()) return;
                // Stops the matching header or footer animation first, so it ends even on an empty
                // page.
                setRefreshComplete(isRefresh);

                ArrayList<SearchResult.Shop> pageListData = res.getPageListData();
                // An empty first page clears the list and shows the empty view; an empty later
                // page only shows a toast and keeps the loaded rows.
                if (pageListData == null || pageListData.size() == 0) {
                    if (isRefresh) {
                        setListData(new ArrayList<SearchResult.Shop>(), isRefresh);
                        setEmptyView();
                    } else {
                        showToast("没有更多数据了");
                    }
                } else {
                    setListData(pageListData, isRefresh);
                }

                // Only load-more is toggled here; pull-to-refresh stays on.
                if (page >= res.getTotalPage()) {
                    setRefreshLayoutEnable(false, false);
                } else {
                    page++;
                    setRefreshLayoutEnable(false, true);
                }
            }

            @Override
            public void onError(String msg) {
                if (isNullView()) return;
                setRefreshComplete(isRefresh);
                showToast(msg);
            }
        });
    }

    private void setListData(ArrayList<SearchResult.Shop> shops, boolean isRefresh) {
        if (isRefresh) {
            adapter.setNewData(shops);
        } else {
            adapter.addData(shops);
        }
    }

    /**
     * The first flag picks the control (true for refresh, false for load-more), and the second
     * flag enables or disables it.
     */
    private void setRefreshLayoutEnable(boolean isRefresh, boolean enable) {
        if (isRefresh) {
            refresh_layout.setEnableRefresh(enable);
        } else {
            refresh_layout.setEnableLoadMore(enable);
        }
    }

    /**
     * Must match the mode getList was called with, or the other indicator keeps spinning.
     */
    private void setRefreshComplete(boolean isRefresh) {
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
        }
    }

    /**
     * The empty view is inflated once and reused on later empty refreshes.
     */
    private void setEmptyView() {
        if (empty_view == null) {
            empty_view = getLayoutInflater().inflate(R.layout.empty_view_normal, null);
            TextView tv_empty_tips = empty_view.findViewById(R.id.tv_empty_tips);
            ImageView img_empty_tips = empty_view.findViewById(R.id.img_empty_tips);
            img_empty_tips.setImageResource(R.mipmap.default_no_box);
            tv_empty_tips.setText("暂无商品，敬请期待");
        }
        adapter.setEmptyView(empty_view);
    }

    @Override
    protected void onDestroy() {
        // Scroll listeners are removed before destruction so list scroll events no longer reach
        // this activity's views.
        if (recycler_view != null) {
            recycler_view.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    /**
     * Pinned state gives the three filter labels 20 dp of bottom padding, and the normal state
     * gives 11 dp.
     */
    private void setXiDingState(boolean isDing) {
        if (isDing) {
            setTvPadding(tv_area_choice, 20);
            setTvPadding(tv_screen_choice, 20);
            setTvPadding(tv_type_choice, 20);
        } else {
            setTvPadding(tv_area_choice, 11);
            setTvPadding(tv_screen_choice, 11);
            setTvPadding(tv_type_choice, 11);
        }
    }

    /**
     * Padding is set only when the bottom value differs, as scroll callbacks call this many times.
     * Left and right padding are reset to 0 and top padding to 8 dp.
     */
    private void setTvPadding(TextView tv, int bottom) {
        if (tv.getPaddingBottom() != ScreenUtil.dip2px(this, bottom)) {
            tv.setPadding(0, ScreenUtil.dip2px(this, 8), 0, ScreenUtil.dip2px(this, bottom));
        }
    }
}
