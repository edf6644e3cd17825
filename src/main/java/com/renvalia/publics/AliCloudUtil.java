package com.renvalia.publics;

import android.text.TextUtils;

/**
 * 阿里云 OSS 图片处理：给图片地址加上缩放参数，取缩略图
 */
public class AliCloudUtil {

    private static final String PROCESS = "x-oss-process=";

    /** 按宽度等比缩放 */
    public static String getThumbnail(String url, int width) {
        return append(url, "image/resize,w_" + width);
    }

    /** 缩放到不超过 width x height(等比) */
    public static String getThumbnail(String url, int width, int height) {
        return append(url, "image/resize,m_lfit,w_" + width + ",h_" + height);
    }

    /** 空地址原样返回；已带处理参数的不再追加 */
    private static String append(String url, String process) {
        // Checking for an existing parameter means calling this twice does not add a second
        // processing parameter.
        if (TextUtils.isEmpty(url) || url.contains(PROCESS)) {
            return url;
        }
        // "a.jpg" with width 200 gives "a.jpg?x-oss-process=image/resize,w_200". "a.jpg?v=1" gets
        // "&x-oss-process=..." instead.
        return url + (url.contains("?") ? "&" : "?") + PROCESS + process;
    }
}
