package com.renvalia.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvalia.R;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares a web page to QQ: title, desc, url and a picture ("imageUrl": a web address, or the path
 * of a picture on the disk). QQ's answer is told by BaseUiListener (a toast, and the partner
 * invitation record while MyPartnerErWeiMa.isSubmit is set); the screen closes with it.
 */
public class QQShareActivity extends Activity {

	private Tencent mTencent;

	private final IUiListener listener = new IUiListener() {
		private BaseUiListener reporter;

		private BaseUiListener reporter() {
			if (reporter == null) {
				reporter = new BaseUiListener(getApplicationContext());
			}
			return reporter;
		}

		@Override
		public void onComplete(Object response) {
			reporter().onComplete(response);
			finish();
		}

		@Override
		public void onError(UiError error) {
			reporter().onError(error);
			finish();
		}

		@Override
		public void onCancel() {
			reporter().onCancel();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		Intent intent = getIntent();
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, intent.getStringExtra("title"));
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, intent.getStringExtra("desc"));
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, intent.getStringExtra("url"));
		String imageUrl = intent.getStringExtra("imageUrl");
		if (!TextUtils.isEmpty(imageUrl)) {
			params.putString(imageUrl.startsWith("http") ? QQShare.SHARE_TO_QQ_IMAGE_URL
					: QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
		}
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
		mTencent.shareToQQ(this, params, listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}
}
