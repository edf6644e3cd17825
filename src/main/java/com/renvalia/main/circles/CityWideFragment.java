/*
 * Shows a city-wide feed of circle posts in a pull-to-refresh list, under a header with the city
 * name, its weather and a row of random avatars. initView binds the views and runs init(), which
 * sets up the list and loads the saved city and the promoted posts cached in shared preferences.
 * lazyLoad starts the first refresh and the weather request. getData fetches pages of 20 posts,
 * sizes each card, and mixes in one cached promoted post each time the running post count reaches
 * a multiple of the page size. Refresh, login and city change reset pageNumber and, in some cases,
 * cacheNum and subscript before calling getData again.
 */
package com.renvalia.main.circles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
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
import com.renvalia.publics.Cn2Spell;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.TimeUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.refresheader.CircleHotRefreshHeader;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.widget.RecyclerViewScrollUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子全城
 */

public class CityWideFragment extends LazyLoadFragment implements View.OnClickListener {
    public Context mContext;
    private View header, emptyView;
    private TextView circlesCitywideCityName, circlesCitywideCityWeather;
    private LinearLayout circlesCitywideUserLl;
    /**
     * Backing list handed to the adapter in init(). It is changed in place and then notified, so
     * it must never be replaced by a new list.
     */
    private List<CirclesData.ContentBean> circlesList = new ArrayList<>();
    /**
     * Promoted posts parsed once in init(). getData uses them in order, and cacheNum points at the
     * next one to insert.
     */
    private List<CirclesData.ContentBean> cache_circlesList = new ArrayList<>();
    /**
     * pageNumber is the zero-based page being requested. pageTotal holds the server's page count
     * minus one, which is the last valid index that onLoadMore checks against.
     */
    private int pageNumber = 0, pageTotal = 0;
    private CirclesNewAdapter circlesAdapter;
    /**
     * Fallback city. init() replaces it with the saved city when one is stored.
     */
    private String city = "郑州";
    /**
     * Tip strings for the refresh header. One is picked at random on each refresh.
     */
    private String[] refresh_top_init;
    /**
     * cardWidth is the screen width minus 30dp. maxHeight caps card height at 4:3 of that
     * width. cacheNum is the next promoted post to insert.
     */
    private int cardWidth, maxHeight, cacheNum = 0;
    Unbinder unbinder;
    @BindView(R.id.circles_citywide_rcl)
    RecyclerView circlesCitywideRcl;
    @BindView(R.id.circles_citywide_srf)
    SmartRefreshLayout circlesCitywideSrf;
    @BindView(R.id.circles_citywide_none)
    ImageView circlesCitywideNone;//无内容
    @BindView(R.id.circles_citywide_shadow)
    ImageView circlesCitywideShadow;//阴影
    /**
     * Static, so every instance shares the last view passed to newInstance. The scroll listener
     * swaps its background.
     */
    private static View llPublish;
    /**
     * These flags let each drag or idle transition change the publish background once, not on
     * every repeated state callback.
     */
    private boolean isScrollChange = false, isIdleChange = false;

