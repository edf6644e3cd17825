/*
 * Drives the vehicle inspection service home screen for one city. It loads a city, province,
 * member id and bound vehicle from shared preferences and an intent extra. It then shows either a
 * prompt to bind a car or complete its registration date, or a panel of inspection countdowns
 * followed by three expandable service sections. onCreate starts CarManageUtil.getCarUpdate, and
 * each of its callbacks runs carUpdate, which reloads state in initData, picks a layout in
 * initHome and fetches coupons. With a car, getCarYearCheckInfo sets two urgency flags and then
 * getInspectionGoods merges three searches into shared list fields that setInspectionGoods turns
 * into sections. Each layout is a ViewStub inflated on first use and afterwards only shown or
 * hidden.
 */
package com.renvalia.carFile.yearCheck;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.carFile.CarManageUtil;
import com.renvalia.carFile.entity.TicketsListData;
import com.renvalia.carFile.yearCheck.dialog.CarUpdateYearCheckDialog;
import com.renvalia.carFile.yearCheck.dialog.CarYearCheckCouponDialog;
import com.renvalia.carFile.yearCheck.dialog.ChoiceCityPopupWindow;
import com.renvalia.carFile.yearCheck.entity.GetVehExamineEntity;
import com.renvalia.carFile.yearCheck.entity.YearCheckGoodsTitle;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.mall.adapter.MallSearchListNoBgAdapter;
import com.renvalia.main.mall.entity.CitiesEntity;
import com.renvalia.main.mall.entity.GoodsEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.WrapContentLinearLayoutManager;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：审车服务首页
 */
