/*
 * Holds app-update details in static fields shared across the whole process: whether an update is
 * possible, the APK download URL, its description and the current version. Any caller can read or
 * replace them, and the Handler variant of setIsUpdata also sends a message so the receiver can
 * react.
 */
package com.renvalia.main;

import android.os.Handler;
import android.os.Message;

/**
 * 用户更新的信息
 *
 */
public class UpdataInfo {
    /**
     * 是否可以更新
     */
    protected static boolean isUpdata;



    /**
     * apk下载的地址
     */
    public static String apkUrl="";

    /**
     * 版本文件描述
     */
    public static String description="";

    /**
     * 当前app的版本号
     */
    public static String inversion="";




    /**
     * 获取是否可以更新
     *
     */
    public static boolean getIsUpdata() {
        return isUpdata;
    }

    /**
     * 设置是否可以更新
     *
     * @param isUpdata
     */
    public static void setIsUpdata(boolean isUpdata) {
        UpdataInfo.isUpdata = isUpdata;
    }

    /**
     * 设置是否可以更新
     *
     * @param handler
     * @param isUpdata
     */
    public static void setIsUpdata(Handler handler, boolean isUpdata) {
        // The flag is stored before the handler check, so it changes even when no handler is
        // given.
        UpdataInfo.isUpdata = isUpdata;
        Message msg = new Message();
        // Message code 5000 is what the receiving Handler must match to notice the change.
        msg.what = 5000;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public static String getApkUrl() {
        return apkUrl;
    }

    public static void setApkUrl(String apkUrl) {
        UpdataInfo.apkUrl = apkUrl;
    }

    public static String getDescription() {
        return description;
    }

    public static void setDescription(String description) {
        UpdataInfo.description = description;
    }

    public static String getInversion() {
        return inversion;
    }

    public static void setInversion(String inversion) {
        UpdataInfo.inversion = inversion;
    }

}
