/*
 * Lets the user share a coupon link built from their stored phone number, and shows that link as a
 * QR code next to their invitation code. onCreate reads the invitation code from the cached
 * userShopData JSON, builds urlStr, starts getErWeiMa and wires the four share buttons. Each share
 * button opens a share activity with urlStr and the shared title and description strings.
 * getErWeiMa writes a QR image of urlStr to a file on a worker thread and loads it into the image
 * view on the main thread.
 */
package com.renvalia.center.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MadeErWeiMa;
import com.renvalia.publics.MySharedData;
import com.renvalia.share.QQShareActivity;
import com.renvalia.share.WeiboShareActivity;
import com.renvalia.wxapi.WXEntryActivity;

import java.io.File;

import org.json.JSONObject;

public class ShareAPP extends BaseActivity {

	private TextView ewmCode;
	private ImageView ewmImg ;
	private String urlStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_app);
		ewmCode = (TextView) findViewById(R.id.share_app_ewm);
		ewmImg = (ImageView) findViewById(R.id.share_app_ewmimg);
		// Any failure here, such as malformed JSON or a missing invitationCode key, is caught and
		// ignored, so the code text keeps whatever the layout set.
		try {
		String userShopData = MySharedData.sharedata_ReadString(ShareAPP.this, "userShopData");
		if (!"".equals(userShopData)) {
			JSONObject jsonObj = new JSONObject(userShopData);

			if (jsonObj.getString("invitationCode") != null && !"".equals(jsonObj.getString("invitationCode"))) {
				ewmCode.setText(jsonObj.getString("invitationCode"));
			}
		}}catch (Exception e) {
		}
		String phone = UserInfoService.getInstance(this).getUserInfoById("mobild");
		
		// urlStr must be set before getErWeiMa, which encodes it, and before any share click reads
		// it.
		urlStr = C.conUrl+"/ec/appWap/couponshare/"+phone;
		
		getErWeiMa();
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.share_wxq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent weixin = new Intent(ShareAPP.this, WXEntryActivity.class);
				weixin.putExtra("isShare", true);
				// This isFriend extra is the only difference from the share_wx_friend handler
				// below.
				weixin.putExtra("isFriend", true);
				weixin.putExtra("imageUrl", "http://www.shareapp.example/app/im/image/app_logo_v3.png");
				weixin.putExtra("url", urlStr);
				weixin.putExtra("desc", getString(R.string.app_share_desc));
				weixin.putExtra("title", getString(R.string.app_share_title));
				startActivity(weixin);
			}
		});
		findViewById(R.id.share_wx_friend).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent weixin = new Intent(ShareAPP.this, WXEntryActivity.class);
				weixin.putExtra("isShare", true);
				weixin.putExtra("imageUrl", "http://www.shareapp.example/app/im/image/app_logo_v3.png");
				weixin.putExtra("url", urlStr);
				weixin.putExtra("desc", getString(R.string.app_share_desc));
				weixin.putExtra("title", getString(R.string.app_share_title));
				startActivity(weixin);
			}
		});
		findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent qzone = new Intent(ShareAPP.this, QQShareActivity.class);
				qzone.putExtra("imageUrl", "http://www.shareapp.example/app/im/image/app_logo_v3.png");
				qzone.putExtra("url", urlStr);
				qzone.putExtra("desc", getString(R.string.app_share_desc));
				qzone.putExtra("title", getString(R.string.app_share_title));
				startActivity(qzone);
			}
		});
		findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent qzone = new Intent(ShareAPP.this, WeiboShareActivity.class);
				// WeiboShareActivity gets the link under demoUrl and no image URL, unlike the
				// other three handlers.
				qzone.putExtra("demoUrl", urlStr);
				qzone.putExtra("desc", getString(R.string.app_share_desc));
				qzone.putExtra("title", getString(R.string.app_share_title));
				startActivity(qzone);
			}
		});
		
	}

	private void getErWeiMa() {
		// The name includes the current time in ms, so each opening of this screen writes a new
		// image file.
		final String filePath = getFileRoot(ShareAPP.this) + File.separator
				+ "qr_" + System.currentTimeMillis() + ".jpg";

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Builds a 300 by 300 QR image of urlStr on this worker thread; when it fails, the
				// image view is left unchanged.
				boolean isCreate = MadeErWeiMa.createQRImage(urlStr,
						300, 300, null, filePath);
				if (isCreate) {
					// Views may only be changed on the main thread, so the file is decoded and set
					// there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ewmImg
									.setImageBitmap(BitmapFactory
											.decodeFile(filePath));
						}
					});
				}
			}
		}).start();
	}

	private String getFileRoot(Context context) {
		// Uses the app's external files folder when storage is mounted and getExternalFilesDir
		// returns a folder, and the internal files folder otherwise.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

}
