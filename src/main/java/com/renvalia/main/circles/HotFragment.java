/*
 * Shows a pull-to-refresh, paged feed of circle posts under a header that holds an ad banner and a
 * horizontal topic strip, and mixes ad entries cached in shared preferences into the feed.
 * initView measures the card width and height cap and calls init, which builds the header, wires
 * the refresh layout and requests the banner and topic data; lazyLoad then starts a refresh. The
 * first refresh loads page 0 through getData, which sets first, so later pull-downs call
 * getSocialHotListDown to prepend newer items, while load-more walks pageNumber toward pageTotal.
 * Both paths size every item to cardWidth, capped at maxHeight.
 */
package com.renvalia.main.circles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.renvalia.R;
import com.renvalia.center.ui.message.MessageCategoryActivity;
import com.renvalia.connect.C;
import com.renvalia.main.adapter.CirclesDataBeanType;
import com.renvalia.main.circles.entity.CirclesData;
import com.renvalia.near.social.TopicsListActivity;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.refresheader.CircleHotRefreshHeader;
import com.renvalia.publics.widgets.FeedRootRecyclerView;
import com.renvalia.widget.RecyclerViewScrollUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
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
 * Description: 圈子 推荐
 */
public class HotFragment extends LazyLoadFragment {

    /**
     * Placeholder image: init gives it a background, and a successful getData or
     * getSocialHotListDown response hides it and clears that background.
     */
    @BindView(R.id.circles_hot_none)
    ImageView circlesHotNone;

    /**
     * Its RefreshState is checked after every response, so only the refresh or load-more that is
     * actually running gets finished.
     */
    @BindView(R.id.circles_hot_srf)
    SmartRefreshLayout circlesHotSrf;
    /**
     * Found in the header view inflated in init rather than bound, so it is null until init runs;
     * init forces its height to bannerHeight.
     */
    BGABanner circlesHotVp;
    /**
     * Banner container; hidden when the banner request fails or returns no entries, shown when it
     * returns one or more.
     */
    RelativeLayout circlesHotAdRl;
    TextView circlesHotThemeMore;//话题
    /**
     * Topic section, shown only when getThemeList returns at least one entry.
     */
    LinearLayout circlesHotThemeLl;
    FeedRootRecyclerView circlesHotThemeRcl;
    @BindView(R.id.circles_hot_rcl)
    RecyclerView circlesHotRcl;
    /**
     * Visible while the feed's vertical scroll offset is above 5 px, gone otherwise.
     */
    @BindView(R.id.circles_hot_shadow)
    ImageView circlesHotShadow;
    /**
     * Opens the message category screen on click; getMessagecount writes its text from the unread
     * count.
     */
    @BindView(R.id.circles_hot_message)
    TextView circlesHotMessage;

    private ThemeAdapter themeAdapter;
    /**
     * Backing list of themeAdapter; each topic response clears and refills it in place, so the
     * adapter keeps the same list object.
     */
    private List<AdvertisementData.ActivitysBean> themedList = new ArrayList<>();//话题

    /**
     * Backing list handed to circlesAdapter; adapter positions are offset by the header count,
     * which is why inserts add getHeaderLayoutCount().
     */
    private List<CirclesData.ContentBean> circlesList = new ArrayList<>();
    /**
     * Ad entries parsed in init from the "circles_advertising" preference; getData takes them in
     * order, using cacheNum as the index.
     */
    private List<CirclesData.ContentBean> cache_circlesList = new ArrayList<>();
    private CirclesNewAdapter circlesAdapter;
    /**
     * Loaded from resources in init; each refresh picks one entry at random as the refresh
     * header's release tip.
     */
    private String[] refresh_top_init;
    /**
     * Zero-based page index sent as pageIndex. Load-more raises it before requesting, and a failed
     * or unsuccessful getData response lowers it again so the same page is retried.
     */
    private int pageNumber = 0;
    /**
     * Last valid zero-based page index: the server's page count minus one. For example, 5 pages
     * give 4, so load-more refuses once pageNumber would reach 5. It starts at 0, so a load-more
     * before any response is refused.
     */
    private int pageTotal = 0;
    /**
     * Index of the next cached ad to insert; it is not reset on a page-0 reload, so each cached ad
     * is inserted at most once per fragment instance.
     */
    private int cacheNum = 0;
    private int dotsNum = 0;

