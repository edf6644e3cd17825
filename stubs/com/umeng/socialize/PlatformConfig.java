// Stand-in for Umeng share (com.umeng.socialize): keeps the platforms' app keys.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        String[] c = {appId, appSecret};
        configs.put(SHARE_MEDIA.WEIXIN, c);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, c);
        configs.put(SHARE_MEDIA.WEIXIN_FAVORITE, c);
    }

    public static void setQQZone(String appId, String appKey) {
        String[] c = {appId, appKey};
        configs.put(SHARE_MEDIA.QQ, c);
        configs.put(SHARE_MEDIA.QZONE, c);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }
}
