/*
 * Holds update information in static fields shared by the whole process: a flag, the apk url, a
 * description and a version string. Plain getters and setters read and write them. The Handler
 * overload of setIsUpdata also notifies that handler with a message.
 */
package com.renvalia.main.util;

import android.os.Handler;
import android.os.Message;

public class UpdataInfo {

    /**
     * Is false until a setter runs, since it is a static boolean with no initializer.
     */
    protected static boolean isUpdata;

    public static boolean getIsUpdata() {
        return isUpdata;
    }

    public static void setIsUpdata(boolean isupdata) {
        isUpdata=isupdata;
    }
    public static void setIsUpdata(Handler handler,boolean isUpdate) {
        isUpdata=isUpdate;
        Message msg=new Message();
        // Receivers have to check for what == 5000 to recognise this message. With a null handler,
        // only the flag is set.
        msg.what= 5000;
        if(handler!=null){
            handler.sendMessage(msg);
        }

    }

    /**
     * These start as empty strings rather than null, so getters called before any setter return
     * "".
     */
    public static String apkUrl="";
    public static String description="";
    public static String inversion="";//版本号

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
