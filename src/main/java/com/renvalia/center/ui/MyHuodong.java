/*
 * Shows the user's activity list, filled from the ytActivityAd advert space for the stored admCode
 * area, in a pull-to-refresh list. init builds the adapter over list_data, wires pull-down and
 * pull-up to getData and starts the first load. getData parses the JSON answer into list_data,
 * then notifies the adapter and ends the refresh indicator. The fields isloading, isEnd and
 * pageNumber are shared between the listener and the response callback. isloading keeps one
 * request in flight, pageNumber 0 tells the callback to clear old rows, and isEnd stops further
 * pull-up loads.
 */
package com.renvalia.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.center.adapter.HuodongAdapter;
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

public class MyHuodong extends BaseActivity
{
    private HuodongAdapter adapter;
    private ILoadingLayout headerLayout;
    private ListView lv;

    /**
     * Filled only in getData's response callback, and cleared there first when pageNumber is 0.
     */
    private ArrayList<Map<String, String>> list_data = new ArrayList<Map<String, String>>();
    private int pageNumber = 0;
    private boolean isEnd = false;
    private boolean isloading = false;

    @BindView(R.id.common_title_back)
    LinearLayout back;
    @BindView(R.id.common_title_txt)
    TextView title;

    @BindView(R.id.my_huodong_lv)
    PullToRefreshListView my_huodong_lv;
    @BindView(R.id.my_huodong_nodata)
    LinearLayout my_huodong_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, and title is used right after that call, so the
        // @BindView fields must already be bound when it returns.
        setContentView(R.layout.activity_my_huodong);
        super.onCreate(savedInstanceState);
        title.setText("我的活动");
        initState();
        init();
    }

    private void init()
    {
        adapter = new HuodongAdapter(list_data, this);
        my_huodong_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull that arrives while a load runs is ignored; the running load's callback
                // still calls onRefreshComplete, which ends the indicator.
                if (!isloading)
                {
                    // pageNumber 0 makes the callback clear list_data, so a pull-down replaces the
                    // rows rather than appending to them.
                    pageNumber = 0;
                    isEnd = false;
                    isloading = true;
                    getData();
                }
            }
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isloading)
                {
                    if (!isEnd)
                    {
                        isloading = true;
                        getData();
                    }
                    else
                    {
                        MyToast.t(MyHuodong.this, "已经是最后一页了");
                        // No request is made on this path, so nothing else would end the
                        // indicator; it is ended by hand 200 ms later.
                        my_huodong_lv.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                my_huodong_lv.onRefreshComplete();
                            }
                        }, 200);
                    }
                }
            }
        });
        lv = my_huodong_lv.getRefreshableView();
        my_huodong_lv.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down and pull-up; the proxy below takes only the header layout (true,
        // false), so the custom drawable applies to the pull-down side.
        my_huodong_lv.setMode(PullToRefreshBase.Mode.BOTH);
        headerLayout = my_huodong_lv.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        lv.setAdapter(adapter);
        // Set before the first load so that an early pull cannot start a second request.
        isloading = true;
        getData();
    }

    private void getData(){
        // The advert space is not paged: the URL names no page, and one answer holds all its
        // adverts.
        String get_url = C.ExploreHomeAdvert+"adspace=ytActivityAd&areaCode="+MySharedData.sharedata_ReadString(this,"admCode");
        try {
            MyHttpUtils.getInstance().get(this,true, true, get_url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // When isSuccess is false, nothing is cleared or added, but the
                        // empty-state check and adapter refresh below still run.
                        if (jsonObject.getBoolean("isSuccess")){
                            if(pageNumber==0){
                                list_data.clear();
                            }
                            pageNumber++;
                            // isloading is also cleared after the response is handled, so a failed
                            // or unparsable response does not block later pulls.
                            isloading=false;
                            JSONArray jsonArray = jsonObject.getJSONObject("resultData").getJSONArray("activitylist");
                            // A missing field makes getString throw: the loop stops, rows already
                            // added stay, pageNumber has already advanced, and isEnd is not set.
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObjects = jsonArray.getJSONObject(i);
                                Map<String,String> map = new HashMap<>();
                                // Server fields are stored under the row keys, for example adimg
                                // as activityImg and adId as id.
                                map.put("activityImg",jsonObjects.getString("adimg"));
                                map.put("adPropLink",jsonObjects.getString("adurl"));
                                map.put("activityName",jsonObjects.getString("adName"));
                                map.put("goodsJingle",jsonObjects.getString("adTitle"));
                                map.put("adClickCount",jsonObjects.getString("adClickCount"));
                                map.put("id",jsonObjects.getString("adId"));
                                list_data.add(map);
                            }
                            // One answer holds the whole space, so it marks the end and the next
                            // pull-up only shows the last-page toast instead of adding it again.
                            isEnd=true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    isloading=false;

                    // An empty list hides the list view and shows the no-data layout; any rows
                    // reverse this.
                    if (list_data.size() == 0) {
                        my_huodong_nodata.setVisibility(View.VISIBLE);
                        my_huodong_lv.setVisibility(View.GONE);
                    } else {
                        my_huodong_nodata.setVisibility(View.GONE);
                        my_huodong_lv.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    my_huodong_lv.onRefreshComplete();
                }
                @Override
                public void onFail(String result) {
                    isloading=false;
                    my_huodong_lv.onRefreshComplete();
                    MyToast.t(MyHuodong.this, "网络请求失败");
                }
            });
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wired by MyHuodong_ViewBinding, which calls this from a debouncing click listener on the
     * back view.
     */
    @OnClick({R.id.common_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
        }
    }

}
