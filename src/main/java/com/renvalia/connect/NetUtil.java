/*
 * Builds a new map of common request parameters on each call, from values read through
 * MySharedData, the network state and fixed values.
 */
package com.renvalia.connect;

import android.content.Context;

import com.renvalia.publics.Iswork;
import com.renvalia.publics.MySharedData;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc   : 获取老接口需要的公共参数
 */
public class NetUtil {

    private NetUtil() {
    }

    public static Map<String,String> getOldRequestParams(Context context) {
        Map<String, String> mapParms = new HashMap<>();
        // The value is "1" followed by the string form of whatever Iswork.isNetEnabled returns.
        mapParms.put("mtype", "1" + Iswork.isNetEnabled(context));
        mapParms.put("androidsid", MySharedData.sharedata_ReadString(context, "androidsid"));
        mapParms.put("clientkey", MySharedData.sharedata_ReadString(context, "clientKey"));
        mapParms.put("versionName", "6.0.9");
        // memberid is filled from the stored "cardid" value.
        mapParms.put("memberid", MySharedData.sharedata_ReadString(context, "cardid"));
        mapParms.put("secretKey", "YOUR_SECRET_KEY");
        return mapParms;
    }
}
