/*
 * Shows the fuel-saving screen: a swipeable pager of the member's fuel cards, feature tiles whose
 * enabled state follows the selected card, a VIP expiry banner and a list of promotion images.
 * onCreate binds views and builds empty adapters, and onStart refetches the card list and VIP
 * status each time the screen comes to the front. The card request fills oilCardList, which the
 * pager adapter, the page listener and changeUI all read by page index. The shared index field
 * tells getItemPosition which page to rebuild. The tiles use their children's selected flag as an
 * enabled marker that onViewClicked checks before navigating.
 */
package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.WebStaticActivity;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.ZoomOutPageTransformer;
import com.renvalia.publics.adapter.BaseRecycAdapter;
import com.renvalia.publics.adapter.BaseViewHolder;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OilSaveActivity extends BaseActivity {

    @BindView(R.id.oilBack_shouquanshu)
    LinearLayout oilBackShouquanshu;//领取授权书
    @BindView(R.id.oilBack_banka)
    LinearLayout oilBackBanka;//申请办卡
    @BindView(R.id.oilBack_chongzhi)
    LinearLayout oilBackChongzhi;//加油充值
    @BindView(R.id.oilBack_site)
    LinearLayout oilBackSite;//加油站
    @BindView(R.id.oilBack_driver)
    TextView oilBackTaskDriver;//驾驶行为
    @BindView(R.id.oilBack_taskRel)
    RecyclerView oilBackTaskRel;
    @BindView(R.id.oilBack_butie)
    LinearLayout oilBackButie;//贴补
    @BindView(R.id.oilBack_task_init)
    TextView oilBackTaskInit;
    @BindView(R.id.oilBack_vp)
    ViewPager oilBackVp;
    @BindView(R.id.ll_top_tips)
    LinearLayout mLlTopTips;
    @BindView(R.id.ll_vip_tip)
    LinearLayout mLlVipTips;
    @BindView(R.id.tv_vip_term_tip)
    TextView mTvVipTip;
    @BindView(R.id.tv_vip_renew_contract)
    TextView mTvBuyVipClick;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    /**
     * Filled by initData; startYear and startMonth are later overwritten by initTimeString as a
     * side effect.
     */
    private int nowYear, nowMonth, nowDateYear, nowDateMonth;//当前的年和月
    private int startYear, startMonth;
    private String monthStr = "";
    private Time time;
    private String oilCardNum = "";
    /**
     * One map per pager page; an entry whose scardid is empty stands for the add-card placeholder
     * page.
     */
    private List<Map<String, String>> oilCardList = new ArrayList<>();
    private PagerAdapter mPagerAdapter;
    /**
     * Position of the selected page, written by onPageSelected and by the card request, and read
     * by getItemPosition to decide which page to rebuild.
     */
    private int index = 0;
    private String startdate = "";
    private String enddate = "";
    private String startDateStr = "";
    private String endDateStr = "";
    private int yearInt, monthInt;
    private String cardType = "1";//卡的类型
    /**
     * Shared by reference with taskAdapter, so it is refilled in place with clear and addAll
     * rather than replaced.
     */
    private List<AdvertisementData.ActivitysBean> taskList = new ArrayList<>();
    private TaskAdapter taskAdapter;
    /**
     * Counts how often the new-user dialog has been shown, so the card request opens it at most
     * once per activity instance.
     */
    private int num = 0;
    private int year, month;
    private float MAX_SCALE = 1.0f;
    /**
     * Scale handed to ZoomOutPageTransformer for the pager pages.
     */
    private float MIN_SCALE = 0.92f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_save);
        // Binding must come before initView, which uses the bound fields right away.
        ButterKnife.bind(this);
        initState();
        initView();
        // The card and VIP requests run in onStart instead of here, so they repeat whenever the
        // screen returns to the front, e.g. after a card was added.
        initData();
        getHuodongData();
        initListener();
    }

    private void initListener() {
        mTvBuyVipClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToPageH5.jump2Normal(OilSaveActivity.this, C.singleVipCenter);
            }
        });
    }

    private void initView() {
        commonTitleTxt.setText("加油省钱");
        commonRightTxt.setText("如何省钱");
        commonRightTxt.setVisibility(View.VISIBLE);
        commonTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        commonRightTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilBackTaskDriver.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilBackTaskInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The adapter keeps taskList itself, so later changes to that list only need
        // notifyDataSetChanged.
        taskAdapter = new TaskAdapter(taskList, this);
        oilBackTaskRel.setAdapter(taskAdapter);
        LinearLayoutManager managers = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        managers.setSmoothScrollbarEnabled(true);
        managers.setAutoMeasureEnabled(true);
        oilBackTaskRel.setLayoutManager(managers);
        // With auto-measure and nested scrolling off, the list takes its full content height and
        // scrolls with the surrounding layout instead of on its own.
        oilBackTaskRel.setNestedScrollingEnabled(false);
        oilBackTaskRel.setFocusable(false);
        oilBackTaskRel.setHasFixedSize(false);

        //设置viewPager
        mPagerAdapter = new PagerAdapters();
        // The pager adapter reads oilCardList live, so it can be attached before any card data
        // arrives; getCount is zero until then.
        oilBackVp.setAdapter(mPagerAdapter);
        oilBackVp.setPageTransformer(true, new ZoomOutPageTransformer(MIN_SCALE));
        oilBackVp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.driverfikls_pages));
        // Keeps up to three pages on each side of the current one alive, so neighbouring cards are
        // not reinflated while swiping.
        oilBackVp.setOffscreenPageLimit(3);//设置viewPager保留的页面数

        oilBackVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // index and oilCardNum must follow the visible page, because getItemPosition
                // compares against index and changeUI needs the same position.
                index = position;
                oilCardNum = oilCardList.get(position).get("scardid");
                changeUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //加油卡信息
    private void getOilCardInfo() {
        // Card summaries are requested for the member id stored under the cardid preference.
        String url = C.detailAndConsumeinfo + "memberId=" +
                MySharedData.sharedata_ReadString(this, "cardid");
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String data) throws Exception {
                JSONObject jsonObject = new JSONObject(data);
                // Clearing before the success check means a refused request leaves only the single
                // placeholder added in the else branch.
                oilCardList.clear();
                if (jsonObject.getBoolean("isSuccess")) {
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    JSONArray oillist = resultData.getJSONArray("oillist");
                    Map<String, String> map;
                    for (int i = 0; i < oillist.length(); i++) {
                        JSONObject object = oillist.getJSONObject(i);
                        // The first card becomes the selected one, matching the reset to page 0
                        // further down.
                        if (i == 0) {
                            index = 0;
                            oilCardNum = object.getString("scardid");
                        }
                        map = new HashMap<>();
                        map.put("scardid", object.getString("scardid"));
                        // The area label comes from characters 4 to 7 of the card number: 1141
                        // gives the Henan label and 1111 the Beijing label. Numbers shorter than 9
                        // characters get an empty label, and any other prefix leaves area unset,
                        // which changeUI treats like a non-Henan card.
                        if (TextUtils.isEmpty(object.getString("scardid"))) {
                            map.put("area", "");
                        } else if (object.getString("scardid").length() < 9) {
                            map.put("area", "");
                        } else if (object.getString("scardid").substring(4, 8).equals("1141")) {
                            map.put("area", "河南");
                        } else if (object.getString("scardid").substring(4, 8).equals("1111")) {
                            map.put("area", "北京");
                        }
                        map.put("owner", object.getString("owner"));
                        map.put("totle", object.getString("totle"));//总金额
                        map.put("monthTotle", object.getString("monthTotle"));//当月金额
                        map.put("dealTime", object.getString("dealTime"));
                        map.put("dealMoney", object.getString("dealMoney"));
                        map.put("oilCount", object.getString("oilCount"));//加油次数
                        map.put("cardType", object.getString("cardType"));//卡的类型
                        // A leading zero is dropped, so "07" is stored as "7" and later shown as
                        // "7月" on the card page.
                        if (object.getString("monthStr").startsWith("0")) {
                            map.put("monthStr", object.getString("monthStr").substring(1, 2));
                        } else {
                            map.put("monthStr", object.getString("monthStr"));
                        }
                        oilCardList.add(map);
                    }

                    // With zero, one or two cards an empty placeholder entry is appended so the
                    // add-card page stays reachable; e.g. two cards give three pages, while three
                    // cards give no placeholder.
                    if (oilCardList.size() <= 2) {
                        map = new HashMap<>();
                        map.put("scardid", "");
                        oilCardList.add(map);
                    }

                    // A size of 1 here means the server returned no cards, only the placeholder;
                    // num limits the new-user dialog to the first such load.
                    if (oilCardList.size() == 1 && num == 0) {
                        showDialog();
                        num++;
                    }
                    // Setting the adapter again makes the ViewPager drop and reinflate every page
                    // for the new list, and changeUI(0) then syncs the tiles with the first page.
                    oilBackVp.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
                    changeUI(0);
                } else {
                    // On a refused request the server message is shown and the pager falls back to
                    // one placeholder page.
                    MyToast.show(jsonObject.getString("message"));
                    Map<String, String> map = new HashMap<>();
                    map.put("scardid", "");
                    oilCardList.add(map);
                    oilBackVp.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
                    changeUI(0);
                }
            }

            @Override
            public void onError(String errCode) {
                // On a network error the placeholder is appended without clearing the list, then
                // the pager is rebuilt the same way as on success.
                Map<String, String> map = new HashMap<>();
                map.put("scardid", "");
                oilCardList.add(map);
                oilBackVp.setAdapter(mPagerAdapter);
                mPagerAdapter.notifyDataSetChanged();
                changeUI(0);
            }
        });
    }

    /**
     * 根据当前选中的卡切换功能按钮的状态
     * 有卡且不是河南的卡时，功能置灰
     *
     * @param position
     */
    private void changeUI(int position) {
        oilBackSite.getChildAt(1).setSelected(true);//加油站 全都一样 所以填了true
        // The tiles are greyed when the page holds a real card outside Henan, including cards
        // whose area is unset; the placeholder page and Henan cards enable them. The selected flag
        // of child 0 is what onViewClicked checks.
        if (!TextUtils.isEmpty(oilCardList.get(position).get("scardid")) && !"河南".equals(oilCardList.get(position).get("area"))) {
            oilBackBanka.getChildAt(0).setSelected(false);//办卡 置灰
            oilBackBanka.getChildAt(1).setSelected(false);
            oilBackShouquanshu.getChildAt(0).setSelected(false);//授权书 置灰
            oilBackShouquanshu.getChildAt(1).setSelected(false);
            oilBackButie.getChildAt(0).setSelected(false);
            oilBackButie.getChildAt(1).setSelected(false);
        } else {
            oilBackBanka.getChildAt(0).setSelected(true);
            oilBackBanka.getChildAt(1).setSelected(true);
            oilBackShouquanshu.getChildAt(0).setSelected(true);
            oilBackShouquanshu.getChildAt(1).setSelected(true);//text授权书
            oilBackButie.getChildAt(0).setSelected(true);
            oilBackButie.getChildAt(1).setSelected(true);
        }
    }

    private void initData() {
        time = new Time();
        time.setToNow();// 取得系统时间。
        startYear = time.year;
        // Time.month counts from 0, hence the +1; monthStr is this month zero-padded to two
        // digits, e.g. 3 becomes "03".
        startMonth = time.month + 1;
        nowYear = startYear;
        nowMonth = startMonth;//当前的年和月
        yearInt = nowYear;
        monthInt = nowMonth;
        if (nowMonth < 10) {
            monthStr = "0" + nowMonth;
        } else {
            monthStr = "" + nowMonth;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetched on every start so that cards added on other screens appear when the user comes
        // back.
        getOilCardInfo();
        getVipIdentity();
    }

    private void getVipIdentity() {
        // The query always names Zhengzhou as the city, whatever location is stored.
        String url = C.getVipIdentity
                + MySharedData.sharedata_ReadString(mContext, "cardid") + "?city=郑州市";
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String data) throws Exception {
                JSONObject jsonObject = new JSONObject(data);
                // A response with isSuccess false leaves both banners as they were.
                if (jsonObject.getBoolean("isSuccess")) {
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    // isActivate is compared as the string "true"; any other value shows the
                    // ordinary top tips instead of the VIP banner.
                    if ("true".equals(resultData.getString("isActivate"))) {
                        mLlVipTips.setVisibility(View.VISIBLE);
                        mLlTopTips.setVisibility(View.GONE);
                        String activateDay = resultData.getString("activateDay");
                        // Without an activation day count the VIP banner is hidden again in favour
                        // of the top tips.
                        if (Tools.isNull(activateDay)) {
                            mLlVipTips.setVisibility(View.GONE);
                            mLlTopTips.setVisibility(View.VISIBLE);
                        } else {
                            int activateDays = Integer.parseInt(activateDay);
                            // The banner only stays while the count is 90 or less; larger values
                            // fall back to the top tips.
                            if (activateDays <= 90) {
                                String activateDayStr = String.valueOf(activateDays) + "天";
                                String frontPart = getResources().getString(R.string.vip_expired_front_part);
                                String laterPart = getResources().getString(R.string.vip_expired_later_part);
                                // The text is front part, count plus "天", later part, coloured
                                // white, highlight, white; e.g. with 30 days the highlight spans
                                // the three characters "30天" starting at frontPart.length().
                                SpannableString spannableString = new SpannableString(frontPart + activateDayStr + laterPart);
                                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, frontPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_days_remainder)), frontPart.length(), (frontPart + activateDayStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), (frontPart + activateDayStr).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvVipTip.setText(spannableString);
                                mTvVipTip.setSelected(true);
                            } else {
                                mLlVipTips.setVisibility(View.GONE);
                                mLlTopTips.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mLlVipTips.setVisibility(View.GONE);
                        mLlTopTips.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String errCode) {
                // Any request error falls back to the ordinary top tips.
                mLlVipTips.setVisibility(View.GONE);
                mLlTopTips.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the first and last day of a month as unpadded year-month-day strings. flag 1 steps
     * one month back, flag 2 one month forward, and any other value keeps the month. It also
     * overwrites startYear, startMonth, startDateStr and endDateStr.
     */
    private HashMap<String, String> initTimeString(int year, int month, int flag) {
        HashMap<String, String> map = new HashMap<>();
        if (flag == 1) {
            month--;
        } else if (flag == 2) {
            month++;
        }
        // E.g. month 1 with flag 1 becomes 0 and wraps to month 12 of the previous year; month 12
        // with flag 2 becomes 13 and wraps to month 1 of the next year.
        if (month == 0) {
            year = year - 1;
            month = 12;
        }
        if (month == 13) {
            year = year + 1;
            month = 1;
        }
        startYear = year;
        startMonth = month;
        // Month and day are not zero-padded, so month 3 yields a start string ending in "-3-1".
        startDateStr = year + "-" + month + "-1";
        endDateStr = year + "-" + month;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                endDateStr = endDateStr + "-31";
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                endDateStr = endDateStr + "-30";
                break;
            case 2:
                // Leap years are those divisible by 4 but not by 100, or divisible by 400 (&&
                // binds tighter than ||), so a year divisible by 100 but not 400 ends February on
                // the 28th.
                if ((year % 4) == 0 && (year % 100) != 0 || (year % 400) == 0) {
                    endDateStr = endDateStr + "-29";
                } else {
                    endDateStr = endDateStr + "-28";
                }
                break;
            default:
                break;
        }
        map.put("startDateStr", startDateStr);
        map.put("endDateStr", endDateStr);
        return map;
    }

    //活动
    private void getHuodongData() {
        // Province and city fall back to Henan and Zhengzhou when no location is stored.
        String province = MySharedData.sharedata_ReadString(mContext, "province");
        if (StringUtils.isEmpty(province)) {
            province = "河南";
        }
        String city = MySharedData.sharedata_ReadString(mContext, "city");
        if (StringUtils.isEmpty(city)) {
            city = "郑州";
        } else {
            // The last character is dropped whenever the city contains the city suffix, e.g. "郑州市"
            // becomes "郑州"; the length check keeps a lone suffix character intact.
            if (city.contains("市") && city.length() > 1) {
                city = city.substring(0, city.length() - 1);
            }
        }
        String url = C.getActivityAdvertise + "id=F1&memberId="
                + MySharedData.sharedata_ReadString(this, "cardid")
                + "&province=" + province + "&city=" + city;
        // REQUEST_FAILED_READ_CACHE tries the network first and reads the cached copy only when
        // that fails; a cache hit is routed to onSuccess below.
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this,
                null, new JsonCallback<LzyResponse<AdvertisementData>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<AdvertisementData>> response) {
                        // Returns early when the bound view field is null, so a late response does
                        // not touch views.
                        if (oilBackTaskInit == null) {
                            return;
                        }
                        if (response.body().isSuccess) {
                            taskList.clear();
                            // Refilled in place because taskAdapter holds this same list object.
                            taskList.addAll(response.body().resultData.getActivitys());
                            // An empty list hides both the section title and the list; otherwise
                            // the title shows the response's versionName.
                            if (taskList.size() == 0) {
                                oilBackTaskRel.setVisibility(View.GONE);
                                oilBackTaskInit.setVisibility(View.GONE);
                            } else {
                                oilBackTaskInit.setText(response.body().resultData.getVersionName());

                            }
                        } else {
                            oilBackTaskInit.setVisibility(View.GONE);
                            oilBackTaskRel.setVisibility(View.GONE);
                        }
                        // Notified on every path so the adapter matches taskList, including after
                        // it was cleared.
                        taskAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCacheSuccess(Response<LzyResponse<AdvertisementData>> response) {
                        onSuccess(response);
                    }
                });
    }

    /**
     * Builds one card page per oilCardList entry, reading the list live on each call.
     */
    class PagerAdapters extends PagerAdapter {
        @Override
        public int getCount() {
            return oilCardList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated fresh and, at the end, tagged with its position, which
            // getItemPosition reads back.
            View view = View.inflate(OilSaveActivity.this, R.layout.back_oil_card_item, null);
            LinearLayout oilBackOilcardItemLl = view.findViewById(R.id.oilback_oilcard_item_ll);
            TextView oilback_oilcard_init = view.findViewById(R.id.oilback_oilcard_init);
            TextView oilback_oilcard_city = view.findViewById(R.id.oilback_oilcard_city);//地区
            TextView oilback_oilcard_num = view.findViewById(R.id.oilback_oilcard_num);//卡号
            TextView oilback_oilcard_name = view.findViewById(R.id.oilback_oilcard_name);//持卡人
            TextView oilback_month = view.findViewById(R.id.oilback_month);//几月
            RelativeLayout oilback_month_money_rl = view.findViewById(R.id.oilback_month_money_rl);
            LinearLayout oilback_month_money_ll = view.findViewById(R.id.oilback_month_money_ll);
            TextView oilback_month_money = view.findViewById(R.id.oilback_month_money);//当月省的钱数
            LinearLayout oilback_all_money_ll = view.findViewById(R.id.oilback_all_money_ll);
            TextView oilback_all_money = view.findViewById(R.id.oilback_all_money);//总省的钱数
            TextView oilbackOilcardItemInit = view.findViewById(R.id.oilback_oilcard_item_init);
            LinearLayout oilbackOilcardItemBottomLl = view.findViewById(R.id.oilback_oilcard_item_bottom_ll);
            //            没有数据的时候
            LinearLayout oilback_oilcard_nodata = view.findViewById(R.id.oilback_oilcard_nodata);
            LinearLayout oilback_oilcard_havedata = view.findViewById(R.id.oilback_oilcard_havedata);
            View top_right = view.findViewById(R.id.oilback_oilcard_top_right);
            // An empty scardid marks the placeholder page, which only shows the add-card panel.
            if (TextUtils.isEmpty(oilCardList.get(position).get("scardid"))) {
                //没有卡
                oilback_oilcard_havedata.setVisibility(View.GONE);
                oilback_oilcard_nodata.setVisibility(View.VISIBLE);
                oilbackOilcardItemInit.setVisibility(View.GONE);
                oilbackOilcardItemBottomLl.setVisibility(View.GONE);
            } else {
                //有卡
                oilback_oilcard_havedata.setVisibility(View.VISIBLE);
                oilback_oilcard_nodata.setVisibility(View.GONE);
                oilback_oilcard_city.setText(oilCardList.get(position).get("area"));
                // The card number is passed through Tools.bankCardChange before display.
                oilback_oilcard_num.setText(Tools.bankCardChange(oilCardList.get(position).get("scardid")));
                oilback_oilcard_name.setText(oilCardList.get(position).get("owner"));
                oilback_month.setText(oilCardList.get(position).get("monthStr") + "月");
                //当月省了多少钱数
                oilback_month_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                if (TextUtils.isEmpty(oilCardList.get(position).get("monthTotle"))) {
                    oilback_month_money.setText("¥ 0");
                } else {
                    oilback_month_money.setText("¥ " + oilCardList.get(position).get("monthTotle"));
                }
                if (TextUtils.isEmpty(oilCardList.get(position).get("totle"))) {
                    oilback_all_money.setText("¥ 0");
                } else {
                    oilback_all_money.setText("¥ " + oilCardList.get(position).get("totle"));
                }
                // cardType 3 gets the main-card background and intro text; 4 replaces the month
                // amount with an upgrade prompt; any other value, including a missing one, shows a
                // pending-sync text.
                if ("3".equals(oilCardList.get(position).get("cardType"))) {
                    //主卡
                    oilBackOilcardItemLl.setBackgroundResource(R.drawable.oil_home_zhuka_bg);
                    oilbackOilcardItemInit.setVisibility(View.VISIBLE);
                    oilbackOilcardItemBottomLl.setVisibility(View.GONE);
                } else if ("4".equals(oilCardList.get(position).get("cardType"))) {
                    //副卡
                    oilback_month_money.setText("升级享返利");
                    oilback_month_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    oilBackOilcardItemLl.setBackgroundResource(R.drawable.oil_home_fuka_bg);
                    oilbackOilcardItemInit.setVisibility(View.GONE);
                    oilbackOilcardItemBottomLl.setVisibility(View.VISIBLE);
                } else {
                    oilback_month_money.setText("等待同步");
                    oilback_month_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    oilBackOilcardItemLl.setBackgroundResource(R.drawable.oil_home_bg);
                    oilbackOilcardItemInit.setVisibility(View.GONE);
                    oilbackOilcardItemBottomLl.setVisibility(View.VISIBLE);
                }
            }

            //            点击添加加油卡
            oilback_oilcard_nodata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OilSaveActivity.this, AddOilActivity.class);
                    intent.putExtra(AddOilActivity.SOURCE, "加油省钱页面");
                    startActivity(intent);
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10122");//添加加油卡
                }
            });
