package com.renvalia.yangchebao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.share.QQShareActivity;
import com.renvalia.share.WeiboShareActivity;
import com.renvalia.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纪人分享养车宝：显示经纪人的二维码和邀请码，分享养车宝页面到微信、QQ、微博。
 * 数据取自缓存的 userShopData（qrCode、invitationCode、shortUrl），同支付成功页的分享。
 */
public class YcbShareByErWeiMa extends BaseActivity {
	private ImageView erweimaImg;
	private TextView yqmTxt;
	/**
	 * This default stays when nothing is cached, or when the JSON fails before "shortUrl" is read.
	 */
	private String webUrl = "http://www.shop.example:361/ec/appWap/pkg";
	private String ewmImgUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_health_share_erweima);
		erweimaImg = (ImageView) findViewById(R.id.big_health_share_erweimaimg);
		yqmTxt = (TextView) findViewById(R.id.big_health_share_yaoqingmatxt);
		initBrokerData();
		onClick();
	}

	private void initBrokerData() {
		String userData = MySharedData.sharedata_ReadString(this, "userShopData");
		// An empty string is taken to mean that no user data has been cached.
		if (!"".equals(userData)) {
			try {
				JSONObject object = new JSONObject(userData);
				// getString throws on a missing key. Fields read before the failing one keep their
				// new values, and the rest keep their defaults.
				ewmImgUrl = object.getString("qrCode");
				String invitionCode = object.getString("invitationCode");
				webUrl = object.getString("shortUrl");
				// A 15-character code shows only its last 6 characters, e.g. "123456789012345"
				// shows as "012345". Codes of any other length show whole.
				if (invitionCode.length() == 15) {
					invitionCode = invitionCode.substring(invitionCode.length() - 6);
				}
				yqmTxt.setText(invitionCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs even without cached data, with ewmImgUrl still empty.
		Glide.with(this).load(C.conUrl + ewmImgUrl).centerCrop().placeholder(R.drawable.shop_image2).into(erweimaImg);
	}

	private void onClick() {
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The wxq button shares to Moments (isFriend). The wx_friend button below shares to a
		// chat.
		findViewById(R.id.big_health_share_wxq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YcbShareByErWeiMa.this, WXEntryActivity.class);
				intent.putExtra("isShare", true);
				intent.putExtra("isFriend", true);
				putShareExtras(intent);
				startActivity(intent);
			}
		});
		findViewById(R.id.big_health_share_wx_friend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YcbShareByErWeiMa.this, WXEntryActivity.class);
				intent.putExtra("isShare", true);
				putShareExtras(intent);
				startActivity(intent);
			}
		});
		findViewById(R.id.big_health_share_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YcbShareByErWeiMa.this, QQShareActivity.class);
				putShareExtras(intent);
				startActivity(intent);
			}
		});
		// Weibo takes the page under "demoUrl" and gets no image.
		findViewById(R.id.big_health_share_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YcbShareByErWeiMa.this, WeiboShareActivity.class);
				intent.putExtra("demoUrl", webUrl);
				intent.putExtra("desc", getString(R.string.bighealth_share_desc));
				intent.putExtra("title", getString(R.string.bighealth_share_title));
				startActivity(intent);
			}
		});
	}

	private void putShareExtras(Intent intent) {
		// WXEntryActivity downloads the image only when this value starts with "http".
		intent.putExtra("imageUrl", C.conUrl + ewmImgUrl);
		intent.putExtra("url", webUrl);
		intent.putExtra("desc", getString(R.string.bighealth_share_desc));
		intent.putExtra("title", getString(R.string.bighealth_share_title));
	}
}
