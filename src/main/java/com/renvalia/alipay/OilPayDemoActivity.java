/*
 * Runs one Alipay payment for a fuel-card top-up and returns the outcome to the calling activity.
 * onCreate starts a background thread that posts the order details from the intent extras to the
 * signing endpoint. If the server accepts, the thread keeps the decoded order string in payInfo
 * and posts message 11; otherwise it posts 12 with errorStr. On 11, mHandler starts a second
 * thread that calls PayTask.pay and posts SDK_PAY_FLAG with the raw result. The SDK_PAY_FLAG
 * branch turns the status into a result code and finishes.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OilPayDemoActivity extends BaseActivity {
	/**
	 * Tags the message carrying the raw PayTask result string; 11 and 12 are literal tags for
	 * fetch success and failure.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Written by the fetch thread and read by the payment thread that message 11 starts.
	 */
	private String payInfo;
	private String errorStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_pay_demo);
		// The HTTP post must stay off the main thread, so the fetch runs on its own thread and
		// reports back only through mHandler.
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
		// Every branch below sets what to 11 or 12, and the message is sent once at the end.
		Message msg = new Message();
		Intent intent = this.getIntent();
		// Must be non-null and hold oilCard, oilName, payMoney and orderNo; these reads happen
		// before the try, so a missing bundle is not turned into message 12.
		Bundle bundle = intent.getExtras();
		String url = C.paysign;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("busiDesc", "加油卡充值"));
		params.add(new BasicNameValuePair("goodsInfo", "充值卡号："+bundle.getString("oilCard")+",卡主姓名："+bundle.getString("oilName")));
		params.add(new BasicNameValuePair("payment", bundle.getString("payMoney")));
		params.add(new BasicNameValuePair("ordersn", bundle.getString("orderNo")));
		// The integral parameter is sent only when the caller supplied it.
		if(getIntent().hasExtra("integral")){
			params.add(new BasicNameValuePair("integral", getIntent().getStringExtra("integral")));
		}
		try {
			// Timeout comes from the http_post_time resource; a network error, bad JSON or a
			// missing key all land in the catch below.
			String reStr = HttpHelper.postJsonData(this, url,params,true,this.getResources().getInteger(R.integer.http_post_time));
			JSONObject reObject = new JSONObject(reStr);
			// Only code "000" counts as success; encryptStr is Base64-decoded into the order
			// string that PayTask.pay receives.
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
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the UI and finish().
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if("".equals(resultInfo)){
					resultInfo = getIntent().getStringExtra("orderNo");
				}
				// Result codes sent back: 9000 gives 1 with payResult, 8000 gives 2, 4000 gives 3,
				// 6001 and 6002 give 5 with a payMessage; any other status finishes without
				// setResult, so the caller sees RESULT_CANCELED.
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent data = new Intent();
					data.putExtra("payStatus", resultStatus);
					data.putExtra("payResult", resultInfo);
					setResult(1,data);
					OilPayDemoActivity.this.finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					Intent data = new Intent();
					data.putExtra("payStatus", resultStatus);
					setResult(2,data);
					OilPayDemoActivity.this.finish();
				} else if (TextUtils.equals(resultStatus, "4000")) {
					Intent data = new Intent();
					data.putExtra("payStatus", resultStatus);
					setResult(3,data);
					OilPayDemoActivity.this.finish();
				} else if (TextUtils.equals(resultStatus, "6001")) {
					Intent data = new Intent();
					data.putExtra("payStatus", resultStatus);
					data.putExtra("payMessage", "您已经取消了支付");
					setResult(5,data);
					OilPayDemoActivity.this.finish();
				} else if (TextUtils.equals(resultStatus, "6002")) {
					Intent data = new Intent();
					data.putExtra("payStatus", resultStatus);
					data.putExtra("payMessage", "网络连接超时，请检查您的网络");
					setResult(5,data);
					OilPayDemoActivity.this.finish();
				} else {
					OilPayDemoActivity.this.finish();
				}
				
				break;
			}
			case 11:{
				// pay blocks until the user leaves the Alipay screen, so it runs on its own thread
				// and posts SDK_PAY_FLAG back to the main thread.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(OilPayDemoActivity.this);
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
				// A failed fetch shows the server message, or "失败" after an exception, and closes
				// the screen without setting a result.
				MyToast.t(OilPayDemoActivity.this, errorStr);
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

	/**
	 * get the signType we use. 获取签名方式
	 *
	 */
	public String getSignType() {
		// Returns a fixed RSA sign_type fragment; nothing in this class calls it.
		return "sign_type=\"RSA\"";
	}
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Returning true consumes every key, Back included, so the user cannot close the screen
	    // while a payment is in progress.
	    return true;  
	}
}
