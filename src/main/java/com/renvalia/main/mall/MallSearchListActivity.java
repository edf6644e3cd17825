/*
 * Shows a paged list of shops found by a keyword search, by a top-level goods category (which can
 * be narrowed to a subcategory) or by one goods id, with drop-down filters for category, city and
 * district, sort order and store type. The launch intent picks the mode. For the keyword and
 * category modes, onCreate first loads the category tree and starts the first refresh only when
 * that request returns; the goods-id mode refreshes at once. Each filter pick writes shared fields
 * (city, county, gcId, gcParentId, gcName, sortFlag, storeCatagoryClass) and starts a refresh.
 * getList and goMap build their queries from those same fields, so a filter change reaches both
 * the list and the map view.
 */
package com.renvalia.main.mall;

import android.app.Activity;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.carFile.baoyang.CarBaoyangRecord;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.entity.CategoryEntity;
import com.renvalia.entity.TypeLevelBean;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.main.mall.adapter.MallSearchListAdapter;
import com.renvalia.main.mall.entity.GoodsBanner;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.DoubleChoicePopupWindow;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.KeyBoardShowListener;
import com.renvalia.publics.ListScreenPopwindow;
import com.renvalia.publics.ListTypeLevelPopwindow;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ScreenUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.startLogin.AuthCodeLoginActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own search listener and as the click handler for the four filter views and the map
 * icon, so onSearch and onClick route all user input back into the shared filter fields.
 */