    /**
     * Read from preferences in init with fixed defaults, and sent in the banner and topic request
     * URLs.
     */
    private String province, city_saved;//城市，省份
    private View emptyView;
    /**
     * False until getData first runs; onRefresh uses it to choose between a full page-0 reload and
     * a prepend of newer items.
     */
    private boolean first = false;
    /**
     * With isIdleChange, makes the publish button's background change once per switch between
     * dragging and idle, not on every state callback.
     */
    private boolean isScrollChange = false;
    private boolean isIdleChange = false;
    /**
     * Static, so it is shared by every instance of this fragment; newInstance sets it and the
     * scroll listener restyles it only when it is non-null.
     */
    private static View llPublish;
    /**
     * Target width given to every feed item, and the numerator of every height calculation.
     */
    private int cardWidth;//FeedAdapter 自定义高度
    /**
     * Scratch value reused by each height computation, in getData's background map and in
     * getSocialHotListDown on the main thread.
     */
    private int scaledHeight;
    private int maxHeight;
    /**
     * Screen width less 30 dp, divided by 2.46 and truncated; for example 1020 px gives 1020 /
     * 2.46 = 414.6, stored as 414.
     */
    private int bannerHeight;//轮播图的高度
    /**
     * Counts feed items appended since the last page-0 reload; every multiple of the page size
     * triggers an ad insertion.
     */
    private int subscript=0;//广告位的下标
    public Context mContext;

