/*
 * Shows the user's bound driving licence with its violation records and lets a VIP user pick
 * records and go on to payment. onStart and onRestart reset the money totals and call init, which
 * reads the stored binding JSON and starts getData. getData queries DriverService on a worker
 * thread, stores the result in map_data and vehList, and posts what 1, 2 or 3 to mHandler, which
 * fills the header and switches between the records, no-records and error panels on the main
 * thread. MyDriversAdapter renders vehList, and every selection change goes through createMoney,
 * which rebuilds the totals, the wfbh string and the car_list that the pay button forwards to
 * CarViolationPayActivity.
 */
package com.renvalia.center.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.carFile.service.DriverService;
import com.renvalia.carFile.violation.CarViolationHistoryActivity;
import com.renvalia.carFile.violation.CarViolationPayActivity;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.shop.ui.WebStaticActivity;
import com.renvalia.startLogin.StartActivity;
import com.renvalia.startLogin.User_login;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的驾驶证页面
 */
public class MyDriversLicenseActivity extends BaseActivity {

	private LinearLayout back;
	private MyListView myListView;
	/**
	 * Result map from DriverService.getDriverList, written by the worker thread in getData; the
	 * handler and the header click read keys such as xm, jszh, wfjf, getCardCity, cleanDate, dabh,
	 * vehList, isSuccess and message from it. It is null until the first query returns.
	 */
	private Map<String, Object> map_data;
	private TextView name, card, fen, date, city, error_init;
	/**
	 * Records shown by MyDriversAdapter; each map carries the record fields plus a "choice" flag
	 * of "1" or "0" that this class writes. getData points this field at the list returned in
	 * map_data, and the adapter always reads through the field, so it sees the current list.
	 */
	private List<Map<String, String>> vehList = new ArrayList<Map<String, String>>();
	private MyDriversAdapter adapter;
	private LinearLayout more, noDrivers, yesDrivers, ll_end, no_data,ll_goWanShan_info, error_data, error_edit;
	private LoadingDialog dialog;
	private ImageView choice_all;
	private LinearLayout choice_all_ll;
	private LinearLayout ll_have_data;
	private TextView priceMoney1, priceMoney2, tv_gopay;
	private LinearLayout pay;
	/**
	 * Selected payable records, rebuilt by createMoney as maps keyed wfsj, wfxw, wfdz, kf, cfje
	 * and znj, and sent as a JSON array to the pay screen.
	 */
	private List<Map<String, String>> car_list = new ArrayList<Map<String, String>>();
	private List<Map> typeList = new ArrayList<Map>();
	/**
	 * Totals kept by createMoney: fkMoney sums the fkje values and znjMoney the znj values of the
	 * selected payable records, both rounded to scale 2.
	 */
	private BigDecimal fkMoney;
	private BigDecimal znjMoney;
	private String feeId;
	private String busiMiaoShu;
	/**
	 * The wfbh values of the selected payable records joined with '*', built by createMoney and
	 * passed to the pay screen.
	 */
	private String wfbh;
	/**
	 * fkMoney + znjMoney + serviceMoney at scale 2. The pay button tests its text against both
	 * "0.00" and "0", because the unscaled BigDecimal(0.0) set in onStart prints as "0".
	 */
	private BigDecimal sumMoney;
	private BigDecimal serviceMoney;
	private String errorMessage = "";
	/**
	 * Licence identifiers copied from the stored drvbindinfo JSON by init, sent with the query and
	 * to the payment, detail and history screens.
	 */
	private String dabh = "";
	private String jszh = "";
	/**
	 * Whether select-all is in its checked state; the select-all click flips it, handler case 1
	 * sets it and createMoney clears it when the selected fines sum to zero.
	 */
	private boolean ischoice = false;
	public   static boolean isDriversRefrsh=false;
	private RelativeLayout drivers_license_rel,rl_noVip,rl_bottom_pay;
	private boolean isBind = false;
	// 刷新控件
	private PullToRefreshScrollView mPullToRefreshScrollView;
	// 头部、底部
	private ILoadingLayout headerLayout, footLayout;
	/**
	 * Set true once any query result has been handled, the failure case included; the header click
	 * needs it true and isErrorDri false.
	 */
	private boolean isGetData = false;
	private String totalPayMoney = "";
	/**
	 * True while the more menu ll_dialog is hidden, so the next tap on more shows it.
	 */
	private boolean isShow = true;
	private  Map<String, Object> typeResult = new HashMap<String, Object>();
	private LinearLayout ll_dialog,ll_driversVioHistory,ll_koufen_rule,ll_qingfen_rule,ll_openVip;
	/**
	 * Written by the worker thread in getData: true when isSuccess was not "true". While set, the
	 * header click does nothing.
	 */
	private boolean isErrorDri =false;
	private String isActivate ="";//"true" 表示是vip


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drivers_license);
		initState();
		// Views and listeners are bound here, before onStart writes to priceMoney1, priceMoney2
		// and starts the first query.
		findViewById();
	}

	private void findViewById() {
		dialog = new LoadingDialog(MyDriversLicenseActivity.this);
		more = (LinearLayout) findViewById(R.id.drivers_license_more);
		noDrivers = (LinearLayout) findViewById(R.id.drivers_license_no);
		yesDrivers = (LinearLayout) findViewById(R.id.drivers_license_yes);
		drivers_license_rel = (RelativeLayout)findViewById(R.id.drivers_license_rel);
		ll_goWanShan_info =  (LinearLayout)findViewById(R.id.drivers_license_gowanshang);
		name = (TextView) findViewById(R.id.drivers_license_name);
		card = (TextView) findViewById(R.id.drivers_license_card);
		fen = (TextView) findViewById(R.id.drivers_license_fen);
		date = (TextView) findViewById(R.id.drivers_license_date);
		city = (TextView) findViewById(R.id.drivers_license_city);
		mPullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.drivers_license_ptrsv);
		mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						// A pull re-runs init, which starts a fresh query; each handler case ends
						// the refresh animation.
						init();
					}
				});
		// Only pull-down from the top is enabled; the footer proxy still receives the same loading
		// drawable.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		headerLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(true, false);
		headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
		footLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(false, true);
		footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
		myListView = (MyListView) findViewById(R.id.drivers_license_listView);
		ll_end = (LinearLayout) findViewById(R.id.drivers_license_ll_end);
		no_data = (LinearLayout) findViewById(R.id.drivers_license_no_data);
		error_data = (LinearLayout) findViewById(R.id.drivers_license_error_data);

		error_init = (TextView) findViewById(R.id.drivers_license_error_init);
		error_init.setText("请核实您填写的驾驶证号以及档案编号是否正确\n如无误则请明天再查询");
		error_edit = (LinearLayout) findViewById(R.id.drivers_license_error_edit);
		ll_have_data = (LinearLayout) findViewById(R.id.drivers_license_ll_haveData);
		choice_all_ll = (LinearLayout) findViewById(R.id.drivers_license_bottom_choice_all_ll);
		choice_all = (ImageView) findViewById(R.id.drivers_license_bottom_choice_all);
		priceMoney1 = (TextView) findViewById(R.id.drivers_license_money1);
		priceMoney2 = (TextView) findViewById(R.id.drivers_license_money2);
		pay = (LinearLayout) findViewById(R.id.drivers_license_pay);
		back = (LinearLayout) findViewById(R.id.drivers_license_back);

		rl_noVip = (RelativeLayout)findViewById(R.id.drivers_license_rl_noVip);
		ll_openVip = (LinearLayout)findViewById(R.id.drivers_license_ll_openVip);
		// Opens the VIP page at C.vipytvip; rl_noVip, which holds this link, is shown instead of
		// the pay bar when isActivate is not "true".
		ll_openVip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyDriversLicenseActivity.this, WebCommonActivity.class);
				intent.putExtra("url", C.vipytvip);
				startActivity(intent);
			}
		});

		rl_bottom_pay =(RelativeLayout)findViewById(R.id.drivers_licende_rl_bottom_pay);

		tv_gopay = (TextView) findViewById(R.id.drivers_license_tv_gopay);
		ll_dialog  = (LinearLayout) findViewById(R.id.ll_drivers_license_dialog);
		// Tapping the menu overlay closes it.
		ll_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_dialog.setVisibility(View.GONE);
			}
		});
		ll_driversVioHistory = (LinearLayout)findViewById(R.id.ll_drivers_license_violate_history);
		ll_koufen_rule = (LinearLayout)findViewById(R.id.ll_drivers_license_koufen_guize);
		ll_qingfen_rule = (LinearLayout)findViewById(R.id.ll_drivers_license_qingfen_guize);
		adapter = new MyDriversAdapter(this);
		myListView.setAdapter(adapter);
		onClick();
	}

	private void onClick() {
		drivers_license_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen is opened with the header fields of map_data only after a
				// successful query; after a failed one the tap is ignored, and before any result a
				// toast reports failure.
				if(!isErrorDri){
					if (isGetData) {
						Intent intent = new Intent(MyDriversLicenseActivity.this, MyDriverDetailActivity.class);
						intent.putExtra("xm", map_data.get("xm").toString());
						intent.putExtra("wfjf", map_data.get("wfjf").toString());
						intent.putExtra("jszh", map_data.get("jszh").toString());
						intent.putExtra("getCardCity", map_data.get("getCardCity").toString());
						intent.putExtra("dabh", map_data.get("dabh").toString());
						intent.putExtra("cleanDate", map_data.get("cleanDate").toString());
						intent.putExtra("firstGetDate", map_data.get("firstGetDate").toString());
						intent.putExtra("nsrq",map_data.get("nsrq").toString());
						startActivity(intent);
					} else {
						MyToast.t(MyDriversLicenseActivity.this, "获取数据失败");
					}
				}


			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the launching intent carries AppNotRunning=true, StartActivity is opened
				// before this screen finishes; onKeyDown does the same for the hardware back key.
				if (getIntent().getBooleanExtra("AppNotRunning", false)) {
					startActivity(new Intent(MyDriversLicenseActivity.this, StartActivity.class));
				}
				finish();
			}
		});
		choice_all_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// choiceAllData sets every record's flag and then createMoney redraws the
				// select-all image from the count of chosen payable records, so with any record
				// whose ifCanDeal is not "1" the image goes back to unchecked even after
				// select-all.
				if (ischoice) {
					choice_all.setImageResource(R.drawable.unchoosed_green_40_grey);
					choiceAllData(0);
					ischoice = false;
				} else {
					choice_all.setImageResource(R.drawable.choosed_green_40);
					choiceAllData(1);
					ischoice = true;
				}
			}
		});
		noDrivers.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyDriversLicenseActivity.this, addDriversLicense.class));
			}
		});
		error_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyDriversLicenseActivity.this, addDriversLicense.class);
				// tag 1 is sent only from the error panel's edit link; the other two add entries
				// send no tag.
				intent.putExtra("tag", 1);
				startActivity(intent);
			}
		});
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the more menu, keeping isShow in step with its visibility.
				if(isShow){
					ll_dialog.setVisibility(View.VISIBLE);
					isShow = false;
				}else {
					ll_dialog.setVisibility(View.GONE);
					isShow = true;
				}

			}
		});
		ll_goWanShan_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyDriversLicenseActivity.this, addDriversLicense.class));
			}
		});
		ll_driversVioHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The history screen gets jszh and busiType 1; the menu is closed after the
				// launch.
				Intent intent = new Intent(MyDriversLicenseActivity.this, CarViolationHistoryActivity.class);
				intent.putExtra("Jszh", jszh);
				intent.putExtra("busiType", 1);
				startActivity(intent);
				ll_dialog.setVisibility(View.GONE);

			}
		});
		ll_koufen_rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyDriversLicenseActivity.this, WebStaticActivity.class);
				intent.putExtra("title", "驾驶证扣分规则");
				intent.putExtra("htmlName", C.driverKouFenRule);
				startActivity(intent);
				ll_dialog.setVisibility(View.GONE);
			}
		});
		ll_qingfen_rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyDriversLicenseActivity.this, WebStaticActivity.class);
				intent.putExtra("title", "驾驶证清分规则");
				intent.putExtra("htmlName", C.driverQingFenRule);
				startActivity(intent);
				ll_dialog.setVisibility(View.GONE);
			}
		});

		pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No records means nothing to pay; otherwise a zero total means nothing is checked
				// or every checked record has no amount.
				if (vehList.size() == 0) {
					MyToast.t(MyDriversLicenseActivity.this, "暂无违章记录，无法去缴费");
				} else {
					if(sumMoney.toString().equals("0.00")||sumMoney.toString().equals("0")){
						MyToast.t(MyDriversLicenseActivity.this, "请选择缴费项目");
					}else {
						Intent intent = new Intent(MyDriversLicenseActivity.this, CarViolationPayActivity.class);
						intent.putExtra("fkje", fkMoney + "");
						intent.putExtra("fwf", serviceMoney + "");
						// car_list and the amounts come from the last createMoney run, so they
						// match the records checked now; from=1 marks the licence path.
						intent.putExtra("data", XJson.listToJsArray(car_list));
						intent.putExtra("from", 1);
						intent.putExtra("wfbh", wfbh);
						intent.putExtra("xm", name.getText().toString());
						intent.putExtra("dabh", dabh);
						intent.putExtra("jszh", jszh);
						intent.putExtra("znj", znjMoney + "");
						intent.putExtra("money", sumMoney + "");
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onStart() {
		// Read on every start so that a VIP state changed on another screen takes effect when
		// returning here.
		isActivate = MySharedData.sharedata_ReadString(MyDriversLicenseActivity.this,"isActivate");
		// Totals start at an unscaled zero until createMoney runs, which is why the pay check also
		// accepts "0".
		fkMoney = new BigDecimal(0.0);
		znjMoney = new BigDecimal(0.0);
		serviceMoney = new BigDecimal(0.0);
		sumMoney = new BigDecimal(0.0);
		// Shows 0.00, split into the whole part and the fraction, until createMoney writes real
		// totals.
		priceMoney1.setText("0.");
		priceMoney2.setText("00");
		wfbh = "";
		car_list.clear();
		init();
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Analytics calls are wrapped so an exception from either SDK does not stop the lifecycle
		// call below.
		try {
			StatService.onResume(this);
			MobclickAgent.onResume(this);
		} catch (Exception ex) {
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			StatService.onPause(this);
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	private void getData() {
		try {
			// A failure to show the loading dialog is ignored so the query still starts.
			dialog.show();
		} catch (Exception e) {
		}
		// The query blocks, so it runs on a new thread; results reach the UI only through
		// mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// mHandler is also handed to getDriverList; the name sent is whatever the name
				// view shows, which init has just set from the stored binding.
				map_data = DriverService.getInstance().getDriverList(MyDriversLicenseActivity.this, jszh, dabh, name.getText().toString(), mHandler);
				if ("true".equals(map_data.get("isSuccess"))) {
					// The old list is emptied before the field is pointed at the returned one, so
					// the adapter never keeps showing stale records.
					vehList.clear();
					vehList = (List<Map<String, String>>) map_data.get("vehList");
					if (vehList.size() == 0) {
						msg.what = 3;
					} else {
						msg.what = 1;
					}
					isErrorDri =false;
				} else {
					msg.what = 2;
					isErrorDri =true;
					// The failure text is kept in errorMessage; the error panel itself shows the
					// fixed hint set in findViewById.
					errorMessage = map_data.get("message").toString();
				}
				// mHandler was created on the main thread with the activity, so this message is
				// handled there.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	// 1: 有违章记录  2: 查询失败  3: 无违章记录  17: 帐号有误
	private Handler mHandler = new Handler() {
		// Each case first dismisses the loading dialog and ends the refresh animation, then picks
		// which panel is visible. The only what values this class posts itself are 1, 2 and 3.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
				}
				mPullToRefreshScrollView.onRefreshComplete();
				isGetData = true;
				ll_have_data.setVisibility(View.VISIBLE);
				// VIP users get the pay bar; others see the open-VIP bar, and the adapter also
				// hides the per-record check boxes for them.
				if("true".equals(isActivate)){
					rl_bottom_pay.setVisibility(View.VISIBLE);
					rl_noVip.setVisibility(View.GONE);
				}else{
					rl_bottom_pay.setVisibility(View.GONE);
					rl_noVip.setVisibility(View.VISIBLE);
				}

				no_data.setVisibility(View.GONE);
				error_data.setVisibility(View.GONE);
				// Records are all selected by default, which also runs createMoney and fills the
				// totals.
				choice_all.setImageResource(R.drawable.choosed_green_40);
				choiceAllData(1);
				ischoice = true;
				StringBuffer buffer = new StringBuffer();
				String name_data = map_data.get("xm").toString();
				name.setText(name_data);
				String jszh = map_data.get("jszh").toString();
				// Masks the licence number: for "123456789012345678" it keeps the first length-6
				// characters and the last two, giving "123456789012****78".
				String jszh_num = jszh.substring(0, jszh.length() - 6) + "****" + jszh.substring(jszh.length() - 2, jszh.length());
				// Adds a space after each run of four digits unless it ends the string, so
				// "123456789012****78" becomes "1234 5678 9012 ****78".
				jszh_num = jszh_num.replaceAll("\\d{4}(?!$)", "$0 ");
				card.setText(jszh_num);
				fen.setText(map_data.get("wfjf").toString());
				if(!TextUtils.isEmpty(map_data.get("getCardCity").toString())){
					city.setText(map_data.get("getCardCity").toString());
				}else{
					city.setText("");
				}

				// An empty cleanDate leaves the date view with its previous text.
				if(!TextUtils.isEmpty(map_data.get("cleanDate").toString())){
					date.setText(map_data.get("cleanDate").toString());
				}

				break;
			}
			case 2: {
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
				}
				mPullToRefreshScrollView.onRefreshComplete();
				isGetData = true;
				ll_have_data.setVisibility(View.GONE);
				rl_bottom_pay.setVisibility(View.GONE);
				rl_noVip.setVisibility(View.GONE);
				no_data.setVisibility(View.GONE);
				error_data.setVisibility(View.VISIBLE);
				// The failed query gives no licence fields, so the header falls back to the
				// locally stored binding JSON; points show 0 and the date 暂无.
				String jszhs_error=null,homeCitys_error="";
				try {
					JSONObject object = new JSONObject(UserInfoService.getInstance(MyDriversLicenseActivity.this).getUserInfoById("drvbindinfo"));
					name.setText(object.getString("xm"));
					dabh = object.getString("dabh");
					jszhs_error = object.getString("jszh");
					fen.setText("0");
					homeCitys_error = object.getString("getCardCity");

					date.setText("暂无");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Same masking as in case 1, applied to the stored jszh.
				String jszhs_num_error = jszhs_error.substring(0, jszhs_error.length() - 6) + "****" + jszhs_error.substring(jszhs_error.length() - 2, jszhs_error.length());
				jszhs_num_error = jszhs_num_error.replaceAll("\\d{4}(?!$)", "$0 ");
				card.setText(jszhs_num_error);
				// City comes from the binding JSON, else from the saved "city" preference; with
				// neither, the city view is hidden and the complete-info link is shown.
				if(TextUtils.isEmpty(homeCitys_error)){
					if ("".equals(MySharedData.sharedata_ReadString(MyDriversLicenseActivity.this, "city"))) {
						ll_goWanShan_info.setVisibility(View.VISIBLE);
						city.setVisibility(View.GONE);
					} else {
						ll_goWanShan_info.setVisibility(View.GONE);
						city.setVisibility(View.VISIBLE);
						homeCitys_error = MySharedData.sharedata_ReadString(MyDriversLicenseActivity.this, "city");
						city.setText(homeCitys_error);
					}
				}else{
				 	city.setText(homeCitys_error);
				}

				break;
			}
			case 3:
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
				}
				mPullToRefreshScrollView.onRefreshComplete();
				isGetData = true;
				ll_have_data.setVisibility(View.GONE);
				rl_bottom_pay.setVisibility(View.GONE);
				rl_noVip.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
				error_data.setVisibility(View.GONE);
				// Fields are first set from the raw values, then name and card are set again
				// below, the card with the masked number.
				name.setText(map_data.get("xm").toString());
				card.setText(map_data.get("jszh").toString());
				fen.setText(map_data.get("wfjf").toString());
				city.setText(map_data.get("getCardCity").toString());
				date.setText(map_data.get("cleanDate").toString());

				StringBuffer buffers = new StringBuffer();
				String name_datas = map_data.get("xm").toString();
				name.setText(name_datas);
				String jszhs = map_data.get("jszh").toString();
				String jszhs_num = jszhs.substring(0, jszhs.length() - 6) + "****" + jszhs.substring(jszhs.length() - 2, jszhs.length());
				jszhs_num = jszhs_num.replaceAll("\\d{4}(?!$)", "$0 ");
				card.setText(jszhs_num);
				fen.setText(map_data.get("wfjf").toString());
				// Same city fallback as case 2, reading getCardCity from map_data.
				if(TextUtils.isEmpty(map_data.get("getCardCity").toString())){
					if ("".equals(MySharedData.sharedata_ReadString(MyDriversLicenseActivity.this, "city"))) {
						ll_goWanShan_info.setVisibility(View.VISIBLE);
						city.setVisibility(View.GONE);
					} else {
						ll_goWanShan_info.setVisibility(View.GONE);
						city.setVisibility(View.VISIBLE);
						String homeCitys = MySharedData.sharedata_ReadString(MyDriversLicenseActivity.this, "city");
						city.setText(homeCitys);
					}
				}else{
				  city.setText(map_data.get("getCardCity").toString());
				}

				if(!TextUtils.isEmpty(map_data.get("cleanDate").toString())){
					date.setText(map_data.get("cleanDate").toString());
				}
				break;

			case 17:
				// Sends the user back to login after a toast.
				MyToast.t(MyDriversLicenseActivity.this, "帐号有误，请重新登录！");
				startActivity(new Intent(MyDriversLicenseActivity.this, User_login.class));
				break;
			}
		}
	};


	/**
	 * type 1 marks every record chosen and any other value clears them all; the list is redrawn
	 * and createMoney recomputes totals. wfbh is reset first, though createMoney rebuilds it.
	 */
	private void choiceAllData(int type) {
		wfbh = "";
		if (type == 1) {
			for (int i = 0; i < vehList.size(); i++) {
				vehList.get(i).put("choice", "1");
			}
		} else {
			for (int i = 0; i < vehList.size(); i++) {
				vehList.get(i).put("choice", "0");
			}
		}
		adapter.notifyDataSetChanged();
		createMoney();
	}

	/*
	 * 初始化 判断有无绑定过驾驶证
	 */
	private void init() {
		// Bound: the identifiers are read from UserInfoService's drvbindinfo and the query starts.
		// A JSON error is only logged, leaving the previous values shown.
		if (isBinded()) {
			noDrivers.setVisibility(View.GONE);
			yesDrivers.setVisibility(View.VISIBLE);
			try {
				JSONObject object = new JSONObject(UserInfoService.getInstance(this).getUserInfoById("drvbindinfo"));
				name.setText(object.getString("xm"));
				dabh = object.getString("dabh");
				jszh = object.getString("jszh");
				initViewState();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			noDrivers.setVisibility(View.VISIBLE);
			yesDrivers.setVisibility(View.GONE);
			// Not bound: no query will end the pull-to-refresh, so it is ended here after 200 ms.
			mPullToRefreshScrollView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullToRefreshScrollView.onRefreshComplete();
				}
			}, 200);
		}

	}

	/**
	 * Bound means the "drvbindinfo" shared value is neither empty nor null; the result is also
	 * stored in isBind.
	 */
	private Boolean isBinded() {
		// "".equals(null) is false, so a null value passes the first test and is caught by the
		// second.
		if (!"".equals(MySharedData.sharedata_ReadString(this, "drvbindinfo")) && MySharedData.sharedata_ReadString(this, "drvbindinfo") != null) {
			isBind = true;
			return true;
		} else {
			isBind = false;
			return false;
		}
	}

	private void initViewState() {
		getData();
	}

	/**
	 * Recomputes everything from vehList: totals, the wfbh string, car_list, the pay button label,
	 * the select-all image and the price display.
	 */
	private void createMoney() {
		fkMoney = new BigDecimal(0.0);
		znjMoney = new BigDecimal(0.0);
		serviceMoney = new BigDecimal(0.0);
		sumMoney = new BigDecimal(0.0);
		wfbh = "";
		car_list.clear();
		int payNum =0;
		for (int i = 0; i < vehList.size(); i++) {
			Map<String, String> map = vehList.get(i);
			// A record counts only when it is both checked and has ifCanDeal "1"; others add
			// nothing to the totals or car_list.
			if ("1".equals(map.get("choice"))&& "1".equals(map.get("ifCanDeal"))) {
				payNum++;
				// The '*' separator is left off only when the selected record is the last in
				// vehList; with records A, B, C all selected wfbh is "A*B*C".
				if (i == vehList.size() - 1) {
					wfbh = wfbh + map.get("wfbh");
				} else {
					wfbh = wfbh + map.get("wfbh") + "*";
				}
				Map<String, String> car_map = new HashMap<String, String>();
				car_map.put("wfsj", map.get("wfsj"));
				car_map.put("wfxw", map.get("wfxw"));
				car_map.put("wfdz", map.get("wfdz"));
				car_map.put("kf", map.get("wfjfs"));
				car_map.put("cfje", map.get("fkje"));
				car_map.put("znj", map.get("znj"));
				car_list.add(car_map);
				// "0" and empty amounts are skipped; new BigDecimal("") would throw
				// NumberFormatException.
				if (!"0".equals(map.get("fkje")) && !"".equals(map.get("fkje"))) {
					BigDecimal cf = new BigDecimal(map.get("fkje"));
					fkMoney = fkMoney.add(cf);
				}
				if (!"0".equals(map.get("znj")) && !"".equals(map.get("znj"))) {
					BigDecimal znj = new BigDecimal(map.get("znj"));
					znjMoney = znjMoney.add(znj);
				}
			} else {
				wfbh = "" + wfbh;
			}

		}
		//选中总数与选择的item是否相等
		if(payNum == vehList.size()){
			choice_all.setImageResource(R.drawable.choosed_green_40);
		}else{
			choice_all.setImageResource(R.drawable.unchoosed_green_40_grey);
		}
		// The label carries the count, for example 去缴费(3) for three payable records.
		if(payNum == 0 ){
			tv_gopay.setText("去缴费");
		}else{
			tv_gopay.setText("去缴费("+payNum+")");
		}
		fkMoney = fkMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		znjMoney = znjMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		// totalPayMoney is the fines plus znj at scale 2, without the service fee.
		totalPayMoney = fkMoney.add(znjMoney).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
		// A scale-2 string such as "220.00" is split into "220." for priceMoney1 and "00" for
		// priceMoney2.
		if (totalPayMoney.contains(".")) {
			priceMoney1.setText(totalPayMoney.split("\\.")[0]+".");
			priceMoney2.setText(totalPayMoney.split("\\.")[1]);
		} else {
			priceMoney1.setText(totalPayMoney+".");
			priceMoney2.setText("00");
		}
		// With a zero fine total the select-all flag is cleared, so the next select-all tap checks
		// everything.
		if("0.00".equals(fkMoney.toString())||"0".equals(fkMoney.toString())){
			ischoice = false;
			choice_all.setBackgroundResource(R.drawable.unchoosed_green_40_grey);
		}
		// 服务费 = (罚款金额+滞纳金)*5%，最高50
		double num = 0.05;
		// Example: fines 200.00 and znj 20.00 give 220.00 × 0.05 = 11.00 and a sum of 231.00;
		// fines 1000.00 and znj 200.00 give 60, above 50, so the fee is 50.00 and the sum 1250.00.
		serviceMoney = fkMoney.add(znjMoney);
		serviceMoney = serviceMoney.multiply(new BigDecimal(num));
		BigDecimal bigSerciceMoney = new BigDecimal(50.0);
		int result = serviceMoney.compareTo(bigSerciceMoney);
		if(result>0){
			serviceMoney = bigSerciceMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		}else{
			serviceMoney = serviceMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		sumMoney = fkMoney.add(znjMoney).add(serviceMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Computes the same amounts for the single record at position, ignoring its choice and
	 * ifCanDeal flags, and opens the record detail screen with them and the given status.
	 */
	private void createMoney(int position, String status) {
		fkMoney = new BigDecimal(0.0);
		znjMoney = new BigDecimal(0.0);
		serviceMoney = new BigDecimal(0.0);
		sumMoney = new BigDecimal(0.0);
		Map<String, String> map = vehList.get(position);
		if (!"0".equals(map.get("fkje")) && !"".equals(map.get("fkje"))) {
			BigDecimal cf = new BigDecimal(map.get("fkje"));
			fkMoney = fkMoney.add(cf);
		}
		if (!"0".equals(map.get("znj")) && !"".equals(map.get("znj"))) {
			BigDecimal znj = new BigDecimal(map.get("znj"));
			znjMoney = znjMoney.add(znj);
		}
		fkMoney = fkMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		znjMoney = znjMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		// 服务费 = (罚款金额+滞纳金)*5%，最高50
		double num = 0.05;
		serviceMoney = fkMoney.add(znjMoney);
		serviceMoney = serviceMoney.multiply(new BigDecimal(num));
		BigDecimal bigSerciceMoney = new BigDecimal(50.0);
		int result = serviceMoney.compareTo(bigSerciceMoney);
		if(result>0){
			serviceMoney = bigSerciceMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		}else{
			serviceMoney = serviceMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		sumMoney = fkMoney.add(znjMoney).add(serviceMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
		// The detail screen gets the record fields plus the computed amounts, the licence
		// identifiers and the name currently shown.
		Intent intent = new Intent(MyDriversLicenseActivity.this, MyDriversViolationDetailsActivity.class);
		intent.putExtra("wfxw", vehList.get(position).get("wfxw"));
		intent.putExtra("wfjfs", vehList.get(position).get("wfjfs"));
		intent.putExtra("fkje", fkMoney + "");
		intent.putExtra("wfdz", vehList.get(position).get("wfdz"));
		intent.putExtra("wfsj", vehList.get(position).get("wfsj"));
		intent.putExtra("znj", znjMoney + "");
		intent.putExtra("wfbh", vehList.get(position).get("wfbh"));
		intent.putExtra("serviceMoney", serviceMoney + "");
		intent.putExtra("sumMoney", sumMoney + "");
		intent.putExtra("feeId", feeId);
		intent.putExtra("busiMiaoShu", busiMiaoShu);
		intent.putExtra("dabh", dabh);
		intent.putExtra("jszh", jszh);
		intent.putExtra("status", status);
		intent.putExtra("xm", name.getText().toString());
		startActivity(intent);
	}

	/**
	 * Renders vehList rows; row views use the weizhang_item layout and a ViewHold cached in the
	 * view tag.
	 */
	class MyDriversAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

		public MyDriversAdapter(Context context) {
			this.context = context;


			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return vehList.size();
		}

		@Override
		public Object getItem(int position) {
			return vehList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// New row views are inflated once and their child views cached in the tag; recycled
			// rows reuse the holder.
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.weizhang_item, parent, false);
				viewHold.item_choice = (ImageView) convertView.findViewById(R.id.car_violation_item_choice);
				viewHold.item_time = (TextView) convertView.findViewById(R.id.car_violation_item_time);
				viewHold.item_violation_action = (TextView) convertView.findViewById(R.id.car_violation_item_action);
				viewHold.item_address = (TextView) convertView.findViewById(R.id.car_violation_item_address);
				viewHold.item_fen = (TextView) convertView.findViewById(R.id.car_violation_item_fen);
				viewHold.item_fa_money = (TextView) convertView.findViewById(R.id.car_violation_item_fa_money);
				viewHold.item_znj_money = (TextView) convertView.findViewById(R.id.car_violation_item_znj_money);
				viewHold.view_line = convertView.findViewById(R.id.car_violation_item_view_line);
				convertView.setTag(viewHold);
			} else {
				viewHold = (MyDriversLicenseActivity.MyDriversAdapter.ViewHold) convertView.getTag();
			}

			// ll_end is an activity view, shown when there are two or more records.
			if (vehList.size() > 1) {
				ll_end.setVisibility(View.VISIBLE);
			} else {
				ll_end.setVisibility(View.GONE);
			}
			// The divider is hidden under the last row only.
			if (position == vehList.size() - 1) {
				viewHold.view_line.setVisibility(View.GONE);
			} else {
				viewHold.view_line.setVisibility(View.VISIBLE);
			}

			// Only VIP users can change selections, because the check box is hidden otherwise.
			if("true".equals(isActivate)){
				viewHold.item_choice.setVisibility(View.VISIBLE);
			}else{
				viewHold.item_choice.setVisibility(View.GONE);
			}
			if (vehList.size() > 0) {
				// choice must be "1" or "0"; choiceAllData sets it on every record before the list
				// is shown with records.
				final int choice = Integer.parseInt(vehList.get(position).get("choice"));
				if (choice == 1) {
					viewHold.item_choice.setImageResource(R.drawable.choosed_green_40);
				} else {
					viewHold.item_choice.setImageResource(R.drawable.unchoosed_green_40_grey);
				}

				// An empty wfjfs is shown as 0 points.
				int kf;
				if(TextUtils.isEmpty(vehList.get(position).get("wfjfs"))){
					kf =0;
				}else {
					kf = Integer.parseInt(vehList.get(position).get("wfjfs"));
				}
				viewHold.item_znj_money.setText("滞纳金: " + vehList.get(position).get("znj"));
				viewHold.item_fen.setText("扣分: " + kf);
				viewHold.item_fa_money.setText("罚金: " + vehList.get(position).get("fkje"));
				viewHold.item_address.setText(vehList.get(position).get("wfdz"));
				viewHold.item_time.setText(vehList.get(position).get("wfsj"));
				viewHold.item_violation_action.setText(vehList.get(position).get("wfxw"));
				// The click toggles from the value captured at bind time; notifyDataSetChanged
				// rebinds the row, so the captured value is refreshed after each toggle, and
				// createMoney updates the totals.
				viewHold.item_choice.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (choice == 0) {
							vehList.get(position).put("choice", "1");
						} else {
							vehList.get(position).put("choice", "0");
						}
						notifyDataSetChanged();
						createMoney();
					}
				});
			}
			return convertView;
		}

		private class ViewHold {
			private ImageView item_choice;
			private TextView item_time;
			private TextView item_violation_action;
			private TextView item_address;
			private TextView item_fen;
			private TextView item_fa_money;
			private TextView item_znj_money;
			private View view_line;
		}

	}

	/**
	 * Shows a full-screen dialog offering the VIP page; its close icon dismisses it, as does a
	 * touch outside.
	 */
	public void showDialog() {
		final Dialog showDialog = new Dialog(this, R.style.AgreementDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.violation_no_vip_dialog, null);
		LinearLayout ll_openVip = (LinearLayout) view.findViewById(R.id.violation_no_vip_dialog_ll_open_vip);
		ImageView iv_close = (ImageView) view.findViewById(R.id.violation_no_vip_dialog_iv_close);
		showDialog.setContentView(view);
		Window window = showDialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER);
		showDialog.setCanceledOnTouchOutside(true);
		showDialog.show();
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog.dismiss();
			}
		});
		ll_openVip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyDriversLicenseActivity.this, WebCommonActivity.class);
				intent.putExtra("url", C.vipytvip);
				startActivity(intent);
				showDialog.dismiss();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Same reset as onStart, followed by a fresh query through init.
		fkMoney = new BigDecimal(0.0);
		znjMoney = new BigDecimal(0.0);
		serviceMoney = new BigDecimal(0.0);
		sumMoney = new BigDecimal(0.0);
		priceMoney1.setText("0.");
		priceMoney2.setText("00");
		wfbh = "";
		car_list.clear();
		init();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key like the back button, opening StartActivity first when
		// AppNotRunning is set, then passes the event on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (getIntent().getBooleanExtra("AppNotRunning", false)) {
				startActivity(new Intent(MyDriversLicenseActivity.this, StartActivity.class));
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
