// Stand-in for Umeng share (com.umeng.socialize): not served. Signing in and sharing hand over to
// the platform's client app (WeChat, QQ, Weibo) and its servers, which can't run here. So a sign-in
// is answered as the SDK answers when it can't be done: onStart, then onError (the client is not
// installed, or can't be reached), on the main thread. No sign-in ever succeeds here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Whether the platform's client app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isClientInstalled(activity, platform);
    }

    static boolean isClientInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null || platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The reason a sign-in or share with the platform fails here. */
    static Throwable failure(Context context, SHARE_MEDIA platform) {
        if (!isClientInstalled(context, platform)) {
            return new Throwable("错误码：2008 错误信息：没有安装应用");
        }
        return new Throwable("错误码：2002 错误信息：无法连接到" + platform + "的服务");
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, failure(activity, platform));
            }
        });
    }

    /** Results of a client app come back here; none can come back here, so there is none to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
