/*
 * Shows the partner's invitation code and lets the user share the shop's QR code and invite link
 * through four share screens. onCreate reads the cached userShopData JSON once and derives the
 * code from it. It then builds the share link from that code and wires each share button to start
 * a share activity. The extras carry the image URL (C.conUrl plus the stored qrCode path), the
 * link, a title and a description. The static isSubmit flag is raised by any share tap and cleared
 * when this screen resumes, so it stays true from the tap until the user comes back here.
 */
package com.renvalia.partner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
 * 我的店铺分享二维码
 */
public class MyPartnerErWeiMa extends BaseActivity {
	
	public static boolean isSubmit = false;
	private TextView inviteCode;
	private String ewmImgUrl = "";    //获取二维码地址
	private String invitionCode = "";  //获取邀请码
	private String webUrl = ""; //分享链接地址
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_my_erweima);
		inviteCode = (TextView)findViewById(R.id.broker_mycode_txt);
		
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		String userData = MySharedData.sharedata_ReadString(MyPartnerErWeiMa.this, "userShopData");
		// Without cached shop data both values stay empty, so the link ends in an empty agt_sn and
		// the label shows only its prefix.
		if(!"".equals(userData)){
			try {
				JSONObject obj = new JSONObject(userData);
				ewmImgUrl = obj.getString("qrCode");
				invitionCode = obj.getString("invitationCode");
				// A 15-character code is cut to its last six characters (indexes 9 through 14),
				// and that short form is also saved under invitionCode. A code of any other length
				// is shown unchanged and not saved.
				if(invitionCode.length() == 15){
					invitionCode = invitionCode.substring(invitionCode.length()-6);
					MySharedData.sharedata_WriteString(MyPartnerErWeiMa.this,"invitionCode" ,invitionCode+"");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The link is built after parsing so it carries the shortened code when one was derived.
		webUrl = "http://www.partner-shop.example:361/ec/appWap/agent?agt_sn="+invitionCode+"";
		inviteCode.setText("邀请码："+invitionCode+"");
		
		findViewById(R.id.share_wxq).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isSubmit=true;
				Intent it =new Intent(MyPartnerErWeiMa.this,WXEntryActivity.class);
				it.putExtra("isShare", true);
				it.putExtra("isFriend", true);//true表示朋友圈，false表示好友
				it.putExtra("imageUrl", C.conUrl+ewmImgUrl);
				it.putExtra("url", webUrl);
				it.putExtra("desc", getString(R.string.broker_share_desc));
				it.putExtra("title", getString(R.string.broker_share_title));
				startActivity(it);
			}
		});
		// This button sends the same extras as the one above but leaves isFriend unset.
		findViewById(R.id.share_wx_friend).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isSubmit=true;
				
				Intent it =new Intent(MyPartnerErWeiMa.this,WXEntryActivity.class);
				it.putExtra("isShare", true);
				it.putExtra("imageUrl", C.conUrl+ewmImgUrl);
				it.putExtra("url", webUrl);
				it.putExtra("desc", getString(R.string.broker_share_desc));
				it.putExtra("title", getString(R.string.broker_share_title));
				startActivity(it);
			}
		});
		
		findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isSubmit=true;
				Intent it =new Intent(MyPartnerErWeiMa.this,QQShareActivity.class);
				it.putExtra("imageUrl", C.conUrl+ewmImgUrl);
				it.putExtra("url", webUrl);
				it.putExtra("desc", getString(R.string.broker_share_desc));
				it.putExtra("title", getString(R.string.broker_share_title));
				startActivity(it);
			}
		});
		
		// This share passes the link under demoUrl and sends no image URL.
		findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isSubmit=true;
				Intent it =new Intent(MyPartnerErWeiMa.this,WeiboShareActivity.class);
				it.putExtra("demoUrl", webUrl);
				it.putExtra("desc", getString(R.string.broker_share_desc));
				it.putExtra("title", getString(R.string.broker_share_title));
				startActivity(it);
			}
		});
	}
	
	/**
	 * Clearing isSubmit here marks that the user has returned from any share screen started by
	 * this activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isSubmit=false;
	}
	
}
