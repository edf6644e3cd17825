// Stand-in for Umeng share (com.umeng.socialize): not served. The platforms, each with the package
// of the client app that signs in and shares for it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    WEIXIN_FAVORITE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** The package of the platform's client app. */
    public String getClientPackage() {
        return clientPackage;
    }
}
