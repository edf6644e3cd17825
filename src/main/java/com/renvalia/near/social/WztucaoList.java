/*
 * Shows a pull-to-refresh, paginated list of comments ("吐槽") for one item, whose id, road name and
 * reason arrive as Intent extras. onCreate fills the header texts and wires the scroll view and
 * adapter. onStart and the two pull handlers reset or advance the paging state and then call
 * getPLData, which fetches one page and appends parsed rows to list_pl, the list the adapter
 * displays. pageNumber, isEnd and isloading are shared by these callbacks: isloading holds back
 * new pulls while a request runs, pageNumber picks the page to fetch, and isEnd stops pull-up
 * requests. The post button opens login or the comment editor, depending on the stored email.
 */
package com.renvalia.near.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.social.adapter.SocialCommentAdapter;
import com.renvalia.publics.ListScrollUtil;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.User_login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吐槽列表
 */
public class WztucaoList extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

    @BindView(R.id.common_title_txt)
    TextView tucaoListTxt;
    @BindView(R.id.common_title_back)
    LinearLayout tucaoListBack;
    @BindView(R.id.wz_tucao_list_scl)
    PullToRefreshScrollView wz_tucao_list_scl;
    @BindView(R.id.wz_tucao_list_address)
    TextView tucaoListAddress;
    @BindView(R.id.wz_tucao_list_xingwei)
    TextView tucaoListXingwei;
    @BindView(R.id.wz_tucao_list_liuyan)
    TextView tucaoListLiuyan;
    @BindView(R.id.wz_tucao_list_lv)
    MyListView tucaoListLv;
    @BindView(R.id.wz_tucao_list_tucao)
    TextView tucao;
    @BindView(R.id.wz_tucao_end)
    LinearLayout wz_tucao_end;

    /**
     * Proxies for the pull-down header and the pull-up footer loading views; both get the same
     * animation drawable in initPTRListView.
     */
    private ILoadingLayout headerLayout,footLayout;

    /**
     * Read once in onCreate, then used in the request URL and passed to the adapter and to the
     * comment screen; getStringExtra yields null when the extra is absent.
     */
    private String id;//社区ID-吐槽

    /**
     * Zero-based index of the next page to request. It is reset to 0 for a full reload and raised
     * only after a successful response, so after page 0 loads it is 1 and the next pull-up asks
     * for page 1.
     */
    private int pageNumber = 0;
    /**
     * Set only when a page comes back with zero comments; cleared by onStart and by pull-down.
     */
    private boolean isEnd = false;
    /**
     * True while a request is in flight; both pull handlers check it before starting another one.
     */
    private boolean isloading = false;

    private SocialCommentAdapter adapter_pl;
    /**
     * Shared with adapter_pl by reference. Each map is one comment with string values, and
     * getPLData mutates it in place before calling notifyDataSetChanged.
     */
    private List<Map<String, String>> list_pl=new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wz_tucao_list);

        initState();

        tucaoListTxt.setText("吐槽");
        tucaoListAddress.setText(getIntent().getStringExtra("roadname"));
        tucaoListXingwei.setText("违章原因："+getIntent().getStringExtra("wfdetail"));
        id=getIntent().getStringExtra("id");

        // Runs before onStart in the activity lifecycle, so the adapter and list exist before the
        // first response can arrive.
        initPTRListView();
    }

    private void initPTRListView() {
        wz_tucao_list_scl.setScrollingWhileRefreshingEnabled(true);
        wz_tucao_list_scl.setMode(PullToRefreshBase.Mode.BOTH);// 设置拉动模式，拉伸头部加上底部
        headerLayout = wz_tucao_list_scl.getLoadingLayoutProxy(true, false);// 获取实际的头部布局对象
        // 设置拉动过程中的动画
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        // (false, true) selects only the footer, the mirror of the header proxy above.
        footLayout = wz_tucao_list_scl.getLoadingLayoutProxy(false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        wz_tucao_list_scl.setOnRefreshListener(this);
        adapter_pl = new SocialCommentAdapter(this,list_pl,2);
        tucaoListLv.setAdapter(adapter_pl);
        // The list sits inside a scroll view, so its height is recomputed from its children here
        // and again after every load in getPLData.
        ListScrollUtil.setListViewHeightBasedOnChildren(tucaoListLv);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, such as after returning from
        // the comment screen, so the list is reloaded from page 0 every time.
        pageNumber = 0;
        isEnd = false;
        isloading = true;
        getPLData();
    }

    @OnClick({R.id.common_title_back, R.id.wz_tucao_list_tucao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.wz_tucao_list_tucao:
                // A stored email equal to this fixed value sends the user to login instead of the
                // comment editor.
                if("visitor@example.com".equals(UserInfoService.getInstance(this).getUserInfoById("email"))){
                    Intent logintent=new Intent(WztucaoList.this, User_login.class);
                    startActivity(logintent);
                }else {
                    Intent intent = new Intent(this, SocialCommentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", 1);
                    intent.putExtra("isHavePic", false);
                    startActivity(intent);
                }
                break;
        }
    }

    //获取评论列表
    public void getPLData() {
        // Path is base + id + "/" + stored cardid + "/" + page; for example id "42", cardid "7"
        // and page 0 give socialcommentList + "42/7/0".
        String get_url = C.socialcommentList + id + "/" + MySharedData.sharedata_ReadString(this, "cardid") + "/" + pageNumber;
        try {
            MyHttpUtils.getInstance().get(this, true, true, get_url, null,
                    new MyHttpUtils.XCallBack() {
                        @Override
                        public void onResponse(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getBoolean("isSuccess")) {
                                    // The list is cleared only once a first-page response arrives,
                                    // so the old rows stay visible until they are replaced.
                                    if (pageNumber == 0) {
                                        list_pl.clear();
                                    }
                                    // The page count advances before the body is parsed, so a
                                    // parse error later still moves the next request on by one
                                    // page.
                                    pageNumber++;
                                    // isloading is cleared here on success, below when
                                    // isSuccess is false and in onFail. If JSON parsing throws,
                                    // it stays true and both pull handlers ignore further pulls
                                    // until onStart resets it.
                                    isloading = false;
                                    JSONObject json = jsonObject.getJSONObject("resultData");
                                    adapter_pl.setId(id);
                                    tucaoListLiuyan.setText("吐槽("+json.getString("totalCounts")+")");
                                    JSONArray jsonArray = json.getJSONArray("comments");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjects = jsonArray.getJSONObject(i);
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("id", jsonObjects.getString("id"));
                                        // getJSONObject throws JSONException if userInfo or
                                        // vipInfo is missing, which ends the loop; rows already
                                        // added stay in the list.
                                        JSONObject userInfo=jsonObjects.getJSONObject("userInfo");
                                        JSONObject vipInfo=jsonObjects.getJSONObject("vipInfo");
                                        map.put("userID", userInfo.getString("id"));
                                        map.put("userName", userInfo.getString("userName"));
                                        map.put("avatorPath", userInfo.getString("avatorPath"));
                                        map.put("carName", userInfo.getString("carName"));
                                        map.put("carImg", userInfo.getString("carImg"));
                                        map.put("gender", userInfo.getString("gender"));
                                        map.put("vauth", userInfo.getString("vauth"));
                                        map.put("isVip",vipInfo.getString("isVip"));
                                        map.put("svip",vipInfo.getString("svip"));
                                        map.put("content", jsonObjects.getString("content"));
                                        map.put("storey", jsonObjects.getString("storey"));
                                        map.put("commentCount", jsonObjects.getString("commentCount"));
                                        map.put("praisedCount", jsonObjects.getString("praisedCount"));
                                        map.put("createTime", jsonObjects.getString("createTime"));
                                        map.put("praisedByMe", jsonObjects.getString("praisedByMe"));
                                        map.put("parentComment", jsonObjects.getString("parentComment"));
                                        map.put("level", "-1");
                                        list_pl.add(map);
                                    }
                                    // Only an empty page marks the end. A short page, say 7 rows,
                                    // shows the end marker below but leaves isEnd false, so the
                                    // next pull-up still requests another page.
                                    if (jsonArray.length() == 0) {
                                        isEnd = true;
                                    }
                                    if(jsonArray.length()<10){
                                        wz_tucao_end.setVisibility(View.VISIBLE);
                                    }else{
                                        wz_tucao_end.setVisibility(View.GONE);
                                    }
                                } else {
                                    // On a server-side failure the list and pageNumber are left
                                    // unchanged, and the server's message is shown.
                                    isloading = false;
                                    MyToast.t(WztucaoList.this,jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // These run after success, after isSuccess is false, and after a
                            // caught JSONException, so the list is redrawn and the pull indicator
                            // stopped in each of those cases.
                            adapter_pl.notifyDataSetChanged();
                            ListScrollUtil.setListViewHeightBasedOnChildren(tucaoListLv);
                            wz_tucao_list_scl.onRefreshComplete();
                        }

                        @Override
                        public void onFail(String result) {
                            // pageNumber is not touched here, so the next pull retries the same
                            // page.
                            isloading = false;
                            wz_tucao_list_scl.onRefreshComplete();
                        }
                    });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉刷新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull during a load is ignored here; the in-flight request's callback calls
        // onRefreshComplete, which closes this pull's indicator too.
        if(!isloading) {
            pageNumber=0;
            isEnd = false;
            isloading=true;
            getPLData();
        }
    }

    /**
     * 拉底加载
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase  refreshView) {
        if (!isloading){
            // No request is made at the end of the list, so the footer indicator must be finished
            // by hand.
            if (!isEnd) {
                isloading=true;
                getPLData();
            } else {
                MyToast.t(WztucaoList.this,"已经是最后一页了");
                // The completion is posted 200 ms later on the view's message queue, not called
                // straight inside the refresh callback.
                wz_tucao_list_scl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wz_tucao_list_scl.onRefreshComplete();
                    }
                }, 200);
            }
        }
    }
}
