/*
 * Drives a feed screen built from a pull-to-refresh, two-column staggered grid of posts, topped by
 * a header with a horizontal strip of members and a vertical column list. The grid, strip and
 * column each come from their own cached request, which fills a backing list and notifies its
 * adapter. lazyLoad starts an automatic refresh and the strip request. The refresh listener resets
 * paging and reloads the feed and the column, while load-more advances pageNumber against
 * pageTotal. EventBus is registered in createView and unregistered in onDestroyView, and a
 * LoginEvent reloads the feed from its first page.
 */
package com.renvalia.main.circles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import com.renvalia.main.circles.entity.TalentShowData;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.refresheader.CircleHotRefreshHeader;
import com.renvalia.publics.widgets.FeedRootRecyclerView;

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

/**
 * 说明 达人秀
 */
public class TalentShowFragment extends LazyLoadFragment {
    /**
     * Filled by the view binding in initView and set to null again by unbind in onDestroyView.
     */
    RecyclerView circlesTalentshowRcl;
    SmartRefreshLayout circlesTalentshowSrf;
    ImageView circlesTalentshowNone;
    ImageView circlesTalentshowShadow;
    Unbinder unbinder;
    public Context mContext;
    /**
     * Each entry maps activityImg, activityName, memberId and memberType to strings, and
     * getFriendData fills it with non-official members only.
     */
    private List<Map<String, String>> friendList = new ArrayList<>();
    private List<TalentShowData> talentShowList = new ArrayList<>();
    /**
     * Backs circlesAdapter, whose positions are shifted by the header view added in init.
     */
    private List<CirclesData.ContentBean> circlesList = new ArrayList<>();
    private CirclesNewAdapter circlesAdapter;
    // 分页
    private int pageNumber = 0;
    /**
     * Last valid zero-based page index, the server's page total minus one; load-more refuses pages
     * above it.
     */
    private int pageTotal = 0;
    private View emptyView;
    /**
     * Tip strings, one of which is picked at random for the refresh header on every pull.
     */
    private String[] refresh_top_init;
    private View header;
    LinearLayout circlesTalentshowCustomLl;
    LinearLayout circlesTalentshowLl;
    CustomRecycleView circlesTalentshowCustomRcv;
    TextView circlesTalentshowMore;
    FeedRootRecyclerView circlesTalentshowDataRcl;
    private FocusFriendAdapter focusFriendAdapter;
    private TalentShowAdapter talentShowAdapter;
    // 列表图高度
    private int maxHeight;
    /**
     * cardWidth is one grid column's width in pixels; scaledHeight is scratch space reused for
     * each item in getData.
     */
    private int cardWidth, scaledHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so that init and the request callbacks have a context once the view exists.
        mContext = getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_circles_talentshow, container, false);
        //注册eventbus
        EventBus.getDefault().register(this);
        return rootview;
    }

    @Override
    protected void initView(View view) {
        // Binding must come before init, because init uses the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {
        KLog.i("talent_la");
        try {
            // The automatic refresh runs the refresh listener, which loads the feed and the
            // column; the member strip is not part of that listener, so it is fetched here.
            if (isVisible) {
                circlesTalentshowSrf.autoRefresh();
                getFriendData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功后刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void exitSubscribe(LoginEvent event) {
        // Resetting to page 0 makes getData clear the grid before filling it; the strip and the
        // column are not reloaded.
        if (event.loginSuccess) {
            // 从新刷新动态列表
            pageNumber = 0;
            getData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        refresh_top_init = mContext.getResources().getStringArray(R.array.refresh_top_init);
        // 下拉刷新
        circlesTalentshowSrf.setRefreshHeader(new CircleHotRefreshHeader(getActivity()));
        circlesTalentshowSrf.setHeaderMaxDragRate(1.5f);
        circlesTalentshowNone.setBackgroundResource(R.drawable.circles_none_bg);
        // Two columns share the screen width less 45dp of spacing; with a 1080 px screen and 45dp
        // at 135 px, (1080 - 135) / 2 = 472.5 rounds to 473.
        cardWidth = Math.round((Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 45)) / 2F);
        // The arithmetic is integer, so 473 * 4 / 3 gives 630, which caps the height of every
        // card.
        maxHeight = Math.round(cardWidth * 4 / 3);
        // Inflated without a parent and later added to circlesAdapter as its header, so the strip
        // and the column scroll with the grid.
        header = LayoutInflater.from(mContext).inflate(R.layout.fragment_circles_talentshow_header, null, false);
        circlesTalentshowCustomLl = header.findViewById(R.id.circles_talentshow_custom_ll);
        circlesTalentshowLl = header.findViewById(R.id.circles_talentshow_ll);
        circlesTalentshowCustomRcv = header.findViewById(R.id.circles_talentshow_custom_rcv);
        // 更多
        circlesTalentshowMore = header.findViewById(R.id.circles_talentshow_more);
        circlesTalentshowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TalentShowActivity.class);
                mContext.startActivity(intent);
            }
        });
        circlesTalentshowDataRcl = header.findViewById(R.id.circles_talentshow_data_rcl);

        // 达人空间
        focusFriendAdapter = new FocusFriendAdapter(R.layout.fragment_circles_focus_friend_item, friendList);
        // A trailing footer in the strip; the updateData callback opens CirclesPersonActivity with
        // type 1.
        View view = LayoutInflater.from(mContext).inflate(R.layout.circles_talentshow_top_right, null);
        focusFriendAdapter.addFooterView(view);
        circlesTalentshowCustomRcv.setAdapter(focusFriendAdapter);
        circlesTalentshowCustomRcv.setiRecycleView(new CustomRecycleView.IRecycleView() {
            @Override
            public void updateData() {
                Intent intent = new Intent(mContext, CirclesPersonActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        // 达人专栏
        talentShowAdapter = new TalentShowAdapter(R.layout.fragment_circles_talentshow_item, talentShowList);
        // A 0.5dp divider in the line colour between the rows of the column list.
        circlesTalentshowDataRcl.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.5), this.mContext.getResources().getColor(R.color.bg_line_color)));
        circlesTalentshowDataRcl.setAdapter(talentShowAdapter);
        circlesTalentshowDataRcl.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so this inner list moves with the outer grid instead of
        // scrolling on its own.
        circlesTalentshowDataRcl.setNestedScrollingEnabled(false);
        circlesTalentshowDataRcl.setFocusable(false);
        circlesTalentshowDataRcl.setHasFixedSize(false);
        // 列表
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        circlesTalentshowRcl.setLayoutManager(manager);
        circlesTalentshowRcl.setNestedScrollingEnabled(false);
        circlesTalentshowRcl.setFocusable(false);
        circlesTalentshowRcl.setHasFixedSize(false);
        circlesAdapter = new CirclesNewAdapter(mContext, circlesList, "");
        circlesTalentshowRcl.setAdapter(circlesAdapter);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_circles, null, false);
        circlesAdapter.addHeaderView(header);
        // Keeps the header shown while the empty view is displayed.
        circlesAdapter.setHeaderAndEmpty(true);

        circlesTalentshowSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                double random = Math.random();
                double length = refresh_top_init.length;
                // length * random lies in [0, length), so the cast gives a valid index; with 5
                // tips and random 0.93, 4.65 truncates to 4.
                CircleHotRefreshHeader.TIP_ONRELEASED = refresh_top_init[(int) (length * random)];
                // Page 0 makes getData clear the list instead of appending to it.
                pageNumber = 0;
                getData();
                getTalentShowData();
            }
        });
        circlesTalentshowSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the check; with pageTotal 2, the step from page 2 to 3 shows
                // the last-page toast and only closes the loading indicator.
                pageNumber++;
                if (pageNumber > pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    circlesTalentshowSrf.finishLoadMore(true);
                } else {
                    getData();
                }
            }
        });

        // 列表滑动
        circlesTalentshowRcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int distance = recyclerView.computeVerticalScrollOffset();
                // The shadow appears once the grid has scrolled more than 5 px and hides again
                // near the top.
                if (distance > 5) {
                    circlesTalentshowShadow.setVisibility(View.VISIBLE);
                } else {
                    circlesTalentshowShadow.setVisibility(View.GONE);
                }
            }
        });
        ((SimpleItemAnimator) circlesTalentshowRcl.getItemAnimator()).setSupportsChangeAnimations(false);
        // The strip scrolls horizontally; its layout manager is set after its adapter was attached
        // earlier in init.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        circlesTalentshowCustomRcv.setLayoutManager(layoutManager);
    }

    private void getFriendData() {
        String urlStr = C.TalentManagerment;
        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to the response cached
        // under the URL key; cached responses are routed into onSuccess.
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, urlStr, urlStr, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        // The body is re-serialised and parsed by hand to read resultData as raw
                        // JSON.
                        JSONObject object = new JSONObject(response.body().toJsonString());
                        JSONArray resultDatas = object.getJSONArray("resultData");
                        // Cleared only after resultData parsed, so a missing array leaves the
                        // previous members in place.
                        friendList.clear();
                        for (int i = 0; i < resultDatas.length(); i++) {
                            JSONObject json = resultDatas.getJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("activityImg", json.getString("memberAvatar"));
                            map.put("activityName", json.getString("memberName"));
                            map.put("memberId", json.getString("sMemberId"));
                            map.put("memberType", "1");
                            // isofficial is compared as text, and only entries whose value is
                            // "false" are kept.
                            if ("false".equals(json.getString("isofficial"))) {
                                friendList.add(map);
                            }
                        }
                        // The whole strip section is hidden when no member qualifies.
                        if (friendList.size() > 0) {
                            circlesTalentshowCustomLl.setVisibility(View.VISIBLE);
                            focusFriendAdapter.notifyDataSetChanged();
                        } else {
                            circlesTalentshowCustomLl.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse> response) {
                onSuccess(response);
            }
        });
    }

    private void getTalentShowData() {
        String url = C.TalentColumn;
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this, null, new JsonCallback<LzyResponse<List<TalentShowData>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<TalentShowData>>> response) {
                if (response.body().isSuccess) {
                    talentShowList.clear();
                    // Notified right after clearing, so the adapter never holds stale positions
                    // while the new items are added.
                    talentShowAdapter.notifyDataSetChanged();
                    talentShowList.addAll(response.body().resultData);
                    if (talentShowList.size() > 0) {
                        circlesTalentshowLl.setVisibility(View.VISIBLE);
                        talentShowAdapter.notifyDataSetChanged();
                    } else
                        circlesTalentshowLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<List<TalentShowData>>> response) {
                onSuccess(response);
            }
        });
    }

    private void getData() {
        // Requests 20 items per page for the member id stored under "cardid", with pageNumber as
        // the zero-based pageIndex.
        String url = C.getTalentSocialList + "mid=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&pageIndex=" + pageNumber + "&pageSize=" + 20;
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this, null, new JsonCallback<LzyResponse<CirclesData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirclesData>> response) {
                if (response.body().isSuccess) {
                    try {
                        // 第一页刷新
                        if (pageNumber == 0) {
                            circlesList.clear();
                            circlesAdapter.notifyDataSetChanged();
                        }

                        KLog.i("onCacheSuccess talets");
                        circlesTalentshowNone.setVisibility(View.GONE);
                        // Removes the placeholder image set in init once any successful page
                        // arrives.
                        circlesTalentshowNone.setBackgroundResource(0);
                        // Taken before appending, this is the data index of the first new item.
                        int startIndex = circlesList.size();
                        pageTotal = response.body().resultData.getPageTotal() - 1;
                        final CirclesData data = response.body().resultData;
                        for (int i = 0; i < data.getContent().size(); i++) {
                            CirclesData.ContentBean bean = data.getContent().get(i);
                            bean.itemType = CirclesDataBeanType.getType(bean);
                            // 设置目标图片宽度
                            bean.setTargetWidth(cardWidth);
                            // 设置目标高度
                            if (!TextUtils.isEmpty(bean.getHight()) && !TextUtils.isEmpty(bean.getWideth())) {
                                // Scales the image to the column width, keeping its aspect ratio:
                                // height 600 and width 800 at cardWidth 473 give 354, while height
                                // 1200 gives 709, which is capped at 630. A non-numeric size
                                // throws, and the catch below then skips the rest of the page.
                                scaledHeight = Integer.parseInt(bean.getHight()) * cardWidth / Integer.parseInt(bean.getWideth());
                                if (scaledHeight > maxHeight) {
                                    bean.setTargetHeight(maxHeight);
                                } else {
                                    bean.setTargetHeight(scaledHeight);
                                }
                            } else {
                                bean.setTargetHeight(maxHeight);
                            }
                            circlesList.add(bean);
                        }
                        if (data.getContent().size() > 0) {
                            if (startIndex == 0) {
                                circlesAdapter.notifyDataSetChanged();
                            } else {
                                // Adapter positions count the header, so with 20 items already
                                // present and 1 header, the next page is inserted from position
                                // 21.
                                circlesAdapter.notifyItemRangeInserted(startIndex + circlesAdapter.getHeaderLayoutCount(), circlesList.size() - startIndex);
                            }
                        } else {
                            // An empty page shows the empty view only when nothing is loaded at
                            // all.
                            if (circlesList.size() == 0) {
                                circlesAdapter.notifyDataSetChanged();
                                circlesAdapter.setEmptyView(emptyView);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pageNumber > 0) {
                    pageNumber--;
                }
                // Stops whichever indicator is running, pull-to-refresh or load-more, whatever the
                // outcome.
                if (null != circlesTalentshowSrf && circlesTalentshowSrf.getState() == RefreshState.Refreshing) {
                    circlesTalentshowSrf.finishRefresh(true);
                }
                if (null != circlesTalentshowSrf && circlesTalentshowSrf.getState() == RefreshState.Loading) {
                    circlesTalentshowSrf.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<LzyResponse<CirclesData>> response) {
                OkGoUtil.onErrorTips(mContext, response);
                // Same rollback as a failed body, so a network error does not skip a page.
                if (pageNumber > 0) {
                    pageNumber--;
                }
                if (null != circlesTalentshowSrf && circlesTalentshowSrf.getState() == RefreshState.Refreshing) {
                    circlesTalentshowSrf.finishRefresh(true);
                }
                if (null != circlesTalentshowSrf && circlesTalentshowSrf.getState() == RefreshState.Loading) {
                    circlesTalentshowSrf.finishLoadMore(true);
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<CirclesData>> response) {
                KLog.i("onCacheSuccess talet");
                // A cached page goes through the same paging and list logic as a network response.
                onSuccess(response);
            }
        });
    }

    @Override
    public void onDestroyView() {
        try {
            // Clears the bound fields; the exception guard makes sure super.onDestroyView still
            // runs.
            unbinder.unbind();
            if (null != circlesTalentshowRcl){
                circlesTalentshowRcl.clearOnScrollListeners();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
