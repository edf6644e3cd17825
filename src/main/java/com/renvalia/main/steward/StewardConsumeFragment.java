/*
 * Shows a paged list of column items in a RecyclerView and opens a detail web page when an item is
 * tapped. The owner drives loading through refresh and nextPage. Each sends one request through
 * getColumns and then advances currentPage_column. The asynchronous response appends items,
 * records the total page count and tells the optional IStewardListListener to finish its refresh
 * and load-more indicators. onAttach must run before onCreateView, because both the member-id read
 * and the list setup use mContext.
 */
package com.renvalia.main.steward;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.entity.StewardColumnItem;
import com.renvalia.main.steward.adapter.ColumnsAdapter;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StewardConsumeFragment extends Fragment {
    @BindView(R.id.rv_steward)
    RecyclerView rvStewardZhuanlan;
    private View epViewColumn;

    /**
     * Backing list shared with mColumnsAdapter; items are appended in place, so the adapter must
     * be notified after every change.
     */
    private List<StewardColumnItem.ContentBean> columnsList;
    private ColumnsAdapter mColumnsAdapter;
    /**
     * Sent as the pageSize query value, so each request asks for five items.
     */
    private static final String PAGESIZE = "5";
    private Activity mContext;
    private Unbinder unbinder;
    /**
     * Stays empty if reading the stored member id throws, and is then sent as an empty memberId.
     */
    private String managerId = "";
    /**
     * Index of the next page to request. It advances right after getColumns is called, before the
     * response arrives, so inside onSuccess it is already one past the page just loaded.
     */
    private int currentPage_column = 0;
    private int totalPages_column = 0;
    private IStewardListListener listListener;

    public void setListListener(IStewardListListener listListener) {
        this.listListener = listListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_steward_talk, container, false);
        unbinder = ButterKnife.bind(this, view);
        try {
            managerId = MySharedData.sharedata_ReadString(mContext, Constants.managerMemberId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initRecyclerView();
        initListen();
        return view;
    }

    private void initListen() {
        mColumnsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // antiShake is keyed by the clicked view's id, so a quick repeated tap on an item
                // returns here without opening a second page.
                if (C.antiShake.check(view.getId())) {
                    return;
                }
                int id = columnsList.get(position).getId();
                // Items without a positive id are ignored, so no URL is built for them.
                if (id <= 0) {
                    return;
                }
                // The detail URL is C.consume_detail followed by the id in decimal; for example,
                // id 42 appends "42".
                JumpToPageH5.jump2Normal(mContext, C.consume_detail + String.valueOf(id));
            }
        });

    }

    private void initRecyclerView() {
        // With nested scrolling and focus turned off, the list scrolls together with its parent
        // and does not take focus when it loads.
        rvStewardZhuanlan.setNestedScrollingEnabled(false);
        rvStewardZhuanlan.setFocusable(false);
        rvStewardZhuanlan.setHasFixedSize(false);
        rvStewardZhuanlan.setLayoutManager(new LinearLayoutManager(mContext));
        columnsList = new ArrayList<>();
        mColumnsAdapter = new ColumnsAdapter(columnsList);
        mColumnsAdapter.openLoadAnimation();
        rvStewardZhuanlan.setAdapter(mColumnsAdapter);
        // The empty view is inflated once and reused; it appears through setEmptyView only after a
        // failed request or when no items have been loaded.
        epViewColumn = LayoutInflater.from(mContext).inflate(R.layout.empty_view_talk_consume, null, false);
        TextView tvEmptyTips = epViewColumn.findViewById(R.id.tv_empty_tips);
        tvEmptyTips.setText(getResources().getString(R.string.dont_worry_the_column_is_on_the_way));
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws IllegalStateException, which this catch absorbs.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        // Resetting totalPages_column to 0 makes nextPage stop until the first response records
        // the real count: after this call currentPage_column is 1, and 1 > 0 ends nextPage early.
        currentPage_column = 0;
        totalPages_column = 0;
        // The list is cleared before the request, so the new first page is not appended after the
        // old items.
        if (columnsList != null && columnsList.size() > 0) {
            columnsList.clear();
            mColumnsAdapter.notifyDataSetChanged();
        }
        getColumns();
        currentPage_column++;
    }

    private void getColumns() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", managerId);
        map.put("pageIndex", String.valueOf(currentPage_column));
        map.put("pageSize", PAGESIZE);
        MyHttpRequest.getRequest(C.get_steward_columns, this, map, new JsonCallback<String>() {

            @Override
            public void onError(Response<String> response) {
                OkGoUtil.onErrorTips(mContext, response);
                if (mColumnsAdapter != null) {
                    mColumnsAdapter.setEmptyView(epViewColumn);
                }
                if (listListener != null) {
                    listListener.finishRefresh();
                }
                if (listListener != null) {
                    listListener.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (StringUtils.isEmpty(response.body())) {
                    return;
                }
                // Items sit under resultData.data; if that key is missing, the else branch only
                // stops the listener's indicators.
                JSONObject jsonObject = JSON.parseObject(response.body()).getJSONObject("resultData");
                if (jsonObject != null && jsonObject.containsKey("data")) {
                    StewardColumnItem data = JSON.parseObject(jsonObject.getString("data"), StewardColumnItem.class);
                    if (data == null) return;
                    int totalPages = data.getPageTotal();
                    totalPages_column = totalPages;
                    List<StewardColumnItem.ContentBean> list = data.getContent();
                    if (list != null && list.size() > 0) {
                        for (StewardColumnItem.ContentBean s : list) {
                            // Each item is flagged 0 when it has no title image and 1 otherwise,
                            // before it reaches the adapter.
                            if (StringUtils.isEmpty(s.getTitleImg())) {
                                s.setDEFAULT(0);
                            } else {
                                s.setDEFAULT(1);
                            }
                        }
                        columnsList.addAll(list);
                        if (mColumnsAdapter != null) {
                            mColumnsAdapter.notifyDataSetChanged();
                        }
                        KLog.e("size:   " + list.size());
                        // Because currentPage_column was already advanced, this matches when the
                        // page just loaded has index totalPages - 1; for example, requesting index
                        // 2 with 3 total pages leaves the counter at 3, which equals 3.
                        if (currentPage_column == totalPages) {
                            if (listListener != null) {
                                listListener.finishRefresh();
                            }
                        }
                    }
                    // The empty view is shown only when nothing has been loaded at all, not when a
                    // later page comes back empty.
                    if (columnsList.size() <= 0) {
                        if (mColumnsAdapter != null) {
                            mColumnsAdapter.setEmptyView(epViewColumn);
                        }
                    }
                    if (listListener != null) {
                        listListener.finishRefresh();
                    }
                    if (listListener != null) {
                        listListener.finishLoadMore();
                    }
                } else {
                    if (listListener != null) {
                        listListener.finishRefresh();
                    }
                    if (listListener != null) {
                        listListener.finishLoadMore();
                    }
                }

            }
        });
    }

    public void nextPage() {
        // Stops once the counter passes the recorded total. With 2 pages, refresh requests index
        // 0, the next two nextPage calls request 1 and 2, and the third finds 3 > 2 and only
        // finishes load-more.
        if (currentPage_column > totalPages_column) {
            if (listListener != null) {
                listListener.finishLoadMore();
            }
            return;
        }
        getColumns();
        currentPage_column++;
    }
}