public class CarYearCheckInfoActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Shows the current city and opens the city picker; getBanner builds its request from this
     * text, so the text must be set before a banner request.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Both stay null until their stubs are inflated, and the null checks below use that to tell a
     * first call from later ones.
     */
    private View view_no_car, view_recommend_goods;

    /**
     * Null until initHaveCarView first inflates the date layout; its visibility later decides
     * whether the check info is requested again.
     */
    private View view_car_date_info;
    @BindView(R.id.ll_goback)
    LinearLayout ll_goback;
    @BindView(R.id.view_stub_no_car)
    ViewStub view_stub_no_car;
    @BindView(R.id.view_stub_recommend_goods)
    ViewStub view_stub_recommend_goods;
    @BindView(R.id.view_stub_car_date_info)
    ViewStub view_stub_car_date_info;
    /**
     * Anchor view under which the city popup drops down.
     */
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.view_stub_goods)
    ViewStub view_stub_goods;
    @BindView(R.id.view_stub_empty_view)
    ViewStub view_stub_empty_view;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.iv_coupon)
    ImageView iv_coupon;
    @BindView(R.id.in_title)
    RelativeLayout in_title;
    @BindView(R.id.ll_service_process)
    LinearLayout ll_service_process;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    /**
     * city is kept without a trailing 市, and 市 is appended again where a city goes to the search,
     * banner and mini program calls; vehBindId and regDate together decide which layout initHome
     * shows.
     */
    private String province, city, vehBindId, vehBindExtId, memberid, hphm, regDate;
    /**
     * Set only in initData, and only to true, when the svip or vip preference parses as true.
     */
    private boolean isVip; //是否为vip
    private CarYearCheckCouponDialog couponDialog;//优惠券领取弹窗
    /**
     * The same list instance is handed to the coupon dialog when it is built, so getTicketsList
     * clears and refills it in place rather than replacing it.
     */
    private List<TicketsListData.ActivitysBean> ticketsListData = new ArrayList<>();
    private ChoiceCityPopupWindow cityPopupWindow;

    /**
     * 延留和判断标签
     */
    private TextView tv_shc_date, tv_nj_date, tv_shc_end_date, tv_nj_end_date, tv_reg_date, tv_shc_day_lable, tv_nj_day_lable;
    private LinearLayout ll_shc_date, ll_nj_date;
    /**
     * Set by getCarYearCheckInfo: true when the matching day count is 180 or less, false only
     * above 180; both stay false until that request succeeds.
     */
    private boolean isCheckDayJJ, isLineCheckDayJJ;//是否年检即将到期
    private TextView tv_car_year_change;//变更年检
    /**
     * recycler
     */
    private CarYearCheckInfoRecommendAdapter adapter_recommend;
    private MallSearchListNoBgAdapter adapter_nianjian, adapter_shenche, adapter_daishenche;
    private RecyclerView recycler_recommend_goods, recycler_nianjian, recycler_shenche, recycler_daishenche;
    /**
     * Backing list of adapter_recommend; setRecommendGoodsData clears and refills it in place so
     * the adapter keeps seeing the same list.
     */
    private List<GoodsEntity.PageListDataBean> list_remmond = new ArrayList<>();
    private LinearLayout recommend_more_goods_ll;
    /**
     * 推荐界面
     */
    private TextView tv_no_car_title, tv_no_car_content, tv_recommend;
    private ImageView tv_no_car_icon, iv_no_car_edit_icon;
    /**
     * 商品类型View容器集合
     */
    private List<View> in_views = new ArrayList<>();
    /**
     * in_views and recyclerViews are parallel lists; initViewGoods adds them in the order
     * NIANJIAN, SHENCHE, DAISHENCHE, so these constants double as their indexes.
     */
    private List<RecyclerView> recyclerViews = new ArrayList<>();
    private final int NIANJIAN = 0;
    private final int SHENCHE = 1;
    private final int DAISHENCHE = 2;
    /**
     * Index of the expanded goods section, -1 while none is expanded.
     */
    private int expandPosition = -1;
    private View view_goods;
    private LinearLayout in_nianjian, in_shenche, in_daishenche;
    /**
     * Written from network callbacks in getShenCheList and read by setInspectionGoods once all
     * three searches finish; a failed search leaves its list as it was before, or null.
     */
    List<SearchResult.Shop> actingGoodsList, onlineGoodsList, agencyGoodsList;
    private View view_empty_view;

    /**
     * Set from the code_array resource at the index of the city picked in the popup.
     */
    private String areaCode = "";//城市code
    /**
     * Empty means a banner click opens a fixed web article; otherwise it opens a mini program page
     * for the current city.
     */
    private String homePageBanner = "";
    /**
     * Set from the haveCar callback; while false, initData ignores the intent extra and always
     * uses the stored default bind id.
     */
    private boolean carHave = false;

    @Override
    protected void onResume() {
        super.onResume();
        // When C.antiShake.check() returns true the method returns early and the achievement
        // dialog is skipped for this resume.
        if (C.antiShake.check()) {
            //强制刷新的时候，受时间制约
            return;
        }
        // The code string passed here selects which achievement card the dialog handles.
        UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext,"1008");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initViews,
        // which uses tv_title.
        setContentView(R.layout.activity_car_year_check_info);
        ButterKnife.bind(this);
        initState();
        // initViews starts the asynchronous car check, and the first carUpdate runs only from its
        // callbacks, so no screen data loads directly in onCreate.
        initViews();
        initEvent();
    }

    @Override
    protected void onRestart() {
        // Runs the full refresh each time the activity returns from being stopped, so a vehicle
        // bound or edited on another screen is picked up from shared preferences.
        super.onRestart();
        carUpdate();
    }

    private void carUpdate() {
        // initData must run first because initHome and getTicketsList read the vehBindId, regDate,
        // city and province it sets.
        initData();
        initHome();
        getTicketsList(city, province);
    }

    private void initHome() {
        /**初始化界面视图*/
        if (!TextUtils.isEmpty(vehBindId) && !TextUtils.isEmpty(regDate)) {
            initHaveCarView();
        } else {
            initNoCarView();
        }
    }

    /**
     * The stub is inflated only once; each call hides the car's date and goods views, shows the
     * prompt, requests the recommended goods and refreshes the prompt text.
     */
    private void initNoCarView() {
        //没有车标识
        if (view_car_date_info != null) {
            view_car_date_info.setVisibility(View.GONE);
        }
        if (view_goods != null) {
            view_goods.setVisibility(View.GONE);
        }
        // On later calls the stub is already inflated, so the recommended goods are requested
        // here; on the first call the inflate branch below requests them, so each call makes one
        // request.
        if (view_no_car != null) {
            view_no_car.setVisibility(View.VISIBLE);
            getRecommendGoods();//获取推荐商品
        }
        if (view_no_car == null) {
            view_no_car = view_stub_no_car.inflate();
            // The target is chosen from the fields at click time, not at inflation: no bind id
            // opens the add-vehicle page and records event 10244; a bind id without a registration
            // date opens the registration page with both ids; any other state opens the
            // add-vehicle page.
            view_no_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(vehBindId)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("eventName", "10244");
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);
                        Intent intent = new Intent(mContext, AddBusActivity.class);
                        intent.putExtra(AddBusActivity.SOURCE, "审车服务首页");
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(vehBindId) && TextUtils.isEmpty(regDate)) {
                        Intent intent = new Intent(mContext, CarYearCheckRegisterActivity.class);
                        intent.putExtra("vehBindId", vehBindId);
                        intent.putExtra("vehBindExtId", vehBindExtId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, AddBusActivity.class);
                        intent.putExtra(AddBusActivity.SOURCE, "审车服务首页");
                        startActivity(intent);
                    }
                }
            });
            tv_no_car_icon = (ImageView) view_no_car.findViewById(R.id.tv_no_car_icon);
            tv_no_car_title = (TextView) view_no_car.findViewById(R.id.tv_no_car_title);
            tv_no_car_content = (TextView) view_no_car.findViewById(R.id.tv_no_car_content);
            iv_no_car_edit_icon = (ImageView) view_no_car.findViewById(R.id.iv_no_car_edit_icon);
            getRecommendGoods();//获取推荐商品
        }

        //没有绑定车辆
        if (TextUtils.isEmpty(vehBindId)) {
            tv_no_car_icon.setImageResource(R.mipmap.ic_big_add_green);
            tv_no_car_title.setText("绑定车辆");
            tv_no_car_content.setText("根据车辆为您匹配");
            iv_no_car_edit_icon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(vehBindId) && TextUtils.isEmpty(regDate)) {
            //绑定车辆后标识
            tv_no_car_icon.setImageResource(R.mipmap.ic_big_car_green);
            // Example: a seven-character plate prints as its first two characters, two tabs, then
            // the remaining five; a plate of two characters or fewer is shown unchanged.
            if (!TextUtils.isEmpty(hphm) && hphm.length() > 2) {//分开展示 例 豫A			99999
                tv_no_car_title.setText(hphm.substring(0, 2) + "\t\t" + hphm.substring(2, hphm.length()));
            } else {
                tv_no_car_title.setText(hphm);
            }
            tv_no_car_content.setText("点击完善车辆注册时间");
            iv_no_car_edit_icon.setVisibility(View.VISIBLE);
        } else {
            //绑定车辆后标识
            tv_no_car_icon.setImageResource(R.mipmap.ic_big_add_green);
            tv_no_car_title.setText("绑定车辆");
            tv_no_car_content.setText("根据车辆为您匹配");
            iv_no_car_edit_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the date layout on the first call; the check info is requested then and whenever
     * the layout was hidden before. The views are looked up on the activity, which works only
     * once the stub has been inflated.
     */
    private void initHaveCarView() {
        //隐藏无车和推荐商品标识
        if (view_no_car != null) {
            view_no_car.setVisibility(View.GONE);
        }
        if (view_recommend_goods != null) {
            view_recommend_goods.setVisibility(View.GONE);
        }
        if (view_car_date_info != null) {
            // Reads the old visibility before changing it, so a repeat call while the layout is
            // already visible does not request the check info again.
            boolean wasHidden = view_car_date_info.getVisibility() != View.VISIBLE;
            view_car_date_info.setVisibility(View.VISIBLE);
            if (wasHidden) {
                getCarYearCheckInfo();
            }
        }
        //有车标识
        if (view_car_date_info == null) {
            // Inflation adds the layout to the activity's hierarchy, which is why the lookups
            // below go through the activity rather than the inflated view.
            view_car_date_info = view_stub_car_date_info.inflate();
            //下次年检时间  下次上线时间 上次年检时间
            tv_car_year_change = (TextView) findViewById(R.id.tv_car_year_change);
            tv_reg_date = (TextView) findViewById(R.id.tv_reg_date);
            tv_shc_date = (TextView) findViewById(R.id.tv_shc_date);
            tv_shc_end_date = (TextView) findViewById(R.id.tv_shc_end_date);
            ll_shc_date = (LinearLayout) findViewById(R.id.ll_shc_date);
            tv_shc_day_lable = (TextView) findViewById(R.id.tv_shc_day_lable);
            tv_nj_date = (TextView) findViewById(R.id.tv_nj_date);
            tv_nj_end_date = (TextView) findViewById(R.id.tv_nj_end_date);
            ll_nj_date = (LinearLayout) findViewById(R.id.ll_nj_date);
            tv_nj_day_lable = (TextView) findViewById(R.id.tv_nj_day_lable);
            // A failure to load the font asset is swallowed, and the two countdown views keep
            // their default typeface.
            try {
                Typeface fontFace = Typeface.createFromAsset(getResources().getAssets(), "AkzidenzGrotesk-MediumCond.otf");
                tv_shc_date.setTypeface(fontFace);
                tv_nj_date.setTypeface(fontFace);
            } catch (Exception e) {

            }
            // The change link is handled by this activity's onClick together with the other views.
            tv_car_year_change.setOnClickListener(this);
            //更新年检信息
            getCarYearCheckInfo();
        }
    }

    private void initData() {
        // City, province and banner are loaded only while city is empty, so later refreshes keep a
        // city chosen in the picker.
        if (TextUtils.isEmpty(city)) {
            city = MySharedData.sharedata_ReadString(this, "city");
            KLog.e(city);
            // A missing city, or a stored latitude or longitude equal to the string 4.9E-324,
            // falls back to 郑州; otherwise a city longer than one character that contains 市 loses
            // its last character, so 郑州市 becomes 郑州.
            if (Tools.isNull(city) || "4.9E-324".equals(MySharedData.sharedata_ReadString(mContext, "lat_")) || "4.9E-324".equals(MySharedData.sharedata_ReadString(mContext, "lon_"))) {
                city = "郑州"; //定位获取不到，默认赋值为郑州
            } else if (!Tools.isNull(city) && city.length() > 1 && city.contains("市")) {
                city = city.substring(0, city.length() - 1);
            }
            tv_title.setText(city);
            province = MySharedData.sharedata_ReadString(mContext, "province");
            // Called after setText because getBanner reads the city from tv_title.
            getBanner();
        }
        vehBindId = getIntent().getStringExtra("vehBindId");
        // The intent extra is kept only when carHave is true and the extra is non-empty; in every
        // other case the stored default bind id is used.
        if (!carHave) {
            vehBindId = MySharedData.sharedata_ReadString(mContext, "defaultBindId");
        }
        if (TextUtils.isEmpty(vehBindId)) {
            vehBindId = MySharedData.sharedata_ReadString(mContext, "defaultBindId");
        }
        // memberid is read from the cardid preference and is required by the check info, update
        // and coupon claim requests.
        memberid = MySharedData.sharedata_ReadString(mContext, "cardid");
        // vehbindinfo is a JSON array of bound vehicles; each object whose bindId matches supplies
        // the ext id, plate and registration date, so with several matches the last one wins. If
        // nothing matches, the values from an earlier call remain, and a JSON error stops the loop
        // with whatever was already assigned.
        String vehBindInfo = MySharedData.sharedata_ReadString(mContext, "vehbindinfo");
        if (!TextUtils.isEmpty(vehBindInfo)) {
            try {
                JSONArray jsonArray = new JSONArray(vehBindInfo);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (vehBindId.equals(jsonObj.getString("bindId"))) {
                            if (!TextUtils.isEmpty(vehBindId)) {
                                vehBindExtId = jsonObj.getString("vehBindExtId");
                                hphm = jsonObj.getString("hphm");
                                regDate = jsonObj.getString("regDate");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Boolean.parseBoolean yields true only for the text true, ignoring case; any other value,
        // including null, gives false.
        boolean isSvip = Boolean.parseBoolean(MySharedData.sharedata_ReadString(this, "is_svip"));
        boolean isOrdinaryVip = Boolean.parseBoolean(MySharedData.sharedata_ReadString(this, "is_vip"));
        if (isSvip || isOrdinaryVip) {
            isVip = true;
        }
    }

    private void initViews() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_change_city);
        // A drawable passed to setCompoundDrawables needs its bounds set first, otherwise it is
        // not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_title.setCompoundDrawables(null, null, drawable, null);
        tv_title.setCompoundDrawablePadding(5);

        //获取用户最新车辆信息，判断用户是否有车，然后更新最新车辆信息
        CarManageUtil.getCarUpdate(this, "", vehBindId, true, new CarManageUtil.CarManage2Listener() {
            @Override
            public void haveCar(boolean haveCar) {
                carHave = haveCar;
                carUpdate();
            }

            @Override
            public void noCar() {
                carUpdate();
            }

            @Override
            public void error() {
                carUpdate();
            }
        });


    }

    private void initEvent() {
        // Views inflated later from stubs, such as the change link, the empty-state link and the
        // three section headers, register this same listener when they are inflated.
        ll_goback.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        iv_banner.setOnClickListener(this);
        iv_coupon.setOnClickListener(this);
        ll_service_process.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_service_process://年检服务流程
                JumpToPageH5.jump2Normal(this, C.process);
                break;
            // The branch depends on whether the last banner response carried a banner image.
            case R.id.iv_banner://推广图
                if (TextUtils.isEmpty(homePageBanner)) {
                    String url = "https://www.carservice.example/webApp/circles/article/2512";
                    JumpToPageH5.jump2Normal(this, url);
                } else {
                    // The mini program path carries the title text plus 市 as the city.
                    NavigationUtil.openMiniProgram(mContext, "YOUR_MINI_PROGRAM_ID", "/market/pages/specialCourtCar/specialCourtCar?citys=" + tv_title.getText().toString() + "市");
                }
                break;
            case R.id.iv_right:
                // A missing ext id shows a toast while a missing registration date returns
                // silently; iv_right itself becomes visible only after getCarYearCheckInfo
                // receives a registration date.
                if (TextUtils.isEmpty(vehBindExtId)) {
                    showToast("车辆信息异常");
                    return;
                }
                if (TextUtils.isEmpty(regDate)) {
                    return;
                }
                Intent intent_edit = new Intent(this, CarYearCheckEditActivity.class);
                intent_edit.putExtra("vehBindExtId", vehBindExtId);
                intent_edit.putExtra("regDate", regDate);
                intent_edit.putExtra("isGoneDelete", true);
                // Request code 1 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent_edit, 1);
                break;
            case R.id.iv_coupon://优惠券领取
                showCoupon();
                break;
            case R.id.ll_goback://返回
                onBackPressed();
                break;
            case R.id.tv_title://打开城市选择界面
                showCityChoice();
                break;
            case R.id.tv_car_year_change://变更年检信息
                showCarYearChangeDialog();
                break;
            case R.id.tv_recommend://点我看看有没有适合的商品或服务
                MallSearchListActivity.enterLargeclass(this.mContext, "审车服务");
                break;
            // The three section headers exist only after initViewGoods inflates the goods layout.
            case R.id.in_nianjian:
                setInCludeExpand(NIANJIAN);
                break;
            case R.id.in_shenche:
                setInCludeExpand(SHENCHE);
                break;
            case R.id.in_daishenche:
                setInCludeExpand(DAISHENCHE);
                break;
            default:
                break;
        }
    }

    private void showCarYearChangeDialog() {
        // Records event 10238 before the dialog is shown; a new dialog is built on each tap, and
        // confirming it calls updateVehExamine.
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "10238");
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);
        CarUpdateYearCheckDialog carUpdateYearCheckDialog = new CarUpdateYearCheckDialog(this);
        carUpdateYearCheckDialog.setListener(new CarUpdateYearCheckDialog.OnCarUpdateYearCheckListener() {
            @Override
            public void onConfirm() {
                updateVehExamine();
            }
        });
        carUpdateYearCheckDialog.show();

    }

    private void showCityChoice() {
        // The popup is built once with the city at that moment; later taps reuse it.
        if (cityPopupWindow == null) {
            cityPopupWindow = new ChoiceCityPopupWindow(this, city);
            cityPopupWindow.setListener(new ChoiceCityPopupWindow.OnCityChoiceListener() {
                @Override
                public void onItemClick(CitiesEntity citiesEntity, int position) {
                    tv_title.setText(citiesEntity.getCityName());
                    city = citiesEntity.getCityName();
                    // Only two provinces are set here: 北京 for that city and 河南 for any other.
                    if ("北京".equals(city)) {
                        province = "北京";
                    } else {
                        province = "河南";
                    }
                    String[] codeArray = getResources().getStringArray(R.array.code_array);
                    // The popup position indexes code_array; example: with four codes, position 3
                    // passes the check while position 4 leaves the previous areaCode in place.
                    if (codeArray.length >= position + 1) {
                        areaCode = codeArray[position];
                    }
                    getTicketsList(city, province);
                    getBanner();
                    // Uses the same car test as initHome to decide between the three service
                    // sections and the recommended goods.
                    if (!TextUtils.isEmpty(vehBindId) && !TextUtils.isEmpty(regDate)) {
                        getInspectionGoods();
                    } else {
                        getRecommendGoods();
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("eventName", "10236");
                    map.put("city", city);
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext,map);
                }
            });
        }
        cityPopupWindow.setFocusable(true);
        // Each tap toggles the popup, dismissing it when open and dropping it down under view_line
        // when closed.
        if (cityPopupWindow.isShowing()) {
            cityPopupWindow.dismiss();
        } else {
            cityPopupWindow.showAsDropDown(view_line);
        }
    }

    private void getInspectionGoods() {
        // The three searches are added in index order, and each result is stored in its own field
        // by flag.
        List<Observable<String>> list = new ArrayList<>();
        list.add(getShenCheList("代领年检标", NIANJIAN));
        list.add(getShenCheList("预约上线审车", SHENCHE));
        list.add(getShenCheList("代审车服务", DAISHENCHE));
        Observable.merge(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(MyHttpRequest.<String>compose(this))
                .buffer(3)
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> list) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only when an error passes through the stream itself, not when a
                        // single search reports failure through its callback.
                        showToast("审车数据获取失败");
                    }

                    @Override
                    public void onComplete() {
                        setInspectionGoods();
                    }
                });
    }

    private Observable<String> getShenCheList(String gcName, int flag) {
        // The request is made inside Observable.create and the emitter is completed from its
        // callback, so the source completes only when the network call answers.
        return Observable.create(emitter -> {
            String url = C.keySearch;
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", "1");
            map.put("pageSize", "10");
            map.put("showPanel", "2");
            // The city is sent with 市 appended and is left out when city is empty; coordinates are
            // added only when both latitude and longitude are stored.
            if (!TextUtils.isEmpty(city))
                map.put("city", city + "市");
            map.put("gcName", gcName);

            String lat = MySharedData.sharedata_ReadString(mContext, "lat_");
            String lon = MySharedData.sharedata_ReadString(mContext, "lon_");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                map.put("lon1", lon);//经度
                map.put("lat1", lat);//维度
            }

            map.put("sortFlag", "1");
            MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<SearchResult>>() {
                    }.getType(), CarYearCheckInfoActivity.this, url, map, false, new ObserverCallback<SearchResult>() {
                        @Override
                        public void onSuccess(SearchResult searchResult) {
                            // Any flag other than NIANJIAN or SHENCHE is stored as the agency
                            // list.
                            if (flag == NIANJIAN) {
                                actingGoodsList = searchResult.getPageListData();
                            } else if (flag == SHENCHE) {
                                onlineGoodsList = searchResult.getPageListData();
                            } else {
                                agencyGoodsList = searchResult.getPageListData();
                            }
                            emitter.onNext("ok");
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(String msg) {
                            // A failed search still emits and completes so that the merged stream
                            // can reach onComplete.
                            emitter.onNext("error");
                            emitter.onComplete();
                        }
                    }
            );
        });
    }

    private void showCoupon() {
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "10243");
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);
        // The event is recorded even when there are no coupons, in which case nothing is shown.
        if (ticketsListData == null || ticketsListData.size() == 0) {
            return;
        }
        if (couponDialog == null) {
            // Built once with the shared list, so coupons loaded later reach it through
            // notifyDataSetChanged in getTicketsList.
            couponDialog = new CarYearCheckCouponDialog(this, ticketsListData);
            couponDialog.setListener(new CarYearCheckCouponDialog.OnCarYearCheckCouponListener() {
                @Override
                public void onGetCouponClick(int position, String ticketId) {
                    receiveTakeTicket(position, ticketId);
                }
            });
        }
        couponDialog.show();
    }

    private void receiveTakeTicket(int position, String ticketId) {
        String receiveTicketUrl = C.receiveTakeTicket;
        Map<String, String> params = new HashMap();
        params.put("ticketId", ticketId);
        // The claim is sent with the memberid from initData and the ticket id that the dialog
        // supplies.
        params.put("memberId", memberid);
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
                }.getType(), this, receiveTicketUrl, params, true,
                new ObserverCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) throws Exception {
                        showToast("领取成功");
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        // On failure the clicked position is passed back to the dialog together
                        // with false.
                        couponDialog.updatePostion(position, false);
                    }
                });
    }

    /**
     * 获取年检信息
     */
    public void getCarYearCheckInfo() {
        // Both the bind id and member id are required; without either nothing is requested and the
        // countdown views keep their previous state.
        if (TextUtils.isEmpty(vehBindId) || TextUtils.isEmpty(memberid)) {
            return;
        }
        String getVehExamineUrl = C.getVehExamine;
        Map<String, String> params = new HashMap();
        params.put("vehBindId", vehBindId);
        params.put("memberid", memberid);
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<GetVehExamineEntity>>() {
                }.getType(), this, getVehExamineUrl, params, true,
                new ObserverCallback<GetVehExamineEntity>() {
                    @Override
                    public void onSuccess(GetVehExamineEntity getVehExamineEntity) throws Exception {
                        GetVehExamineEntity.GetVehExamineBean getVehExamineBean =
                                getVehExamineEntity.getVehicleInfoVO();
                        // regDate is overwritten with the server value, so later edits and the
                        // layout choice use it.
                        regDate = getVehExamineBean.getRegDate();
                        if (!TextUtils.isEmpty(regDate)) {
                            iv_right.setVisibility(View.VISIBLE);
                        }
                            //判断年检时间
                        String checkDay = getVehExamineBean.getCheckDay();
                        String lineCheckDay = getVehExamineBean.getLineCheckDay();
                        int checkDayInt = ParseUtil.parseInt(checkDay);
                        int lineCheckDayInt = ParseUtil.parseInt(lineCheckDay);
                        // Both flags start true and are cleared only by a count above 180.
                        // Example: 200 shows green and clears the flag; 45 shows orange and keeps
                        // it; 0 or below hides the countdown, shows the end-date text and keeps
                        // the flag true.
                        isCheckDayJJ = true;
                        isLineCheckDayJJ = true;
                        if (checkDayInt > 0) {
                            ll_nj_date.setVisibility(View.VISIBLE);
                            tv_nj_end_date.setVisibility(View.INVISIBLE);
                            tv_nj_date.setText(checkDay);
                            if (checkDayInt > 0 && checkDayInt <= 180) {
                                tv_nj_date.setTextColor(ContextCompat.getColor(CarYearCheckInfoActivity.this, R.color.orange_ff));
                                tv_nj_day_lable.setTextColor(ContextCompat.getColor(CarYearCheckInfoActivity.this, R.color.orange_ff));
                            } else {
                                isCheckDayJJ = false;
                                tv_nj_date.setTextColor(ContextCompat.getColor(CarYearCheckInfoActivity.this, R.color.green_27));
                                tv_nj_day_lable.setTextColor(ContextCompat.getColor(CarYearCheckInfoActivity.this, R.color.green_27));
                            }
                        } else {
                            ll_nj_date.setVisibility(View.INVISIBLE);
                            tv_nj_end_date.setVisibility(View.VISIBLE);
                        }

                        // The online-check countdown follows the same rules as the countdown
                        // above, with isLineCheckDayJJ as its flag.
                        if (lineCheckDayInt > 0) {
                            ll_shc_date.setVisibility(View.VISIBLE);
                            tv_shc_end_date.setVisibility(View.INVISIBLE);
                            tv_shc_date.setText(lineCheckDay);
                            if (lineCheckDayInt > 0 && lineCheckDayInt <= 180) {
                                tv_shc_date.setTextColor(ContextCompat.getColor(CarYearCheckInfoActivity.this, R.color.orange_ff));
                                tv_shc_day_lable.setTextColor(ContextCompat.getColor(CarYearCheckInfoActivity.this, R.color.orange_ff));
                            } else {
                                isLineCheckDayJJ = false;
                                tv_shc_date.setTextColor(ContextCompat.getColor(CarYearCheckInfoActivity.this, R.color.green_27));
                                tv_shc_day_lable.setTextColor(ContextCompat.getColor(CarYearCheckInfoActivity.this, R.color.green_27));
                            }
                        } else {
                            ll_shc_date.setVisibility(View.INVISIBLE);
                            tv_shc_end_date.setVisibility(View.VISIBLE);
                        }


                        if (!TextUtils.isEmpty(getVehExamineBean.getLastDate())) {
                            tv_reg_date.setText("上次年检时间\t\t" + getVehExamineBean.getLastDate());
                        }
                        // The change link shows for any check count of 180 or less, including zero
                        // or below.
                        if (ParseUtil.parseInt(checkDay) <= 180) {
                            tv_car_year_change.setVisibility(View.VISIBLE);
                        } else {
                            tv_car_year_change.setVisibility(View.GONE);
                        }
                        // Chained after the flags are set because setInspectionGoods uses them to
                        // choose which section to expand.
                        getInspectionGoods();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * 获取优惠券列表
     */
    private void getTicketsList(String city, String area) {
        // The icon is hidden and the shared list cleared before the request, so coupons for an
        // earlier city are never shown while the new answer is pending.
        iv_coupon.setVisibility(View.GONE);
        ticketsListData.clear();
        Map<String, String> params = new HashMap();
        params.put("id", "C7");
        if (!TextUtils.isEmpty(memberid)) {
            // Member id, city and province are each sent only when non-empty; the area parameter
            // is sent under the province key.
            params.put("memberId", memberid);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("province", area);
        }
        String getActivityAdvertiseUrl = C.getActivityAdvertise;
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<TicketsListData>>() {
                }.getType(), this, getActivityAdvertiseUrl, params, false,
                new ObserverCallback<TicketsListData>() {
                    @Override
                    public void onSuccess(TicketsListData ticketsListData) throws Exception {
                        // The callback parameter shadows the field of the same name, which is why
                        // the shared list is reached through CarYearCheckInfoActivity.this below.
                        if (ticketsListData != null && ticketsListData.getActivitys().size() > 0) {
                            iv_coupon.setVisibility(View.VISIBLE);
                        } else {
                            iv_coupon.setVisibility(View.GONE);
                            return;
                        }
                        List<TicketsListData.ActivitysBean> activityBeanList =
                                ticketsListData.getActivitys();
                        if (activityBeanList == null || activityBeanList.size() == 0) {
                            return;
                        }
                        CarYearCheckInfoActivity.this.ticketsListData.addAll(activityBeanList);
                        if (CarYearCheckInfoActivity.this.couponDialog != null) {
                            CarYearCheckInfoActivity.this.couponDialog.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        iv_coupon.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 【前台】审车服务用户同意继续完成年检
     */
    public void updateVehExamine() {
        // Skipped without a bind id or member id, the same guard as getCarYearCheckInfo.
        if (TextUtils.isEmpty(vehBindId) || TextUtils.isEmpty(memberid)) {
            return;
        }
        String updateVehExamineUrl = C.updateVehExamine;
        Map<String, String> params = new HashMap();
        params.put("vehBindId", vehBindId);
        params.put("memberid", memberid);
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
                }.getType(), this, updateVehExamineUrl, params, true,
                new ObserverCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) throws Exception {
                        showToast("更新年检状态成功");
                        // Reloading the check info also reloads the three service sections,
                        // because its success handler calls getInspectionGoods.
                        getCarYearCheckInfo();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * 设置商品类标题
     */
    private void setInCludeTitle(View view, YearCheckGoodsTitle title, int jj_visibility) {
        // These views are looked up inside the given section view; the local tv_title shadows the
        // city title field. The arrow is reset to its collapsed state.
        ImageView iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(title.getTitle());
        tv_content.setText(title.getContent());
        iv_expand.setImageResource(R.drawable.ic_expand_arrow_right);
    }

    /**
     * 设置商品类
     */
    private void setInCludeViewVisible(View view, int viewId, int visible) {
        view.findViewById(viewId).setVisibility(visible);
    }

    /**
     * 设置展开状态
     */
    private void setInCludeExpand(int expandPosition) {
        // The parameter shadows the field, which is assigned only after both checks pass, so
        // tapping an empty section keeps the previously expanded one.
        if (expandPosition == -1) {
            return;
        }
        if (recyclerViews.get(expandPosition).getAdapter().getItemCount() == 0) {
            return;
        }
        this.expandPosition = expandPosition;
        int itemSize = in_views.size();
        // Exactly one section is expanded. Example: selecting SHENCHE with items shows list 1 with
        // a down arrow, while lists 0 and 2 are hidden with right arrows.
        for (int i = 0; i < itemSize; i++) {
            View view = in_views.get(i);
            if (i == this.expandPosition) {
                recyclerViews.get(i).setVisibility(View.VISIBLE);
                ImageView iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
                iv_expand.setImageResource(R.drawable.ic_expand_arrow_bottom);
            } else {
                recyclerViews.get(i).setVisibility(View.GONE);
                ImageView iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
                iv_expand.setImageResource(R.drawable.ic_expand_arrow_right);
            }
        }
    }

    /**
     * 编辑年检信息页返回后刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // When the layout was already visible initHaveCarView requests nothing, so the call
            // after it makes the one request; if the layout was hidden or not yet inflated, both
            // calls request.
            initHaveCarView();
            getCarYearCheckInfo();
        }
    }

    public void getBanner() {
        // The city comes from the title text with 市 appended, so the title must hold the current
        // city before this runs.
        String url = C.getHomePageBanner + "city=" + tv_title.getText().toString() + "市";
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String body) throws Exception {
                JSONObject object = new JSONObject(body);
                // When isSuccess is false both the banner image and homePageBanner are left
                // unchanged; an empty banner loads the bundled drawable instead.
                if (object.getBoolean("isSuccess")) {
                    JSONObject object1 = object.getJSONObject("resultData");
                    homePageBanner = object1.getString("homePageBanner");
                    if (!TextUtils.isEmpty(homePageBanner)) {
                        Glide.with(CarYearCheckInfoActivity.this)
                                .load(AliCloudUtil.getThumbnail(homePageBanner, 750))
                                .into(iv_banner);
                    } else {
                        //请求不到图片的时候,使用本地默认图片
                        Glide.with(CarYearCheckInfoActivity.this)
                                .load(R.drawable.bg_car_year_check_info_banner)
                                .into(iv_banner);
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 获取推荐商品
     */
    private void getRecommendGoods() {
        HashMap<String, String> param = new HashMap<>();
        // The city is sent without 市, and at most three goods are requested.
        param.put("area", city);
        param.put("sortStr", "3");
        param.put("pageIndex", "1");
        param.put("pageSize", "3");
        param.put("gcName", "审车服务");
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<GoodsEntity>>() {
        }.getType(), this, C.GetRecommandGoods, param, true, new ObserverCallback<GoodsEntity>() {
            @Override
            public void onSuccess(GoodsEntity entity) {
                setRecommendGoodsData(entity.getPageListData());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void setRecommendGoodsData(List<GoodsEntity.PageListDataBean> pageBeans) {
        // The stub is inflated and the adapter and item listener set up only on the first call.
        if (view_recommend_goods == null) {
            view_recommend_goods = view_stub_recommend_goods.inflate();
            recommend_more_goods_ll = (LinearLayout) view_recommend_goods.findViewById(R.id.recommend_more_goods_ll);
            recycler_recommend_goods = (RecyclerView) view_recommend_goods.findViewById(R.id.recycler_recommend_goods);
            recycler_recommend_goods.setFocusableInTouchMode(false);
            recycler_recommend_goods.requestFocus();
            recycler_recommend_goods.setNestedScrollingEnabled(false);
            recycler_recommend_goods.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
            adapter_recommend = new CarYearCheckInfoRecommendAdapter(list_remmond);
            recycler_recommend_goods.setAdapter(adapter_recommend);
            //点击推荐商品滚动跳转商品详情页
            adapter_recommend.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Object obj = adapter.getData().get(position);
                    if (obj instanceof GoodsEntity.PageListDataBean) {
                        GoodsEntity.PageListDataBean pageListDataBean = (GoodsEntity.PageListDataBean) obj;
                        // Items with both a goods id and a store id open the goods detail page;
                        // any other item opens a search by its common id.
                        if (!TextUtils.isEmpty(pageListDataBean.getGoodsId()) && !TextUtils.isEmpty(pageListDataBean.getStoreId())) {
                            JumpToPageH5.jump2GoodsDetail(CarYearCheckInfoActivity.this, pageListDataBean.getGoodsCommonid(),
                                    pageListDataBean.getGoodsId(), pageListDataBean.getGoodsName(), pageListDataBean.getGoodsPrice(),
                                    pageListDataBean.getGoodsVipPrice(), pageListDataBean.getGoodsImage(), "", pageListDataBean.getStoreId(), pageListDataBean.getBusiType(), "shop");
                        } else {
                            MallSearchListActivity.enterGoodsCommonid(CarYearCheckInfoActivity.this, pageListDataBean.getGoodsName(), pageListDataBean.getGoodsCommonid());
                        }
                    }
                }
            });
        }
        // Set again on each call, replacing the previous listener with an identical one.
        recommend_more_goods_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MallSearchListActivity.enterLargeclass(mContext, "审车服务");
            }
        });
        list_remmond.clear();
        // A null or empty result empties the list, which hides the recommended block and shows the
        // empty state below.
        if (pageBeans != null && pageBeans.size() != 0) {
            list_remmond.addAll(pageBeans);
        }
        adapter_recommend.notifyDataSetChanged();
        if (adapter_recommend.getData().size() == 0) {
            view_recommend_goods.setVisibility(View.GONE);
            setEmptyState(View.VISIBLE);
        } else {
            view_recommend_goods.setVisibility(View.VISIBLE);
            setEmptyState(View.GONE);
        }
    }

    private void initViewGoods() {
        // An inflated ViewStub removes itself from its parent, so a null parent marks an already
        // inflated goods layout and the method returns.
        if (view_stub_goods.getParent() == null) {
            return;
        }
        view_goods = view_stub_goods.inflate();
        in_nianjian = (LinearLayout) view_goods.findViewById(R.id.in_nianjian);
        in_shenche = (LinearLayout) view_goods.findViewById(R.id.in_shenche);
        in_daishenche = (LinearLayout) view_goods.findViewById(R.id.in_daishenche);

        recycler_nianjian = (RecyclerView) view_goods.findViewById(R.id.recycler_nianjian);
        recycler_shenche = (RecyclerView) view_goods.findViewById(R.id.recycler_shenche);
        recycler_daishenche = (RecyclerView) view_goods.findViewById(R.id.recycler_daishenche);

        // Section titles and descriptions are fixed texts; each header uses the same child ids, so
        // setInCludeTitle fills them by view.
        YearCheckGoodsTitle nianJian = new YearCheckGoodsTitle();
        nianJian.setTitle("代领年检标");
        nianJian.setContent("上门取车，无需奔波排队");
        setInCludeTitle(in_nianjian, nianJian, View.VISIBLE);
        YearCheckGoodsTitle shenche = new YearCheckGoodsTitle();
        shenche.setTitle("预约上线审车");
        shenche.setContent("下单预约后驾车到检测站审车");
        setInCludeTitle(in_shenche, shenche, View.VISIBLE);
        YearCheckGoodsTitle daishenche = new YearCheckGoodsTitle();
        daishenche.setTitle("代审车服务");
        daishenche.setContent("上门取车，无需奔波排队");
        daishenche.setHasData(false);
        setInCludeTitle(in_daishenche, daishenche, View.GONE);

        // The add order must match NIANJIAN, SHENCHE and DAISHENCHE because both lists are indexed
        // by those constants.
        in_views.add(in_nianjian);
        in_views.add(in_shenche);
        in_views.add(in_daishenche);
        recyclerViews.add(recycler_nianjian);
        recyclerViews.add(recycler_shenche);
        recyclerViews.add(recycler_daishenche);
        adapter_nianjian = new MallSearchListNoBgAdapter();
        adapter_shenche = new MallSearchListNoBgAdapter();
        adapter_daishenche = new MallSearchListNoBgAdapter();
        recycler_nianjian.setFocusableInTouchMode(false);
        recycler_nianjian.requestFocus();
        recycler_nianjian.setNestedScrollingEnabled(false);
        recycler_nianjian.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_nianjian.setAdapter(adapter_nianjian);
        recycler_shenche.setFocusableInTouchMode(false);
        recycler_shenche.requestFocus();
        recycler_shenche.setNestedScrollingEnabled(false);
        recycler_shenche.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_shenche.setAdapter(adapter_shenche);
        recycler_daishenche.setFocusableInTouchMode(false);
        recycler_daishenche.requestFocus();
        recycler_daishenche.setNestedScrollingEnabled(false);
        recycler_daishenche.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_daishenche.setAdapter(adapter_daishenche);
        // All three section adapters share this activity's onItemClick.
        adapter_nianjian.setOnItemClickListener(this);
        adapter_shenche.setOnItemClickListener(this);
        adapter_daishenche.setOnItemClickListener(this);
        in_nianjian.setOnClickListener(this);
        in_shenche.setOnClickListener(this);
        in_daishenche.setOnClickListener(this);
    }

    private void setInspectionGoods() {
        // The goods layout is inflated on the first result and reused afterwards.
        if (view_goods == null) {
            initViewGoods();
        }
        adapter_nianjian.setNewData(actingGoodsList);
        adapter_shenche.setNewData(onlineGoodsList);
        // iv_dqcszw in the agency header is shown only while the agency list is null or empty.
        if (agencyGoodsList == null || agencyGoodsList.size() == 0) {
            setInCludeViewVisible(in_daishenche, R.id.iv_dqcszw, View.VISIBLE);
        } else {
            setInCludeViewVisible(in_daishenche, R.id.iv_dqcszw, View.GONE);
        }
        adapter_daishenche.setNewData(agencyGoodsList);
        // Every section's iv_jj marker and arrow are reset before the default section is chosen,
        // so a marker from an earlier load does not linger.
        for (View view : in_views) {
            setInCludeViewVisible(view, R.id.iv_jj, View.GONE);
            ImageView iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
            iv_expand.setImageResource(R.drawable.ic_expand_arrow_right);
        }
        int defaultExpand;
        // Priority: an upcoming online check expands SHENCHE, otherwise an upcoming inspection
        // expands NIANJIAN, otherwise SHENCHE; each choice becomes -1 when its adapter is empty,
        // while its marker stays visible.
        if (isLineCheckDayJJ) {
            defaultExpand = SHENCHE;
            setInCludeViewVisible(in_shenche, R.id.iv_jj, View.VISIBLE);
            if (adapter_shenche.getData().size() == 0) {
                defaultExpand = -1;
            }
        } else if (isCheckDayJJ) {
            defaultExpand = NIANJIAN;
            setInCludeViewVisible(in_nianjian, R.id.iv_jj, View.VISIBLE);
            if (adapter_nianjian.getData().size() == 0) {
                defaultExpand = -1;
            }
        } else {
            defaultExpand = SHENCHE;
            if (adapter_shenche.getData().size() == 0) {
                defaultExpand = -1;
            }
        }
        if (defaultExpand == -1) {
            // Example: isLineCheckDayJJ is true and the SHENCHE list is empty while NIANJIAN has
            // three items, so this returns 0 and NIANJIAN expands; with all three empty it stays
            // -1 and nothing expands.
            defaultExpand = returnDefaultSelect();
        }
        setInCludeExpand(defaultExpand);
        // With all three lists empty the empty state replaces the goods block.
        if (adapter_nianjian.getData().size() == 0 && adapter_shenche.getData().size() == 0
                && adapter_daishenche.getData().size() == 0) {
            setEmptyState(View.VISIBLE);
            view_stub_goods.setVisibility(View.GONE);

        } else {
            setEmptyState(View.GONE);
            view_stub_goods.setVisibility(View.VISIBLE);
        }
    }

    private int returnDefaultSelect() {
        // Returns the first section index whose adapter has items, or -1 when all are empty.
        int size = recyclerViews.size();
        for (int i = 0; i < size; i++) {
            if (recyclerViews.get(i).getAdapter().getItemCount() != 0) {
                return i;
            }
        }
        return -1;
    }

    private void setEmptyState(int visibility) {
        // Inflated on first use, and its recommend link is routed to onClick.
        if (view_empty_view == null) {
            view_empty_view = view_stub_empty_view.inflate();
            tv_recommend = view_empty_view.findViewById(R.id.tv_recommend);
            tv_recommend.setOnClickListener(this);
        }
        view_stub_empty_view.setVisibility(visibility);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Serves the three section adapters only; the recommended list has its own listener. Items
        // that are not shops are ignored, and for shops event 10240 is recorded with the store
        // name and category before the store detail page opens.
        if (adapter.getData().get(position) instanceof SearchResult.Shop) {
            SearchResult.Shop shop = (SearchResult.Shop) adapter.getData().get(position);
            HashMap<String, String> map = new HashMap<>();
            map.put("eventName", "10240");
            map.put("shopName", shop.getStoreName());
            map.put("serviceType", shop.getGcName());
            StatisticAnalysisUtil.getInstance().buriedPoint(this,map);
            JumpToPageH5.jump2StoreDetail(mContext, shop.getStoreId(), shop.getStoreName(),
                    shop.getStoreImage(), shop.getStoreAddress(), shop.getStcName(),
                    shop.getStoreCatagory(), shop.getStoreSales(), shop.getPraiseRate());
        }
    }
}
