// Stand-in for the GeTui push SDK (com.igexin.sdk): not served. What every push message carries.
package com.igexin.sdk.message;

public class GTPushMessage {

    private String appid;
    private String clientId;
    private String pkgName;

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
