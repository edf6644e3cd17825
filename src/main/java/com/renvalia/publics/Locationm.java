/*
 * Looks up a region code for a coordinate string through a Baidu reverse-geocoding request and
 * caches a four-character prefix of it under "admCode" in shared preferences. When the stored
 * "city" equals the caller's current city and a code is already cached, no request is made. The
 * URL is built in a shared static builder, and the JSON callback writes either the derived prefix
 * or the fallback "4101" once the response arrives.
 */
package com.renvalia.publics;

import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.renvalia.entity.BaiDuGeocoder;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;

public class Locationm {

    /**
     * Shared by every call and emptied before each URL is built, so it holds exactly one request
     * URL at a time.
     */
    private static StringBuilder sb = new StringBuilder(125);
    private final static String prefixUrl = "http://api.map.baidu.com/geocoder/v2/?location=";
    private final static String suffixUrl = "&ak=YOUR_BAIDU_AK&"
            + "output=json&mcode=YOUR_BAIDU_MCODE";

    /**
     * 根据坐标逆地理编码获取adcode，并保存为admCode
     * @param myLocation 坐标
     * @param currentCity 当前城市
     */
    public static void getDataRegeocoding(String myLocation,String currentCity) {
        String admcode = MySharedData.sharedata_ReadString(AppUtil.getApp(), "admCode");
        String cityName = MySharedData.sharedata_ReadString(AppUtil.getApp(), "city");
        // The request is skipped only when the stored city is non-empty, equals currentCity, and
        // admCode is non-empty. A changed city or a missing code forces a new lookup.
        if(!TextUtils.isEmpty(cityName)&&cityName.equals(currentCity)){
            if(!TextUtils.isEmpty(admcode)){
                return;
            }
        }

        // Without clearing, the new URL would be appended after the previous call's URL in the
        // static builder.
        if (sb.length() > 0) {
            sb.delete(0, sb.length());
        }

        sb.append(prefixUrl);
        sb.append(myLocation);
        sb.append(suffixUrl);

        MyHttpRequest.getRequest(sb.toString(), sb.toString(), null,
                new JsonCallback<BaiDuGeocoder>() {

                    @Override
                    public void onSuccess(Response<BaiDuGeocoder> response) {
                        try {
                            BaiDuGeocoder geocoder = response.body();
                            if (geocoder != null) {
                                String status = geocoder.getStatus();
                                // Only status "0" counts as success. Any other status, a null
                                // body, or an exception such as a missing result field all store
                                // the fallback code instead.
                                if ("0".equals(status)) {
                                    String adcode = response.body().getResult().getAddressComponent().getAdcode();
                                    String city = response.body().getResult().getAddressComponent().getCity();
                                    String startStr = "";
                                    // Example: adcode "110105" gives "1100", and so does any city
                                    // containing "北京市". "320102" has length 6, which is greater
                                    // than 5, so it gives "3201". An adcode of five characters or
                                    // fewer gives "4101".
                                    if (adcode.startsWith("110") || city.contains("北京市")) {
                                        startStr = "1100";
                                    } else {
                                        startStr = adcode.length()>5?adcode.substring(0, 4):"4101";
                                    }
                                    // Only the success path sets this flag. The error path writes
                                    // the fallback code but leaves the flag unchanged.
                                    WXApplication.hasAdmCode = true;
                                    MySharedData.sharedata_WriteString(AppUtil.getApp(), "admCode", startStr);
                                } else {
                                    onGetRegeocodingError();
                                }
                            } else {
                                onGetRegeocodingError();
                            }
                        }catch (Exception e){
                            onGetRegeocodingError();
                        }

                    }

                    @Override
                    public void onError(Response<BaiDuGeocoder> response) {
                        onGetRegeocodingError();
                    }
                });
    }

    private static void onGetRegeocodingError() {
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "admCode", "4101");
    }
}
