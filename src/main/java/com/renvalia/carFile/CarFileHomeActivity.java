/*
 * Shows one bound vehicle's file page, with panels for violations, maintenance, oil card,
 * insurance and annual inspection, plus a completeness score and a rotating tip strip. onCreate
 * picks a binding id (from the push extra matched against the stored binding list, or from the
 * stored default) and calls getCarData. getCarData refreshes the car list through CarManageUtil
 * and then runs carInit, which settles vehBindId, copies that binding's stored fields into
 * cardata, and starts getData and getOilInfoData. Both requests report back only by sending codes
 * to mHandler. The handler runs updateUI or errorView for the vehicle data and fills the oil panel
 * itself. The click handlers read the flags and strings those passes leave behind, and onRestart
 * clears them and repeats the load.
 */
package com.renvalia.carFile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.UMShareAPI;
import com.renvalia.R;
import com.renvalia.carFile.adapter.MonthsAdapter;
import com.renvalia.carFile.adapter.OilCountsAdapter;
import com.renvalia.carFile.ai.AiInsuranceActivity;
import com.renvalia.carFile.ai.AiLiChengActivity;
import com.renvalia.carFile.ai.AiYearCheckActivity;
import com.renvalia.carFile.insurance.CarInsuranceHomeActivity;
import com.renvalia.carFile.violation.CarViolationOtherHomeActivity;
import com.renvalia.carFile.yearCheck.ValidateCarActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.ui.AddOilActivity;
import com.renvalia.oilcard.ui.OilBillActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MyOilScrollView;
import com.renvalia.service.UserInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for most panels; the back button, the oil no-data view and the
 * grids use their own listeners set in initView.
 */
