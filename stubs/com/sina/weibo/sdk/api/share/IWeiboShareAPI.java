// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.api.share, not served, README): the share
// API that WeiboShareSDK.createWeiboAPI gives.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