    public static CityWideFragment newInstance(View ll_pub) {
        llPublish = ll_pub;
        return new CityWideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circles_citywide, container, false);
        // Registered here and unregistered in onDestroyView, so exitSubscribe only receives
        // LoginEvent while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initView(View contentView) {
        // Must run before init(), which uses the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        init();
    }

    @Override
    protected void initListener() {
        circlesCitywideRcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Drag start shows the dimmed background; the flags block repeats until the next
                // idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isScrollChange) {
                        isScrollChange = true;
                        isIdleChange = false;
                        if (llPublish != null) {
                            llPublish.setBackgroundResource(R.drawable.shape_26_rgb60_15);
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Idle restores the normal background once, and rearms the drag branch.
                        if (!isIdleChange) {
                            isIdleChange = true;
                            isScrollChange = false;
                            if (llPublish != null) {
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


    /**
     * Position 0 is the header view, so this scrolls back to the very top.
     */
    public void scrollToTop() {
        RecyclerViewScrollUtils utils = new RecyclerViewScrollUtils();
        utils.smoothMoveToPosition(circlesCitywideRcl, 0);
    }

    @Override
    protected void lazyLoad() {
        KLog.i("wide_la");
        try {
            if (isVisible) {
                // autoRefresh fires the refresh listener set in init(), which resets paging and
                // calls getData.
                circlesCitywideSrf.autoRefresh();//第一次进入触发自动刷新
                getWeatherData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        refresh_top_init = mContext.getResources().getStringArray(R.array.refresh_top_init);
        circlesCitywideSrf.setRefreshHeader(new CircleHotRefreshHeader(getActivity()));
        circlesCitywideSrf.setHeaderMaxDragRate(1.5f);
        //设置空白视图
        circlesCitywideNone.setBackgroundResource(R.drawable.circles_none_bg);
        // The card width is used as the target width for every post and as the base for scaling
        // heights.
        cardWidth = Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 30);
        // Integer arithmetic: with cardWidth 990, 990 * 4 / 3 = 1320.
        maxHeight = Math.round(cardWidth * 4 / 3);
        //Headview
        header = LayoutInflater.from(mContext).inflate(R.layout.fragment_circles_citywide_header, null, false);
        circlesCitywideCityName = (TextView) header.findViewById(R.id.circles_citywide_city_name);
        circlesCitywideCityWeather = (TextView) header.findViewById(R.id.circles_citywide_city_weather);
        circlesCitywideHeadLl = (LinearLayout) header.findViewById(R.id.circles_citywide_head_ll);
        circlesCitywideHeadNum = (TextView) header.findViewById(R.id.circles_citywide_head_num);
        circlesCitywideUserLl = (LinearLayout) header.findViewById(R.id.circles_citywide_user_ll);
        circlesCitywideCityName.setOnClickListener(this);
        circlesCitywideUserLl.setOnClickListener(this);


        // Promoted posts are stored as a JSON array string. Each element is converted by Gson into
        // a ContentBean. A JSONException stops parsing but keeps the beans already added.
        String circles_advertising = MySharedData.sharedata_ReadString(mContext, "circles_advertising");
        try {
            if (!TextUtils.isEmpty(circles_advertising)) {
                JSONArray jsonArray = new JSONArray(circles_advertising);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject advertisingJson = (JSONObject) jsonArray.get(i);
                    Gson gson = new Gson();
                    CirclesData.ContentBean bean = gson.fromJson(advertisingJson.toString(), CirclesData.ContentBean.class);
                    cache_circlesList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty or missing saved city falls back to the default. A trailing "市" is stripped so
        // the label and the queries use the bare name.
        city = MySharedData.sharedata_ReadString(mContext, "city");
        if (TextUtils.isEmpty(city)) {
            city = "郑州";
        } else {
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
        }
        circlesCitywideCityName.setText(city);

        circlesCitywideRcl.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        circlesCitywideRcl.setNestedScrollingEnabled(false);
        circlesCitywideRcl.setFocusable(false);
        circlesCitywideRcl.setHasFixedSize(false);
        // The adapter gets the live circlesList. setHeaderAndEmpty(true) keeps the header visible
        // when the empty view is shown.
        circlesAdapter = new CirclesNewAdapter(mContext, circlesList, "");
        circlesAdapter.addHeaderView(header);
        circlesAdapter.setHeaderAndEmpty(true);
        circlesCitywideRcl.setAdapter(circlesAdapter);

        // Inflated once here. It is attached only when a page comes back empty and the list is
        // already empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_circles, null, false);

        circlesCitywideSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override

            public void onRefresh(final RefreshLayout refreshlayout) {
                // Math.random() is in [0,1), so the index runs from 0 to length-1. With 5 tips,
                // 0.73 * 5 = 3.65 is cast to index 3.
                CircleHotRefreshHeader.TIP_ONRELEASED = refresh_top_init[(int) (Math.random() * refresh_top_init.length)];
                pageNumber = 0;
                // Resetting cacheNum makes the promoted posts start again from the first one after
                // a refresh.
                cacheNum = 0;//使缓存置0
                getData();

            }
        });

        circlesCitywideSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the check. With pageTotal 2, going from page 2 to 3
                // shows the toast and ends the load-more without a request.
                pageNumber++;
                if (pageNumber > pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    circlesCitywideSrf.finishLoadMore(true);
                } else {
                    getData();
                }
            }
        });
        circlesCitywideRcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The shadow appears once the list has scrolled more than 5 px from the top, and
                // hides again at the top.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY > 5) {
                    circlesCitywideShadow.setVisibility(View.VISIBLE);
                } else {
                    circlesCitywideShadow.setVisibility(View.GONE);
                }

            }
        });
        ((SimpleItemAnimator) circlesCitywideRcl.getItemAnimator()).setSupportsChangeAnimations(false);

    }


    private void getWeatherData() {
        String url = C.weatherNew;
        Map<String, String> params = new HashMap<>();
        params.put("state", "");
        // The area name is the pinyin of the city. Two specific spellings are replaced before
        // sending.
        if ("zuohe".equals(Cn2Spell.getInstance().getSelling(city))) {
            params.put("areaName", "luohe");//修复漯河的拼音错误
        } else if ("zuoyang".equals(Cn2Spell.getInstance().getSelling(city))) {
            params.put("areaName", "puyang");//修复濮阳的拼音错误
        } else {
            params.put("areaName", Cn2Spell.getInstance().getSelling(city));
        }
        // The network is tried first and the cache is read only on failure. A cache hit goes
        // through onCacheSuccess, which reuses onSuccess.
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject jsb = new JSONObject(response.body().toJsonString());
                        JSONObject jsb_resultData = jsb.getJSONObject("resultData");
                        // The label is built from text, temperature and car_washing. If any key is
                        // missing, the JSONException leaves the previous label in place.
                        circlesCitywideCityWeather.setText(jsb_resultData.getString("text") + " " + jsb_resultData.getString("temperature") + "℃" + " " + jsb_resultData.getString("car_washing"));
                    } catch (JSONException e) {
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

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the avatars and the active count are rolled again each time the
        // fragment comes back.
        randomNumbers();
    }

    /**
     * 从登录页面返回需要重新请求话题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitSubscribe(LoginEvent loginType) {
        // Resetting to page 0 makes getData clear the list and subscript before it loads.
        if (loginType.loginSuccess) {
            pageNumber = 0;
            getData();
        }
    }

    /**
     * Scratch value shared by the sizing of posts and promoted posts in getData.
     */
    private int scaledHeight;

    private void getData() {
        // Request for one page of 20 posts for the current member and city. The full URL is also
        // the cache key, so each page and city is cached on its own.
        String url = C.messageNew + "topicType=1&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&pageIndex=" + pageNumber + "&pageSize=20&place=" + city;
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this, null, new JsonCallback<LzyResponse<CirclesData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirclesData>> response) {
                if (response.body().isSuccess) {
                    // The first page replaces the list: it clears the items and the promoted-post
                    // counter, then redraws before appending.
                    if (pageNumber == 0) {
                        circlesList.clear();
                        subscript = 0;
                        circlesAdapter.notifyDataSetChanged();
                    }
                    KLog.i("onCacheSuccesswidetalet");
                    try {
                        circlesCitywideNone.setVisibility(View.GONE);
                        circlesCitywideNone.setBackgroundResource(0);

                        // Size before appending. It is used below to notify only the new range.
                        int itemCount_ = circlesList.size();
                        CirclesData circlesData = response.body().resultData;
                        // The server count is converted to a last index. For 3 pages, pageTotal
                        // becomes 2.
                        pageTotal = circlesData.getPageTotal() - 1;
                        List<CirclesData.ContentBean> contentBean = circlesData.getContent();
                        for (int i = 0; i < contentBean.size(); i++) {
                            CirclesData.ContentBean infoBean = contentBean.get(i);
                            infoBean.itemType = CirclesDataBeanType.getType(infoBean);//根据不同的形式，设置对应的类型
                            //设置宽度
                            infoBean.setTargetWidth(cardWidth);
                            // A missing height or width falls back to maxHeight. A non-numeric
                            // value or a zero width throws, which the catch below absorbs, and the
                            // rest of the page is dropped.
                            if (!TextUtils.isEmpty(infoBean.getHight()) && !TextUtils.isEmpty(infoBean.getWideth())) {
                                // Scales to the card width keeping aspect. With width 800, height
                                // 600 and cardWidth 990: 600 * 990 / 800 = 742, under a cap of
                                // 1320. Without both sizes the cap is used.
                                scaledHeight = Integer.parseInt(infoBean.getHight()) * cardWidth / Integer.parseInt(infoBean.getWideth());
                                if (scaledHeight > maxHeight) {
                                    infoBean.setTargetHeight(maxHeight);
                                } else {
                                    infoBean.setTargetHeight(scaledHeight);
                                }
                            } else {
                                infoBean.setTargetHeight(maxHeight);
                            }

                            circlesList.add(infoBean);
                            //插入缓存数据---状态筛选
                            subscript++;
                            if (subscript % circlesData.getSize() == 0) {
                                // Once every cached promoted post has been used, no more are
                                // inserted until cacheNum is reset.
                                if (cacheNum < cache_circlesList.size()) {
                                    // The cached bean itself is typed and sized the same way as a
                                    // post, then added to the list.
                                    CirclesData.ContentBean bean = cache_circlesList.get(cacheNum);
                                    bean.itemType = CirclesDataBeanType.getType(bean);//根据不同的形式，设置对应的类型
                                    //设置宽度
                                    bean.setTargetWidth(cardWidth);
                                    if (!TextUtils.isEmpty(bean.getHight()) && !TextUtils.isEmpty(bean.getWideth())) {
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
                                    cacheNum++;
                                }
                            }
                        }

                        if (response.body().resultData.getContent().size() > 0) {
                            // The +1 skips the header at adapter position 0. With 20 items before
                            // and 21 added, positions 21 to 41 are inserted.
                            circlesAdapter.notifyItemRangeInserted(itemCount_ + 1, circlesList.size() - itemCount_);

                        } else {
                            // The empty view is shown only when this page was empty and nothing is
                            // listed at all.
                            if (circlesList.size() == 0) {
                                circlesAdapter.notifyDataSetChanged();
                                circlesAdapter.setEmptyView(emptyView);
                            }
                        }

                    } catch (Exception e) {
                        // Any failure while parsing or inserting is logged. The refresh and
                        // load-more indicators are still closed below.
                        e.printStackTrace();
                    }
                } else if (pageNumber > 0) {
                    pageNumber--;
                }
                // Closes whichever animation is running. The null check covers a callback that
                // arrives after unbind has cleared the view.
                if (circlesCitywideSrf != null && circlesCitywideSrf.getState() == RefreshState.Refreshing) {
                    circlesCitywideSrf.finishRefresh(true);
                }
                if (circlesCitywideSrf != null && circlesCitywideSrf.getState() == RefreshState.Loading) {
                    circlesCitywideSrf.finishLoadMore(true);
                }

            }

            @Override
            public void onError(Response<LzyResponse<CirclesData>> response) {
                super.onError(response);
                // Same rollback as a failed response, so paging stays on the last page that
                // loaded.
                if (pageNumber > 0) {
                    pageNumber--;
                }
                if (circlesCitywideSrf != null && circlesCitywideSrf.getState() == RefreshState.Refreshing) {
                    circlesCitywideSrf.finishRefresh(true);
                }
                if (circlesCitywideSrf != null && circlesCitywideSrf.getState() == RefreshState.Loading) {
                    circlesCitywideSrf.finishLoadMore(true);
                }

            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<CirclesData>> response) {
                KLog.i("onCacheSuccess wide");
                // Cached pages go through the same path, including the clear on page 0 and the
                // promoted-post insertion.
                onSuccess(response);
            }
        });
    }

    /***
     * 头部===============================================start
     */
    private TextView circlesCitywideHeadNum;
    private LinearLayout circlesCitywideHeadLl;
    /**
     * Resource ids of the five avatars currently shown in the header.
     */
    private int[] socialHeads = new int[5];//随机头像数组

    private void randomNumbers() {
        // The label goes through Html.fromHtml, so markup in the text is rendered.
        String text = "附近有" + TimeUtils.randomValue(TimeUtils.isCurrentInTimeScope(0)) + "位车主活跃";
        circlesCitywideHeadNum.setText(Html.fromHtml(text));
        TypedArray headResources = mContext.getResources().obtainTypedArray(R.array.home_social_heads);
        Set<Integer> set = new HashSet<>();
        set.clear();
        // Removing old views keeps repeated onStart calls from stacking avatars.
        circlesCitywideHeadLl.removeAllViews();
        // Draws from 1 to 19 until five distinct values are in the set. The set drops duplicates,
        // and index 0 is never picked.
        while (set.size() < 5) {
            set.add(new Random().nextInt(19) + 1);
        }
        int k = 0;
        for (Integer temp : set) {
            // Integer.hashCode returns the value itself, so this reads the drawn index from the
            // typed array.
            socialHeads[k] = headResources.getResourceId(temp.hashCode(), 0);
            CircleImageView imageView = (CircleImageView) LayoutInflater.from(mContext).inflate(R.layout.fragment_home_social_item, null);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.width = Tools.dp2px(mContext, 20);
            mParams.height = Tools.dp2px(mContext, 20);

            // A negative left margin on every avatar but the first makes them overlap by 6dp.
            if (k != 0) {
                mParams.setMargins(-Tools.dp2px(mContext, 6), 0, 0, 0);
            }

            imageView.setLayoutParams(mParams);
            imageView.setImageResource(socialHeads[k]);
            circlesCitywideHeadLl.addView(imageView);
            k++;
        }
    }

    /***
     * 头部===============================================end
     */


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FIRST_USER is the request code used when onClick opens the city chooser.
        if (requestCode == Activity.RESULT_FIRST_USER && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("city")) {
                String city_ = data.getStringExtra("city");
                // Choosing the same city does nothing. A new city resets paging, cacheNum and the
                // promoted counter, then reloads the weather and the feed.
                if (!city_.equals(city)) {
                    city = city_;
                    pageNumber = 0;
                    cacheNum = 0;
                    subscript = 0;
                    // The label adds "市" here, while init() strips it from the saved city.
                    circlesCitywideCityName.setText(city + "市");
                    getWeatherData();
                    getData();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // unbind throws if the bindings were already cleared. The try also covers unregistering,
        // so super.onDestroyView always runs.
        try {
            unbinder.unbind();
            if (circlesCitywideRcl != null) {
                circlesCitywideRcl.clearOnScrollListeners();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circles_citywide_city_name:
                // The result comes back in onActivityResult, which checks this same request code.
                startActivityForResult(new Intent(mContext, CityChoiceActivity.class), Activity.RESULT_FIRST_USER);
                break;
            case R.id.circles_citywide_user_ll:
                startActivity(new Intent(mContext, CirclesPersonActivity.class));
                break;
        }
    }

    /**
     * Running post count that decides where promoted posts go. It is reset on page 0 and on city
     * change.
     */
    private int subscript = 0;//广告插入位置计数
}
