// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.api.share, not served: the served
// io.github.sinaweibosdk:core 11.11.1 has another API and loads native libraries, README). A share
// hands the post to the Weibo app, which is not here: registerApp answers as without the app,
// isWeiboAppSupportAPI false, and sendRequest sends nothing and answers false.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return false;
            }
        };
    }
}
