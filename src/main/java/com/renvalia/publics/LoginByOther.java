/*
 * Starts a QQ login through the Tencent SDK from the given context, which must be an Activity for
 * the cast. It reports error, cancel or success only as a toast, and the method returns null at
 * once, before the login finishes.
 */
package com.renvalia.publics;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class LoginByOther {

	/*QQ 登录*/
	public static  String loginByQQ(final Context context) {
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());
		IUiListener listener = new IUiListener() {
			
			@Override
			public void onError(UiError error) {
				MyToast.t(context, "登录失败");
			}
			
			@Override
			public void onCancel() {
				MyToast.t(context, "取消登录");

			}
			
			@Override
			public void onComplete(Object response) {
				MyToast.t(context, "成功登录");
			}
		};
		mTencent.login((Activity) context, "all", listener);
		return null;
	}
}
