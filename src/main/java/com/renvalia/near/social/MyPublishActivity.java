/*
 * Shows the current user's own published posts in a pull-to-refresh list with two tabs, loading
 * one page at a time over HTTP into a shared list of string maps that the adapter renders.
 * choice() and both pull callbacks lead into getData(), which picks the endpoint from tag and the
 * page from pageNumber. Its response handler then advances pageNumber, sets isEnd on an empty page
 * and clears isloading. Each reply is checked against the tag and page it was requested for, so a
 * late reply from an older tab or page is dropped. Scrolling, pausing and destroying stop or
 * release audio playback, and a broadcast receiver removes deleted rows by position.
 */
package com.renvalia.near.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.social.adapter.SocialMyAdapter;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区界面
 */

public class MyPublishActivity extends BaseActivity {

    @BindView(R.id.social_my_back_ll)
    LinearLayout back;
    @BindView(R.id.my_youxiao_all)
    LinearLayout youxiaoAll;
    @BindView(R.id.my_wuxiao_all)
    LinearLayout wuxiaoAll;
    @BindView(R.id.social_my_list)
    PullToRefreshListView socialMyList;
    @BindView(R.id.social_my_data)
    RelativeLayout socialMyData;
    /**
     * Not annotated, so it stays null until init() looks it up; getData() uses it once a response
     * arrives.
     */
    LinearLayout socialMyNoData;



    /**
     * Backing list shared with the adapter. getData() clears it on page 0 and appends later pages,
     * and the receiver removes rows in place; each change is followed by notifyDataSetChanged().
     */
    private ArrayList<Map<String, String>> list_data = new ArrayList<>();
    private SocialMyAdapter adapter;
    private ListView lv;
    private ILoadingLayout headerLayout;
    private ILoadingLayout footLayout;

    /**
     * Index of the next page to request. It only advances after a successful response, so after
     * pages 0 and 1 have loaded it is 2.
     */
    private int pageNumber = 0;
    /**
     * Set when a page comes back with no items, after which pull-up shows a toast instead of
     * requesting. Pull-down and choice() reset it.
     */
    private boolean isEnd = false;
    /**
     * Blocks a second request while one is in flight. Any response or failure of the current
     * request clears it.
     */
    private boolean isloading = false;

