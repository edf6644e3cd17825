/*
 * Collects device and cell identifiers into shared preferences and later reads them back to build
 * a map of request header values. updateCommonHeaders queries the telephony service once. It
 * writes the identifier, subscriber id, carrier code, location area code, cell id and network
 * state under the HEADER_ keys. getCommonHeaders reads those keys, plus location values stored
 * under other keys and the install channel. The map reflects only the last update call, so headers
 * stay blank until an update has succeeded at least once.
 */
package com.renvalia.publics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;
import java.util.Map;

public class MacUtils {
    /**
     * Preference keys shared by the writer and the reader; renaming one breaks the pairing between
     * the two methods.
     */
    public static final String HEADER_IMEI="header_imei";
    public static final String HEADER_IMSI="header_imsi";
    public static final String HEADER_LAC="header_lac";
    public static final String HEADER_CELLID="header_cellId";
    public static final String UPDATE_TIME="update_time";
    public static final String HEADER_MNC = "header_mnc";
    public static final String HEADER_NETSTATE="header_netstate";
    public static final int NETWORK_NONE=0;
    public static final int NETWORK_WIFI=1;
    public static final int NETWORK_2G=2;
    public static final int NETWORK_3G=3;
    public static final int NETWORK_4G=4;
    public static final int NETWORK_MOBILE=5;

    /**
     * Any exception thrown in the body, including one raised when a telephony permission is
     * missing, is caught below and only printed. Values stored by an earlier call then stay in
     * place.
     */
    @SuppressLint({"MissingPermission"})
    public static void updateCommonHeaders() {
        try {
            Context mContext = AppUtil.getApp().getApplicationContext();
            String imsi;
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = "";
            GsmCellLocation location = null;
            if (tm != null) {
                // On API level Q and later, the Android ID is stored under the IMEI key, and no
                // IMSI or cell location is read, so lac and cellId stay 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imei = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    imsi = "";
                } else {
                    imei = tm.getDeviceId();
                    imsi = tm.getSubscriberId();//国际移动用户识别码
                    CellLocation cellLocation = tm.getCellLocation();
                    // Only a GSM-type cell location supplies lac and cid; any other type leaves
                    // location null and both values at 0.
                    if (cellLocation instanceof GsmCellLocation) location = (GsmCellLocation) cellLocation;
                }
            } else {
                // Without a telephony service, imei also stays empty, so neither identifier is
                // written.
                imsi = "";
            }
            int lac = 0;
            int cellId = 0;
            if(location!=null){
                lac = location.getLac();//移动信号区域码
                cellId = location.getCid();
            }
            // Empty values are skipped, so a value stored by an earlier call survives rather than
            // being cleared.
            if(!TextUtils.isEmpty(imei))MySharedData.sharedata_WriteString(mContext,HEADER_IMEI,imei);
            if(!TextUtils.isEmpty(imsi)){
                MySharedData.sharedata_WriteString(mContext,HEADER_IMSI,imsi);
                // Derives a carrier code from the IMSI prefix, as noted in the comments below. For
                // example, an IMSI beginning "46000" stores "CMCC". A prefix matching none of the
                // branches writes nothing, so any earlier mnc remains.
                if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                    //中国联通
                    MySharedData.sharedata_WriteString(mContext,HEADER_MNC,"CUCC");
                } else if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    //中国移动
                    MySharedData.sharedata_WriteString(mContext,HEADER_MNC,"CMCC");
                } else if (imsi.startsWith("46020")) {
                    //中国铁通
                    MySharedData.sharedata_WriteString(mContext,HEADER_MNC,"CRCC");
                } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
                    //中国电信
                    MySharedData.sharedata_WriteString(mContext,HEADER_MNC,"CTCC");
                }
            }
            // Unlike imei and imsi, these are written on every successful call, as "0" when no GSM
            // location was found.
            MySharedData.sharedata_WriteString(mContext,HEADER_LAC,lac+"");
            MySharedData.sharedata_WriteString(mContext,HEADER_CELLID,cellId+"");
            // The stored value is "1" with the string form of the network check's result appended
            // after it.
            MySharedData.sharedata_WriteString(mContext,HEADER_NETSTATE,"1"+Iswork.isNetEnabled(mContext));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads the stored values on each call and never refreshes them; updateCommonHeaders must run
     * first for them to be current.
     */
    public static HashMap<String,String> getCommonHeaders(){
        Context mContext = AppUtil.getApp().getApplicationContext();
        String channel = WalleChannelReader.getChannel(mContext);
        // A missing or empty channel falls back to "official".
        if(TextUtils.isEmpty(channel)){
            channel = "official";
        }
        String type = MySharedData.sharedata_ReadString(mContext,HEADER_NETSTATE);
        String imei = MySharedData.sharedata_ReadString(mContext,HEADER_IMEI);
        String imsi = MySharedData.sharedata_ReadString(mContext,HEADER_IMSI);
        // These location keys are not written by updateCommonHeaders, so they stay blank unless
        // another part of the app stores them.
        String lon_ = MySharedData.sharedata_ReadString(mContext, "lon_");
        String lat_ = MySharedData.sharedata_ReadString(mContext,"lat_");
        String hei_ = MySharedData.sharedata_ReadString(mContext,"altitude");
        String mnc = MySharedData.sharedata_ReadString(mContext,HEADER_MNC);
        String lac = MySharedData.sharedata_ReadString(mContext,HEADER_LAC);
        String cellid = MySharedData.sharedata_ReadString(mContext,HEADER_CELLID);
        // Combines a fixed app identifier with the device's Android release string.
        String userAgent ="(YouTuFourth/6.0.9 (Android; Android "+Build.VERSION.RELEASE+"; Scale/3.00))";
        HashMap<String,String> map = new HashMap<>();
        addNotNullMapData(map,"User-Agent",userAgent);
        addNotNullMapData(map,"channelId",channel);
        addNotNullMapData(map,"mtype",type);
        addNotNullMapData(map,"imei",imei);
        addNotNullMapData(map,"imsi",imsi);
        addNotNullMapData(map,"lng",lon_);
        addNotNullMapData(map,"lat",lat_);
        addNotNullMapData(map,"height",hei_);
        addNotNullMapData(map,"mnc",mnc);
        addNotNullMapData(map,"lac",lac);
        addNotNullMapData(map,"cellid",cellid);
        //设备唯一标志
        addNotNullMapData(map,"deviceToken",null);
        // Both deviceToken and idfa are passed null, so each always ends up as a single space.
        addNotNullMapData(map,"idfa",null);
        return map;
    }

    /**
     * A null or empty value becomes " ". This keeps every key present in the map with a non-empty
     * value, and putting the same key again replaces the earlier entry.
     */
    private static void addNotNullMapData(@NonNull Map<String,String> map,@NonNull String key,String data){
        if(!TextUtils.isEmpty(data)){
            map.put(key,data);
        } else {
            map.put(key," ");
        }

    }
}