//            点击进入加油卡首页
            oilback_oilcard_havedata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OilSaveActivity.this, OilCardHomeActivity.class);
                    // The page position is passed to the card home screen as the num extra.
                    intent.putExtra("num", position);
                    startActivity(intent);

                }
            });
//            点“当月的钱”
            oilback_month_money_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OilSaveActivity.this, OilBillActivity.class);
                    intent.putExtra("num", position);
                    startActivity(intent);
                }
            });
//            点“累计的钱”
            oilback_all_money_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OilSaveActivity.this, OilBillActivity.class);
                    intent.putExtra("num", position);
                    startActivity(intent);
                }
            });
//            点加油卡组,修改卡
            top_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.updateOilCard(mContext);
                }
            });
            // The month-amount text has its own listener, so taps on it do not reach the
            // surrounding layout; it acts only while its text is the upgrade prompt, which only
            // cardType 4 pages set.
            oilback_month_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("升级享返利".equals(oilback_month_money.getText().toString())) {
                        NavigationUtil.updateOilCard(mContext);
                    }
                }
            });
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // instantiateItem returns the page view itself, so the object can be removed from the
            // container directly.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            View view = (View) object;
            int currentIndex = (int) view.getTag();
            // Only the page whose tag equals index reports POSITION_NONE, so notifyDataSetChanged
            // rebuilds just the current page; e.g. with index 1 the page tagged 1 is reinflated
            // while pages 0 and 2 stay.
            if (index == currentIndex) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.common_title_back, R.id.common_right_txt, R.id.oilBack_banka, R.id.oilBack_butie, R.id.oilBack_shouquanshu, R.id.oilBack_chongzhi, R.id.oilBack_site, R.id.oilBack_driver})
    public void onViewClicked(View view) {
        // The tiles changeUI can grey out act only while child 0 is selected; the petrol-station
        // tile always navigates.
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_txt:
                Intent intent = new Intent(this, WebStaticActivity.class);
                intent.putExtra("htmlName", C.saveMoney);
                intent.putExtra("title", "如何省钱");
                startActivity(intent);
                break;
            case R.id.oilBack_shouquanshu: // 领取授权书
                if (oilBackShouquanshu.getChildAt(0).isSelected()) {
                    Intent intentBook = new Intent(this, WebCommonActivity.class);
                    intentBook.putExtra("url", C.authBook);
                    intentBook.putExtra("title", "领取授权书");
                    startActivity(intentBook);
                }
                break;
            case R.id.oilBack_banka://办卡
                if (oilBackBanka.getChildAt(0).isSelected()) {
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10124");//点击办理加油卡
                    Intent intentBanka = new Intent(this, WebCommonActivity.class);
                    intentBanka.putExtra("url", C.onLineBanka);
                    startActivity(intentBanka);
                }
                break;
            case R.id.oilBack_butie://申请返利 加油贴补
                if (oilBackButie.getChildAt(0).isSelected()) {
                    Intent intentButie = new Intent(this, OilBillActivity.class);
                    startActivity(intentButie);
                }
                break;
            case R.id.oilBack_driver: //驾驶行为管家
                // A fixed guest email marks the guest account, which is sent to login instead of
                // the driving-behaviour screen.
                if ("guest@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(this);
                } else {
                    Intent intentDriver = new Intent(this, DriveActivity.class);
                    startActivity(intentDriver);
                }
                break;
            case R.id.oilBack_site: //加油站
                Intent sitIntent = new Intent(this, PreferentialOilActivity.class);
                startActivity(sitIntent);
                break;
        }
    }

    private void getTodayOilPrice() {
    }

    //任务列表
    class TaskAdapter extends BaseRecycAdapter<AdvertisementData.ActivitysBean> {
        public TaskAdapter(List<AdvertisementData.ActivitysBean> list, Context context) {
            super(list, context);
        }

        @Override
        protected int getContentView(int viewType) {
            return R.layout.back_oil_task_item;
        }

        /**
         * One adapter-level field, rebound to the current row's image view by the binding class on
         * each covert call.
         */
        @BindView(R.id.back_oil_task_item_iv)
        ImageView taskIv;


        @Override
        protected void covert(BaseViewHolder holder, final AdvertisementData.ActivitysBean activitysBean, int index) {
            // Must run before the Glide call, since taskIv points at whichever row was bound last.
            ButterKnife.bind(this, holder.getView());
            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.common_default_220)
                    .error(R.drawable.common_default_220);
            try {
                // Glide loads the activity image center-cropped, showing the default image while
                // loading and on error; exceptions from the call itself are only logged.
                Glide.with(OilSaveActivity.this).load(activitysBean.getActivityImg()).apply(options).into(taskIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row hands the ad link, ad type, native type, content id and name
                    // to BannerUtil.enter.
                    BannerUtil.enter(OilSaveActivity.this,
                            activitysBean.getAdPropLink(),
                            activitysBean.getAdType(),
                            activitysBean.getNativeType(),
                            activitysBean.getContentId(),
                            activitysBean.getActivityName());
                }
            });
        }
    }

    private void showDialog() {
        //创建dialog对象
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        // Full-screen dialog shown when the member has no cards, offering the online card
        // application.
        View view = LayoutInflater.from(this).inflate(R.layout.oilcard_dailog_xinshou, null);
        TextView oilcard_dailog_yindao_title = (TextView) view.findViewById(R.id.oilcard_dailog_yindao_title);
        TextView oilcard_dailog_yindao_init = (TextView) view.findViewById(R.id.oilcard_dailog_yindao_init);//内容
        TextView oilcard_dailog_yindao_sure = (TextView) view.findViewById(R.id.oilcard_dailog_yindao_sure);//办卡
        ImageView oilcard_dailog_yindao_cancle = (ImageView) view.findViewById(R.id.oilcard_dailog_yindao_cancle);//取消
        oilcard_dailog_yindao_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilcard_dailog_yindao_sure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilcard_dailog_yindao_init.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The content fills the window, so taps outside the inner controls hit the root view,
        // whose listener below dismisses the dialog.
        dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        oilcard_dailog_yindao_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses first, then opens the same online application page as the
                // card-application tile.
                dialog.dismiss();
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10124");//点击办理加油卡
                Intent intentBanka = new Intent(OilSaveActivity.this, WebCommonActivity.class);
                intentBanka.putExtra("url", C.onLineBanka);
                startActivity(intentBanka);
            }
        });
        oilcard_dailog_yindao_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
