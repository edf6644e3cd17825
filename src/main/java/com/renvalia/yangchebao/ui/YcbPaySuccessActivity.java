/*
 * Shows the payment-success page and its sharing options. initBrokerData reads the stored user
 * data: for agents it shows the invitation code and replaces the QR image path and share link, and
 * it sets the visibility of the order link from the isGiveFriend extra. Click handlers read
 * ewmImgUrl and webUrl when tapped. The share buttons therefore pass whatever initBrokerData left
 * there, the defaults or the agent's own values, to the share screens.
 */
package com.renvalia.yangchebao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.share.QQShareActivity;
import com.renvalia.share.WeiboShareActivity;
import com.renvalia.shop.ui.MineOrderActivity;
import com.renvalia.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 养车宝 支付成功页面
 */
public class YcbPaySuccessActivity extends BaseActivity {
	private LinearLayout backLin;
	private TextView okTxt,yqmTxt,goOrderLin;
	private ImageView erweimaImg;
	private LinearLayout yaoqingmaLin;
	/**
	 * Defaults used when the stored data is empty, the user is not an agent, or parsing fails
	 * before these are reassigned.
	 */
	private String webUrl="http://www.shop.example:361/ec/appWap/pkg";
	private String ewmImgUrl="/app/im/qrcode/00000000000.png";
	private String taocanName="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_health_pay_success);
		findViewById();
		initBrokerData();
		onClick();

	}
	
	private void findViewById(){
		backLin=(LinearLayout)findViewById(R.id.big_health_paysuccess_back);
		okTxt=(TextView)findViewById(R.id.big_health_paysuccess_oktxt);
		erweimaImg=(ImageView)findViewById(R.id.big_health_paysuccess_erweimaimg);
		goOrderLin=(TextView)findViewById(R.id.big_health_paysuccess_goordertxt);
		yqmTxt=(TextView)findViewById(R.id.big_health_paysuccess_yaoqingmatxt);
		yaoqingmaLin=(LinearLayout)findViewById(R.id.big_health_paysuccess_rel3lin);
	}

	private void initBrokerData(){
		String userData = MySharedData.sharedata_ReadString(this, "userShopData");
		// Empty stored data skips this block, so the QR image is never loaded and both defaults
		// stay.
		if (!"".equals(userData)) {
			try {
				JSONObject object = new JSONObject(userData);
				// getString throws for a missing key; values assigned before the throw are kept,
				// e.g. a missing invitationCode leaves the new qrCode path but the default webUrl,
				// with the code row already visible.
				String isAgent = object.getString("isAgent");
				if ("1".equals(isAgent)) {
					yaoqingmaLin.setVisibility(View.VISIBLE);
					ewmImgUrl=object.getString("qrCode");
					String invitionCode = object.getString("invitationCode");
					webUrl = object.getString("shortUrl");
					// A 15-character code is cut to its last six, e.g. "ABCDEFGHI123456" shows
					// "123456"; codes of any other length are shown whole.
					if (invitionCode.length() == 15) {
						invitionCode = invitionCode.substring(invitionCode.length() - 6);
					}
					Glide.with(this).load(C.conUrl+ewmImgUrl).centerCrop().placeholder(R.drawable.shop_image2).into(erweimaImg);
					yqmTxt.setText(invitionCode);
				} else {
					// Non-agents still see the QR image, built from the default path.
					Glide.with(this).load(C.conUrl+ewmImgUrl).centerCrop().placeholder(R.drawable.shop_image2).into(erweimaImg);
					yaoqingmaLin.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only "true" hides and only "false" shows the order link; any other value, including
		// null, keeps the layout's own visibility.
		if("true".equals((getIntent().getStringExtra("isGiveFriend")))){
			goOrderLin.setVisibility(View.GONE);
		}else if("false".equals((getIntent().getStringExtra("isGiveFriend")))){
			goOrderLin.setVisibility(View.VISIBLE);
		}
		taocanName=getIntent().getStringExtra("taocanName");
	}

	private void onClick(){
		goOrderLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(YcbPaySuccessActivity.this,MineOrderActivity.class);
				// Opens the order list with orderState "2" and closes this page.
				intent.putExtra("orderState","2");
				startActivity(intent);
				finish();
			}
		});

		backLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		okTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(YcbPaySuccessActivity.this,YcbHomeActivity.class);
				startActivity(intent);
				finish();
			}
		});

		findViewById(R.id.big_health_paysuccess_share_wxq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(YcbPaySuccessActivity.this,WXEntryActivity.class);
				intent.putExtra("isShare",true);
				// Only this button sets isFriend, which is what separates it from the handler
				// below with the same extras.
				intent.putExtra("isFriend",true);
				intent.putExtra("imageUrl",C.conUrl+ewmImgUrl);
				intent.putExtra("url",webUrl);
				intent.putExtra("desc",getString(R.string.bighealth_share_desc));
				intent.putExtra("title",getString(R.string.bighealth_share_title));
				startActivity(intent);
			}
		});

		findViewById(R.id.big_health_paysuccess_share_wx_friend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(YcbPaySuccessActivity.this,WXEntryActivity.class);
				intent.putExtra("isShare",true);
				intent.putExtra("imageUrl",C.conUrl+ewmImgUrl);
				intent.putExtra("url",webUrl);
				intent.putExtra("desc",getString(R.string.bighealth_share_desc));
				intent.putExtra("title",getString(R.string.bighealth_share_title));
				startActivity(intent);
			}
		});

		findViewById(R.id.big_health_paysuccess_share_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(YcbPaySuccessActivity.this,QQShareActivity.class);
				intent.putExtra("imageUrl",C.conUrl+ewmImgUrl);
				intent.putExtra("url",webUrl);
				intent.putExtra("desc",getString(R.string.bighealth_share_desc));
				intent.putExtra("title",getString(R.string.bighealth_share_title));
				startActivity(intent);
			}
		});

		findViewById(R.id.big_health_paysuccess_share_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Weibo gets no image, and takes the link under the key demoUrl instead of url.
				Intent intent=new Intent(YcbPaySuccessActivity.this,WeiboShareActivity.class);
				intent.putExtra("demoUrl",webUrl);
				intent.putExtra("desc",getString(R.string.bighealth_share_desc));
				intent.putExtra("title",getString(R.string.bighealth_share_title));
				startActivity(intent);
			}
		});
	}

}
