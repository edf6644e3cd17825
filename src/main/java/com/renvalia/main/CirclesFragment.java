/*
 * Hosts a tabbed page: a MagicIndicator title bar bound to a NoScrollViewPager whose first three
 * pages are FocusFragment, HotFragment and CityWideFragment, followed by one CirclesFreeFragment
 * per tag loaded from the server. initView builds the fixed tabs, binds the indicator, selects the
 * starting page and only then calls getData, which appends titles to newsData and fragments to
 * list_fragments. The two lists must stay the same length and order, because the indicator reads
 * titles and the adapter reads fragments by the same index. A publish button, handed to every
 * child page, opens the login screen or the publish screen depending on login state. EventBus
 * events switch tabs, refresh the first page after publishing, show or hide the button on login
 * changes, and scroll the current page to the top.
 */
package com.renvalia.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.circles.CirclesFreeFragment;
import com.renvalia.main.circles.CityWideFragment;
import com.renvalia.main.circles.FocusFragment;
import com.renvalia.main.circles.HotFragment;
import com.renvalia.main.circles.publishdynamic.PublishDynamicActivity;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.publics.DpUtils;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.NoScrollViewPager;
import com.renvalia.publics.ScrollEvent;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.myFragmentPagerAdapter;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.MyColorPagerTitleView;
import com.renvalia.publics.widgets.SimplePagerTitleView15;
import com.renvalia.startLogin.AuthCodeLoginActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CirclesFragment extends SimpleImmersionFragment {

    /**
     * Bundle keys for the publish button's centre in window coordinates and for half its width;
     * both the login screen and the publish screen receive them.
     */
    public static final String CENTERX = "centerX";
    public static final String CENTERY = "centerY";
    public static final String STARTRADIUS = "startRadius";

    /**
     * Set to the hosting activity in onCreate and null before that; it serves as the Context for
     * views, intents and analytics calls.
     */
    public Context mContext;

    private MagicIndicator circles_magicindicator;//标题控制
    private NoScrollViewPager vp;//视图
    private List<String> newsData = new ArrayList<>();//标题集合
    private List<Fragment> list_fragments;//fragment集合
    private myFragmentPagerAdapter adapter;

    private RelativeLayout circles_top;//topView
    private LinearLayout llPublish;

    private ImageView circles_shadow;

    /**
     * Written only when a scroll-to-top event arrives, from whatever the adapter last recorded as
     * current.
     */
    private Fragment currentFragment;

    /**
     * The page selected first, 1 by default (the second tab). Afterwards onPageScrolled keeps
     * overwriting it with the current position, and exitSubscribe reads it to decide whether a
     * logout hides the publish button.
     */
    private int index = 1;

    /**
     * The system recreates fragments through this no-argument constructor, so after recreation
     * index is back to its default of 1 rather than the value given to the other constructor.
     */
    public CirclesFragment(){

    }
    /**初始显示的页面下标*/
    @SuppressLint("ValidFragment")
    public CirclesFragment(int index){
        this.index = index;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the root element are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_circles, null);
        // The fragment is registered here and unregistered in onDestroy. A view recreated without
        // a matching onDestroy finds it already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        circles_top = (RelativeLayout) view.findViewById(R.id.circles_top);
        circles_magicindicator = (MagicIndicator) view.findViewById(R.id.circles_magicindicator);
        circles_shadow = (ImageView) view.findViewById(R.id.circles_shadow);
        llPublish = (LinearLayout) view.findViewById(R.id.circles_publish);
        llPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns early when C.antiShake.check() is true, so this tap does nothing at all,
                // analytics included.
                if(C.antiShake.check()){
                    return;
                }

                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
                    // Centre of the button in window coordinates: a button at window x=100, y=1800
                    // that is 120 by 120 gives cX=160, cY=1860 and startRadius=60.0.
                    int [] startLocation = new int[2];
                    llPublish.getLocationInWindow(startLocation);
                    final int cX = startLocation[0] + llPublish.getWidth() / 2;
                    final int cY = startLocation[1] + llPublish.getHeight() / 2;
                    final float startRadius = llPublish.getWidth()/2.0f;

                    // Both outcomes pass the same three values, so the login screen and the
                    // publish screen get identical starting coordinates.
                    LoginSkipUtil.checkLoginHandleBySelf(mContext, new LoginSkipUtil.LoginCheckListener2() {
                        @Override
                        public void handleBySelfNoLogin() {
                            Intent intent = new Intent(mContext, AuthCodeLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt(CENTERX, cX);
                            bundle.putInt(CENTERY, cY);
                            bundle.putFloat(STARTRADIUS, startRadius);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void alreadyLogin() {
                            Bundle bundle = new Bundle();
                            bundle.putInt(CENTERX, cX);
                            bundle.putInt(CENTERY, cY);
                            bundle.putFloat(STARTRADIUS, startRadius);
                            // The message CirclesFragmentPublishOk is the same string that
                            // onMoonEvent matches to select page 0 and refresh focusFragment.
                            PublishDynamicActivity.enterReveal(getActivity(), "", "", "CirclesFragmentPublishOk", "混圈首页", bundle);
                        }
                    });
                }else {
                    // Before Lollipop no coordinates are passed; a logged-in user sees the button
                    // play scale_in_out, and the publish screen opens only in onAnimationEnd.
                    LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                        @Override
                        public void alreadyLogin() {
                            if(C.antiShake.check()){
                                return;
                            }
                            Animation animation= AnimationUtils.loadAnimation(mContext,R.anim.scale_in_out);
                            llPublish.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) { }
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    PublishDynamicActivity.enter(getActivity(), "", "", "CirclesFragmentPublishOk", "混圈首页");
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) { }
                            });
                        }
                    });
                }
                // Logged for every tap that passes the first anti-shake check, whether or not the
                // user is logged in or reaches the publish screen.
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10057");
            }
        });

        // Pushes the top bar down by the status bar height, because initImmersionBar makes the
        // status bar transparent and the bar would otherwise sit underneath it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circles_top.getLayoutParams();
        int height = Tools.getStatusBarHeight(mContext);
        layoutParams.setMargins(0,height,0,0);
        circles_top.setLayoutParams(layoutParams);

        vp = (NoScrollViewPager) view.findViewById(R.id.circles_vp);
        vp.setNoScroll(false);
        list_fragments = new ArrayList<>();

        /**关注、热门、同城*/
        newsData.clear();
        newsData.add("关注");
        newsData.add("热门");
        newsData.add("同城");
        // Every child page gets the same llPublish view. The first page is also kept in
        // focusFragment so onMoonEvent can refresh it.
        focusFragment = FocusFragment.newInstance(llPublish);
        list_fragments.add(focusFragment);
        list_fragments.add(HotFragment.newInstance(llPublish));
        list_fragments.add(CityWideFragment.newInstance(llPublish));
        adapter = new myFragmentPagerAdapter(getChildFragmentManager(), list_fragments);
        vp.setAdapter(adapter);
        // Keeps all three fixed pages in memory; getData raises the limit once tag pages are
        // added.
        vp.setOffscreenPageLimit(3);

        // The indicator is bound before setCurrentItem, so the page change to the starting index
        // also reaches the title bar.
        initMagicIndicator();
        vp.setCurrentItem(index);

        //获取后台的标签分类
        getData();

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge while scrolling, so during a drag from
                // page 0 to page 1 it stays 0 until the scroll settles.
                index = position;
                // A logged-out user sees no publish button on page 0 and sees it on every other
                // page; a logged-in user always sees it.
                LoginSkipUtil.checkLoginHandleBySelf(getView().getContext(), new LoginSkipUtil.LoginCheckListener2() {
                    @Override
                    public void handleBySelfNoLogin() {
                        if(position == 0){
                            llPublish.setVisibility(View.GONE);
                        }else {
                            llPublish.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void alreadyLogin() {
                        llPublish.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onPageSelected(int position) {
               llPublish.setBackgroundResource(R.drawable.shape_26_15);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    FocusFragment focusFragment;
    CommonNavigator commonNavigator;

    private void initMagicIndicator() {
        final float mRadius = DpUtils.dp2px(getResources(), 3);

        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads newsData each time it is called, so titles appended later by getData show
                // up after commonNavigator.notifyDataSetChanged().
                return newsData == null ? 0 : newsData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView15 simplePagerTitleView = new MyColorPagerTitleView(context);
                simplePagerTitleView.setText(newsData.get(index));
                // The normal and selected text colours are the same, so the text colour does not
                // mark the selected tab.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext,R.color.tv_color_26));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext,R.color.tv_color_26));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setPadding(Tools.dp2px(mContext,10),0,Tools.dp2px(mContext,10),0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                        uploadLog(index);
                    }
                });
                return simplePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(mRadius);
                indicator.setColors(ContextCompat.getColor(mContext,R.color.tv_color_26));
                // MODE_EXACTLY draws the line at the fixed width set below, 24dp, instead of
                // matching the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(mContext, 24));
                indicator.setLineHeight(UIUtil.dip2px(mContext,2));
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        ViewPagerHelper.bind(circles_magicindicator, vp);
        circles_magicindicator.setNavigator(commonNavigator);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent event) {
        // An event that carries a map has no effect here; only plain messages are handled.
        if (event.getMap() != null) {
            event.getMap();
        } else {
            String msg = event.getMessage();
            // The page number is the third underscore-separated part. For example, circles_tag_4
            // splits into circles, tag and 4, and selects page 4 if list_fragments holds more than
            // four pages. A non-numeric part falls back to page 1.
            if (msg.startsWith("circles_tag")) {
                try {
                    String[] split = msg.split("_");
                    int index = Integer.parseInt(split[2]);
                    // An index past the loaded pages, for example before getData has added the tag
                    // pages, also falls back to page 1.
                    if (index < list_fragments.size()) {
                        vp.setCurrentItem(index);
                    } else {
                        vp.setCurrentItem(1);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    vp.setCurrentItem(1);
                }

            } else if(msg.equals("CirclesFragmentPublishOk")) {
                // Selects the first page and calls refresh on the FocusFragment instance created
                // in initView.
                vp.setCurrentItem(0);
                focusFragment.refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitSubscribe(LoginEvent event){
        // A successful login always shows the button; a logout hides it only when index is 0,
        // which is the same rule the page listener applies.
        if(event.loginSuccess){
            llPublish.setVisibility(View.VISIBLE);
        }else if (index == 0){
            llPublish.setVisibility(View.GONE);
        }
    }


    /**
     * 接收滚动事件，让当前页面滑动到最顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToTop(ScrollEvent event) {
        // Only type 2 is handled; any other ScrollEvent type is ignored.
        if (event.getType() == 2) {
            // Each page class has its own scrollToTop, so the instanceof chain picks the one
            // matching the current page and does nothing for any other type.
            currentFragment = adapter.currentFragment;
            if(currentFragment instanceof FocusFragment){
                FocusFragment f = (FocusFragment) currentFragment;
                f.scrollToTop();
            }else if(currentFragment instanceof HotFragment){
                HotFragment f = (HotFragment) currentFragment;
                f.scrollToTop();
            }else if(currentFragment instanceof CityWideFragment){
                CityWideFragment f = (CityWideFragment) currentFragment;
                f.scrollToTop();
            }else if(currentFragment instanceof CirclesFreeFragment){
                CirclesFreeFragment f =  (CirclesFreeFragment) currentFragment;
                f.scrollToTop();
            }
        }

    }

    /**
     * 获取新添加的标签
     */
    private void getData(){
        String url = C.treasurIsView;
        // With IF_NONE_CACHE_REQUEST a cached response is delivered through onCacheSuccess and no
        // network request follows; without a cache the server is asked and the reply arrives in
        // onSuccess.
        MyHttpRequest.getRequestCache(CacheMode.IF_NONE_CACHE_REQUEST, url, url, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject result_json = new JSONObject(response.body().toJsonString());
                        JSONObject resultData = result_json.getJSONObject("resultData");
                        JSONArray data = resultData.getJSONArray("data");

                        // Stops if the pager was never created, because the lists, navigator and
                        // adapter updated below are all set up in initView.
                        if(vp ==null){
                            return;
                        }
                        // Each tag adds a title and a CirclesFreeFragment at the same position,
                        // keeping the two lists aligned. With two tags the pager ends up with five
                        // pages, the tag pages at indices 3 and 4.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            newsData.add(jsonObject.getString("tagContent"));

                            CirclesFreeFragment circlesFreeFragment = new CirclesFreeFragment(llPublish,jsonObject.getString("id"));
                            list_fragments.add(circlesFreeFragment);
                        }
                        commonNavigator.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        // The limit becomes the page count minus one, for example 4 for five
                        // pages, so every page stays in memory.
                        vp.setOffscreenPageLimit(list_fragments.size()-1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse> response) {//缓存
                // Cached data goes through exactly the same parsing and appending as a fresh
                // response.
                onSuccess(response);
            }
        });
    }

    /**
     * Indices 0 to 2 are the fixed tabs and each has its own code. The last tag page has its own
     * code too, and any other tag page sends a map that includes its title. With five titles,
     * tapping index 4 logs the last-page code, and index 3 sends the map with newsData.get(3).
     */
    private void uploadLog(int position) {
        try {
            if (position == 0) {
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10047");//关注
            } else if (position == 1) {
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10048");//热门
            } else if (position == 2) {
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10049");//同城
            } else if (position == newsData.size() - 1) {
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10050");
            } else {
                HashMap<String,String> map = new HashMap<>();
                map.put("eventName","10051");
                map.put("circlesTitle", newsData.get(position));
                //混圈标签点击，标签名称一并上传
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext,map);
            }
        } catch (Exception e) {
            // Any failure is only printed, and the page change made before this call is kept.
            e.printStackTrace();
        }
    }

    /**
     * 子fragment滑动时回调，滑动距离大于5时显示顶部阴影
     * @param y
     */
    public void onChlidScroll(int y) {
        KLog.i(y + "---");
        // For example, y=6 shows the top shadow and y=5 or less hides it.
        if(y > 5){
            circles_shadow.setVisibility(View.VISIBLE);
        }else{
            circles_shadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        try {
            // Pairs with the page-end calls in onPause, which use the same page name. Any
            // exception is discarded so that super.onResume still runs.
            StatService.onPageStart(mContext, "CirclesFragment");
            MobclickAgent.onPageStart("CirclesFragment");
        } catch (Exception e) {

        }

        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            StatService.onPageEnd(mContext, "CirclesFragment");
            MobclickAgent.onPageEnd("CirclesFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the only unregistration, matching the registration in onCreateView, so events
        // keep arriving while the fragment is alive even if its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initImmersionBar() {
        // With no attached activity there is no window to style, so nothing is done.
        if(getActivity() ==null) {
            return;
        }
        // The status bar is transparent with dark text; the top margin set in initView keeps the
        // title bar from sitting under it.
        ImmersionBar.with(getActivity()).transparentStatusBar()
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.title_bar_txt)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();
    }
}
