// Stand-in for the Weibo SDK (com.sina.weibo.sdk): served but needs native libraries (README).
// The app's Weibo registration (app key, redirect address, scope); nothing here reads it.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public final class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
