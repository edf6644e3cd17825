/*
 * Shows the details of one member order. onCreate reads the order keys from the launching Intent,
 * binds every view and sets visibility from sonOrderState and busiType, then fetches the order
 * JSON on a worker thread. The worker stores the response in result_data and posts message 1
 * (success) or 2 (failure) to mHandler, which dismisses the loading dialog on the main thread and,
 * for 1, fills the views through initInfoData. For non-provider orders in states 20, 30 and 40 a
 * QR code is built from the store id and the ticket number, while provider orders (busiType "1")
 * list their service items through ServiceItemAdapter, which reads the shared serviceList. The
 * bottom button's action follows the order state: pay, open the provider list, or write or view an
 * evaluation.
 */
package com.renvalia.shop.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.near.ui.FuwuShangActivity;
import com.renvalia.publics.DES;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.permission.PermissionTipsDialog;
import com.renvalia.publics.permission.PermissionsConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberOrderInfoActivity extends BaseActivity {

	/**
	 * Set to this in onCreate; the permission request and its callbacks on the phone icon use it
	 * as their Activity context.
	 */
	private MemberOrderInfoActivity mContext;


	/**********************初始化界面控件*********************/

	private LinearLayout ll_back;
	/**
	 * Created in initView, so it must exist before initVerifGoodsInfo calls show() and before
	 * mHandler can receive a message.
	 */
	private LoadingDialog dialog;
	private LinearLayout ll_goodsInfo;	
	private TextView tv_orderSn;//订单编号
	private TextView tv_payType;//支付方式
	private LinearLayout ll_copy;
	private RelativeLayout rl_shape;
	private RelativeLayout rl_yishiyong;
	private RelativeLayout rl_yiguoqi;	
	private TextView tv_orderMoney;//订单价格
	private TextView tv_youhui;//订单优惠金额
	private TextView tv_priceMoney1;//实付款大字体
	private TextView tv_priceMoney2;//实付款小字体
	private TextView tv_verifCode;//验证码文字
	private TextView tv_shopName;//门店名称
	private TextView tv_storeName;//商户名称
	private TextView tv_address;//门店地址
	private TextView tv_toOrderTime;//下单时间
	private TextView tv_yxqz;//有效期至
	private ImageView iv_phone;
	private LinearLayout ll_btn;
	private TextView tv_btn;
	private ImageView iv_verifCode;
	private LinearLayout ll_shopInfo;
	private LinearLayout ll_verifCode;
	private ImageView iv_position;
	private LinearLayout ll_jump_goodsInfo;
	private LinearLayout ll_serviceItem;
	private ImageView iv_goodsImg;
	private TextView tv_goodsName;
	private TextView tv_goodsPrice;
	private TextView tv_goodsDesc;
	private TextView tv_goodsNum;
	private LinearLayout ll_useRecord;//使用记录
	private MyListView mListView;
	
	private String goodsImg = "";//商品图片
	private String goodsNum = "";//商品数量
	private String orderAmount = "";
	private String payMoney = "";//实际付款
	private String discountCash = "";//优惠
	/**
	 * The code also treats "30" exactly like "20", and any other value (including a missing extra,
	 * which is null) matches no branch.
	 */
	private String sonOrderState = "";//	10：未付款；20：已付款（未消费）；40：已完成（已消费）
	private String evaluateState = "";
	/**
	 * Every check compares "1".equals(busiType), so null or any other value takes the non-provider
	 * path.
	 */
	private String busiType = "";//1是服务商，否则是商户
	
	private String orderSn = "";//订单号	
	private String goodsName = "";//优惠商品
	private ClipboardManager cm;
	private List<Map<String, String>> serviceList = new ArrayList<>();
	private String storeId = "";//商家id 
	/**
	 * Passed to FuwuShangActivity under the extra key "storeId", while storeId itself is used for
	 * the QR content and the goods page URL.
	 */
	private String storeIds = "";//服务商商家id
	private String shopPhone = "";
	private String storeName = "";
	private String paymentCode = "";//支付方式
	private String orderList = "";
	private String goodsCommonId = "";
	/**
	 * Only the exact string "false" counts as expired; null or any other value is treated as still
	 * valid.
	 */
	private String effective = "";//是否过期
	/**
	 * Written on the worker thread before sendMessage and read in initInfoData only after message
	 * 1 arrives, so the Handler hand-off orders the write before the read.
	 */
	private JSONObject result_data;
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs it; this field is
	 * initialised while the activity is constructed on the main thread, so handleMessage may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Checked so that dismissing an already hidden dialog is avoided; both outcomes
				// end the loading state.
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
			}
		};
	};

	private Typeface type;
	private int QR_HEIGHT = 0;
	private int QR_WIDTH = 0;

	/**
	 * Order matters: initData must fill the Intent fields before initView branches on them, and
	 * initView must create dialog before initVerifGoodsInfo shows it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_order_info);
		initState();
		mContext = this;
		initData();
		initView();
		initVerifGoodsInfo();
	} 
	
	/**
	 * A missing extra leaves the field null instead of the "" default; later checks use
	 * "literal".equals(field), so null never throws there.
	 */
	private void initData() {
		cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		orderSn = getIntent().getStringExtra("orderSn");
		sonOrderState = getIntent().getStringExtra("sonOrderState");
		evaluateState = getIntent().getStringExtra("evaluateState");
		busiType = getIntent().getStringExtra("busiType");
		effective = getIntent().getStringExtra("effective");
		orderList = getIntent().getStringExtra("orderList");
		goodsCommonId = getIntent().getStringExtra("goodsCommonId");
	}
	
	/**
	 * The request runs on a new thread because network I/O is not allowed on the main thread;
	 * results come back only through mHandler.
	 */
	private void initVerifGoodsInfo() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getVerifgoodsInfo();
			}
		}).start();
	}
	
	/**
	 * Builds the URL by appending "orderSn=" and the raw order number to C.verifOrderInfo. Any
	 * exception (network failure, unparsable body, missing isSuccess or resultData) sends message
	 * 2, and so does an isSuccess of false.
	 */
	private void getVerifgoodsInfo() {
		String url = C.verifOrderInfo;
		url += "orderSn=" + orderSn;
		Message msg = new Message();
		try {
			String reStr = HttpHelper.getJsonData(this, url, true,
					getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			if (reObject.getBoolean("isSuccess")) {
				result_data = reObject.getJSONObject("resultData");
				msg.what = 1;
			}else {
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}
	
	private JSONArray used_array;
	private List<Map<String, String>> fLQuanList = new ArrayList<>();
	/**
	 * Everything runs inside one try for JSONException: getString and getJSONObject throw when a
	 * key is absent, so a missing field stops the filling at that point and leaves every later
	 * view unset.
	 */
	private void initInfoData() {
		try {
			storeName = result_data.getString("storeName");
			tv_storeName.setText(storeName);
			goodsImg = result_data.getString("goodsImage");
			// The image load has its own try so that a Glide failure does not skip the text fields
			// after it.
			try {
				Glide.with(this).load(goodsImg)
						.fitCenter()
						.into(iv_goodsImg);
			}catch (Exception e){
				e.printStackTrace();
			}

			goodsName = result_data.getString("goodsCommonName");
			tv_goodsName.setText(goodsName);
			goodsNum=result_data.getString("goodsNum");
			tv_goodsNum.setText("x"+goodsNum);
			
			JSONObject order_object = result_data.getJSONObject("orderSumVO");
			orderAmount = order_object.getString("orderAmount");
			payMoney = order_object.getString("payMoney");
			discountCash = order_object.getString("discountCash");
			tv_goodsPrice.setText("¥" + orderAmount);
			// BigDecimal gives an exact decimal difference: orderAmount "100.00" minus payMoney
			// "85.50" gives "14.50", and "100" minus "85.5" gives "14.5", because the result keeps
			// the larger scale. Both strings must be plain decimal numbers.
			BigDecimal orderAmountBigDecimal = new BigDecimal(orderAmount);
			BigDecimal payMoneyBigDecimal = new BigDecimal(payMoney);
			String youhui = orderAmountBigDecimal.subtract(payMoneyBigDecimal).toString();
			tv_orderMoney.setText("¥ " + orderAmount);			
			tv_youhui.setText("- ¥ " + youhui);
			
			// Splits the paid amount into a large whole part and a small fraction: "85.50" shows
			// "85." and "50", while "85" shows "85." and "00". "85.5" shows the fraction as "5",
			// since nothing is padded.
			if (payMoney.contains(".")) {
				tv_priceMoney1.setText(payMoney.split("\\.")[0] + ".");
				tv_priceMoney2.setText(payMoney.split("\\.")[1]);
			}else {
				tv_priceMoney1.setText(payMoney + ".");
				tv_priceMoney2.setText("00");
			}
			
			storeId = result_data.getString("storeId");
			storeIds = result_data.getString("storeIds");
			// Unpaid: only non-provider orders show an expiry, taken from the first ticket. An
			// empty ticketSnVOList makes getJSONObject(0) throw, which ends the filling.
			if ("10".equals(sonOrderState)) {//未付款
				if (!"1".equals(busiType)) {//商户
					JSONArray verifcode_array = result_data.getJSONArray("ticketSnVOList");
					JSONObject verifcode_object = verifcode_array.getJSONObject(0);
					String effectiveDate = verifcode_object.getString("effectiveDate");
					if (!TextUtils.isEmpty(effectiveDate)) {
						tv_yxqz.setText("有效期至: " + effectiveDate);
					} else {
						tv_yxqz.setText("不限期使用");
					}
				}
			} else if ("20".equals(sonOrderState)||"30".equals(sonOrderState)) {//已付款（未消费）
				// Providers keep usedVOList for the usage-record screen and copy each service item
				// into serviceList. The list is only appended to, which holds because the fetch
				// runs once per onCreate.
				if ("1".equals(busiType)) {//服务商
					used_array = result_data.getJSONArray("usedVOList");
					JSONArray service_array = result_data.getJSONArray("itemDetailsVOList");
					for (int i = 0; i < service_array.length(); i++) {
						JSONObject service_object = service_array.getJSONObject(i);
						Map<String, String> service_map = new HashMap<>();
						service_map.put("itemId", service_object.getString("itemId"));
						service_map.put("itemName", service_object.getString("itemName"));
						service_map.put("itemLastnum", service_object.getString("itemLastnum"));
						service_map.put("itemNum", service_object.getString("itemNum"));
						serviceList.add(service_map);
					}
					// The adapter is attached only after serviceList is filled, so its first
					// layout pass sees every item.
					mListView.setAdapter(new ServiceItemAdapter(this));
				}else {//商户
					JSONArray verifcode_array = result_data.getJSONArray("ticketSnVOList");
					JSONObject verifcode_object = verifcode_array.getJSONObject(0);
					String effectiveDate = verifcode_object.getString("effectiveDate");
					if (!TextUtils.isEmpty(effectiveDate)) {
						tv_yxqz.setText("有效期至: " + effectiveDate);
					} else {
						tv_yxqz.setText("不限期使用");
					}
					String ticketSn = verifcode_object.getString("ticketSn");
					
					// For example, storeId "12" gives "storeId=12&ticketSn=" followed by the
					// ticket number. The fixed prefix and the output of DES.encode are joined and
					// drawn as a 218 dp QR code, converted to pixels by Tools.dp2px.
					String content = "storeId="+storeId+"&"+"ticketSn="+ticketSn;
					try {
						String jiai = "Authentication=Basic YOUR_BASIC_AUTH_TOKEN&";
						jiai+= DES.encode(content);
						iv_verifCode.setImageBitmap(setQrImage(jiai, Tools.dp2px(this, 218)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Puts a space after each run of three digits that is not at the end:
					// "123456789" becomes "123 456 789", "1234567" becomes "123 456 7" and
					// "123456" becomes "123 456".
					String ticketSnStr = ticketSn.replaceAll("\\d{3}(?!$)", "$0 ");
					tv_verifCode.setTypeface(type);
					tv_verifCode.setText(ticketSnStr);
				}
			} else if ("40".equals(sonOrderState)) {
				if ("1".equals(busiType)) {//服务商
					used_array = result_data.getJSONArray("usedVOList");
					JSONArray service_array = result_data.getJSONArray("itemDetailsVOList");
					for (int i = 0; i < service_array.length(); i++) {
						JSONObject service_object = service_array.getJSONObject(i);
						Map<String, String> service_map = new HashMap<>();
						service_map.put("itemId", service_object.getString("itemId"));
						service_map.put("itemName", service_object.getString("itemName"));
						service_map.put("itemLastnum", service_object.getString("itemLastnum"));
						service_map.put("itemNum", service_object.getString("itemNum"));
						serviceList.add(service_map);
					}
					mListView.setAdapter(new ServiceItemAdapter(this));
				}else {//商户
					JSONArray verifcode_array = result_data.getJSONArray("ticketSnVOList");
					JSONObject verifcode_object = verifcode_array.getJSONObject(0);
					String effectiveDate = verifcode_object.getString("effectiveDate");
					if (!TextUtils.isEmpty(effectiveDate)) {
						tv_yxqz.setText("有效期至: " + effectiveDate);
					} else {
						tv_yxqz.setText("不限期使用");
					}
					String ticketSn = verifcode_object.getString("ticketSn");
					
					String content = "storeId="+storeId+"&"+"ticketSn="+ticketSn;
					try {
						String jiai = "Authentication=Basic YOUR_BASIC_AUTH_TOKEN&";
						jiai+= DES.encode(content);
						iv_verifCode.setImageBitmap(setQrImage(jiai, Tools.dp2px(this, 218)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					String ticketSnStr = ticketSn.replaceAll("\\d{3}(?!$)", "$0 ");
					tv_verifCode.setTypeface(type);
					tv_verifCode.setText(ticketSnStr);
					tv_shopName.setText(result_data.getString("storeName"));
					tv_address.setText(result_data.getString("storeAddress"));
					shopPhone = result_data.getString("storeTel");
				}
			}
			// The order number, payment method and order time are set for every state, unless an
			// earlier JSONException has already ended the method.
			tv_orderSn.setText("订单编号: " + result_data.getString("orderSn"));
			paymentCode = result_data.getString("paymentCode");
			// Known payment codes are swapped for display labels; any other code is shown exactly
			// as the server sent it.
			if ("alipay".equals(paymentCode)) {
				paymentCode = "支付宝";
			}else if ("wxpay".equals(paymentCode)) {
				paymentCode = "APP微信";
			}else if ("ccbpay".equals(paymentCode)) {
				paymentCode = "建行网银";
			}else if ("webwxpay".equals(paymentCode)) {
				paymentCode = "web微信";
			}
			tv_payType.setText("支付方式: " + paymentCode);
			tv_toOrderTime.setText("下单时间: " + result_data.getString("addTime"));		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds views and click handlers, then sets visibility from the Intent extras alone, before
	 * any server data has arrived. The condensed typeface loaded here is applied later to the
	 * ticket number.
	 */
	private void initView() {
		type = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
		dialog = new LoadingDialog(this);
		ll_back = (LinearLayout) findViewById(R.id.membere_order_info_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_goodsInfo = (LinearLayout) findViewById(R.id.member_order_info_ll_goodsInfo);
		ll_jump_goodsInfo = (LinearLayout) findViewById(R.id.member_order_info_ll_jump_goodsInfo);
		ll_jump_goodsInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemberOrderInfoActivity.this, WebCommonActivity.class);
				// storeName and storeId are "" until initInfoData runs, so a tap before loading
				// finishes sends empty values. memberId is read from shared preferences under
				// "cardid".
				String url = C.goodsInfoWeb + "goodsCommonId=" + goodsCommonId + "&storeName=" + storeName + "&storeId=" + storeId + 
						"&busiType=" + busiType + "&select=&noDiscount=&fromId=shop&memberId="+MySharedData.sharedata_ReadString(MemberOrderInfoActivity.this, "cardid");
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
		ll_verifCode = (LinearLayout) findViewById(R.id.member_order_info_ll_verifCode);
		ll_btn = (LinearLayout) findViewById(R.id.member_order_info_ll_btn);
		tv_btn = (TextView) findViewById(R.id.member_order_info_tv_btn);
		ll_serviceItem = (LinearLayout) findViewById(R.id.member_order_info_ll_serviceItem);
		ll_useRecord = (LinearLayout) findViewById(R.id.member_order_info_ll_use_record);
		ll_useRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemberOrderInfoActivity.this, GoodsUsageRecord.class);
				// used_array is set only on provider orders in states 20, 30 and 40, so in any
				// other case the tap does nothing.
				if (used_array != null) {
					intent.putExtra("usedVOList", used_array.toString());
					startActivity(intent);
				}
			}
		});
		mListView = (MyListView) findViewById(R.id.member_order_info_myListView);
		ll_shopInfo = (LinearLayout) findViewById(R.id.member_order_info_ll_shopInfo);
		tv_storeName = (TextView) findViewById(R.id.member_order_info_tv_storeName);
		tv_goodsName = (TextView) findViewById(R.id.member_order_info_tv_goodsName);
		tv_goodsDesc = (TextView) findViewById(R.id.member_order_info_tv_goodsDesc);
		tv_goodsPrice = (TextView) findViewById(R.id.member_order_info_tv_goodsPrice);
		tv_goodsNum = (TextView) findViewById(R.id.member_order_info_tv_goodsNum);
		iv_goodsImg = (ImageView) findViewById(R.id.member_order_info_iv_goodsImg);
		iv_verifCode = (ImageView) findViewById(R.id.member_order_info_iv_erweima);
		iv_position = (ImageView) findViewById(R.id.member_order_info_iv_shopPosition);
		iv_phone = (ImageView) findViewById(R.id.member_order_info_iv_shopPhone);
		iv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the phone permission group with request code 136 and shows the library
				// rationale through PermissionTipsDialog. On success the call starts only if
				// CALL_PHONE is also granted; both failure branches show the same never-ask
				// dialog.
				AndPermission.with(mContext)
						.requestCode(136)
						.permission(PermissionsConfig.PHONE)
						.rationale(new RationaleListener() {
							@Override
							public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
								PermissionTipsDialog.getDefault().showRationalePermission(rationale,mContext);
							}
						})
						.callback(new PermissionListener() {
							@Override
							public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
								if (AndPermission.hasPermission(mContext,grantedPermissions)) {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+shopPhone));
									if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
										startActivity(intent);
									}
								} else {
									MyToast.t(mContext,"拨号功能未被授权，无法进行拨号");
									PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
								}

							}
							@Override
							public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
								if (AndPermission.hasAlwaysDeniedPermission(mContext,deniedPermissions)){
									PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
								}else {
									PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
								}
							}
						})
						.start();
			}
		});
		tv_orderMoney = (TextView) findViewById(R.id.member_order_info_tv_goodsMoney);
		tv_youhui = (TextView) findViewById(R.id.member_order_info_tv_youhui);
		tv_priceMoney1 = (TextView) findViewById(R.id.member_order_info_tv_money_big);
		tv_priceMoney2 = (TextView) findViewById(R.id.member_order_info_tv_money_small);
		tv_verifCode = (TextView) findViewById(R.id.member_order_info_tv_verifCode);
		tv_shopName = (TextView) findViewById(R.id.member_order_info_tv_shopName);
		tv_address = (TextView) findViewById(R.id.member_order_info_tv_shopAddress);
		tv_orderSn = (TextView) findViewById(R.id.member_order_info_tv_ddbh);
		tv_payType = (TextView) findViewById(R.id.member_order_info_tv_zffs);
		tv_toOrderTime = (TextView) findViewById(R.id.member_order_info_tv_xdsj);
		tv_yxqz = (TextView) findViewById(R.id.member_order_info_tv_yxqz);
		rl_shape = (RelativeLayout) findViewById(R.id.member_order_info_rl_shape);
		rl_yishiyong = (RelativeLayout) findViewById(R.id.member_order_info_rl_yishiyong);
		rl_yiguoqi = (RelativeLayout) findViewById(R.id.member_order_info_rl_yiguoqi);
		ll_copy = (LinearLayout) findViewById(R.id.member_order_info_ll_copy);
		ll_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the orderSn from the launching Intent, not the one returned by the
				// server.
				cm.setText(orderSn);
				MyToast.t(MemberOrderInfoActivity.this, "复制成功");
			}
		});
		
		// Unpaid: goods info, payment method and status stamps are hidden. The button reads pay
		// now and is enabled unless effective is "false", in which case it is greyed out and
		// disabled.
		if("10".equals(sonOrderState)){//未付款
			ll_goodsInfo.setVisibility(View.GONE);
			tv_payType.setVisibility(View.GONE);
			rl_shape.setVisibility(View.GONE);
			rl_yishiyong.setVisibility(View.GONE);

			if ("false".equals(effective)) {
				ll_btn.setBackgroundColor(Color.parseColor("#CCCCCC"));
				tv_btn.setText("已失效");
				ll_btn.setEnabled(false);
				tv_btn.setTextColor(Color.parseColor("#FFFFFF"));
			}else {
				ll_btn.setBackgroundColor(Color.parseColor("#00DF8C"));
				tv_btn.setText("立即付款");
				ll_btn.setEnabled(true);
				tv_btn.setTextColor(Color.parseColor("#FFFFFF"));
			}
			if ("1".equals(busiType)) {
				tv_yxqz.setVisibility(View.GONE);
			}else {
				tv_yxqz.setVisibility(View.VISIBLE);
			}
		}else if ("20".equals(sonOrderState)||"30".equals(sonOrderState)) {
			ll_shopInfo.setVisibility(View.GONE);
			ll_goodsInfo.setVisibility(View.VISIBLE);
			tv_payType.setVisibility(View.VISIBLE);
			rl_shape.setVisibility(View.VISIBLE);
			rl_yishiyong.setVisibility(View.GONE);

			if ("false".equals(effective)) {
				rl_yiguoqi.setVisibility(View.VISIBLE);
			}else {
				rl_yiguoqi.setVisibility(View.GONE);
			}
			
			ll_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tv_btn.setText("查看服务商");
			tv_btn.setTextColor(Color.parseColor("#27C084"));
			
			if ("1".equals(busiType)) {
				tv_yxqz.setVisibility(View.GONE);
				ll_serviceItem.setVisibility(View.VISIBLE);
				ll_verifCode.setVisibility(View.GONE);
			}else {
				tv_yxqz.setVisibility(View.VISIBLE);
				ll_serviceItem.setVisibility(View.GONE);
				ll_verifCode.setVisibility(View.VISIBLE);
			}
		}else if ("40".equals(sonOrderState)) {
			ll_goodsInfo.setVisibility(View.VISIBLE);
			tv_payType.setVisibility(View.VISIBLE);
			rl_shape.setVisibility(View.VISIBLE);
			rl_yishiyong.setVisibility(View.VISIBLE);
			
			if ("1".equals(busiType)) {
				tv_yxqz.setVisibility(View.GONE);
				ll_serviceItem.setVisibility(View.VISIBLE);
				ll_shopInfo.setVisibility(View.GONE);
				ll_verifCode.setVisibility(View.GONE);
			}else {
				tv_yxqz.setVisibility(View.VISIBLE);
				ll_serviceItem.setVisibility(View.GONE);
				ll_shopInfo.setVisibility(View.VISIBLE);
				ll_verifCode.setVisibility(View.VISIBLE);
			}
			// Only "0" (evaluate) and "1" (view evaluation) change the button; any other value
			// keeps the layout's default look.
			if ("0".equals(evaluateState)) {
				ll_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				tv_btn.setText("去评价");
				tv_btn.setTextColor(Color.parseColor("#27C084"));
			}else if ("1".equals(evaluateState)) {
				ll_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				tv_btn.setText("查看评价");
				tv_btn.setTextColor(Color.parseColor("#27C084"));
			}
		}
		// The action follows the same state values as the layout above; other states, or a state
		// of 40 with another evaluateState, do nothing. A disabled ll_btn (expired unpaid order)
		// gets no clicks.
		ll_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("10".equals(sonOrderState)){//未付款
					Intent intent = new Intent(MemberOrderInfoActivity.this, WebCommonActivity.class);	
					// payMoney and goodsName come from the server response, so they are "" if the
					// button is tapped before loading finishes.
					String url = C.orderPayWeb + "?orderSn=" + orderSn +"&payMoney=" + payMoney +"&busiType="+busiType+"&goodsName=" + goodsName;
					intent.putExtra("url", url);
					startActivity(intent);
				}else if ("20".equals(sonOrderState)||"30".equals(sonOrderState)) {//跳转服务商列表
					Intent intent = new Intent(MemberOrderInfoActivity.this, FuwuShangActivity.class);
					intent.putExtra("storeId", storeIds);
					intent.putExtra("isVerifShop", true);
					startActivity(intent);
				}else if ("40".equals(sonOrderState)) {
					if ("0".equals(evaluateState)) {
						Intent intent  =new Intent(MemberOrderInfoActivity.this,ShopOrderPingJiaActivity.class);
						intent.putExtra("orderSn", orderSn);
						intent.putExtra("orderList", orderList);
						KLog.i(orderList);
						startActivity(intent);
					} else if ("1".equals(evaluateState)) {
						Intent intent = new Intent(MemberOrderInfoActivity.this, LookPingJiaActivity.class);
						intent.putExtra("goodsCommonId", goodsCommonId);
						startActivity(intent);
					}
				}
			}
		});
	}

	//生成二维码
		private Bitmap setQrImage(String text, int QR_WIDTH) {
			// The parameter QR_WIDTH hides the field of the same name and sets both sides of a
			// square image. The hints set UTF-8 text, no quiet-zone margin and the highest
			// error-correction level H; on a WriterException the method returns null.
			Bitmap bitmap = null;
			try {
				Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置编码
				hst.put(EncodeHintType.MARGIN, 0);// 设置白边
				hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
				QRCodeWriter writer = new QRCodeWriter();
				BitMatrix bitMatrix = writer.encode(text,
						BarcodeFormat.QR_CODE, QR_WIDTH, QR_WIDTH, hst);
				// One ARGB int per pixel: a side of 600 needs 360000 entries.
				int[] pixels = new int[QR_WIDTH * QR_WIDTH];
				for (int y = 0; y < QR_WIDTH; y++) {
					for (int x = 0; x < QR_WIDTH; x++) {
						if (bitMatrix.get(x, y)) {
							// Row-major index: pixel (x, y) sits at y * QR_WIDTH + x, and
							// setPixels below uses QR_WIDTH as the stride to match. Set modules
							// become opaque black and all others opaque white.
							pixels[y * QR_WIDTH + x] = 0xff000000;
						} else {
							pixels[y * QR_WIDTH + x] = 0xffffffff;
						}
					}
				}
				bitmap = Bitmap.createBitmap(QR_WIDTH, QR_WIDTH,
						Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_WIDTH);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		/**
		 * An inner class, so it reads the activity's serviceList directly, and getCount follows
		 * that list's current size.
		 */
		class ServiceItemAdapter extends BaseAdapter{
			
			private LayoutInflater inflater;
			private Context context;
			
			public ServiceItemAdapter(Context context) {
				super();
				this.context = context;
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			@Override
			public int getCount() {
				return serviceList.size();
			}

			@Override
			public Object getItem(int position) {
				return serviceList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the holder stored in a recycled row's tag to avoid looking up the two
				// TextViews again.
				ViewHolder mViewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.verif_order_info_service_item_list_item, null);
					mViewHolder = new ViewHolder();
					mViewHolder.tv_serviceItem = (TextView) convertView.findViewById(R.id.verif_order_info_tv_service_item);
					mViewHolder.tv_itemNum = (TextView) convertView.findViewById(R.id.verif_order_info_tv_service_num);
					convertView.setTag(mViewHolder);
				}else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}
				String itemName = serviceList.get(position).get("itemName");//项目名称
				String itemLastnum = serviceList.get(position).get("itemLastnum");//剩余次数
				// A remaining count of exactly "0" greys the row out. Both branches set a colour
				// so that a recycled row never keeps the colour of its previous item.
				if ("0".equals(itemLastnum)) {
					mViewHolder.tv_serviceItem.setTextColor(Color.parseColor("#CCCCCC"));
					mViewHolder.tv_itemNum.setTextColor(Color.parseColor("#CCCCCC"));
				}else {
					mViewHolder.tv_serviceItem.setTextColor(Color.parseColor("#27C084"));
					mViewHolder.tv_itemNum.setTextColor(Color.parseColor("#27C084"));
				}
				
				mViewHolder.tv_serviceItem.setText(itemName);
				// The row shows the remaining count (itemLastnum), not the total count stored
				// under itemNum.
				mViewHolder.tv_itemNum.setText(itemLastnum);
				return convertView;
			}
			
			class ViewHolder {
				public TextView tv_serviceItem;
				public TextView tv_itemNum;
			}
			
		}
}
