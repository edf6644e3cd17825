package com.renvalia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvalia.R;
import com.renvalia.publics.klogutil.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat payment. The paying screens start it with "wxPayInfo": the order's prepay id, or the
 * server's whole WeChat payment JSON (appid, partnerid, prepayid, noncestr, timestamp, package,
 * sign). It hands the payment to WeChat, and WeChat's answer comes back here. Result codes, as the
 * paying screens read them: 1 paid, 3 failed ("payStatus" holds WeChat's error code), 5 cancelled
 * ("payMessage"), 6 WeChat could not be asked to pay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * These values are what the paying screens compare against, so changing one silently breaks
	 * those screens.
	 */
	public static final int RESULT_PAID = 1;
	public static final int RESULT_FAILED = 3;
	public static final int RESULT_CANCELLED = 5;
	public static final int RESULT_NOT_SENT = 6;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_key), false);
		String payInfo = getIntent().getStringExtra("wxPayInfo");
		// No wxPayInfo means WeChat started this screen to deliver an answer.
		if (payInfo != null) {
			pay(payInfo);
		} else {
			handleWeChat(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleWeChat(intent);
	}

	private void handleWeChat(Intent intent) {
		WXEntryActivity.handleWeChat(this, api, intent);
	}

	private void pay(String payInfo) {
		PayReq req = payRequest(payInfo, getString(R.string.wx_app_key));
		// The app id registered is the one from the payment JSON when the JSON has one, otherwise
		// the string resource.
		api.registerApp(req.appId);
		// An empty or null prepay id covers unreadable JSON as well, and gives result 6 without
		// asking WeChat. When the request was sent, the screen stays open until WeChat's answer
		// arrives.
		if (TextUtils.isEmpty(req.prepayId) || !api.sendReq(req)) {
			Intent data = new Intent();
			data.putExtra("payMessage", "支付失败");
			setResult(RESULT_NOT_SENT, data);
			finish();
		}
	}

	/** The payment request from the server's payment JSON, or from a prepay id alone. */
	static PayReq payRequest(String payInfo, String appId) {
		PayReq req = new PayReq();
		req.appId = appId;
		req.packageValue = "Sign=WXPay";
		String info = payInfo.trim();
		// Only a value whose first non-space character is "{" is read as JSON. Anything else is
		// taken whole as the prepay id.
		if (info.startsWith("{")) {
			try {
				JSONObject object = new JSONObject(info);
				req.appId = object.optString("appid", appId);
				req.partnerId = object.optString("partnerid");
				// Both "prepayid" and "prepayId" are accepted, with "prepayid" taking precedence.
				req.prepayId = object.optString("prepayid", object.optString("prepayId"));
				req.nonceStr = object.optString("noncestr");
				req.timeStamp = object.optString("timestamp");
				req.packageValue = object.optString("package", req.packageValue);
				req.sign = object.optString("sign");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			req.prepayId = info;
		}
		return req;
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		KLog.e("WXPayEntryActivity onResp errCode " + resp.errCode);
		// Answers of other types set no result, so the caller sees Activity.RESULT_CANCELED.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent data = new Intent();
			// payStatus is always set, as a string, e.g. "0" when paid and "-2" when cancelled.
			data.putExtra("payStatus", String.valueOf(resp.errCode));
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				setResult(RESULT_PAID, data);
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				data.putExtra("payMessage", "您已取消支付");
				setResult(RESULT_CANCELLED, data);
			} else {
				data.putExtra("payMessage", "支付失败");
				setResult(RESULT_FAILED, data);
			}
		}
		finish();
	}
}
