/*
 * Shows a paged list of shops for a search keyword, a horizontal strip of related goods loaded
 * through MallSearchTabPresenter, and three drop-down filters for area, category and sort order.
 * onAttach stores the context, onCreate reads the keyword, onCreateView binds the views and wires
 * the adapters, and onViewCreated loads the area list from an asset, starts the category fetch,
 * creates the presenter and requests the strip. Both category callbacks call autoRefresh, which
 * reaches onRefresh and getList(true), so the first shop page is requested only after the category
 * request ends. Filter choices write the shared fields city, county, gcId, gcName, gcParentId and
 * sortFlag and then call autoRefresh, and getList reads those fields again on every request. page
 * and totalPage are shared between onLoadMore and the getList callbacks.
 */
package com.renvalia.main.mall.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.renvalia.entity.CategoryEntity;
import com.renvalia.entity.TypeLevelBean;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.main.mall.SpacesItemDecoration;
import com.renvalia.main.mall.adapter.HorizontalMailtoHomeAdapter;
import com.renvalia.main.mall.adapter.MallSearchListAdapter;
import com.renvalia.main.mall.entity.SorroundEntity;
import com.renvalia.main.mall.iview.MallTabView;
import com.renvalia.main.mall.presenter.MallSearchTabPresenter;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.DoubleChoicePopupWindow;
import com.renvalia.publics.ListScreenPopwindow;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.UICalcUtil;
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
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Implements MallTabView so the presenter can report the strip's result through
 * onSuccessMailToHome or onErrorMailToHome.
 */
