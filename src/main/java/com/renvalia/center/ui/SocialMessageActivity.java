/*
 * Shows a paged list of social messages for the stored member, fetched from the server with
 * pull-to-refresh at both ends. onStart and a pull-down reset to page 1, a pull-up asks for the
 * next page, and getData builds the request from pageNumber and appends the parsed rows to
 * list_data, which the adapter reads directly. The isloading and isEnd flags gate the pull
 * handlers, so only one request runs at a time and no request is sent once the last page has been
 * seen. Each response switches between the list and the empty-state view depending on whether
 * list_data holds any rows.
 */
package com.renvalia.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.center.adapter.SocialMessageAdapter;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车友消息
 */
public class SocialMessageActivity extends BaseActivity{
    private TextView title;
    private LinearLayout social_msg_back; //顶部返回
    private PullToRefreshListView mPullRefreshListView;//下拉刷新
    private ListView listView; //列表
    /**
     * Shared backing list: the adapter is built on this same instance, so rows are changed here in
     * place and notifyDataSetChanged is called instead of building a new adapter.
     */
    private ArrayList<Map<String, String>> list_data = new ArrayList<Map<String, String>>();
    private SocialMessageAdapter socialAdapter;
    /**
     * Page to ask for next; reset to 1 on refresh and advanced by one after each successful
     * response.
     */
    private int pageNumber = 1; //POP刷新页数
    private LinearLayout no_data; //暂无消息
    /**
     * Set once a response comes back empty or past the server's totalPage; cleared again only by a
     * reset to page 1.
     */
    private boolean isEnd = false;//判断上拉加载是否到底
    /**
     * Set before each request and cleared in both the response and failure callbacks, so a pull
     * made while it is true is ignored.
     */
    private boolean isloading = false;//是否正在加载数据
    private int totalPage = 1;//总页数
    private ILoadingLayout headerLayout; // 顶部
    private ILoadingLayout footLayout; // 底部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_message);
        initState();
        init();
    }

    private void init() {
        socialAdapter = new SocialMessageAdapter(list_data,SocialMessageActivity.this);
        title = (TextView)findViewById(R.id.common_title_txt);
        title.setText("车友消息");
        social_msg_back = (LinearLayout) findViewById(R.id.common_title_back);
        social_msg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.lv_social_message);
        no_data = (LinearLayout) findViewById(R.id.ll_social_msg_nodata);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down during a running load is ignored; the refresh is not completed here,
                // so the header spinner stays until the running request's callback closes it.
                if (!isloading) {
                    pageNumber = 1;
                    isEnd = false;
                    isloading = true;
                    getData();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isloading) {
                    if (isEnd == false) {
                        isloading = true;
                        // The empty view is hidden in advance so the list is visible while the
                        // next page loads.
                        no_data.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        getData();
                    } else {
                        MyToast.t(SocialMessageActivity.this, "已经是最后一页了");
                        // No request is made in this branch, so the footer spinner is closed
                        // explicitly, 200 ms later, or it would stay open.
                        mPullRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshListView.onRefreshComplete();
                            }
                        }, 200);
                    }
                }
            }
        });
        listView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down refresh and pull-up loading; getLoadingLayoutProxy(true, false)
        // below targets only the header and (false, true) only the footer.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        headerLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        footLayout = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        listView.setAdapter(socialAdapter);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including returns from other screens, so the list is reloaded from
        // page 1 each time.
        pageNumber = 1;
        isEnd = false;
        isloading = true;
        getData();
        super.onStart();
    }

    private void getData() {
        // The member id is read from shared data under the key cardid; a first-page request ends
        // in category=social&page=1&memberId= followed by that id.
        String url = C.socialMessage+"category=social&page="+pageNumber +"&memberId="+ MySharedData.sharedata_ReadString(this, "cardid");
        try {
            MyHttpUtils.getInstance().get(this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Cleared before the success check, so a response with isSuccess false
                        // also unlocks further pulls.
                        isloading = false;
                        if(jsonObject.getBoolean("isSuccess")){
                            // Only a first-page response replaces the old rows; later pages are
                            // appended.
                            if (pageNumber==1) list_data.clear();
                            pageNumber++;
                            isloading = false;
                            JSONObject json = jsonObject.getJSONObject("resultData");
                            JSONArray jsonArray = json.getJSONArray("pageListData");
                            for(int i=0; i<jsonArray.length(); i++){
                                JSONObject subJsonObject = jsonArray.getJSONObject(i);
                                Map<String,String> socialMap = new HashMap<String,String>();
                                socialMap.put("title",subJsonObject.getString("title"));
                                socialMap.put("content",subJsonObject.getString("content"));
                                socialMap.put("created",subJsonObject.getString("created"));
                                socialMap.put("id",subJsonObject.getString("id"));
                                socialMap.put("subType",subJsonObject.getString("subType"));
                                list_data.add(socialMap);
                            }
                            // pageNumber has already been advanced, so it now names the page after
                            // the one received: with totalPage 3, receiving page 3 makes
                            // pageNumber 4 and 3 < 4 marks the end, while receiving page 2 gives 3
                            // and more remains.
                            if (jsonArray.length() == 0 || json.getInt("totalPage") < pageNumber) {
                                isEnd = true;
                            }
                        }
                        // Decided on the whole accumulated list, so an empty later page keeps the
                        // rows already shown.
                        if(0 == list_data.size()) {
                            no_data.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        }else {
                            no_data.setVisibility(View.GONE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                        }
                        socialAdapter.notifyDataSetChanged();
                        // Closes whichever header or footer spinner started this request.
                        mPullRefreshListView.onRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFail(String result) {
                    // Rows and pageNumber stay unchanged on failure, so the next pull-up asks for
                    // the same page again.
                    isloading = false;
                    mPullRefreshListView.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
