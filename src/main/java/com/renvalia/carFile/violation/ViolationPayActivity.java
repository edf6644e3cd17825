/*
 * Shows the amount due for an order passed in by Intent extras, lets the user pick one of three
 * payment channels, and starts the matching payment screen. Alipay and online banking start their
 * screens directly, with request codes 2 and 3. WeChat first fetches a prepay id on a worker
 * thread, which reports back through mHandler so that the WeChat screen (request code 4) is
 * launched on the UI thread. onActivityResult maps each channel's result code to success or
 * failure and sets the static refresh flags on success. It then opens the result page with
 * payState "true" or "false" and finishes.
 */
package com.renvalia.carFile.violation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.alipay.BasePayDemoActivity;
import com.renvalia.alipay.ConstructionBankWebActivity;
import com.renvalia.center.ui.MyDriversLicenseActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.share.JustWeChatExis;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 缴费页面
 */
public class ViolationPayActivity extends BaseActivity {
	private String payCredential = "";
	private String payStatus = "";
	private String updateType = "";

	/**
	 * Channel codes. toPay compares payTypeId against these by reference, so payTypeId must only
	 * ever be assigned one of these constants, never an equal string built elsewhere.
	 */
	private static String ZHIFUBAO = "0";
	private static String WEIXIN = "3";
	private static String WANGYIN = "4";

	/**
	 * Online banking is the channel used if the user taps pay without choosing one.
	 */
	private String payTypeId = WANGYIN;
	private int from = 0;

	private LinearLayout ll_back;

	private TextView payMoney_tv1, payMoney_tv2;

	private ImageView wxSelIV, jhwySelIV, zfbSelIV;
	private RelativeLayout wxPayLin, jhwyPayLin, zfbPayLin;

	private LinearLayout payBtn;

