/*
 * Shows a VIP-area order confirmation screen. It reads the goods total and a JSON list of stores
 * and goods from the launching intent, fills the goods list, works out shipping and the amount to
 * pay, and lets the user pick an address and an invoice before submitting. Separate background
 * threads fetch the back-oil rule, load the default address and post the order, and each reports
 * to mHandler with a message code, so all view changes run on the main thread. Fields such as
 * errorStr, addressInfoMap, backOil and payMoneyStr are written by those threads or by
 * initJsonData and read later by the handler. A successful post opens PaySelectVipActivity with
 * the pay and order numbers and closes this screen.
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.adapter.OrderVipAffirmAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderVipAffirmActivity extends BaseActivity {

	/**
	 * The address views also serve as order data: postData reads name and mobile back from
	 * addressName and addressPhone, and goPay treats a visible addressNo as no address chosen.
	 */
	private TextView goodsMoney1_tv, goodsMoney2_tv, payMoney1_tv,
			payMoney2_tv, addressNo, couDanHint, kuaiDiMoney, addressName,
			addressPhone, addressInfo;
	private TextView goPay;
	private LoadingDialog dialog;
	private MyListView listView;
	private OrderVipAffirmAdapter adapter;
	private EditText billHeadEdt, messageEdt;
	private ImageView hasBillChoseImg, billPersonImg, billCompanyImg;
	private LinearLayout billEditLin, addressLin, addressYesLin, couDanLin;
	/**
	 * Flipped by the invoice checkbox image; it decides whether postData sends invoice fields and
	 * whether an empty title blocks payment.
	 */
	private boolean hasBill = false;
	/**
	 * backOil and backOilMoney stay empty until the rule request returns code "000"; case 555
	 * checks backOilMoney for empty before parsing it.
	 */
	private String backOil = "";
	private String backOilMoney = "";
	private final String BILLPERSON = "1";
	private final String BILLCOMPANY = "2";
	/**
	 * billHeadStrP and billHeadStrC keep separate invoice titles for the personal and company
	 * types, so switching type brings back what was typed for that type.
	 */
	private String billType = BILLPERSON, billHeadStrP = "", billHeadStrC = "";

	private List<Map<String, String>> goodsList = new ArrayList<Map<String, String>>();
	private Map<String, String> addressInfoMap = new HashMap<String, String>();
	/**
	 * errorStr is reused: after a "000" reply it carries the orderSnList JSON and then the paySn,
	 * otherwise the text shown in a toast.
	 */
	private String errorStr = "", payMoneyStr, totleMoney, buyCount,
			goodsIds = "";
	private String kuaiDiMoneyStr = "0.00";
	/**
	 * goodsInfos and goodsIds are "|"-joined strings built in initJsonData; addressId stays empty
	 * until an address is loaded or picked.
	 */
	private String goodsInfos = "", addressId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_vip_affirm);
		findViewById();
		// msg.what keeps its default 0 unless the reply code is "000", so a failed rule request is
		// handled as message 0, the address case, which only redraws an already loaded address.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = C.getBackOilRule + "?money=";
				Message msg = new Message();
				try {
					String reStr = HttpHelper.getJsonData(
							OrderVipAffirmActivity.this, url, false,
							getResources().getInteger(
									R.integer.http_get_time_shop));
					JSONObject reObject = new JSONObject(reStr);
					if ("000".equals(reObject.get("code"))) {
						JSONArray array = reObject
								.getJSONArray("backOilRules");
						// Uses the entry at index 1, the second rule; an array with fewer than two
						// entries throws and ends in the empty catch.
						JSONObject object = array.getJSONObject(1);
						backOil = object.getString("backOil");
						backOilMoney = object.getString("counsume");
						msg.what = 555;
					}
				} catch (Exception e) {
				}
				mHandler.sendMessage(msg);
			}
		}).start();
		// Listeners are attached only after findViewById has bound every view they use.
		onClick();
	}

	private void findViewById() {
		dialog = new LoadingDialog(this);
		listView = (MyListView) findViewById(R.id.order_vip_affirm_mylistview);
		addressNo = (TextView) findViewById(R.id.order_vip_affirm_address_no);
		addressName = (TextView) findViewById(R.id.order_vip_affirm_address_name);
		addressPhone = (TextView) findViewById(R.id.order_vip_affirm_address_phone);
		addressInfo = (TextView) findViewById(R.id.order_vip_affirm_address_info);
		kuaiDiMoney = (TextView) findViewById(R.id.order_vip_affirm_youfei);
		couDanHint = (TextView) findViewById(R.id.order_vip_affirm_coudan);
		couDanLin = (LinearLayout) findViewById(R.id.order_vip_affirm_coudan_lin);
		goodsMoney1_tv = (TextView) findViewById(R.id.order_vip_affirm_money1);
		goodsMoney2_tv = (TextView) findViewById(R.id.order_vip_affirm_money2);
		payMoney1_tv = (TextView) findViewById(R.id.order_vip_affirm_all_money_txt1);
		payMoney2_tv = (TextView) findViewById(R.id.order_vip_affirm_all_money_txt2);
		goPay = (TextView) findViewById(R.id.order_vip_affirm_pay);
		billEditLin = (LinearLayout) findViewById(R.id.order_vip_affirm_bill_lin);
		addressYesLin = (LinearLayout) findViewById(R.id.order_vip_affirm_address_yes_lin);
		addressLin = (LinearLayout) findViewById(R.id.order_vip_affirm_address_lin);
		billHeadEdt = (EditText) findViewById(R.id.order_vip_affirm_billhead_edt);
		messageEdt = (EditText) findViewById(R.id.order_vip_affirm_message_edt);
		hasBillChoseImg = (ImageView) findViewById(R.id.order_vip_affirm_bill_select);
		billPersonImg = (ImageView) findViewById(R.id.order_vip_affirm_bill_person);
		billCompanyImg = (ImageView) findViewById(R.id.order_vip_affirm_bill_company);
		// The adapter holds the same goodsList that initJsonData fills, so new rows appear only
		// after notifyDataSetChanged.
		adapter = new OrderVipAffirmAdapter(this, goodsList);
		listView.setAdapter(adapter);
		new Thread(new Runnable() {

			@Override
			public void run() {
				getAddress();
			}
		}).start();
		initJsonData();
	}

	private void onClick() {
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The type listeners change billType before calling setText, so the text they restore is
		// written back to the same type's slot, not the other one.
		billHeadEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (BILLPERSON.equals(billType)) {
					billHeadStrP = billHeadEdt.getText().toString();
				} else {
					billHeadStrC = billHeadEdt.getText().toString();
				}
			}
		});

		// Opens the address picker with the current id; its answer with result code 1 is handled
		// in onActivityResult.
		addressLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderVipAffirmActivity.this,
						ShoppingAddressSelectList.class);
				intent.putExtra("id", addressId);
				startActivityForResult(intent, 1);
			}
		});
		// 是否要发票
		hasBillChoseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasBill) {
					hasBill = false;
					hasBillChoseImg.setBackgroundResource(R.drawable.choosed_no);
					billEditLin.setVisibility(View.GONE);
				} else {
					hasBill = true;
					hasBillChoseImg
							.setBackgroundResource(R.drawable.choosed_yes);
					billEditLin.setVisibility(View.VISIBLE);
				}
			}
		});
		// 发票个人
		billPersonImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billType = BILLPERSON;
				billPersonImg.setBackgroundResource(R.drawable.vio_success_state_pic);
				billCompanyImg
						.setBackgroundResource(R.drawable.select_off_backimg);
				billHeadEdt.setText(billHeadStrP);
				billHeadEdt.requestFocus();
				billHeadEdt.setSelection(billHeadEdt.getText().toString()
						.length());
			}
		});
		// 发票单位
		billCompanyImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billType = BILLCOMPANY;
				billPersonImg
						.setBackgroundResource(R.drawable.select_off_backimg);
				billCompanyImg.setBackgroundResource(R.drawable.vio_success_state_pic);
				billHeadEdt.setText(billHeadStrC);
				billHeadEdt.requestFocus();
				billHeadEdt.setSelection(billHeadEdt.getText().toString()
						.length());
			}
		});
		// 确认支付
		goPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// addressNo stays visible until an address is loaded in case 0 or picked in
				// onActivityResult.
				if (addressNo.isShown()) {
					MyToast.t(OrderVipAffirmActivity.this, "收货地址为空");
				} else if (hasBill
						&& "".equals(billHeadEdt.getText().toString())) {
					MyToast.t(OrderVipAffirmActivity.this, "发票抬头为空");
				} else {
					// The button is disabled before the thread starts so a second tap cannot post
					// twice; handler cases 1 and 2 enable it again.
					goPay.setEnabled(false);
					dialog.show();
					new Thread(new Runnable() {

						@Override
						public void run() {
							postData();
						}
					}).start();
				}
			}

		});
	}

	/**
	 * 初始化商品购买信息
	 */
	private void initJsonData() {
		// The "money" extra is split at the dot for display; a value with no dot shows ".00".
		// Example: "56.5" shows "¥56." and "5".
		totleMoney = getIntent().getExtras().get("money").toString();
		if (totleMoney.contains(".")) {
			goodsMoney1_tv.setText("¥" + totleMoney.split("\\.")[0] + ".");
			goodsMoney2_tv.setText(totleMoney.split("\\.")[1]);
		} else {
			goodsMoney1_tv.setText("¥" + totleMoney + ".");
			goodsMoney2_tv.setText("00");
		}
		// Totals below 79.00 pay 9.00 shipping, others ship free. Example: 56.5 + 9.00 gives
		// payMoneyStr "65.50", since BigDecimal addition keeps the larger scale, shown as
		// "实付款：￥65." and "50".
		if(new BigDecimal(totleMoney).compareTo(new BigDecimal("79.00"))==-1){
			kuaiDiMoneyStr = "9.00";
			kuaiDiMoney.setText("快递  ¥" + kuaiDiMoneyStr);	
		}else{
			kuaiDiMoneyStr = "0.00";
			kuaiDiMoney.setText("快递  免邮");	
		}
		payMoneyStr = new BigDecimal(totleMoney).add(
				new BigDecimal(kuaiDiMoneyStr)).toString();
		if (payMoneyStr.contains(".")) {
			payMoney1_tv.setText("实付款：￥" + payMoneyStr.split("\\.")[0] + ".");
			payMoney2_tv.setText(payMoneyStr.split("\\.")[1]);
		} else {
			payMoney1_tv.setText("实付款：￥" + payMoneyStr);
			payMoney2_tv.setText("00");
		}

		// The first store is labelled with a fixed text rather than its storeName; later stores
		// append "|storeName". Example: stores A, B, C give "会员专区|B|C".
		String dataStr = getIntent().getExtras().getString("jsonData");
		try {
			JSONArray array = new JSONArray(dataStr);
			for (int i = 0; i < array.length(); i++) {
				String obStr = array.getString(i);
				JSONObject object = new JSONObject(obStr);
				// 统计数据
				if (i == 0) {
					goodsInfos = "会员专区";
				} else {
					goodsInfos = goodsInfos + "|" + object.getString("storeName");
				}
				JSONArray reArray = object.getJSONArray("goodsList");
				for (int j = 0; j < reArray.length(); j++) {
					JSONObject object2 = reArray.getJSONObject(j);
					Map<String, String> map = new HashMap<String, String>();
					map.put("goodsId", object2.getString("goodsId"));
					map.put("goodsImage", object2.getString("goodsImage"));
					map.put("goodsName", object2.getString("goodsName"));
					map.put("goodsJingle", object2.getString("goodsJingle"));
					// Accepts either yixuan or param, and number or goodsCount, so items from both
					// JSON shapes reach the adapter with the same keys.
					if (object2.has("yixuan")) {
						map.put("yixuan", object2.getString("yixuan"));
					} else {
						map.put("yixuan", object2.getString("param"));
					}
					map.put("goodsPrice", object2.getString("goodsPrice"));
					if (object2.has("number")) {
						map.put("number", object2.getString("number"));
					} else {
						map.put("number", object2.getString("goodsCount"));
					}
					goodsList.add(map);
					// 统计数据
					if (i == 0 && j == 0) {
						goodsIds = object2.getString("goodsId");
					} else {
						goodsIds = goodsIds + "|" + object2.getString("goodsId");
					}
				}
			}
			// buyCount counts item rows, not the sum of their number values.
			buyCount = "" + goodsList.size();// 统计数据
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			// A parse error leaves goodsList partly filled; the money views set above keep their
			// values.
			e.printStackTrace();
		}
	}

	/**
	 * 提交确认订单信息
	 */
	private void postData() {
		// Runs on a worker thread and reads view text directly from it.
		String url = C.postShopOrderData;
		Message msg = new Message();
		try {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("goodsId", goodsIds));
			param.add(new BasicNameValuePair("mobile", addressPhone.getText()
					.toString()));
			param.add(new BasicNameValuePair("name", addressName.getText()
					.toString()));
			param.add(new BasicNameValuePair("buyType", getIntent().getExtras()
					.getString("buyType")));
			param.add(new BasicNameValuePair("buyerMsg", messageEdt.getText()
					.toString()));
			param.add(new BasicNameValuePair("orderType", "2"));
			param.add(new BasicNameValuePair("addressId", addressId));
			// Without an invoice only an empty invoiceTitleType is sent.
			if (hasBill) {
				param.add(new BasicNameValuePair("invoiceTitleType", billType));
				param.add(new BasicNameValuePair("invoiceTitle", billHeadEdt
						.getText().toString()));
			} else {
				param.add(new BasicNameValuePair("invoiceTitleType", ""));
			}
			// For buyType "1" an empty or "31" zcstoreId aborts the order. The message goes to the
			// handler, which closes the dialog, shows it and re-enables the pay button.
			if ("1".equals(getIntent().getExtras().getString("buyType"))) {
				if ("".equals(getIntent().getExtras().getString("zcstoreId"))
						|| "31".equals(getIntent().getExtras().getString(
								"zcstoreId"))) {
					errorStr = "服务企业获取失败，请返回重新选择";
					msg.what = 2;
					mHandler.sendMessage(msg);
					return;
				}
				param.add(new BasicNameValuePair("storeId", getIntent()
						.getExtras().getString("storeId")));
				param.add(new BasicNameValuePair("goodsType", getIntent()
						.getExtras().getString("goodsType")));
				param.add(new BasicNameValuePair("number", getIntent()
						.getExtras().getString("count")));
			}
			String reStr = HttpHelper.postJsonData(this, url, param, false,
					getResources().getInteger(R.integer.http_post_time));
			JSONObject object = new JSONObject(reStr);
			// "000" passes orderSnList on as errorStr with code 1, "002" sends 3 to start a
			// re-login, and "001" or any other code sends 2 with the server message. Network and
			// JSON errors end in the catch below with a fixed text.
			if ("000".equals(object.getString("code"))) {
				errorStr = object.getString("orderSnList");
				msg.what = 1;
			} else if ("001".equals(object.getString("code"))) {
				errorStr = object.getString("message");
				msg.what = 2;
			} else if ("002".equals(object.getString("code"))) {
				msg.what = 3;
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
	 * Posts an empty parameter list and copies the entry whose ifDefault is "1" into
	 * addressInfoMap; if several are marked, the last one wins. Message 0 is sent even after a
	 * failure.
	 */
	private void getAddress() {
		Message msg = new Message();
		String url = C.addressPageList;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			String reStr = HttpHelper.postJsonData(this, url, params, true,
					getResources().getInteger(R.integer.http_post_time));
			JSONObject reObject = new JSONObject(reStr);
			if ("000".equals(reObject.getString("code"))) {
				if (reObject.has("addresslist")) {
					JSONArray reArray = reObject.getJSONArray("addresslist");
					for (int i = 0; i < reArray.length(); i++) {
						JSONObject object = reArray.getJSONObject(i);
						if ("1".equals(object.getString("ifDefault"))) {
							addressInfoMap.put("name",
									object.getString("name"));
							addressInfoMap.put("mobile",
									object.getString("mobile"));
							addressInfoMap.put("detailAddress",
									object.getString("detailAddress"));
							addressInfoMap.put("area",
									object.getString("area"));
							addressInfoMap.put("id", object.getString("id"));
						}
					}
				}
			}
		} catch (Exception e) {
		}
		msg.what = 0;
		mHandler.sendMessage(msg);
	}

	/**
	 * All results from the worker threads arrive here on the main thread: 0 is the address, 1
	 * order success, 2 an error message, 3 a re-login, 16 logged in again, and 555 the back-oil rule.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty map means no default address was found, so addressNo stays visible and
				// blocks payment.
				if (addressInfoMap.size() != 0) {
					addressId = addressInfoMap.get("id");
					addressNo.setVisibility(View.GONE);
					addressYesLin.setVisibility(View.VISIBLE);
					addressName.setText(addressInfoMap.get("name"));
					addressPhone.setText(addressInfoMap.get("mobile"));
					addressInfo.setText("【默认地址】 "
							+ addressInfoMap.get("area")
							+ addressInfoMap.get("detailAddress"));
				}
				break;
			case 1:
				goPay.setEnabled(true);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// errorStr holds a JSON array here; each element gives a paySn and its own
				// orderSnList, and the last element wins. Order numbers are joined with "_", e.g.
				// ["A1","A2"] becomes "A1_A2".
				String orderSns = "";
				String orderSn = "";
				try {
					JSONArray reArray = new JSONArray(errorStr);
					for (int i = 0; i < reArray.length(); i++) {
						JSONObject object = reArray.getJSONObject(i);
						errorStr = object.getString("paySn");
						orderSns = object.getString("orderSnList");
					}
					JSONArray orderSnArray = new JSONArray(orderSns);
					for (int j = 0; j < orderSnArray.length(); j++) {
						if (j == 0) {
							orderSn = orderSnArray.getString(j);
						} else {
							orderSn = orderSn + "_" + orderSnArray.getString(j);
						}
					}
					Intent intent = new Intent(OrderVipAffirmActivity.this,
							PaySelectVipActivity.class);
					intent.putExtra("paySn", errorStr);
					intent.putExtra("orderSn", orderSn);
					intent.putExtra("body", goodsInfos);
					// money is payMoneyStr, so the pay screen gets the total including shipping.
					intent.putExtra("money", payMoneyStr);
					intent.putExtra("goodsCount", buyCount);
					intent.putExtra("fromActivity", "affirm");
					intent.putExtra("buyType", getIntent().getExtras()
							.getString("buyType"));
					startActivity(intent);
					finish();
				} catch (Exception e) {
					// A malformed success reply is only logged; the dialog is already closed and
					// the button enabled, so the user stays on this screen.
					e.printStackTrace();
				}
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MyToast.t(OrderVipAffirmActivity.this, errorStr);
				goPay.setEnabled(true);
				break;
			case 3:
				// Re-login is started; the order is resubmitted when the login answers 16
				// (logged in). A failed login (17) sends nothing.
				LoginPostData.rePostData(OrderVipAffirmActivity.this, mHandler);
				break;
			case 16:
				// The order is posted again on a new thread; the dialog from the first tap is
				// still showing and goPay is still disabled.
				new Thread(new Runnable() {

					@Override
					public void run() {
						postData();
					}
				}).start();
				break;
			case 555:
				// The hint is built only when backOilMoney is set and the goods total is below it.
				// Example: total 56.5 and backOilMoney "100" give "购满100元，即可获得" plus backOil and
				// "/L返油套餐", and a tap opens the welfare-mall web page.
				if (!"".equals(backOilMoney)&&new BigDecimal(totleMoney).compareTo(new BigDecimal(backOilMoney)) == -1) {
					couDanLin.setVisibility(View.GONE);
					couDanHint.setText("购满" + backOilMoney + "元，即可获得"
							+ backOil + "/L返油套餐");
					couDanLin.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									OrderVipAffirmActivity.this,
									ShowGoodsInfoWebView.class);
							intent.putExtra("title", "福利商城");
							intent.putExtra("url", C.conUrl
									+ "/ec/appWap/oilactive/goodsList?");
							startActivity(intent);
						}
					});
				} else {
					couDanLin.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode; only 1 is handled, so a cancelled picker
		// changes nothing.
		switch (resultCode) {
		case 1:
			addressNo.setVisibility(View.GONE);
			addressYesLin.setVisibility(View.VISIBLE);
			addressId = data.getStringExtra("id");
			addressName.setText(data.getStringExtra("name"));
			addressPhone.setText(data.getStringExtra("mobile"));
			// The default-address prefix is added only when ifDefault is "1", matching the label
			// used in handler case 0.
			if ("1".equals(data.getStringExtra("ifDefault"))) {
				addressInfo.setText("【默认地址】 " + data.getStringExtra("area")
						+ data.getStringExtra("detailAddress"));
			} else {
				addressInfo.setText(data.getStringExtra("area")
						+ data.getStringExtra("detailAddress"));
			}
			break;
		}
	}
}
