/*
 * Posts a text-only Weibo share built from the title, description and link in the launching
 * intent, then closes itself. onCreate registers the app with the Weibo SDK and, if the Weibo
 * client supports the API, sends the request and sets WXApplication's isWeiboShare flag. When
 * MyPartnerErWeiMa.isSubmit is set, it also calls BrokerService.inviteShareTime with "sina" on a
 * new thread. Each path through the try block, including a thrown exception, ends in finish().
 */
package com.renvalia.share;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.partner.BrokerService;
import com.renvalia.partner.ui.MyPartnerErWeiMa;

public class WeiboShareActivity extends BaseActivity {
	
	private IWeiboShareAPI  mWeiboShareAPI;  
	private boolean isSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_weibo_share);
		super.onCreate(savedInstanceState);
		
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");  
		mWeiboShareAPI.registerApp();
		
        try{  
            //1、检查微博客户端是否存在
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {  
            	 
            	 //TextObject 文本对象
            	 TextObject textObject = new TextObject();
            	 
            	 String demoUrl = getIntent().getStringExtra("demoUrl");
            	 
            	 String descStr = getIntent().getStringExtra("desc");
            	 // Descriptions longer than 85 characters are cut to their first 80. For example,
            	 // 100 characters become 80, while exactly 85 are kept whole.
            	 if(descStr.length() > 85){
            		 descStr = descStr.substring(0, 80);
            	 }
            	 String title = getIntent().getStringExtra("title");
            	 
                 //话题、描述和链接拼成微博文本
                 textObject.text = String.format("#%1$s#【%2$s】（分享自 示例应用 %3$s）",title,descStr,demoUrl);  
                 
                 //构造要发送到微博的消息为MultiModel对象
                 WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                 weiboMessage.mediaObject = textObject;
                 
                 // 创建一个新的SendMultiMessageToWeibo SDK请求用来完成多媒体消息的微博发送
                 SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                 // The current time in milliseconds serves as the request's transaction id.
                 request.transaction = String.valueOf(System.currentTimeMillis());
                 //将消息加入到新的sdk的请求中
                 request.multiMessage = weiboMessage;
                 
                 //向sina微博发送SendMultiMessageToWeiboRequest请求并完成微博分享
                 isSuccess = mWeiboShareAPI.sendRequest(this, request);
                 // The flag is set right after sendRequest, whatever sendRequest returned.
                 WXApplication.getInstance().isWeiboShare = true;
                 
                 if(MyPartnerErWeiMa.isSubmit){
                 	new Thread(new Runnable() {
 						
 						@Override
 						public void run() {
 							BrokerService.getInstance().inviteShareTime(WeiboShareActivity.this, "sina");
 						}
 					}).start();
                 }
                 finish();
            }else{  
            	// Without a supporting Weibo client nothing is sent; the user gets a toast and the
            	// activity closes.
            	Toast.makeText(this, "您还未安装微博客户端！", Toast.LENGTH_LONG).show();
            	finish();
            }         
        }catch(Exception e){
        	e.printStackTrace();
        	// Any exception while building or sending the share ends here, with a failure toast
        	// and finish().
        	Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
        	finish();
        }  
	}
	
	@Override
	protected void onResume() {
		/**
		 * 百度统计
		 */
		StatService.onResume(this);
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		/**
		 * 百度统计
		 */
		StatService.onPause(this);
		// StatService.onPause pairs with the onResume call above, so the library sees when the
		// screen stops being visible.
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.weibo_share, menu);
		// Returning true lets the inflated weibo_share menu be shown.
		return true;
	}
}
