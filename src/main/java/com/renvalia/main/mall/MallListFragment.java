/*
 * Shows one mall tab as a two-column staggered list, in one of two modes chosen by the gcId
 * argument. With no gcId, it requests advertisement activities (page size 30) for the saved
 * province, city and member and shows them with the second adapter. In that mode, loading more is
 * switched off, and a changeCity event on the EventBus reloads the list. With a gcId, it pages
 * through goods of that category, asking for 20 per request and appending each page, and stops
 * once a page comes back short or empty. Both modes show a shared empty view when a load leaves
 * the list empty, and every network callback ends the load-more spinner, whether it succeeds or
 * fails.
 */
package com.renvalia.main.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.BasePage;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.mall.adapter.MallNavigateGoods2Adapter;
import com.renvalia.main.mall.adapter.MallNavigateGoodsAdapter;
import com.renvalia.main.mall.entity.SorroundEntity;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MyToast;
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

public class MallListFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set in onCreateView and used in onDestroyView to release the bindings.
     */
    Unbinder unbinder;
    private MallNavigateGoodsAdapter adapter;
    private MallNavigateGoods2Adapter adapter2;
    /**
     * Zero-based index sent as pageIndex; it only advances after a non-empty page arrives, so a
     * failed or empty request asks for the same page again.
     */
    private int page = 0;
    private String gcId;
    private View empty_view;

    private List<SorroundEntity.ContentBean> goodsLists = new ArrayList<>();
    private List<AdvertisementData.ActivitysBean> activitysBeanArrayList = new ArrayList<>();
    /**
     * Set once a page signals the end; nothing in this class resets it, so from then on load-more
     * only shows a toast.
     */
    private boolean isEnd = false;

    /**
     * Passes gcId through the arguments Bundle, so the value is still there when the system
     * recreates the fragment.
     */
    public static MallListFragment newInstance(String gcId) {
        Bundle args = new Bundle();
        args.putString("gcId", gcId);
        MallListFragment fragment = new MallListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered on every view creation and unregistered in onDestroyView, which ties the
        // subscription to the view's lifetime.
        EventBus.getDefault().register(this);
        // Must run after binding, because init uses the bound refreshLayout and recyclerView.
        init();
        return view;
    }

    private void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            gcId = arguments.getString("gcId");

        }
        //禁用刷新功能
        refreshLayout.setEnableRefresh(false);
        // Tools.isNull(gcId) selects advertisement mode; the same test is repeated below, in
        // setEmptyView and in onMoonEvent, and all of them must agree.
        if (Tools.isNull(gcId)) {
            //禁用自动上拉加载
            refreshLayout.setEnableAutoLoadMore(false);
            //禁用加载更多
            refreshLayout.setEnableLoadMore(false);

        } else {//加载更多回调


            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {


                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    // After the last page, this finishes the spinner at once and shows a toast
                    // instead of sending another request.
                    if (isEnd) {

                        endLoadMore();
                        MyToast.show("没有更多数据了");
                        return;
                    }
                    KLog.i("setOnRefreshLoadMoreListener");
                    getList();
                }
            });
        }

        // The staggered grid set just after this replaces this manager, so the list is laid out in
        // two vertical columns.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        //1.设置列表的展示列数目
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //2.给RecyclerView添加布局管理器
        recyclerView.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        if (Tools.isNull(gcId)) {

            adapter2 = new MallNavigateGoods2Adapter(getActivity(), activitysBeanArrayList);
            recyclerView.setAdapter(adapter2);

        } else {

            adapter = new MallNavigateGoodsAdapter(getActivity(), goodsLists);
            recyclerView.setAdapter(adapter);
        }
        if (Tools.isNull(gcId)) {
            KLog.i("getBannerDatas");
            getBannerDatas();
        } else {
            KLog.i("getListgetList");
            getList();

        }


    }


    @Override
    public void onDestroyView() {
        // Scroll listeners are cleared and the views unbound before super runs, and EventBus is
        // only unregistered if registration actually happened.
        recyclerView.clearOnScrollListeners();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();

    }


    public void getBannerDatas() {

        Type type = new TypeToken<LzyResponse<AdvertisementData>>() {
        }.getType();
        // Province and city are trimmed before going into the query; the member id is inserted as
        // it is.
        String provinceSwitch = SpProcessUtil.getInstance().getProvinceSwitch();
        String citySwitch = SpProcessUtil.getInstance().getCitySwitch();
        String advertiseUrl = C.getActivityAdvertise + "pageSize=30&id=A12&" +
                "province=" + provinceSwitch.trim() + "&city=" + citySwitch.trim() + "&" +
                "memberId=" + SpProcessUtil.getInstance().getMemberId();
        // REQUEST_FAILED_READ_CACHE asks the network first and falls back to a cached response
        // only when the request fails.
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE
                , type, this, advertiseUrl, null, false, new ObserverCallback<AdvertisementData>() {
            @Override
            public void onSuccess(AdvertisementData response) {

                endLoadMore();
                // Clearing before the empty check means a reload, such as after a city change,
                // replaces the old activities rather than adding to them.
                activitysBeanArrayList.clear();
                List<AdvertisementData.ActivitysBean> activitysBeans = response.getActivitys();
                if (activitysBeans == null || activitysBeans.size() == 0) {
                    setEmptyView();
                    return;
                }
                activitysBeanArrayList.addAll(activitysBeans);
                adapter2.notifyDataSetChanged();
            }


            @Override
            public void onError(String msg) {
                endLoadMore();
            }
        });
    }

    private void getList() {

        // Builds one page request for the current category, always with sort=1 and
        // goodsCatagory=1, using the current page counter.
        String apiUrl = C.entityGoodsList;
        HashMap<String, String> map = new HashMap<>();


        map.put("gcId", gcId);
        map.put("sort", "1");
        map.put("goodsCatagory", "1");
        map.put("pageSize", "20");
        map.put("pageIndex", "" + page);

        Type type = new TypeToken<LzyResponse<BasePage<SorroundEntity.ContentBean>>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE,
                type, this,
                apiUrl, map, false, new ObserverCallback<BasePage<SorroundEntity.ContentBean>>(

        ) {
            @Override
            public void onSuccess(BasePage<SorroundEntity.ContentBean> response) {

                endLoadMore();
                // On the first page, the old list is emptied and the adapter told right away, so
                // the insert range computed next starts at 0.
                if (page == 0) {
                    goodsLists.clear();
                    adapter.notifyDataSetChanged();
                }
                List<SorroundEntity.ContentBean> list = response.getContent();
                // start is the first new position: with 20 items shown and 20 more arriving, start
                // is 20, and positions 20 to 39 are announced as inserted.
                int start = goodsLists.size();

                if (list == null || list.size() == 0) {
                    // An empty reply with nothing shown means there are no goods at all; with
                    // items already shown, it means the previous page was the last.
                    if (goodsLists.size() == 0) {
                        setEmptyView();
                    } else {
                        isEnd = true;

                    }
                } else {//加载数据
                    goodsLists.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                    page++;
                    // A page of fewer than 10 items counts as the last one even though 20 were
                    // requested; for example, 7 items are appended, page still advances, and isEnd
                    // then blocks further loads.
                    if (list.size() < 10) {
                        isEnd = true;

                    }
                }
            }

            @Override
            public void onError(String msg) {
                endLoadMore();

            }
        });
    }

    private void endLoadMore() {

        // refreshLayout can be null when a request finishes after the view is gone, since
        // unbinding clears the bound fields.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }

    }

    private void setEmptyView() {
        // The empty view is inflated once, with no parent, and reused by later calls; the adapter
        // chosen below attaches it.
        if (empty_view == null) {
            empty_view = this.getLayoutInflater().inflate(R.layout.empty_view_normal, null);
            final TextView tv_empty_tips = (TextView) empty_view.findViewById(R.id.tv_empty_tips);
            tv_empty_tips.setText(getResources().getString(R.string.empty_empty));
        }

        if (Tools.isNull(gcId)) {
            adapter2.setEmptyView(empty_view);
        } else {
            adapter.setEmptyView(empty_view);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent( MyEvent recMsg) {
        // Events carrying a map do nothing here; otherwise, only the changeCity message triggers a
        // reload, and only in advertisement mode.
        if(recMsg.getMap()!=null){


        }else if(recMsg.getMessage().equals("changeCity")){//改变城市刷新

            if(Tools.isNull(gcId)){
                getBannerDatas();
            }

        }

    }

}
