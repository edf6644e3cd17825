package com.renvalia.model;

import android.os.Handler;
import android.os.Message;

/**
 * Process-wide static holder for the latest update info, shared by UpdateActivity and the download
 * start.
 */
public class UpdataInfo {

	public static String apkUrl="";// APK下载地址
	public static String description="";//内容描述
	/**
	 * Stays false until setIsUpdata is called.
	 */
	protected static boolean isUpdata = false;//是否更新
	public static String inversion="";//更新

	public static boolean getIsUpdata() {
		return isUpdata;
	}

	/**
	 * Besides storing the flag, posts message 5000 to the given handler, so mHandler must not be
	 * null.
	 */
	public static void setIsUpdata(Handler mHandler, boolean isUpdata) {
		UpdataInfo.isUpdata = isUpdata;
		Message msg = new Message();
		msg.what = 5000;
		mHandler.sendMessage(msg);
	}


	/**
	 * @return the apkUrl
	 */
	public static String getApkUrl() {
		return apkUrl;
	}

	/**
	 * @param apkUrl the apkUrl to set
	 */
	public static void setApkUrl(String apkUrl) {
		UpdataInfo.apkUrl = apkUrl;
	}

	/**
	 * @return the description
	 */
	public static String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public static void setDescription(String description) {
		UpdataInfo.description = description;
	}

	/**
	 * @return the inversion
	 */
	public static String getInversion() {
		return inversion;
	}

	/**
	 * @param inversion the inversion to set
	 */
	public static void setInversion(String inversion) {
		UpdataInfo.inversion = inversion;
	}



}
