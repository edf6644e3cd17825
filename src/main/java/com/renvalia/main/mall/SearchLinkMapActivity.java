/*
 * Shows nearby shops on a Baidu map together with two lists, a horizontal pager and a bottom-sheet
 * list, and both lists display the same shared bottomDatas list. Once the map has loaded, shops
 * are fetched for the visible map rectangle. Page one is fetched again whenever a user drag moves
 * the map centre at least DISTANCE_M metres, and load-more appends later pages. The selected shop
 * is tracked by index, which ties a pager item to the map marker whose extra info holds the same
 * position; picking from the pager, a marker or the map re-adds just the affected markers. Marker
 * style follows mapZoom, and initListen, called from processLogic, uses the map and both adapters
 * that initView creates.
 */
package com.renvalia.main.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.center.ui.message.emojikeyboard.DisplayUtils;
import com.renvalia.connect.C;
import com.renvalia.main.adapter.SearchListMapBottomAdapter;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.publics.BaidumapUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.ScreenUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.discretescroll.DSVOrientation;
import com.renvalia.publics.discretescroll.DiscreteScrollView;
import com.renvalia.publics.discretescroll.NormalScrollAdapter;
import com.renvalia.publics.discretescroll.transform.TranslateTransformer;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CustomLoadMoreView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 周边检索 列表页 定位地图版
 */
