/*
 * Reports the result of a QQ share as a toast on the given context; on success, if
 * MyPartnerErWeiMa.isSubmit is set, it also calls BrokerService.inviteShareTime with "qq".
 */
package com.renvalia.share;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.renvalia.partner.BrokerService;
import com.renvalia.partner.ui.MyPartnerErWeiMa;
import com.renvalia.publics.MyToast;

public class BaseUiListener implements IUiListener {

	private Context context;
	
	 public BaseUiListener(Context context){  
        this.context = context;//这个值是从外面传进来的，一般为当前Activity 
     }  
      
    public void onCancel() {
    	MyToast.t(context, "取消分享！");
    }
    
    @Override
    public void onComplete(Object response) {

    	if(MyPartnerErWeiMa.isSubmit){
    		// A new thread makes the call, so onComplete shows its toast without waiting for it.
    		new Thread(new Runnable() {
				
    			@Override
    			public void run() {
    				BrokerService.getInstance().inviteShareTime(context, "qq");
    			}
    		}).start();
    	}
    	

    	MyToast.t(context, "分享成功！");
    }

	@Override
	public void onError(UiError e) {

		MyToast.t(context, "分享失败！");
		
	}  
    
}