    /**
     * Adapter-independent start index of the latest append; the main-thread consumer in getData
     * sets it again just before appending.
     */
    private int finalStart = 0;//本次新增数据在列表中的起始位置

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();
    }

    @Override
    protected void initView(View view) {
        // If 30 dp converts to 60 px on a 1080 px screen, cardWidth is 1020.
        cardWidth = Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 30);
        // The height cap is a 4:3 portrait ratio of the content width. For example, cardWidth
        // 1020 gives maxHeight 1360. The integer division happens before Math.round, so the
        // rounding has no effect.
        maxHeight = Math.round((cardWidth * 4 / 3));
        // init runs after the size fields are set, because later loads read cardWidth and
        // maxHeight.
        init();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circles_hot, container, false);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initListener() {
        circlesHotRcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging shows the pressed background and idle restores the normal one; each
                // flag resets the other, so the two branches alternate.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isScrollChange) {
                        isScrollChange = true;
                        isIdleChange = false;
                        if (llPublish != null) llPublish.setBackgroundResource(R.drawable.shape_26_rgb60_15);
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isIdleChange) {
                        isIdleChange = true;
                        isScrollChange = false;
                        if (llPublish != null) llPublish.setBackgroundResource(R.drawable.shape_26_15);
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
     * Smoothly scrolls to adapter position 0, which is the header row holding the banner.
     */
    public void scrollToTop() {
        RecyclerViewScrollUtils utils = new RecyclerViewScrollUtils();
        utils.smoothMoveToPosition(circlesHotRcl, 0);
    }

    @Override
    protected void lazyLoad() {
        try {
            if (isVisible) circlesHotSrf.autoRefresh(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // The stored city and province fall back to fixed defaults when empty.
        city_saved = MySharedData.sharedata_ReadString(mContext, "city");
        province = MySharedData.sharedata_ReadString(mContext, "province");
        if (StringUtils.isEmpty(province)) province = "河南";
        if (StringUtils.isEmpty(city_saved)) city_saved = "郑州";
        else {
            // Drops the last character whenever the name contains 市 and is longer than one
            // character, so a name ending in 市 is sent without that suffix.
            if (city_saved.contains("市") && city_saved.length() > 1)
                city_saved = city_saved.substring(0, city_saved.length() - 1);
        }

        // Pull-down can stretch to 1.5 times the header height; the custom header displays the tip
        // chosen in onRefresh.
        refresh_top_init = mContext.getResources().getStringArray(R.array.refresh_top_init);
        circlesHotNone.setBackgroundResource(R.drawable.circles_none_bg);
        circlesHotSrf.setRefreshHeader(new CircleHotRefreshHeader(getActivity()));
        circlesHotSrf.setHeaderMaxDragRate(1.5f);
        // Vertical list with nested scrolling off, so it scrolls on its own inside the refresh
        // layout.
        circlesHotRcl.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        circlesHotRcl.setNestedScrollingEnabled(false);
        circlesHotRcl.setFocusable(false);
        circlesHotRcl.setHasFixedSize(false);
        circlesAdapter = new CirclesNewAdapter(mContext, circlesList, "");
        // Inflated with the list as parent only for layout params; the adapter adds it as its
        // header view, and its child views are looked up from it below.
        View view=LayoutInflater.from(mContext).inflate(R.layout.header_circles_hot, circlesHotRcl, false);
        circlesAdapter.addHeaderView(view);
        circlesAdapter.setHeaderAndEmpty(true);
        circlesHotAdRl =view.findViewById(R.id.circles_hot_ad_rl);
        circlesHotVp =  view.findViewById(R.id.circles_hot_vp);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) circlesHotVp.getLayoutParams(); //取轮播图当前的布局参数
        // Uses the same width as cardWidth; the 2.46 ratio sets the banner's height relative to
        // its width.
        bannerHeight = (int) ((Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 30)) / 2.46);
        linearParams.height = bannerHeight;// 控件的高强制设
        circlesHotVp.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        circlesHotThemeLl = view.findViewById(R.id.circles_hot_theme_ll);
        circlesHotThemeMore = view.findViewById(R.id.circles_hot_theme_more);
        circlesHotThemeRcl =view.findViewById(R.id.circles_hot_theme_rcl);


        circlesHotMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageCategoryActivity.class);
                mContext.startActivity(intent);
            }
        });


        // Opens the topic list in browse mode and records statistics event "10056".
        circlesHotThemeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicsListActivity.enter(mContext, TopicsListActivity.TYPE_BROWSE);
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10056");
            }
        });

        circlesHotRcl.setAdapter(circlesAdapter);
        // Cached ads are stored as a JSON array string; each object is parsed by Gson into a
        // ContentBean. A JSONException stops parsing, and the entries parsed before it stay in
        // cache_circlesList.
        String readString=MySharedData.sharedata_ReadString(mContext, "circles_advertising");
        try {
            if (!TextUtils.isEmpty(readString)){
                JSONArray jsonArray=new JSONArray(readString);
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    CirclesData.ContentBean content=new Gson().fromJson(jsonObject.toString(),CirclesData.ContentBean.class);
                    cache_circlesList.add(content);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Inflated without a parent; set on the adapter only when a load leaves circlesList empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_circles, null, false);

        // Loads each banner image with rounded corners of radius 4 and a default placeholder;
        // models of any other type leave the item untouched.
        circlesHotVp.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (model instanceof AdvertisementData.ActivitysBean) {
                    ImageView imageView = (ImageView) itemView;
                    AdvertisementData.ActivitysBean b = (AdvertisementData.ActivitysBean) model;
                    GlideUtils.loadCustomRound(mContext, b.getActivityImg(), imageView, R.drawable.banner_default_180, R.drawable.banner_default_180, 4);
                }
            }
        });

        // A click on an ad entry opens its target through BannerUtil; clicks on other model types
        // do nothing.
        circlesHotVp.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (model instanceof AdvertisementData.ActivitysBean) {
                    gotoBannerDetail((AdvertisementData.ActivitysBean) model);
                }
            }

            // Returns on null, otherwise passes the link, ad type, native type, content id and
            // name to BannerUtil.enter, which picks the destination.
            private void gotoBannerDetail(AdvertisementData.ActivitysBean advertisement) {

                if (advertisement == null) {
                    return;
                }
                BannerUtil.enter(mContext, advertisement.getAdPropLink(), advertisement.getAdType(), advertisement.getNativeType(), advertisement.getContentId(), advertisement.getActivityName());
            }
        });

        // A grid with one span and horizontal orientation lays the topics out as a single
        // scrolling row.
        themeAdapter = new ThemeAdapter(R.layout.fragment_circles_hot_theme_item, themedList);
        circlesHotThemeRcl.setAdapter(themeAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        circlesHotThemeRcl.setLayoutManager(manager);
        circlesHotThemeRcl.setNestedScrollingEnabled(false);
        circlesHotThemeRcl.setFocusable(false);
        circlesHotThemeRcl.setHasFixedSize(false);


        circlesHotSrf.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //随机写字
                int randomS = (int) (Math.random() * refresh_top_init.length);
                CircleHotRefreshHeader.TIP_ONRELEASED = refresh_top_init[randomS];
                // Once getData has run, a pull-down only prepends newer items; before that it
                // reloads page 0.
                if (first) getSocialHotListDown();
                else {
                    pageNumber = 0;
                    getData();
                }

                // Every pull-down also refreshes the unread message count.
                getMessagecount();

            }
        });
        circlesHotSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the check. Once it passes pageTotal, a toast reports
                // the last page and load-more finishes without a request; later attempts fail the
                // same way until a page-0 getData resets the index.
                pageNumber++;
                if (pageNumber > pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    circlesHotSrf.finishLoadMore(true);
                } else {
                    getData();
                }
            }
        });
        circlesHotRcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // computeVerticalScrollOffset is the distance scrolled from the top; the shadow
                // appears after more than 5 px.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY > 5) {
                    circlesHotShadow.setVisibility(View.VISIBLE);
                } else {
                    circlesHotShadow.setVisibility(View.GONE);
                }
            }
        });
        ((SimpleItemAnimator) circlesHotRcl.getItemAnimator()).setSupportsChangeAnimations(false);
        // Banner and topics are requested once here, not on every refresh.
        getThemeList();
        getAdvertisementD1();
    }

    @Override
    public void onStart() {
        // Refreshes the unread count whenever the fragment starts, for example when returning from
        // the message screen.
        super.onStart();
        getMessagecount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitSubscribe(LoginEvent e) {
        if (e.loginSuccess) {
            pageNumber = 0;
            getData();
        }
    }

    private void getAdvertisementD1() {
        // Parameters are joined into the URL as raw strings. REQUEST_FAILED_READ_CACHE tries the
        // network first and falls back to OkGo's cache on failure.
        String url = C.getActivityAdvertise + "id=D1&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&city=" + city_saved + "&province=" + province;
                    Type type = new TypeToken<LzyResponse<AdvertisementData>>() {
                    }.getType();
                    MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE, type, mContext, url, null, false, new ObserverCallback<AdvertisementData>() {
                        @Override
                        public void onSuccess(AdvertisementData data) {
                            // Null data or an empty list hides the banner; one entry disables
                            // auto-play and swiping, since a single page has nothing to rotate;
                            // more entries enable both.
                            if (data==null){
                                circlesHotAdRl.setVisibility(View.GONE);
                                return;
                            }
                            List<AdvertisementData.ActivitysBean> bannerList = data.getActivitys();
                            if (bannerList.size() == 0) {
                                circlesHotAdRl.setVisibility(View.GONE);
                                return;
                            }
                            circlesHotVp.setData(bannerList, null);
                            if (bannerList.size() == 1) {
                                //设置无法自动轮播，为了让不能滚动,设置无法滚动
                                circlesHotVp.setAutoPlayAble(false);
                                circlesHotVp.getViewPager().setAllowUserScrollable(false);
                                circlesHotAdRl.setVisibility(View.VISIBLE);
                            } else if (bannerList.size() > 1) {
                                circlesHotAdRl.setVisibility(View.VISIBLE);
                                circlesHotVp.setAutoPlayAble(true);
                                circlesHotVp.getViewPager().setAllowUserScrollable(true);//支持滚动
                            }
                        }

                        @Override
                        public void onError(String error) {
                            circlesHotAdRl.setVisibility(View.GONE);
                        }
                    });
    }

    private void getMessagecount() {
        // The count comes back as the resultData string of the response JSON, which is re-read
        // through toJsonString.
        String url = C.circlesCountNew + "&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid");
        MyHttpRequest.getRequest(url, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject object = new JSONObject(response.body().toJsonString());
                        // "0" or an empty string hides the banner. Otherwise the number is parsed
                        // and capped in the text, for example 150 becomes "收到99+条新消息". A
                        // non-numeric value throws NumberFormatException, which the generic catch
                        // prints.
                        if ("0".equals(object.getString("resultData")) || TextUtils.isEmpty(object.getString("resultData"))) {

                            circlesHotMessage.setVisibility(View.GONE);
                        } else {
                            int count = Integer.parseInt(object.getString("resultData"));
                            if (count > 99) {
                                circlesHotMessage.setText("收到99+条新消息");
                            } else {
                                circlesHotMessage.setText("收到" + count + "条新消息");
                            }
                            circlesHotMessage.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getThemeList() {
        // Same advertise endpoint as the banner but with id D2; the URL doubles as the cache key.
        String url = C.getActivityAdvertise + "id=D2&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&city=" + city_saved + "&province=" + province;

        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this, null, new JsonCallback<LzyResponse<AdvertisementData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AdvertisementData>> response) {
                if (response.body().isSuccess) {
                    themedList.clear();
                    themedList.addAll(response.body().resultData.getActivitys());
                    if (themedList.size() > 0) {
                        circlesHotThemeLl.setVisibility(View.VISIBLE);
                        themeAdapter.notifyDataSetChanged();
                    } else {
                        circlesHotThemeLl.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<AdvertisementData>> response) {
                onSuccess(response);
            }
        });
    }

    private void getData() {
        // Set before the request goes out, so any later pull-down takes the prepend path even if
        // this load fails.
        first = true;
        // Fixed page size of 20. The URL, which includes pageIndex, is the cache key, so each page
        // is cached separately.
        String url = C.getSocialHotList + "mid=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&pageIndex=" + pageNumber + "&pageSize=20";
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this, null, new JsonCallback<LzyResponse<CirclesData>>() {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(Response<LzyResponse<CirclesData>> response) {
                if (response.body().isSuccess) {

                    try {

                        CirclesData responseData = response.body().resultData;
                        // For example, pageTotal 3 from the server is stored as 2, the last
                        // zero-based index.
                        pageTotal = responseData.getPageTotal() - 1;
                        final List<CirclesData.ContentBean> contentBeans = responseData.getContent();
                        // A page-0 load clears the rows, resets the ad counter and notifies at
                        // once, so old rows disappear before the new ones are measured.
                        if (pageNumber == 0) {
                            circlesList.clear();
                            subscript=0;
                            circlesAdapter.notifyDataSetChanged();
                            finalStart = 0;

                        }
                        circlesHotNone.setVisibility(View.GONE);
                        circlesHotNone.setBackgroundResource(0);
                        // This is the index of the first appended item. It is taken again on the
                        // main thread just before the append and used as the start of the range
                        // to notify. On page 0 it is 0, because the list was just cleared.
                        finalStart = circlesList.size();
                        // The items are measured on the io scheduler into newItems. They are
                        // appended to circlesList, the adapter's backing list, and notified
                        // together on the main thread.
                        // bindUntilEvent(DESTROY) drops the result if the fragment is destroyed
                        // first.
                        final List<CirclesData.ContentBean> newItems = new ArrayList<>();
                        // fromArray with a single list emits that list once, so apply runs once
                        // for the whole page and returns how many items, ads included, it
                        // prepared.
                        Observable.fromArray(contentBeans).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).map(new Function<List<CirclesData.ContentBean>, Integer>() {
                            @Override
                            public Integer apply(List<CirclesData.ContentBean> contentBeans) throws Exception {
                                int length = contentBeans.size();
                                for (int i = 0; i < length; i++) {
                                    CirclesData.ContentBean contentBean = contentBeans.get(i);
                                    // The item's view type comes from CirclesDataBeanType, and the
                                    // adapter uses it to pick a layout.
                                    contentBean.itemType = CirclesDataBeanType.getType(contentBean);
                                    contentBean.setTargetWidth(cardWidth);
                                    if (!TextUtils.isEmpty(contentBean.getHight()) && !TextUtils.isEmpty(contentBean.getWideth())) {
                                        // The item's height is scaled to the target width and
                                        // keeps its aspect ratio. For example, with an 800x600 (h
                                        // x w) source and cardWidth 1000, the height is
                                        // 800*1000/600 = 1333. That is then capped at maxHeight. A
                                        // width of "0" would throw ArithmeticException.
                                        scaledHeight = (Integer.parseInt(contentBean.getHight()) * cardWidth / Integer.parseInt(contentBean.getWideth()));
                                        if (scaledHeight > maxHeight) {
                                            contentBean.setTargetHeight(maxHeight);
                                        } else
                                            contentBean.setTargetHeight(scaledHeight);
                                    } else {
                                        // Items without a reported height or width get the full
                                        // height cap.
                                        contentBean.setTargetHeight(maxHeight);
                                    }

                                    // The feed item is added first, so an ad lands directly after
                                    // the item that completes a page-size block.
                                    newItems.add(contentBean);
                                    subscript++;
                                    // One cached ad entry is inserted after every getSize() feed
                                    // items, counted across pages through subscript, until
                                    // cache_circlesList runs out. With a size of 20, ads follow
                                    // the 20th, 40th, 60th item, and so on. cacheNum is never
                                    // reset on a page-0 reload, so ads already shown are not
                                    // inserted again. A getSize() of 0 would make the modulo
                                    // throw, which is passed to the error consumer.
                                    if(subscript%responseData.getSize()==0&&cacheNum<cache_circlesList.size()){
                                        //每加载一页数据，去展示一个广告
                                        CirclesData.ContentBean contentB = cache_circlesList.get(cacheNum);
                                        // The ad is typed and sized exactly like a feed item so
                                        // the adapter can lay it out in the same list.
                                        contentB.itemType = CirclesDataBeanType.getType(contentB);
                                        contentB.setTargetWidth(cardWidth);
                                        if (!TextUtils.isEmpty(contentB.getHight()) && !TextUtils.isEmpty(contentB.getWideth())) {
                                            scaledHeight = (Integer.parseInt(contentB.getHight()) * cardWidth / Integer.parseInt(contentB.getWideth()));
                                            if (scaledHeight > maxHeight) {
                                                contentB.setTargetHeight(maxHeight);
                                            } else
                                                contentB.setTargetHeight(scaledHeight);
                                        } else {
                                            contentB.setTargetHeight(maxHeight);
                                        }
                                        newItems.add(contentB);
                                        cacheNum++;

                                    }


                                }
                                return newItems.size();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // Only the operation actually in progress is finished, reporting
                                // success.
                                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Refreshing)
                                    circlesHotSrf.finishRefresh(true);
                                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Loading)
                                    circlesHotSrf.finishLoadMore(true);
                                // An empty page appends nothing, so a refresh that returns no
                                // content leaves the list as cleared above.
                                if (contentBeans.size() > 0) {
                                    // The new rows are appended here and reported as inserted
                                    // after the header. integer is newItems.size() as returned
                                    // from the map step, ads included.
                                    finalStart = circlesList.size();
                                    circlesList.addAll(newItems);
                                    // An append into an empty list notifies a full change;
                                    // otherwise only the new range is inserted. For example, with
                                    // 20 rows, 1 header and 21 new items, 21 items are inserted at
                                    // position 21.
                                    if (finalStart == 0)
                                        circlesAdapter.notifyDataSetChanged();
                                    else
                                        circlesAdapter.notifyItemRangeInserted(finalStart + circlesAdapter.getHeaderLayoutCount(), integer);
                                }
                                // An empty list after the load shows emptyView.
                                if (circlesList.size() == 0) {
                                    circlesAdapter.notifyDataSetChanged();
                                    circlesAdapter.setEmptyView(emptyView);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Refreshing)
                                    circlesHotSrf.finishRefresh(false);
                                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Loading)
                                    circlesHotSrf.finishLoadMore(false);
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the response is not successful the page index is rolled back so the
                    // next load-more asks for the same page again; the running operation is still
                    // finished.
                    if (pageNumber > 0)
                        pageNumber--;
                    if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Refreshing)
                        circlesHotSrf.finishRefresh(true);
                    if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Loading)
                        circlesHotSrf.finishLoadMore(true);
                }


            }

            @Override
            public void onError(Response<LzyResponse<CirclesData>> response) {
                // A network error rolls back the page and finishes the running operation the same
                // way as an unsuccessful response.
                super.onError(response);
                if (pageNumber > 0)
                    pageNumber--;
                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Refreshing)
                    circlesHotSrf.finishRefresh(true);
                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Loading)
                    circlesHotSrf.finishLoadMore(true);
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<CirclesData>> response) {
                onSuccess(response);
            }
        });
    }

    /**
     * 下拉刷新，获取最新的热门内容并插入到列表顶部
     */
    private void getSocialHotListDown() {
        // Sends the member id and the current time from Tools.getCurrentData as parameters.
        String url = C.getSocialHotListDown;
        Map<String, String> map = new HashMap<>();
        map.put("mid", MySharedData.sharedata_ReadString(mContext, "cardid"));
        map.put("timeStr", Tools.getCurrentData());
        KLog.i(Tools.getCurrentData());
        MyHttpRequest.getRequest(url, this, map, new JsonCallback<LzyResponse<CirclesData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirclesData>> response) {
                if (response.body().isSuccess) {
                    try {
                        circlesHotNone.setVisibility(View.GONE);
                        circlesHotNone.setBackgroundResource(0);
                        List<CirclesData.ContentBean> contentBeans = response.body().resultData.getContent();

                        // Each item is sized like in getData and inserted at index i, so the new
                        // items keep the server's order at the top; for example [a, b] into [x, y]
                        // gives [a, b, x, y]. No cached ads are mixed in and subscript is
                        // unchanged.
                        for (int i = 0; i < contentBeans.size(); i++) {
                            CirclesData.ContentBean contentBean = contentBeans.get(i);
                            contentBean.itemType = CirclesDataBeanType.getType(contentBean);
                            contentBean.setTargetWidth(cardWidth);
                            if (!TextUtils.isEmpty(contentBean.getHight()) && !TextUtils.isEmpty(contentBean.getWideth())) {
                                scaledHeight = (Integer.parseInt(contentBean.getHight()) * cardWidth / Integer.parseInt(contentBean.getWideth()));
                                if (scaledHeight > maxHeight) {
                                    contentBean.setTargetHeight(maxHeight);
                                } else
                                    contentBean.setTargetHeight(scaledHeight);
                            } else {
                                contentBean.setTargetHeight(maxHeight);
                            }
                            circlesList.add(i, contentBean);
                        }
                        // A toast reports how many items arrived. If the list holds only the new
                        // items, a full change is notified; otherwise the range right after the
                        // header is inserted.
                        if (contentBeans.size() > 0) {
                            MyToast.show("已更新" + contentBeans.size() + "条新鲜内容");
                            if (circlesList.size() == contentBeans.size())
                                circlesAdapter.notifyDataSetChanged();
                            else
                                circlesAdapter.notifyItemRangeInserted(circlesAdapter.getHeaderLayoutCount(), contentBeans.size());
                        }
                        if (circlesList.size() == 0) {
                            circlesAdapter.notifyDataSetChanged();
                            circlesAdapter.setEmptyView(emptyView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The running operation is finished whether or not the response succeeded.
                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Refreshing)
                    circlesHotSrf.finishRefresh();
                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Loading)
                    circlesHotSrf.finishLoadMore();
            }

            @Override
            public void onError(Response<LzyResponse<CirclesData>> response) {
                super.onError(response);
                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Refreshing)
                    circlesHotSrf.finishRefresh();
                if (circlesHotSrf != null && circlesHotSrf.getState() == RefreshState.Loading)
                    circlesHotSrf.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        try {
            if (circlesHotRcl != null)
                circlesHotRcl.clearOnScrollListeners();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();

    }

    /**
     * Stores the publish button in the static llPublish shared by all instances, then creates the
     * fragment with no arguments.
     */
    public static HotFragment newInstance(View view) {
        HotFragment fragment = new HotFragment();
        llPublish = view;
        return fragment;
    }
}
