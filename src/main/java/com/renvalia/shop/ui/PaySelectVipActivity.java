/*
 * Shows a payment-method screen for an order passed in through the launching intent: it displays
 * the order number, item count and amount, and lets the user pick one of three routes. Tapping pay
 * either starts a payment activity directly or, for the WeChat route, fetches prepay data on a
 * worker thread and hands the result to mHandler on the main thread. Each started activity returns
 * through onActivityResult, where the request code picks which set of result codes applies. The
 * result then leads to the order list, the success screen or a toast.
 */
package com.renvalia.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvalia.R;
import com.renvalia.alipay.VipPayDemoActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;
import com.renvalia.wxapi.WXPayEntryActivity;
import com.renvalia.newproject.bighealth.ui.BigHealthWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaySelectVipActivity extends BaseActivity {

	/**
	 * Icon and row pairs: xs goes with payType 1, wx with payType 3 and wy with payType 4.
	 */
	private ImageView xsImg, wyImg, wxImg;
	private RelativeLayout xsLin, wyLin, wxLin;
	private TextView pay;
	private int payType;
	private String paySn, orderSn, payMoney, payBody, goodsCount;
	/**
	 * Holds the most recently created instance in a static field; nothing here clears it.
	 */
	public static Activity instens;

	private TextView moneyTxtSmall, moneyTxtBig, orderSn_tv, count_tv;
	private LoadingDialog dialog;

	/**
	 * Written by the worker thread in getWXPayInfo and read by mHandler after the message is sent,
	 * so the handler sees the value of the latest request.
	 */
	private String wxPayInfo;
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_select_vip);
		// Starts on 4 (the BigHealthWebActivity route), but updateSelectImg is not called here, so no
		// method icon shows as selected until the user taps one.
		payType = 4;
		instens = this;
		findViewById();
		onClick();
	}

	private void findViewById() {
		// All of these reads assume the intent carries extras; with none, getExtras() returns null
		// and this line throws. The money extra goes through String.valueOf, so a numeric or
		// string value both work, and a missing one becomes "null".
		paySn = getIntent().getExtras().getString("paySn");
		orderSn = getIntent().getExtras().getString("orderSn");
		payMoney = String.valueOf(getIntent().getExtras().get("money"));
		payBody = getIntent().getExtras().getString("body");
		goodsCount = getIntent().getExtras().getString("goodsCount");

		moneyTxtBig = (TextView) findViewById(R.id.payselect_vip_price1);
		moneyTxtSmall = (TextView) findViewById(R.id.payselect_vip_price2);
		orderSn_tv = (TextView) findViewById(R.id.payselect_vip_ordersn);
		count_tv = (TextView) findViewById(R.id.payselect_vip_goodsnum);
		// Only the part before the first underscore is shown, so "A123_2" displays as "A123".
		if (orderSn.contains("_")){
			orderSn_tv.setText("订单号："+orderSn.split("_")[0]);
		}else {
			orderSn_tv.setText("订单号："+orderSn);
		}
		count_tv.setText("共" + goodsCount + "件");
		// The amount is split at the dot, and the fraction is shown as sent, not padded: "12.5"
		// gives "应付款：¥12." and "5", while "30" gives "30." and "00".
		if (payMoney.contains(".")) {
			moneyTxtBig.setText("应付款：¥" + payMoney.split("\\.")[0] + ".");
			moneyTxtSmall.setText(payMoney.split("\\.")[1]);
		} else {
			moneyTxtBig.setText("应付款：¥" + payMoney + ".");
			moneyTxtSmall.setText("00");
		}

		xsImg = (ImageView) findViewById(R.id.payselect_vip_xiashang_img);
		wyImg = (ImageView) findViewById(R.id.payselect_vip_wangyin_img);
		wxImg = (ImageView) findViewById(R.id.payselect_vip_xiashang_wximg);

		xsLin = (RelativeLayout) findViewById(R.id.payselect_vip_xianshang);
		wyLin = (RelativeLayout) findViewById(R.id.payselect_vip_wangyin);
		wxLin = (RelativeLayout) findViewById(R.id.payselect_vip_xianshang_wx);

		pay = (TextView) findViewById(R.id.payselect_vip_pay);
		dialog=new LoadingDialog(this);
	}

	private void onClick() {
		// Row taps only record the choice and refresh the icons; nothing is paid until the pay
		// button is tapped.
		xsLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 1;
				updateSelectImg();
			}
		});
		wxLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 3;
				updateSelectImg();
			}
		});
		wyLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 4;
				updateSelectImg();
			}
		});
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fromActivity = getIntent().getExtras().getString("fromActivity");
				if ("affirm".equals(fromActivity)) {
				}
				switch (payType) {
				case 1:
					Intent intent1 = new Intent(PaySelectVipActivity.this,
							VipPayDemoActivity.class);
					// Builds the order reference handed on: with an underscore it is "0||" plus
					// paySn (paySn "P9" gives "0||P9"), otherwise "1|A123|P9" for orderSn "A123".
					// Case 4 builds the same string.
					String os=orderSn;
					if (os.contains("_")){
						os="0||"+paySn;
					}else {
						os="1|"+os+"|"+paySn;
					}
					intent1.putExtra("paySn", paySn);
					intent1.putExtra("orderSn", os);
					intent1.putExtra("orderSn2", orderSn);
					intent1.putExtra("payMoney", payMoney);
					intent1.putExtra("body", payBody);
					intent1.putExtra("goodsCount", goodsCount);
					intent1.putExtra("payType", payType);
					// Request code 1 tells onActivityResult that VipPayDemoActivity is answering.
					startActivityForResult(intent1, 1);
					break;
				case 3:
					getWXPayInfo();
					break;
				case 4:
					String os3=orderSn;
					if (os3.contains("_")){
						os3="0||"+paySn;
					}else {
						os3="1|"+os3+"|"+paySn;
					}
					Intent intent3= new Intent(PaySelectVipActivity.this, BigHealthWebActivity.class);;
					intent3.putExtra("busiDesc", "福利商城");
					intent3.putExtra("orderSn", os3);
					intent3.putExtra("money", payMoney);
					startActivityForResult(intent3, 3);
					break;

				}
			}
		});
		findViewById(R.id.payselect_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Shows the loading dialog on the calling (main) thread, then posts to C.genprepaysn off it. A
	 * buyType of "0" sends paySn with snType "0"; any other value, including a missing one, sends
	 * orderSn with snType "1".
	 */
	private void getWXPayInfo(){
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = C.genprepaysn;
				String reStr = null;
				// Exactly one message is sent per request, after the try block, so every outcome
				// reaches mHandler, including exceptions from the network call, JSON parsing or a
				// missing key.
				Message msg=new Message();
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					String buyType= getIntent().getExtras().getString("buyType");
					if ("0".equals(buyType)){
						param.add(new BasicNameValuePair("orderSn", paySn));
						param.add(new BasicNameValuePair("snType", "0"));
					}else {
						param.add(new BasicNameValuePair("orderSn", orderSn));
						param.add(new BasicNameValuePair("snType", "1"));
					}

					param.add(new BasicNameValuePair("busiType", "0"));
					param.add(new BasicNameValuePair("fee", payMoney));

					reStr = HttpHelper.postJsonData(PaySelectVipActivity.this, url, param, false, getResources()
							.getInteger(R.integer.http_post_time));
					JSONObject reObject = new JSONObject(reStr);

					// "000" stores wxPayResult and signals 100; "002" signals 300. Any other code
					// keeps the server's message and signals 5. On an exception, message keeps
					// whatever value it already had.
					if ("000".equals(reObject.getString("code"))) {
						wxPayInfo =reObject.getString("wxPayResult");
						msg.what=100;
					} else if ("002".equals(reObject.getString("code"))) {
						msg.what=300;
					} else {
						message=reObject.getString("message");
						msg.what = 5;
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what=5;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and can
	 * touch views and the dialog.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 100:
					if (dialog.isShowing()){
						dialog.dismiss();
					}

					IWXAPI api =  WXAPIFactory.createWXAPI(PaySelectVipActivity.this, "YOUR_WX_APP_ID");
					// minimum WeChat client API level that supports payment
					boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
					if (isPaySupported){
							// The raw wxPayResult string goes to WXPayEntryActivity, whose result
							// comes back under request code 2.
							Intent intent2= new Intent(PaySelectVipActivity.this, WXPayEntryActivity.class);
							intent2.putExtra("wxPayInfo",wxPayInfo);
							startActivityForResult(intent2, 2);
					}else {
						MyToast.t(PaySelectVipActivity.this,"您当前还未安装微信应用，无法使用微信支付。");
						pay.setEnabled(true);
					}
					break;
				// The loading dialog is not dismissed here, so it stays up through the re-login
				// and the repeated request.
				case 300:
					// Re-posts login with this handler; the request is made again when the login
					// answers 16 (logged in). A failed login (17) requests nothing.
					LoginPostData.rePostData(PaySelectVipActivity.this, mHandler);
					break;
				// Starts a new request; getWXPayInfo shows the dialog again even though it is
				// still showing.
				case 16:
					getWXPayInfo();
					break;
				case 5:
					// A failure closes the dialog and shows the server's message, if it sent one.
					if (dialog.isShowing()){
						dialog.dismiss();
					}
					MyToast.t(PaySelectVipActivity.this, message);
					break;
			}
		};
	};

	/**
	 * Values 1, 3 and 4 light exactly one icon each; 0 and any other value turn all three off.
	 */
	private void updateSelectImg() {
		switch (payType) {
		case 0:
			xsImg.setImageResource(R.drawable.select_off_backimg);
			wyImg.setImageResource(R.drawable.select_off_backimg);
			wxImg.setImageResource(R.drawable.select_off_backimg);
			break;
		case 1:
			xsImg.setImageResource(R.drawable.select_on_backimg);
			wyImg.setImageResource(R.drawable.select_off_backimg);
			wxImg.setImageResource(R.drawable.select_off_backimg);
			break;
		case 3:
			xsImg.setImageResource(R.drawable.select_off_backimg);
			wyImg.setImageResource(R.drawable.select_off_backimg);
			wxImg.setImageResource(R.drawable.select_on_backimg);
			break;
		case 4:
			xsImg.setImageResource(R.drawable.select_off_backimg);
			wyImg.setImageResource(R.drawable.select_on_backimg);
			wxImg.setImageResource(R.drawable.select_off_backimg);
			break;
		default:
			xsImg.setImageResource(R.drawable.select_off_backimg);
			wyImg.setImageResource(R.drawable.select_off_backimg);
			wxImg.setImageResource(R.drawable.select_off_backimg);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests are told apart by code: 1 is VipPayDemoActivity, 2 is WXPayEntryActivity, 3 is
		// BigHealthWebActivity. The result codes mean different things for each.
		if (requestCode == 1) {
			// For VipPayDemoActivity, result 1 only closes this screen, and 2 opens the order list
			// on tab "2". Result 3 forwards paySn and resultInfo from the returned data, which
			// must then be non-null. Other codes leave this screen open.
			Intent intent1 = new Intent(PaySelectVipActivity.this, MineOrderActivity.class);
			switch (resultCode) {
			case 1:
				finish();
				break;
			case 2:
				intent1.putExtra("orderTab", "2");
				startActivity(intent1);
				finish();
				break;
			case 3:
				Bundle bundle = data.getExtras();
				String paySn1 = bundle.getString("paySn");
				String resultInfo = bundle.getString("resultInfo");
				intent1.putExtra("paySn", paySn1);
				intent1.putExtra("resultInfo", resultInfo);
				startActivity(intent1);
				finish();
				break;
			default:
				break;
			}
		} else if (requestCode == 2) {
			// For WeChat, result 1 opens the success screen with paySuccess 0 and the full order
			// details, and 3 opens it with paySuccess 2 and fewer extras. Results 5 and 6 only
			// toast and keep this screen open, so the user can choose again. Other codes do
			// nothing.
			Intent intent = new Intent(this, PaySuccess2Activity.class);
			switch (resultCode) {
			case 1:
					intent.putExtra("paySuccess", 0);
					intent.putExtra("money", payMoney);
					intent.putExtra("goodsCount", goodsCount);
					intent.putExtra("paySn", paySn);
					intent.putExtra("orderSn", orderSn);
					intent.putExtra("payType", payType);
					intent.putExtra("body", payBody);
					intent.putExtra("resultInfo", "");
					intent.putExtra("wxPayInfo", wxPayInfo);
					startActivity(intent);
					finish();

				break;
			case 3:
				intent.putExtra("paySuccess", 2);
				intent.putExtra("paySn", paySn);
				intent.putExtra("orderSn", orderSn);
				intent.putExtra("payType", payType);
				startActivity(intent);
				finish();
				break;
			case 5:
				MyToast.t(this, "您已取消支付");
				break;
			case 6:
				MyToast.t(this, "支付失败");
				break;

			}
		}else if (requestCode==3){
			// For BigHealthWebActivity, result 0 maps to paySuccess 0 with full details and 1 to
			// paySuccess 2. Other codes leave this screen as it is.
			Intent intent = new Intent(this, PaySuccess2Activity.class);
				switch (resultCode) {
				case 0:
					intent.putExtra("paySuccess", 0);
					intent.putExtra("money", payMoney);
					intent.putExtra("goodsCount", goodsCount);
					intent.putExtra("paySn", paySn);
					intent.putExtra("orderSn", orderSn);
					intent.putExtra("payType", payType);
					intent.putExtra("body", payBody);
					intent.putExtra("resultInfo", "");
					intent.putExtra("wxPayInfo", wxPayInfo);
					startActivity(intent);
					finish();
					break;
				case 1:
					intent.putExtra("paySuccess", 2);
					intent.putExtra("paySn", paySn);
					intent.putExtra("orderSn", orderSn);
					intent.putExtra("payType", payType);
					startActivity(intent);
					finish();
					break;
				}
		}
	}
	
	
}
