/*
 * Assembles the common request parameters, either appended to a URL query string or returned as a
 * map for a POST body. These are the app's version name, a network-state flag, values read from
 * shared data and a fixed key. Both methods read the same sources, and in each the memberid
 * carries the stored cardid value.
 */
package com.renvalia.publics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class Url_suffix {
	/**
	 * Removes every space from url and appends each parameter with a leading '&', so url is
	 * expected to contain its own '?' query already.
	 */
	public static String getUrl(Context context, String url) throws Exception {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		String versionName = packInfo.versionName;
		// mtype is "1" followed by the isNetEnabled result as text.
		String isNetEnabled = "1" + Iswork.isNetEnabled(context);
		return url.replaceAll(" ", "") + "&mtype=" + isNetEnabled
				+ "&androidsid=" + MySharedData.sharedata_ReadString(context, "androidsid")
				+ "&clientkey=" + MySharedData.sharedata_ReadString(context, "clientKey")
				+ "&cardid=" + MySharedData.sharedata_ReadString(context, "cardid")
				+ "&memberid=" + MySharedData.sharedata_ReadString(context, "cardid")
				+ "&versionName=" + versionName + "&secretKey=" + "SECRET_KEY_PLACEHOLDER";

	}

	/**
	 * Puts the same values as getUrl into a fresh map keyed by parameter name.
	 */
	public static Map<String, String> postJsonData(Context context) throws Exception {
		Map<String, String> params = new HashMap<>();
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		String versionName = packInfo.versionName;
		String isNetEnabled = "1" + Iswork.isNetEnabled(context);
		params.put("androidsid", MySharedData.sharedata_ReadString(context, "androidsid"));
		params.put("mtype", isNetEnabled);
		params.put("clientkey", MySharedData.sharedata_ReadString(context, "clientKey"));
		params.put("versionName", versionName);
		params.put("secretKey", "SECRET_KEY_PLACEHOLDER");
		params.put("cardid", MySharedData.sharedata_ReadString(context, "cardid"));
		params.put("memberid", MySharedData.sharedata_ReadString(context, "cardid"));
		return params;

	}
}
