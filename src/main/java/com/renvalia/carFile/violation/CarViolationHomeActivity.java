/*
 * Shows the traffic violations of one bound vehicle and lets the user pick the payable ones and
 * move on to payment. onStart reads the stored vehicle bindings and picks the car by bind id or
 * plate. It then starts a worker thread that requests the violation list, falling back to the
 * cached last good response, and splits the records into online-payable ones (vehList, shown in
 * the list) and ones that cannot be paid online (noLineVehList, handed to another screen). The
 * worker swaps the lists in on the UI thread and posts a code to mHandler, which chooses the
 * visible panels and selects every payable record. Each selection change runs createMoney, which
 * rebuilds the amounts and the payload the pay button sends on.
 */
package com.renvalia.carFile.violation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.shop.ui.WebStaticActivity;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章查询主页
 * 
 */
public class CarViolationHomeActivity extends BaseActivity {
	/**
	 * Loading dialog shown by initViewState before each load; each of the three handler cases
	 * dismisses it.
	 */
	private LoadingDialog dialog;
	private LinearLayout ll_more,ll_car_violation_history,
			ll_guize,ll_noLinePay,ll_dialog, ll_end, back, have_data, no_data, ll_onLineNotData, ll_errorData, ll_errorEdit, choice_all_ll,
			ll_pay, ll_openVip;

	private RelativeLayout rl_jumpNoLinePay,rl_bottom_pay,rl_noVip;

	private MyListView myListView;
	private MyDriversAdapter adapter;
	private TextView tv_noLineNum, tv_errorData, pay_num, integer_money, decimal_money;

	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ILoadingLayout headerLayout, footLayout;
	/**
	 * Set on every failure path, but only the exception paths also put it into msg.obj, which is
	 * what the handler displays.
	 */
	private String errorMessage = "";
	private ImageView choice_all;
	/**
	 * State of the select-all row, flipped by its click listener to decide whether the next tap
	 * selects or clears every record.
	 */
	private boolean ischoice = false;
	/**
	 * Set to zero in onCreate and rebuilt from scratch by every createMoney call; the pay button
	 * forwards all four as strings.
	 */
	private BigDecimal fkMoney, znjMoney, serviceMoney, sumMoney;
	/**
	 * Count of records that cannot be paid online; reset and counted by getData, and shown by
	 * handler case 1 as "(n条)".
	 */
	private int noLineNum=0;//记录没有在线缴费的条数

	/**
	 * Filled only by the swap at the end of getData; the offline-pay entry serialises it for
	 * NotOnlinePaymentViolationActivity.
	 */
	private List<Map<String, String>> noLineVehList = new ArrayList<>();//存放没有在线缴费的违章记录
	/**
	 * Serial numbers of the selected records joined with "*"; rebuilt by createMoney and sent to
	 * the pay screen.
	 */
	private String xh = "";
	/**
	 * Payable records shown by the adapter. Each map carries a "choice" of "0" or "1". In the
	 * shown code it is read and changed only on the UI thread.
	 */
	private List<Map<String, String>> vehList = new ArrayList<>(20);
	/**
	 * Pay payload rebuilt by createMoney: one map of seven fields per selected record.
	 */
	private List<Map<String, String>> car_list = new ArrayList<>();

	/**
	 * Taken from the first record of the last parsed response.
	 */
	private String vioUpdateTime = "";
	private String feeId;
	private boolean ismore = false;

	/**
	 * True means the next tap on the "more" button opens the overlay menu, false means it closes
	 * it.
	 */
	private boolean isShowDialog = true;
	/**
	 * "true" enables the per-row selection icons and the bottom pay bar; any other value shows the
	 * membership prompt instead. Re-read in onRestart.
	 */
	private String isActivate = "";

	/**
	 * Plate from the launching intent, passed to the history and pay screens.
	 */
	private String vehnum;
	private String busiMiaoShu;

	/**
	 * Public static flag; the shown code never reads or writes it.
	 */
	public static boolean  isCarRefrsh = false;

	/**
	 * Empty until getCarData matches a binding; after that it lets later loads find the same
	 * binding even if its plate was changed.
	 */
	private String vehBindId = "";
	/**
	 * Fields of the matched vehicle binding. Whether it holds "hphm" decides the request URL and
	 * whether the error-edit button can open the edit screen.
	 */
	private Map<String, String> cardata = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findViewById() below looks up views, or every lookup
		// returns null.
		setContentView(R.layout.activity_car_violation_home);
		initState();
		
		// Zero amounts so that the fields are never null before the first createMoney call.
		fkMoney=new BigDecimal(0);
		znjMoney=new BigDecimal(0);
		serviceMoney=new BigDecimal(0);
		sumMoney=new BigDecimal(0);
		
		// Read before the views are set up, because the handler and the adapter both check it when
		// they render.
		isActivate=MySharedData.sharedata_ReadString(this,"isActivate");
		findViewById();

