/*
 * Shows a payment page for traffic violations passed in through Intent extras, lets the user apply
 * a discount coupon, and creates a payment order before handing off to ViolationPayActivity.
 * onCreate reads the total and service fee, fills the violation summary and driver data, then
 * loads coupons on a worker thread. Network results come back to the main thread as Handler
 * messages 1, 2, 31 and 32. The fields allMoney, couponMoney, couponId, useScope and index are
 * shared by the coupon dialog, countMoney and the order requests, so the amount shown and the
 * amount sent both come from payMoney. The "from" extra selects the car-violation or
 * driver-violation order endpoint and the coupon business type.
 */
package com.renvalia.carFile.violation;

import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.center.ui.addDriversLicense;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.shop.ui.WebStaticActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarViolationPayActivity extends BaseActivity {
	private LinearLayout ll_back, ll_agree, ll_drivers_data, ll_band_driversLicense, ll_goPay;
	private ImageView iv_agree, iv_banlizhong, iv_tijiao_order, iv_wancheng;
	private TextView tv_allPrice, tv_violation_date, tv_violation_action, tv_violation_address, tv_violation_koufen, tv_violation_fajin, tv_violation_zhiliujin;
	private TextView tv_youto_xieyi, tv_coupon_num, tv_coupon_money, tv_price1, tv_price2;
	private TextView tv_banlizhong, tv_tijiao_order, tv_wancheng, tv_service_money;
	private RelativeLayout rl_coupon, rl_lookOrder;
	private LinearLayout jiazheng_ll,ll_vip;
	/**
	 * allMoney and couponMoney must always parse as BigDecimal, because countMoney and getCoupom
	 * build BigDecimals from them; allMoney is replaced by the "money" extra in onCreate.
	 */
	private String allMoney = "0.00", couponMoney = "0.00", couponId = "";// 所有罚款, 优惠券减免金额, 优惠券id, 来源（汽车违章 0， 驾驶证违章 1）
	private TextView et_drivers_name, et_drivers_num, et_drivers_dabh;
	private int from = 0;
	private List<Map<String, String>> violationList = new ArrayList<Map<String, String>>(); // 违章列表
	private List<Map<String, String>> fLQuanList = new ArrayList<Map<String, String>>(); // 福利券列表
	private Map<String, Object> submitInfoResult = new HashMap<String, Object>();
	
	private String payType, orderSn = ""; //支付类型
	private String wxResult;
	private String errorStr = "", payMoney = "", payStatus = "", updateType = "";
	private String payCredential = "";
	/**
	 * Running sums of every violation's cfje and znj built in setData; they are sent as fkje and
	 * znj in both order requests, and their sum is the displayed total.
	 */
	private double oneViolationMoney = 0.0, totalFaJin = 0.0, totalZhiNaJin = 0.0;
	/**
	 * isAgree starts true, so the agreement box is ticked by default and paying is allowed until
	 * the user unticks it.
	 */
	private boolean isChoose = true, isAgree = true;
	private LoadingDialog dialog;
	/**
	 * Position in fLQuanList of the coupon ticked in the dialog. It starts at 0, so after loading,
	 * the first coupon (the largest after sorting) is applied automatically.
	 */
	private int index = 0;
	private int couponIndex;
	private String drvbindinfo = "";
	private boolean zhifu = false;
	private String jz_name = "";
	private String jszh = "";
	private String dabh = "";
	private String busiType = "";
	private String goodsName = ""; // 商品名称
	private String order_sn = ""; //订单号
	private String pay_money = "";
	private int coupomNum = 0; // 优惠券数量
	private String service_money = ""; // 服务费
	private String useScope = "";
	private String useBusinessType = "";
	private String isActivate="";
	/**
	 * Number of violations whose clbj is not "1"; when above zero it shows jiazheng_ll and, for
	 * car violations, makes a bound driver license a precondition for paying.
	 */
	private int ishaveClbj=0;
	
	/**
	 * Created on the main thread along with the activity, so worker threads post their results
	 * here and every view update happens on the UI thread. Codes 1 and 2 end an order request and
	 * 31 and 32 end the coupon load; each first dismisses the loading dialog that was shown before
	 * the thread started.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				toPay();
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MyToast.t(CarViolationPayActivity.this, errorStr);
				break;
			case 31:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				initCouPom();
				break;
			case 32:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// No usable coupon or a failed request: any coupon is cleared so countMoney shows
				// the full allMoney.
				tv_coupon_num.setText(fLQuanList.size() + "张可用");
				couponMoney = "0";
				couponId = "";
				tv_coupon_money.setText("-¥0");
				countMoney();
				break;
			}
		}
	};
	
	/**
	 * Passes the order number and amount returned by the server, not the locally computed
	 * payMoney.
	 */
	private void toPay(){
		Intent intent = new Intent(CarViolationPayActivity.this, ViolationPayActivity.class);
		intent.putExtra("orderSn", order_sn);
		intent.putExtra("payMoney", pay_money);
		intent.putExtra("goodsName", goodsName);
		intent.putExtra("busiType", busiType);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_violation_pay);
		initState();
		// Read before initView, because initView ends with countMoney, which parses allMoney.
		allMoney = getIntent().getStringExtra("money");
		service_money = getIntent().getStringExtra("fwf");
		initView();
		onClick();
		from = getIntent().getIntExtra("from", 0);
		
		// useBusinessType must be set before the coupon thread below starts, since getCoupom puts
		// it in the query.
		if (from == 0) {
			useBusinessType = "21";
		} else {
			useBusinessType = "22";
		}
		// Dismissed by the handler once getCoupom posts 31 or 32.
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				getCoupom();
			}
		}).start();
		
		StatService.onEvent(CarViolationPayActivity.this, "019", "违章订单页", 1);
	}

	private void initView() {
		dialog = new LoadingDialog(CarViolationPayActivity.this);
		ll_back = (LinearLayout) findViewById(R.id.violation_pay_back);
		ll_agree = (LinearLayout) findViewById(R.id.violation_pay_ll_agree_rule);
		ll_drivers_data = (LinearLayout) findViewById(R.id.violation_pay_drivers_data);
		ll_band_driversLicense = (LinearLayout) findViewById(R.id.violation_band_driverNum);
		ll_band_driversLicense.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Request code 2 is matched with result code 5 in onActivityResult to reload the
				// driver data.
				startActivityForResult(new Intent(CarViolationPayActivity.this, addDriversLicense.class), 2);
			}
		});
		ll_goPay = (LinearLayout) findViewById(R.id.oviolation_pay_ll_goPay);
		iv_tijiao_order = (ImageView) findViewById(R.id.violation_pay_iv_tijiao_order);
		iv_banlizhong = (ImageView) findViewById(R.id.violation_pay_iv_banlizhong);
		iv_wancheng = (ImageView) findViewById(R.id.violation_pay_iv_wancheng);
		tv_tijiao_order = (TextView) findViewById(R.id.violation_pay_tv_tijiao_order);
		tv_banlizhong = (TextView) findViewById(R.id.violation_pay_tv_banlizhong);
		tv_wancheng = (TextView) findViewById(R.id.violation_pay_tv_wancheng);
		tv_allPrice = (TextView) findViewById(R.id.violation_pay_allPrice);
		tv_violation_date = (TextView) findViewById(R.id.violation_pay_date);
		tv_violation_action = (TextView) findViewById(R.id.violation_pay_action);
		tv_violation_address = (TextView) findViewById(R.id.violation_pay_address);
		tv_violation_koufen = (TextView) findViewById(R.id.violation_pay_koufen);
		tv_violation_fajin = (TextView) findViewById(R.id.violation_pay_fajin);
		tv_violation_zhiliujin = (TextView) findViewById(R.id.violation_pay_zhiliujin);
		rl_coupon = (RelativeLayout) findViewById(R.id.order_sure_coupon_choice_lin);
		rl_lookOrder = (RelativeLayout) findViewById(R.id.violation_pay_rl_lookAllOrder);
		tv_coupon_num = (TextView) findViewById(R.id.violation_pay_coupon_num);
		tv_coupon_money = (TextView) findViewById(R.id.violation_pay_coupon_money);
		tv_service_money = (TextView) findViewById(R.id.car_violation_pay_service_money);
		jiazheng_ll = (LinearLayout) findViewById(R.id.car_violation_jiazheng_ll);
		tv_service_money.setText(service_money);
		isActivate = MySharedData.sharedata_ReadString(CarViolationPayActivity.this, "isActivate");
		ll_vip = (LinearLayout) findViewById(R.id.car_violation_pay_ll_vip);
		ll_vip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarViolationPayActivity.this, WebCommonActivity.class);
				intent.putExtra("url", C.vipHome);
				startActivity(intent);
			}
		});
		// Only the exact stored string "true" hides the VIP entry; a missing or other value shows
		// it.
		if ("true".equals(isActivate)) {
			ll_vip.setVisibility(View.GONE);
		}else {
			ll_vip.setVisibility(View.VISIBLE);
		}
		
		tv_youto_xieyi = (TextView) findViewById(R.id.violation_pay_youtu_xieyi);
		tv_youto_xieyi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CarViolationPayActivity.this, WebStaticActivity.class);
				intent.putExtra("title", "服务协议");
				intent.putExtra("htmlName", C.conUrl + "/app/static/instructions/serviceagreement.html");
				startActivityForResult(intent, 1);
			}
		});
		tv_price1 = (TextView) findViewById(R.id.violation_pay_money_big);
		tv_price2 = (TextView) findViewById(R.id.violation_pay_money_small);
		et_drivers_name = (TextView) findViewById(R.id.violation_pay_drivers_name);
		et_drivers_num = (TextView) findViewById(R.id.violation_pay_drivers_num);
		et_drivers_dabh = (TextView) findViewById(R.id.violation_pay_dabh);
		iv_agree = (ImageView) findViewById(R.id.violation_pay_iv_agree_rule);
		// setData fills the totals and summary, and countMoney needs tv_price1 and tv_price2,
		// which are looked up just above.
		setData();
		showDriversData();
		countMoney();
	}
	
	/**
	 * Reads the bound driver-license JSON from shared storage; an empty or missing value shows the
	 * bind entry instead. The keys xm, jszh and dabh feed both the display and the order requests.
	 * A parse failure is only logged, leaving the fields as they were before the failing key. It
	 * also dismisses the loading dialog that onActivityResult shows before calling it.
	 */
	private void showDriversData(){
		drvbindinfo = MySharedData.sharedata_ReadString(CarViolationPayActivity.this, "drvbindinfo");
		if (TextUtils.isEmpty(drvbindinfo)) {
			ll_drivers_data.setVisibility(View.GONE);
			ll_band_driversLicense.setVisibility(View.VISIBLE);
		} else {
			try {
				ll_drivers_data.setVisibility(View.VISIBLE);
				ll_band_driversLicense.setVisibility(View.GONE);
				JSONObject drivers_object = new JSONObject(drvbindinfo);
				jz_name = drivers_object.getString("xm");
				jszh = drivers_object.getString("jszh");
				dabh = drivers_object.getString("dabh");
				et_drivers_name.setText(jz_name);
				et_drivers_num.setText(jszh);
				et_drivers_dabh.setText(dabh);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Subtracts couponMoney from allMoney with BigDecimal, which keeps the larger scale: "150.50"
	 * minus "20" gives "130.50". The integer part goes in the large text view and the decimals in
	 * the small one.
	 */
	private void countMoney() {
		BigDecimal moneyBigDecimal = new BigDecimal(allMoney);
		BigDecimal youhuiBigDecimal = new BigDecimal(couponMoney);
		payMoney = moneyBigDecimal.subtract(youhuiBigDecimal).toString();
		if (payMoney.contains(".")) {
			tv_price1.setText(payMoney.split("\\.")[0] + ".");
			tv_price2.setText(payMoney.split("\\.")[1]);
		} else {
			tv_price1.setText(payMoney + ".");
			tv_price2.setText("00");
		}
	}

	private void onClick() {
		ll_back.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						CarViolationPayActivity.this.finish();
					}
				});

		rl_lookOrder.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(CarViolationPayActivity.this, MoreCarViolationActivity.class);
						// oneViolationMoney is the sum of fines and late fees, without the service
						// fee or the coupon.
						intent.putExtra("allMoney", "" + oneViolationMoney);
						intent.putExtra("violationList", XJson.listToJsArray(violationList));
						startActivity(intent);
					}
				});

		rl_coupon.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The dialog opens only when getCoupom has found at least one coupon
						// within the order total.
						if (fLQuanList.size() == 0) {
							MyToast.t(CarViolationPayActivity.this, "无可用福利券");
						} else {
							showDialog();
						}
					}
				});

		ll_agree.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (isAgree) {
							isAgree = false;
							iv_agree.setImageResource(R.drawable.unchoosed_grey_30);
						} else {
							isAgree = true;
							iv_agree.setImageResource(R.drawable.choosed_grey_30);
						}
					}
				});
		ll_goPay.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Checks run in order: agreement first, then bound driver data (only for
						// car violations with at least one counted violation), then the endpoint
						// chosen by from. Each request runs on a worker thread and reports through
						// mHandler.
						if (!isAgree) {
							MyToast.t(CarViolationPayActivity.this, "请同意<<蓝桥车务违章处理协议>>");
						} else  if (from == 0 && ishaveClbj>0 && TextUtils.isEmpty(drvbindinfo)) {
							MyToast.t(CarViolationPayActivity.this, "请完善驾驶证信息!");
						} else if(from == 0){
							dialog.show();
							new Thread(new Runnable() {
								public void run() {
									getCarVioOrderSn();
								}
							}).start();
						} else {
							dialog.show();
							new Thread(new Runnable() {
								public void run() {
									getDriversVioOrderSn();
								}
							}).start();
						}
					}
				});
	}

	/**
	 * Runs on a worker thread. It posts 1 after storing busiType, goodsName, orderSn and payMoney
	 * from resultData, or 2 with the server message. Any exception, including a response that
	 * isn't JSON or lacks a key, posts 2 with the fixed fallback text.
	 */
	private void getDriversVioOrderSn() {
		final String url = C.driversVioOrderSum;
		Message msg = new Message();
		try {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("wfbh", getIntent().getStringExtra("wfbh")));
			param.add(new BasicNameValuePair("payMoney", payMoney));
			// Totals are sent as Java double strings such as "200.0", while payMoney is the
			// BigDecimal string left after the coupon.
			param.add(new BasicNameValuePair("fkje", totalFaJin + ""));
			param.add(new BasicNameValuePair("znj", totalZhiNaJin + ""));
			param.add(new BasicNameValuePair("fwf", getIntent().getStringExtra("fwf")));
			param.add(new BasicNameValuePair("jszh", jszh));
			param.add(new BasicNameValuePair("useScope", useScope));
			param.add(new BasicNameValuePair("couponId", couponId));
			param.add(new BasicNameValuePair("orderFrom", "0"));
			String reStr = HttpHelper.postJsonData(CarViolationPayActivity.this, url, param, false, getResources().getInteger(R.integer.http_post_time));
			JSONObject object = new JSONObject(reStr);
			if (object.getBoolean("isSuccess")) {
				JSONObject result_data = object.getJSONObject("resultData");
				busiType = result_data.getString("busiType");
				goodsName = result_data.getString("goodsName");
				order_sn = result_data.getString("orderSn");
				pay_money = result_data.getString("payMoney");
				msg.what = 1;
			} else {
				errorStr = object.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorStr = "服务器正在打盹";
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Same flow and messages as getDriversVioOrderSn, but it identifies the violations by vehnum
	 * and xh and also sends dabh and xm from the bound license.
	 */
	private void getCarVioOrderSn() {
		final String url = C.carVioOrderSum;
		Message msg = new Message();
		try {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("vehnum", getIntent().getStringExtra("vehnum")));
			param.add(new BasicNameValuePair("xh", getIntent().getStringExtra("xh")));
			param.add(new BasicNameValuePair("payMoney", payMoney));
			param.add(new BasicNameValuePair("fkje", totalFaJin + ""));
			param.add(new BasicNameValuePair("znj", totalZhiNaJin + ""));
			param.add(new BasicNameValuePair("fwf", getIntent().getStringExtra("fwf")));
			param.add(new BasicNameValuePair("jszh", jszh));
			param.add(new BasicNameValuePair("dabh", dabh));
			param.add(new BasicNameValuePair("xm", jz_name));
			param.add(new BasicNameValuePair("useScope", useScope));
			param.add(new BasicNameValuePair("couponId", couponId));
			param.add(new BasicNameValuePair("orderFrom", "0"));
			String reStr = HttpHelper.postJsonData(CarViolationPayActivity.this, url, param, false, getResources().getInteger(R.integer.http_post_time));
			JSONObject object = new JSONObject(reStr);
			if (object.getBoolean("isSuccess")) {
				JSONObject result_data = object.getJSONObject("resultData");
				busiType = result_data.getString("busiType");
				goodsName = result_data.getString("goodsName");
				order_sn = result_data.getString("orderSn");
				pay_money = result_data.getString("payMoney");
				msg.what = 1;
			} else {
				errorStr = object.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorStr = "服务器正在打盹";
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * The "data" extra must be a JSON array holding at least one violation, because the first
	 * entry fills the summary views. A JSONException stops the loop and skips the visibility and
	 * summary updates, keeping the totals summed so far.
	 */
	private void setData() {
		String data = getIntent().getStringExtra("data");
		try {
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				totalFaJin += Double.parseDouble(jsonObject.getString("cfje"));
				totalZhiNaJin += Double.parseDouble(jsonObject.getString("znj"));
				Map<String, String> map = new HashMap<String, String>();
				map.put("wfsj", jsonObject.getString("wfsj"));
				map.put("wfxw", jsonObject.getString("wfxw"));
				map.put("wfdz", jsonObject.getString("wfdz"));
				map.put("kf", jsonObject.getString("kf"));
				map.put("cfje", jsonObject.getString("cfje"));
				map.put("znj", jsonObject.getString("znj"));
				// Compared as a string, so a missing clbj key throws and ends the parsing.
				if (!jsonObject.getString("clbj").equals("1")) {//不处理的
					ishaveClbj++;
				}
				violationList.add(map);
			}
			if (ishaveClbj == 0) {
				jiazheng_ll.setVisibility(View.GONE);
			}else {
				jiazheng_ll.setVisibility(View.VISIBLE);
			}
			// The "look at all" row appears only when there is more than one violation.
			if (violationList.size() == 1) {
				rl_lookOrder.setVisibility(View.GONE);
			} else {
				rl_lookOrder.setVisibility(View.VISIBLE);
			}
			// For example, entries with cfje 200, znj 10 and cfje 100, znj 0 give 310.0, shown as
			// "￥ 310.0".
			oneViolationMoney = totalFaJin + totalZhiNaJin;
			tv_allPrice.setText("￥ " + oneViolationMoney);
			tv_violation_date.setText(violationList.get(0).get("wfsj"));
			tv_violation_action.setText(violationList.get(0).get("wfxw"));
			tv_violation_address.setText(violationList.get(0).get("wfdz"));
			tv_violation_koufen.setText("扣分: " + violationList.get(0).get("kf"));
			tv_violation_fajin.setText("罚金: " + violationList.get(0).get("cfje"));
			tv_violation_zhiliujin.setText("滞纳金: " + violationList.get(0).get("znj"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches coupons with a GET query built from stored cardid and admCode. It keeps only those
	 * whose ruleNum threshold the total reaches, sorts them, then posts 31 if any remain or 32 if
	 * none remain, if the call fails, or if it throws.
	 */
	private void getCoupom() {
		String url = C.getCoupon;
		url += "memberId=" + MySharedData.sharedata_ReadString(CarViolationPayActivity.this, "cardid") + "&useBusinessType=" + useBusinessType
				+ "&useScope=" + MySharedData.sharedata_ReadString(CarViolationPayActivity.this, "admCode") + "&ticketType=1&isAll=1";
		Message msg = new Message();
		try {
			String reStr = HttpHelper.getJsonData(CarViolationPayActivity.this, url, true, getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			if (reObject.getBoolean("isSuccess")) {
				JSONObject result_data = reObject.getJSONObject("resultData");
				// coupomNum stores the server total, which can differ from the filtered list size
				// shown to the user.
				coupomNum = result_data.getInt("total");
				JSONArray jsonArray = result_data.getJSONArray("ticketsVOList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					BigDecimal moneyBigDecimal = new BigDecimal(allMoney);
					BigDecimal youhuiBigDecimal = new BigDecimal(jsonObject.getString("ruleNum"));
					// compareTo returns -1 only when allMoney is smaller, so a coupon is kept when
					// allMoney is at least ruleNum: a total of "120.00" keeps a coupon with
					// ruleNum "100" and drops one with "150".
					if (moneyBigDecimal.compareTo(youhuiBigDecimal) != -1) {
						HashMap<String, String> coupomMap = new HashMap<String, String>();
						coupomMap.put("nominalValue", jsonObject.getString("nominalValue"));
						coupomMap.put("discountTicketCode", jsonObject.getString("discountTicketCode"));
						coupomMap.put("useScope", jsonObject.getString("useScope"));
						fLQuanList.add(coupomMap);
					}
				}
				// Sorting before posting makes index 0 the largest coupon when initCouPom applies
				// it.
				bubbleSort();
				if (fLQuanList.size() == 0) {
					msg.what = 32;
				} else {
					msg.what = 31;
				}
			} else {
				msg.what = 32;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 32;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Exchange sort that orders fLQuanList by nominalValue, largest first. BigDecimal.max returns
	 * the receiver when values compare equal, so the reference test swaps only when b2 is strictly
	 * larger. For example, 5, 20, 10 becomes 20, 5, 10 and then 20, 10, 5.
	 */
	private void bubbleSort() { // 冒泡
		for (int i = 0; i < fLQuanList.size() - 1; i++) {
			for (int j = i + 1; j < fLQuanList.size(); j++) {
				Map<String, String> m1 = fLQuanList.get(i);
				Map<String, String> m2 = fLQuanList.get(j);
				BigDecimal b1 = new BigDecimal(m1.get("nominalValue"));
				BigDecimal b2 = new BigDecimal(m2.get("nominalValue"));
				if (b1.max(b2) == b2) {
					fLQuanList.set(i, m2);
					fLQuanList.set(j, m1);
				}
			}
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Shows the loading dialog because showDriversData dismisses it when it finishes.
		if (requestCode == 2 && resultCode == 5) {
			dialog.show();
			showDriversData();
		}
	}

	private CoupomListAdapter adapter;
	
	/**
	 * The local dialog shadows the loading dialog field. The alert is shown first, then its window
	 * is made full width, pushed to the bottom with an 850dp y offset, and given the inflated
	 * coupon layout on a transparent background.
	 */
	protected void showDialog() {
		final Dialog dialog = new AlertDialog.Builder(CarViolationPayActivity.this).create();
		View view = LayoutInflater.from(CarViolationPayActivity.this).inflate(R.layout.coupom_list_dialog, null);
		ImageView iv_delete = (ImageView) view.findViewById(R.id.coupom_list_dialog_delete);
		MyListView myListView = (MyListView) view.findViewById(R.id.coupom_list_dialog_listview);
		LinearLayout ll_sure = (LinearLayout) view.findViewById(R.id.coupom_list_dialog_sure);
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);// 底部弹出框
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.y = Tools.dp2px(CarViolationPayActivity.this, 850);
		window.setAttributes(lp);
		window.setContentView(view);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		iv_delete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Kept in a field so the item click listeners can call notifyDataSetChanged on it.
		adapter = new CoupomListAdapter(CarViolationPayActivity.this);
		myListView.setAdapter(adapter);
		// Only confirming applies the ticked coupon through initCouPom; the delete icon just
		// closes the dialog, leaving index as ticked but unapplied.
		ll_sure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				initCouPom();
			}
		});
	}

	/**
	 * Applies the coupon at index to couponMoney, couponId and useScope, then recomputes the
	 * price. It is called after loading (index 0) and on dialog confirm; with an empty list it
	 * only updates the count text.
	 */
	private void initCouPom() {
		tv_coupon_num.setText(fLQuanList.size() + "张可用");
		if (fLQuanList.size() > 0) {
			couponMoney = fLQuanList.get(index).get("nominalValue");
			couponId = fLQuanList.get(index).get("discountTicketCode");
			useScope = fLQuanList.get(index).get("useScope");
			couponIndex = 0;
			tv_coupon_money.setText("-¥" + couponMoney);
			countMoney();
		}
	}

	/**
	 * Lists fLQuanList directly and marks the entry at the activity's index as chosen, so
	 * selection state lives in the activity rather than in the adapter.
	 */
	class CoupomListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public CoupomListAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return fLQuanList.size();
		}

		public Object getItem(int position) {
			return fLQuanList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.coupom_list_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.tv_coupomTicket = (TextView) convertView.findViewById(R.id.coupom_list_item_coupomTicket);
				mViewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.coupom_list_item_choose);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.tv_coupomTicket.setText("-" + fLQuanList.get(position).get("nominalValue") + "元:违章券");
			// Exactly one row shows the chosen icon, since index holds a single position.
			if (index == position) {
				mViewHolder.iv_choose.setImageResource(R.drawable.choosed_green_36);
			} else {
				mViewHolder.iv_choose.setImageResource(R.drawable.unchoosed_green_36);
			}
			// Rebound on every bind because a recycled row can stand for a different position.
			mViewHolder.iv_choose.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							index = position;
							adapter.notifyDataSetChanged();
						}
					});
			return convertView;
		}

		class ViewHolder {
			private TextView tv_coupomTicket;
			private ImageView iv_choose;
		}
	}
	@Override
	public void onResume() {
		// Analytics failures are swallowed so that super.onResume still runs.
		try {
			StatService.onResume(this);
			MobclickAgent.onResume(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Same guard as onResume, except that failures are logged.
		try {
			StatService.onPause(this);
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
}
