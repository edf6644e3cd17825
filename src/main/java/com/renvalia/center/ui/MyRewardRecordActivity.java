/*
 * Shows a paged list of reward-claim records fetched from the server for the driver id stored in
 * shared preferences. init finds the views, sets the pull-to-refresh and load-more listener,
 * attaches the adapter and requests the first page through getData. Each successful response
 * clears the list when it is for page 0 and appends otherwise, builds a prize summary string for
 * every record, and switches between the empty view and the list. pageNumber and isEnd are shared
 * between the listener and the request callback: refresh resets both, a non-empty page advances
 * pageNumber, and an empty page sets isEnd so later load-more requests only show a toast.
 * onRefreshComplete stops whichever animation is running after every outcome.
 */
package com.renvalia.center.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.center.adapter.RewardRecordAdapter;
import com.renvalia.center.entity.RewardRecordBean;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 领奖记录
 */

public class MyRewardRecordActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private ListView lv;
    private RewardRecordAdapter adapter;
    /**
     * The adapter is built on this same list instance, so results are added to it in place and
     * followed by notifyDataSetChanged rather than handing the adapter a new list.
     */
    private ArrayList<RewardRecordBean.RecordsBean> list_data = new ArrayList<>();
    private SmartRefreshLayout recordSmartR;
    private LinearLayout no_data;
    /**
     * Zero-based index of the next page to request; it only moves forward when a page returns at
     * least one record.
     */
    private int pageNumber = 0;
    /**
     * Becomes true when a page comes back empty; only pull-to-refresh sets it back to false.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rewards_record);
        initState();
        init();
    }

    private void init() {
        back = findViewById(R.id.common_title_back);
        title = findViewById(R.id.common_title_txt);
        recordSmartR = findViewById(R.id.reward_record_sm);
        no_data = findViewById(R.id.reward_record_no_data);
        title.setText("领奖记录");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the AppNotRunning extra true, the home screen is started before this screen
                // finishes; otherwise the screen just finishes.
                if (getIntent().getBooleanExtra("AppNotRunning", false)) {
                    NavigationUtil.gotoHome(MyRewardRecordActivity.this);
                }
                finish();
            }
        });
        adapter = new RewardRecordAdapter(list_data, this);
        lv = findViewById(R.id.reward_record_lv);

        recordSmartR.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once isEnd is set no request is sent, but onRefreshComplete is still needed or
                // the load-more footer would keep spinning.
                if (!isEnd) {
                    getData();
                } else {
                    MyToast.t(mContext, "已经是最后一页了");
                    onRefreshComplete();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 0 makes the next successful response clear list_data before
                // adding records.
                pageNumber = 0;
                isEnd = false;
                getData();
            }
        });


        lv.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Query parameters are appended straight onto C.getRewardrRecord; for page 2 the tail
        // reads driverFileID=<stored id>&pageNumber=2.
        String url = C.getRewardrRecord
                + "driverFileID=" + MySharedData.sharedata_ReadString(this, "driverFilesId")
                + "&pageNumber=" + pageNumber;

        // The TypeToken subclass keeps the full generic type LzyResponse<RewardRecordBean>, which
        // a plain class literal cannot express because of erasure.
        Type clazztype = new TypeToken<LzyResponse<RewardRecordBean>>(){}.getType();
        MyHttpRequest.getDefault().getRequest(clazztype, this, url, null, false, new ObserverCallback<RewardRecordBean>() {
            @Override
            public void onSuccess(RewardRecordBean bean) {
                // Only a page-0 response replaces the list; responses for later pages append to
                // it.
                if (pageNumber == 0) list_data.clear();
                // Example: page 0 returns 10 records, so pageNumber becomes 1; page 1 then returns
                // none, so isEnd becomes true and pageNumber stays 1.
                if (bean.getRecords().size() == 0) {
                    isEnd = true;
                } else {
                    pageNumber++;
                }

                List<RewardRecordBean.RecordsBean> records = bean.getRecords();
                for (int i = 0; i < records.size(); i++) {
                    List<RewardRecordBean.RecordsBean.PrizesBean> prizes = records.get(i).getPrizes();
                    // Prize names are joined with "、" and a "×count" suffix is added only when the
                    // count is above 1; prizes A with count "3" and B with count "1" give "A×3、B",
                    // and a blank count shows the name alone.
                    StringBuffer prizenames = new StringBuffer();
                    for (int j = 0; j < prizes.size(); j++) {
                        RewardRecordBean.RecordsBean.PrizesBean prizesBean = prizes.get(j);
                        // The first prize gets no separator in front of it.
                        if (j < 1) {
                        } else {
                            prizenames.append("、");
                        }
                        if (!TextUtils.isEmpty(prizesBean.getCount())) {
                            if (Integer.parseInt(prizesBean.getCount()) > 1) {
                                prizenames.append(prizesBean.getName() + "×" + prizesBean.getCount());
                            } else {
                                prizenames.append(prizesBean.getName());
                            }
                        } else {
                            prizenames.append(prizesBean.getName());
                        }
                    }
                    records.get(i).setPrizeString(prizenames.toString());
                }
                list_data.addAll(records);
                // The list can only be empty here after a page-0 response with no records, because
                // an empty later page leaves earlier records in place.
                if (list_data.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                    recordSmartR.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.GONE);
                    recordSmartR.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                onRefreshComplete();
            }

            @Override
            public void onError(String msg) {
                OkGoUtil.onErrorTips(msg);
                onRefreshComplete();
            }
        });
    }

    /**
     * getData serves both refresh and load-more, so the layout state decides whether the refresh
     * header or the load-more footer is finished.
     */
    private void onRefreshComplete() {
        if (recordSmartR != null && recordSmartR.getState() == RefreshState.Refreshing) {
            recordSmartR.finishRefresh(true);
        }
        if (recordSmartR != null && recordSmartR.getState() == RefreshState.Loading) {
            recordSmartR.finishLoadMore(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the title back button's behaviour, including the AppNotRunning
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("AppNotRunning", false)) {
                NavigationUtil.gotoHome(MyRewardRecordActivity.this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityDestroyBuried() {
        // Supplies this screen's tag, P15, to setBuried.
        setBuried("P15");
    }
}