		StatService.onEvent(this, "018", "违章详情页", 1);
	}

	/**
	 * Created while the activity is constructed on the main thread, so the handler binds to the
	 * main looper and handleMessage runs on the UI thread.
	 */
	private Handler mHandler = new MyHandler(this);

	/**
	 * Handles the three result codes posted by getData. It reads and updates the outer activity's
	 * fields and views directly.
	 */
	public class MyHandler extends Handler {
		private SoftReference<CarViolationHomeActivity> softReference;

		private MyHandler(CarViolationHomeActivity activity) {
			this.softReference = new SoftReference<CarViolationHomeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
				// Any exception from dismissing is swallowed so that the panel update below still
				// runs.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				} catch (Exception e) {
				}
				mPullToRefreshScrollView.onRefreshComplete();
				try {
					// Failures here are swallowed so that they cannot stop the visibility logic
					// below.
					tv_noLineNum.setText("（"+noLineNum+"条）");
				} catch (Exception e) {

				}
				ll_errorData.setVisibility(View.GONE);
				// Four cases by list sizes: both empty shows the no-violation panel; only offline
				// records shows the offline entry with the no-online-data note; any payable
				// records show the list, with the pay bar or the membership prompt depending on
				// isActivate.
				if (vehList.size() == 0&&noLineVehList.size()==0) {// 没有违章信息
					have_data.setVisibility(View.GONE);
					ll_noLinePay.setVisibility(View.GONE);
					no_data.setVisibility(View.VISIBLE);
					ll_onLineNotData.setVisibility(View.GONE);
					rl_noVip.setVisibility(View.GONE);
					rl_bottom_pay.setVisibility(View.GONE);
				} else if(vehList.size() == 0&&noLineVehList.size()!=0){
					ll_noLinePay.setVisibility(View.VISIBLE);
					have_data.setVisibility(View.GONE);
					no_data.setVisibility(View.GONE);
					ll_onLineNotData.setVisibility(View.VISIBLE);
					rl_noVip.setVisibility(View.GONE);
					rl_bottom_pay.setVisibility(View.GONE);
				}else if(vehList.size() != 0&&noLineVehList.size()==0){
					have_data.setVisibility(View.VISIBLE);
					no_data.setVisibility(View.GONE);
					ll_onLineNotData.setVisibility(View.GONE);
					ll_noLinePay.setVisibility(View.VISIBLE);
					// Members (isActivate "true") get the pay bar, and everyone else gets the
					// prompt to open membership.
					if("true".equals(isActivate)){
						rl_bottom_pay.setVisibility(View.VISIBLE);
						rl_noVip.setVisibility(View.GONE);
					}else{
						rl_bottom_pay.setVisibility(View.GONE);
						rl_noVip.setVisibility(View.VISIBLE);
					}
				}
				else{
					have_data.setVisibility(View.VISIBLE);
					no_data.setVisibility(View.GONE);
					ll_onLineNotData.setVisibility(View.GONE);
					ll_noLinePay.setVisibility(View.VISIBLE);
					if("true".equals(isActivate)){
						rl_bottom_pay.setVisibility(View.VISIBLE);
						rl_noVip.setVisibility(View.GONE);
					}
					else{
						rl_bottom_pay.setVisibility(View.GONE);
						rl_noVip.setVisibility(View.VISIBLE);
					}
				}
				// After every successful load all payable records start out selected;
				// choiceAllData also redraws the list and recomputes the totals.
				choice_all.setImageResource(R.drawable.choosed_green_40);
				choiceAllData(1);
				break;
			case 2:
				try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				} catch (Exception e) {
				}
				have_data.setVisibility(View.GONE);
				ll_noLinePay.setVisibility(View.GONE);
				no_data.setVisibility(View.GONE);
				ll_onLineNotData.setVisibility(View.GONE);
				rl_noVip.setVisibility(View.GONE);
				rl_bottom_pay.setVisibility(View.GONE);
				// msg.obj is set only when getData caught an exception. For server refusals and
				// empty caches it stays null, so this default prompt is shown.
				tv_errorData.setText(msg.obj != null ? (String) msg.obj : "请核实您填写的车牌以及车架号是否正确\n如无误则请明天再来查询");
				// Code 2 offers the edit button so the user can correct the plate or frame number.
				// Code 3 hides it below because the data is still being checked.
				ll_errorEdit.setVisibility(View.VISIBLE);
				ll_errorData.setVisibility(View.VISIBLE);
				mPullToRefreshScrollView.onRefreshComplete();
				break;
			case 3:
				try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				} catch (Exception e) {
				}
				have_data.setVisibility(View.GONE);
				ll_noLinePay.setVisibility(View.GONE);
				no_data.setVisibility(View.GONE);
				ll_onLineNotData.setVisibility(View.GONE);
				rl_noVip.setVisibility(View.GONE);
				rl_bottom_pay.setVisibility(View.GONE);
				tv_errorData.setText("车辆信息审核中，请明天再来查询！");
				ll_errorEdit.setVisibility(View.GONE);
				ll_errorData.setVisibility(View.VISIBLE);
				mPullToRefreshScrollView.onRefreshComplete();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Private no-argument overload: it looks up every view, wires the listeners and the adapter,
	 * and reads the plate from the intent. It must run after setContentView.
	 */
	private void findViewById() {
		dialog = new LoadingDialog(this);//加载条
		ll_more = (LinearLayout) findViewById(R.id.car_violation_home_more);
		back = (LinearLayout) findViewById(R.id.car_violation_home_back);

		ll_noLinePay = (LinearLayout)findViewById(R.id.car_violation_home_ll_notLinePay);
		rl_jumpNoLinePay = (RelativeLayout)findViewById(R.id.car_violation_home_rl_notLinePay);

		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.car_violation_home_ptrsv);
		// Pull-to-refresh reruns the same load with the current cardata; each handler case ends
		// the refresh animation.
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				initViewState();
			}
		});
		// Refresh can be started only from the top, although a footer loading drawable is also set
		// below.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		headerLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(true, false);
		headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

		footLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(false, true);
		footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

		myListView = (MyListView) findViewById(R.id.car_violation_home_listView);
		ll_end = (LinearLayout) findViewById(R.id.car_violation_home_ll_end);
		have_data = (LinearLayout) findViewById(R.id.car_violation_home_have_data);
		no_data = (LinearLayout) findViewById(R.id.car_violation_home_no_data);
		ll_onLineNotData = (LinearLayout) findViewById(R.id.car_violation_home_no_online_data);
		ll_errorData = (LinearLayout) findViewById(R.id.car_violation_home_error_data);
		tv_errorData = (TextView) findViewById(R.id.car_violation_home_error_data_tv);
		ll_errorEdit = (LinearLayout) findViewById(R.id.car_violation_home_error_edit);
		choice_all_ll = (LinearLayout) findViewById(R.id.car_violation_home_choice_all_ll);
		choice_all = (ImageView) findViewById(R.id.car_violation_home_choice_iv);
		tv_noLineNum = (TextView) findViewById(R.id.tv_no_online_num);
		integer_money = (TextView) findViewById(R.id.car_violation_home_money_integer);
		decimal_money = (TextView) findViewById(R.id.car_violation_home_money_decimal);
		rl_noVip=(RelativeLayout)findViewById(R.id.car_violation_home_rl_noVip);
		ll_openVip = (LinearLayout) findViewById(R.id.car_violation_home_ll_openVip);
		ll_openVip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CarViolationHomeActivity.this, WebCommonActivity.class);
				intent.putExtra("url", C.vipytvip);
				startActivity(intent);
			}
		});


		rl_bottom_pay=(RelativeLayout)findViewById(R.id.car_violation_home_ll_bottom_pay);
		ll_pay = (LinearLayout) findViewById(R.id.car_violation_home_pay);
		pay_num = (TextView) findViewById(R.id.car_violation_home_pay_num);

		ll_dialog = (LinearLayout) findViewById(R.id.ll_car_violation_home_dialog);
		ll_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_dialog.setVisibility(View.GONE);
			}
		});
		ll_car_violation_history = (LinearLayout) findViewById(R.id.ll_car_violate_history);
		ll_guize = (LinearLayout) findViewById(R.id.ll_car_violate_pay_guize);
		adapter = new MyDriversAdapter(CarViolationHomeActivity.this);
		myListView.setAdapter(adapter);
		onClick();



		// Shows a zero total until the first createMoney call replaces it.
		integer_money.setText("0.");
		decimal_money.setText("00");

		vehnum = getIntent().getStringExtra("carNum");

		ll_errorEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The edit screen needs the matched binding. If getCarData found no binding for
				// this plate, only a toast is shown.
				if(cardata.containsKey("hphm")){
					Intent intent=new Intent(CarViolationHomeActivity.this,AddBusActivity.class);
					intent.putExtra("vehBindId", cardata.get("bindId"));
					intent.putExtra("carNum", cardata.get("hphm"));
					intent.putExtra("regDate", cardata.get("regDate"));
					intent.putExtra("cancle",2);
					intent.putExtra("vehType", cardata.get("hpzl"));
					intent.putExtra("brand", cardata.get("brand"));
					intent.putExtra("city", cardata.get("nowCity"));
					intent.putExtra("model", cardata.get("model"));
					intent.putExtra("imgUrl", cardata.get("imgUrl"));
					intent.putExtra("vehSerial", cardata.get("clsbh"));
					// Built as brandName and model joined by one space.
					intent.putExtra("cartype", cardata.get("brandName") + " " + cardata.get("model"));
					intent.putExtra("km", cardata.get("driveKm"));
					intent.putExtra("bsxlx", cardata.get("bsxlx"));
					intent.putExtra("csys", cardata.get("csys"));
					intent.putExtra("gmjg", cardata.get("gmjg"));
					intent.putExtra("endDate", cardata.get("endDate"));
					intent.putExtra("startDate", cardata.get("startDate"));
					startActivity(intent);
				}else{
					MyToast.t(CarViolationHomeActivity.this, "车辆信息异常，请稍后重试");
				}
			}
		});
	}
	/**
	 * Loads the stored vehicle bindings (a JSON array string) and copies the fields of the
	 * matching one into cardata, then starts a network load. The load starts only when the stored
	 * string is non-empty, at least 5 characters long and parses without error.
	 */
	private void getCarData(){
		String carNum = getIntent().getStringExtra("carNum");
		String car_data = UserInfoService.getInstance(CarViolationHomeActivity.this)
				.getUserInfoById("vehbindinfo");
		try {
			if (!TextUtils.isEmpty(car_data)) {
				// A very short stored value is treated as having no bindings, and no request is
				// started.
				if (car_data.length() < 5) {
					return;
				}
				JSONArray jsonArray = new JSONArray(car_data);
				KLog.i(jsonArray.toString());
				// Cleared first so that no stale fields survive when no binding matches this time.
				cardata.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// A remembered bind id wins over the intent plate. For example, if bindId "7"
					// now holds plate B while the intent still says A, carNum becomes B and the B
					// entry is copied.
					if(!TextUtils.isEmpty(vehBindId) && vehBindId.equals(jsonObject.getString("bindId"))){
						carNum = jsonObject.getString("hphm");
					}

					// Every entry whose plate matches overwrites cardata, so with duplicate plates
					// the last one in the array wins.
					if (carNum.equals(jsonObject.getString("hphm"))) {
						vehBindId = jsonObject.getString("bindId");
						cardata.put("hpzl", jsonObject.getString("hpzl"));
						cardata.put("hphm", jsonObject.getString("hphm"));
						cardata.put("clsbh", jsonObject.getString("clsbh"));
						cardata.put("cardid", jsonObject.getString("cardid"));
						cardata.put("clImage", jsonObject.getString("clImage"));
						cardata.put("xczImage", jsonObject.getString("xczImage"));
						cardata.put("brand", jsonObject.getString("brand"));
						cardata.put("bindId", jsonObject.getString("bindId"));
						cardata.put("brandName", jsonObject.getString("brandName"));
						cardata.put("chexi", jsonObject.getString("chexi"));
						cardata.put("zichexi", jsonObject.getString("zichexi"));
						cardata.put("year", jsonObject.getString("year"));
						cardata.put("model", jsonObject.getString("model"));
						cardata.put("imgUrl", jsonObject.getString("imgUrl"));
						cardata.put("nowCity", jsonObject.getString("nowCity"));
						cardata.put("driveKm", jsonObject.getString("driveKm"));
						cardata.put("regDate", jsonObject.getString("regDate"));
						// startDate is filled from the "bxEndDate" key, not from a "startDate"
						// key.
						cardata.put("startDate", jsonObject.getString("bxEndDate"));
						cardata.put("ccText", jsonObject.getString("ccText"));
						cardata.put("modelCc", jsonObject.getString("modelCc"));
						cardata.put("pkgs", jsonObject.getString("pkgs"));
						cardata.put("vehBindExtId", jsonObject.getString("vehBindExtId"));
						cardata.put("bsxlx", jsonObject.getString("bsxlx"));
						cardata.put("csys", jsonObject.getString("csys"));
						cardata.put("gmjg", jsonObject.getString("gmjg"));
						cardata.put("endDate", jsonObject.getString("endDate"));
					}
				}
				// The load runs even when no binding matched; getData then builds its URL from the
				// intent extras.
				initViewState();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		// Analytics failures are swallowed so they cannot break the lifecycle call that follows.
		try {
			StatService.onResume(this);
			MobclickAgent.onResume(this);
		} catch (Exception e) { }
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
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads every time the activity becomes visible, including on return from the pay or
		// edit screens.
		getCarData();
	}
	private void onClick() {
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		choice_all_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between selecting and clearing every payable record and updates the
				// select-all icon to match.
				if (ischoice == false) {
					ischoice = true;
					choice_all.setImageResource(R.drawable.choosed_green_40);
					choiceAllData(1);
				} else {
					ischoice = false;
					choice_all.setImageResource(R.drawable.unchoosed_green_40_grey);
					choiceAllData(0);
				}
			}
		});
		ll_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The overlay menu is opened or closed according to isShowDialog, which is flipped
				// on each tap.
				if (isShowDialog == true) {
					ll_dialog.setVisibility(View.VISIBLE);
					isShowDialog = false;
				} else {
					ll_dialog.setVisibility(View.GONE);
					isShowDialog = true;
				}
			}
		});
		ll_car_violation_history.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarViolationHomeActivity.this, CarViolationHistoryActivity.class);
				intent.putExtra("vehnum", vehnum);
				intent.putExtra("busiType", 0);
				startActivity(intent);
				// Each menu action also hides the overlay after starting its screen.
				ll_dialog.setVisibility(View.GONE);
			}
		});
		ll_guize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarViolationHomeActivity.this, WebStaticActivity.class);
				intent.putExtra("title", "缴费指南");
				intent.putExtra("htmlName", C.VioPayRule);
				startActivity(intent);
				ll_dialog.setVisibility(View.GONE);
			}
		});
		rl_jumpNoLinePay.setOnClickListener(new OnClickListener() {//列表点击
			@Override
			public void onClick(View v) {
				//列表跳转的时候采用list套map的方式传值
				Intent intent = new Intent(CarViolationHomeActivity.this,NotOnlinePaymentViolationActivity.class);
				// The offline records are serialised as a JSON array string so they fit in the
				// intent.
				intent.putExtra("notLinePayData", XJson.listToJsArray((noLineVehList)));
				startActivity(intent);
			}
		});

		ll_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				createMoney();//必须先调用一次,计算选中缴费的项目

				// Checks run in order: no payable records at all, then a zero total. For example,
				// records loaded but all cleared give sumMoney "0.00" and the "no item chosen"
				// toast.
				if (vehList.size() == 0) {
					MyToast.t(CarViolationHomeActivity.this, "暂无违章记录，无法去缴费");
				} else if (!sumMoney.toString().equals("0.00") && !sumMoney.toString().equals("0")) {
					Intent intent = new Intent(CarViolationHomeActivity.this, CarViolationPayActivity.class);
					intent.putExtra("fkMoney", fkMoney + "");
					intent.putExtra("data", XJson.listToJsArray((car_list)));
					intent.putExtra("from", 0);
					intent.putExtra("znj", znjMoney + "");
					intent.putExtra("fwf", serviceMoney + "");
					intent.putExtra("money", sumMoney + "");
					intent.putExtra("busiMiaoShu", busiMiaoShu);
					intent.putExtra("xh", xh);
					intent.putExtra("vehnum",vehnum);
					intent.putExtra("feeId",feeId);
					intent.putExtra("jz_name", "");
					intent.putExtra("dabh", "");
					intent.putExtra("jszh", "");
					startActivity(intent);
				} else {
					MyToast.t(CarViolationHomeActivity.this, "暂无选择缴费项目");
				}
			}
		});
	}
	
	/**
	 * Runs on a worker thread started by initViewState. The records are parsed here into local
	 * lists, and only the list swap, the Handler message and notifyDataSetChanged reach the UI
	 * thread. The message code
	 * means: 1 = list loaded, 2 = query failed or car data rejected, 3 = car info still under
	 * review.
	 */
	private void getData() {
		final Message msg = new Message();
		final List<Map<String, String>> newVehList = new ArrayList<>();
		final List<Map<String, String>> newNoLineVehList = new ArrayList<>();
		// If getCarData matched no binding, the plate, frame number and vehicle type come from the
		// launching intent. The card id always comes from shared preferences.
		String url=C.vehicleAndVioInfo;
		if(!cardata.containsKey("hphm")){
			url=url+"hphm="+getIntent().getStringExtra("carNum")+"&clsbh="+getIntent().getStringExtra("vehSerial")+"&hpzl="+getIntent().getStringExtra("vehType")+"&cardid="+MySharedData.sharedata_ReadString(this,"cardid");
		}else{
			url=url+"hphm="+cardata.get("hphm")+"&clsbh="+cardata.get("clsbh")+"&hpzl="+cardata.get("hpzl")+"&cardid="+MySharedData.sharedata_ReadString(this,"cardid");
		}
		try {
			// The timeout comes from an integer resource.
			String reStr = HttpHelper.getJsonData(this, url, false, getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			if (reObject.getBoolean("isSuccess")) {
				JSONObject jsonObject_data = reObject.getJSONObject("resultData");
				// The whole successful response is cached under the intent plate; the fallback
				// branch below reads the same key.
				MySharedData.sharedata_WriteString(this, getIntent().getStringExtra("carNum"), reStr);
				JSONArray reArray = jsonObject_data.getJSONArray("vioinfoList");
				noLineNum=0;
				if (newVehList.size() > 0) {
					newVehList.clear();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				}
				if(newNoLineVehList.size()>0){
					newNoLineVehList.clear();
				}
				if (reArray.length() > 0) {
					// The first record's update time is kept in the field; the loop uses its own
					// local copy per record.
					vioUpdateTime = reArray.getJSONObject(0).getString("vioUpdateTime");
					for (int i = 0; i < reArray.length(); i++) {
						JSONObject jsonObject = reArray.getJSONObject(i);
						String vioUpdateTime = jsonObject.getString("vioUpdateTime");
						String kf = jsonObject.getString("kf");
						String jkzt = jsonObject.getString("jkzt");
						String clbj = jsonObject.getString("clbj");
						String clsj = jsonObject.getString("clsj");
						String xh = jsonObject.getString("xh");
						String cfje = jsonObject.getString("cfje");
						String orderSn = jsonObject.getString("orderSn");
						String wfdz = jsonObject.getString("wfdz");
						String wfsj = jsonObject.getString("wfsj");
						String wfxw = jsonObject.getString("wfxw");
						String znj = jsonObject.getString("znj");
						String ifDeal = jsonObject.getString("ifDeal");
						// A non-numeric ifCanDeal throws NumberFormatException, which the generic
						// catch turns into code 2 with "系统繁忙，请重试".
						int ifCanDeal = Integer.parseInt(jsonObject.getString("ifCanDeal"));
						// Records whose ifDeal is not "0" or "1" are skipped. The rest go to the
						// offline list when ifCanDeal is 0, and to the payable list otherwise.
						if ("0".equals(ifDeal) || "1".equals(ifDeal)) {
							if(ifCanDeal==0){//0不能在线缴费
								//是不能上线缴费的
								noLineNum +=1;
								Map<String,String> noLinePayMap = new HashMap<>();
								noLinePayMap.put("vioUpdateTime",vioUpdateTime);
								noLinePayMap.put("kf",kf);
								noLinePayMap.put("jkzt",jkzt);
								noLinePayMap.put("clbj",clbj);
								noLinePayMap.put("clsj",clsj);
								noLinePayMap.put("xh",xh);//序号
								noLinePayMap.put("cfje",cfje);
								noLinePayMap.put("orderSn",orderSn);
								noLinePayMap.put("wfdz",wfdz);//违法地址
								noLinePayMap.put("wfsj",wfsj);//违法时间
								noLinePayMap.put("wfxw",wfxw);
								noLinePayMap.put("znj",znj);
								noLinePayMap.put("ifDeal",ifDeal);
								newNoLineVehList.add(noLinePayMap);
							}else{
								// 可以上线缴费
								Map<String, String> map2 = new HashMap<>();
								map2.put("vioUpdateTime",vioUpdateTime);
								map2.put("kf",kf);
								map2.put("jkzt",jkzt);
								map2.put("clbj",clbj);
								map2.put("clsj",clsj);
								map2.put("xh",xh);
								map2.put("cfje",cfje);
								map2.put("orderSn",orderSn);
								map2.put("wfdz",wfdz);
								map2.put("wfsj",wfsj);
								map2.put("wfxw",wfxw);
								map2.put("znj",znj);
								map2.put("ifDeal",ifDeal);
								// New records start unselected; handler case 1 then selects them
								// all.
								map2.put("choice",0 + "");
								newVehList.add(map2);
							}
						}
					}
				}
				msg.what = 1;
			} else if (reObject.has("detail")){
				if("2".equals(reObject.getString("detail"))){
					msg.what = 3;
				}else{
					msg.what = 2;
				}
			}
			else {
				// A refusal with no detail falls back to the last cached successful response for
				// this plate. If that parses, it is shown as a normal load with code 1.
				String data = MySharedData.sharedata_ReadString(this, getIntent().getStringExtra("carNum"));
				if (!TextUtils.isEmpty(data)) {
					JSONObject reObject_huancun = new JSONObject(data);
					if (reObject_huancun.getBoolean("isSuccess")) {
						JSONObject result_data = reObject_huancun.getJSONObject("resultData");
						JSONArray reArray = result_data.getJSONArray("vioinfoList");
						noLineNum=0;
						if(newVehList.size()>0) {
							newVehList.clear();
						}
						newNoLineVehList.clear();
						if (reArray.length() > 0) {
							vioUpdateTime = reArray.getJSONObject(0).getString("vioUpdateTime");
							for (int i = 0; i < reArray.length(); i++) {
								JSONObject jsonObject = reArray.getJSONObject(i);
								String vioUpdateTime = jsonObject.getString("vioUpdateTime");
								String kf = jsonObject.getString("kf");
								String jkzt = jsonObject.getString("jkzt");
								String clbj = jsonObject.getString("clbj");
								String clsj = jsonObject.getString("clsj");
								String xh = jsonObject.getString("xh");
								String cfje = jsonObject.getString("cfje");
								String orderSn = jsonObject.getString("orderSn");
								String wfdz = jsonObject.getString("wfdz");
								String wfsj = jsonObject.getString("wfsj");
								String wfxw = jsonObject.getString("wfxw");
								String znj = jsonObject.getString("znj");
								String ifDeal = jsonObject.getString("ifDeal");

								int ifCanDeal = Integer.parseInt(jsonObject.getString("ifCanDeal"));
								if ("0".equals(ifDeal) || "1".equals(ifDeal)) {
									if(ifCanDeal==0){//0不能在线缴费
										//是不能上线缴费的
										noLineNum +=1;
										Map<String,String> noLinePayMap = new HashMap<>();
										noLinePayMap.put("vioUpdateTime",vioUpdateTime);
										noLinePayMap.put("kf",kf);
										noLinePayMap.put("jkzt",jkzt);
										noLinePayMap.put("clbj",clbj);
										noLinePayMap.put("clsj",clsj);
										noLinePayMap.put("xh",xh);//序号
										noLinePayMap.put("cfje",cfje);
										noLinePayMap.put("orderSn",orderSn);
										noLinePayMap.put("wfdz",wfdz);//违法地址
										noLinePayMap.put("wfsj",wfsj);//违法时间
										noLinePayMap.put("wfxw",wfxw);
										noLinePayMap.put("znj",znj);
										noLinePayMap.put("ifDeal",ifDeal);
										newNoLineVehList.add(noLinePayMap);
									}else{
										// 可以上线缴费
										Map<String, String> map2 = new HashMap<>();
										map2.put("vioUpdateTime",vioUpdateTime);
										map2.put("kf",kf);
										map2.put("jkzt",jkzt);
										map2.put("clbj",clbj);
										map2.put("clsj",clsj);
										map2.put("xh",xh);
										map2.put("cfje",cfje);
										map2.put("orderSn",orderSn);
										map2.put("wfdz",wfdz);
										map2.put("wfsj",wfsj);
										map2.put("wfxw",wfxw);
										map2.put("znj",znj);
										map2.put("ifDeal",ifDeal);
										map2.put("choice",0 + "");
										newVehList.add(map2);
									}
								}
							}
						}
						msg.what = 1;
					} else {
						msg.what = 2;
						// The message is taken from the live refusal, not from the cache. msg.obj
						// is not set here, so the handler shows its default prompt.
						if (reObject.has("message")) {
							errorMessage = reObject.getString("message");
						} else {
							errorMessage = "接口异常";
						}
					}
				} else {
					msg.what = 2;
					if (reObject.has("message")) {
						errorMessage = reObject.getString("message");
					} else {
						errorMessage = "接口异常";
					}
				}
			}
		} catch (HttpHostConnectException e) {
			msg.what = 2;
			errorMessage = "您的网络断了，请检查";
			msg.obj = errorMessage;
		} catch (SocketTimeoutException e) {
			msg.what = 2;
			errorMessage = "网速过慢，稍后再来";
			msg.obj = errorMessage;
		} catch (Exception e) {
			msg.what = 2;
			errorMessage = "系统繁忙，请重试";
			msg.obj = errorMessage;
		}
		// The lists are swapped only on code 1, so a failed load leaves the previous records in
		// place. The message is posted after the swap so the handler sees the new sizes.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (msg.what == 1) {
					vehList.clear();
					vehList.addAll(newVehList);
					noLineVehList.clear();
					noLineVehList.addAll(newNoLineVehList);
				}
				adapter.notifyDataSetChanged();
				mHandler.sendMessage(msg);
			}
		});
		
	}

	/**
	 * 全选 全不选
	 * 
	 */
	private void choiceAllData(int type) {
		// Type 1 sets every payable record's choice to "1", and any other value sets it to "0".
		// Offline records are never touched.
		if (type == 1) {
			for (int i = 0; i < vehList.size(); i++) {
				vehList.get(i).put("choice", 1+"");
			}
		}else{
			for (int i = 0; i < vehList.size(); i++) {
				vehList.get(i).put("choice", 0+"");
			}
		}
		adapter.notifyDataSetChanged();
		createMoney();
	}

	/**
	 * Shows the loading dialog on the UI thread and runs getData on a new plain thread. Each call,
	 * such as onStart followed by a pull, starts its own thread.
	 */
	private void initViewState() {
		if(dialog==null){
			dialog = new LoadingDialog(this);
		}
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}).start();
	}

	/**
	 * Rebuilds payNum, car_list, xh, the flags and all amounts from the selected records in
	 * vehList, then updates the select-all icon, the pay label and the total text. Worked example:
	 * one selected record with cfje "200" and znj "10" gives fines 200.00, late fees 10.00 and a
	 * shown total of 210.00; the service fee is 210 × 0.05 = 10.50, so sumMoney is 220.50.
	 */
	private void createMoney() {
		int payNum = 0;
		fkMoney = new BigDecimal(0);
		znjMoney = new BigDecimal(0);
		serviceMoney = new BigDecimal(0);
		sumMoney = new BigDecimal(0);

		car_list.clear();

		xh = "";
		ismore = false;
		Map<String, String> map;
		Map<String, String> car_map;

		for (int i = 0; i < vehList.size(); i++) {
			map = vehList.get(i);
			if ("1".equals(map.get("choice"))) {
				payNum++;
				// ismore becomes true if any selected record has a clbj longer than one character
				// or equal to "0".
				if (map.get("clbj").length() > 1) {
					ismore = true;
				} else if ("0".equals(map.get("clbj"))){
					ismore = true;
				}
				// Joins the selected serial numbers with "*", leaving the separator off only when
				// the record is the last entry of vehList.
				if (i == vehList.size() - 1) {
					xh = xh + map.get("xh");
				} else {
					xh = xh + map.get("xh") + "*";
				}
				car_map = new HashMap<String, String>();
				car_map.put("wfsj", map.get("wfsj"));
				car_map.put("wfxw", map.get("wfxw"));
				car_map.put("wfdz", map.get("wfdz"));
				car_map.put("kf", map.get("kf"));
				car_map.put("cfje", map.get("cfje"));
				car_map.put("znj", map.get("znj"));
				car_map.put("clbj", map.get("clbj"));
				car_list.add(car_map);
				
				
				// Zero and empty amounts are skipped. Any other non-numeric text makes the
				// BigDecimal constructor throw.
				if (!"0".equals(map.get("cfje")) && !"".equals(map.get("cfje"))) {
					BigDecimal cf = new BigDecimal(map.get("cfje"));
					fkMoney = fkMoney.add(cf);
				}
				if (!"0".equals(map.get("znj")) && !"".equals(map.get("znj"))) {
					BigDecimal znj = new BigDecimal(map.get("znj"));
					znjMoney = znjMoney.add(znj);
				}
				
			}
		}
		
		// The icon shows selected only when every payable record is selected. An empty vehList
		// also counts as all selected, since 0 equals 0.
		if (payNum == vehList.size()) {
			choice_all.setImageResource(R.drawable.choosed_green_40);
		} else {
			choice_all.setImageResource(R.drawable.unchoosed_green_40_grey);
		}
		if (payNum == 0) {
			pay_num.setText("去缴费");
		} else {
			pay_num.setText("去缴费(" + payNum + ")");
		}
		fkMoney = fkMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		znjMoney = znjMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		
		// The scaled total always has two decimals. For example, "210.00" is split into "210." for
		// the large integer text and "00" for the small decimal text.
		String money = (fkMoney.add(znjMoney)).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
		if (money.contains(".")) {
			integer_money.setText(money.split("\\.")[0] + ".");
			decimal_money.setText(money.split("\\.")[1]);
		} else {
			integer_money.setText(money + ".");
			decimal_money.setText("00");
		}
		if (ischoice == true) {
			if ("0.00".equals(money)) {
				ischoice = false;
				choice_all.setBackgroundResource(R.drawable.choosed_green_40);
			} else {
				ischoice = true;
				choice_all.setBackgroundResource(R.drawable.unchoosed_green_40_grey);
			}
		}
		// The service fee is 5% of fines plus late fees, capped at 50. For example, 1200.00 in
		// fines gives 60, which is capped to 50.00, so the total is 1250.00.
		double num = 0.05;
		serviceMoney = fkMoney.add(znjMoney);
		serviceMoney = serviceMoney.multiply(new BigDecimal(num));
		BigDecimal bigSerciceMoney = new BigDecimal((50));
		int result = serviceMoney.compareTo(bigSerciceMoney);// 比较两个数字

		if (result > 0) {
			serviceMoney = bigSerciceMoney.setScale(2, BigDecimal.ROUND_HALF_UP);// 最多50块服务费
		} else {
			serviceMoney = serviceMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		// The total handed to the pay screen includes the service fee, while the amount shown on
		// screen excludes it.
		sumMoney = fkMoney.add(znjMoney).add(serviceMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onStart, so the membership flag is fresh when onStart reloads and
		// the views are redrawn.
		isActivate=MySharedData.sharedata_ReadString(this,"isActivate");

	}

	/**
	 * Renders vehList rows and toggles a row's selection. The adapter reads the activity's fields
	 * directly, so it always shows the current list contents.
	 */
	private class MyDriversAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyDriversAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Row count follows vehList; the offline records are not listed here.
			return vehList == null ? 0 : vehList.size();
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
			ViewHold viewHold;// 申明一个内部类对象
			// Rows are inflated once and then reused through the tag-held ViewHold, so every field
			// below must be set on each bind.
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.weizhang_item, null);
				viewHold.item_choice = (ImageView) convertView.findViewById(R.id.car_violation_item_choice);//被选择的
				viewHold.item_time = (TextView) convertView.findViewById(R.id.car_violation_item_time);
				viewHold.item_violation_action = (TextView) convertView.findViewById(R.id.car_violation_item_action);
				viewHold.item_address = (TextView) convertView.findViewById(R.id.car_violation_item_address);
				viewHold.item_fen = (TextView) convertView.findViewById(R.id.car_violation_item_fen);
				viewHold.item_fa_money = (TextView) convertView.findViewById(R.id.car_violation_item_fa_money);
				viewHold.item_znj_money = (TextView) convertView.findViewById(R.id.car_violation_item_znj_money);
				viewHold.view_line = (View) convertView.findViewById(R.id.car_violation_item_view_line);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			// The end-of-list footer appears only when more than one payable record is listed.
			if (vehList.size() > 1) {
				ll_end.setVisibility(View.VISIBLE);
			} else {
				ll_end.setVisibility(View.GONE);
			}
			
			// The separator line is hidden under the last row only.
			if (position == vehList.size() - 1) {
				viewHold.view_line.setVisibility(View.GONE);
			} else {
				viewHold.view_line.setVisibility(View.VISIBLE);
			}
			
			
			// Selection icons are shown only to members, matching the pay bar rule in the handler.
			if("true".equals(isActivate)){
				viewHold.item_choice.setVisibility(View.VISIBLE);
			}else{
				viewHold.item_choice.setVisibility(View.GONE);
			}
			
			
			
			// The choice is captured at bind time; the click listener below flips it from this
			// captured value.
			final int choice = Integer.parseInt(vehList.get(position).get("choice"));//选择
			if (choice == 1) {
				viewHold.item_choice.setImageResource(R.drawable.choosed_green_40);
			} else {
				viewHold.item_choice.setImageResource(R.drawable.unchoosed_green_40_grey);
			}
			if (vehList.get(position).get("clbj").length() <= 1) {
				Integer.parseInt(vehList.get(position).get("clbj"));
			}
			
			int kf;
			// An empty deduction field is shown as 0 points. Other non-numeric text makes parseInt
			// throw.
			if(TextUtils.isEmpty(vehList.get(position).get("kf"))){
				kf=0;
			}else{
				kf=Integer.parseInt(vehList.get(position).get("kf"));
			}
			viewHold.item_znj_money.setText("滞纳金: ¥ "+vehList.get(position).get("znj"));
			viewHold.item_fen.setText("扣分: "+kf);
			viewHold.item_fa_money.setText("罚金: ¥ "+vehList.get(position).get("cfje"));
			viewHold.item_address.setText(vehList.get(position).get("wfdz"));
			viewHold.item_time.setText(vehList.get(position).get("wfsj"));
			viewHold.item_violation_action.setText(vehList.get(position).get("wfxw"));
			// Flips this row's choice, redraws so the captured value is refreshed, and recomputes
			// the totals and select-all state.
			viewHold.item_choice.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (choice == 0) {
						vehList.get(position).put("choice", 1+"");
					} else {
						vehList.get(position).put("choice", 0+"");
					}
					adapter.notifyDataSetChanged();
					createMoney();
				}
			});

			return convertView;
		}

		/**
		 * Holds the views of one reused row so getView skips repeated lookups.
		 */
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
	 * Builds a full-screen dialog prompting the user to open membership. The close icon only
	 * dismisses it; the open button starts the membership web page and then dismisses it.
	 */
	public void showDialog(){

		final Dialog showDialog = new Dialog(this,R.style.AgreementDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.violation_no_vip_dialog,null);
		LinearLayout ll_openVip = (LinearLayout)view.findViewById(R.id.violation_no_vip_dialog_ll_open_vip);
		ImageView iv_close = (ImageView)view.findViewById(R.id.violation_no_vip_dialog_iv_close);
		showDialog.setContentView(view);
		Window window = showDialog.getWindow();
		// The window is set to fill the screen and centre its content.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
				Intent intent=new Intent(CarViolationHomeActivity.this, WebCommonActivity.class);
				intent.putExtra("url", C.vipytvip);
				startActivity(intent);
				showDialog.dismiss();
			}
		});
	}


	/**
	 * Only delegates to the superclass; no resources are released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
