/*
 * Shows nearby merchants three ways at once: as map markers, as a swipeable horizontal carousel
 * and as a list in a bottom sheet, all backed by the one list bottomDatas, with index naming the
 * selected shop. About 2.4 s after processLogic runs, it asks the presenter for categories and the
 * first page of stores inside the visible map corners. The presenter answers through
 * loadNearByShopsSuccess or loadNearByShopsError, which fill the list and redraw the markers.
 * Touch-driven map moves of at least 350 m at zoom 12 or more reset paging and reload. Each marker
 * stores its list position as an "index" extra, so marker taps, carousel swipes and list clicks
 * all resolve to the same entry. initListen wires listeners onto mBottomAdapter and the horizontal
 * adapter, so the list setup in initView has to create both before it runs.
 */
package com.renvalia.main.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.center.ui.message.emojikeyboard.DisplayUtils;
import com.renvalia.connect.C;
import com.renvalia.entity.NearbyStoreEntity;
import com.renvalia.entity.TypeLevelBean;
import com.renvalia.main.adapter.MerchantMapBottomAdapter;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.mvp.presenter.MerchantMapPresenter;
import com.renvalia.mvp.view.IMerchantMapView;
import com.renvalia.publics.DpUtils;
import com.renvalia.publics.BaidumapUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.ScreenUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.WrapContentLinearLayoutManager;
import com.renvalia.publics.discretescroll.DSVOrientation;
import com.renvalia.publics.discretescroll.DiscreteScrollView;
import com.renvalia.publics.discretescroll.NormalScrollAdapter;
import com.renvalia.publics.discretescroll.transform.TranslateTransformer;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.CustomLoadMoreView;
import com.renvalia.publics.widgets.MyColorPagerTitleView;
import com.renvalia.publics.widgets.SimplePagerTitleView15;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Implements IMerchantMapView to receive the presenter's results, and OnItemChangedListener so
 * that swiping the carousel moves the selected marker.
 */
