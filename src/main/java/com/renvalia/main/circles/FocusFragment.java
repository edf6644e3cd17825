/*
 * Shows a paged feed of circle posts from followed members, with a header row of nearby friends,
 * or shows a login prompt when the stored email matches the fixed guest string. The refresh
 * listener, load-more listener, onStart and refresh() all set or advance pageNumber and then call
 * getData, which sizes each entry, appends it to circlesList and notifies the adapter. They also
 * call getFriendData, which refills friendList for the header. pageNumber and pageTotal are shared
 * between the listeners and the response callbacks, and the callbacks roll pageNumber back when a
 * page fails. Views must be bound in initView before init runs and before any request is sent.
 */
package com.renvalia.main.circles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.adapter.CirclesDataBeanType;
import com.renvalia.main.circles.entity.CirclesData;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.refresheader.CircleHotRefreshHeader;
import com.renvalia.publics.widgets.FeedRootRecyclerView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;
import com.renvalia.widget.RecyclerViewScrollUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusFragment extends LazyLoadFragment{

    Unbinder unbinder;

    @BindView(R.id.circles_focus_rcl)
    RecyclerView circlesFocusRcl;
    @BindView(R.id.circles_focus_srf)
    SmartRefreshLayout circlesFocusSrl;
    @BindView(R.id.circles_focus_tologin)
    TextView circlesFocusTologin;
    @BindView(R.id.circles_focus_shadow)
    ImageView circlesFocusShadow;
    @BindView(R.id.circles_focus_nologin)
    LinearLayout circlesFocusNologin;
    @BindView(R.id.circles_focus_none)
    ImageView circlesFocusNone;
    /**
     * Static, so the single view passed to newInstance is shared by every instance; each
     * scroll-state change retints it only while it is non-null.
     */
    private static View llPublish;
    private CirclesNewAdapter circlesAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the pull-to-refresh tips read in init; each refresh copies one entry, chosen at
     * random, into the header's static tip.
     */
    private String[] refresh_top_init;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circles_focus, container, false);
        // This registration pairs with the unregister call in onDestroyView, so LoginEvent posts
        // reach only a fragment whose view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitSubscribe(LoginEvent event) {
        if (event.loginSuccess) {
            KLog.e("focus 登录成功");
            onStart();
        }
    }

    /**
     * Scrolls the feed back to adapter position 0, which is the header row.
     */
    public void scrollToTop(){
        RecyclerViewScrollUtils scrollUtils = new RecyclerViewScrollUtils();
        scrollUtils.smoothMoveToPosition(circlesFocusRcl, 0);
    }

    @Override
    protected void initView(View view) {
        // Binding has to happen before init, because init reads the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    @Override
    protected void initListener() {
        // isScrollChange and isIdleChange make each drag-to-idle cycle change the publish button
        // background only once. Repeated DRAGGING or IDLE callbacks do nothing until the other
        // state is seen. SETTLING leaves both flags untouched.
        circlesFocusRcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    if(!isScrollChange){
                        isScrollChange = true;
                        isIdleChange = false;
                        if(llPublish != null){
                            llPublish.setBackgroundResource(R.drawable.shape_26_rgb60_15);
                        }
                    }
                }else if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(!isIdleChange){
                        isIdleChange = true;
                        isScrollChange = false;
                        if(llPublish != null){
                            llPublish.setBackgroundResource(R.drawable.shape_26_15);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    protected void lazyLoad() {
        KLog.i("focus_la");
        try {
            // isFirst is set only here, which makes refresh() do nothing until the fragment has
            // been lazily loaded once while visible.
            if(isVisible) {
                isFirst = true;
                if("guest-account@app.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))){
                    circlesFocusSrl.setVisibility(View.GONE);
                    circlesFocusNologin.setVisibility(View.VISIBLE);
                }else {
                    // loginType rises from 1 to 2 on this path. The next onStart then sees 2,
                    // resets it to 1 and skips its own reload, so only the autoRefresh request
                    // runs.
                    loginType++;
                    circlesFocusSrl.autoRefresh();
                    circlesFocusSrl.setVisibility(View.VISIBLE);
                    circlesFocusNologin.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, so a failed check leaves both the feed and the login
            // prompt as they were.
            e.printStackTrace();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(){
        mLoadingDialog = new LoadingDialog(mContext);
        refresh_top_init = mContext.getResources().getStringArray(R.array.refresh_top_init);
        circlesFocusNone.setBackgroundResource(R.drawable.circles_none_bg);
        circlesFocusSrl.setRefreshHeader(new CircleHotRefreshHeader(getActivity()));
        circlesFocusSrl.setHeaderMaxDragRate(1.5f);

        // Example: with a 1080 px screen at density 3, 30 dp is 90 px, so cardWidth is 990.
        // maxHeight is 990*4/3 = 1320. That division is integer arithmetic, so the quotient is
        // already truncated before Math.round.
        cardWidth = Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 30);
        maxHeight = Math.round(cardWidth * 4 / 3);

        //header
        header = LayoutInflater.from(mContext).inflate(R.layout.fragment_circles_focus_header, null, false);
        // The header is inflated without a parent and later added to the feed adapter, so it
        // scrolls as the feed's first row.
        circlesFocusFriendsLl = header.findViewById(R.id.circles_focus_friends_ll);
        circlesFocusFriendsRcl = header.findViewById(R.id.circles_focus_friends_rcl);
        llTuijian=header.findViewById(R.id.ll_tuijian);
        llTuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNewFriend = new Intent(mContext, CirclesPersonActivity.class);
                mContext.startActivity(intentNewFriend);
            }
        });
        focusFriendAdapter = new FocusFriendAdapter(R.layout.fragment_circles_focus_friend_item, friendList);
        circlesFocusFriendsRcl.setAdapter(focusFriendAdapter);
        // A one-row grid set to horizontal gives a sideways strip of friends inside the vertical
        // feed.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        circlesFocusFriendsRcl.setLayoutManager(manager);
        circlesFocusFriendsRcl.setNestedScrollingEnabled(false);
        circlesFocusFriendsRcl.setFocusable(false);
        circlesFocusFriendsRcl.setHasFixedSize(false);

        //list
        circlesFocusRcl.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        circlesFocusRcl.setNestedScrollingEnabled(false);
        circlesFocusRcl.setFocusable(false);
        circlesFocusRcl.setHasFixedSize(false);
        circlesAdapter = new CirclesNewAdapter(mContext, circlesList, "");
        circlesFocusRcl.setAdapter(circlesAdapter);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_circles, null, false);
        // The empty view is inflated here but set on the adapter only when a successful response
        // leaves circlesList empty.
        circlesAdapter.setHeaderAndEmpty(true);
        circlesAdapter.addHeaderView(header);

        circlesFocusSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                double random = Math.random();
                // Math.random() is below 1, so the index lies between 0 and length-1. Example:
                // with 4 tips and random 0.8, the index is 3. The array must not be empty.
                int index = (int) (refresh_top_init.length * random);
                CircleHotRefreshHeader.TIP_ONRELEASED = refresh_top_init[index];
                // Resetting to page 0 makes the next successful getData response clear circlesList
                // before it appends.
                pageNumber = 0;
                getData();
                getFriendData();//获取好友
            }
        });
        circlesFocusSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the check, so the request uses the new index.
                // Example: if the server reports 3 pages, pageTotal is 2. Loading more from page 2
                // gives 3, which is above 2, so the list stops with a toast instead of requesting.
                pageNumber ++;
                if(pageNumber > pageTotal){
                    MyToast.t(mContext, "已经是最后一页了");
                    // Both states are checked because a refresh may still be in progress when
                    // load-more fires; either indicator is closed so the layout does not stay
                    // busy.
                    if(circlesFocusSrl != null && circlesFocusSrl.getState() == RefreshState.Refreshing)
                        circlesFocusSrl.finishRefresh(true);
                    if(circlesFocusSrl != null && circlesFocusSrl.getState() == RefreshState.Loading)
                        circlesFocusSrl.finishLoadMore(true);
                }else{
                    getData();
                }
            }
        });
        circlesFocusRcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The shadow appears once the content has scrolled more than 5 px from the top and
                // hides again at the top.
                int offset = recyclerView.computeVerticalScrollOffset();
                if(offset > 5){
                    circlesFocusShadow.setVisibility(View.VISIBLE);
                }else{
                    circlesFocusShadow.setVisibility(View.GONE);
                }
            }
        });
        ((SimpleItemAnimator) circlesFocusRcl.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    /**
     * Shows the loading dialog and reloads page 0 of the feed and the friend strip, but only after
     * lazyLoad has run once.
     */
    public void refresh() {
        if(isFirst){
            showLoading();
            pageNumber = 0;
            getData();
            getFriendData();//获取好友
        }
    }
    /**
     * Zero-based index of the last page requested. Callbacks decrement it on failure so the next
     * load-more asks for the same page again.
     */
    private int pageNumber = 0;//当前页
    /**
     * Highest valid zero-based page index, stored as the server's page total minus 1.
     */
    private int pageTotal = 0;//总结页数
    private void getFriendData(){
        String url = C.nearbyFriends;
        Map<String, String> param= new HashMap<>();
        param.put("id", "D3");
        param.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        param.put("longitude", MySharedData.sharedata_ReadString(mContext,"lon_"));
        param.put("latitude", MySharedData.sharedata_ReadString(mContext, "lat_"));
        // With FIRST_CACHE_THEN_REQUEST, the cached copy arrives through onCacheSuccess and is
        // handled as a success, and the network result then replaces it.
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, url, url, this, param, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if(response.body().isSuccess){
                    try {
                        JSONObject jsonObject = null;
                        JSONArray jsonArray = null;
                        jsonObject = new JSONObject(response.body().toJsonString());
                        jsonObject = jsonObject.getJSONObject("resultData");
                        jsonArray = jsonObject.getJSONArray("activitys");
                        // friendList is cleared only when the new array has entries. An empty
                        // array keeps the previous friends visible, and the header shows them if
                        // any remain.
                        if(jsonArray != null && jsonArray.length() > 0){
                            if(friendList.size() > 0){
                                friendList.clear();
                                focusFriendAdapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                Map<String, String> map = new HashMap<>();
                                map.put("activityImg", jsonObject.getString("activityImg"));
                                map.put("activityName", jsonObject.getString("activityName"));
                                map.put("memberId", jsonObject.getString("memberId"));
                                map.put("memberType", jsonObject.getString("memberType"));
                                friendList.add(map);
                            }
                        }
                        if(friendList.size() > 0){
                            circlesFocusFriendsLl.setVisibility(View.VISIBLE);
                            focusFriendAdapter.notifyDataSetChanged();
                        }else {
                            circlesFocusFriendsLl.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        circlesFocusFriendsLl.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        circlesFocusFriendsLl.setVisibility(View.GONE);
                    }
                }else {
                    circlesFocusFriendsLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                super.onError(response);
                circlesFocusFriendsLl.setVisibility(View.GONE);
            }
            @Override
            public void onCacheSuccess(Response<LzyResponse> response) {
                onSuccess(response);
            }
        });
    }
    private void getData(){
        // The paging parameters are in the URL, and the URL is also the cache key, so each page
        // index is cached under its own key.
        String url = C.messageNew + "topicType=0"+"&memberId="+MySharedData.sharedata_ReadString(mContext, "cardid")+"&pageIndex="+pageNumber+"&pageSize=20";
        // With REQUEST_FAILED_READ_CACHE, the cached page is delivered through onCacheSuccess only
        // when the network request fails, and it is handled exactly like a fresh response.
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url,this, null, new JsonCallback<LzyResponse<CirclesData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirclesData>> response) {
                if(response.body().isSuccess){
                    // Page 0 replaces the list. Any later page is appended after the entries
                    // already held.
                    if(pageNumber == 0){
                        circlesList.clear();
                        circlesAdapter.notifyDataSetChanged();
                    }
                    try {
                        hideLoading();
                        circlesFocusNone.setVisibility(View.GONE);
                        circlesFocusNone.setBackgroundResource(0);
                        // Example: a server total of 3 pages gives pageTotal 2, which matches
                        // zero-based indexes 0 to 2.
                        pageTotal = response.body().resultData.getPageTotal()-1;
                        int storeSize = circlesList.size();
                        CirclesData models = response.body().resultData;
                        for (int i = 0; i < models.getContent().size(); i++) {
                            CirclesData.ContentBean entity = models.getContent().get(i);
                            entity.itemType = CirclesDataBeanType.getType(entity);
                            entity.setTargetWidth(cardWidth);
                            if (TextUtils.isEmpty(entity.getHight()) || TextUtils.isEmpty(entity.getWideth())) {// 没有尺寸直接取最大值
                                entity.setTargetHeight(maxHeight);
                            } else {
                                // Example: with cardWidth 990, an 800-high by 600-wide image gives
                                // 800*990/600 = 1320, which equals the cap and is kept. A
                                // 1200-high image at the same width gives 1980, which is capped to
                                // 1320. Non-numeric sizes throw, and the catch block then skips
                                // the rest of this page.
                                scaledHeight = Integer.parseInt(entity.getHight()) * cardWidth / Integer.parseInt(entity.getWideth());
                                if (scaledHeight > maxHeight) {// 大于限高
                                    entity.setTargetHeight(maxHeight);
                                } else {
                                    entity.setTargetHeight(scaledHeight);
                                }
                            }
                            circlesList.add(entity);
                        }
                        if(models.getContent().size()>0){
                            // A first fill rebinds everything; later pages insert only the range
                            // appended after the previous size, shifted past the header.
                            if(storeSize == 0){
                                circlesAdapter.notifyDataSetChanged();
                            }else{
                                // Example: with one header row, 20 stored items and 20 new items,
                                // this inserts 20 positions starting at adapter position 21.
                                circlesAdapter.notifyItemRangeInserted(storeSize + circlesAdapter.getHeaderLayoutCount(), circlesList.size() - storeSize);
                            }
                        } else if(circlesList.size() == 0){
                            circlesAdapter.notifyDataSetChanged();
                            circlesAdapter.setEmptyView(emptyView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(pageNumber > 0){
                    // A failed page rolls the index back so the next load-more requests the same
                    // page. On page 0 nothing is rolled back.
                    pageNumber--;
                }
                hideLoading();
                // These run after both the success and failure branches, so the refresh or
                // load-more indicator is closed either way.
                if(circlesFocusSrl != null && circlesFocusSrl.getState() == RefreshState.Refreshing)
                    circlesFocusSrl.finishRefresh(true);
                if(circlesFocusSrl != null && circlesFocusSrl.getState() == RefreshState.Loading)
                    circlesFocusSrl.finishLoadMore(true);
            }

            @Override
            public void onError(Response<LzyResponse<CirclesData>> response) {
                super.onError(response);
                hideLoading();
                // This mirrors the success path: a failed later page is requested again by the
                // next load-more, and page 0 stays at 0.
                if(pageNumber > 0)
                    pageNumber--;
                if(circlesFocusSrl != null && circlesFocusSrl.getState() == RefreshState.Refreshing)
                    circlesFocusSrl.finishRefresh(true);
                if(circlesFocusSrl != null && circlesFocusSrl.getState() == RefreshState.Loading)
                    circlesFocusSrl.finishLoadMore(true);
            }
            @Override
            public void onCacheSuccess(Response<LzyResponse<CirclesData>> response) {
                onSuccess(response);
            }
        });
    }
    private int cardWidth;
    /**
     * A scratch value that holds the last height computed in getData; it is shared only within one
     * loop iteration.
     */
    private int scaledHeight;
    private int maxHeight;
    private View emptyView;
    private LinearLayout circlesFocusFriendsLl;
    FeedRootRecyclerView circlesFocusFriendsRcl;
    private FocusFriendAdapter focusFriendAdapter;
    private View header;
    private List<Map<String, String>> friendList = new ArrayList<>();
    private List<CirclesData.ContentBean> circlesList = new ArrayList<>();
    /**
     * Stays false until lazyLoad runs while the fragment is visible; refresh() checks it.
     */
    private boolean isFirst = false;
    private boolean isScrollChange = false;
    private boolean isIdleChange = false;
    /**
     * Holds 1 normally and 2 just after lazyLoad has started an autoRefresh; the guest branch of
     * onStart resets it to 1.
     */
    private int loginType = 1;
    private LinearLayout llTuijian;//更多推荐
    /**
     * Set from getActivity() in onCreate; every request, dialog and view builder here uses it.
     */
    public Context mContext;
    @Override
    public void onStart() {
        super.onStart();
       // The guest account is detected by exact string equality with the stored email; any other
       // value, including null, counts as logged in.
       if("guest-account@app.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))){
            loginType = 1;
            circlesFocusSrl.setVisibility(View.GONE);
            circlesFocusNologin.setVisibility(View.VISIBLE);
        }else{
          // When loginType is 2, only the counter is reset, and the current visibility and list
          // are left as they are.
          if(loginType==2){
              loginType = 1;
          }else{
              pageNumber = 0;
              getData();
              getFriendData();//获取好友
              circlesFocusSrl.setVisibility(View.VISIBLE);
              circlesFocusNologin.setVisibility(View.GONE);
          }
        }

    }
    @OnClick(R.id.circles_focus_tologin)
    public void onViewClicked(View view) {
        // Only the login prompt is handled; clicks from any other view id fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.circles_focus_tologin:
                LoginSkipUtil.gotoLogin(mContext);
                break;
        }
    }
    private void hideLoading() {
        try {
            // Dismiss is attempted only while the dialog is showing, and any exception it throws
            // is printed rather than passed on.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showLoading() {
        // The showing check keeps repeated refresh() calls from opening the dialog twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        try {
            // unbind nulls every bound view field and throws if bindings were already cleared; the
            // catch keeps super.onDestroyView reachable either way.
            unbinder.unbind();
            if(circlesFocusRcl != null)
                circlesFocusRcl.clearOnScrollListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
    /**
     * Stores the publish view in the static field before creating the fragment, so each later call
     * replaces the view for all instances.
     */
    public static FocusFragment newInstance(View view) {
        llPublish = view;
        return new FocusFragment();
    }
}
