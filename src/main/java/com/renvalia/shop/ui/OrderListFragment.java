/*
 * Shows one tab of paged orders filtered by the state string handed to newInstance. lazyLoad
 * triggers the refresh layout's auto refresh, whose callback calls getOrderList(true): page resets
 * to 0, the first 20 orders replace the list and page advances, while each load-more calls
 * getOrderList(false) to append the page at the current index. The page counter and the load-more
 * switch are shared by both paths and change only in the success callback. Tapping an order opens
 * one of three detail screens for a result, and a result code of 200 scrolls to the top and
 * refreshes again.
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.BasePage;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.adapter.MyOrderListAdapter;
import com.renvalia.shop.entity.OrderListEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends LazyLoadFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout; //下拉刷新
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_shadow_up)
    ImageView iv_shadow_up;
    /**
     * Raw filter value sent as orderState; it is null when no arguments were set, and only the
     * value "0" enables the evaluation checks in getOrderList.
     */
    private String state;
    /**
     * Zero-based index of the next page to request; it moves forward only after a non-empty page
     * arrives, so an empty or failed load-more asks for the same index next time.
     */
    private int page = 0;
    private MyOrderListAdapter adapter;
    private View empty_view;
    public static final int OrderDetailRequestCode = 168;

    public static OrderListFragment newInstance(String position) {
        Bundle bundle = new Bundle();
        // The argument is stored under "state" and read back in initView as the filter, not used
        // as a list position.
        bundle.putString("state", position);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null){
            state = arguments.getString("state");
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOrderList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrderList(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        adapter = new MyOrderListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The shadow above the list is shown only while Tools.getScollYDistance reports a
                // positive distance; zero or less hides it.
                if (Tools.getScollYDistance(recyclerView) <= 0){
                    iv_shadow_up.setVisibility(View.GONE);
                }else{
                    iv_shadow_up.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When C.antiShake.check() returns true the tap is dropped without opening
                // anything.
                if (C.antiShake.check()) {
                    return;
                }
                if (adapter.getData().get(position) instanceof OrderListEntity) {
                    Intent intent = null;
                    OrderListEntity entity = (OrderListEntity)adapter.getData().get(position);
                    // An orderType of "2" always opens OrderValidateCarActivity whatever the goods
                    // type; otherwise goodsType "11" opens OrderTravelDetailActivity and every
                    // other goods type opens OrderDetailActivity.
                    if (entity.getOrderType().equals("2")) {
                        intent = new Intent(getActivity(), OrderValidateCarActivity.class);
                    }else {
                        if (entity.getGoodsType().equals("11")) {
                            intent = new Intent(getActivity(), OrderTravelDetailActivity.class);
                        }else {
                            intent = new Intent(getActivity(), OrderDetailActivity.class);
                        }
                    }
                    intent.putExtra("orderId", entity.getOrderId());
                    intent.putExtra("goodsBelong", entity.getGoodsBelong());
                    // Started for a result so onActivityResult can refresh the list when the
                    // detail screen returns result code 200.
                    startActivityForResult(intent, OrderDetailRequestCode);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        // Removes the shadow listener and drops the cached empty view, which was built for the
        // view being destroyed, so the next view inflates its own.
        recyclerView.clearOnScrollListeners();
        empty_view = null;
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh fires the onRefresh callback set in initView, so the first load goes through
        // getOrderList(true).
        refreshLayout.autoRefresh();
    }

    private void getOrderList(final boolean isRefresh){
        if (isRefresh) {
            page = 0;
            // The dismiss event goes out before the request, so any evaluation prompt stays hidden
            // unless the new first page posts the show event again.
            EventBus.getDefault().post(new MyEvent("dismissOrderEvaluation"));
        }
        String url = C.MyOrderList;
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", MySharedData.sharedata_ReadString(getActivity(), "cardid"));
        params.put("orderState", state);
        // Sent as text; after two non-empty pages have loaded, page is 2 and the third block of 20
        // is requested.
        params.put("pageIndex", "" + page);
        params.put("pageSize", "20");
        Type type = new TypeToken<LzyResponse<BasePage<OrderListEntity>>>(){}.getType();
        MyHttpRequest.getDefault().getRequest(type, this, url, params, false, new ObserverCallback<BasePage<OrderListEntity>>() {
            @Override
            public void onSuccess(BasePage<OrderListEntity> orderListEntityLzyResponse) {
                setRefreshComplete(isRefresh);
                ArrayList<OrderListEntity> list = orderListEntityLzyResponse.getContent();
                if(list == null || list.size() == 0){
                    // An empty page turns load-more off; setRefreshLayoutEnable with false as
                    // first argument targets load-more, not pull-to-refresh.
                    setRefreshLayoutEnable(false,false);
                    if (isRefresh){
                        // An empty first page clears old rows by replacing the data with an empty
                        // list before showing the empty view.
                        setListData(new ArrayList<OrderListEntity>(),isRefresh);
                        setEmptyView();
                    }else{
                        // An empty later page keeps the current rows and leaves page unchanged.
                        showToast("没有更多数据了");
                    }
                }else{
                    setListData(list,isRefresh);
                    for (int i = 0; i < list.size(); i++) {
                        // Only on the state "0" tab: an orderType "2" order counts when its
                        // socialOrderState is "4", any other order when its orderState is "8"; one
                        // event is posted per matching order, so a page can post several.
                        if ("2".equals(list.get(i).getOrderType()) && "0".equals(state)) {
                            if ("4".equals(list.get(i).getSocialOrderState())) {
                               EventBus.getDefault().post(new MyEvent("showOrderEvaluation"));
                            }
                        }else {
                            if ("8".equals(list.get(i).getOrderState()) && "0".equals(state)) {
                                EventBus.getDefault().post(new MyEvent("showOrderEvaluation"));
                            }
                        }
                    }
                    // Load-more is re-enabled after every non-empty page, refreshes included,
                    // undoing a disable left by an earlier empty page.
                    setRefreshLayoutEnable(false,true);
                    page ++;
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On failure page is left as is, so the next load-more retries the same index.
                setRefreshComplete(isRefresh);
                showToast(errorMsg);
            }
        });
    }

    private void setListData(ArrayList<OrderListEntity> list, boolean isRefresh){
        if (isRefresh){
            adapter.setNewData(list);
        }else{
            adapter.addData(list);
        }
    }

    /**
     * 设置可否刷新加载
     * @param isRefresh
     */
    private void setRefreshLayoutEnable(boolean isRefresh,boolean enable){
        if (isRefresh){
            refreshLayout.setEnableRefresh(enable);
        }else{
            refreshLayout.setEnableLoadMore(enable);
        }
    }

    /*
    * @param isRefresh
    * 刷新加载完成
    * */
    private void setRefreshComplete(boolean isRefresh){
        if (isRefresh){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
    }

    /* 空布局
    * */
    private void setEmptyView() {
        // The empty view is inflated once per fragment view and reused for every later empty result.
        if (empty_view == null) {
            // Inflated with no parent, so no parent layout params apply; the tips text is set only
            // on this first build.
            empty_view = getLayoutInflater().inflate(R.layout.empty_view_normal, null);
            TextView tv_empty_tips = empty_view.findViewById(R.id.tv_empty_tips);
            tv_empty_tips.setText(getResources().getString(R.string.empty_empty));
        }
        adapter.setEmptyView(empty_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from a screen started with request code 168 triggers this; any
        // other result leaves the list as it is.
        if (requestCode == OrderDetailRequestCode && resultCode == 200) {
            // Scrolls to the top only when rows are shown, then refreshes, which reloads from page
            // 0.
            if (recyclerView.getChildCount() != 0) {
                recyclerView.scrollToPosition(0);
            }
            refreshLayout.autoRefresh();
        }
    }
}
