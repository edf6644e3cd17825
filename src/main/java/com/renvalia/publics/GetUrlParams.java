package com.renvalia.publics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 取出网页链接 "?" 后面的参数
 */
public class GetUrlParams {

    /**
     * 两个链接是否同一主机；任一为空或没有主机时为否。
     */
    public static boolean sameHost(String url1, String url2) {
        if (url1 == null || url2 == null) {
            return false;
        }
        String host = Uri.parse(url1).getHost();
        return host != null && host.equals(Uri.parse(url2).getHost());
    }

    /**
     * "http://a/b?k1=v1&k2=v2" 得 {k1=v1, k2=v2}；没有 "?" 时得空表。
     * 值在第一个 "=" 后，值里可以再有 "=" 或 "?"。
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<>();
        String query = query(url);
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (pair.length() > 0) {
                map.put(pair, "");
            }
        }
        return map;
    }

    /**
     * 与 URLRequest 相同，但没有 "=" 的一段算作上一个值的一部分(连同 "&")，
     * 用于值本身是一个带参数链接的情况(如分享的 staticUrl)。
     */
    public static Map<String, String> URLRequest2(String url) {
        Map<String, String> map = new HashMap<>();
        String query = query(url);
        if (query == null) {
            return map;
        }
        String lastKey = null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                lastKey = pair.substring(0, eq);
                map.put(lastKey, pair.substring(eq + 1));
            } else if (lastKey != null) {
                map.put(lastKey, map.get(lastKey) + "&" + pair);
            } else if (pair.length() > 0) {
                map.put(pair, "");
            }
        }
        return map;
    }

    private static String query(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        return q < 0 ? null : url.substring(q + 1);
    }
}
