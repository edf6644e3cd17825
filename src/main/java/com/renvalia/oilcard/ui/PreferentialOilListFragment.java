/*
 * Shows a paged, pull-to-refresh list of discounted fuel stations near the user. initViews wires
 * the adapter, the empty view and the refresh listener, then starts an automatic refresh. Both
 * refresh and load-more go through getOilStationList, which builds the query from the base-class
 * filters and the stored coordinates, fills the shared list, and uses the server total to decide
 * whether more pages exist. Filter changes scroll back to the top and refresh, price changes
 * update the guide-price banner, and the floating button asks the host activity to switch.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.adapter.PreferentialOilAdapter;
import com.renvalia.oilcard.entity.PreferentialOilEntity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.WrapContentLinearLayoutManager;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠加油-列表页面
 *
 */
public class PreferentialOilListFragment extends PreferentialOilBaseFragment implements View.OnClickListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_oil_price_off)
    TextView tv_oil_price_off;
    @BindView(R.id.re_oil_price_off)
    RelativeLayout re_oil_price_off;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.tv_last_update_time)
    TextView tv_last_update_time;

    /**
     * list is handed to the adapter at creation, and onSuccess clears and measures this same list.
     */
    private PreferentialOilAdapter adapter;
    private List<PreferentialOilEntity.PreferentialOilBean> list = new ArrayList<>();
    /**
     * page is the zero-based page sent as pageIndex and is advanced only after a page that leaves
     * more to load. pageIndex holds 20 and is sent as pageSize.
     */
    private int page = 0;
    private int pageIndex = 20;
    private View empty_view;

    @Override
    protected void initViews(View rootView) {
        // Inflated without a parent, so match-parent params are set by hand. The adapter shows it
        // only when a refresh returns nothing.
        empty_view = getLayoutInflater().inflate(R.layout.include_empty_view, null);
        empty_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty_tip = empty_view.findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("附近暂无加油站优惠信息\n敬请期待");
        // updateDate is set only through newInstance, so the label stays hidden when none was
        // given.
        if (TextUtils.isEmpty(updateDate)){
            tv_last_update_time.setVisibility(View.GONE);
        }else {
            tv_last_update_time.setText("最后更新："+updateDate);
            tv_last_update_time.setVisibility(View.VISIBLE);
        }
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setFocusableInTouchMode(false);
        recycler_view.requestFocus();
        recycler_view.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new PreferentialOilAdapter(list, getActivity());
        recycler_view.setAdapter(adapter);
        // Tip clicks reach the activity only when it is a PreferentialOilActivity; other hosts
        // ignore them.
        adapter.setListener(new PreferentialOilAdapter.OnTipListener() {
            @Override
            public void onTipCLick() {
                if (getActivity() instanceof PreferentialOilActivity) {
                    ((PreferentialOilActivity) getActivity()).shopHelp();
                }
            }
        });

        // Pull-to-refresh passes true to restart from page 0 and replace the list, while load-more
        // passes false to append the next page.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOilStationList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOilStationList(true);
            }
        });
        // Triggers onRefresh so the first page loads as soon as the views are ready.
        refresh_layout.autoRefresh();
        fab.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preferential_oil_list;
    }

    @Override
    protected void onScreenTypeChange() {
        onSccreenRefresh();
    }

    @Override
    protected void onOilPriceChange(String oilPrice,String city) {
        // With price "7.5" and city "A", the banner reads "官方指导价：¥7.5/L" followed by tabs and
        // "(A)". An empty price hides the banner.
        if (!TextUtils.isEmpty(oilPrice)){
            tv_oil_price_off.setText("官方指导价：¥"+oilPrice+"/L\t\t("+city+")");
            re_oil_price_off.setVisibility(View.VISIBLE);
        }else{
            re_oil_price_off.setVisibility(View.GONE);
        }
    }

    /**
     * 获取指定范围内的加油站列表
     */
    private void getOilStationList(final boolean isRefresh) {
        if (isRefresh) {
            page = 0;
        }
        String url = C.oil_getOilStationList;
        Map<String, String> params = new HashMap<>();
        //经纬度
        String lon_= MySharedData.sharedata_ReadString(getActivity(), "lon_");
        String lat_= MySharedData.sharedata_ReadString(getActivity(), "lat_");
        // If either stored coordinate is missing, both are replaced by the fixed pair so longitude
        // and latitude always come from the same source.
        if (TextUtils.isEmpty(lon_)||TextUtils.isEmpty(lat_)){
            lat_="34.809086";
            lon_="113.678024";
        }
        params.put("longitude", lon_);//当前用户所在地的经度
        params.put("latitude", lat_);//当前用户所在地的纬度(与经度成对出现)
        params.put("tagId", tagType);//加油站标签
        params.put("oilNum", oilType);//汽油类型
        // The distance filter is sent as the ordering parameter orderClase.
        params.put("orderClase", distanceType);//排序顺序
        params.put("pageIndex", page + "");//当前页码
        params.put("pageSize", pageIndex + "");//最大加油站数量

        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<PreferentialOilEntity>>() {
        }.getType(), this, url, params, false, new ObserverCallback<PreferentialOilEntity>() {
            @Override
            public void onSuccess(PreferentialOilEntity resp) throws Exception {
                // Stops the refresh or load-more spinner before the data is handled, whatever the
                // result.
                refreshComplete();
                // Clearing only on refresh lets load-more append to the existing rows.
                if (isRefresh){
                    list.clear();
                }
                // With null or empty content, nothing is added, but the adapter is still notified
                // so a just-cleared list redraws.
                if (resp.getContent() != null && resp.getContent().size() != 0) {
                    adapter.addData(resp.getContent());
                } else {
                    adapter.notifyDataSetChanged();
                }

                // The empty view is attached only after a refresh that left the list empty.
                if (isRefresh&&list.size() == 0 ) {
                    adapter.setEmptyView(empty_view);
                }
                // With total "45" and 20 per page, load-more stays enabled while the list holds 20
                // or 40 items and turns off at 45. A non-numeric total makes parseInt throw inside
                // onSuccess.
                if (list.size() < Integer.parseInt(resp.getTotal())) {
                    page++;
                    refresh_layout.setEnableLoadMore(true);
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onError(String msg) {
                // page is unchanged on error, so the next load-more asks for the same page again.
                refreshComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Views are nulled after unbinding, so a late callback returns here without touching them.
        if (refresh_layout == null) {
            return;
        }
        // Both states are checked because this same method ends either a refresh or a load-more.
        if (refresh_layout.getState() == RefreshState.Refreshing) {
            refresh_layout.finishRefresh();
        }

        if (refresh_layout.getState() == RefreshState.Loading) {
            refresh_layout.finishLoadMore();
        }
    }


    private void onSccreenRefresh() {
        // Scrolling to the top is skipped when the adapter has no items.
        if (adapter.getItemCount() != 0) {
            recycler_view.scrollToPosition(0);
        }
        refresh_layout.autoRefresh();
    }


    /**
     * Fields are assigned directly rather than through the setters, so no hook runs before the
     * view exists.
     */
    public static PreferentialOilListFragment newInstance(String distanceType, String oilType, String tagType, String oilPrice,String city,String updateDate) {
        PreferentialOilListFragment fragment = new PreferentialOilListFragment();
        fragment.distanceType = distanceType;
        fragment.oilType = oilType;
        fragment.tagType = tagType;
        fragment.oilPrice = oilPrice;
        fragment.city = city;
        fragment.updateDate = updateDate;
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the floating button is handled, and it asks a PreferentialOilActivity host to
        // change(1).
        switch (view.getId()) {
            case R.id.fab:
                if (getActivity() instanceof PreferentialOilActivity) {
                    ((PreferentialOilActivity) getActivity()).change(1);
                }
                break;
        }
    }


}