public class ToStoreConsumeFragment extends Fragment implements View.OnClickListener , MallTabView {
    /**
     * Both are set in onAttach; mActivity is the same object cast to Activity.
     */
    private Context mContext;
    private Activity mActivity;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Holds SearchResult.Shop rows; setListData replaces its data on refresh and appends to it on
     * load-more.
     */
    private MallSearchListAdapter adapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.tv_area_choice)
    TextView tv_area_choice;
    @BindView(R.id.tv_type_choice)
    TextView tv_type_choice;
    @BindView(R.id.tv_screen_choice)
    TextView tv_screen_choice;
    /**
     * This same list instance is handed to horizontalMailtoHomeAdapter, so onSuccessMailToHome and
     * onErrorMailToHome change the strip by editing this list in place.
     */
    private List<SorroundEntity.ContentBean> horizontalDatas;

    @BindView(R.id.recyclerviewHorizontal)
             RecyclerView recyclerviewHorizontal;
    @BindView(R.id.ll_relate_mail)
    LinearLayout llRelateMail;
    @BindView(R.id.tv_checkAll)
    TextView tvCheckAll;
    /**
     * Request map for the strip. It is null until setMailToHome supplies one or getHorizontalDatas
     * builds the defaults, and after that the same map is reused with some keys overwritten.
     */
    private HorizontalMailtoHomeAdapter horizontalMailtoHomeAdapter;
    private Map<String, String> params;

    @Override
    public void onDestroy() {
        // Hands the three lists and the three view groups to ActivityReleaseMemoryUtil before the
        // views are unbound.
        ActivityReleaseMemoryUtil.getInstance().clearList(horizontalDatas, typeLevelBeans, areas);
        ActivityReleaseMemoryUtil.getInstance().clearViewGroups(recycler_view,recyclerviewHorizontal, refresh_layout);

        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 设置邮到家展示的数据
     */
    public void setMailToHome(Map<String, String> params) {
        // If this runs before onViewCreated, presenter is still null and getHorizontalDatas
        // returns at once, so the map is only stored and is used later by the call in
        // onViewCreated.
        this.params = params;
       getHorizontalDatas();
    }

    /**
     * Called from the tvCheckAll click handler.
     */
    public interface ChangeTabListener{
        public void changeTab2();
    }
     private ChangeTabListener changeTabListener;
    public void setChangeTabListener(ChangeTabListener changeTabListener) {
        this.changeTabListener = changeTabListener;
    }

    private View empty_view;
    private Unbinder unbinder;
    /**
     * Filled by getFilterCategory with top-level categories whose classCatagory is "0";
     * showTypeChoicePop puts a "全部分类" entry at index 0.
     */
    private ArrayList<CategoryEntity> typeLevelBeans=new ArrayList<>();
    /**
     * Parsed from the city_filter.json asset in onViewCreated; it feeds the left column of the
     * area pop.
     */
    private ArrayList<TypeLevelBean> areas = new ArrayList<>();
    private String keyWord;
    /**
     * Both are null until a filter or the stored city sets them, and an empty value means no
     * filter. city is kept without the "市" suffix, which getList adds back.
     */
    private String city, county;
    /**
     * Category filter. A non-empty gcParentId means a whole parent category was chosen, and
     * getList then sends only gcParentId.
     */
    private String gcId = "";
    private String gcName = "";
    private String gcParentId = "";
    /**
     * "1" is the default; showScreenChoicePop maps "按距离" to "1", "按订单量" to "2" and "按评价" to "3".
     */
    private String sortFlag = "1";
    /**
     * Index in areas whose gcName matches the stored city, or -1 when nothing matched; it
     * preselects the left column of the area pop.
     */
    private int location_index = -1;
    private ListScreenPopwindow screen_pop;
    private DoubleChoicePopupWindow <TypeLevelBean, TypeLevelBean> type_choice_area;
    private DoubleChoicePopupWindow<CategoryEntity, CategoryEntity.ChildListBean> type_choice_pop;
    /**
     * page starts at 1 and is reset to 1 by every refresh; totalPage is 0 until the first
     * successful response arrives.
     */
    private int page = 1;
    private int totalPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_to_store_consume, container, false);
        // Binding must happen before initView, because initView uses the bound fields.
        unbinder = ButterKnife.bind(this, inflate);
        initView(inflate);
        return inflate;
    }
    @BindView(R.id.scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_shadow_tostore)
    AppCompatImageView ivShadow;
    private void initView(View inflate) {
        adapter = new MallSearchListAdapter();
        // onCreate has already run, so keyWord holds the argument value here.
        adapter.setSearchKey(keyWord);
        // Nested scrolling is switched off for the list; setListData resets nestedScrollView, not
        // the list, to the top.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loading is paused while the list is moving and resumed once it
                // settles to idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only SearchResult.Shop rows open the store detail page; a tap on any other row
                // type does nothing.
                if (adapter.getData().get(position) instanceof SearchResult.Shop) {
                    SearchResult.Shop shop = (SearchResult.Shop) adapter.getData().get(position);
                    JumpToPageH5.jump2StoreDetail(mContext,shop.getStoreId(),shop.getStoreName(),shop.getStoreImage(),
                            shop.getStoreAddress(),shop.getStcName(),shop.getStoreCatagory(),
                            shop.getStoreSales(),shop.getPraiseRate());
                }
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the check. For example, with totalPage 3 and page 3, page
                // becomes 4, which is above 3, so a toast shows and no request is sent. page stays
                // at 4, so later pulls also stop here until a refresh sets it back to 1.
                page++;
                if (page > totalPage) {
                    MyToast.t(mContext, "已经是最后一页了");
                    // Closes the load-more footer only if it is still in the Loading state.
                    if (refresh_layout != null && refresh_layout.getState() == RefreshState.Loading) {
                        refresh_layout.finishLoadMore(true);
                    }
                } else {
                    getList(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Scrolls back to the top only when there are rows; getList(true) resets page to
                // 1.
                if (adapter.getData().size() != 0) {
                    recycler_view.scrollToPosition(0);
                }
                getList(true);
            }
        });

         // 15 is only the starting capacity. The list object itself must stay the same, because
         // the adapter keeps this reference.
         horizontalDatas = new ArrayList<>(15);
        recyclerviewHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        horizontalMailtoHomeAdapter = new HorizontalMailtoHomeAdapter(R.layout.layout_relate_mailtohome, horizontalDatas);
        recyclerviewHorizontal.setAdapter(horizontalMailtoHomeAdapter);
         horizontalMailtoHomeAdapter.setSearchKey(keyWord);
        // 7.5 dp is converted to pixels and truncated to an int, then passed as the third and
        // fourth spacing arguments.
        int dip2px = (int) UICalcUtil.dip2px(7.5f);
        recyclerviewHorizontal.addItemDecoration(new SpacesItemDecoration(0, 0, dip2px, dip2px));
        tv_type_choice.setOnClickListener(this);
        tv_area_choice.setOnClickListener(this);
        tv_screen_choice.setOnClickListener(this);
        horizontalMailtoHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When C.antiShake.check() returns true, the tap is dropped without opening
                // anything.
                if (C.antiShake.check()) {
                    return;
                }
                // Reads from horizontalDatas, the list the adapter shows, so the position lines up
                // with the tapped item.
                SorroundEntity.ContentBean contentBean = horizontalDatas.get(position);
                JumpToPageH5.jump2GoodsDetail(mContext,contentBean.getGoodsCommonId(),contentBean.getGoodsId(),
                        contentBean.getGoodsCommonName(), "", contentBean.getGoodsVipPrice(),
                        contentBean.getGoodsImage(), "", contentBean.getStoreId(), "", "shop");
            }
        });
        // Calls changeTabListener only after onAttach has set mActivity.
        tvCheckAll.setOnClickListener(v->{
            if (mActivity != null) {
                changeTabListener.changeTab2();
            }
        });

        //滚动时带阴影
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                 // The shadow appears once the scroll offset passes 5 px; at 5 px or less it is
                 // removed.
                 if (scrollY>5){
                     ivShadow.setVisibility(View.VISIBLE);
                 }else {
                     ivShadow.setVisibility(View.GONE);
                 }
            }
        });
    }