public class MallSearchListActivity extends BaseActivity implements BaseActivity.OnCommonSearchListener, View.OnClickListener {
    /**
     * Search-mode values read from the "type" extra; KeyWord is the default when the extra is
     * missing, which is how enter() launches a plain keyword search.
     */
    private static final int KeyWord = 0;
    public static final int LargeTypeClass = 1;
    public static final int GoodsIdClass = 2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.iv_map)
    ImageView iv_map;
    @BindView(R.id.iv_banner)
    RoundCornerImageView iv_banner;
    @BindView(R.id.fl_banner)
    FrameLayout fl_banner;
    @BindView(R.id.iv_banner_baoyang)
    TextView banner_baoyang_tv;
    @BindView(R.id.tv_type_choice)
    TextView tv_type_choice;
    @BindView(R.id.tv_area_choice)
    TextView tv_area_choice;
    @BindView(R.id.tv_screen_choice)
    TextView tv_screen_choice;
    @BindView(R.id.view_screen_line)
    View view_screen_line;
    @BindView(R.id.tv_store_choice)
    TextView tv_store_choice;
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

    /**
     * Holds the shop rows; getList replaces its data on a refresh and appends to it on load-more.
     */
    private MallSearchListAdapter adapter;
    /**
     * Inflated once by setEmptyView and reused for later empty refreshes.
     */
    private View empty_view;

    private String keyWord;
    private String largeGcId;
    private String gcName;
    private String largeGcName;
    private String goodsCommonid;
    private String goodsName;
    /**
     * Category tree for the keyword-mode type filter; getFilterCategory replaces it, and
     * showTypeChoicePop puts an all-categories parent at index 0 if one is not there.
     */
    private ArrayList<CategoryEntity> typeLevelBeans = new ArrayList<>();
    /**
     * Children of the matched top-level category in category mode, shared with the list popup,
     * which gets an all entry inserted at index 0.
     */
    private ArrayList<CategoryEntity.ChildListBean> childListBeans = new ArrayList<>();
    /**
     * City list parsed from the bundled city_filter.json; it stays empty if the asset is missing
     * or fails to parse.
     */
    private ArrayList<TypeLevelBean> areas = new ArrayList<>();
    private int type = KeyWord;
    private String city;
    private String county;
    /**
     * gcId and gcParentId start empty so that getList leaves them out of the request until a
     * category is picked or resolved.
     */
    private String gcId = "";
    private String gcParentId = "";
    /**
     * Sort code sent to the server; "1" is what the distance option sets, so the list starts
     * sorted that way.
     */
    private String sortFlag = "1";
    private DoubleChoicePopupWindow<CategoryEntity, CategoryEntity.ChildListBean> type_choice_pop;
    private ListTypeLevelPopwindow large_pop;
    private DoubleChoicePopupWindow<TypeLevelBean, TypeLevelBean> type_choice_area;
    private ListScreenPopwindow screen_pop;
    private ListScreenPopwindow strore_pop;
    public int storeCatagoryClass = 0; //门店筛选 0：全部门店 1：4S店 2：连锁 3：快捷
    private KeyBoardShowListener keyBoardShowListener;
    /**
     * Index in areas of the device's saved city, or -1 when none matched; it sets the area popup's
     * first selection.
     */
    private int location_index = -1;
    /**
     * True when the category-mode launch named a subcategory, which then becomes the initial type
     * filter instead of the whole top-level category.
     */
    private boolean isSmallType = false;
    private int mTotalScrollRange = 0;
    /**
     * Set by the list scroll listener when the list is not at its top; the app-bar listener reads
     * it so the lower shadow stays hidden only when both the bar and the list are at rest at the
     * top.
     */
    private boolean isOnScrolled = false;
    /**
     * Filled in onStart from the stored car data and sent along when the maintenance banner text
     * opens the maintenance record screen.
     */
    private String vehBindExtId;
    /**
     * Pixel value of 6dp, used by the scroll listener as the threshold for switching the filter
     * bar state.
     */
    private int dp_6 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The search title setup runs before getIntentData because it ends by clearing et_search;
        // reversed, the keyword placed by getIntentData would be wiped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search_list);
        initState();
        initSearchTitle("搜索商家和商品", this);
        getIntentData();
        initViews();

        // Keyboard visibility drives the search bar: while the keyboard is up the map icon hides
        // and the delete and search controls follow the text.
        keyBoardShowListener = new KeyBoardShowListener(this);
        keyBoardShowListener.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                initSearchTitle(visible);
            }
        }, this);
        // getIntentData set the keyword text, which fired the text watcher into its open-keyboard
        // state, so the bar is reset here to the closed-keyboard state with the map icon shown.
        initSearchTitle(false);
        // Load-more stays off until getList learns from a successful page that more pages exist.
        refresh_layout.setEnableLoadMore(false);

        // The keyword and category modes need the category tree first: category mode resolves
        // largeGcId and gcParentId from it, and getFilterCategory starts the first refresh on both
        // success and error. The goods-id mode needs no categories.
        if (type == KeyWord || type == LargeTypeClass) {
            getFilterCategory();
        } else {
            refresh_layout.autoRefresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title reads "保养推荐" only when getIntentData saw the "机油保养" category, so the car
        // binding id is read only for that screen, and it is read again on each start in case it
        // changed meanwhile.
        if (tv_title.getText().toString().equals("保养推荐")) {
            Map<String, String> carData = NavigationUtil.getCarData(this);
            if (carData.containsKey("vehBindExtId")) {
                vehBindExtId = carData.get("vehBindExtId");
            }
        }

    }

    /**
     * Reads the mode and its keys from the launch intent, sets which header parts show for that
     * mode, and preselects the area filter from the saved location city.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", KeyWord);
            if (type == KeyWord) {
                // Keyword mode shows only the search box; the keyword can be null, which is then
                // sent as the keywords parameter as it is.
                keyWord = intent.getStringExtra("keyword");
            } else if (type == LargeTypeClass) {
                // The category launch carries the top-level name under "gcName" and an optional
                // subcategory under "smallGcName"; without a subcategory, gcName falls back to the
                // top-level name and isSmallType stays false.
                gcName = intent.getStringExtra("smallGcName");
                largeGcName = intent.getStringExtra("gcName");
                if (TextUtils.isEmpty(gcName)) {
                    gcName = largeGcName;
                    isSmallType = false;
                } else {
                    isSmallType = true;
                }
            } else if (type == GoodsIdClass) {
                goodsCommonid = intent.getStringExtra("goodsCommonid");
                goodsName = intent.getStringExtra("goodsName");
            }
        }
        if (type == KeyWord) {
            fl_banner.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            et_search.setText(keyWord);
            if (!TextUtils.isEmpty(keyWord)) {
                et_search.setSelection(keyWord.length());
            }
        } else if (type == LargeTypeClass) {
            fl_banner.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            // One named category switches the title to the maintenance label and shows the
            // store-type filter, which the other categories hide; another shows the warning text.
            if (largeGcName.equals("机油保养")) {
                tv_title.setText("保养推荐");
                tv_store_choice.setVisibility(View.VISIBLE);
            } else {
                tv_title.setText(largeGcName);
                tv_store_choice.setVisibility(View.GONE);
            }
            if (largeGcName.equals("牌证服务")) {
                tvWarning.setVisibility(View.VISIBLE);
            } else {
                tvWarning.setVisibility(View.GONE);
            }
            if (isSmallType) {
                tv_type_choice.setText(gcName);
            }

        } else if (type == GoodsIdClass) {
            fl_banner.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            // Goods-id mode shows the goods name as the title and hides the type filter, since the
            // request is narrowed by goodsCommonid instead.
            tv_title.setText(goodsName);
            tv_type_choice.setVisibility(View.GONE);
        }
        // An empty string from getJson (missing asset) skips the whole area setup, leaving areas
        // empty and location_index at -1.
        String json = getJson("city_filter.json");
        if (!TextUtils.isEmpty(json)) {
            try {
                areas.addAll(JSON.parseArray(json, TypeLevelBean.class));
                String loctionCity = MySharedData.sharedata_ReadString(MallSearchListActivity.this, "city");
                if (!TextUtils.isEmpty(loctionCity) && areas.size() != 0) {
                    // The saved city may end in "市" while the asset names do not, so it is
                    // stripped before matching; getList and goMap add "市" back. Example: a stored
                    // "X市" is matched as "X" and sent as "X市".
                    if (loctionCity.contains("市")) {
                        loctionCity = loctionCity.replace("市", "");
                    }
                    for (int i = 0, size = areas.size(); i < size; i++) {
                        if (areas.get(i).getGcName().equals(loctionCity)) {
                            location_index = i;
                            break;
                        }
                    }
                }
                // The area label and city filter are set only when the saved city is in the list,
                // so an unknown city leaves the list unfiltered by city.
                if (location_index != -1) {
                    tv_area_choice.setText(loctionCity);
                    city = loctionCity;
                }
            } catch (Exception e) {

            }
        }
    }

    private void initViews() {
        // Computes the 6dp scroll threshold once, because the scroll listener uses it on each
        // scroll event.
        dp_6 = ScreenUtil.dip2px(this, 6.0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_banner.getLayoutParams();
        // Banner height comes from the screen width in pixels: for a 1080-pixel width, (1080 - 30)
        // / 3.45 is about 304.3, cast to 304 pixels.
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth(this) - 30) / 3.45);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mTotalScrollRange = appBarLayout.getTotalScrollRange();
                if (verticalOffset == 0 && !isOnScrolled) {
                    setXiDingState(false);
                    iv_shadow_up1.setVisibility(View.GONE);
                } else {
                    if (Math.abs(verticalOffset) == mTotalScrollRange) {
                        iv_shadow_up1.setVisibility(View.GONE);
                        setXiDingState(true);
                    } else {
                        setXiDingState(false);
                        iv_shadow_up1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        iv_shadow_up1.setVisibility(View.GONE);
        iv_shadow_up.setVisibility(View.GONE);
        adapter = new MallSearchListAdapter();
        adapter.setSearchKey(keyWord);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = Tools.getScollYDistance(recyclerView);
                if (scrollY == 0) {
                    isOnScrolled = false;
                    iv_shadow_up.setVisibility(View.GONE);
                } else {
                    isOnScrolled = true;
                    iv_shadow_up.setVisibility(View.VISIBLE);
                }
                if (scrollY >= dp_6) {
                    setXiDingState(true);
                } else {
                    setXiDingState(false);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    //滑动时暂停Glide加载
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) instanceof SearchResult.Shop) {
                    SearchResult.Shop entity = (SearchResult.Shop) adapter.getData().get(position);
                    JumpToPageH5.jump2StoreDetail(mContext, entity.getStoreId(), entity.getStoreName(), entity.getStoreImage(), entity.getStoreAddress(), entity.getStcName(), entity.getStoreCatagory(), entity.getStoreSales(), entity.getPraiseRate());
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
                if (adapter.getData().size() != 0) {
                    recycler_view.scrollToPosition(0);
                }
                getList(true);
            }
        });
        tv_type_choice.setOnClickListener(this);
        tv_area_choice.setOnClickListener(this);
        tv_screen_choice.setOnClickListener(this);
        tv_store_choice.setOnClickListener(this);
        iv_map.setOnClickListener(this);
    }

    @Override
    public void onSearch(String key) {
        keyWord = key;
        saveHistory(key);
        adapter.setSearchKey(key);
        refresh_layout.autoRefresh();
    }


    /**
     * Keeps the search history as a JSON array of strings in shared preferences, newest first and
     * with no duplicates. Example: ["a","b"] plus a search for "b" is saved as ["b","a"]. An empty
     * keyword is not saved, and history that fails to parse is replaced by a new list.
     */
    private void saveHistory(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) return;
        ArrayList<String> arr = null;
        String search_history = MySharedData.sharedata_ReadString(this, Constants.History);
        if (!TextUtils.isEmpty(search_history)) {
            try {
                arr = new Gson().fromJson(search_history, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {

            }
        }
        if (arr == null) arr = new ArrayList<>();
        if (arr.contains(keyWord)) {
            arr.remove(keyWord);
        }
        arr.add(0, keyWord);
        String json = new Gson().toJson(arr);
        MySharedData.sharedata_WriteString(this, Constants.History, json);
    }

    /**
     * Wires the back button, the keyboard search action, the text watcher, the search button and
     * the delete button to the search box, then clears the box and shows defaultContent as its
     * hint.
     */
    private void initSearchTitle(String defaultContent, OnCommonSearchListener onCommonSearchListener) {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(v -> {
            hideSoftInput(et_search);
            onBackPressed();
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false after handling the search action lets the editor go on with its
                // default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (onCommonSearchListener != null) {
                        onCommonSearchListener.onSearch(MallSearchListActivity.this.et_search.getText().toString());
                    }
                    hideSoftInput(MallSearchListActivity.this.et_search);
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change re-applies the open-keyboard state, so the delete and search
                // buttons appear or hide with the box being empty or not.
                initSearchTitle(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_search.setOnClickListener(v -> {
            if (onCommonSearchListener != null) {
                hideSoftInput(et_search);
                onCommonSearchListener.onSearch(et_search.getText().toString());
            }
        });
        iv_delete.setOnClickListener(v -> {
            et_search.getText().clear();
        });
        et_search.setText("");
        et_search.setHint(defaultContent);
    }

    /**
     * Loads the category tree for the current mode, reading from cache first when a cached copy
     * exists, and starts the first list refresh whether the request succeeds or fails.
     */
    private void getFilterCategory() {
        String url = C.ALL_CATEGORIES;
        HashMap<String, String> params = null;
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.IF_NONE_CACHE_REQUEST, new TypeToken<LzyResponse<ArrayList<CategoryEntity>>>() {
        }.getType(), this, url,
                params, true, new ObserverCallback<ArrayList<CategoryEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<CategoryEntity> categoryList) {
                        // In keyword mode each parent with children gets an extra child at index
                        // 0, flagged isAll and named "全部" plus the parent name; picking it filters
                        // by the parent as a whole.
                        if (type == KeyWord) {
                            if (categoryList != null) {
                                for (CategoryEntity entity : categoryList) {
                                    if (entity.getChildList() != null && entity.getChildList().size() != 0) {
                                        CategoryEntity.ChildListBean allBean = new CategoryEntity.ChildListBean();
                                        allBean.setGcName("全部" + entity.getGcName());
                                        allBean.setAll(true);
                                        entity.getChildList().add(0, allBean);
                                    }
                                }
                            }
                            // categoryList may be null here; showTypeChoicePop replaces a null
                            // list before using it.
                            typeLevelBeans = categoryList;
                        } else if (type == LargeTypeClass) {
                            // In category mode the top-level category is found by its name, which
                            // gives largeGcId. Without a subcategory the request filters by parent
                            // id; with one, the matching child's id becomes gcId and its index
                            // becomes smallPosition.
                            if(categoryList != null){
                                String gcId = null;
                                for(CategoryEntity entity:categoryList){
                                    if(entity.getGcName().equals(largeGcName)){
                                        largeGcId = entity.getGcId();
                                        gcId = largeGcId;
                                        if(!isSmallType){
                                            gcParentId = largeGcId;
                                        } else {
                                            ArrayList<CategoryEntity.ChildListBean> childList = entity.getChildList();
                                            if(childList != null){
                                                for(int index = 0,size = childList.size();index != size;index++){
                                                    CategoryEntity.ChildListBean bean = childList.get(index);
                                                    if(bean.getGcName().equals(gcName)){
                                                        // The qualified name writes the activity's gcId
                                                        // field, since a local gcId declared above holds the
                                                        // top-level id for the banner request.
                                                        MallSearchListActivity.this.gcId = bean.getGcId();
                                                        smallPosition = index;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        childListBeans = entity.getChildList();
                                        break;
                                    }
                                }
                                // The banner is looked up for the top-level id; when no category
                                // matched, gcId stays null and getGoodsClassImg returns at once.
                                getGoodsClassImg(gcId);
                            }
                        }
                        refresh_layout.autoRefresh();

                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                        refresh_layout.autoRefresh();
                    }
                });
    }

    /**
     * Builds the two-level city and district popup on first use, then toggles it on later calls.
     * The left side starts at the saved city, and its right side starts at index 0 only when that
     * city was found.
     */
    private void showAreaChoicePop() {
        if (type_choice_area == null) {
            type_choice_area = new DoubleChoicePopupWindow<>(this);
            type_choice_area.setLeftPosition(location_index);
            if (location_index != -1) {
                type_choice_area.setRightPosition(0);
            }
            type_choice_area.setData(areas, new DoubleChoicePopupWindow.OnDoubleChoiceListener<TypeLevelBean, TypeLevelBean>() {
                @Override
                public void onLeftChoice(TypeLevelBean it) {
                    tv_area_choice.setText(it.getItemName());
                    // Choosing "全部城市" clears both city and county, so the request carries neither;
                    // any other city clears only the district.
                    if ("全部城市".equals(it.getGcName())) {
                        city = "";
                        county = "";
                    } else {
                        city = it.getGcName();
                        county = "";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onRightChoice(TypeLevelBean leftItem, TypeLevelBean rightItem) {
                    city = leftItem.getGcName();
                    // Choosing "全部区域" keeps the city and clears the district, and shows the city
                    // name on the label in place of the district.
                    if ("全部区域".equals(rightItem.getGcName())) {
                        tv_area_choice.setText(leftItem.getGcName());
                        county = "";
                    } else {
                        tv_area_choice.setText(rightItem.getGcName());
                        county = rightItem.getGcName();
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    // Dismissing the popup, by a pick or by a tap outside, returns the label to
                    // its normal color and down arrow.
                    tv_area_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_area_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        if (type_choice_area != null) {
            type_choice_area.setFocusable(true);
            if (type_choice_area.isShowing()) {
                type_choice_area.dismiss();
            } else {
                tv_area_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.green_2c));
                type_choice_area.showAsDropDown(tv_type_choice);
                setTextViewDrawableRight(tv_area_choice, R.drawable.iv_up_green_arrow_25);
            }
        } else {
            showToast("地区数据异常");
        }
    }

    /**
     * Builds the keyword-mode category popup on first use, with both columns starting at their
     * first item, then toggles it on each call.
     */
    private void showTypeChoicePop() {
        if (type_choice_pop == null) {
            type_choice_pop = new DoubleChoicePopupWindow<>(this);
            type_choice_pop.setLeftPosition(0);
            type_choice_pop.setRightPosition(0);
            type_choice_pop.setData(typeLevelBeans, new DoubleChoicePopupWindow.OnDoubleChoiceListener<CategoryEntity, CategoryEntity.ChildListBean>() {
                @Override
                public void onLeftChoice(CategoryEntity it) {
                    tv_type_choice.setText(it.getItemName());
                    // The all-categories parent clears every category field, so the request sends
                    // none of them. Another parent sets gcId and gcName with no parent id; getList
                    // then drops gcName because gcId is present.
                    if ("全部分类".equals(it.getGcName())) {
                        gcId = "";
                        gcName = "";
                        gcParentId = "";
                    } else {
                        gcId = it.getGcId();
                        gcName = it.getGcName();
                        gcParentId = "";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onRightChoice(CategoryEntity leftItem, CategoryEntity.ChildListBean rightItem) {
                    // The isAll child filters by the whole parent: gcParentId is set, so getList
                    // sends only gcParentId and removes gcId and gcName. A real child sends gcId
                    // alone.
                    if (rightItem.isAll()) {
                        gcId = leftItem.getGcId();
                        gcName = leftItem.getGcName();
                        gcParentId = leftItem.getGcId();
                        tv_type_choice.setText(rightItem.getItemName());
                    } else {
                        gcId = rightItem.getGcId();
                        gcName = rightItem.getGcName();
                        gcParentId = "";
                        tv_type_choice.setText(rightItem.getItemName());
                    }
                    refresh_layout.autoRefresh();

                }

                @Override
                public void onDismiss() {
                    tv_type_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_type_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        // The list may be empty or null when the category request failed; a lone all-categories
        // entry is then added so the popup still has a choice that clears the filter.
        if (typeLevelBeans == null || typeLevelBeans.size() == 0) {
            if (typeLevelBeans == null) typeLevelBeans = new ArrayList<>();
            CategoryEntity data = new CategoryEntity();
            data.setGcName("全部分类");
            typeLevelBeans.add(data);
            type_choice_pop.setData(typeLevelBeans);
        } else {
            // The entry is added only when the first item is not already the all-categories one,
            // so repeated opens do not stack copies.
            if (!typeLevelBeans.get(0).getGcName().equals("全部分类")) {
                CategoryEntity data = new CategoryEntity();
                data.setGcName("全部分类");
                typeLevelBeans.add(0, data);
                type_choice_pop.setData(typeLevelBeans);
            }

        }
        type_choice_pop.setFocusable(true);
        if (type_choice_pop.isShowing()) {
            type_choice_pop.dismiss();
        } else {
            tv_type_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.green_2c));
            type_choice_pop.showAsDropDown(tv_type_choice);
            setTextViewDrawableRight(tv_type_choice, R.drawable.iv_up_green_arrow_25);
        }
    }

    /**
     * Index of the launch subcategory within the matched category's children, or -1 when none
     * matched or none was given.
     */
    private int smallPosition = -1;

    /**
     * Builds the category-mode subcategory popup on first use, with the preselected row worked out
     * from smallPosition, then toggles it on each call.
     */
    private void showLargeTypeChoicePop() {
        if (large_pop == null) {
            large_pop = new ListTypeLevelPopwindow(this, childListBeans);
            // Row 0 is the all entry inserted below, so a launch without a subcategory selects it,
            // and a found subcategory shifts down by one. Example: a child at index 2 is selected
            // as row 3; an unmatched -1 becomes row 0.
            if (!isSmallType) {
                smallPosition = 0;
            } else {
                smallPosition++;
            }
            large_pop.setSelectPostion(smallPosition);
            large_pop.setItemCheckListener(new ListTypeLevelPopwindow.OnListScreenItemCheckListener() {
                @Override
                public void onItemClick(CategoryEntity.ChildListBean it) {
                    tv_type_choice.setText(it.getGcName());
                    // The all entry switches back to the whole top-level category through
                    // gcParentId; getList then leaves out the gcName and gcId that would otherwise
                    // narrow the list.
                    if (it.isAll()) {
                        gcName = "";
                        gcId = "";
                        gcParentId = largeGcId;
                    } else {
                        gcId = it.getGcId();
                        gcName = it.getGcName();
                        gcParentId = "";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_type_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_type_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        // An empty child list gets a single all entry; otherwise an all entry is put at index 0
        // only if it is not there already, which the row shift above counts on.
        if (childListBeans == null || childListBeans.size() == 0) {
            CategoryEntity.ChildListBean data = new CategoryEntity.ChildListBean();
            data.setGcName("全部分类");
            data.setAll(true);
            childListBeans.add(data);
            large_pop.setList(childListBeans);
        } else {
            if (!childListBeans.get(0).getGcName().equals("全部分类")) {
                CategoryEntity.ChildListBean data = new CategoryEntity.ChildListBean();
                data.setGcName("全部分类");
                data.setAll(true);
                childListBeans.add(0, data);
                large_pop.setList(childListBeans);
            }
        }
        large_pop.setFocusable(true);
        if (large_pop.isShowing()) {
            large_pop.dismiss();
        } else {
            tv_type_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.green_2c));
            large_pop.showAsDropDown(tv_type_choice);
            setTextViewDrawableRight(tv_type_choice, R.drawable.iv_up_green_arrow_25);
        }
    }

    /**
     * Sort popup: distance sets "1", order count sets "2" and rating sets "3", and each pick
     * reloads the list.
     */
    private void showScreenChoicePop() {
        if (screen_pop == null) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("按距离");
            arrayList.add("按评价");
            arrayList.add("按订单量");
            screen_pop = new ListScreenPopwindow(this, arrayList);
            screen_pop.setItemCheckListener(new ListScreenPopwindow.OnListScreenItemCheckListener() {
                @Override
                public void onItemClick(String it) {
                    tv_screen_choice.setText(it);
                    if ("按距离".equals(it)) {
                        sortFlag = "1";
                    } else if ("按评价".equals(it)) {
                        sortFlag = "3";
                    } else if ("按订单量".equals(it)) {
                        sortFlag = "2";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_screen_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        screen_pop.setFocusable(true);
        if (screen_pop.isShowing()) {
            screen_pop.dismiss();
        } else {
            tv_screen_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.green_2c));
            screen_pop.showAsDropDown(tv_screen_choice);
            setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_up_green_arrow_25);
        }
    }

    /**
     * Store-type popup: each label sets storeCatagoryClass from 0 to 3, which getList and goMap
     * turn into isFs or storeCatagory parameters.
     */
    private void showStoreChoicePop() {
        if (strore_pop == null) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("全部门店");
            arrayList.add("4S店");
            arrayList.add("连锁");
            arrayList.add("快捷");
            strore_pop = new ListScreenPopwindow(this, arrayList);
            strore_pop.setItemCheckListener(new ListScreenPopwindow.OnListScreenItemCheckListener() {
                @Override
                public void onItemClick(String it) {
                    tv_store_choice.setText(it);
                    if ("全部门店".equals(it)) {
                        storeCatagoryClass = 0;
                    } else if ("4S店".equals(it)) {
                        storeCatagoryClass = 1;
                    } else if ("连锁".equals(it)) {
                        storeCatagoryClass = 2;
                    } else if ("快捷".equals(it)) {
                        storeCatagoryClass = 3;
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_store_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.black_3));
                    setTextViewDrawableRight(tv_store_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        strore_pop.setFocusable(true);
        if (strore_pop.isShowing()) {
            strore_pop.dismiss();
        } else {
            tv_store_choice.setTextColor(ContextCompat.getColor(MallSearchListActivity.this, R.color.green_2c));
            strore_pop.showAsDropDown(tv_store_choice);
            setTextViewDrawableRight(tv_store_choice, R.drawable.iv_up_green_arrow_25);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type_choice:
                // The type filter opens the two-level tree in keyword mode and the subcategory
                // list in category mode; in goods-id mode the view is hidden, and a click would do
                // nothing here anyway.
                if (type == KeyWord) {
                    showTypeChoicePop();
                } else if (type == LargeTypeClass) {
                    showLargeTypeChoicePop();
                }
                break;
            case R.id.tv_area_choice:
                showAreaChoicePop();
                break;
            case R.id.tv_screen_choice:
                showScreenChoicePop();
                break;
            case R.id.tv_store_choice:
                showStoreChoicePop();
                break;
            case R.id.iv_map:
                goMap();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the map screen with the same filter parameters as getList, minus paging, passed as a
     * HashMap extra under SearchLinkMapActivity.MAP.
     */
    private void goMap() {
        Intent intent = new Intent(this, SearchLinkMapActivity.class);
        HashMap<String, String> param = new HashMap<>();
        String lat = MySharedData.sharedata_ReadString(mContext, "lat_");
        String lon = MySharedData.sharedata_ReadString(mContext, "lon_");
        // Coordinates from shared preferences are sent only when both latitude and longitude are
        // present.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            param.put("lon1", lon);
            param.put("lat1",lat);
        }
        param.put("keywords", keyWord);
        if (!TextUtils.isEmpty(city)) {
            param.put("city", city + "市");
        }
        if (!TextUtils.isEmpty(county)) {
            param.put("county", county);
        }
        if (!TextUtils.isEmpty(sortFlag)) {
            param.put("sortFlag", sortFlag);
        }
        // Store type 1 sends isFs=1, 2 sends storeCatagory=1, 3 sends storeCatagory=0, and 0 (all
        // stores) sends neither.
        if (storeCatagoryClass == 1) {
            param.put("isFs", "1");
        } else if (storeCatagoryClass == 2) {
            param.put("storeCatagory", "1");
        } else if (storeCatagoryClass == 3) {
            param.put("storeCatagory", "0");
        }
        if (!TextUtils.isEmpty(gcId)) {
            param.put("gcId", gcId);
        }
        if (!TextUtils.isEmpty(gcParentId)) {
            param.put("gcParentId", gcParentId);
        }
        if (type == KeyWord) {
            if (!TextUtils.isEmpty(gcName)) {
                param.put("gcName", gcName);
            }
        } else if (type == LargeTypeClass) {
            if (!TextUtils.isEmpty(gcName)) {
                param.put("gcName", gcName);
            } else {
                param.put("gcName", largeGcName);
            }
        } else if (type == GoodsIdClass) {
            param.put("goodsCommonid", goodsCommonid);
        } else {
            if (!TextUtils.isEmpty(gcName)) {
                param.put("gcName", gcName);
            }
        }
        // Only the most general category key is kept: a parent id removes gcId and gcName, and
        // otherwise a gcId removes gcName. Example: in category mode without a subcategory,
        // gcParentId is set, so the gcName filled from largeGcName is dropped.
        if (param.containsKey("gcParentId")) {
            param.remove("gcId");
            param.remove("gcName");
        } else if (param.containsKey("gcId")) {
            param.remove("gcName");
        }
        intent.putExtra(SearchLinkMapActivity.MAP, param);
        startActivity(intent);
    }

    /**
     * Reads a text asset into one string. Lines are joined with no separator, which JSON
     * tolerates, and a read failure returns an empty string.
     */
    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = AppUtil.getAppContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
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
     * A drawable that cannot be resolved is skipped; otherwise it is given its own size as bounds,
     * which setCompoundDrawables needs in order to draw it.
     */
    private void setTextViewDrawableRight(TextView tv, int drawable) {
        Drawable img = ContextCompat.getDrawable(this, drawable);
        if (img == null) {
            return;
        }
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(null, null, img, null);
    }

    /**
     * With the keyboard up, the map icon hides and the delete button, search button and divider
     * show only when there is text. With the keyboard down, those three hide and the map icon
     * shows. Nothing happens while any of the checked views is unbound.
     */
    private void initSearchTitle(boolean opening) {
        if (iv_delete != null && tv_search != null && view_line != null) {
            if (opening) {
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    iv_delete.setVisibility(View.GONE);
                    tv_search.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    tv_search.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
                iv_map.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.GONE);
                tv_search.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                iv_map.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts keyword mode; no "type" extra is set, so getIntentData falls back to KeyWord.
     */
    public static void enter(Activity act, String keyword) {
        Intent intent = new Intent(act, MallSearchListActivity.class);
        intent.putExtra("keyword", keyword);
        act.startActivity(intent);
    }

    /**
     * Starts category mode for a top-level category; an empty name starts nothing.
     */
    public static void enterLargeclass(Context context, String gcName) {
        if (TextUtils.isEmpty(gcName)) return;
        Intent intent = new Intent(context, MallSearchListActivity.class);
        intent.putExtra("type", LargeTypeClass);
        intent.putExtra("gcName", gcName);
        context.startActivity(intent);
    }

    /**
     * Starts category mode narrowed to a subcategory; an empty subcategory name makes it behave
     * like the one-argument form.
     */
    public static void enterLargeclass(Context context, String gcName,String smallGcName) {
        if (TextUtils.isEmpty(gcName)) return;
        Intent intent = new Intent(context, MallSearchListActivity.class);
        intent.putExtra("type", LargeTypeClass);
        intent.putExtra("gcName", gcName);
        intent.putExtra("smallGcName",smallGcName);
        context.startActivity(intent);
    }

    /**
     * Starts goods-id mode; it starts nothing unless both the name and the id are non-empty.
     */
    public static void enterGoodsCommonid(Context context, String goodsName, String goodsCommonid) {
        if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(goodsCommonid)) return;
        Intent intent = new Intent(context, MallSearchListActivity.class);
        intent.putExtra("type", GoodsIdClass);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsCommonid", goodsCommonid);
        context.startActivity(intent);
    }

    /**
     * Network callbacks use this to return early once the views are no longer bound.
     */
    private boolean isNullView() {
        return recycler_view == null;
    }

    /**
     * Next page number to request; reset to 1 on refresh and raised only after a successful page
     * that is not the last.
     */
    private int page = 1;

    /**
     * Requests one page of 15 shops built from the current filter fields. A refresh asks for page
     * 1 and replaces the list, and a load-more asks for the stored next page and appends to it.
     */
    private void getList(boolean refrsh) {
        if (isNullView()) return;
        if (refrsh) {
            page = 1;
        }
        String url = C.keySearch;
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", keyWord);
        params.put("pageNo", page + "");
        params.put("pageSize", "15");
        // The fixed showPanel value is sent with each list request as it stands.
        params.put("showPanel", "2");
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city + "市");
        }
        if (!TextUtils.isEmpty(county)) {
            params.put("county", county);
        }
        if (!TextUtils.isEmpty(sortFlag)) {
            params.put("sortFlag", sortFlag);
        }
        if (storeCatagoryClass == 1) {
            params.put("isFs", "1");
        } else if (storeCatagoryClass == 2) {
            params.put("storeCatagory", "1");
        } else if (storeCatagoryClass == 3) {
            params.put("storeCatagory", "0");
        }
        if (!TextUtils.isEmpty(gcId)) {
            params.put("gcId", gcId);
        }
        if (!TextUtils.isEmpty(gcParentId)) {
            params.put("gcParentId", gcParentId);
        }
        if (type == KeyWord) {
            if (!TextUtils.isEmpty(gcName)) {
                params.put("gcName", gcName);
            }
        } else if (type == LargeTypeClass) {
            if (!TextUtils.isEmpty(gcName)) {
                params.put("gcName", gcName);
            } else {
                params.put("gcName", largeGcName);
            }
        } else if (type == GoodsIdClass) {
            params.put("goodsCommonid", goodsCommonid);
        } else {
            if (!TextUtils.isEmpty(gcName)) {
                params.put("gcName", gcName);
            }
        }
        if (params.containsKey("gcParentId")) {
            params.remove("gcId");
            params.remove("gcName");
        } else if (params.containsKey("gcId")) {
            params.remove("gcName");
        }
        // Coordinates are added last, and only when both are stored, so the server gets a location
        // only if one has been saved.
        String lat = MySharedData.sharedata_ReadString(mContext, "lat_");
        String lon = MySharedData.sharedata_ReadString(mContext, "lon_");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            params.put("lon1", lon);
            params.put("lat1",lat);
        }
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<SearchResult>>() {
                }.getType(), this, url,
                params, false, new ObserverCallback<SearchResult>() {
                    @Override
                    public void onSuccess(SearchResult entity) {
                        if (isNullView()) return;
                        // The refresh or load-more spinner is stopped before the data is handled,
                        // so it ends even when the page is empty.
                        setRefreshComplete(refrsh);
                        ArrayList<SearchResult.Shop> list = entity.getPageListData();
                        if (list != null && list.size() != 0) {
                            setListData(list, refrsh);
                        } else {
                            // An empty refresh clears the old rows and shows the empty view, while
                            // an empty load-more leaves the list and shows a no-more-data toast.
                            if (refrsh) {
                                setListData(new ArrayList<>(), refrsh);
                                setEmptyView();
                            } else {
                                showToast("没有更多数据了");
                            }
                        }
                        // Load-more stays on only while pages remain. Example: with 3 total pages,
                        // loading page 1 moves page to 2 and keeps load-more on; loading page 3
                        // turns it off.
                        if (page >= entity.getTotalPage()) {//没有更多数据了
                            setRefreshLayoutEnable(false, false);
                        } else {
                            page++;
                            setRefreshLayoutEnable(false, true);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (isNullView()) return;
                        // On error the page number stays unchanged, so the next load-more asks for
                        // the same page again.
                        setRefreshComplete(refrsh);
                        showToast(message);
                    }
                });
    }

    private void setListData(ArrayList<SearchResult.Shop> list, boolean refresh) {
        if (refresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    /**
     * The first argument picks whether refresh or load-more is switched; getList only switches
     * load-more.
     */
    private void setRefreshLayoutEnable(boolean isRefrsh, boolean enable) {
        if (isRefrsh) {
            refresh_layout.setEnableRefresh(enable);
        } else {
            refresh_layout.setEnableLoadMore(enable);
        }
    }


    private void setRefreshComplete(boolean isFresh) {
        if (isFresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
        }
    }

    /**
     * The empty view is set on the adapter, so it shows only when the adapter holds no rows.
     */
    private void setEmptyView() {
        if (empty_view == null) {
            empty_view = getLayoutInflater().inflate(R.layout.empty_view_normal, null);
            TextView tv_empty = (TextView) empty_view.findViewById(R.id.tv_empty_tips);
            ImageView img_empty_tips = (ImageView) empty_view.findViewById(R.id.img_empty_tips);
            img_empty_tips.setImageResource(R.mipmap.default_no_box);
            tv_empty.setText("暂无商品，敬请期待");
        }
        adapter.setEmptyView(empty_view);
    }

    /**
     * Fetches the banner for a category id and uses only the first result. An empty id makes no
     * request, and an empty result leaves the banner as it was.
     */
    private void getGoodsClassImg(String gcId) {
        if (TextUtils.isEmpty(gcId)) return;
        String url = C.getGoodsClassImg;
        HashMap<String, String> params = new HashMap<>();
        params.put("gcId", gcId);
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<ArrayList<GoodsBanner>>>() {
                }.getType(), this, url,
                params, false, new ObserverCallback<ArrayList<GoodsBanner>>() {
                    @Override
                    public void onSuccess(ArrayList<GoodsBanner> banners) {
                        if (isNullView()) return;
                        if (banners != null && banners.size() != 0) {
                            GoodsBanner banner = banners.get(0);
                            if (!TextUtils.isEmpty(banner.getBannerImg())) {
                                fl_banner.setVisibility(View.VISIBLE);
                                // The maintenance text over the banner is shown only on the
                                // maintenance-recommendation screen.
                                if (tv_title.getText().toString().equals("保养推荐")) {
                                    banner_baoyang_tv.setVisibility(View.VISIBLE);
                                } else {
                                    banner_baoyang_tv.setVisibility(View.GONE);
                                }
                                iv_banner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String imgUrl = banner.getImgUrl();
                                        if (!TextUtils.isEmpty(imgUrl)) {
                                            // Links starting with either of the two listed
                                            // prefixes open through jumpCCB, other links through
                                            // jump2Normal, and an empty link does nothing.
                                            if (imgUrl.startsWith("https://partner.example") || imgUrl.startsWith("https://longpay.ccb.com")) {
                                                JumpToPageH5.jumpCCB(mContext, imgUrl);
                                            } else {
                                                JumpToPageH5.jump2Normal(mContext, imgUrl);
                                            }
                                        }

                                    }
                                });
                                GlideUtils.load(MallSearchListActivity.this, banner.getBannerImg(), iv_banner);
                                banner_baoyang_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A tap on the maintenance text opens the login screen
                                        // when not logged in, and otherwise opens the maintenance
                                        // record with the car binding id read in onStart.
                                        LoginSkipUtil.checkLoginHandleBySelf(mContext, new LoginSkipUtil.LoginCheckListener2() {
                                            @Override
                                            public void handleBySelfNoLogin() {
                                                Intent intent = new Intent(MallSearchListActivity.this, AuthCodeLoginActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void alreadyLogin() {
                                                Intent intent = new Intent(MallSearchListActivity.this, CarBaoyangRecord.class);
                                                intent.putExtra("vehBindExtId", vehBindExtId);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
                            } else {
                                fl_banner.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (isNullView()) return;
                        // A failed banner request hides the banner area.
                        fl_banner.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onActivityDestroyBuried() {
        if (!isSmallType) {
            HashMap<String, String> map = new HashMap<>();
            map.put("category", largeGcName);
            setBuried("P9", map);
        } else {
            setBuried("P9");
        }
    }

    @Override
    protected void onDestroy() {
        // Scroll listeners are removed before the base teardown, so the listener no longer reaches
        // the views or Glide after that.
        if (recycler_view != null) {
            recycler_view.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    /**
     * Called by the app-bar and list scroll listeners with whether the filter bar sits at the top;
     * both states set a 15dp top padding on the four filter labels.
     */
    private void setXiDingState(boolean setTop) {
        if(setTop){
            setTvPadding(tv_area_choice, 15);
            setTvPadding(tv_screen_choice, 15);
            setTvPadding(tv_type_choice, 15);
            setTvPadding(tv_store_choice, 15);
        }else {
            setTvPadding(tv_area_choice, 15);
            setTvPadding(tv_screen_choice, 15);
            setTvPadding(tv_type_choice, 15);
            setTvPadding(tv_store_choice, 15);
        }

    }

    /**
     * Padding is left alone when the top padding already matches, so repeated scroll events do not
     * reset it; otherwise the top is set from padding, the bottom to 15dp and the sides to 0.
     */
    private void setTvPadding(TextView textView, int padding) {
        if (textView.getPaddingTop() == ScreenUtil.dip2px(this, padding)) {
            return;
        }
        textView.setPadding(0, ScreenUtil.dip2px(this, padding), 0, ScreenUtil.dip2px(this, 15));
    }
}
