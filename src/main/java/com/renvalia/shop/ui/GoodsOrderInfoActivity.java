/*
 * Shows one shop order's details: order fields come from the launching Intent, then the goods and
 * amounts and, separately, the logistics traces are fetched on background threads. Each thread
 * posts a result code to mHandler, so views are filled on the main thread. The order state code
 * sonOrderState ("10" to "40") and evaluateState decide the header text and icon, which of the two
 * buttons show and what they do. onCreate's call order matters: initData fills the fields that
 * initView branches on, and initView creates the loading dialog before initGoodsInfo shows it.
 */
package com.renvalia.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderInfoActivity extends BaseActivity {
	private LinearLayout ll_back,ll_wuliuInfo,ll_copy,ll_btn1,ll_btn2;
	private TextView tv_orderSate,tv_remainTime,tv_wuliuInfo_content,tv_wuliuInfo_time,tv_addresseeName
			,tv_addresseePhone,tv_address,tv_storeName,tv_goodsName,tv_goodsDesc,tv_goodsPrice,tv_goodsNum,
			tv_oderMoney,tv_youhui,tv_free,tv_priceMoney1,tv_priceMoney2,tv_ddbh,tv_zffs,tv_xdsj,tv_btn1,tv_btn2;

	private ImageView iv_orderState,iv_position,iv_goodsImg;

	private LoadingDialog dialog;

	/**
	 * These defaults hold only until initData, because getStringExtra returns null for an absent
	 * extra and overwrites them.
	 */
	private String orderSn = "",sonOrderState = "",evaluateState = "",logisticNum = "",goodsImg = "",orderAmount = "",payMoney = "",discountCash = "",
			addTime = "",paymentCode = "",logisticsComponeyBO = "",orderList = "",goodsCommonId = "",expCode = "",busiType = "",goodsCommonName = "",storeName = "",shipdate = "";

	/**
	 * Each is written on a worker thread and read on the main thread only after mHandler receives
	 * message 1 (result_data) or 5 (wuliu_data).
	 */
	private JSONObject result_data,wuliu_data;
	private ClipboardManager cm;
	/**
	 * Created in initView and cancelled in onDestroy, so ticks stop writing to tv_remainTime once
	 * the screen is gone.
	 */
	private TimeCount timeCount;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order_info);
		initState();
		// Must come before initView, which reads sonOrderState, evaluateState, logisticNum and
		// addTime to build the state-specific layout.
		initData();
		initView();
		// Must follow initView, because dialog is created there and initGoodsInfo calls
		// dialog.show().
		initGoodsInfo();

		// The logistics request runs alongside the goods request and shares the one loading
		// dialog, so whichever reply handles first dismisses it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initWuLiuData();
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stays null when addTime could not be parsed in initView.
		if (timeCount != null) {
			timeCount.cancel();
		}
	}

	

	private void initData() {
		try {
			cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			orderSn = getIntent().getStringExtra("orderSn");
			addTime = getIntent().getStringExtra("addTime");
			busiType = getIntent().getStringExtra("busiType");
			sonOrderState = getIntent().getStringExtra("sonOrderState");
			evaluateState = getIntent().getStringExtra("evaluateState");
			logisticNum = getIntent().getStringExtra("logisticNum");
			shipdate = getIntent().getStringExtra("shipdate");
			logisticsComponeyBO = getIntent().getStringExtra("logisticsComponeyBO");
			// expCode comes only from the logisticCode key of this JSON. A JSONException here
			// skips the remaining reads, so orderList, goodsCommonId, storeName and paymentCode
			// keep their "" defaults.
			if (!TextUtils.isEmpty(logisticsComponeyBO)) {
				expCode = new JSONObject(logisticsComponeyBO).getString("logisticCode");
			}
			orderList = getIntent().getStringExtra("orderList");
			goodsCommonId = getIntent().getStringExtra("goodsCommonId");
			storeName = getIntent().getStringExtra("storeName");
			paymentCode = getIntent().getStringExtra("paymentCode");//支付方式
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initGoodsInfo() {
		dialog.show();
		new	Thread(new Runnable() {
			@Override
			public void run() {
				getGoodsInfo();
			}
		}).start();
	}

	/**
	 * Created on the main thread, so handleMessage runs there. Codes: 1 goods loaded, 2 goods
	 * failed, 3 cancel succeeded, 4 cancel failed, 5 logistics loaded, 6 logistics failed; any
	 * other code is ignored.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The user may have left before the answer came: Glide can't load into a destroyed
				// screen.
				if (isDestroyed()) {
					break;
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				initInfoData();
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 3:
				if (dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(GoodsOrderInfoActivity.this,"取消订单成功");
				// A cancelled order closes this detail screen.
				finish();
				break;
			case 4:
				if (dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(GoodsOrderInfoActivity.this,"取消订单失败");
				break;
				case 5:
					if (dialog.isShowing()){
						dialog.dismiss();
					}
					initWuLiuView();
					break;
				case 6:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				default:break;
			}
		};
	};

	private void getGoodsInfo() {
		String url = C.goodsInfo;
		// orderSn is appended unencoded right after C.goodsInfo, so that base supplies the query
		// separator.
		url = url + "orderSn=" + orderSn;
		Message msg = new Message();
		try {
			// A blocking network call, which is why getGoodsInfo is only run from the thread
			// started in initGoodsInfo.
			String reStr = HttpHelper.getJsonData(this, url, true,getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			// A reply without isSuccess makes getBoolean throw, which lands in the catch below as
			// message 2.
			if (reObject.getBoolean("isSuccess")) {
				result_data = reObject.getJSONObject("resultData");
				msg.what = 1;
			}else {
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed request or a reply that is not JSON counts as a failure (message 2), so the
			// loading dialog is dismissed.
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

	/**********
	 * @title initWuLiuData
	 * @describe 请求物流信息
	 */
	private void initWuLiuData(){
		// expCode and logisticNum may be empty strings here; the request is still sent.
		String url = C.getWuLiuInfo + "expCode=" + expCode + "&expNo=" + logisticNum;
		Message msg = new Message();
		try {
			String reStr = HttpHelper.getJsonData(this, url, true,getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			if (reObject.getBoolean("isSuccess")) {
				wuliu_data = reObject.getJSONObject("resultData");
				msg.what = 5;
			}else {
				msg.what = 6;
			}
		} catch (Exception e) {
			// An exception leaves msg.what at 0, which the handler's default case ignores.
			e.printStackTrace();
		}
		mHandler.sendMessage(msg);
	}
	/**********
	 * @title initWuLiuView
	 * @describe 加载物流信息
	 */
	private void initWuLiuView() {
		try {
			// A reply without Traces throws here and is caught, so the logistics texts keep their
			// layout values.
			JSONArray wuliu_array = wuliu_data.getJSONArray("Traces");
			if (wuliu_array.length()>0){
				// States 20 and 30 show the last trace and state 40 the first; with three traces,
				// that is index 2 versus index 0.
				if ("20".equals(sonOrderState) || "30".equals(sonOrderState)) {
					//状态---20--30  显示最后一条物流信息
					if (!TextUtils.isEmpty(logisticNum)) {
						JSONObject wuliu_object = wuliu_array.getJSONObject(wuliu_array.length()-1);
						tv_wuliuInfo_content.setText(wuliu_object.getString("AcceptStation"));
						tv_wuliuInfo_time.setText(wuliu_object.getString("AcceptTime"));
					}
				}else if ("40".equals(sonOrderState)) {
					//状态---40  显示第一条物流信息
					JSONObject wuliu_object = wuliu_array.getJSONObject(0);
					tv_wuliuInfo_content.setText(wuliu_object.getString("AcceptStation"));
					tv_wuliuInfo_time.setText(wuliu_object.getString("AcceptTime"));
				}

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Besides binding views and click listeners, this sets the header, icon and buttons per order
	 * state and starts the payment countdown.
	 */
	private void initView() {
		dialog = new LoadingDialog(this);

		ll_back = (LinearLayout) this.findViewById(R.id.goods_oder_info_ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_orderSate = (TextView) this.findViewById(R.id.goods_oder_info_tv_orderState);
		tv_remainTime = (TextView) this.findViewById(R.id.goods_oder_info_tv_remainTime);
		iv_orderState = (ImageView) this.findViewById(R.id.goods_oder_info_iv_orderSate);

		ll_wuliuInfo = (LinearLayout) findViewById(R.id.goods_oder_info_ll_wuliuInfo);
		// Unlike button 1, this tap does not pass shipdate to LookLogisticsActivity.
		ll_wuliuInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsOrderInfoActivity.this,LookLogisticsActivity.class);
				intent.putExtra("logisticNum",logisticNum);
				intent.putExtra("logisticsComponeyBO",logisticsComponeyBO);
				intent.putExtra("orderSn",orderSn);
				startActivity(intent);
			}
		});
		tv_wuliuInfo_content = (TextView) findViewById(R.id.goods_oder_info_tv_wuliuInfo_content);
		tv_wuliuInfo_time = (TextView) findViewById(R.id.goods_oder_info_tv_wuliuInfo_time);
		iv_position = (ImageView) findViewById(R.id.goods_oder_info_iv_position);
		tv_addresseeName = (TextView) findViewById(R.id.goods_oder_info_tv_addresseeName);
		tv_addresseePhone = (TextView) findViewById(R.id.goods_oder_info_tv_addresseePhone);
		tv_address = (TextView) findViewById(R.id.goods_oder_info_tv_address);
		tv_storeName = (TextView) findViewById(R.id.goods_oder_info_tv_storeName);

		iv_goodsImg = (ImageView) findViewById(R.id.goods_oder_info_iv_goodsImg);
		tv_goodsName = (TextView) findViewById(R.id.goods_oder_info_tv_goodsName);
		tv_goodsDesc = (TextView) findViewById(R.id.goods_oder_info_tv_goodsDesc);
		tv_goodsPrice = (TextView) findViewById(R.id.goods_oder_info_tv_goodsPrice);
		tv_goodsNum = (TextView) findViewById(R.id.goods_oder_info_tv_goodsNum);
		tv_oderMoney = (TextView) findViewById(R.id.goods_oder_info_tv_orderMoney);
		tv_youhui = (TextView) findViewById(R.id.goods_oder_info_tv_youhui);
		tv_free = (TextView) findViewById(R.id.goods_oder_info_tv_free);
		tv_priceMoney1 = (TextView) findViewById(R.id.goods_oder_info_tv_priceMoney1);
		tv_priceMoney2 = (TextView) findViewById(R.id.goods_oder_info_tv_priceMoney2);
		tv_ddbh = (TextView) findViewById(R.id.goods_oder_info_tv_ddbh);
		tv_zffs = (TextView) findViewById(R.id.goods_oder_info_tv_zffs);
		tv_xdsj = (TextView) findViewById(R.id.goods_oder_info_tv_xdsj);

		ll_copy = (LinearLayout) findViewById(R.id.goods_oder_info_ll_copy);
		ll_copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the older android.text.ClipboardManager obtained in initData.
				cm.setText(orderSn);
				MyToast.t(GoodsOrderInfoActivity.this,"复制成功");
			}
		});

		ll_btn1 = (LinearLayout) findViewById(R.id.goods_oder_info_ll_btn1);
		ll_btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Button 1 per state: "10" cancels in the background behind the dialog, "20"/"30"
				// open logistics only when a tracking number exists, "40" always opens logistics.
				if ("10".equals(sonOrderState)) {//取消订单
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							cancleOrder();
						}
					}).start();
				}else if ("20".equals(sonOrderState) || "30".equals(sonOrderState)) {//物流信息
					//有物流单号时才查看物流信息
					if (!TextUtils.isEmpty(logisticNum)) {
						Intent intent = new Intent(GoodsOrderInfoActivity.this,LookLogisticsActivity.class);
						intent.putExtra("logisticNum",logisticNum);
						intent.putExtra("shipdate",shipdate);
						intent.putExtra("logisticsComponeyBO",logisticsComponeyBO);
						intent.putExtra("orderSn",orderSn);
						startActivity(intent);
					}
				}else if ("40".equals(sonOrderState)){
					//已收货 显示物流信息
					Intent intent = new Intent(GoodsOrderInfoActivity.this,LookLogisticsActivity.class);
					intent.putExtra("logisticNum",logisticNum);
					intent.putExtra("shipdate",shipdate);
					intent.putExtra("logisticsComponeyBO",logisticsComponeyBO);
					intent.putExtra("orderSn",orderSn);
					startActivity(intent);
				}
			}
		});

		ll_btn2 = (LinearLayout) findViewById(R.id.goods_oder_info_ll_btn2);
		ll_btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// payMoney and goodsCommonName are set in initInfoData only after message 1, so a
				// tap before the goods reply builds the payment URL with empty values. All values
				// go into the query unencoded.
				if ("10".equals(sonOrderState)) {//支付
					Intent intent = new Intent(GoodsOrderInfoActivity.this,WebCommonActivity.class);
					String url = C.orderPayWeb + "?orderSn=" + orderSn + "&payMoney=" + payMoney + "&busiType=" + busiType+ "&goodsName=" + goodsCommonName;
					intent.putExtra("url", url);
					startActivity(intent);
				}else if ("40".equals(sonOrderState)) {
					// Only "0" (write a review) and "1" (view reviews) react; any other
					// evaluateState makes button 2 do nothing.
					if ("0".equals(evaluateState)) {//评价
						//待评价  评价按钮
						Intent intent = new Intent(GoodsOrderInfoActivity.this,ShopOrderPingJiaActivity.class);
						intent.putExtra("orderSn",orderSn);
						intent.putExtra("orderList",orderList);
						startActivity(intent);
					}else if ("1".equals(evaluateState)) {//看评价
						Intent intent = new Intent(GoodsOrderInfoActivity.this,LookPingJiaActivity.class);
						intent.putExtra("goodsCommonId",goodsCommonId);
						startActivity(intent);
					}
				}
			}
		});

		tv_btn1 = (TextView) findViewById(R.id.goods_oder_info_tv_btn1);
		tv_btn2 = (TextView) findViewById(R.id.goods_oder_info_tv_btn2);

		// State "10" is the only one showing tv_remainTime and the only one where button 1 cancels
		// and button 2 pays.
		if ("10".equals(sonOrderState)) {//待付款
			tv_orderSate.setText("等待付款");
			tv_remainTime.setVisibility(View.VISIBLE);
			iv_orderState.setImageResource(R.drawable.goods_zhifu_140);
			ll_btn1.setVisibility(View.VISIBLE);
			ll_btn2.setVisibility(View.VISIBLE);
			ll_wuliuInfo.setVisibility(View.GONE);
			tv_zffs.setVisibility(View.GONE);
			ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
			ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_blue);
			tv_btn1.setText("取消订单");
			tv_btn2.setText("去支付");
		}else if ("20".equals(sonOrderState) || "30".equals(sonOrderState)) {//待发货,已发货
			//没有物流单号时隐藏按钮，有则显示“查看物流”按钮
			tv_remainTime.setVisibility(View.GONE);
			tv_zffs.setVisibility(View.VISIBLE);
			// An empty tracking number means "waiting to ship" with both buttons hidden; otherwise
			// only button 1 shows, labelled to view logistics.
			if (logisticNum.length() == 0 || logisticNum == "") {
				tv_orderSate.setText("等待发货");
				iv_orderState.setImageResource(R.drawable.goods_daifahuo_140);
				ll_btn1.setVisibility(View.GONE);
				ll_btn2.setVisibility(View.GONE);
				ll_wuliuInfo.setVisibility(View.GONE);
			}else {
				tv_orderSate.setText("卖家已发货");
				iv_orderState.setImageResource(R.drawable.goods_shouhuo_140);
				ll_btn1.setVisibility(View.VISIBLE);
				ll_btn2.setVisibility(View.GONE);
				ll_wuliuInfo.setVisibility(View.GONE);
				ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
				tv_btn1.setText("查看物流");
			}
		}else if ("40".equals(sonOrderState)) {//已收货
			tv_remainTime.setVisibility(View.GONE);
			tv_zffs.setVisibility(View.VISIBLE);
			// evaluateState values other than "0" and "1" leave the header, icon and buttons as
			// laid out.
			if ("0".equals(evaluateState)) {
				tv_orderSate.setText("已收货,等待评价");
				iv_orderState.setImageResource(R.drawable.goods_pingjia_140);
				ll_btn1.setVisibility(View.VISIBLE);
				ll_btn2.setVisibility(View.VISIBLE);
				ll_wuliuInfo.setVisibility(View.GONE);
				ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
				ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_blue);
				tv_btn1.setText("查看物流");
				tv_btn2.setText("去评价");
			}else if ("1".equals(evaluateState)) {
				tv_orderSate.setText("交易成功");
				iv_orderState.setImageResource(R.drawable.goods_end_140);
				ll_btn1.setVisibility(View.VISIBLE);
				ll_btn2.setVisibility(View.VISIBLE);
				ll_wuliuInfo.setVisibility(View.GONE);
				ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
				ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_blue);
				tv_btn1.setText("查看物流");
				tv_btn2.setText("查看评价");
			}
		}

		// 下单后24小时倒计时
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Parsed in the device's default time zone; a null or differently formatted addTime
			// throws, is caught below, and no countdown is created.
			long addtime = sdf.parse(addTime).getTime();
			// 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in int before widening to long.
			Long time = addtime + 24 * 60 * 60 * 1000;
			Long nowTime = new Date().getTime();
			// Example: an order placed 23 h 30 min ago gives diff 1,800,000, so the first tick
			// reads 0 hours 30 minutes. The timer starts for every state, but tv_remainTime is
			// visible only in state "10".
			Long diff = time - nowTime;
			timeCount = new TimeCount(diff, 1000);
			timeCount.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends a POST with a null body to C.cancleOrder followed by orderSn. The reply's isSuccess
	 * gives message 3, and false or any exception gives 4.
	 */
	private void cancleOrder() {
		Message message = new Message();
		try {
			String url = C.cancleOrder + orderSn;
			String reStr = HttpHelper.postJsonData(this, url, null, false,getResources().getInteger(R.integer.http_post_time));
			JSONObject object = new JSONObject(reStr);
			if (object.getBoolean("isSuccess")) {
				message.what = 3;
			}else {
				message.what = 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 4;
		}
		mHandler.sendMessage(message);
	}

	/**
	 * Runs on the main thread after message 1. Any missing key throws JSONException and leaves
	 * every later view in this method unfilled.
	 */
	private void initInfoData() {
		try {
			tv_addresseeName.setText("收货人: " + result_data.getString("name"));
			tv_addresseePhone.setText(result_data.getString("mobile"));
			tv_address.setText("收货地址: " + result_data.getString("detailAddress"));
			tv_storeName.setText(storeName);
			goodsImg = result_data.getString("goodsImage");
			Glide.with(GoodsOrderInfoActivity.this).load(goodsImg).
					fitCenter().
					into(iv_goodsImg);
			goodsCommonName = result_data.getString("goodsCommonName");
			tv_goodsName.setText(goodsCommonName);
			tv_goodsDesc.setText(result_data.getString("goodsSpec"));
			tv_goodsPrice.setText("¥"+result_data.getString("goodsPrice"));
			tv_goodsNum.setText("x"+result_data.getString("goodsNum"));
			tv_oderMoney.setText("¥"+result_data.getString("goodsNum"));
			JSONObject order_object = result_data.getJSONObject("orderSumVO");
			orderAmount = order_object.getString("orderAmount");//商品金额
			payMoney = order_object.getString("payMoney");//实付金额
			discountCash = order_object.getString("discountCash");//优惠金额
			// BigDecimal keeps cents exact: orderAmount "100.00" minus payMoney "89.90" gives
			// youhui "10.10". Non-numeric strings throw NumberFormatException, which the
			// JSONException catch does not handle.
			BigDecimal orderAmountBigDecimal = new BigDecimal(orderAmount);
			BigDecimal payMoneyBigDecimal = new BigDecimal(payMoney);
			String youhui = orderAmountBigDecimal.subtract(payMoneyBigDecimal).toString();
			tv_oderMoney.setText("¥ "+orderAmount);
			tv_youhui.setText("- ¥ "+youhui);
			// The amount is split at the decimal point for two text styles: "89.90" shows as "89."
			// and "90", and "89" shows as "89." and "00".
			if (payMoney.contains(".")) {
				tv_priceMoney1.setText(payMoney.split("\\.")[0]+".");
				tv_priceMoney2.setText(payMoney.split("\\.")[1]);
			}else {
				tv_priceMoney1.setText(payMoney+".");
				tv_priceMoney2.setText("00");
			}
			tv_ddbh.setText("订单编号: " + result_data.getString("orderSn"));

				// paymentCode comes from the Intent, not the reply; codes other than these four
				// are shown as received.
				if ("alipay".equals(paymentCode)) {
					paymentCode = "支付宝";
				} else if ("wxpay".equals(paymentCode)) {
					paymentCode = "APP微信";
				} else if ("ccbpay".equals(paymentCode)) {
					paymentCode = "建行网银";
				} else if ("webwxpay".equals(paymentCode)) {
					paymentCode = "web微信";
				}

			tv_zffs.setText("支付方式: " + paymentCode);
			tv_xdsj.setText("下单时间: " + result_data.getString("addTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/*定义一个倒计时的内部类*/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long hour = 0;
			long min = 0;
			// Days are removed before hours and minutes, and seconds are truncated. Example:
			// 90,061,000 ms gives day 1, hour 25 − 24 = 1, and min 1501 − 1440 − 60 = 1.
			if(millisUntilFinished > 0 ){
				long day=millisUntilFinished / (24*60*60*1000);
				hour=(millisUntilFinished / (60*60*1000)-day*24);
				min=((millisUntilFinished / (60*1000))-day*24*60-hour*60);
			}else if(millisUntilFinished == 0){
				hour = 0;
				min = 0;
			}
			tv_remainTime.setText("剩余"+hour+"小时"+min+"分钟自动关闭订单");
		}
	}
}
