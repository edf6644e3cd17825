/*
 * Lets the user pay violation fines. It lists the items passed in the launch intent, fetches
 * usable coupons on a worker thread, and shows the amount due after the chosen coupon. Tapping pay
 * submits an order on a worker thread and checks it with VioOrderService. It then opens the
 * payment screen for the ticked method, and that screen's result decides whether the order status
 * is updated and the success screen shown. Background results come back through mHandler as
 * numbered messages, so fields such as orderSn, couponId and payType are written on one thread and
 * read on another; the flow runs submit (message 10), check (message 20), pay, then status update.
 */
package com.renvalia.carFile.violation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.alipay.BasePayDemoActivity;
import com.renvalia.alipay.ConstructionBankWebActivity;
import com.renvalia.carFile.service.CarService;
import com.renvalia.carFile.service.DriverService;
import com.renvalia.carFile.service.VioOrderService;
import com.renvalia.center.ui.MyCouponSelectActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.shop.ui.WebStaticActivity;
import com.renvalia.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarViolationToPayActivity extends BaseActivity {

	private MyListView lv;
	private LoadingDialog dialog;
	private CarViolationPayAdapter adapter;
	private TextView fuwu_init;
	private TextView fuwu_money;
	private TextView znj_money;
	private LinearLayout couponChoiceLin;
	private TextView couponMoney_tv;
	private TextView couponNum_tv;
	private TextView payMoney_tv1;
	/**
	 * Order number from the submit step. It comes from submitInfoResult when from is 0, otherwise
	 * from message 10's data, and JiaoyaoOrder, toPay and updataOrderState all send it.
	 */
	private String orderSn = "";
	private String errorStr = "";
	private TextView payMoney_tv2;
	private TextView payBtn;
	private LinearLayout wxPayLin;
	private LinearLayout jhwyPayLin;
	private LinearLayout zfbPayLin;
	private ImageView wxSelIV;
	private ImageView jhwySelIV;
	private ImageView zfbSelIV;
	/**
	 * payCredential, payStatus and updateType are set in onActivityResult just before
	 * updataOrderState, whose worker thread reads them.
	 */
	private String payCredential = "";
	private String payStatus = "";
	private String updateType = "";
	/**
	 * Payment code sent to the server by JiaoyaoOrder and updataOrderState; the row click handlers
	 * always set it to the same value as payTypeId.
	 */
	private String payType = "4";
	private String allMoney = "";
	/**
	 * Subtracted in countMoney; it stays "0.00" until a coupon is applied, so the first total
	 * shown is the full amount.
	 */
	private String couponMoney = "0.00";
	private String couponId = "";
	private String payMoney = "";
	/**
	 * Picks the payment screen in toPay, which compares with ==, so it must only ever hold one of
	 * the three constants below, never an equal string built elsewhere.
	 */
	private String payTypeId = WANGYIN;
	private Map<String, String> submitResult = new HashMap<String, String>();
	/**
	 * Filled and sorted by getFLQuan on a worker thread; the UI thread reads it after message 31
	 * or 34 arrives.
	 */
	private List<Map<String, String>> fLQuanList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> carViolationList = new ArrayList<Map<String, String>>();
	/**
	 * Written by the submit thread before it posts message 10, so case 10 can read orderSn from it
	 * when from is 0.
	 */
	private Map<String, Object> submitInfoResult = new HashMap<String, Object>();
	private static String ZHIFUBAO = "0";
	private static String WEIXIN = "3";
	private static String WANGYIN = "4";
	/**
	 * Set true once a payment result reports success; cases 10 and 11 then ignore any late submit
	 * messages.
	 */
	private boolean zhifu = false;
	private boolean couponLogin = false;// the coupon fetch asked for the re-login
	private int from = 0;
	/**
	 * Read from shared preferences; only the exact string "true" lets toPay open
	 * WXPayEntryActivity.
	 */
	private String isWXExis = "";
	private String wxResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_violation_to_pay);
		isWXExis = MySharedData.sharedata_ReadString(this, "IsWXExis");
		// allMoney must be set before findViewById, because countMoney there parses it; a missing
		// "money" extra makes the BigDecimal constructor throw.
		allMoney = getIntent().getStringExtra("money");
		findViewById();
		onClick();
		// getFLQuan blocks on network I/O, so it runs off the UI thread; its message is handled
		// only after onCreate returns, when the views are ready.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getFLQuan();
			}
		}).start();
		// from picks the flow: 0 uses CarService and the plate-number text in toPay, any other
		// value uses DriverService and the name text.
		from = getIntent().getIntExtra("from", 0);
	}

	private void getOrderSn() {
		// The loading dialog stays up until a later message dismisses it; couponId is whatever
		// coupon was applied when pay was tapped.
		if (from == 0) {
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					submitInfoResult = CarService.getInstance()
							.postVehicleData(
									CarViolationToPayActivity.this,
									mHandler,
									getIntent().getStringExtra("vehnum"),
									getIntent().getStringExtra("xh"),
									getIntent().getStringExtra("fkMoney"),
									getIntent().getStringExtra("znj"),
									getIntent().getStringExtra("fwf"),
									getIntent().getStringExtra("feeId"),
									getIntent().getStringExtra("jz_name"),
									getIntent().getStringExtra("jszh"),
									getIntent().getStringExtra("dabh"),
									couponId);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					// The thread maps the reply itself: code "000" becomes message 10, any other
					// code becomes message 11 carrying the server's message for a toast.
					if ("000".equals(submitInfoResult.get("code"))) {
						msg.what = 10;
					} else if ("001".equals(submitInfoResult.get("code"))) {
						msg.what = 11;
						bundle.putString("message", (String) submitInfoResult.get("message"));
						msg.setData(bundle);
					} else {
						msg.what = 11;
						bundle.putString("message", (String) submitInfoResult.get("message"));
						msg.setData(bundle);
					}
					mHandler.sendMessage(msg);
				}
			}).start();
		} else {
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// DriverService receives mHandler directly; case 10's else branch reads the
					// order number from the message's data under "orderSn".
					DriverService.getInstance()
							.postVehicleData(
									CarViolationToPayActivity.this,
									getIntent().getStringExtra("jszh"),
									getIntent().getStringExtra("wfbh"),
									getIntent().getStringExtra("fkje"),
									getIntent().getStringExtra("znj"),
									getIntent().getStringExtra("fwf"),
									getIntent().getStringExtra("feeId"),
									couponId, mHandler);
				}
			}).start();
		}
	}

	private void findViewById() {
		dialog = new LoadingDialog(this);
		lv = (MyListView) findViewById(R.id.car_violation_topay_lv);
		adapter = new CarViolationPayAdapter(this, carViolationList);
		fuwu_init = (TextView) findViewById(R.id.car_violation_topay_fuwu_init);
		fuwu_money = (TextView) findViewById(R.id.car_violation_topay_fuwu_money);
		znj_money = (TextView) findViewById(R.id.car_violation_topay_znj_money);
		couponChoiceLin = (LinearLayout) findViewById(R.id.car_violation_topay_coupon_choice_lin);
		couponMoney_tv = (TextView) findViewById(R.id.car_violation_topay_coupon_money);
		couponNum_tv = (TextView) findViewById(R.id.car_violation_topay_coupon_num);
		payMoney_tv1 = (TextView) findViewById(R.id.car_violation_topay_all_money_txt1);
		payMoney_tv2 = (TextView) findViewById(R.id.car_violation_topay_all_money_txt2);
		payBtn = (TextView) findViewById(R.id.car_violation_topay_pay);
		wxPayLin = (LinearLayout) findViewById(R.id.car_violation_topay_wx_lin);
		jhwyPayLin = (LinearLayout) findViewById(R.id.car_violation_topay_wangyin_lin);
		zfbPayLin = (LinearLayout) findViewById(R.id.car_violation_topay_zfb_lin);
		wxSelIV = (ImageView) findViewById(R.id.car_violation_topay_wx_select);
		jhwySelIV = (ImageView) findViewById(R.id.car_violation_topay_wangyin_select);
		zfbSelIV = (ImageView) findViewById(R.id.car_violation_topay_zfb_select);
		// setData fills the list first; countMoney then needs payMoney_tv1 and payMoney_tv2, which
		// are looked up above.
		setData();
		countMoney();
	}
	private void setData() {
		String data = getIntent().getStringExtra("data");
		try {
			// Each entry of the "data" extra needs "wfxw" and "cfje". A bad entry throws before
			// setAdapter, so no rows show, but the fee texts below are still set.
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("wfxw", jsonObject.getString("wfxw"));
				map.put("cfje", jsonObject.getString("cfje"));
				carViolationList.add(map);
			}
			lv.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		fuwu_init.setText("服务费   (" + getIntent().getStringExtra("busiMiaoShu")+ ")");
		fuwu_money.setText("¥ " + getIntent().getStringExtra("fwf"));
		znj_money.setText("¥ " + getIntent().getStringExtra("znj"));
	}
	private void onClick() {
		findViewById(R.id.car_violation_topay_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.car_violation_topay_piaoju_ll).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarViolationToPayActivity.this,
						WebStaticActivity.class);
				intent.putExtra("title", "领取收据");
				intent.putExtra("htmlName", C.conUrl
						+ "/app/static/instructions/getreceipt.html");
				startActivity(intent);

			}
		});
		// payType and payTypeId both start as the bank method (WANGYIN) until a payment row is tapped.
		// Each tap first clears all three ticks and then sets one.
		jhwyPayLin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "4";
				payTypeId = WANGYIN;
				initPayTypeSelect();
				jhwySelIV.setBackgroundResource(R.drawable.dabaojian_btn_fuxuankuang_xuanze);
			}
		});
		wxPayLin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "3";
				payTypeId = WEIXIN;
				initPayTypeSelect();
				wxSelIV.setBackgroundResource(R.drawable.dabaojian_btn_fuxuankuang_xuanze);
			}
		});
		zfbPayLin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "0";
				payTypeId = ZHIFUBAO;
				initPayTypeSelect();
				zfbSelIV.setBackgroundResource(R.drawable.dabaojian_btn_fuxuankuang_xuanze);
			}
		});
		couponChoiceLin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty list covers both having no coupons and a fetch that has not finished
				// yet.
				if (fLQuanList.size() == 0) {
					MyToast.t(CarViolationToPayActivity.this,"无可用福利券");
				} else {
					Intent intent = new Intent(CarViolationToPayActivity.this,MyCouponSelectActivity.class);
					intent.putExtra("coupons",XJson.listToJsArray(fLQuanList));
					// couponIndex lets the selector show the current pick; the chosen index comes
					// back under request code 1.
					intent.putExtra("position", couponIndex);
					startActivityForResult(intent, 1);
				}
			}
		});
		payBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-enabled only by cases 11, 20 and 21, so repeated taps do not start more
				// submits while one is running.
				payBtn.setEnabled(false);
				getOrderSn();
			}
		});
	}

	private void JiaoyaoOrder() {
		try {
			// Any exception from showing the dialog is ignored, and the check still starts.
			dialog.show();
		} catch (Exception e) {

		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// allMoney is the total before the coupon; the coupon travels separately as
				// couponId.
				VioOrderService.getInstance().checkVioOrder(
						CarViolationToPayActivity.this, orderSn, payType,
						allMoney, couponId, mHandler);
			}
		}).start();
	}

	private void toPay() {
		// Each branch uses its own request code: 2 for BasePayDemoActivity, 4 for
		// WXPayEntryActivity and 3 for ConstructionBankWebActivity. onActivityResult switches on
		// these codes.
		if (payTypeId == ZHIFUBAO) {
			Intent intent = new Intent(CarViolationToPayActivity.this,
					BasePayDemoActivity.class);
			intent.putExtra("operationName", "违法代缴");
			intent.putExtra("orderSn", orderSn);
			intent.putExtra("money", payMoney);
			// The description names the plate when from is 0 and the person otherwise; from is
			// also passed on as a string.
			if (from == 0) {
				intent.putExtra(
						"info",
						"车牌号："
								+ getIntent().getStringExtra("hphm")
								+ "进行了违法代缴业务");
			} else {
				intent.putExtra(
						"info",
						"姓名："
								+ getIntent().getStringExtra("xm")
								+ "进行了违法代缴业务");
			}
			intent.putExtra("from", "" + from);
			startActivityForResult(intent, 2);
		} else if (payTypeId == WEIXIN) {
			if ("true".equals(isWXExis)) {
				Intent intent = new Intent(CarViolationToPayActivity.this,WXPayEntryActivity.class);
				// wxResult is the payment info carried by message 20.
				intent.putExtra("wxPayInfo", wxResult);
				startActivityForResult(intent, 4);
			} else {
				MyToast.t(CarViolationToPayActivity.this,"您当前还未安装微信应用，无法使用微信支付。");
			}
		} else if (payTypeId == WANGYIN) {
			Intent intent = new Intent(CarViolationToPayActivity.this,ConstructionBankWebActivity.class);
			intent.putExtra("busiDesc", "违法代缴");
			intent.putExtra("orderSn", orderSn);
			intent.putExtra("money", payMoney);
			startActivityForResult(intent, 3);
		}
	}

	private void countMoney() {
		// BigDecimal keeps the cents exact, and the result is split at the point for the two text
		// views. For example, "120.50" minus "10.00" gives "110.50", shown as "应付款：¥110." and
		// "50". "120" minus "0" gives "120" with no point, so "00" is shown.
		BigDecimal moneyBigDecimal = new BigDecimal(allMoney);
		BigDecimal youhuiBigDecimal = new BigDecimal(couponMoney);
		payMoney = moneyBigDecimal.subtract(youhuiBigDecimal).toString();
		if (payMoney.contains(".")) {
			payMoney_tv1.setText("应付款：¥" + payMoney.split("\\.")[0] + ".");
			payMoney_tv2.setText(payMoney.split("\\.")[1]);
		} else {
			payMoney_tv1.setText("应付款：¥" + payMoney + ".");
			payMoney_tv2.setText("00");
		}
	}

	/**
	 * Position of the applied coupon in fLQuanList, passed back to the selector; it is 0 after the
	 * automatic pick in case 31.
	 */
	private int couponIndex;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Result code 1 means a coupon was chosen; its index into fLQuanList arrives under
			// "coupon_num".
			if (resultCode == 1) {
				int index = data.getIntExtra("coupon_num", 0);
				couponMoney = fLQuanList.get(index).get("couponMoney");
				couponId = fLQuanList.get(index).get("couponId");
				couponIndex = index;
				couponMoney_tv.setText("-¥" + couponMoney);
				countMoney();
			}
			break;
		// BasePayDemoActivity result: 1 is success, 2 and 3 are failures recorded with updateType
		// "4" and "3", and 5 only toasts and leaves the screen open with no update.
		case 2:
			switch (resultCode) {
			case 1:
				zhifu = true;
				if (data.hasExtra("payResult")) {
					payCredential = data.getStringExtra("payResult");
				}
				if (data.hasExtra("payStatus")) {
					payStatus = data.getStringExtra("payStatus");
				}
				// updateType "0" marks the order paid; the screen's payResult and payStatus are
				// forwarded as payCredential and payStatus.
				updateType = "0";
				if (!"".equals(updateType)) {
					updataOrderState();
				}
				toPayStateShow("payRecordSuccess");
				finish();
				break;
			case 2:
				zhifu = false;
				if (data.hasExtra("payStatus")) {
					payStatus = data.getStringExtra("payStatus");
				}
				updateType = "4";
				// payStatus is cleared after being read, so the failure update sends it empty.
				payStatus = "";
				payCredential = "";
				if (!"".equals(updateType)) {
					updataOrderState();
				}
				toPayStateShow("");
				finish();
				break;
			case 3:
				zhifu = false;
				if (data.hasExtra("payStatus")) {
					payStatus = data.getStringExtra("payStatus");
				}
				updateType = "3";
				payStatus = "";
				payCredential = "";
				if (!"".equals(updateType)) {
					updataOrderState();
				}
				toPayStateShow("");
				finish();
				break;
			case 5:
				zhifu = false;
				if (data.hasExtra("payMessage")) {
					MyToast.t(CarViolationToPayActivity.this,data.getStringExtra("payMessage"));
				} else {
					MyToast.t(CarViolationToPayActivity.this,"您已取消支付");
				}
				break;
			default:
				break;
			}
			break;
		// ConstructionBankWebActivity result: 0 is success and 1 is failure; both send empty
		// payStatus and payCredential.
		case 3:
			switch (resultCode) {
			case 0:
				zhifu = true;
				updateType = "0";
				payStatus = "";
				payCredential = "";
				if (!"".equals(updateType)) {
					updataOrderState();
				}
				toPayStateShow("payRecordSuccess");
				finish();
				break;
			case 1:
				zhifu = false;
				updateType = "3";
				payStatus = "";
				payCredential = "";
				if (!"".equals(updateType)) {
					updataOrderState();
				}
				toPayStateShow("");
				finish();
				break;
			default:
				break;
			}
			break;
		// WXPayEntryActivity result: 1 is success and 3 is failure; 5 and 6 only toast and keep
		// this screen open.
		case 4:
			switch (resultCode) {
			case 1:
				zhifu = true;
				updateType = "0";
				payStatus = "";
				payCredential = "";
				updataOrderState();
				toPayStateShow("payRecordSuccess");
				finish();
				break;
			case 3:
				zhifu = false;
				updateType = "3";
				payStatus = "";
				payCredential = "";
				updataOrderState();
				toPayStateShow("");
				finish();
				break;
			case 5:
				zhifu = false;
				MyToast.t(CarViolationToPayActivity.this,"您已取消支付");
				break;
			case 6:
				zhifu = false;
				MyToast.t(CarViolationToPayActivity.this,"支付失败");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	private void toPayStateShow(String payState) {
		// Any non-empty state opens the success screen; callers pass either "payRecordSuccess" or
		// "".
		if (TextUtils.isEmpty(payState)) {
			MyToast.t(CarViolationToPayActivity.this,"支付失败");
		} else {
			Intent intent = new Intent(CarViolationToPayActivity.this,CarViolationPaySuccessActivity.class);
			startActivity(intent);
		}
	}

	private void initPayTypeSelect() {
		wxSelIV.setBackgroundResource(R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
		zfbSelIV.setBackgroundResource(R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
		jhwySelIV.setBackgroundResource(R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
	}

	private void getFLQuan() {
		String url = C.MyCoupom;
		// "status=0" is appended directly to C.MyCoupom; no separator is added here.
		url = url + "status=0";
		Message msg = new Message();
		try {
			// Blocks the calling thread, which is why onCreate and case 16 call this from a worker
			// thread.
			String reStr = HttpHelper.getJsonData(CarViolationToPayActivity.this,url, true,getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			if ("000".equals(reObject.getString("code"))) {
				JSONArray jsonArray = reObject.getJSONArray("coupon");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					JSONArray jsonArray2 = jsonObject.getJSONArray("coupons");
					for (int j = 0; j < jsonArray2.length(); j++) {
						JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
						// get returns the raw JSON value, so only the string "1" matches, not a
						// number 1; kept coupons must also have useType "0" or "2".
						if ("1".equals(jsonObject2.get("couponType"))
								&& ("0".equals(jsonObject2.get("useType")) || "2".equals(jsonObject2.get("useType")))) {
							BigDecimal moneyBigDecimal = new BigDecimal(allMoney);
							BigDecimal youhuiBigDecimal = new BigDecimal(jsonObject2.getString("standard"));
							// Keeps coupons whose threshold is at most the total. With allMoney
							// "150", a standard of "100" compares as 1 and is kept, while "200"
							// compares as -1 and is dropped; equal amounts are kept.
							if (moneyBigDecimal.compareTo(youhuiBigDecimal) != -1) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("couponId", jsonObject2.getString("couponId"));
								map.put("couponName", jsonObject2.getString("couponName"));
								map.put("couponMoney", jsonObject2.getString("couponMoney"));
								map.put("couponStatus", jsonObject2.getString("couponStatus"));
								map.put("couponType", jsonObject2.getString("couponType"));
								map.put("couponDescribe", jsonObject2.getString("couponDescribe"));
								map.put("standard", jsonObject2.getString("standard"));
								map.put("endDay", jsonObject2.getString("endDay"));
								map.put("endTime", jsonObject2.getString("endTime"));
								map.put("startTime", jsonObject2.getString("startTime"));
								map.put("useType", jsonObject2.getString("useType"));
								map.put("detailText", jsonObject2.getString("detailText"));
								map.put("imgText", jsonObject2.getString("imgText"));
								map.put("getDate", jsonObject2.getString("getDate"));
								if (!jsonObject2.getString("couponStatus").equals("3")) { // coupons with status 3 are left out
									fLQuanList.add(map);
								}
							}
						}
					}
				}
				// Sorting before posting the message lets case 31 take index 0 as the largest
				// coupon.
				bubbleSort();
				if (fLQuanList.size() == 0) {
					msg.what = 34;
				} else {
					msg.what = 31;
				}
			} else if ("002".equals(reObject.getString("code"))) {
				// Code "002" leads to the re-login in case 33, which fetches again after a
				// successful login.
				msg.what = 33;
			} else {
				msg.what = 32;
				errorStr = "福利券获取失败";
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorStr = "福利券获取失败";
			// Any parse or network failure ends here, including a missing key or a non-numeric
			// amount thrown from bubbleSort; coupons added before the failure stay in the list.
			msg.what = 22;
		}
		mHandler.sendMessage(msg);
	}

	// sorts the coupons by amount, largest first
	private void bubbleSort() {
		// Compares each position with every later one and swaps when the later amount is larger.
		// For example, [5, 10, 8] becomes [10, 5, 8] at i=0, then [10, 8, 5] at i=1.
		for (int i = 0; i < fLQuanList.size() - 1; i++) {
			for (int j = i + 1; j < fLQuanList.size(); j++) {
				Map<String, String> m1 = fLQuanList.get(i);
				Map<String, String> m2 = fLQuanList.get(j);
				BigDecimal b1 = new BigDecimal(m1.get("couponMoney"));
				BigDecimal b2 = new BigDecimal(m2.get("couponMoney"));
				// max returns one of its own operands, and returns b1 when the two are equal, so
				// identity with b2 means b2 is strictly larger; ties keep their order.
				if (b1.max(b2) == b2) {
					fLQuanList.set(i, m2);
					fLQuanList.set(j, m1);
				}
			}
		}
	}

	/**
	 * Created while the activity is built on the main thread, so it runs on that looper; workers
	 * only post messages, and all view changes happen here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
			{
				if (!zhifu) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					if(from==0){
						orderSn = (String) submitInfoResult.get("orderSn");
					}else{
						orderSn = msg.getData().getString("orderSn");
					}
					// The submitted order goes straight to the check; payBtn stays disabled until
					// message 20 or 21 arrives.
					JiaoyaoOrder();
				}
			}
				break;
			case 11:
			{
				if (!zhifu) {
					payBtn.setEnabled(true);
					try {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (Exception e) {
					}
					String string = msg.getData().getString("message");
					MyToast.t(CarViolationToPayActivity.this, string);
				}
			}
				break;
			case 20:
			{
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				payBtn.setEnabled(true);
				// "no" leads to toPay; any other value shows a dialog saying a selected record is
				// already being paid, and no payment screen opens.
				String checkResult = msg.getData().getString("contains");
				wxResult = msg.getData().getString("payResult");
				if ("no".equals(checkResult)) {
					toPay();
				} else {
					final Dialog promptDialog = new AlertDialog.Builder(CarViolationToPayActivity.this).create();
					View promptView = LayoutInflater.from(CarViolationToPayActivity.this).inflate(R.layout.app_dialog_layout, null);
					TextView txt = (TextView) promptView.findViewById(R.id.downloadTxt);
					ImageView image = (ImageView) promptView.findViewById(R.id.app_dialog_imageView);
					TextView notice = (TextView) promptView.findViewById(R.id.app_dialog_titleTxt);
					Button submit = (Button) promptView.findViewById(R.id.download_dialog_ok);
					promptDialog.setCancelable(false);
					// show comes before setContentView so the custom layout replaces the content
					// the AlertDialog installs when shown; setCancelable(false) leaves the OK
					// button as the only way to close it.
					promptDialog.show();
					promptDialog.getWindow().setContentView(promptView);
					txt.setText("您选择的车辆违法记录中，有正在进行缴费的记录，为避免您重复缴费，请稍后再进行处理！");
					image.setVisibility(View.GONE);
					notice.setText("友情提示");
					submit.setText("确定");
					submit.setBackgroundResource(R.drawable.fllet_button_shape_orange);
					submit.setTextColor(Color.WHITE);
					submit.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							promptDialog.dismiss();
						}
					});
					Button cancle = (Button) promptView.findViewById(R.id.download_dialog_cancle);
					cancle.setVisibility(View.GONE);
				}
			}
				break;
			case 21: {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				payBtn.setEnabled(true);
				MyToast.t(CarViolationToPayActivity.this, msg.getData().getString("message"));
			}
			break;
			case 31: // 获取福利券成功
			{
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Index 0 is the largest coupon after bubbleSort, so it is applied automatically
				// and the total is recomputed.
				couponNum_tv.setText(fLQuanList.size() + "张可用");
				if (fLQuanList.size() > 0) {
					couponMoney = fLQuanList.get(0).get("couponMoney");
					couponId = fLQuanList.get(0).get("couponId");
					couponIndex = 0;
					couponMoney_tv.setText("-¥" + couponMoney);
					countMoney();
				}
			}
				break;
			case 32: {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MyToast.t(CarViolationToPayActivity.this, msg.getData().getString("message"));
			}
				break;
			case 33: {
				// Re-login is posted; the coupons are fetched again when the login answers 16
				// (logged in). A failed login (17) fetches nothing. The order's re-logins answer
				// here too, and fetch nothing.
				couponLogin = true;
				LoginPostData.rePostData(CarViolationToPayActivity.this, mHandler);
			}
			break;
			case 16: {
				if (couponLogin) {
					couponLogin = false;
					new Thread(new Runnable() {
						@Override
						public void run() {
							getFLQuan();
						}
					}).start();
				}
			}
			break;
			case 17:
				couponLogin = false;
				break;
			case 34: // 无可用福利券
			{
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				couponNum_tv.setText(fLQuanList.size() + "张可用");
				// Resets to no coupon, so countMoney subtracts zero and couponId is sent empty.
				couponMoney = "0";
				couponId = "";
				couponMoney_tv.setText("-¥0");
				countMoney();
			}
				break;
			default:
				break;
			}
		};
	};

	private void updataOrderState() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The map is built inside the thread, so it sends field values as they are when
				// the thread runs; busiType is from as a string, "0" for the CarService flow.
				Map<String, String> infos = new HashMap<String, String>();
				infos.put("orderSn", orderSn);
				infos.put("updateType", updateType);
				infos.put("payType", payType);
				infos.put("payCredential", payCredential);
				infos.put("busiType", "" + from);
				infos.put("payStatus", payStatus);
				VioOrderService.getInstance().updateVioOrderStatus(CarViolationToPayActivity.this,mHandler, infos);
			}
		}).start();
	}

}
