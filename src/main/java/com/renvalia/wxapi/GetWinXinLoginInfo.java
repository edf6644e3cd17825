package com.renvalia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.klogutil.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat sign-in for the screens that bind or log in with WeChat: asks WeChat for an
 * authorisation, takes the code that WeChat hands back through WXEntryActivity, exchanges it for
 * an access token and reads the user's WeChat profile. The result code is 1 with the profile's
 * JSON as "WXjson" (nickname, sex, headimgurl, unionid, openid, city, province, country), or 2 when
 * the authorisation failed.
 */
public class GetWinXinLoginInfo extends Activity {

	static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
	static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_key), false);
		// Without the WeChat app nothing will ever answer, so the screen ends at once with result
		// 2.
		if (!api.isWXAppInstalled()) {
			MyToast.t(this, "您还未安装微信客户端！");
			fail();
			return;
		}
		api.registerApp(getString(R.string.wx_app_key));
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "renvalia_wx_login";
		// When sendReq fails, WeChat was not started and no code will come back, so the screen
		// must close itself.
		if (!api.sendReq(req)) {
			fail();
		}
	}

	/** WXEntryActivity brings WeChat's answer: "code" when the user agreed. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// WXEntryActivity sends the answer back with CLEAR_TOP and SINGLE_TOP, so it arrives in
		// this instance. The code is only present when WeChat reported ERR_OK, so a refusal or a
		// cancel lands in fail().
		String code = intent.getStringExtra("code");
		if (TextUtils.isEmpty(code)) {
			fail();
		} else {
			getAccessToken(code);
		}
	}

	private void getAccessToken(String code) {
		OkGo.<String>get(TOKEN_URL)
				.params("appid", getString(R.string.wx_app_key))
				.params("secret", getString(R.string.wx_app_secret))
				.params("code", code)
				.params("grant_type", "authorization_code")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						try {
							JSONObject object = new JSONObject(response.body());
							String token = object.optString("access_token");
							String openid = object.optString("openid");
							// optString gives "" for a missing key. An error reply that carries no
							// token therefore fails here and not in the catch.
							if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openid)) {
								KLog.e("微信授权失败 " + response.body());
								fail();
							} else {
								getUserInfo(token, openid);
							}
						} catch (Exception e) {
							e.printStackTrace();
							fail();
						}
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						fail();
					}
				});
	}

	private void getUserInfo(String token, String openid) {
		OkGo.<String>get(USER_INFO_URL)
				.params("access_token", token)
				.params("openid", openid)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						try {
							JSONObject object = new JSONObject(response.body());
							// A profile without a unionid counts as a failure, even when the
							// request itself succeeded.
							if (TextUtils.isEmpty(object.optString("unionid"))) {
								KLog.e("微信用户信息获取失败 " + response.body());
								fail();
								return;
							}
							Intent data = new Intent();
							// The raw body is passed on, and the calling screens parse it
							// themselves.
							data.putExtra("WXjson", response.body());
							setResult(1, data);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
							fail();
						}
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						fail();
					}
				});
	}

	private void fail() {
		setResult(2);
		finish();
	}
}
