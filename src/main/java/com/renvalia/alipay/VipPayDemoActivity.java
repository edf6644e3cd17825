/*
 * Runs one Alipay payment for a welfare-mall order and hands the outcome to PaySuccess2Activity
 * instead of returning a result. The flow matches the fuel-card payment screen. A background
 * thread posts the order to the signing endpoint and leaves the decoded order string in payInfo,
 * signalled by message 11. If the request fails it signals message 12, with the text in errorStr.
 * Message 11 starts PayTask.pay on another thread, whose SDK_PAY_FLAG reply picks the next screen.
 * On success or a pending status it also tries to close PaySelectVipActivity.instens.
 */
package com.renvalia.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.PaySelectVipActivity;
import com.renvalia.shop.ui.PaySuccess2Activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VipPayDemoActivity extends BaseActivity {
	/**
	 * Tags the message carrying the raw PayTask result; 11 and 12 are literal tags for fetch
	 * success and failure.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Written by the fetch thread and read by the payment thread started on message 11.
	 */
	private String payInfo;
	private String errorStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_demo);
		// The network fetch cannot run on the main thread, so it runs here and replies only
		// through mHandler.
		new Thread(new Runnable() {
			public void run() {
				getPayInfo();
			}
		}).start();
	}

	/**
	 * 从服务端获取签名后的支付信息
	 *
	 */

	private void getPayInfo() {
		// Set to 11 or 12 on every path and sent once at the end.
		Message msg = new Message();
		Intent intent = this.getIntent();
		// Needs body, payMoney and orderSn here, and the success screen later reads payMoney,
		// goodsCount, paySn, orderSn2, payType and body; a missing bundle throws before the try.
		Bundle bundle = intent.getExtras();
		 
		String url = C.paysign;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("busiDesc", "福利商城"));
		params.add(new BasicNameValuePair("goodsInfo", bundle.getString("body")));
		params.add(new BasicNameValuePair("payment", bundle.getString("payMoney")));
		params.add(new BasicNameValuePair("ordersn", bundle.getString("orderSn")));
	 
		try {
			// Timeout comes from the http_post_time resource; network, JSON and missing-key errors
			// all become message 12 with "失败".
			String reStr = HttpHelper.postJsonData(this, url,params,true,this.getResources().getInteger(R.integer.http_post_time));
			JSONObject reObject = new JSONObject(reStr);
			// Only code "000" is success; encryptStr is Base64-decoded into the order string
			// passed to PayTask.pay.
			if ("000".equals(reObject.getString("code"))) {
				payInfo = new String(Base64.decode(reObject.getString("encryptStr")));
				msg.what = 11;
			}else{
				errorStr = reObject.getString("message");
				msg.what = 12;
			}
		} catch (Exception e) {
			errorStr = "失败";
			msg.what = 12;
		}
		mHandler.sendMessage(msg);
	}
	/**
	 * Built during construction on the main thread, so its messages are handled on the main
	 * looper.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// One target intent serves the three branches that open PaySuccess2Activity;
				// paySuccess is 0 for status 9000 and 2 for 8000 or 4000.
				Intent intent = new Intent(VipPayDemoActivity.this, PaySuccess2Activity.class);
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					intent.putExtra("paySuccess",0);
					intent.putExtra("money", getIntent().getExtras().getString("payMoney"));
					intent.putExtra("goodsCount", getIntent().getExtras().getString("goodsCount"));
					intent.putExtra("paySn", getIntent().getExtras().getString("paySn"));
					// The success screen gets orderSn from the orderSn2 extra, while the 8000 and
					// 4000 branches read the orderSn extra.
					intent.putExtra("orderSn", getIntent().getExtras().getString("orderSn2"));
					// payType falls back to 1 when the caller did not pass it.
					intent.putExtra("payType", getIntent().getIntExtra("payType", 1));
					intent.putExtra("body", getIntent().getStringExtra("body"));
					intent.putExtra("resultInfo", resultInfo);
					startActivity(intent);
					VipPayDemoActivity.this.finish();
					try {
						// Closes the selection screen behind this one; if instens is null or
						// finishing fails, the exception is swallowed and the flow goes on.
						PaySelectVipActivity.instens.finish();
					} catch (Exception e) {
						
					} 
				} else if (TextUtils.equals(resultStatus, "8000")) {
					intent.putExtra("paySuccess",2);
					intent.putExtra("paySn", getIntent().getExtras().getString("paySn"));
					intent.putExtra("payType", getIntent().getIntExtra("payType", 1));
					intent.putExtra("orderSn", getIntent().getExtras().getString("orderSn"));
					startActivity(intent);
					VipPayDemoActivity.this.finish();
					try {
						PaySelectVipActivity.instens.finish();
					} catch (Exception e) {
						
					} 
				} else if (TextUtils.equals(resultStatus, "4000")) {
					intent.putExtra("paySuccess",2);
					intent.putExtra("paySn", getIntent().getExtras().getString("paySn"));
					intent.putExtra("orderSn", getIntent().getExtras().getString("orderSn"));
					intent.putExtra("payType", getIntent().getIntExtra("payType", 1));
					startActivity(intent);
					VipPayDemoActivity.this.finish();
					try {
						PaySelectVipActivity.instens.finish();
					} catch (Exception e) {
						
					} 
				} else if (TextUtils.equals(resultStatus, "6001")) {
					MyToast.t(VipPayDemoActivity.this, "您已经取消了支付");
					VipPayDemoActivity.this.finish();
				} else if (TextUtils.equals(resultStatus, "6002")) {
					// Status 6002 shows the same cancel text as 6001 and opens no result screen.
					MyToast.t(VipPayDemoActivity.this, "您已经取消了支付");
					VipPayDemoActivity.this.finish();
				} else {
					// Any other status closes this screen without a toast or a follow-up screen.
					VipPayDemoActivity.this.finish();
				}
				
				break;
			}
			case 11:{
				// pay blocks until the user leaves Alipay, so it runs off the main thread and
				// posts its result as SDK_PAY_FLAG.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(VipPayDemoActivity.this);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(payInfo, true);

						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};

				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
				break;
			}
			case 12:{
				// Shows the server message, or "失败" after an exception, then closes the screen.
				MyToast.t(VipPayDemoActivity.this, errorStr);
				finish();
				break;
			}
			case SDK_CHECK_FLAG: {
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * get the sdk version. 获取SDK版本号
	 *
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Consumes every key, Back included, so the screen cannot be left by key press while a
	    // payment is in progress.
	    return true;  
	}
}
