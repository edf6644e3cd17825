/*
 * Static helpers that read device details from Build, TelephonyManager, WifiManager and display
 * metrics. getPhoneInformation combines the model, MAC address, OS release and screen size into
 * one string separated by "¤". The telephony lookups stand alone and each needs the phone state
 * permission.
 */
package com.renvalia.publics;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 获取手机基本信息的工具类
 */
public class PhoneInfo {
	/*
	 * 获取手机信息(型号，MAC地址，系统版本，分辨率)
	 */
	public static String getPhoneInformation(Context context) {
		String model = getPhoneModel();
		String relase = getPhoneSystemVersion();

		String Macaddress = PhoneInfo.getPhoneMacAddress(context);

		String resolutionH = PhoneInfo.getScreenHeight(context)+"";// 分辨率高
		String resolutionW = PhoneInfo.getScreenWidth(context)+"";// 分辨率宽
		// The fields run: device label, MAC, model, "安卓 " plus the release, then height*width; a
		// 1920 by 1080 screen ends the string in "1920*1080".
		String info = "手机¤" + Macaddress + "¤" + model
				+ "¤安卓 " + relase + "¤" +resolutionH+"*"+resolutionW;

		return info;

	}

	/*
	 * 获取手机型号
	 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/*
	 * 获取系统版本号
	 */
	public static String getPhoneSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/*
	 * 获取手机号
	 */
	public static String getPhoneNum(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may be null, which is returned as is; the "+86" prefix is removed only when
		// present.
		String num = tm.getLine1Number();
		return num == null ? null : num.replace("+86", "");
	}

	/*
	 * 获取手机唯一标识码(查询电话状态权限)
	 */
	public static String getPhoneDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/*
	 * 获取SIM卡串号（查询电话状态权限）
	 */
	public static String getPhoneIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}

	/*
	 * 获取SIM卡用户标识IMSI(查询电话状态权限)
	 */
	public static String getPhoneIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/*
	 * 获取手机MAC地址(访问WiFi权限)
	 */
	public static String getPhoneMacAddress(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		return info.getMacAddress();
	}

	/*
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Sizes are in pixels for the current orientation, so width and height swap when the
		// screen rotates.
		return dm.widthPixels;
	}

	/*
	 * 获取屏幕的高度
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