    /**
     * Selected tab: 0 uses C.socialActive and any other value uses C.socialunActive. It is also
     * copied into each row map under "tag".
     */
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.social_message_my);
        // init() reads the @BindView fields and starts the first load through choice(), so the
        // views must be bound before it runs.
        super.onCreate(savedInstanceState);
        initState();
        init();
        registerBoradcastReceiver();
    }

    private void init() {
        socialMyNoData = (LinearLayout) findViewById(R.id.social_my_no_data);
        adapter = new SocialMyAdapter(this, list_data);
        socialMyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 0. The old rows stay on screen until page 0
                // arrives and getData() clears them.
                if (!isloading) {
                    pageNumber = 0;
                    isEnd = false;
                    isloading = true;
                    getData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isloading) {
                    if (!isEnd) {
                        isloading = true;
                        getData();
                    } else {
                        MyToast.t(MyPublishActivity.this, "已经是最后一页了");
                        // The footer has just entered its refreshing state, so it is closed 200 ms
                        // later rather than left spinning.
                        socialMyList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                socialMyList.onRefreshComplete();
                            }
                        }, 200);
                    }
                }
            }
        });
        lv = socialMyList.getRefreshableView();
        socialMyList.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down at the header and pull-up at the footer; the two proxies below
        // style each end separately.
        socialMyList.setMode(PullToRefreshBase.Mode.BOTH);
        headerLayout = socialMyList.getLoadingLayoutProxy(true,
                false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        footLayout = socialMyList.getLoadingLayoutProxy(false, true);

        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

        lv.setAdapter(adapter);
        // First load: tag starts at 0, so the first tab is highlighted and page 0 of
        // C.socialActive is requested.
        choice();
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                //录音暂停的判断
                if (SocialMyAdapter.select >= 0) {
                    // The playing row index select is compared with the visible range. For
                    // example, select 3 with rows 5 to 12 visible is off screen, so playback stops
                    // and MediaManager pauses.
                    if (lv.getFirstVisiblePosition() > SocialMyAdapter.select || SocialMyAdapter.select > lv.getLastVisiblePosition()) {
                        adapter.stop();
                        MediaManager.pause();
                    }
                }

            }
        });
    }

    private void getData() {
        String url;
        if (tag == 0) {
            url = C.socialActive;
        } else {
            url = C.socialunActive;
        }
        // For example, tag 1 and page 3 give C.socialunActive + cardid + "/3".
        url = url + MySharedData.sharedata_ReadString(this, "cardid") + "/" + pageNumber;
        // Captured so the callbacks can tell whether the tab or page has changed since this
        // request was sent.
        final int requestTag = tag;
        final int requestPage = pageNumber;

        try {
            MyHttpUtils.getInstance().get(this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // A stale reply returns without touching isloading. The newer request that
                    // changed tag or pageNumber has already set it and will clear it.
                    if (requestTag != tag || requestPage != pageNumber) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("isSuccess")) {
                            // Page 0 replaces the list, which covers both pull-down and tab
                            // switching.
                            if (pageNumber == 0) {
                                list_data.clear();
                            }
                            // Counts server pages, not kept rows: a page of 10 items with only 3
                            // accepted still moves on to the next page.
                            pageNumber++;
                            isloading = false;
                            JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjects = jsonArray.getJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tag", "" + tag);
                                map.put("id", jsonObjects.getString("id"));
                                map.put("status", jsonObjects.getString("status"));
                                map.put("topicType", jsonObjects.getString("topicType"));
                                map.put("content", jsonObjects.getString("content"));
                                map.put("length", jsonObjects.getString("length"));
                                map.put("commentCount", jsonObjects.getString("commentCount"));
                                map.put("praisedCount", jsonObjects.getString("praisedCount"));
                                map.put("createTime", jsonObjects.getString("createTime"));
                                map.put("isHot", jsonObjects.getString("isHot"));
                                map.put("leftTime", jsonObjects.getString("leftTime"));
                                JSONObject jsonObject1 = jsonObjects.getJSONObject("category");
                                map.put("parent", jsonObject1.getString("parent"));
                                map.put("categoryCode", jsonObject1.getString("categoryCode"));
                                map.put("categoryName", jsonObject1.getString("categoryName"));
                                // Replaces the raw isHot string stored above with "true" or
                                // "false" taken from the JSON boolean.
                                if (jsonObjects.getBoolean("isHot")) {
                                    map.put("isHot", "true");
                                } else {
                                    map.put("isHot", "false");
                                }
                                map.put("attachments", jsonObjects.getString("attachments"));
                                // Only items whose status is 2, 4, 5 or 7 are shown; the others
                                // are parsed and then discarded.
                                if (jsonObjects.getInt("status") == 2 || jsonObjects.getInt("status") == 5 || jsonObjects.getInt("status") == 4 || jsonObjects.getInt("status") == 7) {
                                    list_data.add(map);
                                }
                            }
                            // Only an empty page marks the end. A short but non-empty page leaves
                            // isEnd false, so one more request is needed to find the end.
                            if (jsonArray.length() == 0) {
                                isEnd = true;
                            }

                        }
                        // Also reached when isSuccess is false, so a refused request still ends
                        // the loading state and the refresh spinner, with the list unchanged.
                        isloading = false;
                        // Switches between the empty panel and the list container after every
                        // handled response, including refused ones.
                        if(list_data.size()==0){
                            socialMyNoData.setVisibility(View.VISIBLE);
                            socialMyData.setVisibility(View.GONE);
                        }else {
                            socialMyData.setVisibility(View.VISIBLE);
                            socialMyNoData.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        socialMyList.onRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {
                    // Same staleness guard as in onResponse.
                    if (requestTag != tag || requestPage != pageNumber) {
                        return;
                    }
                    isloading = false;
                    socialMyList.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }


    @OnClick({R.id.social_my_back_ll, R.id.my_youxiao_all, R.id.my_wuxiao_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.social_my_back_ll:
                finish();
                break;
            case R.id.my_youxiao_all:
                tag = 0;
                choice();
                break;
            case R.id.my_wuxiao_all:
                tag = 1;
                choice();
                break;
            default:
                break;
        }
    }

    private void choice() {
        // Resets paging and marks a load in flight without checking isloading, so a tab tap always
        // fetches. The request check in getData() drops any reply still pending for the previous
        // tab.
        pageNumber = 0;
        isEnd = false;
        isloading = true;
        if (tag == 0) {
            // Each tab layout needs a label at child 0 and an indicator at child 1. The chosen
            // tab's label is selected and its indicator shown; the other's are cleared and hidden.
            youxiaoAll.getChildAt(0).setSelected(true);
            youxiaoAll.getChildAt(1).setVisibility(View.VISIBLE);
            wuxiaoAll.getChildAt(0).setSelected(false);
            wuxiaoAll.getChildAt(1).setVisibility(View.GONE);
        } else {
            youxiaoAll.getChildAt(0).setSelected(false);
            youxiaoAll.getChildAt(1).setVisibility(View.GONE);
            wuxiaoAll.getChildAt(0).setSelected(true);
            wuxiaoAll.getChildAt(1).setVisibility(View.VISIBLE);
        }
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        adapter.stop();
        MediaManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
        // Pairs with the registerReceiver call made from onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }


    //注册广播接受者
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DeleleSocial);//删除动态
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Action string the receiver listens for, so senders must broadcast this exact action. Field
     * initializers run before onCreate, so it is already set when registration uses it, even
     * though it is declared below.
     */
    private String DeleleSocial = "DeleleSocial";

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0. Out-of-range positions, such as 5 in a 3-row list,
            // are ignored rather than throwing.
            int position = intent.getIntExtra("position", 0);
            if (position < 0 || position >= list_data.size()) {
                return;
            }
            list_data.remove(position);
            adapter.notifyDataSetChanged();
        }


    };

}
