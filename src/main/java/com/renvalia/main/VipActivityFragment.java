/*
 * Shows a horizontal list of activity or goods entries for one ad slot in the current province and
 * city, fetched from the server when the fragment is lazily loaded. The slot comes from the index
 * argument: 1 selects "A3" with one item layout, and any other value selects "A4" with another.
 * datas is the same list the adapter displays, so the response callbacks change it in place and
 * then notify the adapter. A HomeCityEvent posted on EventBus refetches the slot when its city
 * differs from the last one seen. Taps open pages through JumpToPageH5.
 */
package com.renvalia.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.entity.HomeCityEvent;
import com.renvalia.main.adapter.VipactListAdapter;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivityFragment extends LazyLoadFragment {
    private static final String TAG = "vipactivity";
    /**
     * Created in initView and handed to the adapter by reference in lazyLoad, so lazyLoad must run
     * after initView.
     */
    private List<AdvertisementData.ActivitysBean> datas;
    /**
     * Read from the "index" argument and stays 0 when no arguments were set. That value selects
     * slot "A4" and sends taps down the goods-detail branch.
     */
    private int index;
    private RecyclerView recyclerView;
    private Context mContext;
    private VipactListAdapter listAdapter;
    private TextView tvEmpty;
    private View emptyView;
    private String city = "郑州";
    private String province;
    /**
     * The city the current data was requested for; switchCity compares incoming cities against it
     * to skip a repeat request.
     */
    private String oldCity = "郑州";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; a view recreated without onDestroy finds
        // it already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_vip_activity, container, false);
    }

    @Override
    protected void initView(View inflate) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt("index");
        }
        datas = new ArrayList<>();
        recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_vipact);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // mContext is already set here because the fragment lifecycle runs onAttach before the
        // view is created.
        NoVerticalScrollLinearLayoutManager manager = new NoVerticalScrollLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Stores index in the arguments bundle, where initView reads it back: newInstance(1) gives
     * slot "A3" and any other value gives "A4".
     */
    public static VipActivityFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        VipActivityFragment fragment = new VipActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        //获取缓存的城市
        city = getNowCity();
        // Recording the saved city as oldCity means a later HomeCityEvent for that same city does
        // not start a second request.
        oldCity = city;
        province = SpProcessUtil.getInstance().getProvinceSwitch();
        KLog.e("onstart " + province + "  " + city);
        // The adapter and the request are chosen together so the item layout matches the slot. The
        // last request argument is true only for the A4 load made here.
        if (1 == index) {
            listAdapter = new VipactListAdapter(R.layout.item_vipact_list, datas, "A3");
            getBannerDatas("A3", province, city, false);//自动获取轮播图数据
        } else {
            listAdapter = new VipactListAdapter(R.layout.item_drivehigh_list, datas, "A4");
            getBannerDatas("A4", province, city, true);//自动获取轮播图数据
        }
        // A new empty view is built on each lazyLoad and attached only when a response is empty or
        // fails. It starts with the default tip, which loadBannersError replaces.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_home_vip, null);
        tvEmpty = emptyView.findViewById(R.id.tv_empty_tips);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("活动筹备中，敬请期待");
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap for which C.antiShake.check returns true for this view id is dropped.
                if (C.antiShake.check(view.getId())) {
                    return;
                }
                // position indexes datas directly because the adapter shows this same list.
                AdvertisementData.ActivitysBean bean = datas.get(position);
                // Index 0 lists goods. Tag "8" opens the travel detail page built from id, goodsId
                // and goodsBelong, using "0" when Tools.isNull reports goodsBelong missing, and
                // any other tag opens the goods detail page. Every other index opens the activity
                // page and records an analytics event with the activity's state and name.
                if (index == 0) {
                    if ("8".equals(bean.getGoodsTag())) {
                        String goodsBelong = bean.getGoodsBelong();
                        if (Tools.isNull(goodsBelong)) {
                            goodsBelong = "0";
                        }
                        JumpToPageH5.jump2Normal(mContext, C.getTravelDetail + "goodsCommonId=" + bean.getId() + "&goodsId=" + bean.getGoodsId() + "&goodsBelong=" + goodsBelong);
                    } else {
                        JumpToPageH5.jump2GoodsDetail(mContext, bean.getId(), bean.getGoodsId(), "", bean.getGoodsPrice(), bean.getGoodsVipPrice(), bean.getImage(), "", "", bean.getBusiType(), "");

                    }
                } else {
                    JumpToPageH5.jump2Normal(mContext, C.vip_active_url + bean.getId(), bean.getTitle());
                    //活动自定义事件埋点
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("activityStatus", bean.getState());
                    hashMap.put("activityName", bean.getActivityName());
                    hashMap.put("eventName", "10276");
                    StatisticAnalysisUtil.getInstance().buriedPoint(
                            mContext, hashMap);
                }
            }
        });
    }

    /**
     * get activities banner's data
     */
    public void getBannerDatas(final String cID, String province, String city, boolean b) {
        // The anonymous TypeToken subclass keeps the generic type LzyResponse<AdvertisementData>
        // so the response can be parsed into it.
        Type type = new TypeToken<LzyResponse<AdvertisementData>>() {
        }.getType();
        // CacheMode.NO_CACHE sends each call to the network; the slot id, province and city go
        // into the query string.
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.NO_CACHE, type, this, C.getActivityAdvertise + "id=" + cID + "&province=" + province + "&city=" + city, null, b,
                new ObserverCallback<AdvertisementData>() {

                    @Override
                    public void onSuccess(AdvertisementData bannerData) {
                        // A null body or an error goes to loadBannersError, and a non-empty
                        // activity list goes to loadBannersSuccess. An empty or missing list
                        // clears datas and shows the empty view.
                        if (bannerData == null) {
                            loadBannersError(cID);
                        } else {
                            List<AdvertisementData.ActivitysBean> activitys = bannerData.getActivitys();
                            String versionName = bannerData.getVersionName();
                            if (activitys != null && activitys.size() > 0) {
                                loadBannersSuccess(cID, activitys, versionName);
                            } else {
                                // Clearing before notifying removes entries from an earlier city,
                                // so the empty view appears instead of old items.
                                datas.clear();
                                listAdapter.setEmptyView(emptyView);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        loadBannersError(cID);
                    }

                });
    }

    /**
     * show the banner's data on success get data
     */
    private void loadBannersSuccess(String cId, List<AdvertisementData.ActivitysBean> bannerData, String versionName) {
        KLog.e("loadBannersSuccess>>>" + cId);
        // Replaces the list contents instead of appending, so a refetch after a city switch does
        // not pile up entries.
        if (datas != null && datas.size() > 0) {
            datas.clear();
            listAdapter.notifyDataSetChanged();
        }
        datas.addAll(bannerData);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * show the error tips when loading the banner's data fails
     */
    private void loadBannersError(String cId) {
        KLog.e("活动loadBannersError>>>");
        // datas is not cleared here, so any items from an earlier load stay in the list.
        tvEmpty.setText("服务器异常，请稍后重试");
        listAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in createView; unbinder is inherited. recyclerView is set
        // to null after its adapter is detached, and switchCity checks for that.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (recyclerView != null) {
            ActivityReleaseMemoryUtil.getInstance().clearList(datas);
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        super.onDestroy();
    }

    /**
     * 切换城市时重新加载活动数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchCity(HomeCityEvent homeCityEvent) {
        // Province and city are stored even when the city is unchanged. A request goes out only
        // when city differs from oldCity, after lazyLoad has created the adapter and before
        // onDestroy clears recyclerView. Both branches pass false as the last request argument.
        city = homeCityEvent.city;
        province = homeCityEvent.province;
        KLog.e(TAG + " 此处是会员活动 " + city + "   " + province);
        if (!TextUtils.equals(oldCity, city)) {
            if (1 == index) {
                if (listAdapter != null && recyclerView != null) {
                    getBannerDatas("A3", province, city, false);//自动获取轮播图数据
                }
            } else {
                if (listAdapter != null && recyclerView != null) {
                    getBannerDatas("A4", province, city, false);//自动获取轮播图数据
                }
            }
        }
        // Updated whether or not a request was made. An event that arrives before lazyLoad still
        // sets it, and lazyLoad then overwrites it with the saved city.
        oldCity = city;
    }

    /**
     * Reads the city saved through SpProcessUtil; lazyLoad pairs it with the saved province.
     */
    private String getNowCity() {
        return SpProcessUtil.getInstance().getCitySwitch();
    }
}