/**
 * ButterKnife's unbind sets bound fields to null, so a true result means the views are gone and
 * any late callback must stop.
 */
private boolean isNullView(){
    return  recycler_view==null;
}
    private void getList(final boolean isRefresh) {
        if (isNullView()){
            return;
        }
        // A refresh requests page 1, whatever page the list had reached.
        if (isRefresh) {
            page = 1;
        }
        String url = C.keySearch;
        // This local map is built fresh for each call and hides the params field, which belongs to
        // the strip request.
        Map<String,String> params = new HashMap<>();
        params.put("keywords", keyWord);
        // Page size is fixed at 10; goodsCatagory "0" and showPanel "2" are sent on every request.
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        params.put("goodsCatagory", "0");
        params.put("showPanel", "2");
        if (!TextUtils.isEmpty(city)) {
            // Adds back the "市" suffix that was stripped from city, so a stored "Foo" is sent as
            // "Foo市".
            params.put("city", city+"市");
        }
        if (!TextUtils.isEmpty(county)) {
            params.put("county", county);
        }
        if (!TextUtils.isEmpty(sortFlag)) {
            params.put("sortFlag", sortFlag);
        }
        if (!TextUtils.isEmpty(gcId)) {
            params.put("gcId", gcId);
        }
        if (!TextUtils.isEmpty(gcParentId)) {
            params.put("gcParentId", gcParentId);
        }
        if (!TextUtils.isEmpty(gcName)) {
            params.put("gcName", gcName);
        }
        // Only one category key is sent, in this order of precedence: if gcParentId is present,
        // gcId and gcName are removed; otherwise, if gcId is present, gcName is removed; gcName is
        // sent alone only when both ids are empty. For example, an "all" child choice sets gcId
        // and gcParentId to the same id, so only gcParentId goes out.
        if (params.containsKey("gcParentId")) {
            params.remove("gcId");
            params.remove("gcName");
        } else if (params.containsKey("gcId")) {
            params.remove("gcName");
        }
        // Coordinates come from shared preferences and are sent only when both are non-empty.
        String lat_ = MySharedData.sharedata_ReadString(mContext, "lat_");
        String lon_ = MySharedData.sharedata_ReadString(mContext, "lon_");
        if (!TextUtils.isEmpty(lat_) && !TextUtils.isEmpty(lon_)) {
            params.put("lon1",lon_);
            params.put("lat1",lat_);
        }
        Type type = new TypeToken<LzyResponse<SearchResult>>() {}.getType();
        MyHttpRequest.getDefault().getRequest(type, ToStoreConsumeFragment.this, url,params,
                false, new ObserverCallback<SearchResult>() {
                    @Override
                    public void onSuccess(SearchResult result) {
                        // The response is dropped if the views were unbound while the request was
                        // running.
                        if (isNullView()){
                            return;
                        }
                        // Closes the header or the footer that matches this request before the
                        // rows change.
                        setRefreshComplete(isRefresh);
                        ArrayList<SearchResult.Shop> pageListData = result.getPageListData();
                        // Updated on every successful page; onLoadMore compares page against it.
                        totalPage = result.getTotalPage();
                        if (pageListData != null && pageListData.size() != 0) {
                            setListData(pageListData, isRefresh);
                        } else {
                            // An empty first page clears the list and shows the empty view. An
                            // empty later page only shows a toast, and page keeps its raised
                            // value.
                            if (isRefresh) {
                                //第一页返回空数据时设置空布局
                                setListData(new ArrayList<>(), isRefresh);
                                setEmptyView();
                            } else {
                                showToast("没有更多数据了");

                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (isNullView()){
                            return;
                        }
                        setRefreshComplete(isRefresh);
                        if (!isRefresh) {
                            // A failed load-more lowers page again, so the next pull asks for the
                            // same page; a failed refresh leaves page at 1.
                            page--;
                        }
                        showToast(message);
                    }
                });
    }

    private void setRefreshComplete(boolean isRefresh) {
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
        }
    }

    /**
     * A refresh replaces the rows and scrolls nestedScrollView back to the top; a load-more
     * appends the rows below the existing ones.
     */
    private void setListData(ArrayList<SearchResult.Shop> listData, boolean isRefresh) {
        if (isRefresh) {
            adapter.setNewData(listData);
            nestedScrollView.scrollTo(0,0);
        } else {
            adapter.addData(listData);
        }
    }

    private void setEmptyView() {
        // The empty view is inflated and filled once, then reused on later empty refreshes.
        if (empty_view == null) {
            empty_view = getLayoutInflater().inflate(R.layout.empty_view_normal, null);
            TextView text = empty_view.findViewById(R.id.tv_empty_tips);
            ImageView image = empty_view.findViewById(R.id.img_empty_tips);
            image.setImageResource(R.mipmap.default_no_box);
            text.setText("暂无商品，敬请期待");
        }
        adapter.setEmptyView(empty_view);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast means the host context must be an Activity, or a ClassCastException is thrown.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword comes from the "keyword" argument and is used as the search key for both
        // requests.
        Bundle arguments = getArguments();
        keyWord = arguments.getString("keyword");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh_layout.setEnableLoadMore(true);
        // getJson returns "" when the asset cannot be read, and then the area list stays empty.
        String json = getJson("city_filter.json");
        if (!TextUtils.isEmpty(json)) {
            try {
                // Any exception from parsing or matching is caught and ignored, which leaves areas
                // partly filled or empty and no city preselected.
                areas.addAll( JSON.parseArray(json, TypeLevelBean.class));
                String city = MySharedData.sharedata_ReadString(mContext, "city");
                if (!TextUtils.isEmpty(city) && areas.size() != 0) {
                    // Every "市" is removed so the stored name can be compared with an area gcName;
                    // for example, "Foo市" becomes "Foo".
                    if (city.contains("市")){
                        city = city.replace("市","");
                    }
                    // The first area whose gcName equals the city wins.
                    for (int i = 0, size = areas.size(); i < size; i++) {
                        if (areas.get(i).getGcName().equals(city)) {
                            location_index = i;
                            break;
                        }
                    }
                }
                // Here city is the local variable declared in the try block, which hides the
                // field, so this.city is needed to set the filter.
                if (location_index != -1) {
                    tv_area_choice.setText(city);
                    this.city = city;
                }

            } catch (Exception e) {

            }
        }
        // getFilterCategory's callbacks start the first list load. The presenter must exist before
        // getHorizontalDatas runs, because that method returns early while presenter is null.
        getFilterCategory();
        presenter = new MallSearchTabPresenter(mActivity, this);
        getHorizontalDatas();

    }
    private MallSearchTabPresenter presenter;
    /**
     * Sends the strip request; setMailToHome, setSearchKey and onViewCreated all call it, and it
     * does nothing before onViewCreated creates the presenter.
     */
    private void getHorizontalDatas() {
        if (presenter == null) {
            return;
        }
        String url= C.SEARCH_MAILTOHOME;

        // The first call builds default values: gcId "", sort "1", pageSize "10". Later calls
        // reuse the stored map and only reset pageIndex to "0" and goodsName to the current
        // keyWord.
        if (params==null){
            params = new HashMap<>();
            params.put("gcId","");
            params.put("goodsName",keyWord);
            params.put("sort","1");
            params.put("pageSize", "10");
            params.put("pageIndex","0");
        }else {
            KLog.e("params "+params.size()+params.toString());
            params.put("pageIndex","0");
            params.put("goodsName",keyWord);

        }
        presenter.getMailToHomeDatas(url, params);

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccessMailToHome(@NotNull List<? extends SorroundEntity.ContentBean> data, int pageTotal) {
        // A null llRelateMail means the views are unbound, so the result is ignored.
        if (llRelateMail == null) {
            return;
        }
        // The old items are cleared and the adapter is notified before the new ones are added.
        if (horizontalDatas.size() > 0) {
            horizontalDatas.clear();
            horizontalMailtoHomeAdapter.notifyDataSetChanged();

        }
        if (data != null && data.size() > 0) {
            llRelateMail.setVisibility(View.VISIBLE);
            // The new items go into the shared list the adapter holds, and the adapter then
            // receives the current keyWord.
            horizontalDatas.addAll(data);
            horizontalMailtoHomeAdapter.setSearchKey(keyWord);
            return;
        }
        // Reached when data is empty, and it hides the whole related section.
        llRelateMail.setVisibility(View.GONE);
    }

    @Override
    public void onErrorMailToHome(@NotNull String errorMsg) {
        // The list is cleared even after unbinding; only the visibility change needs the view.
        if (horizontalDatas.size() > 0) {
            horizontalDatas.clear();
            horizontalMailtoHomeAdapter.notifyDataSetChanged();
        }
        if (llRelateMail != null) {
            llRelateMail.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the asset's lines with no separators between them, and returns "" on an IOException.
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
     * Under OkGo's IF_NONE_CACHE_REQUEST mode a cached copy is used when one exists, and the
     * network is asked only otherwise.
     */
    private void getFilterCategory() {
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.IF_NONE_CACHE_REQUEST, new TypeToken<LzyResponse<ArrayList<CategoryEntity>>>() {}.getType()
                , ToStoreConsumeFragment.this, C.ALL_CATEGORIES,null, true
                , new ObserverCallback<ArrayList<CategoryEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<CategoryEntity> data) {
                        if (data != null) {
                            for (CategoryEntity typeLevelBean : data) {
                                // Only categories whose classCatagory is "0" reach the type pop.
                                if (TextUtils.equals(typeLevelBean.getClassCatagory(), "0")){
                                    typeLevelBeans.add(typeLevelBean);
                                    // Puts a synthetic child at the head of each non-empty child
                                    // list, with isAll true and a name of "全部" plus the parent's
                                    // gcName; onRightChoice detects it through isAll().
                                    if (typeLevelBean.getChildList() != null && typeLevelBean.getChildList().size() != 0) {
                                        CategoryEntity.ChildListBean childListBean = new CategoryEntity.ChildListBean();
                                        childListBean.setGcName("全部"+typeLevelBean.getGcName());
                                        childListBean.setAll(true);
                                        typeLevelBean.getChildList().add(0, childListBean);

                                    }
                                }

                            }

                        }
                        // Both success and error trigger autoRefresh, so the first shop page loads
                        // whether or not the categories arrived.
                        if (refresh_layout != null) {
                            refresh_layout.autoRefresh();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                        if (refresh_layout != null) {
                            refresh_layout.autoRefresh();

                        }
                    }

                });
    }

    private void showToast(String message){
        MyToast.show(message);
    }

    /**
     * Can be called before the views exist: each step checks for null, and getHorizontalDatas does
     * nothing until the presenter is created.
     */
    public void setSearchKey(String searchKey) {
        this.keyWord = searchKey;
        if (adapter != null) {
            adapter.setSearchKey(keyWord);
        }
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
        getHorizontalDatas();
    }

    @Override
    public void onClick(View v) {
        // Each of the three filter labels toggles its own pop.
        switch (v.getId()) {
            case R.id.tv_type_choice:
                showTypeChoicePop();
                break;
            case R.id.tv_area_choice:
                showAreaChoicePop();
                break;
            case R.id.tv_screen_choice:
                showScreenChoicePop();
                break;
        }
    }


    /**
     * The pop is built once; location_index preselects the stored city, and right position 0 is
     * set only when a city matched.
     */
    private void showAreaChoicePop() {
        if (type_choice_area == null) {
            type_choice_area = new DoubleChoicePopupWindow<>(mContext);
            type_choice_area.setLeftPosition(location_index);
            if (location_index != -1) {
                 type_choice_area.setRightPosition(0);

            }
            type_choice_area.setData(areas, new DoubleChoicePopupWindow.OnDoubleChoiceListener<TypeLevelBean, TypeLevelBean>() {
                @Override
                public void onLeftChoice(TypeLevelBean left) {
                    // The "全部城市" entry clears both city and county; any other left choice sets
                    // city and clears county.
                    tv_area_choice.setText(left.getItemName());
                    if ("全部城市".equals(left.getGcName())){
                        city = "";
                        county = "";
                    }else {
                        city = left.getGcName();
                        county = "";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onRightChoice(TypeLevelBean left, TypeLevelBean right) {
                    // The left item always supplies city; the "全部区域" entry means no county filter,
                    // and the label then shows the city name.
                    city = left.getGcName();
                    if ("全部区域".equals(right.getGcName())) {
                        tv_area_choice.setText(left.getGcName());
                        county = "";
                    } else {
                        tv_area_choice.setText(right.getGcName());
                        county = right.getGcName();
                    }

                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_area_choice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
                    setTextViewDrawableRight(tv_area_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        // A tap while the pop is showing closes it; otherwise the label turns green, the pop opens
        // and the up arrow is shown.
        if ( type_choice_area != null) {
            type_choice_area.setFocusable(true);
            if ( type_choice_area.isShowing()) {
                type_choice_area.dismiss();
            } else {
                tv_area_choice.setTextColor(ContextCompat.getColor(mContext, R.color.green_07));
                type_choice_area.showAsDropDown(tv_type_choice);
                setTextViewDrawableRight(tv_area_choice, R.drawable.iv_up_green_arrow_25);
            }
        } else {
            showToast("地区数据异常");
        }
    }

    //设置右边的小箭头
    private void setTextViewDrawableRight(TextView tv, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, drawableId);
        if (drawable == null) {
            return;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);

    }

    private void showTypeChoicePop() {
        if (type_choice_pop == null) {
            type_choice_pop = new DoubleChoicePopupWindow<>(mContext);
            type_choice_pop.setLeftPosition(0);
            type_choice_pop.setRightPosition(0);
            type_choice_pop.setData(typeLevelBeans, new DoubleChoicePopupWindow.OnDoubleChoiceListener<CategoryEntity, CategoryEntity.ChildListBean>() {
                @Override
                public void onLeftChoice(CategoryEntity left) {
                    // The "全部分类" entry clears all three category fields; any other left choice
                    // sets gcId and gcName from it and clears gcParentId.
                    tv_type_choice.setText(left.getItemName());
                    if ("全部分类".equals(left.getGcName())){
                        gcId = "";
                        gcName = "";
                        gcParentId = "";
                    }else {
                        gcId = left.getGcId();
                        gcName = left.getGcName();
                        gcParentId = "";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onRightChoice(CategoryEntity left, CategoryEntity.ChildListBean right) {
                    // For the synthetic "all" child, the parent's id is used for both gcId and
                    // gcParentId, so getList sends only gcParentId. For a real child, only its
                    // gcId is sent.
                    if (right.isAll()) {
                        gcId = left.getGcId();
                        gcName = left.getGcName();
                        gcParentId = left.getGcId();
                        tv_type_choice.setText(right.getItemName());
                    } else {
                        gcId = right.getGcId();
                        gcName = right.getGcName();
                        gcParentId = "";
                        tv_type_choice.setText(right.getItemName());
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_type_choice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
                    setTextViewDrawableRight(tv_type_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        // Makes sure index 0 holds a "全部分类" entry. If categories have not arrived, or failed, it
        // is the only entry, and categories that arrive later are appended after it. setData is
        // called again only when the list changed.
        if (typeLevelBeans == null || typeLevelBeans.size() == 0) {
            CategoryEntity bean = new CategoryEntity();
            bean.setGcName("全部分类");
            typeLevelBeans.add(bean);
            type_choice_pop.setData(typeLevelBeans);
        }else {
            if (!typeLevelBeans.get(0).getGcName().equals("全部分类")){
                CategoryEntity bean = new CategoryEntity();
                bean.setGcName("全部分类");
                typeLevelBeans.add(0,bean);
                type_choice_pop.setData(typeLevelBeans);
            }
        }


        // Same toggle as the area pop: a second tap closes the pop.
        type_choice_pop.setFocusable(true);
        if ( type_choice_pop.isShowing()) {
            type_choice_pop.dismiss();
        } else {
            tv_type_choice.setTextColor(ContextCompat.getColor(mContext, R.color.green_07));
            type_choice_pop.showAsDropDown(tv_type_choice);
            setTextViewDrawableRight(tv_type_choice, R.drawable.iv_up_green_arrow_25);
        }
    }


    /**
     * Built once with three sort options; the chosen label is mapped to sortFlag before the
     * refresh.
     */
    private void showScreenChoicePop() {
        if (screen_pop == null) {
            ArrayList<String> data = new ArrayList<>();
            data.add("按距离");
            data.add("按评价");
            data.add("按订单量");
            screen_pop = new ListScreenPopwindow(mContext, data);
            screen_pop.setItemCheckListener(new ListScreenPopwindow.OnListScreenItemCheckListener() {
                @Override
                public void onItemClick(String entityName) {
                    tv_screen_choice.setText(entityName);
                    // A label that matches none of the three leaves sortFlag unchanged.
                    if ("按距离".equals(entityName)) {
                        sortFlag = "1";
                    } else if ("按评价".equals(entityName)) {
                        sortFlag = "3";
                    } else if ("按订单量".equals(entityName)) {
                        sortFlag = "2";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    tv_screen_choice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
                    setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        screen_pop.setFocusable(true);
        if ( screen_pop.isShowing()) {
            screen_pop.dismiss();
        } else {
            tv_screen_choice.setTextColor(ContextCompat.getColor(mContext, R.color.green_07));
           screen_pop.showAsDropDown(tv_screen_choice);
            setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_up_green_arrow_25);
        }
    }
    /**
     * Returns the current filter values as stored: city has no "市" suffix, and city and county are
     * null if no filter or stored city has set them yet.
     */
    public HashMap<String, String> getFilterParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("county", county);
        map.put("gcId", gcId);
        map.put("gcName", gcName);
        map.put("gcParentId", gcParentId);
        map.put("sortFlag", sortFlag);
        return map;
    }

    /**
     * Returns "" instead of null when no keyword has been set.
     */
    public String getKeyWord(){
        return keyWord==null?"":keyWord;
    }
}
