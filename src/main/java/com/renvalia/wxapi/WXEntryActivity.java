package com.renvalia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.partner.BrokerService;
import com.renvalia.partner.ui.MyPartnerErWeiMa;
import com.renvalia.publics.BitmapUtil;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.share.JustWeChatExis;
import com.renvalia.share.Util;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * WeChat's entry into the app. Started by the app's share buttons ("isShare"), it sends a web page
 * (title, desc, url, a thumbnail from imageUrl) to a WeChat chat, or to Moments when "isFriend" is
 * set. WeChat answers here: a share's result is told with a toast (and recorded as a partner
 * invitation while MyPartnerErWeiMa.isSubmit is set); a sign-in's code goes on to
 * GetWinXinLoginInfo.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Thumbnails are scaled to 150 × 150 px, whatever the picture's shape.
	 */
	private static final int THUMB_SIZE = 150;

	private IWXAPI api;
	private boolean isFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_key), false);
		// The app's share buttons set isShare. Without it, the start came from WeChat carrying an
		// answer.
		if (getIntent().getBooleanExtra("isShare", false)) {
			share();
		} else {
			handleWeChat(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// After this, getIntent() returns WeChat's answer and no longer the intent that started
		// the screen.
		setIntent(intent);
		handleWeChat(intent);
	}

	private void handleWeChat(Intent intent) {
		handleWeChat(this, api, intent);
	}

	/** Hands WeChat's answer in intent to the screen; the screen closes when it is none or unreadable. */
	static <A extends Activity & IWXAPIEventHandler> void handleWeChat(A activity, IWXAPI api, Intent intent) {
		try {
			// handleIntent returns false when the intent holds nothing from WeChat. The screen
			// would otherwise stay open and blank.
			if (!api.handleIntent(intent, activity)) {
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}

	private void share() {
		if (!JustWeChatExis.isWeChatAppInstalled(this)) {
			MyToast.t(this, "您还未安装微信客户端！");
			finish();
			return;
		}
		isFriend = getIntent().getBooleanExtra("isFriend", false);
		String imageUrl = getIntent().getStringExtra("imageUrl");
		if (TextUtils.isEmpty(imageUrl)) {
			send(null);
		} else if (imageUrl.startsWith("http")) {
			// getExternalFilesDir gives null when external storage is unavailable, so the internal
			// cache is used instead.
			File dir = getExternalFilesDir("PictureCache");
			if (dir == null) {
				dir = getCacheDir();
			}
			// The download always uses the same file name, so each share overwrites the previous
			// thumbnail.
			OkGo.<File>get(imageUrl).execute(new FileCallback(dir.getAbsolutePath(), "wx_share_thumb") {
				@Override
				public void onSuccess(Response<File> response) {
					// decodeFile gives null for a file it cannot read. send then falls back to the
					// app icon.
					send(BitmapFactory.decodeFile(response.body().getAbsolutePath()));
				}

				@Override
				public void onError(Response<File> response) {
					super.onError(response);
					send(null);
				}
			});
		} else {
			// a name of a picture that the share screens saved to the disk beforehand
			send(BitmapUtil.getDiskBitmap(imageUrl));
		}
	}

	/** Sends the page with the picture as its thumbnail (the app icon without one), then closes. */
	private void send(Bitmap bitmap) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = getIntent().getStringExtra("url");
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getIntent().getStringExtra("title");
		msg.description = getIntent().getStringExtra("desc");
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		}
		if (bitmap != null) {
			// createScaledBitmap may hand back the same bitmap when it is already 150 px. The
			// original is recycled only when a new one was made, because thumb is still needed.
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			if (thumb != bitmap) {
				bitmap.recycle();
			}
			msg.thumbData = Util.bmpToByteArray(thumb, true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The time in milliseconds makes each transaction name distinct, e.g.
		// "webpage1700000000000".
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		if (!api.sendReq(req)) {
			MyToast.t(this, "分享失败！");
		}
		// The screen closes right after sending. WeChat's answer starts it again and goes through
		// handleWeChat to onResp.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests coming from WeChat are not served; they only close the screen.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		KLog.e("WXEntryActivity onResp type " + resp.getType() + " errCode " + resp.errCode);
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			Intent intent = new Intent(this, GetWinXinLoginInfo.class);
			// CLEAR_TOP with SINGLE_TOP brings back the waiting GetWinXinLoginInfo through its
			// onNewIntent and closes what lies above it. Without them a second instance would
			// start, with no caller waiting for its result.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("errCode", resp.errCode);
			// The code is only added on success, and an absent code is what GetWinXinLoginInfo
			// takes as a failure.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				intent.putExtra("code", ((SendAuth.Resp) resp).code);
			}
			startActivity(intent);
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (MyPartnerErWeiMa.isSubmit) {
					// The application context is used because this activity finishes below, before
					// the thread has run.
					final android.content.Context context = getApplicationContext();
					new Thread(new Runnable() {
						@Override
						public void run() {
							BrokerService.getInstance().inviteShareTime(context, "weixin");
						}
					}).start();
				}
				MyToast.t(this, "分享成功！");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				MyToast.t(this, "取消分享！");
				break;
			default:
				MyToast.t(this, "分享失败！");
				break;
			}
		}
		// Every answer closes the screen, including answers of other types.
		finish();
	}
}