public class SearchLinkMapActivity extends MvpBaseActivity implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
    /**
     * 动画时长 ms
     */
    private static final int ANIM_MILLS = 250;
    /**
     * 检索半径  m
     */
    public static final int DISTANCE_M = 350;
    /**
     * 第一页
     */
    private static final int FIRSTPAGE = 1;
    /**
     * 地图默认 缩放大小
     */
    private static final int ZOOMLEVEL = 15;
    /**
     * 可以加载数据的缩放等级
     */
    private static final int ZOOM_CAN_LOADDATA = 12;
    /**
     * 小气泡marker
     */
    private static final int ZOOM_SMALL_MARKER = 12;
    /**
     * 普通marker 或者 有气泡和名字的marker
     */
    private static final int ZOOM_NORMAL_MARKER = 15;
    /**
     * 定位 工具类
     */
    private LocationClient mLocClient;
    //定位监听
    public MyLocationListenner myListener = new MyLocationListenner();
    //周边检索 页参数集合 全量
    public static String MAP = "map";
    /**
     * 分类页面二级tab  Id
     */
    public static String GC_ID = "gc_id";
    /**
     * Bound by ButterKnife; initMap takes its BaiduMap, and onDestroy sets this to null, which
     * makes the location listener return early afterwards.
     */
    @BindView(R.id.mapview)
    MapView mapView;
    //底部弹窗的外容器
    @BindView(R.id.ll_content_bottom_sheet)
    LinearLayout llContentBottomSheet;
    //水平列表容器
    @BindView(R.id.rv_horizontal)
    DiscreteScrollView recyclerViewHorizontal;
    //搜索结果列表
    @BindView(R.id.rv_bottom)
    RecyclerView recyclerViewBottom;
    //显示商家条数
    @BindView(R.id.tv_showNums)
    TextView tvShowNums;
    //回到原点请求定位的按钮
    @BindView(R.id.iv_currentLocation)
    ImageView ivRequestLocation;
    //转场的页面title
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Map controller taken from mapView in initMap; the marker helpers return early while it is
     * null, but initListen uses it directly.
     */
    private BaiduMap mBaiduMap;
    //水平适配器
    private NormalScrollAdapter<BaseViewHolder> mHorizontalAdapter;
    //搜索结果的适配器
    private SearchListMapBottomAdapter mBottomAdapter;
    //底部的 检索结果 集合
    private ArrayList<SearchResult.Shop> bottomDatas = new ArrayList<>(20);
    //水平集合当前选中
    private int index = 0;
    //当前定位的经纬度
    private String currentLon, currentLat;
    //当前点的 经纬度
    private LatLng currentLoc;
    //缓存旧坐标 用于判断 距离是否大于350m
    private LatLng oldLoc;
    //加载状态 到第一页
    private int pageIndex = FIRSTPAGE;
    //接口请求的总页数
    private int pageTotal = 1;
    //底部弹窗 状态机
    private BottomSheetBehavior<View> bottomSheetBehavior;
    //从上一页面 传递过来的参数 重新拼接 用于请求
    private HashMap<String, String> params = new HashMap<>();
    //用于占位图的复用
    private View emptyView;
    //布局填充器
    private LayoutInflater inflater;
    //map的左上角 坐标
    private LatLng leftTop;
    //map的右下角 坐标
    private LatLng rightBottom;
    //地图是否拖动 用来刷新图标 和 刷新当前页面的数据
    private boolean isDragedMap = true;
    //缓存变化后的 地图 经纬度
    private LatLng newLatLng;
    //地图比例尺 用来做气泡和图标变化的 用途
    private float mapZoom = ZOOMLEVEL;
    //是否有气泡 false
    private boolean isMarkerBubble = false;
    //是否第一次 显示 定位的气泡
    private boolean isFristShow = true;
    //是否初次直接定位到 当前点 默认不是
    private boolean isFirstLoadShopsLocation;
    //是否是定位点击 有值说明 是点击定位按钮的
    private boolean isLocation = false;
    /**
     * 当前点的标记
     */
    private static final int CURRENTLOCATION_INDEX = -2;

    /**
     * Layout that supplies the map, both lists, the location button and the title bar bound above.
     */
    @Override
    protected int getLayout() {
        return R.layout.layout_searchmap;
    }

    /**
     * No presenter is created; this activity makes its own requests through MyHttpRequest.
     */
    @Override
    protected void initPresenter() {
    }

    /**
     * Only forwards to the superclass; the new intent's extras are not read, so params stays as
     * processLogic read it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 逻辑处理
     */
    @SuppressLint("CheckResult")
    @Override
    protected void processLogic() {
        //商品页存过来的参数
        params = (HashMap) getIntent().getSerializableExtra(MAP);
        //监听
        initListen();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        initState();

        tvTitle.setText("附近商家");
        //门店ID
        String storeId = getIntent().getStringExtra("storeId");
        //分类行业id
        String cateId = getIntent().getStringExtra(SearchLinkMapActivity.GC_ID);
        //水平列表初始化
        initHorizontalList();
        //底部列表初始化
        initBottomList();
        // Inflater for marker bubble views; refreshDrawBubbles and addTheMarker inflate from it
        // without a null check, so it must exist before any marker is drawn.
        inflater = LayoutInflater.from(getApplicationContext());
        //安卓6.0及以上 需要动态申请定位权限
        getLocPermission();
        //初始化地图 设置定位 等
        initMap();

    }

    /**
     * Requests one page of shops inside the current map rectangle and merges it into bottomDatas,
     * which both adapters share. pageNum only decides whether the old list is cleared first and
     * which marker path runs; the page number sent comes from the pageIndex field. Page one
     * redraws every marker through refreshDrawBubbles, while later pages add only their own
     * markers after a short delay.
     */
    private void getShopListDatas(final int pageNum) {
        // With no parameter map from the previous page there is nothing to send, so no request is
        // made and the lists stay as they are.
        if (params == null) {
            return;
        }
        //是来自附近商家的页面
        params.put("showPanel", "2");
        String url = C.keySearch;
        // Sent from the pageIndex field rather than pageNum; load-more and the drag reload set
        // pageIndex just before they call.
        params.put("pageNo", "" + pageIndex);
        // Fifty shops are asked for per page; load-more is limited by the response's total page
        // count, not by this size.
        params.put("pageSize", "50");
        // Before calcMapTopBottomLocation has run, the corners are null and the bounds keys are
        // left out. They can also keep whatever values an earlier call put into params, since
        // params persists across calls.
        if (leftTop != null) {
            //地图左上角 经度
            params.put("screenTopJd", "" + leftTop.longitude);
            //地图左上角 纬度
            params.put("screenTopWd", "" + leftTop.latitude);
        }
        if (rightBottom != null) {
            //地图右下角 经度
            params.put("screenLowJd", "" + rightBottom.longitude);
            //地图右下角 纬度
            params.put("screenLowWd", "" + rightBottom.latitude);
        }

        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<SearchResult>>() {
        }.getType(), this, url, params, true, new ObserverCallback<SearchResult>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(SearchResult searchResult) {

                if (searchResult != null) {
                    // The horizontal pager holds a wrapper, so the inner
                    // SearchListMapBottomAdapter is taken out to send notifications; it reads the
                    // same bottomDatas list.
                    SearchListMapBottomAdapter adapter = (SearchListMapBottomAdapter) mHorizontalAdapter.getAdapter();
                    KLog.i(pageIndex + "===1");
                    //加载第一页 旧数据 需要清空
                    if (pageNum == FIRSTPAGE && bottomDatas.size() > 0) {
                        //水平清空
                        bottomDatas.clear();
                        // Both adapters are told of the clear because they share bottomDatas;
                        // without this they would still hold positions for the removed rows.
                        adapter.notifyDataSetChanged();
                        //底部清空
                        mBottomAdapter.notifyDataSetChanged();
                    }
                    //刷新总页数 用于加载更多
                    pageTotal = searchResult.getTotalPage();
                    //数据集合
                    List<SearchResult.Shop> data = searchResult.getPageListData();
                    //老数据的条数
                    int oldDataCount = bottomDatas.size();
                    //更新数据
                    if (data != null && data.size() > 0) {
                        //真实开辟 数据空间
                        bottomDatas.addAll(data);
                    }
                    //新老数据的差值
                    int diff = bottomDatas.size() - oldDataCount;
                    //局部通知刷新底部数据
                    if (diff > 0) {
                        // Only the appended range is announced, so existing rows keep their views:
                        // e.g. 50 old rows plus 50 new ones gives notifyItemRangeInserted(50, 50).
                        mBottomAdapter.notifyItemRangeInserted(oldDataCount, diff);
                    }
                    // Ends the load-more footer's loading state even when the page added nothing.
                    mBottomAdapter.loadMoreComplete();

                    //没有数据 把水平列表 隐藏了
                    if (bottomDatas.size() == 0) {
                        //第一页加载数据是空的
                        if (pageIndex == FIRSTPAGE) {

                            // Reuses the single empty view built in initBottomList.
                            mBottomAdapter.setEmptyView(emptyView);

                            //没有数据的时候 去掉 所有气泡
                            refreshDrawBubbles();
                        }
                        // With no shops the pager is hidden, so no empty card sits over the map;
                        // the null check guards the bound view.
                        if (recyclerViewHorizontal != null) {
                            //隐藏水平列表
                            recyclerViewHorizontal.setVisibility(View.GONE);
                        }
                    } else {
                        if (recyclerViewHorizontal != null) {
                            recyclerViewHorizontal.setVisibility(View.VISIBLE);
                        }
                        // The pager gets the same inserted range as the bottom list, after it has
                        // been made visible.
                        if (diff > 0) {
                            adapter.notifyItemRangeInserted(oldDataCount, diff);
                        }
                    }
                    //刷新显示结果
                    changeTotalShowNums();
                    // After a fresh first page the first shop becomes selected, and all markers
                    // are redrawn so that shop 0 shows the green bubble.
                    if (pageNum == FIRSTPAGE && bottomDatas != null && bottomDatas.size() > 0) {
                        //加载第一页的数据 计算出第一条 显示当前气泡
                        index = 0;
                        //刷新地图上的气泡 图标
                        refreshDrawBubbles();
                        //初始化 滑动地图 定位
                        try {
                            //地图按钮 是未点击状态
                            resetRequestLocationNofocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //直接锁定到当前点的位置
                        isFirstLoadShopsLocation = true;
                    }
                    if (pageNum != FIRSTPAGE && bottomDatas != null && bottomDatas.size() > 0) {
                        // Later pages wait ANIM_MILLS (250 ms) on the main thread before adding
                        // markers; the subscription is dropped when the activity reaches DESTROY.
                        Observable.timer(ANIM_MILLS, TimeUnit.MILLISECONDS)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                try {
                                    //刷新 分页的新增 气泡图标
                                    for (int x = oldDataCount; x < bottomDatas.size(); x++) {
                                        // Only rows from oldDataCount onwards get markers, drawn
                                        // unselected: e.g. with 50 old and 30 new rows, positions
                                        // 50 to 79 are added.
                                        addTheMarker(x, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // A null body is handled as an error with an empty message.
                    onError("");
                }

            }

            // Handles the failure according to the list state. An empty list on page one shows the
            // empty view and clears the selection. A failed later page rolls pageIndex back, so
            // the next load-more asks for the same page again: e.g. page 2 fails, pageIndex goes
            // from 2 to 1, and the next scroll raises it to 2 again.
            @Override
            public void onError(String errorMsg) {
                try {
                    //网络请求 异常
                    if (bottomDatas.size() == 0) {//第一页加载数据是空的
                        if (pageIndex == FIRSTPAGE) {
                            mBottomAdapter.setEmptyView(emptyView);

                            recyclerViewHorizontal.setVisibility(View.GONE);
                            //重置 为未选中状态
                            index = -1;
                            // With index at -1 no shop is selected, and since bottomDatas is empty
                            // the redraw leaves only the current-location marker.
                            refreshDrawBubbles();

                            // Highlights the location button, which also sets isLocation for the
                            // next map status change.
                            resetRequestLocationFocus();
                        } else {
                            // The list is empty but the failed page was past the first, so only
                            // the load-more footer reports the failure.
                            mBottomAdapter.loadMoreFail();
                        }
                    } else {
                        recyclerViewHorizontal.setVisibility(View.VISIBLE);
                        if (pageIndex > FIRSTPAGE) {
                            pageIndex--;
                            mBottomAdapter.loadMoreFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sets up the bottom sheet and every click and load-more listener. mBottomAdapter and
     * mBaiduMap are used without null checks, so initView must already have built the lists and
     * the map.
     */
    private void initListen() {
        initBottomSheet();
        // The sheet is three fifths of the screen height, e.g. 1152 px on a 1920 px screen.
        int height = DisplayUtils.getScreenHeightPixels(mContext) * 3 / 5;
        ViewGroup.LayoutParams layoutParams = llContentBottomSheet.getLayoutParams();
        layoutParams.height = height;
        llContentBottomSheet.setLayoutParams(layoutParams);
        // 62 dp is the part of the sheet left visible when it is collapsed.
        int dp_62 = ScreenUtil.dip2px(mContext, 62);
        //底部距离底部的高度 状态机
        bottomSheetBehavior.setPeekHeight(dp_62);
        //底部弹窗 默认收起来
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        //底部的条目 带导航点击
        mBottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the navigation icon inside a row starts navigation, and only when both
                // coordinate strings are present; other child clicks are ignored.
                if (view.getId() == R.id.iv_navigation) {
                    // Position indexes bottomDatas directly, because this adapter is built on that
                    // list.
                    SearchResult.Shop shop = bottomDatas.get(position);
                    String storeWd = shop.getStoreWd();
                    String storeJd = shop.getStoreJd();
                    //跳转导航
                    if (!TextUtils.isEmpty(storeWd) && !TextUtils.isEmpty(storeJd)) {
                        //脉搏点 列表 导航
                        NavigationUtil.goNavigation(mContext, storeWd, storeJd, shop.getStoreName());
                    }
                    //10228	附近检索二级分行业底部弹窗点击导航	点击
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10228");
                }
            }
        });
        //底部的条目 整个条目点击
        mBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpToShopDetail(position);
            }
        });
        //底部列表 加载更多
        mBottomAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                        // Raised before the check: e.g. with pageTotal 3 and pageIndex 3 it
                        // becomes 4 here, so loadMoreEnd runs and no request is made.
                        pageIndex++;

                if (pageIndex <= pageTotal) {
                    KLog.i("-----");
                    getShopListDatas(pageIndex);
                } else {
                            mBottomAdapter.loadMoreEnd();
                }

            }
        }, recyclerViewBottom);

        //水平列表的事件处理 点击 导航 跳情
        if (mHorizontalAdapter != null) {
            // Listeners are set on the inner adapter, whose positions index bottomDatas just as in
            // the bottom list.
            SearchListMapBottomAdapter adapter = (SearchListMapBottomAdapter) mHorizontalAdapter.getAdapter();
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.iv_navigation) {
                        SearchResult.Shop shop = bottomDatas.get(position);
                        String storeWd = shop.getStoreWd();
                        String storeJd = shop.getStoreJd();
                        //跳转导航
                        if (!TextUtils.isEmpty(storeWd) && !TextUtils.isEmpty(storeJd)) {
                            //脉搏点 列表 导航
                            NavigationUtil.goNavigation(mContext, storeWd, storeJd, shop.getStoreName());
                        }
                    }
                }
            });

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    jumpToShopDetail(position);
                }
            });
        }

        //marker marker点击
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker carries its list position under the "index" key, set in baseMarker;
                // the current-location marker carries CURRENTLOCATION_INDEX (-2).
                Bundle bundle = marker.getExtraInfo();

                // Clicking the already selected marker or the current-location marker changes
                // nothing. Otherwise the old and new markers are removed and re-added, so the old
                // one turns plain and the new one becomes the green bubble, and then the pager
                // scrolls to it.
                int position = bundle.getInt("index");
                //点击的 不是当前选中的 也不是当前点
                if (index != position && position != CURRENTLOCATION_INDEX) {
                    //移除旧 变灰色
                    filterMarkerRemove(index);
                    //移除新 变浅绿色
                    filterMarkerRemove(position);
                    //index对应的 是灰色
                    addTheMarker(index, false);
                    //点击的 图标 需要变灰色  和 变浅绿色
                    addTheMarker(position, true);
                    //修改index
                    index = position;
                    KLog.e("index  " + index);
                    //保证是 list 的 水平的集合
                    if (index >= 0) {
                        //水平列表跳到指定的位置
                        recyclerViewHorizontal.smoothScrollToPosition(index);
                    }
                }
                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                return true;
            }
        });
        // Tapping empty map deselects the current shop and toggles the sheet; a POI tap below only
        // toggles the sheet.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //移除旧 变灰色
                filterMarkerRemove(index);
                // Re-adding at index draws the unselected style; when index is already -1, both
                // calls return at once.
                addTheMarker(index, false);
                index = -1;

                if (llContentBottomSheet == null) {
                    return;
                }

                // Only the two settled states toggle; while the sheet is dragging or settling, the
                // tap leaves it alone.
                if (bottomSheetBehavior.getState()
                        == BottomSheetBehavior.STATE_EXPANDED) {

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                } else if (bottomSheetBehavior.getState()
                        == BottomSheetBehavior.STATE_COLLAPSED) {

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            }


            // Same sheet toggle as a map tap, but the selected shop is kept.
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                if (llContentBottomSheet == null) {
                    return;
                }

                if (bottomSheetBehavior.getState()
                        == BottomSheetBehavior.STATE_EXPANDED) {

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                } else if (bottomSheetBehavior.getState()
                        == BottomSheetBehavior.STATE_COLLAPSED) {

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            }
        });
    }

    /**
     * Binds the behaviour to the sheet container; initListen then sets its height and peek height.
     */
    private void initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(llContentBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Opens the shop detail page for a row; a row without a store id only logs.
     */
    private void jumpToShopDetail(int position) {
        SearchResult.Shop shop = bottomDatas.get(position);
        if (!TextUtils.isEmpty(shop.getStoreId())) {
            JumpToPageH5.jump2StoreDetail(mContext, shop.getStoreId(),
                    shop.getStoreName(), shop.getStoreImage(), shop.getStoreAddress()
                    , shop.getStcName(), shop.getStoreCatagory(), shop.getStoreSales()
                    , shop.getPraiseRate());
        } else {
            KLog.e("商家不存在");
        }
    }

    /**
     * 清空地图 重新绘制全部气泡
     */
    private void refreshDrawBubbles() {
        // Before initMap sets the map there is nothing to draw on.
        if (mBaiduMap == null) {
            return;
        }
        // Removes every overlay, the current-location marker included, so each redraw starts from
        // scratch.
        mBaiduMap.clear();

        // Below zoom 12 the map is left empty: e.g. at zoom 11.5 neither shop nor location markers
        // are shown.
        if (mapZoom < ZOOM_SMALL_MARKER) {
            return;
        }

        //当前点 地位时候 标记
        if (currentLoc != null) {
            // Drawn first with position -2, so a click on it is recognised and ignored.
            baseMarker(R.drawable.ic_location_current, currentLoc,
                    CURRENTLOCATION_INDEX, false);
        }

        //水平集合循环 添加地点
        if (bottomDatas != null && bottomDatas.size() > 0) {
            // Marker style follows mapZoom. From 12 up to below 15, shops are plain icons and the
            // selected one is a green name bubble. From 15 up, unselected shops get white name
            // bubbles and the selected one an animated green bubble. E.g. zoom 13 with index 2
            // gives plain icons everywhere except shop 2.
            for (int i = 0, size = bottomDatas.size(); i < size; i++) {
                SearchResult.Shop bean = bottomDatas.get(i);
                String storeWd = bean.getStoreWd();
                String storeJd = bean.getStoreJd();

                LatLng latLng;
                View itemView;
                try {
                    // Coordinates arrive as strings; a shop whose latitude or longitude does not
                    // parse as a double throws here, is skipped by the catch below, and gets no
                    // marker.
                    latLng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
                    if (mapZoom < ZOOM_NORMAL_MARKER) {
                        //灰色小地图标识

                        isMarkerBubble = false;

                        // isMarkerBubble is set before baseMarker is called, because baseMarker
                        // reads it to raise the selected bubble above the others.
                        if (index == i) {
                            itemView = inflater.inflate(R.layout.view_bubble_map, null);
                            TextView title = itemView.findViewById(R.id.tv_marker_green);
                            title.setText(bean.getStoreName());
                            isMarkerBubble = true;
                            //新 需要浅绿 marker
                            baseMarker(itemView, latLng, i, false);
                        } else {
                            baseMarker(R.drawable.ic_location_normal, latLng, i, false);
                        }

                    } else if (mapZoom >= ZOOM_NORMAL_MARKER) {
                        //浅绿色 气泡

                        if (index == i) {
                            isMarkerBubble = true;
                            itemView = inflater.inflate(R.layout.view_bubble_map, null);
                            TextView title = (TextView) itemView.findViewById(R.id.tv_marker_green);
                            title.setText(bean.getStoreName());
                            //新 需要浅绿 marker
                            baseMarker(itemView, latLng, i, true);

                        } else {
                            //浅绿色背景
                            isMarkerBubble = false;
                            // Unselected shops at close zoom show their name on the white bubble
                            // layout.
                            itemView = inflater.inflate(R.layout.view_bubble_map_white, null);
                            TextView title = itemView.findViewById(R.id.tv_marker_white);
                            title.setText(bean.getStoreName());
                            //新 需要浅绿 marker
                            baseMarker(itemView, latLng, i, false);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 页面滚动
     *
     * @param viewHolder 被点击的 RecyclerView.ViewHolder对象
     * @param adapterPosition 被点击的element在adapter下的位置
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Marks this move as coming from the pager, so the map animation it starts does not
        // trigger a reload in onMapStatusChangeFinish; a later map touch sets the flag back.
        isDragedMap = false;
        // Maps the scroll adapter's position back to a bottomDatas position; a negative result
        // means there is no real item, and the method ends here.
        final int realPosition = mHorizontalAdapter.getRealPosition(adapterPosition);

        KLog.e("realPosition: " + realPosition);
        KLog.e("realadapterPosition: " + adapterPosition);

        if (realPosition < 0) {
            return;
        }
        // 手指禁止滑动多个条目
        if (C.antiShake.check()) {
            return;
        }
        //滑到第几个商品
        KLog.e("滑到第 " + realPosition + " 个商品");
        // Nothing happens when the pager lands on the already selected shop, e.g. after a marker
        // click has scrolled it there, so the same pair of markers is not redrawn twice.
        if (index != realPosition) {
            // The marker swap waits 60 ms on the main thread and is dropped if the activity is
            // destroyed first.
            Observable.timer(60, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    // Old and new markers are removed, then the old one is re-added plain and the
                    // new one green. index is updated only afterwards, so the first removal still
                    // targets the previous selection.
                    try {
                        //移除旧 变灰色
                        filterMarkerRemove(index);
                        //移除新 变浅绿色
                        filterMarkerRemove(realPosition);
                        //index对应的 是灰色
                        addTheMarker(index, false);
                        //点击的 图标 需要变灰色  和 变浅绿色
                        addTheMarker(realPosition, true);
                        if (bottomDatas == null) {
                            return;
                        }
                        //修改index
                        SearchResult.Shop bean = bottomDatas.get(realPosition);
                        String storeWd = bean.getStoreWd();
                        String storeJd = bean.getStoreJd();
                        index = realPosition;
                        //地图 点击指定的位置
                        LatLng latLng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
                        // Centres the map on the new shop and keeps the current zoom.
                        animMapStatus2ThePosition(latLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 添加 覆盖物
     *
     * @param position
     * @param addgreenAdd 是否 添加绿色 的
     */
    private void addTheMarker(int position, boolean addgreenAdd) {
        // Negative positions, including -1 for no selection and -2 for the current location, are
        // ignored, as is an empty list.
        if (bottomDatas == null || bottomDatas.size() <= 0 || position < 0) {
            return;
        }
        try {
            SearchResult.Shop bean = bottomDatas.get(position);
            String storeWd = bean.getStoreWd();
            String storeJd = bean.getStoreJd();

            View itemView;
            //shop 对应的 位置
            LatLng latLng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
            // Applies the same zoom rules as refreshDrawBubbles, for a single shop; addgreenAdd
            // picks the selected look.
            if (mapZoom < ZOOM_NORMAL_MARKER) {
                //灰色小地图标识

                if (addgreenAdd) {
                    //新 需要浅绿 marker
                    itemView = inflater.inflate(R.layout.view_bubble_map, null);
                    TextView title = (TextView) itemView.findViewById(R.id.tv_marker_green);
                    title.setText(bean.getStoreName());
                    // Set before baseMarker is called, so the bubble is raised to the top.
                    isMarkerBubble = true;
                    baseMarker(itemView, latLng, position, false);
                } else {
                    isMarkerBubble = false;
                    //旧需要 灰色galley
                    baseMarker(R.drawable.ic_location_normal, latLng, position, false);
                }

            } else if (mapZoom >= ZOOM_NORMAL_MARKER) {

                //浅绿色 气泡
                if (addgreenAdd) {
                    //添加 浅绿色气泡
                    itemView = inflater.inflate(R.layout.view_bubble_map, null);
                    TextView title = (TextView) itemView.findViewById(R.id.tv_marker_green);
                    title.setText(bean.getStoreName());
                    //新 需要浅绿 marker
                    isMarkerBubble = true;
                    // Only the selected bubble at close zoom gets the grow animation.
                    baseMarker(itemView, latLng, position, true);
                } else {
                    //浅绿色背景
                    itemView = inflater.inflate(R.layout.view_bubble_map_white, null);
                    TextView title = (TextView) itemView.findViewById(R.id.tv_marker_white);
                    title.setText(bean.getStoreName());
                    baseMarker(itemView, latLng, position, false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 筛选marker 删除
     *
     * @param markerIndex
     */
    private void filterMarkerRemove(int markerIndex) {
        // Negative indexes, such as -1 after a deselect, have no shop and return at once.
        if (bottomDatas == null || bottomDatas.size() <= 0 || markerIndex < 0) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        try {
            SearchResult.Shop bean = bottomDatas.get(markerIndex);
            String storeWd = bean.getStoreWd();
            String storeJd = bean.getStoreJd();
            LatLng latLng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));

            // Markers are found by location, not by their index extra: a bounds box built from the
            // single point returns whatever markers sit at those coordinates.
            LatLngBounds bounds = new LatLngBounds.Builder().include(latLng).build();
            List<Marker> markerList = mBaiduMap.getMarkersInBounds(bounds);
            KLog.e("markerList: " + markerList.size() + "  bean: " + bean.getStoreName());
            for (Marker marker : markerList) {
                marker.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 普通的 图标方法 处理
     *
     * @param iconSource
     * @param latLng
     * @param position
     * @param isAnim   是否有动画
     */
    private void baseMarker(Object iconSource, LatLng latLng, int position, boolean isAnim) {
        // Adds one marker from either an inflated View or a drawable resource id, and tags it with
        // its list position so the click handlers can find the shop.
        try {
            if (mBaiduMap == null) {
                //避免 页面销毁  还在加载点
                return;
            }

            MarkerOptions options;
            BitmapDescriptor icon = null;
            // Any other icon type leaves icon null.
            if (iconSource instanceof View) {
                icon = BitmapDescriptorFactory.fromView((View) iconSource);
            } else if (iconSource instanceof Integer) {
                icon = BitmapDescriptorFactory.fromResource((Integer) iconSource);
            }

            //覆盖物集合
            options = new MarkerOptions().position(latLng).icon(icon);

            //是否有动画
            if (isAnim) {
                // mark 动画 ，动画类型 grow底部锚点不动，上移，drop地面出现
                options.animateType(MarkerOptions.MarkerAnimateType.grow);
            }

            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            // isMarkerBubble is read at call time, so callers set it just before calling.
            if (isMarkerBubble) {
                //设置到顶部
                marker.setToTop();
            }
            // The "index" key is what onMarkerClick reads back.
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            marker.setExtraInfo(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请定位权限
     */
    private void getLocPermission() {
        //地图初始化 先处理 定位权限
        XXPermissions.with(this)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermissionCallback() {
                    // Nothing extra is done on grant; mLocClient.start() runs in initMap whatever
                    // the outcome.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denials, including permanent ones flagged by never, are passed to
                        // PermissionUtils.
                        PermissionUtils.errorPermission(SearchLinkMapActivity.this, permissions, never);
                    }
                });
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // Zoom and scale controls, the compass, and the overlook and rotate gestures are all
        // turned off, so the map stays flat and north-up.
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        //关闭指南针
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        //关闭 俯视手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //关闭 手势旋转
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        //开启可定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        // Fixes arrive every 30 s in bd09ll, the coordinate type that Baidu map LatLng values use.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式 高精度
        option.setOpenGps(true);//设置打开gps
        option.setCoorType("bd09ll");//设置返回值的坐标类型。
        option.setScanSpan(30 * 1000);//设置发起定位请求的间隔时间为30000ms=30s
        mLocClient.setLocOption(option);
        // myListener receives each fix; onDestroy unregisters it.
        mLocClient.registerLocationListener(myListener);    //注册监听函数
        // 开始定位
        mLocClient.start();

        //收到 首页切换的经纬度 定位
        currentLon = MySharedData.sharedata_ReadString(mContext, "lon_");
        // The starting point comes from stored coordinates, not from the first fix.
        currentLat = MySharedData.sharedata_ReadString(mContext, "lat_");

        try {
            // If either stored string is missing or not a number, parsing throws and the rest of
            // this block is skipped. currentLoc and oldLoc then stay null, and the map keeps its
            // default view.
            currentLoc = new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLon));
            // oldLoc starts at the same point, so the first move is measured from here.
            oldLoc = currentLoc;
            MyLocationConfiguration config = new
                    MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, BitmapDescriptorFactory.fromResource(R.drawable.ic_location_current));
            mBaiduMap.setMyLocationConfiguration(config);

            // Animates to zoom 15; isLocation is set right after, so the status-change finish of
            // this animation shows the location button as focused.
            animMapStatus2ThePositionAndZoom(currentLoc);
            isLocation = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        //在地图 手势处理完成后 再刷新数据 分页数据时 范围数据
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            // Screen corners can be projected only after the map has rendered, so the first page
            // is requested here.
            @Override
            public void onMapLoaded() {
                KLog.e("地图加载完成--->>>>");
                //刷新 屏幕的左上角坐标 和 右下角坐标
                calcMapTopBottomLocation();

                KLog.i("+++++");
                getShopListDatas(FIRSTPAGE);
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Runs after every move or zoom, whether from gestures or animations. It records the
            // zoom, sets the location button from isLocation and clears that flag. It then reloads
            // page one when the centre has moved at least DISTANCE_M from where the previous move
            // ended, provided the move followed a map touch at zoom 12 or closer.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // mapZoom is updated first because the marker helpers choose their style from it.
                mapZoom = mapStatus.zoom;
                if (mLocClient == null) {
                    return;
                }

                // isLocation is true only for the move started by the location button or by
                // initMap; any later move clears it, so the button turns grey once the user pans
                // away.
                if (isLocation) {
                    //定位到当前位置
                    resetRequestLocationFocus();
                } else {
                    //地图按钮 是未点击状态
                    resetRequestLocationNofocus();
                }
                isLocation = false;

                if (mBaiduMap == null) {
                    return;
                }
                newLatLng = BaidumapUtil.getInstance().calcCenterLatlng(mBaiduMap);
                if (newLatLng == null) {
                    return;
                }
                // Distance is measured from the previous stop, not from the last load, because
                // oldLoc is updated after every finish: two 200 m drags each stay under 350 m and
                // reload nothing.
                double distance = DistanceUtil.getDistance(oldLoc, newLatLng);

                KLog.e("map: " + distance + "米 ___ ");
                KLog.e("map mapZoom: " + mapZoom);
                //大于  350 米
                if (distance >= DISTANCE_M) {
                    //重新计算上下左右的坐标
                    calcMapTopBottomLocation();

                    // E.g. a 400 m drag at zoom 13 reloads, while the same move at zoom 11, or one
                    // caused by the pager, only updates the corners.
                    if (isDragedMap && mapZoom >= ZOOM_SMALL_MARKER) { //重新刷新数据去掉 气泡
                        KLog.e("重新刷新数据");
                        // Page counters are reset before the call because getShopListDatas sends
                        // pageIndex.
                        pageIndex = FIRSTPAGE;
                        pageTotal = 1;
                        KLog.i("----+++++++++-");
                        getShopListDatas(pageIndex);
                    }
                }
                oldLoc = newLatLng;
            }
        });
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map marks the next move as user-driven, which re-enables
                // reloads after pager-driven moves.
                isDragedMap = true;
            }
        });
    }

    /**
     * 根据渲染后的 地图情况 计算 上下左右对应的 经纬度
     * <p>
     * 必须要放在 地图 渲染完成后 去计算
     */
    private void calcMapTopBottomLocation() {
        // Projects two screen points to map coordinates: the top-left just below the status bar
        // and title, and the bottom-right one title height above the screen bottom. E.g. a 72 px
        // status bar, a 144 px title and a 1080×1920 screen give (0, 216) and (1080, 1776).
        Point p1 = new Point();
        Point p2 = new Point();
        Point p3 = new Point();
        Point p4 = new Point();


        //状态栏高度
        int statusHeight = ScreenUtil.getStatusBarHeight(mContext);
        //屏幕 高
        int screenHeight = ScreenUtil.getScreenHeight(mContext);
        //屏幕 宽
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        //标题高
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);

        p1.x = 0;
        p1.y = statusHeight + titleHeight;

        p2.x = 0;
        p2.y = screenHeight - titleHeight;


        p3.x = screenWidth;
        p3.y = statusHeight + titleHeight;

        p4.x = screenWidth;
        p4.y = screenHeight - titleHeight;


        // The projection exists only once the map has rendered; before that the corners keep their
        // old values, which start as null.
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            leftTop = mBaiduMap.getProjection().fromScreenLocation(p1);
            rightBottom = mBaiduMap.getProjection().fromScreenLocation(p4);
            KLog.e("获取左上 右下坐标>>>>>" + leftTop.toString() + "  " + rightBottom.toString());
        }
    }

    /**
     * 定位按钮 未选中状态
     */
    private void resetRequestLocationNofocus() {
        //灰色图标
        ivRequestLocation.setImageResource(R.mipmap.ic_current_location_nofocus);
        // Clearing isLocation here, and setting it in the focus variant, keeps the flag and the
        // icon in step.
        isLocation = false;
    }

    /**
     * 定位按钮 选中状态
     */
    private void resetRequestLocationFocus() {
        //浅绿色图标
        ivRequestLocation.setImageResource(R.mipmap.ic_current_location_focus);
        isLocation = true;
    }

    /**
     * 初始化 水平列表
     */
    private void initHorizontalList() {
        //设置固定大小的优化
        recyclerViewHorizontal.setHasFixedSize(true);
        //获取默认动画
        RecyclerView.ItemAnimator defaultAnimor = recyclerViewHorizontal.getItemAnimator();
        //不执行 change 状态的动画
        ((SimpleItemAnimator) defaultAnimor).setSupportsChangeAnimations(false);
        // Keeps up to 20 off-screen item views cached. The pager's adapter is built on the same
        // bottomDatas list as the bottom list, passing 1 as its last argument where the bottom
        // list passes 2.
        recyclerViewHorizontal.setItemViewCacheSize(20);
        //滚动方向是水平的
        recyclerViewHorizontal.setOrientation(DSVOrientation.HORIZONTAL);
        // 设置滑动监听
        recyclerViewHorizontal.addOnItemChangedListener(this);
        //水平适配器
        mHorizontalAdapter = NormalScrollAdapter.wrap(new SearchListMapBottomAdapter
                (R.layout.item_nearshop_horizontal, bottomDatas, 1));
        // 设置适配器
        recyclerViewHorizontal.setAdapter(mHorizontalAdapter);
        //item 改变动画
        recyclerViewHorizontal.setItemTransformer(new TranslateTransformer.Builder().build());
    }

    /**
     * 初始化 底部列表
     */
    private void initBottomList() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //线性布局 垂直方向
        recyclerViewBottom.setLayoutManager(manager);
        recyclerViewBottom.setItemViewCacheSize(20);
        //底部适配器
        mBottomAdapter = new SearchListMapBottomAdapter(R.layout.item_map_bottom, bottomDatas, 2);

        //空白占位图 复用
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal, null);
        // The empty view is inflated once here and reused by every empty result in
        // getShopListDatas.
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.img_empty_tips);
        imgEmpty.setImageResource(R.drawable.default_none);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        tvEmpty.setText(getResources().getString(R.string.no_data));
        mBottomAdapter.setEnableLoadMore(false);
        //自定义 加载更多布局
        mBottomAdapter.setLoadMoreView(new CustomLoadMoreView());
        //缩放的动画
        mBottomAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerViewBottom.setAdapter(mBottomAdapter);
    }


    /**
     * Handles the back link, the location button and the sheet header.
     */
    @OnClick(value = {R.id.iv_currentLocation, R.id.ll_goback, R.id.ll_title_bottom})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            // Returns to currentLoc at zoom 15 and deselects the current shop; currentLoc is set
            // only from the stored coordinates in initMap.
            case R.id.iv_currentLocation:
                //移动到当前定位的位置
                animMapStatus2ThePositionAndZoom(currentLoc);
                // Focus is set before the animation finishes, so onMapStatusChangeFinish keeps the
                // icon green for this move.
                resetRequestLocationFocus();
                //移除旧 变灰色
                filterMarkerRemove(index);
                addTheMarker(index, false);
                // index -1 means no shop is selected, and the marker helpers then ignore it.
                index = -1;
                break;
            case R.id.ll_title_bottom:
                if (llContentBottomSheet == null) {
                    return;
                }

                // Same toggle as a map tap: only the fully expanded or fully collapsed state
                // switches.
                if (bottomSheetBehavior.getState()
                        == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (bottomSheetBehavior.getState()
                        == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
        }
    }


    /**
     * 移动到当前位置
     */
    MapStatus ms;

    /**
     * 缩放到指定等级
     *
     * @param latLng
     */
    private void animMapStatus2ThePositionAndZoom(LatLng latLng) {
        // Moves to latLng and resets the zoom to ZOOMLEVEL (15) over ANIM_MILLS; a null point,
        // such as currentLoc after a failed parse, does nothing.
        if (mBaiduMap != null && latLng != null) {
            ms = new MapStatus.Builder().target(new LatLng(latLng.latitude, latLng.longitude)).zoom(ZOOMLEVEL).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms), ANIM_MILLS);
        }
    }

    /**
     * 移动到某个位置  会动画移动
     */
    private void animMapStatus2ThePosition(LatLng latLng) {
        if (mBaiduMap != null && latLng != null) {
            // Only the target is set, so the map keeps its current zoom.
            ms = new MapStatus.Builder().target(new LatLng(latLng.latitude, latLng.longitude)).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms), ANIM_MILLS);
        }
    }

    /**
     * 刷新 显示条数
     */
    private void changeTotalShowNums() {
        // Shows the number of loaded shops, not a server total, e.g. 100 after two full pages.
        String content = String.format(getResources().getString(R.string.show_some_result), bottomDatas.size());
        tvShowNums.setText(content);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Stores each fix's coordinates as strings; currentLoc is not changed.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }

            currentLon = String.valueOf(location.getLongitude());
            currentLat = String.valueOf(location.getLatitude());

            isFristShow = false;

            //避免 刷新一直移到一条条目 置顶
            if (!isFirstLoadShopsLocation && bottomDatas.size() > 0) {

                // Centres on the selected shop and redraws the markers, then sets
                // isFirstLoadShopsLocation so that this block runs at most once; the first
                // non-empty page also sets that flag.
                SearchResult.Shop shop = bottomDatas.get(index);
                String storeWd = shop.getStoreWd();
                String storeJd = shop.getStoreJd();

                LatLng latLng;
                try {
                    latLng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
                    //地图移动到当前基础的 详情气泡 位置
                    animMapStatus2ThePosition(latLng);
                    //地图按钮 是未点击状态
                    resetRequestLocationNofocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //重新刷新地图 的 气泡图
                refreshDrawBubbles();

                isFirstLoadShopsLocation = true;
                KLog.e("第一次加载第一条");
            }
        }
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时必须调用mMapView. onResume ()
        if (mapView != null) {
            // The MapView is resumed and paused together with the activity.
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // The listener is unregistered and the client stopped before the map is destroyed;
            // nulling mLocClient and mapView makes the null checks in later callbacks return.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.unRegisterLocationListener(myListener);
                mLocClient.stop();
                mLocClient = null;
            }
            if (mapView != null) {
                // The location layer is switched off before the MapView is destroyed.
                mBaiduMap.setMyLocationEnabled(false);
                mapView.onDestroy();
                mapView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // super.onDestroy runs even if the teardown throws, since the catch above swallows the
        // exception.
        super.onDestroy();
    }
}
