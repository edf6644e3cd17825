/*
 * Keeps one static, mutable save path, starting as "/temp", which static accessors read and
 * replace.
 */
package com.renvalia.publics.picshow.view.photoView.tools;

/**
 * 保存path设置
 */
public class Config {
	static String savePathString = "/temp";

	public static void setSavePath( String savePath ) {
		savePathString = savePath;
	}

	public static String getSavePath() {
		return savePathString;
	}
}