public class MerchantMapActivity extends MvpBaseActivity implements IMerchantMapView, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.iv_currentLocation)
    ImageView ivRequestLocation;
    @BindView(R.id.magicindicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.rv_horizontal)
    DiscreteScrollView recyclerViewHorizontal;

    private MerchantMapPresenter mPresenter;
    private BaiduMap mBaiduMap;

    /**
     * Wraps the carousel's MerchantMapBottomAdapter; getRealPosition maps a carousel position back
     * to a bottomDatas position, and a negative result is ignored in onCurrentItemChanged.
     */
    private NormalScrollAdapter<BaseViewHolder> mHorizontalAdapter;
    private List<NearbyStoreEntity.ContentBean> bottomDatas = new ArrayList(30);
    /**
     * -1 means nothing is selected; a map tap and the location button set it, and the marker
     * helpers skip negative values.
     */
    private int index = 0; //选中的商家下标，从0开始。
    /**
     * Reset to FIRSTPAGE on every refresh; stepped back by one when a later page fails, so the
     * retry asks for the same page again.
     */
    private int pageIndex = FIRSTPAGE;
    /**
     * Starts equal to FIRSTPAGE and is overwritten by getPageTotal() on each load; load more
     * continues only while the incremented pageIndex does not exceed it.
     */
    private int pageTotal = FIRSTPAGE;
    /**
     * Category filter sent with each request; it is emptied at start-up and whenever categories
     * load, and set by tapping a tab.
     */
    private String gcId = "";

    /**
     * leftTop and rightBottom are the visible-map corners from calcMapTopBottomLocation, sent with
     * each request and null until that runs; oldLoc is the last settled map centre and newLatLng
     * the current one, used to measure how far the map moved.
     */
    private LatLng leftTop, rightBottom, newLatLng, oldLoc;
    public static final int DISTANCE_M = 350; //需要重新获取商家的地图移动距离
    /**
     * Set true by any touch on the map and false when the carousel changes, so camera moves caused
     * by selecting a shop do not count as drags and do not reload; it starts true so the first
     * load passes the gate.
     */
    private boolean isDragedMap = true;
    /**
     * Refreshed each time the map settles; it starts at ZOOMLEVEL, 15, so the first redraw uses
     * bubble markers.
     */
    private float mapZoom = ZOOMLEVEL;

    private LatLng currentLoc;
    /**
     * Filled from shared data in initMap and replaced by every location fix; sent as text with
     * each store request.
     */
    private String currentLat, currentLon;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private int bottomsheetHeight;
    public static final int FIRSTPAGE = 1;
    @BindView(R.id.ll_content_bottom_sheet)
    LinearLayout llContentBottomSheet;
    private MerchantMapBottomAdapter mBottomAdapter;
    @BindView(R.id.rv_bottom)
    RecyclerView recyclerViewBottom;
    private View emptyView;
    private LayoutInflater inflater;
    /**
     * Extra stored on the user's own location marker; the marker click handler ignores it, so
     * tapping it changes nothing.
     */
    private static final int CURRENTLOCATION_INDEX = -2; //定位markers

    @BindView(R.id.tv_showNums)
    TextView tvShowNums;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Together these give three bands: below 12 refreshDrawBubbles draws no markers, from 12 up to
     * 15 only the selected shop gets a bubble and the others get pins, and at 15 and above every
     * shop gets a bubble.
     */
    private static final int ZOOM_NORMAL_MARKER = 15; //地图层级小于这个值 不加载气泡markers
    private static final int ZOOM_SMALL_MARKER = 12; //地图层级小于这个值 不加载商家markers
    private static final int ZOOM_CAN_LOADDATA = 12; //地图层级小于这个值   地图位置改变时 不加载数据
    /**
     * Set just before each baseMarker call so that baseMarker knows to raise that marker to the
     * top; it holds no lasting state.
     */
    private boolean isMarkerBubble = false;//是否显示气泡 马克

    @Override
    protected int getLayout() {
        return R.layout.activity_merchant_map;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MerchantMapPresenter(this, this);
    }

    /**
     * Only calls super, so extras on a re-delivered intent are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void processLogic() {
        // The timer is bound to DESTROY, so nothing is requested if the activity closes within
        // 2400 ms; the request uses whatever corners onMapLoaded has computed by then.
        Observable.timer(2400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(l -> {
                    mPresenter.getCategories();
                    gcId = "";
                    getShopListDatas();
                });
        // Runs immediately, not inside the timer, so the list listeners and the sheet sizing are
        // in place before any data arrives.
        initListen();
    }

    /**
     * Requests only when the last camera move came from a touch and zoom is at least 12; otherwise
     * it ends load-more. For example, after a carousel swipe isDragedMap is false, so scrolling
     * the sheet to its end shows the end footer instead of requesting.
     */
    private void getShopListDatas() {
        if (isDragedMap && mapZoom >= ZOOM_CAN_LOADDATA)//地图层级不够就 不加载数据
        {
            mPresenter.getNearbyStores(pageIndex, leftTop, rightBottom, gcId, currentLat, currentLon);
        } else {
            mBottomAdapter.loadMoreEnd();
        }
        KLog.e("isDragedMap: " + isDragedMap + "  mapZoom: " + mapZoom);
    }

    /**
     * Unlike getShopListDatas this skips the drag and zoom gate, so a category change always
     * requests.
     */
    private void refreshShopListDatas() {
        mPresenter.getNearbyStores(pageIndex, leftTop, rightBottom, gcId, currentLat, currentLon);
    }

    private void initListen() {
        initBottomSheet();

        // The sheet fills the screen minus 115 dp; on a 1920 px screen at density 3 that is 1920 −
        // 345 = 1575 px.
        bottomsheetHeight = (int) (DisplayUtils.getScreenHeightPixels(mContext) - DpUtils.dp2px(getResources(), 115));
        ViewGroup.LayoutParams layoutParams = llContentBottomSheet.getLayoutParams();
        layoutParams.height = bottomsheetHeight;
        llContentBottomSheet.setLayoutParams(layoutParams);

        int bottomHeight = ScreenUtil.dip2px(mContext, 62);
        // The collapsed sheet shows a 62 dp strip, enough for the title row toggled in click().
        bottomSheetBehavior.setPeekHeight(bottomHeight);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        //导航
        mBottomAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Opens navigation only when both coordinates are non-empty; the statistic event below
            // is recorded even when navigation is skipped.
            if (view.getId() == R.id.iv_navigation) {
                NearbyStoreEntity.ContentBean shopItem = bottomDatas.get(position);
                String storeWd = shopItem.getStoreWd();
                String storeJd = shopItem.getStoreJd();
                if (!TextUtils.isEmpty(storeWd) && !TextUtils.isEmpty(storeJd)) {
                    NavigationUtil.goNavigation(mContext, storeWd, storeJd, shopItem.getStoreName());
                }
                // 点击率
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10228");
            }
        });
        //整行点击 直接进入商家详情
        mBottomAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> jumpToShopDetail(position));

        //设置加载更多
        mBottomAdapter.setOnLoadMoreListener(() -> {
            // pageIndex is incremented before the check, so with pageTotal 3 pages 2 and 3 reach
            // the request; when pageIndex passes pageTotal the list ends.
            pageIndex = pageIndex + 1;
            if (pageIndex <= pageTotal) {
                getShopListDatas();
            } else {
                mBottomAdapter.loadMoreEnd();
            }
        }, recyclerViewBottom);

        // mHorizontalAdapter is set by initHorizontalList in initView; these carousel handlers
        // mirror the list ones but record no statistic, and their positions also index
        // bottomDatas.
        if (mHorizontalAdapter != null) {
            MerchantMapBottomAdapter horizontalAdapter = (MerchantMapBottomAdapter) mHorizontalAdapter.getAdapter();
            horizontalAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                if (view.getId() == R.id.iv_navigation) {
                    NearbyStoreEntity.ContentBean shopItem = bottomDatas.get(position);
                    String storeWd = shopItem.getStoreWd();
                    String storeJd = shopItem.getStoreJd();
                    if (!TextUtils.isEmpty(storeWd) && !TextUtils.isEmpty(storeJd)) {
                        NavigationUtil.goNavigation(mContext, storeWd, storeJd, shopItem.getStoreName());
                    }
                }
            });
            //整行点击 直接进入商家详情
            horizontalAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> jumpToShopDetail(position));
        }
    }

    /**
     * position indexes bottomDatas directly; a shop with an empty store id only logs and opens
     * nothing.
     */
    private void jumpToShopDetail(int position) {
        NearbyStoreEntity.ContentBean contentBean = bottomDatas.get(position);
        if (!TextUtils.isEmpty(contentBean.getStoreId())) {
            JumpToPageH5.jump2StoreDetail(mContext, contentBean.getStoreId(), contentBean.getStoreName(),
                    contentBean.getStoreSlideUrl(), contentBean.getStoreAddress(), "",
                    contentBean.getStoreCatagory(), contentBean.getStoreSales(), "");
        } else {
            KLog.e("商家不存在");
        }
    }

    /**
     * 绘制气泡
     */
    private void refreshDrawBubbles() {
        // Clearing removes every overlay, including the user's marker, so the whole set is rebuilt
        // from bottomDatas; at zoom below 12 the map stays empty.
        mBaiduMap.clear();
        if (mapZoom < ZOOM_SMALL_MARKER) //小于12不加载 商家markers
        {
            return;
        }
        //添加我的位置
        if (currentLoc != null) {
            // The own-location marker carries CURRENTLOCATION_INDEX, so it is never treated as a
            // shop.
            baseMarker(R.drawable.ic_location_current, currentLoc, CURRENTLOCATION_INDEX, false);
        }
        if (null != bottomDatas && bottomDatas.size() > 0) {
            int length = bottomDatas.size();
            for (int i = 0; i < length; i++) {
                NearbyStoreEntity.ContentBean shopItem = bottomDatas.get(i);
                String storeWd = shopItem.getStoreWd();
                String storeJd = shopItem.getStoreJd();
                // Double.parseDouble throws on null or non-numeric text; the catch skips only that
                // shop and the loop goes on to the next.
                try {
                    LatLng shopLatlng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
                    // Example: at zoom 13 with index 2, shop 2 gets the green bubble and every
                    // other shop a plain pin; at zoom 16, shop 2 gets the green bubble with a grow
                    // animation and the rest white bubbles.
                    if (mapZoom < ZOOM_NORMAL_MARKER) //小于15只给选中项加载气泡 其余加载普通商家markers
                    {
                        if (index == i) {
                            View view = inflater.inflate(R.layout.view_bubble_map, null);
                            TextView tvStoreName = view.findViewById(R.id.tv_marker_green);
                            tvStoreName.setText(shopItem.getStoreName());
                            isMarkerBubble = true;
                            baseMarker(view, shopLatlng, i, false);
                        } else {
                            isMarkerBubble = false;
                            baseMarker(R.drawable.ic_location_normal, shopLatlng, i, false);
                        }
                    } else if (mapZoom >= ZOOM_NORMAL_MARKER) // 15及以上加载气泡
                    {
                        if (index == i) {
                            isMarkerBubble = true;
                            View view = inflater.inflate(R.layout.view_bubble_map, null);
                            TextView tvStoreName = view.findViewById(R.id.tv_marker_green);
                            tvStoreName.setText(shopItem.getStoreName());
                            baseMarker(view, shopLatlng, i, true);
                        } else {
                            isMarkerBubble = false;
                            View view = inflater.inflate(R.layout.view_bubble_map_white, null);
                            TextView tvStoreName = view.findViewById(R.id.tv_marker_white);
                            tvStoreName.setText(shopItem.getStoreName());
                            baseMarker(view, shopLatlng, i, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder holder, int position) {
        // Cleared before any early return, so even an ignored change stops the following camera
        // animation from counting as a drag in onMapStatusChangeFinish.
        isDragedMap = false;
        int realPosition = mHorizontalAdapter.getRealPosition(position);
        if (realPosition < 0) {
            return;
        }
        // When this check returns true the change is dropped and index stays as it was.
        if (C.antiShake.check()) {
            return;
        }
        if (index != realPosition) {
            // index is read when the 60 ms timer fires, not when it is scheduled; realPosition is
            // captured now. The order matters: both old and new markers are removed, then re-added
            // in their new styles, and only then is index moved.
            Observable.timer(60, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // With index -1 this and the next unselected add do nothing, because
                            // both helpers reject negative positions.
                            filterMarkerRemove(index);
                            filterMarkerRemove(realPosition);
                            addTheMarker(index, false);
                            addTheMarker(realPosition, true);
                            NearbyStoreEntity.ContentBean shopItem = bottomDatas.get(realPosition);
                            String storeWd = shopItem.getStoreWd();
                            String storeJd = shopItem.getStoreJd();
                            index = realPosition;
                            try {
                                LatLng shopLatlng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
                                // Pans without changing zoom, so the marker band the user chose is
                                // kept.
                                animMapStatus2ThePosition(shopLatlng);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Draws a single shop marker with the same zoom rules as refreshDrawBubbles but without its
     * zoom-12 cutoff, so below 12 the marker is drawn as in the under-15 band. A shop with
     * unparsable coordinates is skipped.
     */
    private void addTheMarker(int position, boolean isSelected) {
        if (null != bottomDatas && bottomDatas.size() > 0 && position >= 0) {
            NearbyStoreEntity.ContentBean shopItem = bottomDatas.get(position);
            String storeWd = shopItem.getStoreWd();
            String storeJd = shopItem.getStoreJd();
            LatLng shopLatlng = null;
            try {
                shopLatlng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shopLatlng == null) {
                return;
            }
            if (mapZoom < ZOOM_NORMAL_MARKER) //小于15只给选中项加载气泡 其余加载普通商家markers
            {
                if (isSelected) {
                    View view = inflater.inflate(R.layout.view_bubble_map, null);
                    TextView tvStoreName = view.findViewById(R.id.tv_marker_green);
                    tvStoreName.setText(shopItem.getStoreName());
                    isMarkerBubble = true;
                    baseMarker(view, shopLatlng, position, false);
                } else {
                    isMarkerBubble = false;
                    baseMarker(R.drawable.ic_location_normal, shopLatlng, position, false);
                }
            } else if (mapZoom >= ZOOM_NORMAL_MARKER) // 15及以上加载气泡
            {
                if (isSelected) {
                    View view = inflater.inflate(R.layout.view_bubble_map, null);
                    TextView tvStoreName = view.findViewById(R.id.tv_marker_green);
                    tvStoreName.setText(shopItem.getStoreName());
                    isMarkerBubble = true;
                    baseMarker(view, shopLatlng, position, true);
                } else {
                    isMarkerBubble = false;
                    View view = inflater.inflate(R.layout.view_bubble_map_white, null);
                    TextView tvStoreName = view.findViewById(R.id.tv_marker_white);
                    tvStoreName.setText(shopItem.getStoreName());
                    baseMarker(view, shopLatlng, position, false);
                }
            }
        }
    }

    /**
     * Builds bounds holding only this shop's point and removes every marker getMarkersInBounds
     * returns for them; it is always paired with addTheMarker to restyle one shop without a full
     * redraw.
     */
    private void filterMarkerRemove(int markerIndex) {
        if (null != bottomDatas && bottomDatas.size() > 0 && markerIndex >= 0) {
            NearbyStoreEntity.ContentBean shopItem = bottomDatas.get(markerIndex);
            String storeWd = shopItem.getStoreWd();
            String storeJd = shopItem.getStoreJd();
            try {
                LatLng shopLatlng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
                List<Marker> markersRemove = mBaiduMap.getMarkersInBounds(new LatLngBounds.Builder().include(shopLatlng).build());
                for (Marker m : markersRemove) {
                    m.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 不是以我为中心
     */
    private void resetRequestLocationNofocus() {
        // isLocation records whether the camera was last centred on the user;
        // onMapStatusChangeFinish reads it to choose the button icon.
        ivRequestLocation.setImageResource(R.mipmap.ic_current_location_nofocus);
        isLocation = false;
    }

    /**
     * 以我为中心
     */
    private void resetRequestLocationFocus() {
        ivRequestLocation.setImageResource(R.mipmap.ic_current_location_focus);
        isLocation = true;
    }

    /**
     * iconSource may be an inflated View, drawn as a bubble, or a drawable id, drawn as a pin; any
     * other type leaves the icon null. The list position goes into the "index" extra read by the
     * marker click handler.
     */
    private void baseMarker(Object iconSource, LatLng shopLatlng, int position, boolean isGrow) {
        BitmapDescriptor bitmap = null;
        try {
            if (iconSource instanceof View) {
                bitmap = BitmapDescriptorFactory.fromView((View) iconSource); // 构造BitmapDescriptor对象
            } else if (iconSource instanceof Integer) {
                bitmap = BitmapDescriptorFactory.fromResource((Integer) iconSource);
            }
            MarkerOptions overlayOptions = new MarkerOptions().position(shopLatlng).icon(bitmap);
            if (isGrow) {
                overlayOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            }
            Marker markerBase = (Marker) mBaiduMap.addOverlay(overlayOptions);
            // Raises bubble markers above the pins so a selected bubble is not hidden.
            if (isMarkerBubble) {
                markerBase.setToTop();
            }
            Bundle bundle = new Bundle();
            // Read back as the list position in onMarkerClick.
            bundle.putInt("index", position);
            markerBase.setExtraInfo(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // The list adapters are built before the inflater and the map, and the inflater must exist
        // before any marker is drawn.
        initState();
        tvTitle.setText("附近商家");
        String storeId = getIntent().getStringExtra("storeId");
        // 初始化水平列表 底部列表
        initHorizontalList();
        initBottomList();
        inflater = LayoutInflater.from(getApplicationContext());
        // The permission callbacks only report problems; initMap below starts the location client
        // whatever the result.
        XXPermissions.with(this)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            PermissionUtils.errorSinglePermission(permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        PermissionUtils.errorPermission(MerchantMapActivity.this, permissions, doNotAskAgain);

                    }
                });

        // 获取instance 初始化组件
        initMap();
    }

    private void initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(llContentBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Sets up the map, starts location updates, moves to the cached position and installs the
     * load, move, marker, tap and touch listeners that drive reloading and selection.
     */
    private void initMap() {
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // 显示原始位置
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 定位模式
        // 可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setOpenGps(true); // 可选，默认false，设置是否使用gps
        option.setCoorType("bd09ll"); // bd09ll 可选，默认gcj02，设置返回的定位结果坐标系
        // 30000 ms gives myListener one fix every 30 seconds.
        option.setScanSpan(30000); // 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        mLocClient.setLocOption(option);
        // The listener is registered before start so the first fix is not missed.
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();

        currentLon = MySharedData.sharedata_ReadString(mContext, "lon_");
        currentLat = MySharedData.sharedata_ReadString(mContext, "lat_");
        // If the cached coordinates are missing or unparsable the parse throws, so currentLoc and
        // oldLoc stay null and the camera is not moved.
        try {
            currentLoc = new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLon));
            //缓存旧的坐标点
            oldLoc = currentLoc;
            MyLocationConfiguration cf = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.ic_location_current));
            mBaiduMap.setMyLocationConfiguration(cf);
            // Centres on the cached spot at zoom 15; isLocation set just after makes the first
            // settle show the focused icon.
            animMapStatus2ThePositionAndZoom(currentLoc);
            isLocation = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Computing the corners once the map loads gives the first request a bounding box.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // 得到屏幕左上角经纬度和右下角经纬度
                KLog.e("地图加载完成--->>>>");
                // 得到可视范围左上角的点
                calcMapTopBottomLocation();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            public void onMapStatusChange(MapStatus mapStatus) {
            }

            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Stored first so that the reload gate and later marker drawing use the new level.
                mapZoom = mapStatus.zoom;
                if (mLocClient == null) {
                    return;
                }
                // isLocation is used for one settle only: after the location button it keeps the
                // focused icon, then it is cleared, so the next drag that settles shows the
                // unfocused icon.
                if (isLocation) {
                    resetRequestLocationFocus();
                } else {
                    resetRequestLocationNofocus();
                }
                isLocation = false;
                // 得到屏幕左上角经纬度和右下角经纬度
                newLatLng = BaidumapUtil.getInstance().calcCenterLatlng(mBaiduMap);
                // Distance is measured from the previous settled centre, which is replaced on
                // every settle. Two separate 200 m pans therefore each measure 200 m and neither
                // reloads, while one 400 m pan does.
                double distanceNew2Old = DistanceUtil.getDistance(oldLoc, newLatLng);
                KLog.e("map: " + distanceNew2Old + "米 ___ ");
                KLog.e("map mapZoom: " + mapZoom);
                if (distanceNew2Old >= DISTANCE_M) {
                    // The corners are recomputed only after a large move, even when the gate below
                    // then skips the request.
                    calcMapTopBottomLocation();
                    // 移动地图  重新定位 重新请求数据
                    if (isDragedMap && mapZoom >= ZOOM_CAN_LOADDATA)//地图层级不够就 不加载数据
                    {
                        KLog.e("重新刷新数据");
                        // Paging restarts so loadNearByShopsSuccess treats the answer as page one
                        // and replaces the list.
                        pageIndex = FIRSTPAGE;
                        pageTotal = FIRSTPAGE;
                        mPresenter.getNearbyStores(pageIndex, leftTop, rightBottom, gcId, currentLat, currentLon);
                    }
                }
                //旧坐标点替换新坐标点
                oldLoc = newLatLng;
            }
        });
        /**
         * mark点击事件
         */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            public boolean onMarkerClick(final Marker marker) {
                // The position comes from the extra set in baseMarker; the own-location marker
                // yields -2.
                int i = marker.getExtraInfo().getInt("index");
                // Taps on the own-location marker or on the already-selected shop change nothing.
                if (index != i && i != CURRENTLOCATION_INDEX) {
                    filterMarkerRemove(index);
                    filterMarkerRemove(i);
                    addTheMarker(index, false);
                    addTheMarker(i, true);
                    index = i; //重定义当前标记
                    // 定位到列表
                    if (index >= 0) {
                        // Scrolling the carousel calls onCurrentItemChanged, where index already
                        // equals the new position, so only isDragedMap is cleared and no second
                        // redraw happens.
                        recyclerViewHorizontal.smoothScrollToPosition(index);
                    }
                }
                // Returning true marks the tap as handled.
                return true;
            }
        });

        mBaiduMap.setOnMapClickListener( new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the empty map restyles the selected shop as unselected and clears the
                // selection; with index already -1 both calls do nothing.
                filterMarkerRemove(index);
                addTheMarker(index, false);
                index = -1;
            }
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {}
        });

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch marks the next camera move as user-driven so that it may trigger a
                // reload.
                isDragedMap = true;
            }
        });
    }

    /**
     * Converts the screen rectangle below the status and title bars into map coordinates. For
     * example, with a 72 px status bar and a 144 px title bar, the top corners sit at y = 216 and
     * the bottom corners at screen height − 144.
     */
    private void calcMapTopBottomLocation() {
        Point leftTopPoint = new Point();
        Point leftBottomPoint = new Point();
        Point rightTopPoint = new Point();
        Point rightBottomPoint = new Point();

        int statusHeight = ScreenUtil.getStatusBarHeight(mContext);
        int screenHeight = ScreenUtil.getScreenHeight(mContext);
        int screenWidth = ScreenUtil.getScreenWidth(mContext);

        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);

        leftTopPoint.x = 0;
        leftTopPoint.y = statusHeight + titleBarHeight;

        leftBottomPoint.x = 0;
        leftBottomPoint.y = screenHeight - titleBarHeight;

        rightTopPoint.x = screenWidth;
        rightTopPoint.y = statusHeight + titleBarHeight;

        rightBottomPoint.x = screenWidth;
        rightBottomPoint.y = screenHeight - titleBarHeight;

        // Only these two corners are converted and sent with the request.
        leftTop = mBaiduMap.getProjection().fromScreenLocation(leftTopPoint);
        rightBottom = mBaiduMap.getProjection().fromScreenLocation(rightBottomPoint);
        KLog.e("获取左上 右下坐标>>>>>" + leftTop.toString() + "  " + rightBottom.toString());
    }

    /**
     * Used for category changes: it resets paging so the answer replaces the list.
     */
    private void refreshNearbyShops() {
        pageIndex = FIRSTPAGE;
        pageTotal = FIRSTPAGE;
        refreshShopListDatas();
    }

    /**
     * Holds the tab entries; loadMallCategoriesSuccess puts a default entry first, so tab 0 is
     * that entry and tab n is category n − 1.
     */
    private ArrayList<TypeLevelBean> mTitleDataList = new ArrayList<>(20);

    /**
     * Builds a fresh navigator each time categories load; each tab click updates gcId and reloads
     * from page one.
     */
    private void initMagicIndicator() {
        float indicatorHeight = DpUtils.dp2px(getResources(), 3);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView15 simplePagerTitleView = new MyColorPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index).getGcName());
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.tv_color999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bounds check guards against a stale tab whose position is past the
                        // current list.
                        if (index >= 0 && index < mTitleDataList.size()) {
                            magicIndicator.onPageSelected(index);
                            gcId = mTitleDataList.get(index).getGcId();
                            commonNavigator.notifyDataSetChanged();
                            refreshNearbyShops();
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(indicatorHeight);
                indicator.setColors(Color.parseColor("#2CBF64"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(mContext, 14));
                indicator.setLineHeight(UIUtil.dip2px(mContext, 5));
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initHorizontalList() {
        ((SimpleItemAnimator) recyclerViewHorizontal.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewHorizontal.setOrientation(DSVOrientation.HORIZONTAL);
        recyclerViewHorizontal.addOnItemChangedListener(this);
        MerchantMapBottomAdapter adapter = new MerchantMapBottomAdapter(R.layout.item_nearshop_horizontal, bottomDatas, 1);
        mHorizontalAdapter = NormalScrollAdapter.wrap(adapter);
        recyclerViewHorizontal.setAdapter(mHorizontalAdapter);
        recyclerViewHorizontal.setItemTransformer(new TranslateTransformer.Builder()
                .build());
    }

    private void initBottomList() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        recyclerViewBottom.setLayoutManager(linearLayoutManager);
        mBottomAdapter = new MerchantMapBottomAdapter(R.layout.item_map_bottom, bottomDatas, 2);

        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal, null);
        ((ImageView) emptyView.findViewById(R.id.img_empty_tips)).setImageResource(R.drawable.default_none);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText(getResources().getString(R.string.no_data));

        // Load-more starts off here.
        mBottomAdapter.setEnableLoadMore(false);
        mBottomAdapter.setLoadMoreView(new CustomLoadMoreView());
        mBottomAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerViewBottom.setAdapter(mBottomAdapter);
    }

    @OnClick({R.id.ll_goback, R.id.ll_title_bottom, R.id.iv_currentLocation})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            case R.id.ll_title_bottom:
                // A missing sheet view means there is nothing to toggle.
                if (llContentBottomSheet == null) {
                    return;
                }
                // Only the two resting states toggle; a tap while the sheet is dragging or
                // settling does nothing.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)  //展开
                {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) //缩到底部
                {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.iv_currentLocation:
                //移动到中心
                animMapStatus2ThePositionAndZoom(currentLoc);
                resetRequestLocationFocus();
                //清掉之前的marker
                filterMarkerRemove(index);
                addTheMarker(index, true);
                index = -1;
                break;
        }
    }

    //BD_MapStatus
    MapStatus ms;

    /**
     * Moves to the point and resets zoom to 15 over 250 ms; null input or a missing map does
     * nothing.
     */
    private void animMapStatus2ThePositionAndZoom(LatLng shopLatlng) {
        if (mBaiduMap != null && shopLatlng != null) {
            ms = new MapStatus.Builder().target(new LatLng(shopLatlng.latitude, shopLatlng.longitude))
                    .zoom(ZOOMLEVEL)
                    .build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms), ANIM_MILLS);
        }
    }

    /**
     * Same pan as above but keeps the current zoom, used when selecting a shop.
     */
    private void animMapStatus2ThePosition(LatLng shopLatlng) {
        if (mBaiduMap != null && shopLatlng != null) {
            ms = new MapStatus.Builder().target(new LatLng(shopLatlng.latitude, shopLatlng.longitude))
                    .build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms), ANIM_MILLS);
        }
    }

    private static final int ANIM_MILLS = 250;
    private static final int ZOOMLEVEL = 15;

    /**
     * Shows the number of shops loaded so far, not the server's total.
     */
    private void changeTotalShowNums() {
        String formatText = String.format(getResources().getString(R.string.show_some_result), bottomDatas.size());
        tvShowNums.setText(formatText);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadNearByShopsSuccess(NearbyStoreEntity nearbyStoreBean) {
        if (null != nearbyStoreBean) {
            MerchantMapBottomAdapter adapter = (MerchantMapBottomAdapter) mHorizontalAdapter.getAdapter();
            if (pageIndex == FIRSTPAGE && bottomDatas.size() > 0) {
                bottomDatas.clear();
                adapter.notifyDataSetChanged();
                mBottomAdapter.notifyDataSetChanged();
            }
            int loadStartPosition = bottomDatas.size();
            List<NearbyStoreEntity.ContentBean> storeList = nearbyStoreBean.getContent();
            // Overwritten on every page so the load-more check uses the latest total.
            pageTotal = nearbyStoreBean.getPageTotal();
            if (null != storeList && storeList.size() > 0) {
                bottomDatas.addAll(storeList);
            }
            int loadedCount = bottomDatas.size() - loadStartPosition;
            if (loadedCount > 0) {
                mBottomAdapter.notifyItemRangeInserted(loadStartPosition, loadedCount);
            }

            mBottomAdapter.loadMoreComplete();

            //视图处理
            if (bottomDatas.size() == 0) {
                // An empty first page shows the empty view and redraws, which leaves only the
                // user's marker.
                if (pageIndex == FIRSTPAGE) {
                    mBottomAdapter.setEmptyView(emptyView);
                    refreshDrawBubbles();
                }
                if (recyclerViewHorizontal != null) {
                    recyclerViewHorizontal.setVisibility(View.GONE);
                }
            } else {
                if (recyclerViewHorizontal != null) {
                    recyclerViewHorizontal.setVisibility(View.VISIBLE);
                }
                if (loadedCount > 0) {
                    adapter.notifyItemRangeInserted(loadStartPosition, loadedCount);
                }
            }
            changeTotalShowNums();
            // A non-empty first page selects the first shop and redraws all markers; setting
            // isFirstLoadedShopsLocation stops the location listener from redrawing again.
            if (pageIndex == FIRSTPAGE && bottomDatas != null && bottomDatas.size() > 0) {
                index = 0;
                //定位到首个
                refreshDrawBubbles();
                try {
                    resetRequestLocationNofocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBottomAdapter.loadMoreComplete();
                isFirstLoadedShopsLocation = true;
            }
            if (FIRSTPAGE != pageIndex && bottomDatas != null && bottomDatas.size() > 0) {//上拉加载显示
                // Later pages add only the new markers, leaving the existing ones and the
                // selection in place.
                Observable.timer(310, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            for (int i = loadStartPosition; i < bottomDatas.size(); i++) {
                                addTheMarker(i, false);//为新加载的商家添加普通markers
                            }
                        });
            }
        } else {
            loadNearByShopsError("");
        }
    }

    @Override
    public void loadNearByShopsError(String erroMsg) {
        // When there is no data, an empty first page shows the empty view, clears the
        // selection and markers, and centres the button state on the user; a failure on a later
        // page shows the load more retry footer.
        if (bottomDatas.size() == 0) {
            if (pageIndex == FIRSTPAGE) {
                mBottomAdapter.setEmptyView(emptyView);
                recyclerViewHorizontal.setVisibility(View.GONE);
                index = -1;
                refreshDrawBubbles();
                resetRequestLocationFocus();
            } else {
                mBottomAdapter.loadMoreFail();
            }

        } else {
            recyclerViewHorizontal.setVisibility(View.VISIBLE);
            if (pageIndex != FIRSTPAGE) {
                // Later page fails with data present: paging steps back, so tapping the retry
                // footer increments to the same page again. For example, page 3 fails, pageIndex
                // becomes 2 and the retry asks for 3.
                pageIndex = pageIndex - 1;
                mBottomAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Nothing is shown and no tabs are built when categories fail.
     */
    @Override
    public void loadCategoriesError(String erroMsg) {
    }

    /**
     * A null or empty list keeps the current tabs. Otherwise the tabs are replaced with the
     * default entry first, the filter is reset to empty and the navigator is rebuilt.
     */
    @Override
    public void loadMallCategoriesSuccess(List<TypeLevelBean> categoriesBeanList) {
        if (null != categoriesBeanList && categoriesBeanList.size() > 0) {
            if (mTitleDataList != null && mTitleDataList.size() > 0) {
                mTitleDataList.clear();
            }
            TypeLevelBean defaultTypeLevel = new TypeLevelBean();
            defaultTypeLevel.setGcName("全部分类");
            mTitleDataList.add(0, defaultTypeLevel);
            mTitleDataList.addAll(categoriesBeanList);
            gcId = "";
            initMagicIndicator();
        }
    }


    @Override
    protected void onResume() {
        // The map view is given each lifecycle step before super.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Stops the location updates, turns off the my-location layer and destroys the map; setting
     * mapView to null makes any later location fix ignored.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        if (mapView != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    /**
     * Becomes true after the first non-empty first page or the first location fix with shops
     * present; after that a fix only updates the coordinates.
     */
    private boolean isFirstLoadedShopsLocation = false;
    /**
     * Created at field initialisation, so it exists when initMap registers it.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocClient;
    private boolean isLocation = false;

    /**
     * Receives each periodic fix and stores it as the location used by the next request and by the
     * location button.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mapView != null) {
                currentLon = String.valueOf(location.getLongitude());
                currentLat = String.valueOf(location.getLatitude());
                currentLoc = new LatLng(location.getLatitude(), location.getLongitude());
                //第一次 没有网点加载就 不执行重绘
                if (!isFirstLoadedShopsLocation && null != bottomDatas && bottomDatas.size() > 0) {
                    NearbyStoreEntity.ContentBean shopItem = bottomDatas.get(index);
                    String storeWd = shopItem.getStoreWd();
                    String storeJd = shopItem.getStoreJd();
                    try {
                        LatLng shopLatlng = new LatLng(Double.parseDouble(storeWd), Double.parseDouble(storeJd));
                        animMapStatus2ThePosition(shopLatlng);
                        resetRequestLocationNofocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //定位到首个
                    refreshDrawBubbles();
                    isFirstLoadedShopsLocation = true;
                }
            }
        }

    }

}