public class CarFileHomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code that getData sends on success; the handler's other codes (2, 5, 8, 9) are
	 * written as literals at the senders and in the switch.
	 */
	protected static final int UPDATA_UI = 1;
	private LinearLayout back;
	private TextView tv_count;
	private ViewFlipper vFlipper_tipsInfo;
	private TextView tv_carNum, tv_model;
	private LinearLayout ll_car;
	private TextView tv_car_manage;
	private CircleImageView housekeeper_head;
	private LinearLayout ll_carViolate_record;
	private TextView tv_licheng;
	private TextView tv_next_baoyang_licheng, tv_koufen, tv_fajin, tv_zhiliujin;
	private LinearLayout ll_goBaoYang, ll_chexian_record, ll_shenche_record;
	private TextView tv_violatDate, tv_violate_action, tv_violate_address,
			tv_violat_pending;
	private TextView tv_oilNum;
	private LinearLayout ll_baoyang;
	private LinearLayout ll_chexian;
	private LinearLayout ll_nianjian;
	private LinearLayout ll_carViolation;
	private LinearLayout carViolation_errorLl;
	private LinearLayout ll_baoyang_nodata, ll_oil_nodata, ll_chexian_nodata,
			ll_nianjian_nodata;
	/**
	 * Kept from the views' own getLayoutParams in initView and changed in place; a new height
	 * shows only once setLayoutParams is called again with the same object.
	 */
	private RelativeLayout.LayoutParams ll_carViolateParams, ll_oilBillParams;
	private TextView tv_carViolation_errorData;
	private TextView tv_carViolation_errorDate;
	private TextView tv_daoqi_day;
	private TextView tv_baoxian_company;
	private TextView tv_start_date;
	private TextView tv_end_date;
	private RelativeLayout rl_oilbill;
	private ProgressBar chexian_progressbar;
	private LinearLayout ll_wanShan;
	private MyGridView mgv_oilCounts, mgv_months;
	private OilCountsAdapter oilCountAdapter;
	private MonthsAdapter monthsAdapter;
	private TextView tv_nianjian_day, tv_biaozhi_day, tv_shangxian_day,
			tv_bianzhi_date, tv_shangxian_date, tv_daoqi_date,
			tv_hounianjian, tv_houdaoqi;
	private TextView tv_baoyang_num, tv_baoyang_day;
	private RelativeLayout rl_oil_data;
	private LinearLayout ll_oilBill, ll_wanShanDu;
	/**
	 * Copied from the first entry of vioInfos in updateUI and shown in the violation panel when at
	 * least one entry counts as pending.
	 */
	private String wz_date, wz_address, wz_fen, wz_zhiliujin, wz_action,
			wz_money;
	private TextView tv_noData_tips;
	/**
	 * driveKm is the value updateUI read, and it is used both for completeness and for the flag
	 * sent from the car head click; vehBindExtId is passed on to the insurance and completeness
	 * screens.
	 */
	private String vehbindinfo = "", wz_num = "", vehBindExtId = "",
			driveKm = "";
	/**
	 * Filled by carInit from the stored binding whose bindId equals vehBindId; when no entry
	 * matches it stays empty, so the AddBusActivity extras built from it are null.
	 */
	private Map<String, String> cardata = new HashMap<String, String>();
	private String brandName;
	/**
	 * vehBindId is the binding currently shown and goes into the getData URL; oilUseTotal is the
	 * total text shown with an "L" suffix in the oil panel.
	 */
	private String oilUseTotal = "", vehBindId = "";
	
	/**
	 * isPush and carNum_push come from the launching intent; on that path carNum_push is matched
	 * against each stored binding's hphm.
	 */
	private boolean isPush = false;
	private String carNum_push = "";
	/**
	 * Set from the oil response: "0" means no card bound, "3" or "4" a normal card, and any other
	 * value the abnormal-card case, per the handler's own comments.
	 */
	private String cardType = "";
	
	private String pkgs;
	/**
	 * These two lists are the same objects held by MonthsAdapter and OilCountsAdapter, so
	 * getOilInfoData clears and refills them rather than assigning new lists.
	 */
	private List<String> monthsList = new ArrayList<String>();
	private List<String> oilCountsList = new ArrayList<String>();
	/**
	 * Source texts for the tip strip; initAiInfo turns each entry into a view, and setTips detects
	 * the default set by its first entry's prefix.
	 */
	private List<String> flipperList = new ArrayList<String>();
	private Typeface type;
	private String message;
	private LinearLayout ll_oil_credit, ll_oil_credit_update,
			ll_baoyang_credit, ll_baoyang_credit_update;
	private View view_line;
	private TextView tv_oil_credit, tv_oil_credit_update, tv_baoyang_credit,
			tv_baoyang_credit_update;
	private String byScore = "15",jyScore = "30",bxScore = "10",scScore = "10";
	private LinearLayout ll_nianjian_credit,
			ll_nianjian_credit_update;
	private TextView tv_nianjian_credit, tv_nianjian_credit_update;
	private LinearLayout ll_chexian_credit, ll_chexian_credit_update;
	private TextView tv_chexian_credit, tv_chexian_credit_update;
	private Boolean jyStatus = false, scStatus = false, bxStatus = false;
	/**
	 * Set only on the non-push path or when carInit falls back to the stored default; case 8
	 * compares it with vehBindId to choose the oil panel height.
	 */
	private String defaultBindId = "";
	
	/**
	 * Filled by updateUI and null until it first gets that far; click handlers test pkgIsErr,
	 * keepIsErr, insureIsErr and driIsErr to decide where to go.
	 */
	private  String driIsErr,pkgIsErr,keepIsErr,insureIsErr,insures,isCarVerifyPass,vehSerial,vehType,imgUrl;
	/**
	 * JSON text of the first vehFiles entry, written in getData's callback and parsed again by
	 * updateUI when UPDATA_UI arrives.
	 */
	private String data;
	private ImageView car_head;
	/**
	 * Set by getData to the id it requested, and passed to CarManageUtil.getCarUpdate on the next
	 * load so that haveCar can report whether that id is still present.
	 */
	private String oldVehBindId = "";

	/**
	 * Both network callbacks report only through this handler by message code, so every view
	 * change that follows a response happens inside handleMessage.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// Case UPDATA_UI sets isGetData to whether updateUI got through every field. Click
				// handlers use this flag to tell whether the fields from data have been filled in.
				case UPDATA_UI:
					isGetData = updateUI();
					break;
				// Code 2 comes from getData when isSuccess is false or the request fails, and
				// switches every panel to its no-data state.
				case 2:
					errorView();
					break;
				// Code 5 passes this same handler to LoginPostData.rePostData and then requests
				// the vehicle data again.
				case 5:
					LoginPostData.rePostData(CarFileHomeActivity.this, mHandler);
					getData();
					break;
				// Code 8 comes from getOilInfoData after a successful response, with cardType,
				// oilUseTotal and the two lists already refreshed.
				case 8:
					if (TextUtils.isEmpty(oilUseTotal)) {
						tv_oilNum.setText("0L");
					} else {
						tv_oilNum.setText(oilUseTotal + "L");
					}
					if ("0".equals(cardType)) {// 没有绑定加油卡
						ll_oilBillParams.height = Tools.dp2px(
								CarFileHomeActivity.this, 170);
						isBandOilCard = false;
						rl_oil_data.setVisibility(View.GONE);
						ll_oil_nodata.setVisibility(View.VISIBLE);
						tv_noData_tips.setVisibility(View.GONE);
					} else if ("3".equals(cardType) || "4".equals(cardType)) {// 绑定了正常油卡
						// For a normal card the panel is 230 dp tall on the default binding and
						// 215 dp otherwise; both other branches use 170 dp.
						if (vehBindId.equals(defaultBindId)) {
							ll_oilBillParams.height = Tools.dp2px(
									CarFileHomeActivity.this, 230);
						} else {
							ll_oilBillParams.height = Tools.dp2px(
									CarFileHomeActivity.this, 215);
						}
						isBandOilCard = true;
						isGetOil = true;
						rl_oil_data.setVisibility(View.VISIBLE);
						ll_oil_nodata.setVisibility(View.GONE);
						tv_noData_tips.setVisibility(View.GONE);
						oilCountAdapter.notifyDataSetChanged();
						monthsAdapter.notifyDataSetChanged();
					} else {
						// 绑定异常卡
						ll_oilBillParams.height = Tools.dp2px(
								CarFileHomeActivity.this, 170);
						isBandOilCard = true;
						isGetOil = true;
						rl_oil_data.setVisibility(View.GONE);
						ll_oil_nodata.setVisibility(View.GONE);
						tv_noData_tips.setVisibility(View.VISIBLE);
						tv_noData_tips.setText("你的油卡近期无加油记录\n请检查绑定的卡号是否正确");
					}
					ll_oilBill.setLayoutParams(ll_oilBillParams);
					break;
				// Code 9 marks the oil data as not loaded, so tapping the oil bill with a card
				// bound then opens nothing.
				case 9:
					isGetOil = false;
					break;
			}

		};
	};

	/**
	 * Set by updateUI; each true flag adds 25 to completeness, and the completeness click opens
	 * the screen for the first one still false.
	 */
	private boolean isLiCheng = false, isChexian = false, isNianjian = false;
	/**
	 * The base share every vehicle gets before any of the three items is counted, so the score
	 * runs from 25 to 100 in steps of 25.
	 */
	private int completeness = 25;
	private String carNum;
	private int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carfile_home);
		initState();
		type = Typeface.createFromAsset(getAssets(),
				"AkzidenzGrotesk-MediumCond.otf");
		isPush = getIntent().getBooleanExtra("isPush", false);
		carNum_push = getIntent().getStringExtra("carNum_push");
		// On the push path defaultBindId stays empty and vehBindId comes from initPushData instead
		// of the stored default.
		if (isPush) {
			initPushData();
		} else {
			vehBindId = MySharedData.sharedata_ReadString(this, "defaultBindId");
			defaultBindId = vehBindId;
		}
		flipperList.add("平安出行每一天，交通安全记心间。");
		flipperList.add("为了不让亲人牵挂，你我共同拒绝酒驾。");
		flipperList.add("安全才是离家最近的路。");
		flipperList.add("您的车辆行驶记录良好，请继续保持哦。");
		flipperList.add("出门慢慢哒，回家么么哒。");
		flipperList.add("和前方的大众保持车距，万一是辉腾呢？");
		initView();
		getCarData();
		
	}

	/**
	 * Inflates one tip view per flipperList entry and appends it; views already in the flipper are
	 * kept, so a caller that wants a fresh set clears vFlipper_tipsInfo first, as onRestart does.
	 */
	private void initAiInfo() {
		for (int i = 0; i < flipperList.size(); i++) {
			View view = getLayoutInflater().inflate(
					R.layout.car_file_home_tips_tv, null);
			TextView car_file_home_tips_tv_tipsInfo = (TextView) view
					.findViewById(R.id.car_file_home_tips_tv_tipsInfo);
			car_file_home_tips_tv_tipsInfo.setText(flipperList.get(i));
			vFlipper_tipsInfo.addView(view);
		}
	}

	/**
	 * Looks through the stored vehbindinfo array for the entry whose hphm equals carNum_push and
	 * takes its bindId; if several match, the last one wins, and with no match vehBindId keeps its
	 * earlier value.
	 */
	private void initPushData() {
		vehbindinfo = UserInfoService.getInstance(CarFileHomeActivity.this)
				.getUserInfoById("vehbindinfo");
		// An empty stored value or the literal text "null" skips parsing, leaving vehBindId
		// unchanged.
		if (!TextUtils.isEmpty(vehbindinfo) && !"null".equals(vehbindinfo)) {
			try {
				final JSONArray jsonArray = new JSONArray(vehbindinfo);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonjb = jsonArray.getJSONObject(i);
					String carNum = jsonjb.getString("hphm");
					if (carNum_push.equals(carNum)) {
						vehBindId = jsonjb.getString("bindId");
					}
				}
				getCarData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * isGetData is true only after updateUI has finished, and most panel clicks check it; isGetOil
	 * and isBandOilCard decide what the oil bill click opens.
	 */
	private boolean isGetOil = false, isGetData = false;
	private boolean isBandOilCard = false;

	private void getOilInfoData() {

		// The member id comes from the "cardid" preference and is appended to C.oilInfos as the
		// memberId query value.
		final String userId = MySharedData.sharedata_ReadString(
				CarFileHomeActivity.this, "cardid");
		String url_getoilinfo = C.oilInfos + "memberId=" + userId;
		// A single Message per request, filled in and sent by whichever callback runs.
		final Message msg = new Message();
		MyHttpRequest.getDefault().getRequestCompat(CarFileHomeActivity.this, url_getoilinfo, null, false,new ObserverCallback<String>() {
			@Override
			public void onSuccess(String s) throws Exception {
				JSONObject jsonObject = new JSONObject(s);
				if (jsonObject.getBoolean("isSuccess")) {
					// The lists are cleared on every successful response, so a card type other
					// than "3" or "4" leaves both lists empty when code 8 redraws the grids.
					if (oilCountsList.size() > 0) {
						oilCountsList.clear();
					}
					if (monthsList.size() > 0) {
						monthsList.clear();
					}
					JSONObject resultData = jsonObject.getJSONObject("resultData");
					cardType = resultData.getString("cardType");
					if ("3".equals(cardType) || "4".equals(cardType)) {
						oilUseTotal = resultData.getString("oilUseTotal");
						String oilUseInfo = resultData.getString("oilUseInfo");
						JSONArray jsonArray = null;
						JSONObject values =null;
						// The field is first read as a string so that an empty value or a JSON
						// null leaves the lists empty instead of failing in getJSONArray.
						if (!TextUtils.isEmpty(oilUseInfo)
								&& !"null".equals(oilUseInfo)) {
							jsonArray = resultData.getJSONArray("oilUseInfo");
							// Walks the array from the end, so the lists come out in reverse of
							// the server's order: entries for months A, B, C become C, B, A, with
							// counts and months kept paired at each index.
							for (int i = jsonArray.length() - 1; i >= 0; i--) {
								values = jsonArray.getJSONObject(i);
								oilCountsList.add(values.getString("oilCount"));
								monthsList.add(values.getString("nowDate"));
							}
						}
					}
					msg.what = 8;
				} else {
					msg.what = 9;
					message = jsonObject.getString("message");
				}
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(String errorMessage) {
				message = "服务器正在打盹";
				msg.what = 9;
				mHandler.sendMessage(msg);
			}
		});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.car_file_home_back);
		// Leaving through this button goes to the home screen first when the intent carries
		// AppNotRunning, and then finishes this activity.
		back.setOnClickListener(v -> {
			if (getIntent().getBooleanExtra("AppNotRunning", false)) {
				NavigationUtil.gotoHome(CarFileHomeActivity.this);
			}
			finish();
		});
		view_line = findViewById(R.id.car_file_home_car_view_line);
		MyOilScrollView myOilScrollView = (MyOilScrollView) findViewById(R.id.car_file_home_car_msv);
		myOilScrollView
				.setScrollChangedListener(new MyOilScrollView.ScrollChangedListener() {

					@Override
					public void onScrollChanged(int top) {
						// The divider under the header shows only when the scroll view is not at
						// its top.
						if (top == 0) {
							view_line.setVisibility(View.GONE);
						} else {
							view_line.setVisibility(View.VISIBLE);
						}
					}
				});
		ll_wanShanDu = (LinearLayout) findViewById(R.id.car_file_home_ll_wanShanDu);
		ll_wanShan = (LinearLayout) findViewById(R.id.car_file_home_ll_goWanShan);
		ll_wanShan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before updateUI succeeds the flags are not yet set, so the tap shows a loading
				// toast instead of opening a screen.
				if (isGetData) {
					Intent intent = new Intent();
					intent.putExtra("isLiCheng", isLiCheng);
					intent.putExtra("isChexian", isChexian);
					intent.putExtra("isNianjian", isNianjian);
					intent.putExtra("carNum", carNum);
					intent.putExtra("vehBindExtId", vehBindExtId);
					// Picks the first incomplete item in the fixed order isLiCheng, isChexian,
					// isNianjian; when all three are true, updateUI has already hidden and
					// disabled this view because completeness is then 100.
					if (!isLiCheng) {
						intent.setClass(CarFileHomeActivity.this,
								AiLiChengActivity.class);
					} else if (!isChexian) {
						intent.setClass(CarFileHomeActivity.this,
								AiInsuranceActivity.class);
					} else if (!isNianjian) {
						intent.setClass(CarFileHomeActivity.this,
								AiYearCheckActivity.class);
					}
					startActivity(intent);
				} else {
					MyToast.t(CarFileHomeActivity.this, "正在获取数据中");
				}
			}
		});
		ll_car = (LinearLayout) findViewById(R.id.car_file_home_carLl);
		tv_count = (TextView) findViewById(R.id.car_file_home_tv_count);
		vFlipper_tipsInfo = (ViewFlipper) findViewById(R.id.car_file_home_flipper);
		vFlipper_tipsInfo.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_bottom_in));
		vFlipper_tipsInfo.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_up_out));
		// Flipping starts before any tip view exists; initAiInfo on the next line fills the
		// flipper from flipperList.
		vFlipper_tipsInfo.startFlipping();
		initAiInfo();
		tv_carNum = (TextView) findViewById(R.id.car_file_home_carNum);
		tv_model = (TextView) findViewById(R.id.car_file_home_car_model);
		car_head = (ImageView) findViewById(R.id.car_file_home_car_head);
		housekeeper_head = (CircleImageView) this.findViewById(R.id.car_file_home_housekeeper_head);
		try {
			RequestOptions requestOptions = new RequestOptions();
			// The steward avatar is loaded at 130 by 130 from the URL stored under
			// Constants.managerAvatar, with the default head image used both while loading and on
			// failure.
			requestOptions.override(130, 130)
					.placeholder(R.drawable.default_head_steward)
					.error(R.drawable.default_head_steward)
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
			Glide.with(this)
					.load(MySharedData.sharedata_ReadString(this, Constants.managerAvatar))
					.apply(requestOptions)
					.into(housekeeper_head);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_car_manage = (TextView) findViewById(R.id.car_file_home_car_manage);
		tv_car_manage.setOnClickListener(v -> {
			Intent intent = new Intent(CarFileHomeActivity.this,
					CarManageActivity.class);
			// Request code 1 is what onActivityResult checks before reading a new bindId.
			startActivityForResult(intent, 1);
			StatisticAnalysisUtil.getInstance().buriedPoint(
					CarFileHomeActivity.this, "10044");
		});
		ll_carViolation = (LinearLayout) findViewById(R.id.car_file_home_carViolation_data);
		ll_baoyang = (LinearLayout) findViewById(R.id.car_file_home_baoyang_data);
		rl_oil_data = (RelativeLayout) findViewById(R.id.car_file_home_oil_ll_data);
		rl_oil_data.setOnClickListener(v -> {
			Intent intent = new Intent(CarFileHomeActivity.this,
					OilSaveActivity.class);
			startActivity(intent);
		});
		ll_chexian = (LinearLayout) findViewById(R.id.car_file_home_chexian_ll_data);
		ll_nianjian = (LinearLayout) findViewById(R.id.car_file_home_nianjian_ll_data);
		carViolation_errorLl = (LinearLayout) findViewById(R.id.car_file_home_carViolation_errordata_ll);
		tv_carViolation_errorData = (TextView) findViewById(R.id.car_file_home_carViolation_errordata);
		tv_carViolation_errorDate = (TextView) findViewById(R.id.car_file_home_carViolation_date);
		carViolation_errorLl.setOnClickListener(this);
		this.ll_baoyang_nodata = (LinearLayout) this
				.findViewById(R.id.car_file_home_baoyang_nodata);
		this.ll_baoyang_nodata.setOnClickListener(this);
		this.ll_oil_nodata = (LinearLayout) this
				.findViewById(R.id.car_file_home_oil_ll_nodata);
		this.ll_oil_nodata.setOnClickListener(v -> {
			Intent intent = new Intent(CarFileHomeActivity.this, AddOilActivity.class);
			intent.putExtra(AddOilActivity.SOURCE, "车辆档案首页-添加加油卡");
			startActivity(intent);
		});
		ll_chexian_nodata = (LinearLayout) this
				.findViewById(R.id.car_file_home_chexian_ll_nodata);
		ll_nianjian_nodata = (LinearLayout) this
				.findViewById(R.id.car_file_home_nianjian_ll_nodata);
		tv_violat_pending = (TextView) this
				.findViewById(R.id.car_file_home_weizhang_num);
		tv_violatDate = (TextView) this
				.findViewById(R.id.car_file_home_violate_date);
		tv_violate_action = (TextView) this
				.findViewById(R.id.car_file_home_violate_action);
		tv_violate_address = (TextView) this
				.findViewById(R.id.car_file_home_violate_address);
		tv_koufen = findViewById(R.id.car_file_home_violate_koufen);
		tv_fajin = findViewById(R.id.car_file_home_violate_fajin);
		tv_zhiliujin = findViewById(R.id.car_file_home_violate_zhiliujin);
		ll_carViolate_record = (LinearLayout) this
				.findViewById(R.id.car_file_home_violation_record);
		// Cast to RelativeLayout.LayoutParams, which requires the record view's parent in the
		// layout to be a RelativeLayout; the same holds for the other panels whose params are cast
		// below.
		ll_carViolateParams = (RelativeLayout.LayoutParams) ll_carViolate_record
				.getLayoutParams();
		ll_carViolate_record.setOnClickListener(this);
		tv_licheng = (TextView) findViewById(R.id.car_file_home_baoyang_licheng);
		tv_baoyang_day = (TextView) findViewById(R.id.car_file_home_baoyang_nextBaoYang_day);
		tv_baoyang_day.setTypeface(type);
		tv_baoyang_num = (TextView) findViewById(R.id.car_file_home_baoyang_num);
		tv_baoyang_num.setTypeface(type);
		tv_next_baoyang_licheng = (TextView) this
				.findViewById(R.id.car_file_home_baoyang_next_licheng);
		ll_baoyang_credit = (LinearLayout) findViewById(R.id.car_file_home_baoyang_credit_ll);
		tv_baoyang_credit = (TextView) findViewById(R.id.car_file_home_baoyang_credit);
		ll_baoyang_credit_update = (LinearLayout) findViewById(R.id.car_file_home_baoyang_credit_update_ll);
		tv_baoyang_credit_update = (TextView) findViewById(R.id.car_file_home_baoyang_credit_update);
		ll_goBaoYang = (LinearLayout) findViewById(R.id.car_file_home_goBaoYang);
		ll_goBaoYang.setOnClickListener(this);

		ll_baoyang_credit.setOnClickListener(this);
		ll_baoyang_credit_update.setOnClickListener(this);
		tv_next_baoyang_licheng.setOnClickListener(this);
		ll_oilBill = (LinearLayout) this
				.findViewById(R.id.car_file_home_oil_bill_ll);
		ll_oilBillParams = (RelativeLayout.LayoutParams) ll_oilBill
				.getLayoutParams();
		tv_noData_tips = (TextView) this
				.findViewById(R.id.car_file_home_oil_tv_nodata);
		mgv_oilCounts = (MyGridView) findViewById(R.id.car_file_home_mgv_oilCounts);
		mgv_months = (MyGridView) findViewById(R.id.car_file_home_mgv_months);
		ll_oil_credit = (LinearLayout) this
				.findViewById(R.id.car_file_home_oil_credit_ll);
		tv_oil_credit = (TextView) this
				.findViewById(R.id.car_file_home_oil_credit);
		ll_oil_credit_update = (LinearLayout) this
				.findViewById(R.id.car_file_home_oil_credit_update_ll);
		tv_oil_credit_update = (TextView) this
				.findViewById(R.id.car_file_home_oil_credit_update);
		ll_oil_credit.setOnClickListener(this);
		ll_oil_credit_update.setOnClickListener(this);
		// The adapters take the list fields themselves, so changes made by getOilInfoData show
		// after notifyDataSetChanged in case 8.
		oilCountAdapter = new OilCountsAdapter(oilCountsList,
				CarFileHomeActivity.this);
		monthsAdapter = new MonthsAdapter(monthsList, CarFileHomeActivity.this);
		mgv_oilCounts.setAdapter(oilCountAdapter);
		mgv_months.setAdapter(monthsAdapter);
		mgv_oilCounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(CarFileHomeActivity.this,
						OilSaveActivity.class);
				startActivity(intent);
			}
		});
		mgv_months.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(CarFileHomeActivity.this,
						OilSaveActivity.class);
				startActivity(intent);
			}
		});
		tv_oilNum = (TextView) this.findViewById(R.id.car_file_home_oil_num);
		rl_oilbill = (RelativeLayout) findViewById(R.id.car_file_home_oil_bill);
		rl_oilbill.setOnClickListener(this);
		tv_daoqi_day = (TextView) this.findViewById(R.id.car_file_home_chexian_daoqi);
		tv_houdaoqi = (TextView) this.findViewById(R.id.car_file_home_chexian_houdaoqi);
		tv_daoqi_date = (TextView) this.findViewById(R.id.car_file_home_chexian_daoqi_date);
		tv_baoxian_company = (TextView) this.findViewById(R.id.car_file_home_chexian_company);
		tv_start_date = (TextView) this.findViewById(R.id.car_file_home_start_date);
		tv_end_date = (TextView) this.findViewById(R.id.car_file_home_end_date);
		ll_chexian_credit = (LinearLayout) findViewById(R.id.car_file_home_chexian_credit_ll);
		tv_chexian_credit = (TextView) findViewById(R.id.car_file_home_chexian_credit);
		ll_chexian_credit_update = (LinearLayout) findViewById(R.id.car_file_home_chexian_credit_update_ll);
		tv_chexian_credit_update = (TextView) findViewById(R.id.car_file_home_chexian_credit_update);
		ll_chexian_record = (LinearLayout) findViewById(R.id.car_file_home_chexian_record);
		ll_chexian_record.setOnClickListener(this);
		ll_chexian_credit.setOnClickListener(this);
		ll_chexian_credit_update.setOnClickListener(this);
		chexian_progressbar = (ProgressBar) this
				.findViewById(R.id.car_file_home_chexian_progressbar);
		tv_nianjian_day = (TextView) this
				.findViewById(R.id.car_file_home_nianjian_remaindDay);
		tv_hounianjian = (TextView) this
				.findViewById(R.id.car_file_home_hounianjian_tv);
		tv_biaozhi_day = (TextView) this
				.findViewById(R.id.car_file_home_nianjian_day);
		tv_shangxian_day = (TextView) this
				.findViewById(R.id.car_file_home_nianjian_shangxian);
		tv_bianzhi_date = (TextView) this
				.findViewById(R.id.car_file_home_nianjian_date);
		tv_shangxian_date = (TextView) this
				.findViewById(R.id.car_file_home_nianjian_shangxian_date);
		ll_nianjian_credit = (LinearLayout) findViewById(R.id.car_file_home_nianjian_credit_ll);
		tv_nianjian_credit = (TextView) findViewById(R.id.car_file_home_nianjian_credit);
		ll_nianjian_credit_update = (LinearLayout) findViewById(R.id.car_file_home_nianjian_credit_update_ll);
		tv_nianjian_credit_update = (TextView) findViewById(R.id.car_file_home_nianjian_credit_update);
		ll_shenche_record = (LinearLayout) this
				.findViewById(R.id.car_file_home_shenche_record);
		// A local Typeface, loaded from the same asset as the field, used for the two inspection
		// day counts.
		Typeface type = Typeface.createFromAsset(this.getAssets(),
				"AkzidenzGrotesk-MediumCond.otf");
		tv_biaozhi_day.setTypeface(type);
		tv_shangxian_day.setTypeface(type);

		ll_shenche_record.setOnClickListener(this);
		ll_nianjian_credit_update.setOnClickListener(this);

		ll_nianjian_credit.setOnClickListener(this);
	}
	
	/**
	 * Asks CarManageUtil to refresh the stored car list against oldVehBindId: haveCar records
	 * whether that id is still bound and continues to carInit, noCar sends the user to
	 * AddBusActivity and closes this page, and error continues to carInit with haveTheCar
	 * unchanged.
	 */
	private void getCarData() {
		KLog.i(oldVehBindId+"--");
		CarManageUtil.getCarUpdate(this, "",oldVehBindId,true, new CarManageUtil.CarManage2Listener() {
			@Override
			public void haveCar(boolean isSameBindId) {
				haveTheCar = isSameBindId;
				carInit();
			}
			
			@Override
			public void noCar() {
				Intent intent = new Intent(CarFileHomeActivity.this, AddBusActivity.class);
				startActivity(intent);
				finish();
			}
			
			@Override
			public void error() {
				carInit();
			}
		});
	}
	
	/**
	 * Starts as true, so an error on the first load keeps the id chosen in onCreate.
	 */
	private boolean haveTheCar = true;
	
	/**
	 * Decides which binding to show, in this priority: if CarManageActivity reports a deleted id,
	 * fall back to the stored default only when the current id is the one deleted; otherwise use
	 * the default when a new default was set; otherwise use the default only when haveCar reported
	 * the old id missing.
	 */
	private void carInit() {
		if (!TextUtils.isEmpty(CarManageActivity.deletedVehBindId)) {
			if (vehBindId.equals(CarManageActivity.deletedVehBindId)) {
				vehBindId = MySharedData.sharedata_ReadString(
						CarFileHomeActivity.this, "defaultBindId");
				defaultBindId = vehBindId;
			}
		} else if (CarManageActivity.isSetDefault) {
			vehBindId = MySharedData.sharedata_ReadString(
					CarFileHomeActivity.this, "defaultBindId");
			defaultBindId = vehBindId;
		} else {
			if (!haveTheCar) { // 需要的车辆信息是否存在
				vehBindId = MySharedData.sharedata_ReadString(
						CarFileHomeActivity.this, "defaultBindId");
				defaultBindId = vehBindId;
			}
		}
		String bindInfo = UserInfoService.getInstance(CarFileHomeActivity.this)
				.getUserInfoById("vehbindinfo");
		try {
			// Stored text shorter than 5 characters skips parsing and leaves cardata as it was,
			// but both requests below still run.
			if (!TextUtils.isEmpty(bindInfo) && bindInfo.length() >= 5) {
				final JSONArray jsonArray = new JSONArray(bindInfo);
				cardata.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonjb = jsonArray.getJSONObject(i);
					String vehBindId1 = jsonjb.getString("bindId");
					// getString throws for any missing key in the matching entry; the catch below
					// then skips both requests, so the page keeps its previous data.
					if (vehBindId.equals(vehBindId1)) {
						cardata.put("hpzl", jsonjb.getString("hpzl")); // 号牌种类
						cardata.put("hphm", jsonjb.getString("hphm")); // 号牌号码
						cardata.put("clsbh", jsonjb.getString("clsbh")); // VIN
						cardata.put("cardid", jsonjb.getString("cardid"));
						cardata.put("clImage", jsonjb.getString("clImage")); // 人车合照
						cardata.put("xczImage", jsonjb.getString("xczImage"));// 行驶证
						cardata.put("brand", jsonjb.getString("brand")); // 品牌id
						cardata.put("bindId", jsonjb.getString("bindId")); // 绑定id
						cardata.put("brandName", jsonjb.getString("brandName"));// 品牌名称
						cardata.put("chexi", jsonjb.getString("chexi")); // 车系
						cardata.put("zichexi",jsonjb.getString("zichexi"));// 车型
						cardata.put("year", jsonjb.getString("year")); // 年款
						cardata.put("model", jsonjb.getString("model"));// 车型Id
						cardata.put("imgUrl", jsonjb.getString("imgUrl"));// 车系图片
						cardata.put("nowCity", jsonjb.getString("nowCity"));
						cardata.put("driveKm", jsonjb.getString("driveKm"));
						cardata.put("regDate", jsonjb.getString("regDate"));
						cardata.put("startDate",jsonjb.getString("bxEndDate"));
						cardata.put("ccText", jsonjb.getString("ccText"));// 车辆型号
						cardata.put("modelCc", jsonjb.getString("modelCc"));// 排量
						cardata.put("pkgs", jsonjb.getString("pkgs"));

						cardata.put("vehBindExtId",
								jsonjb.getString("vehBindExtId"));// 车辆绑定扩展Id

						cardata.put("bsxlx", jsonjb.getString("bsxlx")); // 变速箱类型
						cardata.put("csys", jsonjb.getString("csys"));
						cardata.put("gmjg", jsonjb.getString("gmjg"));
						cardata.put("endDate", jsonjb.getString("endDate"));
					}
				}
			}
			// The vehicle file and the oil data are requested independently, and their handler
			// messages can arrive in either order.
			getData();
			getOilInfoData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses data and redraws the car header and the violation, maintenance, insurance and
	 * inspection panels, then the completeness score. Returns true only if every step finishes;
	 * any exception is logged and false is returned, leaving the panels already drawn as they are,
	 * and the handler stores the result in isGetData.
	 */
	private boolean updateUI() {
		try {
			this.ll_car.setVisibility(View.VISIBLE);
			JSONObject carData = new JSONObject(data);
			driIsErr = carData.getString("driIsErr");// 1可查
			carNum = carData.getString("carNum");
			driveKm = carData.getString("driveKm");//行驶里程
			brandName = carData.getString("brandName");//品牌名称
			vehType = carData.getString("vehType");//号牌种类
			vehSerial = carData.getString("vehSerial");//VIN
			imgUrl = carData.getString("imgUrl");//图片路径
			//车牌
			tv_carNum.setText(carNum);
			//车型
			if (!TextUtils.isEmpty(carData.getString("brandName")) && !TextUtils.isEmpty(carData.getString("series"))) {
				tv_model.setText(carData.getString("brandName") + " " + carData.getString("series"));
			} else {
				tv_model.setText("别忘了添加车型");
			}
			//车头像
			if(TextUtils.isEmpty(imgUrl)){
				car_head.setVisibility(View.GONE);
			}else{
				car_head.setVisibility(View.VISIBLE);
				try {
					RequestOptions requestOptions = new RequestOptions();
					requestOptions
							.centerCrop()
							.placeholder(R.drawable.default_car)
							.error(R.drawable.default_car)
							.transform(new CircleCrop());
					Glide.with(this)
							.load(AliCloudUtil.getThumbnail(imgUrl, 200))
							.apply(requestOptions)
							.into(car_head);
				} catch (Exception e) {}
			}
			//行驶里程
			if(!TextUtils.isEmpty(driveKm)){
				this.tv_licheng.setText(driveKm+"km");
			}else{
				this.tv_licheng.setText("填写行驶里程");
			}
			//违章数据
			isCarVerifyPass = "1";
			if(carData.has("isCarVerifyPass")){
				isCarVerifyPass = carData.getString("isCarVerifyPass");
			}
			if(this.isCarVerifyPass.equals("1")){
				// 187 dp is the height while violation rows are shown; the no-violation and status
				// branches reduce it to 170 dp.
				this.ll_carViolateParams.height = Tools.dp2px(this, 187);
				JSONArray jsonArray = carData.getJSONArray("vioInfos");
				int count_wz = 0;
				if(jsonArray.length()>0){
					JSONObject violaData = jsonArray.getJSONObject(0);
					this.wz_date = violaData.getString("wfsj");
					this.wz_action = violaData.getString("wfxw");
					this.wz_address = violaData.getString("wfdz");
					this.wz_fen = violaData.getString("kf");
					this.wz_money = violaData.getString("cfje");
					this.wz_zhiliujin = violaData.getString("znj");
					// Counts entries whose ifDeal is 0 or 1: ifDeal values 0, 2, 1 give 2 and the
					// text "2条". ifDeal must parse as an int, or the NumberFormatException reaches
					// the outer catch and updateUI returns false.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject contentJson = jsonArray.getJSONObject(i);
						if(Integer.parseInt(contentJson.getString("ifDeal")) ==0 || Integer.parseInt(contentJson.getString("ifDeal")) == 1){	// 待处理 or 待确认
							count_wz++;
							Integer.parseInt(contentJson.getString("kf"));
							
						}
					}
				}
				// No pending entries shows the placeholder box, with the updateDate line only when
				// that field has a value.
				if(count_wz ==0){
					this.wz_num ="0条";
					this.tv_violat_pending.setText(wz_num);
					carViolation_errorLl.setVisibility(View.VISIBLE);
					tv_carViolation_errorData.setText("暂无违章信息");
					if(!Tools.isNull(carData.getString("updateDate"))){
						tv_carViolation_errorDate.setVisibility(View.VISIBLE);
						tv_carViolation_errorDate.setText("违章信息截止到"+carData.getString("updateDate")+" 查看详情");
					}else{
						tv_carViolation_errorDate.setVisibility(View.GONE);
					}
					this.ll_carViolation.setVisibility(View.GONE);
					this.ll_carViolateParams.height = Tools.dp2px(this, 170);
				}else{
					this.wz_num = count_wz+"条";
					this.tv_violat_pending.setText(wz_num);
					setTips("您的爱车有"+ wz_num+"违章，请及时处理。");
					carViolation_errorLl.setVisibility(View.GONE);
					this.ll_carViolation.setVisibility(View.VISIBLE);
					this.tv_violatDate.setText(wz_date);
					this.tv_violate_action.setText(wz_action);
					this.tv_violate_address.setText(wz_address);
					this.tv_koufen.setText("扣分: "+ wz_fen);
					this.tv_fajin.setText( "罚金: "+wz_money );
					this.tv_zhiliujin.setText("滞纳金: "+ClearMoreZeroUtil.subZeroAndDot(wz_zhiliujin));
				}
			}else{
				// Codes "0" and "2" to "6" each show a fixed message with a zero count; any other
				// code changes no violation view, and the setLayoutParams below reapplies whatever
				// height the params object already holds.
				if(isCarVerifyPass.equals("0")){
					this.ll_carViolateParams.height = Tools.dp2px(this, 170);
					tv_violat_pending.setText("0条");
					this.ll_carViolation.setVisibility(View.GONE);
					this.carViolation_errorLl.setVisibility(View.VISIBLE);
					tv_carViolation_errorDate.setVisibility(View.GONE);
					tv_carViolation_errorData.setText("填写的车辆信息有误\n"+"点我修改后重新查询");
				}else if(isCarVerifyPass.equals("2")){
					this.ll_carViolateParams.height = Tools.dp2px(this, 170);
					tv_violat_pending.setText("0条");
					this.ll_carViolation.setVisibility(View.GONE);
					this.carViolation_errorLl.setVisibility(View.VISIBLE);
					tv_carViolation_errorDate.setVisibility(View.GONE);
					tv_carViolation_errorData.setText("车辆信息校验中\n"+"请稍候查询");
				}else if(isCarVerifyPass.equals("3")){
					this.ll_carViolateParams.height = Tools.dp2px(this, 170);
					tv_violat_pending.setText("0条");
					this.ll_carViolation.setVisibility(View.GONE);
					this.carViolation_errorLl.setVisibility(View.VISIBLE);
					tv_carViolation_errorDate.setVisibility(View.GONE);
					tv_carViolation_errorData.setText("后台维护中\n"+"请稍候查询");
				}else if(isCarVerifyPass.equals("4")){
					this.ll_carViolateParams.height = Tools.dp2px(this, 170);
					tv_violat_pending.setText("0条");
					this.ll_carViolation.setVisibility(View.GONE);
					this.carViolation_errorLl.setVisibility(View.VISIBLE);
					tv_carViolation_errorDate.setVisibility(View.GONE);
					tv_carViolation_errorData.setText("晚间20:00-早上8:00\n违章查询暂停服务");
				}else if(isCarVerifyPass.equals("5")){
					this.ll_carViolateParams.height = Tools.dp2px(this, 170);
					tv_violat_pending.setText("0条");
					this.ll_carViolation.setVisibility(View.GONE);
					this.carViolation_errorLl.setVisibility(View.VISIBLE);
					tv_carViolation_errorDate.setVisibility(View.GONE);
					tv_carViolation_errorData.setText("升级后查看最新违章");
				}else if(isCarVerifyPass.equals("6")){
					this.ll_carViolateParams.height = Tools.dp2px(this, 170);
					tv_violat_pending.setText("0条");
					this.ll_carViolation.setVisibility(View.GONE);
					this.carViolation_errorLl.setVisibility(View.VISIBLE);
					tv_carViolation_errorDate.setVisibility(View.GONE);
					tv_carViolation_errorData.setText("新能源车辆暂不支持违章查询");
				}
			}
			// Applies the height chosen above; without this call the changed LayoutParams object
			// would not relayout the view.
			ll_carViolate_record.setLayoutParams(ll_carViolateParams);
			//保养
			pkgIsErr = carData.getString("pkgIsErr");// 1可查
	        keepIsErr = carData.getString("keepIsErr");// 1可查
	        boolean byStatus = false;
	        if(carData.has("byStatus")){
	        	byStatus = carData.getBoolean("byStatus");
	        }
			RelativeLayout.LayoutParams ll_baoyangParams = (RelativeLayout.LayoutParams) ll_goBaoYang.getLayoutParams();
			if (!pkgIsErr.equals("0") && !keepIsErr.equals("0")) {
				vehBindExtId = carData.getString("vehBindExtId");
				// This local driveKm is read again from the response and hides the field inside
				// this block only; the completeness check below uses the field.
				String driveKm = carData.getString("driveKm");//行驶里程
				if(!TextUtils.isEmpty(driveKm)){
					ll_baoyang.setVisibility(View.VISIBLE);
					ll_baoyang_nodata.setVisibility(View.GONE);
					this.tv_licheng.setText(carData.getString("driveKm")+"km");
				}else{
					ll_baoyang.setVisibility(View.GONE);
					ll_baoyang_nodata.setVisibility(View.VISIBLE);
					ll_baoyangParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
					this.tv_licheng.setText("0km");
				}
				String subUpKeepDay = carData.getString("subUpKeepDay");//保养距离下次保养天数
				if(!TextUtils.isEmpty(subUpKeepDay)){
					if("0".equals(carData.getString("subUpKeepDay"))){
						tv_baoyang_day.setText("0");
					}else {
						tv_baoyang_day.setText(carData.getString("subUpKeepDay"));
					}

					// A day count is shown at 40 sp, and the "未设置" text at 30 sp so that it fits.
					tv_baoyang_day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);

				}else{
					tv_baoyang_day.setText("未设置");
					tv_baoyang_day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				}
				JSONArray array = carData.getJSONArray("pkgs");//保养信息
				pkgs = "";
				// Joins the pkgs array with "_" and no trailing separator: entries a, b, c give
				// "a_b_c".
				for (int i = 0; i < array.length(); i++) {
					if(i==array.length()-1){
						pkgs+=array.getString(i);
					}else{
						pkgs+=array.getString(i)+"_";
					}
				}
				//保养
				if(array.length()>=1){
					this.tv_baoyang_num.setText("1");
				}else{
					this.tv_baoyang_num.setText(array.length()+"");
				}
				int km;// 距下次保养的公里数，每5000公里保养一次
				if(!TextUtils.isEmpty(driveKm)){
					// Strips every non-digit, then scales by 10000 when the text holds W, w or 万;
					// for example "12345" gives 12345 % 5000 = 2345 and km = 2655, while "2w"
					// gives 20000 and km = 5000, since an exact multiple of 5000 yields a full
					// interval, not 0.
					Pattern p = Pattern.compile("[^0-9]");
					Matcher m = p.matcher(driveKm);
					int mileage = 0;
					// The length cap of 9 characters keeps Integer.parseInt within int range.
					// Longer strings leave mileage at 0, so the result shows a full 5000 km.
					if(!TextUtils.isEmpty(m.replaceAll("").trim()) && driveKm.length()<=9) {
						mileage = Integer.parseInt(m.replaceAll("").trim());
						if (driveKm.contains("W") || driveKm.contains("w") || driveKm.contains("万")) {
							mileage = mileage * 10000;
						}
					}
					km = 5000- mileage%5000;
					// Within 1000 km of the next interval a tip is added, for example "14200"
					// gives 4200 and km = 800.
					if(km <=1000){
						setTips("您的车辆距下次保养还有"+km+"公里，请提前查看。");
					}
					this.tv_next_baoyang_licheng.setText(Html.fromHtml("距离下次保养还有：<font color='#27C084'>"+km+ "km<font/>"));
					// 193 dp fits the extra next-maintenance line; the branches without mileage
					// use 170 dp.
					ll_baoyangParams.height = Tools.dp2px(CarFileHomeActivity.this, 193);
				}else{
					this.tv_next_baoyang_licheng.setText(Html.fromHtml("距离下次保养还有：<font color='#27C084'>0km<font/>"));
					ll_baoyangParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
				}
			} else {
				this.tv_licheng.setText("0km");
				this.tv_baoyang_num.setText("1");
				this.tv_next_baoyang_licheng.setText(Html.fromHtml("距离下次保养还有：<font color='#27C084'>0km<font/>"));
				tv_baoyang_day.setText("0");
				tv_baoyang_day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
				this.ll_baoyang.setVisibility(View.GONE);
				this.ll_baoyang_nodata.setVisibility(View.VISIBLE);
				ll_baoyangParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
			}
			ll_goBaoYang.setLayoutParams(ll_baoyangParams);
			//车险
			RelativeLayout.LayoutParams ll_chexian_recordParams = (RelativeLayout.LayoutParams) ll_chexian_record.getLayoutParams();
			insureIsErr = carData.getString("insureIsErr");// 1可查
			// Only "1" in insureIsErr with at least one entry in insures shows the insurance
			// panel; either failure gives the same no-data state.
			if(insureIsErr.equals("1")){
				ll_chexian_recordParams.height = Tools.dp2px(CarFileHomeActivity.this, 210);
				JSONArray jsonArray = carData.getJSONArray("insures");
				if (jsonArray.length()>0) {
					// The whole array is kept as text and passed to CarInsuranceHomeActivity by
					// the insurance click.
					insures = jsonArray.toString();
					isChexian = true;
					tv_daoqi_day.setVisibility(View.VISIBLE);
					ll_chexian_nodata.setVisibility(View.GONE);
					ll_chexian.setVisibility(View.VISIBLE);
					chexian_progressbar.setVisibility(View.VISIBLE);
					JSONObject insuresJson = jsonArray.getJSONObject(0);
					String end_date = insuresJson.getString("endDate");
					tv_daoqi_date.setText("到期时间: "+end_date);
					tv_baoxian_company.setText("投保公司: "+insuresJson.getString("insureCompany"));
					tv_start_date.setText(insuresJson.getString("beginDate"));
					tv_end_date.setText(insuresJson.getString("endDate"));
					// surplusDay must parse as an int; the bar then shows 365 minus the days left,
					// so 20 days gives 345 and a reminder tip, 10 days gives 355 with no tip, and
					// 0 or fewer shows "已到期" with the bar at 365.
					int cx_day = Integer.parseInt(insuresJson.getString("surplusDay"));
					if(cx_day<=0){
						setTips("您的交强险已过期，请及时办理。");
						chexian_progressbar.setProgress(365);
						tv_daoqi_day.setText("已到期");
						tv_houdaoqi.setVisibility(View.GONE);
						chexian_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.car_file_home_chexian_progress));
					}else if(cx_day<=15 & cx_day>0){
						chexian_progressbar.setProgress(365-cx_day);
						tv_daoqi_day.setText(insuresJson.getString("surplusDay")+"天");
						tv_houdaoqi.setVisibility(View.VISIBLE);
						tv_houdaoqi.setText("后到期");
						tv_houdaoqi.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
						chexian_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.car_file_home_chexian_progress));
					}else if(cx_day<=30){
						setTips("您的交强险还有"+cx_day+"天到期，请提前办理。");
						chexian_progressbar.setProgress(365-cx_day);
						tv_daoqi_day.setText(insuresJson.getString("surplusDay")+"天");
						tv_houdaoqi.setVisibility(View.VISIBLE);
						tv_houdaoqi.setText("后到期");
						tv_houdaoqi.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
						chexian_progressbar.setVisibility(View.VISIBLE);
						chexian_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.car_file_home_chexian_progress));
					}else{
						chexian_progressbar.setProgress(365-cx_day);
						tv_daoqi_day.setText(insuresJson.getString("surplusDay")+"天");
						tv_houdaoqi.setVisibility(View.VISIBLE);
						tv_houdaoqi.setText("后到期");
						tv_houdaoqi.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
						chexian_progressbar.setVisibility(View.VISIBLE);
						chexian_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.car_file_home_chexian_progress));
					}
				}else{
					ll_chexian_recordParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
					insures ="";
					tv_daoqi_day.setVisibility(View.GONE);
					tv_houdaoqi.setText("未设置");
					tv_houdaoqi.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
					isChexian = false;
					ll_chexian_nodata.setVisibility(View.VISIBLE);
					ll_chexian.setVisibility(View.GONE);
				}
			}else{
				ll_chexian_recordParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
				insures ="";
				tv_daoqi_day.setVisibility(View.GONE);
				tv_houdaoqi.setText("未设置");
				tv_houdaoqi.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
				isChexian = false;
				ll_chexian_nodata.setVisibility(View.VISIBLE);
				ll_chexian.setVisibility(View.GONE);
			}
			ll_chexian_record.setLayoutParams(ll_chexian_recordParams);
			//年检
			RelativeLayout.LayoutParams ll_shenche_recordParams = (RelativeLayout.LayoutParams) ll_shenche_record.getLayoutParams();
			// The inspection panel needs both checkDay and lineCheckDay to be non-empty; checkDay
			// must also parse as an int, and 30 days or fewer adds a reminder tip.
			if(!TextUtils.isEmpty(carData.getString("checkDay")) && !TextUtils.isEmpty(carData.getString("lineCheckDay"))){
				ll_shenche_recordParams.height = Tools.dp2px(CarFileHomeActivity.this, 185);
				isNianjian = true;
				tv_nianjian_day.setVisibility(View.VISIBLE);
				tv_hounianjian.setText("后年检");
				tv_hounianjian.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
				ll_nianjian.setVisibility(View.VISIBLE);
				ll_nianjian_nodata.setVisibility(View.GONE);
				tv_nianjian_day.setText(carData.getString("checkDay")+"天");
				tv_biaozhi_day.setText(carData.getString("checkDay"));
				tv_shangxian_day.setText(carData.getString("lineCheckDay"));
				tv_bianzhi_date.setText(carData.getString("checkDate"));
				tv_shangxian_date.setText(carData.getString("lineCheckDate"));
				int nj_day = Integer.parseInt(carData.getString("checkDay"));
				if(nj_day<=30){
					setTips("您的车辆距离下次年检还剩"+nj_day+"天，请提前办理。");
				}
			}else{
				ll_shenche_recordParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
				isNianjian = false;
				this.ll_nianjian.setVisibility(View.GONE);
				this.ll_nianjian_nodata.setVisibility(View.VISIBLE);
				tv_nianjian_day.setVisibility(View.GONE);
				tv_hounianjian.setText("未设置");
				tv_hounianjian.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
			}
			ll_shenche_record.setLayoutParams(ll_shenche_recordParams);
			// Recomputed from scratch on every pass: for example, mileage filled in and insurance
			// present but no inspection gives 25 + 25 + 25 = 75, shown as "75%完善度".
			completeness = 25;
			if(!TextUtils.isEmpty(driveKm)){
				completeness = completeness+25;
				isLiCheng = true;
			}else{
				isLiCheng = false;
			}
			if(isChexian){
				completeness = completeness+25;
			}
			if(isNianjian){
				completeness = completeness+25;
			}
			// At 100 nothing is left to fill in, so the prompt that opens the missing-item screens
			// is hidden and disabled.
			if(completeness == 100){
				ll_wanShan.setEnabled(false);
				ll_wanShan.setVisibility(View.GONE);
			}else{
				ll_wanShan.setEnabled(true);
				ll_wanShan.setVisibility(View.VISIBLE);
			}
			ll_wanShanDu.setVisibility(View.VISIBLE);
			tv_count.setText(completeness+"%完善度");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Puts every panel into its no-data state and clears isGetData, so panel clicks show the
	 * loading toast until a later updateUI succeeds.
	 */
	private void errorView() {
		isGetData = false;
		//车辆
		this.ll_car.setVisibility(View.GONE);
		//违章
		tv_violat_pending.setText("0条");
		ll_carViolation.setVisibility(View.GONE);
		carViolation_errorLl.setVisibility(View.VISIBLE);
		tv_carViolation_errorDate.setVisibility(View.GONE);
		tv_carViolation_errorData.setText("违章信息查询异常\n请明天再来重试");

		//保养
		RelativeLayout.LayoutParams ll_baoyangParams = (RelativeLayout.LayoutParams) ll_goBaoYang.getLayoutParams();
		this.tv_licheng.setText("0km");
		this.tv_baoyang_num.setText("1");
		this.tv_next_baoyang_licheng.setText(Html.fromHtml("距离下次保养还有：<font color='#27C084'>0km<font/>"));
		tv_baoyang_day.setText("0");
		tv_baoyang_day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		this.ll_baoyang.setVisibility(View.GONE);
		this.ll_baoyang_nodata.setVisibility(View.VISIBLE);
		ll_baoyangParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
		ll_goBaoYang.setLayoutParams(ll_baoyangParams);
		//油卡
		ll_oilBillParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
		isBandOilCard = true;
		isGetOil = true;
		rl_oil_data.setVisibility(View.GONE);
		ll_oil_nodata.setVisibility(View.GONE);
		tv_noData_tips.setVisibility(View.VISIBLE);
		tv_noData_tips.setText("你的油卡近期无加油记录\n请检查绑定的卡号是否正确");
		ll_oilBill.setLayoutParams(ll_oilBillParams);
		//车险
		RelativeLayout.LayoutParams ll_chexian_recordParams = (RelativeLayout.LayoutParams) ll_chexian_record.getLayoutParams();
		ll_chexian_recordParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
		insures ="";
		tv_daoqi_day.setVisibility(View.GONE);
		tv_houdaoqi.setText("未设置");
		tv_houdaoqi.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
		isChexian = false;
		ll_chexian_nodata.setVisibility(View.VISIBLE);
		ll_chexian.setVisibility(View.GONE);
		ll_chexian_record.setLayoutParams(ll_chexian_recordParams);
		//年检
		RelativeLayout.LayoutParams ll_shenche_recordParams = (RelativeLayout.LayoutParams) ll_shenche_record.getLayoutParams();
		ll_shenche_recordParams.height = Tools.dp2px(CarFileHomeActivity.this, 170);
		isNianjian = false;
		this.ll_nianjian.setVisibility(View.GONE);
		this.ll_nianjian_nodata.setVisibility(View.VISIBLE);
		tv_nianjian_day.setVisibility(View.GONE);
		tv_hounianjian.setText("未设置");
		tv_hounianjian.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
		ll_shenche_record.setLayoutParams(ll_shenche_recordParams);
		// Hides the completeness prompt, so no missing-item screen can be opened without loaded
		// data.
		ll_wanShan.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_file_home_back:
			if (getIntent().getBooleanExtra("AppNotRunning", false)) {
				NavigationUtil.gotoHome(CarFileHomeActivity.this);
			}
			finish();
			break;
		case R.id.car_file_home_car_head://车头像
			// Opens the identification screen only when driIsErr is "1", passing four "0" or "1"
			// flags for mileage, car model, insurance and inspection.
			if("1".equals(driIsErr)){
				Intent intent = new Intent(CarFileHomeActivity.this,CaridentificationActivity.class);
				if(TextUtils.isEmpty(driveKm)){
					intent.putExtra("baoyangInfo", "0");//保养里程未填写
				}else{
					intent.putExtra("baoyangInfo", "1");//保养里程已填写
				}
				if(TextUtils.isEmpty(brandName)){
					intent.putExtra("carInfo", "0");//车辆型号未填写
				}else{
					intent.putExtra("carInfo", "1");//车辆型号已填写
				}
				if(isChexian){
					intent.putExtra("insuranceInfo", "1");//车险日期已填写
				}else{
					intent.putExtra("insuranceInfo", "0");//车险日期未填写
				}
				if(isNianjian){
					intent.putExtra("carCheckInfo", "1");//年检日期已经填写
				}else{
					intent.putExtra("carCheckInfo", "0");//年检日期未填写
				}
				startActivity(intent);
			}else{
				MyToast.t(this, "获取数据失败");
			}
			break;
		case R.id.car_file_home_carViolation_errordata_ll://点击查看违章
			if(C.antiShake.check())return;
			// The prefix matches the text set for isCarVerifyPass "0", so that case opens
			// AddBusActivity prefilled from cardata to correct the car; every other message,
			// including "no violations", opens the violation list.
			if(tv_carViolation_errorData.getText().toString().startsWith("填写的车辆信息") && isGetData){
				Intent intent = new Intent(this, AddBusActivity.class);
				intent.putExtra("vehBindId", cardata.get("bindId"));
				intent.putExtra("carNum", carNum);
				intent.putExtra("regDate", cardata.get("regDate"));
				intent.putExtra("cancle", 2);
				intent.putExtra("vehType", cardata.get("hpzl"));
				intent.putExtra("brand", cardata.get("brand"));
				intent.putExtra("city", cardata.get("nowCity"));
				intent.putExtra("model", cardata.get("model"));
				intent.putExtra("imgUrl", cardata.get("imgUrl"));
				intent.putExtra("vehSerial", cardata.get("clsbh"));
				intent.putExtra("cartype", cardata.get("brandName")+" "+cardata.get("chexi"));
				intent.putExtra("km", cardata.get("driveKm"));
				intent.putExtra("bsxlx", cardata.get("bsxlx"));//变速箱类型
				intent.putExtra("csys", cardata.get("csys"));
				intent.putExtra("gmjg", cardata.get("gmjg"));
				intent.putExtra("endDate", cardata.get("endDate"));
				intent.putExtra("startDate", cardata.get("startDate"));// 保险到期日期
				startActivity(intent);
			}else{
				Intent violation = new Intent(this, CarViolationOtherHomeActivity.class);
				violation.putExtra("vehSerial", vehSerial);
				violation.putExtra("vehType", vehType);
				violation.putExtra("carNum", carNum);
				violation.putExtra("vehBindId", cardata.get("bindId"));
				startActivity(violation);
				StatisticAnalysisUtil.getInstance().buriedPoint(this, "10038");
			}
			break;
		case R.id.car_file_home_violation_record://点击查看违章
			if(isGetData){
				if(C.antiShake.check())return;
				Intent intent = new Intent(this, CarViolationOtherHomeActivity.class);
				intent.putExtra("vehSerial", vehSerial);
				intent.putExtra("vehType", vehType);
				intent.putExtra("carNum", carNum);
				intent.putExtra("vehBindId", cardata.get("bindId"));
				startActivity(intent);
				StatisticAnalysisUtil.getInstance().buriedPoint(this, "10038");
			}else{
				MyToast.t(this, "正在获取数据中");
			}
			break;
		case R.id.car_file_home_oil_bill:
			if(C.antiShake.check())return;
			// With no card bound the tap goes to adding a card; with a card bound it opens the
			// bill only after the oil data has loaded, and otherwise does nothing, though the
			// analytics point below is still recorded.
			if (isBandOilCard) {
				if (isGetOil) {
					Intent intent = new Intent(CarFileHomeActivity.this,
							OilBillActivity.class);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(CarFileHomeActivity.this,
						AddOilActivity.class);
				intent.putExtra(AddOilActivity.SOURCE, "车辆档案首页-加油账单");
				startActivity(intent);
			}
			StatisticAnalysisUtil.getInstance().buriedPoint(this, "10041");
			break;
		case R.id.car_file_home_goBaoYang:// 进入保养
		case R.id.car_file_home_baoyang_nodata:
			// pkgIsErr is null until updateUI reaches it, and this catch swallows the resulting
			// exception, so an early tap does nothing.
			try {
				if (!pkgIsErr.equals("0") && !keepIsErr.equals("0")) {
					if(C.antiShake.check())return;
					NavigationUtil
							.jumpBaoYang(
									mContext);
					StatisticAnalysisUtil.getInstance().buriedPoint(this,
							"10040");
				} else {
					MyToast.t(this, "获取数据失败");
				}
			} catch (Exception e) {
			}
			break;
		case R.id.car_file_home_chexian_record:// 车险
			// The analytics point is recorded whenever data has loaded, whether or not the
			// insurance screen opens.
			if (CarFileHomeActivity.this.isGetData) {
				if (insureIsErr.equals("1")) {
					if (C.antiShake.check())
						return;
					Intent chexian = new Intent(CarFileHomeActivity.this,
							CarInsuranceHomeActivity.class);
					chexian.putExtra("insures", insures);
					chexian.putExtra("vehBindExtId", vehBindExtId);
					startActivity(chexian);
				} else {
					MyToast.t(CarFileHomeActivity.this, "获取数据失败");
				}
				StatisticAnalysisUtil.getInstance().buriedPoint(
						CarFileHomeActivity.this, "10042");
			} else {
				MyToast.t(CarFileHomeActivity.this, "正在获取数据中");
			}
			break;
		case R.id.car_file_home_shenche_record:
			if(CarFileHomeActivity.this.isGetData){
				// Inspection is gated on the maintenance check values, not on checkDay, and passes
				// vehBindId to ValidateCarActivity.
				if (!CarFileHomeActivity.this.pkgIsErr.equals("0") && !CarFileHomeActivity.this.keepIsErr.equals("0")) {
					if(C.antiShake.check())return;
					Intent jianche = new Intent(this, ValidateCarActivity.class);
					jianche.putExtra("vehBindId", vehBindId);
					startActivity(jianche);
				} else {
					MyToast.t(CarFileHomeActivity.this, "获取数据失败");
				}
				StatisticAnalysisUtil.getInstance().buriedPoint(this, "10043");
			}else{
				MyToast.t(CarFileHomeActivity.this, "正在获取数据中");
			}
			break;
		case R.id.car_file_home_baoyang_credit_ll:// 保养信息
		case R.id.car_file_home_baoyang_credit_update_ll:
		case R.id.car_file_home_chexian_credit_update_ll:// 车险
		case R.id.car_file_home_chexian_credit_ll:
		case R.id.car_file_home_nianjian_credit_update_ll:// 年检
		case R.id.car_file_home_nianjian_credit_ll:
		case R.id.car_file_home_oil_credit_update_ll:
		case R.id.car_file_home_oil_credit_ll:
			// All eight credit badges open the same C.web_credit_info page.
			JumpToPageH5.jump2Normal(this, C.web_credit_info);
			break;
		case R.id.car_file_home_baoyang_next_licheng:
			// Opens the credit page only while the line's text contains "当月已获得".
			if (tv_next_baoyang_licheng.getText().toString().contains("当月已获得")) {
				JumpToPageH5.jump2Normal(this, C.web_credit_info);
			}
			break;
		}
	}

	private void getData() {

		// Requests the vehicle file for vehBindId and the member in the "cardid" preference.
		String url = C.vehFileInfo + "&vehBindId=" + vehBindId + "&memberid=" + MySharedData.sharedata_ReadString(CarFileHomeActivity.this,"cardid");
		// Recorded before the request so the next getCarData can tell CarManageUtil which id this
		// page last asked for.
		oldVehBindId = vehBindId;
		final Message msg = new Message();
		MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
			@Override
			public void onSuccess(String s) throws Exception {
				JSONObject object = new JSONObject(s);
				if (object.getBoolean("isSuccess")) {
					JSONObject resultData = object.getJSONObject("resultData");
					JSONArray vehFiles = resultData.getJSONArray("vehFiles");
					// Only the first vehFiles entry is kept, as text, for updateUI to parse.
					data = vehFiles.getJSONObject(0).toString();
					msg.what = UPDATA_UI;
				} else {
					msg.what = 2;
					message = object.getString("message");
				}
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(String errorMessage) {
				message = "服务器正在打盹";
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are also forwarded to UMShareAPI so its share flows receive them.
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// A result of 1 for request 1 from CarManageActivity replaces vehBindId with the "bindId"
		// preference, which the next carInit uses unless one of its fallback rules replaces it.
		if (requestCode == 1 && resultCode == 1) {
			vehBindId = MySharedData.sharedata_ReadString(
					CarFileHomeActivity.this, "bindId");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When C.antiShake.check returns true the achievement dialog is skipped for this start.
		if(C.antiShake.check())return;
		UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext, "1008");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returns the flags to their pre-load values so clicks wait for the reload, and restores
		// the default tips, since setTips may have replaced them with alerts.
		completeness = 25;
		isGetData = false;
		isLiCheng = false;
		isChexian = false;
		isNianjian = false;
		flipperList.clear();
		vFlipper_tipsInfo.removeAllViews();
		flipperList.add("平安出行每一天，交通安全记心间。");
		flipperList.add("为了不让亲人牵挂，你我共同拒绝酒驾。");
		flipperList.add("安全才是离家最近的路。");
		flipperList.add("您的车辆行驶记录良好，请继续保持哦。");
		flipperList.add("出门慢慢哒，回家么么哒。");
		flipperList.add("和前方的大众保持车距，万一是辉腾呢？");
		initAiInfo();
		getCarData();
	}

	@Override
	protected void onDestroy() {
		// Releases UMShareAPI before the activity is torn down.
		UMShareAPI.get(this).release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the header's back button: home first when AppNotRunning is set, then
		// finish; the key is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().getBooleanExtra("AppNotRunning", false)) {
				NavigationUtil.gotoHome(CarFileHomeActivity.this);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The first alert replaces the default tips, recognised by the first entry's "平安出行每" prefix;
	 * later alerts are inserted at the front of the list. initAiInfo then adds views for the list,
	 * and a single tip stops the flipping while two or more keep it going.
	 */
	private void setTips(String str) {
		if (flipperList.size() > 0) {
			if (flipperList.get(0).startsWith("平安出行每")) {
				flipperList.clear();
				vFlipper_tipsInfo.removeAllViews();
				flipperList.add(str);
			} else {
				flipperList.add(0, str);
			}
		} else {
			flipperList.clear();
			vFlipper_tipsInfo.removeAllViews();
			flipperList.add(str);
		}
		initAiInfo();
		if (flipperList.size() == 1) {
			vFlipper_tipsInfo.stopFlipping();
		} else {
			vFlipper_tipsInfo.startFlipping();
		}
	}

}