	private String orderSn = "";
	private String payMoney = "";
	private String payType;
	private LoadingDialog dialog;
	private String errorStr = "";
	private String goodsName = "";
	private String busiType = "";
	private boolean zhifu = false;
	private String weixinPayId = "";
	/**
	 * 是否是现金充值
	 */
	private boolean isXianJinChongZhi = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation_pay);
		initState();
		dialog = new LoadingDialog(this);
		// Order data from the launching Intent, forwarded unchanged to whichever payment screen is
		// started.
		orderSn = getIntent().getStringExtra("orderSn");
		payMoney = getIntent().getStringExtra("payMoney");
		busiType = getIntent().getStringExtra("busiType");
		goodsName = getIntent().getStringExtra("goodsName");
		initView();
		click();
		StatService.onEvent(this, "020", "违章支付页", 1);
	}

	/**
	 * 获取微信支付code
	 */
	private void getWeiXinPayCode() {
		// Runs on a worker thread started by toPay and blocks on the HTTP post. It then always
		// sends exactly one message: what 1 with weixinPayId set, or what 2 with errorStr set.
		String url = C.WeiXinPay;
		Message msg = new Message();
		try {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("goodsName", goodsName));
			param.add(new BasicNameValuePair("busiDesc", busiType));
			param.add(new BasicNameValuePair("money", payMoney));
			param.add(new BasicNameValuePair("orderSn", orderSn));
			param.add(new BasicNameValuePair("wxType", "appWx"));
			String reStr = HttpHelper.postJsonData(this, url, param, false, getResources().getInteger(R.integer.http_post_time));
			JSONObject object = new JSONObject(reStr);
			if (object.getBoolean("isSuccess")) {
				// The prepay id is read from resultData.wxPayResult.prepayId. A missing key throws
				// JSONException and lands in the catch as a what-2 error.
				weixinPayId = object.getJSONObject("resultData").getJSONObject("wxPayResult").getString("prepayId");
				msg.what = 1;
			} else {
				errorStr = object.getString("message");
				msg.what = 2;
			}

		} catch (Exception e) {
			// Any network or parsing failure becomes the generic message instead of escaping the
			// worker thread.
			e.printStackTrace();
			errorStr = "服务器正在打盹";
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.violation_pay_back);
		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payMoney_tv1 = (TextView) findViewById(R.id.violation_topay_all_money1);
		payMoney_tv2 = (TextView) findViewById(R.id.violation_topay_all_money2);

		// Splits the amount across two text views: "12.5" shows "12." and "5", while "30" shows
		// "30." and "00". The fraction is shown as given, not padded.
		if (payMoney.contains(".")) {
			payMoney_tv1.setText(payMoney.split("\\.")[0] + ".");
			payMoney_tv2.setText(payMoney.split("\\.")[1]);
		} else {
			payMoney_tv1.setText(payMoney + ".");
			payMoney_tv2.setText("00");
		}

		payBtn = (LinearLayout) findViewById(R.id.violation_topay_pay);
		wxPayLin = (RelativeLayout) findViewById(R.id.violation_topay_wx_rl);
		jhwyPayLin = (RelativeLayout) findViewById(R.id.violation_topay_jh_rl);
		zfbPayLin = (RelativeLayout) findViewById(R.id.violation_topay_zfb_rl);

		wxSelIV = (ImageView) findViewById(R.id.violation_topay_wx_select);
		jhwySelIV = (ImageView) findViewById(R.id.violation_topay_wangyin_select);
		zfbSelIV = (ImageView) findViewById(R.id.violation_topay_zfb_select);
		// Read here so toPayStateShow can pass it on to the result page.
		isXianJinChongZhi = getIntent().getBooleanExtra("isXianJinChongZhi", false);
	}

	private void click() {
		payBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toPay();
			}
		});

		jhwyPayLin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each option handler records the channel, clears all three check marks via
				// initPayTypeSelect, then marks only its own, so exactly one option appears
				// selected.
				payType = "4";
				payTypeId = WANGYIN;
				initPayTypeSelect();
				jhwySelIV.setImageResource(R.drawable.choosed_green_48);
			}
		});

		wxPayLin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "3";
				payTypeId = WEIXIN;
				initPayTypeSelect();
				wxSelIV.setImageResource(R.drawable.choosed_green_48);
			}
		});

		zfbPayLin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "0";
				payTypeId = ZHIFUBAO;
				initPayTypeSelect();
				zfbSelIV.setImageResource(R.drawable.choosed_green_48);
			}
		});
	}

	private void initPayTypeSelect() {
		wxSelIV.setImageResource(R.drawable.unchoosed_green_48);
		zfbSelIV.setImageResource(R.drawable.unchoosed_green_48);
		jhwySelIV.setImageResource(R.drawable.unchoosed_green_48);
	}

	private void toPay() {
		// WeChat does its network request on a new thread because it blocks; the result returns
		// through mHandler.
		if (payTypeId == ZHIFUBAO) {// 支付宝
			Intent intent = new Intent(this, BasePayDemoActivity.class);
			intent.putExtra("orderSn", orderSn);
			intent.putExtra("money", payMoney);
			intent.putExtra("goodsName", goodsName);
			intent.putExtra("busiType", busiType);
			intent.putExtra("info", "1");
			// Request codes 2, 3 and 4 identify the channel in onActivityResult.
			startActivityForResult(intent, 2);
		} else if (payTypeId == WEIXIN) {// 微信
			new Thread(new Runnable() {

				@Override
				public void run() {
					getWeiXinPayCode();

				}
			}).start();
		} else if (payTypeId == WANGYIN) {// 网银
			Intent intent = new Intent(this, ConstructionBankWebActivity.class);
			intent.putExtra("busiDesc", goodsName);
			intent.putExtra("orderSn", orderSn);
			intent.putExtra("money", payMoney);
			startActivityForResult(intent, 3);
		}
	}

	private void toWeiXinPay() {
		// The dialog is dismissed in both branches before anything else happens, so it never stays
		// up across the WeChat screen.
		dialog.show();
		if (JustWeChatExis.isWeChatAppInstalled(ViolationPayActivity.this)) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			Intent intent = new Intent(this, WXPayEntryActivity.class);

			// Set by getWeiXinPayCode. This method is reached only from the what-1 message, so the
			// id is filled in by then.
			intent.putExtra("wxPayInfo", weixinPayId);

			startActivityForResult(intent, 4);
		} else {
			MyToast.t(ViolationPayActivity.this, "您当前还未安装微信应用，无法使用微信支付。");
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * Created on the UI thread along with the activity, so handleMessage runs there. The worker
	 * thread posts here rather than touching views or starting activities itself.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				toWeiXinPay();
				break;
			case 2:
				MyToast.t(ViolationPayActivity.this, errorStr);
				break;
			}
		};
	};

	private void toPayStateShow(String payState) {
		// The result page receives payState as the string "true" or "false", not as a boolean.
		Intent intent = new Intent(this, CarViolationPaySuccessActivity.class);
		intent.putExtra("payState", payState);
		intent.putExtra("isXianJinChongZhi", isXianJinChongZhi);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		try {
			// Each analytics call is wrapped so an exception from either SDK cannot prevent the
			// call to super.
			StatService.onPause(this);// 百度统计
			MobclickAgent.onPause(this);// 友盟统计
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			StatService.onResume(this);
			MobclickAgent.onResume(this);// 友盟统计
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes per channel: Alipay uses 1 for success, 2 and 3 for failure and 5 for
		// cancel. Bank web uses 0 for success and 1 for failure. WeChat uses 1 for success, 3 for
		// failure with a result page, 6 for failure shown only as a toast, and 5 for cancel.
		// Success and result-page failures finish this activity; toast-only cases keep it open so
		// the user can try again.
		switch (requestCode) {
		case 2:// 支付宝
			switch (resultCode) {
			case 1:// 支付成功
				zhifu = true;
				// Static flags set only on success so the violation and licence screens reload
				// their data.
				CarViolationHomeActivity.isCarRefrsh = true;// 更新界面
				MyDriversLicenseActivity.isDriversRefrsh = true;// 更新界面
				if (data.hasExtra("payResult")) {
					payCredential = data.getStringExtra("payResult");
				}
				if (data.hasExtra("payStatus")) {
					payStatus = data.getStringExtra("payStatus");
				}
				toPayStateShow("true");
				finish();
				break;
			case 2:// 支付失败
				zhifu = false;
				if (data.hasExtra("payStatus")) {
					payStatus = data.getStringExtra("payStatus");
				}
				payStatus = "";
				payCredential = "";
				toPayStateShow("false");
				finish();
				break;
			case 3:
				zhifu = false;
				if (data.hasExtra("payStatus")) {
					payStatus = data.getStringExtra("payStatus");
				}
				payStatus = "";
				payCredential = "";
				toPayStateShow("false");
				finish();
				break;
			case 5:// 取消支付
				zhifu = false;
				// Prefers the message the Alipay screen sends back, otherwise shows a default
				// cancel text.
				if (data.hasExtra("payMessage")) {
					MyToast.t(this, data.getStringExtra("payMessage"));
				} else {
					MyToast.t(this, "您已取消支付");
				}
				break;

			default:
				break;
			}
			break;
		case 3:// 网银支付
			switch (resultCode) {
			// In this channel, code 0 means success, unlike the other two channels, where 1 is
			// success.
			case 0:// 支付成功
				zhifu = true;
				CarViolationHomeActivity.isCarRefrsh = true;// 更新界面
				MyDriversLicenseActivity.isDriversRefrsh = true;// 更新界面
				payStatus = "";
				payCredential = "";
				toPayStateShow("true");
				finish();
				break;
			case 1:// 支付失败
				zhifu = false;
				payStatus = "";
				payCredential = "";
				toPayStateShow("false");
				finish();
				break;

			default:
				break;
			}
			break;
		case 4:
			switch (resultCode) {
			case 1:// 支付成功
				zhifu = true;
				CarViolationHomeActivity.isCarRefrsh = true;// 更新界面
				MyDriversLicenseActivity.isDriversRefrsh = true;// 更新界面
				payStatus = "";
				payCredential = "";
				toPayStateShow("true");
				finish();
				break;
			case 6:// 支付失败
				zhifu = false;

				// Unlike code 3, this failure only shows a toast and leaves the page open for
				// another attempt.
				MyToast.t(this, "支付失败");
				break;
			case 3:// 支付失败
				zhifu = false;
				payStatus = "";
				payCredential = "";
				toPayStateShow("false");
				finish();
				break;
			case 5:// 取消支付
				zhifu = false;

				MyToast.t(this, "您已取消支付");
				break;

			default:
				break;
			}
		default:
			break;
		}
	}
}
