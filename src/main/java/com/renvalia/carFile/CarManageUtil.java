/*
 * Fetches the signed-in member's bound vehicles from the server and reports through a listener
 * whether any exist and whether one matches a given plate or bind id. getCarUpdate sends a GET
 * request built from the stored "cardid". Its success callback parses the JSON, copies the raw
 * vehicle list into UserInfoService and shared preferences, and rewrites the "defaultBindId" and
 * "defaultCar" preference keys along the way. Each response ends in one call to noCar, haveCar or
 * error.
 */
package com.renvalia.carFile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.service.UserInfoService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarManageUtil {

    /**
     * 车辆管理返回回调
     */
    public interface CarManageListener{
        void noCar();// 车辆列表没有车
        void error();
    }
    /**
     * Adds haveCar, whose flag is true when any listed vehicle's plate equals carNum or its bindId
     * equals vehBindId, so a plate match alone is enough.
     */
    public interface CarManage2Listener extends CarManageListener{
        void haveCar(boolean isSameBindId);// 车辆列表有车
    }

    /**
     * The URL is the member-info endpoint plus memberId read from the "cardid" preference, so that
     * value must be saved before calling; carNum and vehBindId are not sent and are only compared
     * against the returned list.
     */
    public static void getCarUpdate(@NonNull final Context context, @NonNull final String carNum,
                                    @NonNull final String vehBindId, @NonNull boolean isShowLoading,
                                    final @NonNull CarManage2Listener listener) {

        StringBuffer mSeverBuffer = new StringBuffer(C.getChannelMemberInfo);
        mSeverBuffer.append("memberId=");
        mSeverBuffer.append(MySharedData.sharedata_ReadString(context, "cardid"));
        final String mServerURL = mSeverBuffer.toString();
        MyHttpRequest.getDefault().getRequestCompatHideToast( context, mServerURL,  null, isShowLoading,  new ObserverCallback<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A false isSuccess flag goes straight to error without touching any stored
                    // data.
                    if(jsonObject.getBoolean("isSuccess")){//请求成功判断
                        JSONObject jsonObjectResult = jsonObject.getJSONObject("resultData");
                        JSONObject drvbindinfoBO = jsonObjectResult.getJSONObject("drvbindinfoBO");
                        // Reading vehbindinfo with getString throws JSONException when the key is
                        // absent, which lands in the catch and reports error; the raw string,
                        // which may be an array's JSON text, is stored in both the user record and
                        // preferences.
                        UserInfoService.getInstance(context).upUserInfo("vehbindinfo", drvbindinfoBO.getString("vehbindinfo"));
                        MySharedData.sharedata_WriteString(context, "vehbindinfo", drvbindinfoBO.getString("vehbindinfo"));
                        if(drvbindinfoBO.has("vehbindinfo")){
                            //兼容默认车辆
                            MySharedData.sharedata_WriteString(context, "defaultBindId", "");
                            MySharedData.sharedata_WriteString(context, "defaultCar", "");

                            String vehbindinf = drvbindinfoBO.getString("vehbindinfo");
                            // The server may send an empty value or the literal text "null" for a
                            // member with no vehicles.
                            if(TextUtils.isEmpty(vehbindinf) || "null".equals(vehbindinf)){
                                listener.noCar();
                            }else{
                                JSONArray jsonArray = drvbindinfoBO.getJSONArray("vehbindinfo");
                                if(jsonArray.length() > 0){
                                    String mHphm = "";
                                    String mBindId = "";
                                    boolean hava = false;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject vehicleinf = jsonArray.getJSONObject(i);
                                        //兼容默认车辆
                                        if(vehicleinf.has("isDefaultBind") && vehicleinf.getString("isDefaultBind").equals("1")){
                                            MySharedData.sharedata_WriteString(context, "defaultBindId", vehicleinf.getString("bindId"));
                                            MySharedData.sharedata_WriteString(context, "defaultCar", vehicleinf.toString());
                                            hava = true;
                                        }
                                        //车车牌号吻合
                                        if(vehicleinf.getString("hphm").equals(carNum)){
                                            mHphm = vehicleinf.getString("hphm");
                                        }
                                        //bindId确认是这
                                        if(vehicleinf.getString("bindId").equals(vehBindId)){
                                            mBindId = vehicleinf.getString("bindId");
                                        }
                                    }

                                    // When no entry is flagged, the first entry becomes the
                                    // default, so a non-empty list always leaves defaultBindId
                                    // set.
                                    if(!hava){
                                        //兼容默认车辆
                                        MySharedData.sharedata_WriteString(context, "defaultBindId", jsonArray.getJSONObject(0).getString("bindId"));
                                        MySharedData.sharedata_WriteString(context, "defaultCar", jsonArray.getJSONObject(0).toString());
                                    }
                                    // Example: with entries whose plates are A and B and a carNum
                                    // of B, mHphm becomes B and haveCar(true) follows; false is
                                    // passed only when neither the plate nor the bindId matched
                                    // any entry.
                                    if(TextUtils.isEmpty(mHphm)&&TextUtils.isEmpty(mBindId)){
                                        listener.haveCar(false);
                                    }else{
                                        listener.haveCar(true);
                                    }
                                }else{
                                    listener.noCar();
                                }
                            }
                        }else{
                            listener.noCar();
                        }
                    }else{
                        listener.error();
                    }
                } catch (JSONException e) {
                    // Any parse failure is reported as error, including a missing key or a
                    // vehbindinfo that is neither empty, "null", nor an array.
                    e.printStackTrace();
                    listener.error();
                }
            }

            @Override
            public void onError(String error) {
                if(listener!=null){
                    listener.error();
                }
            }
        });
    }

    // 工具类  显示决定私有
    private CarManageUtil(){
        // Throwing also blocks creation through reflection, so the class only ever serves its
        // static method.
        throw new UnsupportedOperationException("can not init .");
    }
}
