package com.renvalia.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.carFile.CarFileHomeActivity;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.center.ui.ScanActivity;
import com.renvalia.center.ui.ActivateTaoCanCardActivity;
import com.renvalia.center.ui.TreasureListInfo;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.DriverFilesHomeActivity;
import com.renvalia.main.adapter.HomeCarHotAdapter;
import com.renvalia.main.adapter.HomeFunctionAdapter;
import com.renvalia.main.adapter.HomeHuodongAdapter;
import com.renvalia.main.adapter.HomeYangcheAdapter;
import com.renvalia.main.adapter.PageGridView;
import com.renvalia.main.mall.SpacesItemDecoration;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.NewsData;
import com.renvalia.near.social.SocialHomeActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.DriverCache;
import com.renvalia.publics.widgets.FeedRootRecyclerView;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.GridSpacingItemDecoration;
import com.renvalia.publics.ImageCache;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.PullableScrollView;
import com.renvalia.publics.TimeUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
    Unbinder unbinder;
    /**
     * Pull-to-refresh container. Its listener, set in initView, reloads only the A3 and A4
     * sections.
     */
    @BindView(R.id.home_srf)
    SmartRefreshLayout homeSrf;
    @BindView(R.id.home_top_bg0)
    ImageView homeTopbg0;
    @BindView(R.id.home_top_bg1)
    ImageView homeTopbg1;
    @BindView(R.id.home_top_rel)
    RelativeLayout homeTopRel;
    @BindView(R.id.home_top_center)
    TextView homeTopCenterTxt;
    @BindView(R.id.home_top_line)
    View homeTopLine;
    /**
     * Slide-in for the header title, loaded in initView. The scroll listener starts it once per
     * pass beyond 44dp, and isShowAnim records that it has run.
     */
    private Animation myAnimation;
    /**
     * Status bar height in pixels, set by setSpace on KitKat and later. On older releases it stays
     * 0, so the header is only 44dp tall.
     */
    private int statusBarHeight = 0;
    /**
     * Outer scroll view. Its scroll listener in initView drives the header title, the divider line
     * and the header background.
     */
    @BindView(R.id.home_nscl)
    PullableScrollView homeNscl;
    @BindView(R.id.home_user_iv)
    CircleImageView homeUserIv;
    @BindView(R.id.home_user_no_login)
    TextView homeUserNoLoginTxt;
    @BindView(R.id.home_vip_label)
    ImageView homeVipLabel;
    /**
     * Flipper of news titles, rebuilt by initNews from flipperList.
     */
    @BindView(R.id.home_flipper)
    ViewFlipper homeFlipper;
    @BindView(R.id.home_weather_iv)
    ImageView homeWeatherIv;
    @BindView(R.id.home_ai_init)
    TextView homeAiInit;
    @BindView(R.id.home_renqi)
    TextView homeRenqiTxt;
    @BindView(R.id.home_ai_iv)
    ImageView homeAiIv;
    @BindView(R.id.home_car_name)
    TextView homeCarNameTxt;
    @BindView(R.id.home_car_iv)
    ImageView homeCarIv;
    /**
     * Wave GIF view, visible only while a car is bound; it plays gifDrawable.
     */
    @BindView(R.id.home_ai_waves)
    GifImageView homeAiWave;
    @BindView(R.id.home_function_rv)
    FeedRootRecyclerView homeFunctionRv;
    /**
     * Event section grid. getHuodongData sets its row count through setmRows, based on the number
     * of items.
     */
    @BindView(R.id.home_huodong_rv)
    PageGridView homeHuodongRv;
    @BindView(R.id.home_yangche_rv)
    FeedRootRecyclerView homeYangcheRv;
    @BindView(R.id.home_car_hot_rv)
    FeedRootRecyclerView homeCarHotRv;
    @BindView(R.id.home_jihuo_iv)
    ImageView homeJihuoIv;
    @BindView(R.id.home_social_ll)
    LinearLayout homeSocialLl;
    @BindView(R.id.home_play)
    ImageView homePlay;
    @BindView(R.id.home_topic_hot_content)
    TextView homeTopicHotContent;
    @BindView(R.id.home_topic_hot_number)
    TextView homeTopicHotNumber;
    @BindView(R.id.home_topic_hot_heads_ll)
    LinearLayout homeTopicHotHeadsLl;
    @BindView(R.id.home_topic_hot_rel)
    RelativeLayout homeTopicHotRel;
    @BindView(R.id.home_topic_hot_title)
    TextView homeTopicHotTitle;
    @BindView(R.id.home_topic_hot_iv)
    ImageView homeTopicHotIv;
    @BindView(R.id.home_topic_hot_label)
    TextView homeTopicHotLabel;
    @BindView(R.id.home_topic_hot_ll)
    LinearLayout homeTopicHotLl;
    @BindView(R.id.home_car_data_ll)
    LinearLayout homeCarDataLl;
    /**
     * Flipper of traffic report rows, rebuilt by getHomeTs.
     */
    @BindView(R.id.home_flip_one)
    ViewFlipper homeFlipOne;
    @BindView(R.id.home_weizhang)
    TextView homeWeizhangTxt;
    @BindView(R.id.home_fakuan)
    TextView homeFakuanTxt;
    @BindView(R.id.home_koufen)
    TextView homeKoufenTxt;
    @BindView(R.id.home_scan_iv)
    ImageView homeScanIv;
    @BindView(R.id.home_weather_rel)
    RelativeLayout homeWeatherRel;
    @BindView(R.id.home_huodong_title)
    TextView homeHuodongTitle;
    @BindView(R.id.home_car_hot_title)
    TextView homeCarHotTitle;
    @BindView(R.id.home_yangche_title)
    TextView homeYangcheTitle;
    @BindView(R.id.home_topic_hot_hcl)
    HorizontalScrollView homeTopicHotHcl;
    @BindView(R.id.home_car_hot_ll)
    LinearLayout homeCarHotLl;
    @BindView(R.id.home_huodong_ll)
    LinearLayout homeHuodongLl;
    @BindView(R.id.home_yangche_ll)
    LinearLayout homeYangcheLl;
    @BindView(R.id.home_topic_hot_hcl_ll)
    LinearLayout homeTopicHotHclLl;
    /**
     * Host activity captured in onCreate. It is the context for requests, Glide loads, inflation
     * and starting activities.
     */
    public Context mContext;
    /**
     * News items for homeFlipper, filled by getNewsData. initNews makes one TextView per item, and
     * each click listener reads this list by position at the moment it is tapped.
     */
    private List<NewsData.TinfolistBean> flipperList = new ArrayList<>();
    /**
     * True when the stored vehbindinfo parses to a non-empty array. It decides the car branch in
     * changeUI, the header title text and where the car-panel taps lead.
     */
    private boolean isHaveCar = false;
    /**
     * JSON array of bound cars from shared key "vehbindinfo". onStart reads bindId, imgUrl, model,
     * vehBindExtId, hphm, brand, clsbh, hpzl and brandName from the chosen element; getString
     * throws JSONException if any of them is missing.
     */
    private String vehbindinfo;
    /**
     * Fields of the selected bound car, copied from vehbindinfo in onStart under keys such as
     * "carNum", "model" and "imgUrl". changeUI reads them.
     */
    private Map<String, String> carMap = new HashMap<>();
    /**
     * carNum, vehSerial and vehType are copied from carMap by changeUI when a car is bound, and
     * set to "" otherwise. functionAdapter receives them through setCarStatus, and the scroll
     * listener shows carNum as the title.
     */
    private String carNum = "";
    private String vehSerial = "";
    private String vehType = "";
    /**
     * Animated robot wave created in initView. changeUI starts it when a car is bound and resets
     * it when none is. It stays null if the GIF fails to load.
     */
    private GifDrawable gifDrawable;
    /**
     * Set once the title animation has started while scrolled past 44dp. It is cleared when the
     * scroll returns within 44dp, so the next pass animates again.
     */
    private boolean isShowAnim = false;
    /**
     * String resource placed on both sides of topic names inside the "#...#" labels built by the
     * A1 and theme-list callbacks.
     */
    private String narrow_blank_space;
    /**
     * True when setDrawable applied the header images from disk. The scroll listener then switches
     * the header between transparent and white at headBgHeight, instead of turning it white as
     * soon as the title appears.
     */
    private boolean isHeadBg = false;
    /**
     * Entries with "image" and "name" keys, shared with functionAdapter. initView fills them with
     * resource ids from arrays, and setDrawable may overwrite them with disk file names, after
     * which the adapter must be notified.
     */
    private List<Map<String, Object>> functionList = new ArrayList<>();
    private HomeFunctionAdapter functionAdapter;
    /**
     * Scroll offset in pixels, the status bar plus 280dp, past which a disk-image header turns
     * white. It is set in setSpace.
     */
    private int headBgHeight = 0;
    /**
     * Default bound-car id read from shared data in onStart. It selects the vehbindinfo element
     * whose "bindId" matches, and getAiTsInfo sends it.
     */
    private String vehBindId;
    /**
     * Resource ids of the five avatars chosen by setSocialHead. Its loop fills exactly five slots,
     * matching this length.
     */
    private int[] socialHeads = new int[5];
    /**
     * huodongList, yangcheList and carHotList hold the A3, A4 and A2 advertisement items. Each
     * callback clears and refills its list in place, then notifies the adapter that shares it.
     */
    private HomeHuodongAdapter huodongAdapter;
    private List<AdvertisementData.ActivitysBean> huodongList = new ArrayList<>();
    private HomeYangcheAdapter yangcheAdapter;
    private List<AdvertisementData.ActivitysBean> yangcheList = new ArrayList<>();
    private HomeCarHotAdapter carHotAdapter;
    private List<AdvertisementData.ActivitysBean> carHotList = new ArrayList<>();
    /**
     * Base value for the visitor count text. Only randomNumbers(0) sets it, and timer ticks reuse
     * it.
     */
    private int ramdomRenq;
    /**
     * The timer and its task are created by startTimer and cancelled and nulled by stopTimer, so
     * each onStart after an onStop schedules a fresh pair.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment. The
     * timer thread sends what == 1 messages here, so the count TextView is updated on that
     * Looper's thread, not on the timer's thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // Code 1 keeps the base value from the last randomNumbers(0) call and only
                    // draws a new displayed number.
                    randomNumbers(1);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Fills the @BindView fields and wires onViewClicked. Every later step that touches a view
        // depends on this running first.
        unbinder = ButterKnife.bind(this, view);
        // Records analytics event "002", labelled with the page title, each time the view is
        // created.
        StatService.onEvent(mContext, "002", "首页", 1);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!"guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
            uploadDriverData();
        }
        // initView must run first: it fills functionList, creates the adapters and reads
        // narrow_blank_space, and the request callbacks fired by getAdvertisement use all of them.
        initView();
        setSpace();
        getAdvertisement();
    }

    /**
     * Fires the eight section requests without waiting for any. Each uses
     * CacheMode.FIRST_CACHE_THEN_REQUEST and routes onCacheSuccess to onSuccess, so a section can
     * be drawn twice, first from cache and then from the server. Responses may arrive in any
     * order.
     */
    private void getAdvertisement() {
        getHomeTs();
        getWeatherImage();
        getNewsData();
        getAdvertisementA1();
        getThemeList();
        getAdvertisementA2();
        getHuodongData();
        getYangcheData();
    }

    /**
     * Rebuilds state each time the fragment starts: restarts the count and timer, reshuffles the
     * social avatars, and reloads the bound car from shared data before repainting. Example:
     * vehbindinfo holding two cars, with defaultBindId equal to the second car's bindId, puts the
     * second car's fields into carMap and sets isHaveCar.
     */
    @Override
    public void onStart() {
        // Recomputes the base count; startTimer then refreshes the displayed value every 10
        // seconds until onStop.
        randomNumbers(0);
        startTimer();
        setSocialHead();
        // The three fields are reset before reading, so a car removed since the last start does
        // not linger in them.
        vehBindId = "";
        vehbindinfo = "";
        isHaveCar = false;
        vehBindId = MySharedData.sharedata_ReadString(mContext, "defaultBindId");
        vehbindinfo = MySharedData.sharedata_ReadString(mContext, "vehbindinfo");
        if (!TextUtils.isEmpty(vehbindinfo)) {
            try {
                // Malformed text throws JSONException here; the catch below only prints a stack
                // trace.
                JSONArray array = new JSONArray(vehbindinfo);
                if (array.length() > 0) {
                    isHaveCar = true;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // A car is chosen when its bindId equals vehBindId, or, when no default id
                        // is stored, when it is the first element. The loop has no break and
                        // clears carMap before each fill, so the last matching element wins.
                        // Example: vehBindId "" with three cars picks index 0.
                        if (vehBindId.equals(object.getString("bindId")) || (TextUtils.isEmpty(vehBindId) && i == 0)) {
                            carMap.clear();
                            carMap.put("imgUrl", object.getString("imgUrl"));
                            carMap.put("model", object.getString("model"));
                            carMap.put("vehBindId", object.getString("bindId"));
                            carMap.put("vehBindExtId", object.getString("vehBindExtId"));
                            carMap.put("carNum", object.getString("hphm"));
                            carMap.put("brand", object.getString("brand"));
                            carMap.put("vehSerial", object.getString("clsbh"));
                            carMap.put("vehType", object.getString("hpzl"));
                            // Display name joins brandName and model with a space, so brandName
                            // "X" and model "Y" give "X Y".
                            carMap.put("cartype", object.getString("brandName") + " " + object.getString("model"));

                        }
                    }
                } else {
                    // An empty array "[]" counts as no car, the same as an empty vehbindinfo in
                    // the else branch below.
                    carMap.clear();
                    isHaveCar = false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            carMap.clear();
            isHaveCar = false;
        }
        // changeUI touches views and gifDrawable, which initView fills in. The catch keeps a
        // failure there from aborting onStart before super.onStart().
        try {
            changeUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Switches the function shortcuts and the header backgrounds to images stored on disk. This
     * happens when ImageCache.num("function") returns 10 and the API level is at least 16;
     * otherwise the resource defaults from initView stay. Entry i gets file "function(i+1).jpg"
     * and the name stored under key "(i+1)" in the "function_names" JSON, so entry 0 uses
     * "function1.jpg" and key "1".
     */
    private void setDrawable() {
        if (ImageCache.num("function") == 10 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // A JSONException here or partway through the loop keeps the entries changed so
                // far; the header images below are applied either way.
                JSONObject jsonObject = new JSONObject(MySharedData.sharedata_ReadString(mContext, "function_names"));
                for (int i = 0; i < functionList.size(); i++) {
                    functionList.get(i).put("image", "function" + (i + 1) + ".jpg");
                    functionList.get(i).put("name", jsonObject.get("" + (i + 1)));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Header background files "function_top0.jpg" and "function_top3.jpg" go into the two
            // stacked header image views.
            homeTopbg0.setImageDrawable(ImageCache.getDiskBitmap("function", "function_top0.jpg"));
            homeTopbg1.setImageDrawable(ImageCache.getDiskBitmap("function", "function_top3.jpg"));
            // notifyDataSetChanged is called on both branches, so the entries initView filled in
            // get drawn.
            functionAdapter.notifyDataSetChanged();
            // Puts the scroll listener into the transparent-until-headBgHeight mode.
            isHeadBg = true;
        } else {

            functionAdapter.notifyDataSetChanged();
            // With default images, the header turns white as soon as the title appears on scroll.
            isHeadBg = false;
        }
    }

    /**
     * Default function entries, animations and the robot GIF load on the UI thread, as they touch
     * views and functionList, which functionAdapter reads; then adapters, layout managers and
     * listeners are set up. functionList is shared with functionAdapter, so entries changed later
     * appear after a notify.
     */
    private void initView() {
        // Activity.runOnUiThread runs the Runnable at once when called on the UI thread, as
        // onViewCreated is. So functionList is filled before functionAdapter is built below.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Resources resources = getResources();
                // Images and names are paired by index, so home_function_names needs at least as
                // many entries as home_function_images.
                TypedArray array = getResources().obtainTypedArray(R.array.home_function_images);
                String[] fuction_names = resources.getStringArray(R.array.home_function_names);
                for (int i = 0; i < array.length(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("image", array.getResourceId(i, 0));
                    map.put("name", fuction_names[i]);
                    functionList.add(map);
                }
                narrow_blank_space = resources.getString(R.string.narrow_blank_space);
                // Loaded here but started only by the scroll listener once the page scrolls past
                // 44dp.
                myAnimation = AnimationUtils.loadAnimation(mContext, R.anim.home_top_translate);

                homeFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_in));
                homeFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_up_out));
                // Both flippers start cycling while still empty; getNewsData and getHomeTs add
                // their children later.
                homeFlipper.startFlipping();
                homeFlipOne.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_in));
                homeFlipOne.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_up_out));
                homeFlipOne.startFlipping();
                homeTopCenterTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                homeCarNameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                homeAiInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                try {
                    // If this throws, gifDrawable stays null and the wave view shows nothing.
                    gifDrawable = new GifDrawable(getResources(), R.drawable.jiqiren_waves);
                    homeAiWave.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Placeholder weather image with rounded corners of radius 10; getWeatherImage replaces it
        // with the server picture.
        Glide.with(mContext).load(R.drawable.home_img_day).transform(new CenterCrop(), new GlideRoundTransform(mContext, 10)).into(homeWeatherIv);
        functionAdapter = new HomeFunctionAdapter(functionList, mContext);
        homeFunctionRv.setAdapter(functionAdapter);
        // Four columns, scrolling vertically. SpacesItemDecoration's third argument (30dp) widens
        // only the first item's left gap of a horizontal list, so this vertical grid gets none.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        homeFunctionRv.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, 0, Tools.dp2px(mContext, 30), 0);
        homeFunctionRv.addItemDecoration(spacesItemDecoration);
        // With nested scrolling off, the list does not scroll on its own and the outer
        // PullableScrollView carries the page.
        homeFunctionRv.setNestedScrollingEnabled(false);
        homeFunctionRv.setFocusable(false);
        homeFunctionRv.setHasFixedSize(false);

        // PageGridView receives its row count later, in getHuodongData.
        huodongAdapter = new HomeHuodongAdapter(huodongList, mContext);
        homeHuodongRv.setAdapter(huodongAdapter);
        homeHuodongRv.setNestedScrollingEnabled(false);
        homeHuodongRv.setFocusable(false);
        homeHuodongRv.setHasFixedSize(false);

        yangcheAdapter = new HomeYangcheAdapter(yangcheList, mContext);
        homeYangcheRv.setAdapter(yangcheAdapter);
        // Single-row horizontal strip for the A4 items.
        GridLayoutManager yangche_gridLayoutManager = new GridLayoutManager(mContext, 1);
        yangche_gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        yangche_gridLayoutManager.setSmoothScrollbarEnabled(true);
        yangche_gridLayoutManager.setAutoMeasureEnabled(true);
        homeYangcheRv.setLayoutManager(yangche_gridLayoutManager);
        homeYangcheRv.setNestedScrollingEnabled(false);
        homeYangcheRv.setFocusable(false);
        homeYangcheRv.setHasFixedSize(false);

        carHotAdapter = new HomeCarHotAdapter(carHotList, mContext);
        homeCarHotRv.setAdapter(carHotAdapter);
        // Two-column grid for the A2 items, with 15dp spacing passed to GridSpacingItemDecoration.
        GridLayoutManager car_hot_gridLayoutManager = new GridLayoutManager(mContext, 2);
        car_hot_gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        car_hot_gridLayoutManager.setSmoothScrollbarEnabled(true);
        car_hot_gridLayoutManager.setAutoMeasureEnabled(true);
        homeCarHotRv.setLayoutManager(car_hot_gridLayoutManager);
        homeCarHotRv.addItemDecoration(new GridSpacingItemDecoration(2, Tools.dp2px(mContext, 15), false));
        homeCarHotRv.setNestedScrollingEnabled(false);
        homeCarHotRv.setFocusable(false);
        homeCarHotRv.setHasFixedSize(false);

        // Plays the animated play icon through Glide's GIF decoding.
        Glide.with(mContext).asGif().load(R.drawable.home_play).into(homePlay);

        homeTopicHotLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 44dp matches the header bar height, without the status bar, that setSpace uses;
        // scrolling past it brings in the header title.
        final int height = Tools.dp2px(mContext, 44);
        homeNscl.setOnScrollListener(new PullableScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Example at density 3 with a 72px status bar: height is 132px and headBgHeight is
                // 912px. At scrollY 100 the title is hidden; at 500 it shows and a disk-image
                // header stays transparent; at 1000 the header turns white and the line shows.
                if (scrollY <= height) {
                    isShowAnim = false;
                    // Cancels a running or pending title animation, so the hidden title does not
                    // keep sliding.
                    if (myAnimation.hasStarted() || !myAnimation.hasEnded()) {
                        myAnimation.cancel();
                    }
                    homeTopCenterTxt.setVisibility(View.GONE);
                    homeTopLine.setVisibility(View.GONE);
                } else {
                    // isShowAnim stops the animation from restarting on every scroll event beyond
                    // the threshold.
                    if (!isShowAnim) {
                        homeTopCenterTxt.startAnimation(myAnimation);
                        isShowAnim = true;
                    }
                    homeTopCenterTxt.setVisibility(View.VISIBLE);
                    if (!isHeadBg) {
                        homeTopLine.setVisibility(View.VISIBLE);
                        homeTopRel.setBackgroundColor(Color.WHITE);
                    } else {
                        homeTopLine.setVisibility(View.GONE);
                    }

                    // Shows the plate number when a car is bound, and otherwise the fixed prompt
                    // text.
                    if (!TextUtils.isEmpty(carNum) && isHaveCar) {
                        homeTopCenterTxt.setText(carNum);
                    } else {
                        homeTopCenterTxt.setText("绑车查违章");
                    }

                }

                // This check runs after the block above, so with disk images it overrides the
                // background and line set there.
                if (isHeadBg) {
                    if (scrollY > headBgHeight) {
                        homeTopLine.setVisibility(View.VISIBLE);
                        homeTopRel.setBackgroundColor(Color.WHITE);
                    } else {
                        homeTopRel.setBackgroundColor(Color.TRANSPARENT);
                        homeTopLine.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Only pull-to-refresh is used; load-more is switched off.
        homeSrf.setEnableLoadMore(false);
        homeSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads only the A3 and A4 sections. finishRefresh(3000, false) then
                // asks the layout to end the refresh after 3000 ms, marked as failed. A successful
                // A3 or A4 response also calls finishRefresh() if the layout still reports that it
                // is refreshing.
                getHuodongData();
                getYangcheData();
                if (homeSrf.isRefreshing()) {
                    homeSrf.finishRefresh(3000, false);//刷新失败
                }
                if (homeSrf.isLoading()) {
                    homeSrf.finishLoadMore();
                }

            }
        });
        // Runs last because it calls notifyDataSetChanged on functionAdapter, which exists only
        // from this point on.
        setDrawable();
    }

    /**
     * Sizes the header so its content sits below the status bar. Example: a 72px status bar at
     * density 3 gives a header 72 + 132 = 204px tall with 72px top padding, and headBgHeight 72 +
     * 840 = 912px. If the dimen resource is not found, 20dp is used for the status bar.
     */
    private void setSpace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // getDimensionPixelSize converts the dimen to whole pixels.
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = Tools.dp2px(mContext, 20);
            }
        }
        // These casts need home_top_rel and home_top_bg0 to sit inside a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams homeTopRel_params = (RelativeLayout.LayoutParams) homeTopRel.getLayoutParams();
        homeTopRel_params.height = statusBarHeight + Tools.dp2px(mContext, 44);
        homeTopRel.setLayoutParams(homeTopRel_params);
        homeTopRel.setPadding(0, statusBarHeight, 0, 0);

        RelativeLayout.LayoutParams homeTopbg0_params = (RelativeLayout.LayoutParams) homeTopbg0.getLayoutParams();
        // The first background image gets the same height as the bar, status bar included.
        homeTopbg0_params.height = statusBarHeight + Tools.dp2px(mContext, 44);
        homeTopbg0.setLayoutParams(homeTopbg0_params);

        headBgHeight = statusBarHeight + Tools.dp2px(mContext, 280);

    }

    /**
     * Repaints the user and car panels from the login state and from the carMap chosen in onStart.
     * Guests get placeholders and zero counts. Logged-in users get their avatar and VIP label and,
     * when a car is bound, its plate, picture, AI tip and violation counts.
     */
    private void changeUI() {
        try {
            if (("guest@mail.example").equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                homeTopCenterTxt.setText("绑车查违章");
                homeUserIv.setImageResource(R.drawable.home_default_head);
                homeVipLabel.setVisibility(View.GONE);
                homeUserNoLoginTxt.setVisibility(View.VISIBLE);
                homeAiWave.setVisibility(View.GONE);
                // reset() rewinds the wave GIF while its view is hidden.
                gifDrawable.reset();
                homeUserNoLoginTxt.setText("登录/注册");
                homeCarNameTxt.setText("绑车查违章");
                String ai = "领养AI智能\n私人养车管家";
                // The literal holds real line breaks, so this replace leaves it unchanged. The
                // same replace in getAiTsInfo turns a backslash followed by n in server text into
                // a line break.
                homeAiInit.setText(ai.replace("\\n", "\n"));
                homeAiIv.setBackgroundResource(R.drawable.jiqiren_grey_100);
                homeCarIv.setVisibility(View.GONE);
                carNum = "";
                vehSerial = "";
                vehType = "";
                // Passes the cleared car values to the adapter for guests, together with the
                // isHaveCar computed in onStart.
                functionAdapter.setCarStatus(isHaveCar, carNum, vehSerial, vehType);
                homeWeizhangTxt.setText("违章0");
                homeFakuanTxt.setText("罚款0");
                homeKoufenTxt.setText("扣分0");
            } else {
                // getVipIdentity refreshes the VIP flags in the background and repaints the label
                // when it answers. The lines below paint from the flags stored on the previous
                // run, so the label may change once that response arrives. addLocation posts the
                // stored coordinates and ignores the reply.
                getVipIdentity();
                addLocation();
                // svip takes precedence over isActivate; when neither is "true", the label is
                // hidden.
                if ("true".equals(MySharedData.sharedata_ReadString(mContext, "svip"))) {
                    homeVipLabel.setBackgroundResource(R.drawable.label_svip_52);
                    homeVipLabel.setVisibility(View.VISIBLE);
                } else if ("true".equals(MySharedData.sharedata_ReadString(mContext, "isActivate"))) {
                    homeVipLabel.setBackgroundResource(R.drawable.label_vip_40);
                    homeVipLabel.setVisibility(View.VISIBLE);
                } else {
                    homeVipLabel.setVisibility(View.GONE);
                }
                homeUserNoLoginTxt.setVisibility(View.GONE);
                // Avatar URL comes from shared key "imgurl", passed through
                // AliCloudUtil.getThumbnail with 300 by 300.
                String head_img_url = AliCloudUtil.getThumbnail(MySharedData.sharedata_ReadString(getActivity(), "imgurl"), 300, 300);
                try {
                    Glide.with(mContext).asBitmap().load(head_img_url).placeholder(R.drawable.home_default_head).error(R.drawable.home_default_head).into(homeUserIv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isHaveCar) {
                    homeTopCenterTxt.setText(carNum);
                    homeAiIv.setBackgroundResource(R.drawable.jiqiren_140);
                    homeAiWave.setVisibility(View.VISIBLE);
                    gifDrawable.start();
                    // Plate, serial and type are copied from the selected car, so setCarStatus and
                    // the scroll title use them.
                    carNum = carMap.get("carNum");
                    vehSerial = carMap.get("vehSerial");
                    vehType = carMap.get("vehType");
                    homeCarNameTxt.setText(carMap.get("carNum"));
                    // The car picture is shown only when the car has a model. Its URL is C.picUrl
                    // plus imgUrl, cropped to a circle.
                    if (TextUtils.isEmpty(carMap.get("model"))) {
                        homeCarIv.setVisibility(View.GONE);
                    } else {
                        homeCarIv.setVisibility(View.VISIBLE);
                        try {
                            Glide.with(mContext).load(C.picUrl + (String) carMap.get("imgUrl")).placeholder(R.drawable.users_default).error(R.drawable.users_default).transform(new GlideCircleTransform(mContext)).into(homeCarIv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The AI tip and the violation counts are requested only when a car is bound.
                    getAiTsInfo();
                    getCarData();


                } else {
                    // Without a car the panel shows the same placeholders as for guests, but the
                    // avatar and VIP label keep what was set above.
                    String ai = "领养AI智能\n私人养车管家";
                    homeAiInit.setText(ai.replace("\\n", "\n"));
                    homeTopCenterTxt.setText("绑车查违章");
                    homeAiIv.setBackgroundResource(R.drawable.jiqiren_grey_100);
                    homeAiWave.setVisibility(View.GONE);
                    gifDrawable.reset();
                    carNum = "";
                    vehSerial = "";
                    vehType = "";
                    homeCarNameTxt.setText("绑车查违章");
                    homeCarIv.setVisibility(View.GONE);
                    homeWeizhangTxt.setText("违章0");
                    homeFakuanTxt.setText("罚款0");
                    homeKoufenTxt.setText("扣分0");
                }
                // Hands the adapter the values from this pass, after either branch has set them.
                functionAdapter.setCarStatus(isHaveCar, carNum, vehSerial, vehType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a weather picture for the stored city. An empty city falls back to "郑州", and a
     * trailing "市" is removed, so "郑州市" becomes "郑州". The result is URL-encoded as UTF-8 into
     * C.weraherPic + "/" + city + "?".
     */
    private void getWeatherImage() {
        String get_url;
        String city = MySharedData.sharedata_ReadString(mContext, "city");
        String city_utf8 = null;
        try {
            if (TextUtils.isEmpty(city)) {
                city = "郑州";
            } else if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            city_utf8 = URLEncoder.encode(city, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        get_url = C.weraherPic + "/" + city_utf8 + "?";
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this,
                null, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // isSuccess is checked on the parsed body and again on its JSON form. Only
                        // a success that carries resultData.pic loads the picture, with Glide disk
                        // caching enabled for it.
                        if (response.body().isSuccess) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                                if (jsonObject.getBoolean("isSuccess")) {
                                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                                    Glide.with(mContext).load(C.picUrl + resultData.getString("pic")).transform(new CenterCrop(), new GlideRoundTransform(mContext, 10)).diskCacheStrategy(DiskCacheStrategy.ALL).into(homeWeatherIv);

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
                        // Cached responses take the same path as network ones.
                        onSuccess(response);
                    }
                });
    }

    /**
     * Loads page 1 of type-10 news into homeFlipper.
     */
    private void getNewsData() {
        String get_url = C.drivertreasureinfo + "page=1&type=10";
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this,
                null, new JsonCallback<LzyResponse<NewsData>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<NewsData>> response) {
                        if (response.body().isSuccess) {
                            // A null bound view means the view was destroyed before the response
                            // arrived, so nothing is drawn.
                            if (homeFlipper == null) {
                                return;
                            }
                            // Replaces rather than appends, so the cache pass and the network pass
                            // do not stack duplicates.
                            flipperList.clear();
                            flipperList.addAll(response.body().resultData.getTinfolist());
                            initNews();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<LzyResponse<NewsData>> response) {
                        onSuccess(response);
                    }
                });
    }

    /**
     * Requests the AI tip for the member id stored under "cardid" and the current vehBindId, cache
     * first.
     */
    private void getAiTsInfo() {
        String get_url = C.aiTsInfo + "&memberid=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&vehBindId=" + vehBindId;

        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this,
                null, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                            if (jsonObject.getBoolean("isSuccess")) {
                                JSONObject object = jsonObject.getJSONObject("resultData");
                                String ai = object.getString("value");
                                // Server text may carry a backslash followed by n; each becomes a
                                // real line break, so such text splits onto two lines there.
                                homeAiInit.setText(ai.replace("\\n", "\n"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<LzyResponse> response) {
                        onSuccess(response);
                    }
                });

    }

    /**
     * Rebuilds homeFlipOne with one row for each traffic report returned under resultData.
     */
    private void getHomeTs() {
        String get_url = C.homeTs;
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this,
                null, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().isSuccess) {
                            if (homeFlipOne == null) {
                                return;
                            }
                            // Old rows are removed first, so the cache and network passes do not
                            // stack.
                            homeFlipOne.removeAllViews();
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                                JSONArray array = jsonObject.getJSONArray("resultData");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Each report inflates a home_flip_item row filled with the
                                    // member name, a category label and an avatar thumbnail.
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.home_flip_item, null);
                                    ImageView iv = (ImageView) view.findViewById(R.id.home_flip_item_iv);
                                    TextView name = (TextView) view.findViewById(R.id.home_flip_item_name);
                                    TextView type = (TextView) view.findViewById(R.id.home_flip_item_type);
                                    name.setText(object.getString("memberName") + "，发布了");
                                    // categoryId "2", "5" and any id starting with "4" each get a
                                    // label; other ids leave the layout's default text.
                                    if ("2".equals(object.getString("categoryId"))) {
                                        type.setText("“拥堵”");
                                    } else if ("4".equals(object.getString("categoryId"))||(object.getString("categoryId")).startsWith("4")) {
                                        type.setText("“酒驾”");
                                    } else if ("5".equals(object.getString("categoryId"))) {
                                        type.setText("“顺畅”");
                                    }
                                    String head_url = AliCloudUtil.getThumbnail(object.getString("memberAvatar"), 300, 300);
                                    Glide.with(mContext).load(head_url).into(iv);
                                    homeFlipOne.addView(view);
                                }
                            } catch (JSONException e) {
                                // A JSONException stops the loop and keeps the rows added so far.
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

    /**
     * Shows only the first A1 item, as the hot-topic card. An empty list hides the card's three
     * containers.
     */
    private void getAdvertisementA1() {
        String get_url = C.getActivityAdvertise + "id=A1&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid");

        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this, null, new JsonCallback<LzyResponse<AdvertisementData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AdvertisementData>> response) {
                if (response.body().isSuccess) {
                    if (homeTopicHotLl == null) {
                        return;
                    }
                    if (response.body().resultData.getActivitys().size() > 0) {
                        final AdvertisementData.ActivitysBean activitysBean = response.body().resultData.getActivitys().get(0);
                        homeTopicHotLl.setVisibility(View.VISIBLE);
                        homeTopicHotRel.setVisibility(View.VISIBLE);
                        homeTopicHotHcl.setVisibility(View.VISIBLE);
                        homeTopicHotTitle.setText(response.body().resultData.getVersionName());
                        // Example: activity name "N" gives "#", the narrow space, "N", the narrow
                        // space, "#".
                        homeTopicHotLabel.setText("#" + narrow_blank_space + activitysBean.getActivityName() + narrow_blank_space + "#");
                        homeTopicHotContent.setText(activitysBean.getContent());
                        // Tools.changeThousands formats the participant count before the suffix is
                        // appended.
                        homeTopicHotNumber.setText(Tools.changeThousands(activitysBean.getPartiCount()) + "人参加");
                        // Cleared first, so repeated callbacks do not append another set of heads.
                        homeTopicHotHeadsLl.removeAllViews();
                        for (int i = 0; i < activitysBean.getMemberHeadsURL().size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_theme_head, null);
                            CircleImageView headGroupView = (CircleImageView) view.findViewById(R.id.fg_home_theme_head);
                            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Heads after the first get a -10dp left margin so they overlap; the
                            // first keeps its default layout.
                            if (i != 0) {
                                parms.setMargins(-Tools.dp2px(mContext, 10), 0, 0, 0);
                                view.setLayoutParams(parms);
                            }
                            String head_url = AliCloudUtil.getThumbnail(activitysBean.getMemberHeadsURL().get(i), 300, 300);
                            Glide.with(mContext).load(head_url).into(headGroupView);
                            homeTopicHotHeadsLl.addView(view);
                        }
                        // Activity image as a 300 by 300 thumbnail with rounded corners.
                        String url = AliCloudUtil.getThumbnail(activitysBean.getActivityImg(), 300, 300);
                        Glide.with(mContext).load(url).transform(new CenterCrop(), new GlideRoundTransform(mContext, 10)).into(homeTopicHotIv);
                        final String id = activitysBean.getId();
                        homeTopicHotRel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tap opens C.participateInTopic + id only when
                                // Tools.isNull(id) is false.
                                if (!Tools.isNull(id)) {
                                    JumpToPageH5.jump2Normal(mContext, C.participateInTopic + id);
                                }

                            }
                        });

                    } else {
                        homeTopicHotLl.setVisibility(View.GONE);
                        homeTopicHotRel.setVisibility(View.GONE);
                        homeTopicHotHcl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<AdvertisementData>> response) {
                KLog.i("A1_cache");
                onSuccess(response);
            }
        });
    }

    /**
     * Rebuilds the horizontal row of topic chips from the topicType=2 themes; each chip opens
     * C.participateInTopic plus its own id.
     */
    private void getThemeList() {
        String get_url = C.themeList + "topicType=2";
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    if (homeTopicHotHclLl == null) {
                        return;
                    }
                    try {
                        homeTopicHotHclLl.removeAllViews();
                        JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                        // resultData must be an array here; anything else throws into the
                        // JSONException catch with the row already cleared.
                        JSONArray array = jsonObject.getJSONArray("resultData");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object = array.getJSONObject(i);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_theme_content, null);
                            TextView content = (TextView) view.findViewById(R.id.fg_home_theme_content);
                            content.setText("#" + narrow_blank_space + object.getString("topicName") + narrow_blank_space + "#");
                            // This cast needs the chip's TextView to sit inside a LinearLayout in
                            // fragment_home_theme_content.
                            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) content.getLayoutParams();
                            // The first chip gets a 15dp left margin, and every chip gets a 10dp
                            // right margin.
                            if (i == 0) {
                                parms.setMargins(Tools.dp2px(mContext, 15), 0, Tools.dp2px(mContext, 10), 0);
                            } else {
                                parms.setMargins(0, 0, Tools.dp2px(mContext, 10), 0);
                            }
                            content.setLayoutParams(parms);

                            final String id = object.getString("id");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    JumpToPageH5.jump2Normal(mContext, C.participateInTopic + id);
                                }
                            });
                            homeTopicHotHclLl.addView(view);
                        }
                        // This cast needs the container's parent to be a FrameLayout, such as a
                        // HorizontalScrollView. The 10dp right margin ends the row.
                        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) homeTopicHotHclLl.getLayoutParams();
                        parms.setMargins(0, 0, Tools.dp2px(mContext, 10), 0);
                        homeTopicHotHclLl.setLayoutParams(parms);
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

    /**
     * Fills the A2 car-hot grid, and hides its title row and list when the server returns no
     * items.
     */
    private void getAdvertisementA2() {
        String get_url = C.getActivityAdvertise + "id=A2&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid");
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this, null, new JsonCallback<LzyResponse<AdvertisementData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AdvertisementData>> response) {
                if (response.body().isSuccess) {
                    if (homeCarHotTitle == null) {
                        return;
                    }
                    // carHotList is shared with carHotAdapter, so it is replaced in place and the
                    // adapter notified afterwards.
                    carHotList.clear();
                    carHotList.addAll(response.body().resultData.getActivitys());
                    homeCarHotTitle.setText(response.body().resultData.getVersionName());
                    if (carHotList.size() == 0) {
                        homeCarHotLl.setVisibility(View.GONE);
                        homeCarHotRv.setVisibility(View.GONE);
                    } else {
                        homeCarHotLl.setVisibility(View.VISIBLE);
                        homeCarHotRv.setVisibility(View.VISIBLE);
                    }

                    carHotAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<AdvertisementData>> response) {
                onSuccess(response);
            }
        });
    }

    /**
     * Fills the A3 event grid, and also ends a pull-to-refresh in progress when its response
     * succeeds.
     */
    private void getHuodongData() {
        String get_url = C.getActivityAdvertise + "id=A3&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid");

        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this, null, new JsonCallback<LzyResponse<AdvertisementData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AdvertisementData>> response) {
                if (response.body().isSuccess) {
                    if (homeSrf == null) {
                        return;
                    }
                    if (homeSrf.isRefreshing()) {
                        homeSrf.finishRefresh();
                    }
                    huodongList.clear();
                    huodongList.addAll(response.body().resultData.getActivitys());
                    homeHuodongTitle.setText(response.body().resultData.getVersionName());
                    // One item gets one row and any other count gets two rows; with zero items the
                    // section is hidden below anyway.
                    if (huodongList.size() == 1) {
                        homeHuodongRv.setmRows(1);
                    } else {
                        homeHuodongRv.setmRows(2);
                    }
                    huodongAdapter.notifyDataSetChanged();
                    if (huodongList.size() == 0) {
                        homeHuodongLl.setVisibility(View.GONE);
                        homeHuodongRv.setVisibility(View.GONE);
                    } else {
                        homeHuodongLl.setVisibility(View.VISIBLE);
                        homeHuodongRv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<AdvertisementData>> response) {
                KLog.i("cache_huod");
                onSuccess(response);
            }
        });

    }

    /**
     * Fills the A4 strip; like getHuodongData, it ends a pull-to-refresh in progress on success.
     */
    private void getYangcheData() {
        String get_url = C.getActivityAdvertise + "id=A4&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid");

        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this, null, new JsonCallback<LzyResponse<AdvertisementData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AdvertisementData>> response) {
                if (response.body().isSuccess) {
                    if (homeSrf == null) {
                        return;
                    }
                    if (homeSrf.isRefreshing()) {
                        homeSrf.finishRefresh();
                    }
                    yangcheList.clear();
                    yangcheList.addAll(response.body().resultData.getActivitys());
                    homeYangcheTitle.setText(response.body().resultData.getVersionName());
                    yangcheAdapter.notifyDataSetChanged();
                    if (yangcheList.size() == 0) {
                        homeYangcheRv.setVisibility(View.GONE);
                        homeYangcheLl.setVisibility(View.GONE);
                    } else {
                        homeYangcheRv.setVisibility(View.VISIBLE);
                        homeYangcheLl.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<AdvertisementData>> response) {
                onSuccess(response);
            }
        });

    }

    /**
     * Fetches the violation, fine and point totals for the member under "cardid" into the three
     * counters; for example, violationNum 2 shows "违章2".
     */
    private void getCarData() {
        String get_url = C.getViolationList + MySharedData.sharedata_ReadString(mContext, "cardid");
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, get_url, get_url, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                    // Without success, or with missing fields, the counters keep their previous
                    // text; JSON errors are caught.
                    if (jsonObject.getBoolean("isSuccess")) {
                        JSONObject obj = jsonObject.getJSONObject("resultData");
                        homeWeizhangTxt.setText("违章" + obj.getString("violationNum"));
                        homeFakuanTxt.setText("罚款" + obj.getString("fines"));
                        homeKoufenTxt.setText("扣分" + obj.getString("deduction"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCacheSuccess(Response<LzyResponse> response) {
                onSuccess(response);
            }
        });
    }

    /**
     * Posts the member id and the stored "lon_" and "lat_" values; the callback does nothing with
     * the reply.
     */
    private void addLocation(){
        String get_url = C.addLocation;
        Map<String,String> map = new HashMap<>();
        map.put("memberId",MySharedData.sharedata_ReadString(mContext,"cardid"));
        map.put("longitude",MySharedData.sharedata_ReadString(mContext, "lon_"));
        map.put("latitude",MySharedData.sharedata_ReadString(mContext, "lat_"));
        MyHttpRequest.postRequest(get_url, this, map, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }


        });
    }

    /**
     * Rebuilds homeFlipper with one single-line, end-ellipsized 14sp TextView for each news item.
     */
    private void initNews() {
        homeFlipper.removeAllViews();
        try {
            for (int i = 0; i < flipperList.size(); i++) {
                String text = flipperList.get(i).getTitle();

                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setSingleLine(true);
                textView.setIncludeFontPadding(false);
                // TruncateAt.valueOf("END") yields TruncateAt.END.
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView.setText(text);
                // A final copy of i lets each listener read its own item from flipperList when
                // tapped.
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the article view with the item's fields and the fixed "汽车资讯" type
                        // label.
                        Intent intent = new Intent(mContext, TreasureListInfo.class);
                        intent.putExtra("typedesc", "汽车资讯");
                        intent.putExtra("content", flipperList.get(index).getContent());
                        intent.putExtra("infodate", flipperList.get(index).getInfodate());
                        intent.putExtra("infoid", flipperList.get(index).getInfoid());
                        intent.putExtra("infotype", flipperList.get(index).getInfotype());
                        intent.putExtra("origin", flipperList.get(index).getOrigin());
                        intent.putExtra("title", flipperList.get(index).getTitle());
                        intent.putExtra("titleImg", flipperList.get(index).getTitleImg());
                        startActivity(intent);
                    }
                });
                // Match-parent params with vertical centering make each title fill the flipper's
                // area.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                homeFlipper.addView(textView, lp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts only the member id to C.updateDriverFiles, when no saved trip is waiting; the reply is
     * ignored.
     */
    private void updateFiles() {
        String get_url = C.updateDriverFiles;
        Map<String, String> map = new HashMap<>();
        map.put("userID", MySharedData.sharedata_ReadString(mContext, "cardid"));
        MyHttpRequest.postRequest(get_url, this, map, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }
        });
    }

    /**
     * First posts each cached coordinate file through updateFiles(data, name), and each is deleted
     * on success. Then, if "driver_save_data" holds a trip, it is split on '#' into id, start and
     * end time, start and end longitude and latitude, distance, time cost, average speed and
     * highest speed. It is sent as one JSON trip and cleared on success; otherwise updateFiles()
     * is called.
     */
    private void uploadDriverData() {
        List<String> list_coordinates = DriverCache.froDir("coordinates");
        for (int i = 0; i < list_coordinates.size(); i++) {
            updateFiles(DriverCache.getDiskDriverData(mContext, "coordinates", list_coordinates.get(i)), list_coordinates.get(i));
        }
        if (!TextUtils.isEmpty(MySharedData.sharedata_ReadString(mContext, "driver_save_data"))) {
            try {
                // At least 11 fields are needed. A shorter array throws
                // ArrayIndexOutOfBoundsException, caught below, so nothing is sent and the saved
                // string stays for the next attempt.
                String[] datas = MySharedData.sharedata_ReadString(mContext, "driver_save_data").split("#");
                String get_url = C.tripuploadData;
                Map<String, Object> map = new HashMap<>();
                map.put("id", datas[0]);
                map.put("userID", MySharedData.sharedata_ReadString(mContext, "cardid"));
                // Each empty field is sent as 0 instead of being parsed; a non-numeric field
                // throws NumberFormatException into the same catch.
                if (TextUtils.isEmpty(datas[1])) {
                    map.put("startTime", 0);
                } else {
                    map.put("startTime", Long.parseLong(datas[1]));
                }
                if (TextUtils.isEmpty(datas[2])) {
                    map.put("endTime", 0);
                } else {
                    map.put("endTime", Long.parseLong(datas[2]));
                }
                if (TextUtils.isEmpty(datas[3])) {
                    map.put("startLongitude", 0);
                } else {
                    map.put("startLongitude", Double.parseDouble(datas[3]));

                }
                if (TextUtils.isEmpty(datas[4])) {
                    map.put("startLatitude", 0);
                } else {
                    map.put("startLatitude", Double.parseDouble(datas[4]));

                }
                if (TextUtils.isEmpty(datas[5])) {
                    map.put("endLongitude", 0);
                } else {
                    map.put("endLongitude", Double.parseDouble(datas[5]));
                }
                if (TextUtils.isEmpty(datas[6])) {
                    map.put("endLatitude", 0);
                } else {
                    map.put("endLatitude", Double.parseDouble(datas[6]));
                }
                if (TextUtils.isEmpty(datas[7])) {
                    map.put("drivingDistance", 0);
                } else {
                    map.put("drivingDistance", Double.parseDouble(datas[7]));
                }
                if (TextUtils.isEmpty(datas[8])) {
                    map.put("timeCost", 0);
                } else {
                    // Time cost keeps the text before the first dot, so "125.7" is sent as the
                    // string "125".
                    map.put("timeCost", datas[8].split("\\.")[0]);
                }
                if (TextUtils.isEmpty(datas[9])) {
                    map.put("avgSpeed", 0);
                } else {
                    map.put("avgSpeed", Double.parseDouble(datas[9]));
                }
                if (TextUtils.isEmpty(datas[10])) {
                    map.put("highestSpeed", 0);
                } else {
                    map.put("highestSpeed", Double.parseDouble(datas[10]));
                }
                // "finish" is sent as the string "true", not a boolean.
                map.put("finish", "true");
                Map<String, String> maps = new HashMap<>();
                // The whole trip map is sent as one JSON string under the "trip" form field.
                maps.put("trip", XJson.mapToJsonObject(map));
                MyHttpRequest.postRequest(get_url, this, maps, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().isSuccess) {
                            // Clearing on success keeps the same trip from being uploaded again on
                            // the next view creation.
                            MySharedData.sharedata_WriteString(mContext, "driver_save_data", "");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            updateFiles();
        }

    }

    /**
     * Posts one coordinate file's contents. Only a successful reply deletes the file, so a failed
     * upload is retried on the next onViewCreated.
     */
    private void updateFiles(String data, final String name) {
        String get_url = C.tripupload;
        Map<String, String> map = new HashMap<>();
        map.put("coordinates", data);
        MyHttpRequest.postRequest(get_url, this, map, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    DriverCache.delete("coordinates", name);
                }
            }
        });
    }

    /**
     * Uncached GET of the member's VIP flags. It stores "isVIP", "svip" (from isSVIP) and
     * "isActivate", then repaints the label with svip ahead of isActivate. Example: isSVIP "false"
     * and isActivate "true" shows the VIP label. Any exception is swallowed without a trace.
     */
    private void getVipIdentity() {
        String get_url = C.getVipIdentity + MySharedData.sharedata_ReadString(mContext, "cardid");
        MyHttpRequest.getRequest(get_url, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {

                boolean isSuccess = response.body().isSuccess;
                try {
                    if (isSuccess) {
                        JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                        if (jsonObject.getBoolean("isSuccess")) {
                            JSONObject data = jsonObject.getJSONObject("resultData");
                            MySharedData.sharedata_WriteString(mContext, "isVIP", data.getString("isVIP"));
                            MySharedData.sharedata_WriteString(mContext, "svip", data.getString("isSVIP"));
                            MySharedData.sharedata_WriteString(mContext, "isActivate", data.getString("isActivate"));
                            // Reads back the values just written, so the label matches what
                            // changeUI will show on the next start.
                            if ("true".equals(MySharedData.sharedata_ReadString(mContext, "svip"))) {
                                homeVipLabel.setBackgroundResource(R.drawable.label_svip_52);
                                homeVipLabel.setVisibility(View.VISIBLE);
                            } else if ("true".equals(MySharedData.sharedata_ReadString(mContext, "isActivate"))) {
                                homeVipLabel.setBackgroundResource(R.drawable.label_vip_40);
                                homeVipLabel.setVisibility(View.VISIBLE);
                            } else {
                                homeVipLabel.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Routes taps. For guests, the car name, car data, AI, avatar, header title and activation
     * views go to login. For logged-in users, the car views open car binding when none is bound,
     * and the car file when one is. The nearby-more and weather views both open the social screen,
     * and car-hot-more posts an event instead of starting an activity.
     */
    @OnClick({R.id.home_car_name, R.id.home_car_data_ll, R.id.home_scan_iv, R.id.home_ai_rl, R.id.home_fujin_more, R.id.home_weather_rel, R.id.home_topic_hot_more, R.id.home_car_hot_more, R.id.home_yangche_more, R.id.home_user_iv, R.id.home_user_no_login, R.id.home_top_center, R.id.home_jihuo_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_car_name:
                if (("guest@mail.example").equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mContext);
                } else {
                    if (!isHaveCar) {
                        Intent intent = new Intent(mContext, AddBusActivity.class);
                        // "cancle" is passed to AddBusActivity with value 3.
                        intent.putExtra("cancle", 3);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CarFileHomeActivity.class);
                        mContext.startActivity(intent);
                    }
                }
                break;
            case R.id.home_car_data_ll:
            case R.id.home_ai_rl:
                if (("guest@mail.example").equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mContext);
                } else {
                    if (!isHaveCar) {
                        Intent intent = new Intent(mContext, AddBusActivity.class);
                        intent.putExtra("cancle", 3);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CarFileHomeActivity.class);
                        mContext.startActivity(intent);
                    }
                }
                break;
            case R.id.home_fujin_more:
                Intent intent_fujin = new Intent(mContext, SocialHomeActivity.class);
                mContext.startActivity(intent_fujin);
                break;
            case R.id.home_weather_rel:
                Intent intent_fujin1 = new Intent(mContext, SocialHomeActivity.class);
                mContext.startActivity(intent_fujin1);
                break;
            case R.id.home_topic_hot_more:
                Intent intent_theme = new Intent(mContext, WebCommonActivity.class);
                // Opens the topic list page at C.themeList_web in the shared web screen.
                intent_theme.putExtra("url", C.themeList_web);
                mContext.startActivity(intent_theme);
                break;
            case R.id.home_car_hot_more:
                // Posted on the default EventBus; whatever subscribes to MyEvent decides what
                // follows.
                EventBus.getDefault().post(new MyEvent("circles_bottom"));
                break;
            case R.id.home_yangche_more:
                Intent intent_yangche = new Intent(mContext, WebCommonActivity.class);
                // Opens the maintenance page, C.labelJustWeb with menuType=weibao, in the shared
                // web screen.
                intent_yangche.putExtra("url", C.labelJustWeb + "menuType=weibao");
                mContext.startActivity(intent_yangche);
                break;
            case R.id.home_user_iv:
                if (("guest@mail.example").equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mContext);
                } else {
                    Intent intent = new Intent(mContext, DriverFilesHomeActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.home_user_no_login:
                LoginSkipUtil.gotoLogin(mContext);
                break;
            case R.id.home_top_center:
                // For logged-in users, tapping the header title does nothing.
                if (("guest@mail.example").equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mContext);
                }
                break;
            case R.id.home_scan_iv:
                // Built from the activity, so the scan result is delivered to the activity's
                // onActivityResult, not to this fragment's.
                IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                intentIntegrator
                        //打开支持的码制
                        .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                        //提示信息
                        .setPrompt("将二维码对准取景框，即可自动扫描")
                        //设置自动横竖屏
                        .setOrientationLocked(false)
                        //自定义扫描Activity
                        .setCaptureActivity(ScanActivity.class)
                        .initiateScan();
                break;
            case R.id.home_jihuo_iv:
                if (("guest@mail.example").equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mContext);
                } else {
                    Intent intent_jihuo = new Intent(mContext, ActivateTaoCanCardActivity.class);
                    mContext.startActivity(intent_jihuo);
                }
                break;
        }
    }

    /**
     * Unbinding clears the ButterKnife-bound views. Requests still in flight may call back
     * afterwards, which the section handlers guard against with their null checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Code 0 recomputes the base with TimeUtils.isCurrentInTimeScope(0). Every call then shows
     * TimeUtils.randomValue of that base followed by "人".
     */
    private void randomNumbers(int code) {
        if (code == 0) {
            ramdomRenq = TimeUtils.isCurrentInTimeScope(0);
        }
        homeRenqiTxt.setText(TimeUtils.randomValue(ramdomRenq) + "人");
    }

    /**
     * Schedules a tick 10 s after start and every 10 s after that, on the Timer's own thread; the
     * task only posts a message and leaves the view update to handler. Timer.schedule throws
     * IllegalStateException for a task that is already scheduled, so calls must alternate with
     * stopTimer, as onStart and onStop do.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    // Sending through handler moves the update off the timer thread.
                    handler.sendMessage(message);
                }
            };
        }
        if (mTimer != null && mTimerTask != null)
            //10秒后开始执行，每10秒执行一次
            mTimer.schedule(mTimerTask, 10000, 10000);
    }

    /**
     * Cancels and nulls both, so the next startTimer builds a new Timer and task; cancelled ones
     * cannot be scheduled again.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void onStop() {
        // Stopping here pairs with startTimer in onStart, so the count does not tick while the
        // fragment is stopped.
        stopTimer();
        super.onStop();
    }

    /**
     * Picks five distinct random numbers from 1 to 19 and shows the matching home_social_heads
     * avatars as an overlapping row. The set rejects duplicates, so the loop draws until five
     * different values are held, and index 0 is never used. Existing avatars are removed first, so
     * each onStart replaces the row.
     */
    private void setSocialHead() {
        TypedArray social_array = mContext.getResources().obtainTypedArray(R.array.home_social_heads);
        Set<Integer> set = new HashSet<>();
        set.clear();
        homeSocialLl.removeAllViews();
        while (set.size() < 5) {
            // nextInt(19) returns 0 to 18; adding 1 gives 1 to 19.
            set.add(new Random().nextInt(19) + 1);
        }
        int num = 0;
        for (Integer it : set) {
            // Integer.hashCode returns the value itself, so the drawn number serves as the array
            // index.
            socialHeads[num] = social_array.getResourceId(it.hashCode(), 0);

            // Inflated without a parent. The first avatar is added without params of its own, so
            // the row gives it default wrap-content sizing.
            CircleImageView headGroupView = (CircleImageView) LayoutInflater.from(mContext).inflate(R.layout.fragment_home_social_item, null);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Avatars after the first overlap the previous one by 10dp through a negative left
            // margin.
            if (num != 0) {
                parms.setMargins(-Tools.dp2px(mContext, 10), 0, 0, 0);
                headGroupView.setLayoutParams(parms);
            }

            headGroupView.setImageResource(socialHeads[num]);
            homeSocialLl.addView(headGroupView);
            num++;
        }
    }


    /**
     * Starts page timing in both analytics libraries before resuming; onPause ends it, and
     * failures here are ignored.
     */
    @Override
    public void onResume() {
        try {
            StatService.onPageStart(mContext, "HomeFragment");
            MobclickAgent.onPageStart("HomeFragment");
        } catch (Exception e) {

        }
        super.onResume();
    }

    /**
     * Ends the page timing begun in onResume before the fragment pauses, logging any failure.
     */
    @Override
    public void onPause() {
        try {
            StatService.onPageEnd(mContext, "HomeFragment");
            MobclickAgent.onPageEnd("HomeFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }
}
