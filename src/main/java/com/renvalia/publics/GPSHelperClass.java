/*
 * Runs a repeating high-accuracy location client and turns fixes into shared-preference values
 * such as coordinates, city, province, address, altitude and a timestamp. A lazily created
 * singleton holds one listener, and GPSStart replaces any previous client. The new client requests
 * a fix every 1000 ms, with address, POI list and altitude. The listener skips the first counted
 * fix, stops the client after the fourth, and substitutes defaults for missing fields. It then
 * posts an EventBus event and refreshes common headers, so other parts of the app read the new
 * values.
 */
package com.renvalia.publics;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.klogutil.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GPSHelperClass {

    /**
     * The static instance keeps the Context from the first call; later calls to getInstance ignore
     * their argument.
     */
    private static GPSHelperClass mInstance;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = null;
    public static final String LAT_ = "lat_";
    public static final String LON_ = "lon_";
    public static final String ALTITUDE = "altitude";
    /**
     * Counts fixes with a city since the counter was last reset; it drives both skipping the first
     * fix and stopping after the fourth.
     */
    private int locationFlag=0;
    private Context context;

    public static GPSHelperClass getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GPSHelperClass(context);
        }
        return mInstance;
    }

    /**
     * The constructor is public, so instances can also be created outside getInstance, each with
     * its own listener and counter.
     */
    public GPSHelperClass(Context context) {
        this.context = context;
        myListener = new MyLocationListener();
    }

    public void GPSStart() {
        // Each call stops and unregisters an earlier client before creating and registering a
        // new one, so only one client delivers fixes.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
//LocationMode. Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setIsNeedAddress(true);
//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);
//可选，设置是否需要设备方向结果
        option.setIsNeedAltitude(true);  //gps gps高程
        // The POI list is requested because, when it is present and non-empty, the name of its
        // first POI becomes the stored address.
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);     //打开gps
        option.setLocationNotify(true);
        // A nonzero scan span keeps the client delivering fixes until the listener stops it.
        option.setScanSpan(1000);
//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
                if (location != null && !TextUtils.isEmpty(location.getCity())) {
                    if("4.9E-324".equals(location.getLatitude())){

                    }
                    // Trace: fix 1 sets the counter to 1 and returns, and fixes 2 and 3 are
                    // stored. Fix 4 raises it to 4, which stops the client and resets the counter
                    // to 0; that fix is still stored. A restarted client therefore skips its first
                    // fix again.
                    locationFlag++;
                    if(locationFlag>3&&mLocationClient!=null&&mLocationClient.isStarted()){
                        locationFlag=0;
                        mLocationClient.stop();
                    }
                    KLog.i(location.getCity()+"##"+location.getAddrStr());
                    if(locationFlag==1) {
                        return;
                    }
                    String loc_lat = "";
                    String loc_lon = "";
                    // Double.MIN_VALUE prints as 4.9E-324, which the code treats as having no
                    // coordinates. In that case fixed fallback coordinates are used locally and
                    // only the city is written, so the stored lat_/lon_ keep their last good
                    // values.
                    if ("4.9E-324".equals(String.valueOf(location.getLatitude()))||
                            TextUtils.isEmpty(String.valueOf(location.getLatitude()))) {
                        MySharedData.sharedata_WriteString(context, "city", "郑州市");
                        loc_lat="34.809086";
                        loc_lon="113.678024";
                    } else {
                        loc_lat = String.valueOf(location.getLatitude());
                        loc_lon = String.valueOf(location.getLongitude());
                        MySharedData.sharedata_WriteString(context, LAT_,
                                loc_lat);
                        MySharedData.sharedata_WriteString(context, LON_,
                                loc_lon);
                    }
                    // Records when the last fix was processed, as epoch milliseconds stored as
                    // text.
                    MySharedData.sharedata_WriteString(context, "locaiton",
                            System.currentTimeMillis()+"");

                    if ("".equals(String.valueOf(location.getDirection()))) {
                        MySharedData.sharedata_WriteString(context,
                                "Direction", "");
                    } else {
                        MySharedData.sharedata_WriteString(context,
                                "Direction", location.getDistrict());
                    }

                    List<Poi> poiList= location.getPoiList();

                    // With no POI list, the street address or a fixed "cannot locate" text is
                    // stored. With a non-empty list, the first POI name is stored. An empty list
                    // leaves the previous address unchanged.
                    if(poiList==null){
                        if (Tools.isNull(location.getAddrStr())) {
                            MySharedData.sharedata_WriteString(context,
                                    "address", "无法获取定位");
                        } else {
                            MySharedData.sharedata_WriteString(context,
                                    "address", location.getAddrStr());
                        }
                    }else {
                        if( poiList.size()>0) {

                             MySharedData.sharedata_WriteString(context,
                                     "address", poiList.get(0).getName());
                        }
                    }

                    // The region-code lookup runs only while WXApplication.hasAdmCode is false,
                    // and receives the coordinates joined as "lat,lon".
                    if (!WXApplication.hasAdmCode){
                        // 获取行政区代码
                        Locationm.getDataRegeocoding(loc_lat+","+loc_lon,location.getCity());
                    }

                    // The earlier check already guarantees a non-empty city, so this condition
                    // mainly filters out the literal text "null".
                    if (!("".equals(location.getCity()))
                            && location.getCity() != null
                            && !("null").equals(location.getCity())) {
                        MySharedData.sharedata_WriteString(context, "city",
                                location.getCity());
                    } else {
                        MySharedData.sharedata_WriteString(context, "city",
                                "郑州市");
                    }
                    // Province names longer than two characters lose their last character, so a
                    // four-character name is stored as three. Two-character names are stored
                    // unchanged, while one-character and empty names fall back to the default.
                    if (!TextUtils.isEmpty(location.getProvince())) {
                        try {
                            String provinceS = location.getProvince();
                            int p_leg = provinceS.length();
                            if (p_leg > 1) {
                                if (p_leg > 2) {
                                    provinceS = provinceS.substring(0, (provinceS.length() - 1));
                                }
                                MySharedData.sharedata_WriteString(context, "province",
                                        provinceS);
                            } else {
                                MySharedData.sharedata_WriteString(context, "province",
                                        "河南");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MySharedData.sharedata_WriteString(context, "province",
                                    "河南");
                        }
                    } else {
                        MySharedData.sharedata_WriteString(context, "province",
                                "河南");
                    }

                    // Altitude is written only when it differs from Double.MIN_VALUE, which the
                    // code treats as no altitude.
                    if (location.getAltitude() != Double.MIN_VALUE) {
                        MySharedData.sharedata_WriteString(context, "altitude", location.getAltitude()+"");
                    }
                    // The event is posted after all the writes, so subscribers reading preferences
                    // see this fix's values.
                    EventBus.getDefault().post(new MyEvent("RoadPublishActivity"));
                    MacUtils.updateCommonHeaders();
            }
        }
    }

}
