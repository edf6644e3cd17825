/*
 * Sends the year-inspection edit request and turns the JSON reply into a flat string map for the
 * caller. carYearCheckInfoEdit posts type, opType, vehBindExtId and regDate to C.writeVehInfo. On
 * a successful add (opType "1") it also patches the matching vehicle entry in the cached
 * vehbindinfo JSON array and writes it back to both UserInfoService and shared data. A completed
 * success, a server refusal and a transport error each reach the caller through
 * OnYearCheckCallBack.onResult, when a callback is given, with isSuccess set to "true" or "false".
 */
package com.renvalia.carFile.yearCheck;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.service.UserInfoService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年检服务通用请求接口
 */

public class HttpYearCheck {
    /**
     * 年检修改，新增
     * @param context
     * @param type
     * @param opType
     * @param vehBindExtId
     * @param regDate
     * @param callBack
     */
    public static void carYearCheckInfoEdit(final Context context, String type, String opType, String vehBindExtId,
                                       String regDate,final OnYearCheckCallBack callBack){
        String url = C.writeVehInfo;
        Map<String,String> map=new HashMap<>();
        map.put("type", type);
        map.put("opType", opType);
        map.put("vehBindExtId", vehBindExtId);
        map.put("regDate", regDate);
        MyHttpRequest.getDefault().postRequestCompat(context, url, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                // A fresh map is built for each reply. On success it holds isSuccess plus, when
                // resultData has a result object, the five day and date fields copied as strings.
                Map<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(s);
                if(jsonObject.getBoolean("isSuccess")){
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    if(resultData.has("result")){
                        JSONObject resultObject = resultData.getJSONObject("result");
                        map.put("checkDay", resultObject.getString("checkDay"));
                        map.put("checkAllDay", resultObject.getString("checkAllDay"));
                        map.put("lineCheckDay", resultObject.getString("lineCheckDay"));
                        map.put("lineCheckAllDay", resultObject.getString("lineCheckAllDay"));
                        map.put("endDate", resultObject.getString("endDate"));
                    }
                    map.put("isSuccess", "true");

                    // Only an add refreshes the local cache; a preview (opType "3") leaves stored
                    // vehicle data untouched.
                    if("1".equals(opType)){
                        String vehInfo = MySharedData.sharedata_ReadString(context, "vehbindinfo");
                        if(!TextUtils.isEmpty(vehInfo)){
                            try {
                                JSONArray jsonArr = new JSONArray(vehInfo);
                                if(jsonArr.length()>0){
                                    // Entries are matched by vehBindExtId string equality and the
                                    // loop stops at the first match. When no entry matches, the
                                    // array is still written back unchanged. The regDate stored is
                                    // the request's date, not a value from the reply.
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject json = jsonArr.getJSONObject(i);
                                        if(json.getString("vehBindExtId").equals(vehBindExtId)){
                                            // The result object is fetched again here. If
                                            // resultData had no result, this throws JSONException,
                                            // which the catch below absorbs, so neither store is
                                            // written while the callback still reports success.
                                            JSONObject resultObj = resultData.getJSONObject("result");
                                            json.put("checkDay", resultObj.getString("checkDay"));
                                            json.put("checkAllDay", resultObj.getString("checkAllDay"));
                                            json.put("lineCheckDay", resultObj.getString("lineCheckDay"));
                                            json.put("lineCheckAllDay", resultObj.getString("lineCheckAllDay"));
                                            json.put("endDate", resultObj.getString("endDate"));
                                            json.put("regDate",regDate);
                                            break;
                                        }
                                    }
                                }
                                // The same serialized array goes to the user-info service and to
                                // shared data under the same key, keeping both copies in step.
                                ContentValues cv = new ContentValues();
                                cv.put("vehbindinfo", jsonArr.toString());
                                UserInfoService.getInstance(context).addUserInfo(cv);
                                MySharedData.sharedata_WriteString(context,"vehbindinfo",jsonArr.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }else{
                    map.put("isSuccess", "false");
                    map.put("message", jsonObject.getString("message"));
                }

                if(callBack!=null){
                    callBack.onResult(map);
                }
            }

            @Override
            public void onError(String s) {
                Map<String, String> map = new HashMap<>();
                map.put("isSuccess", "false");
                map.put("message", "网络不稳定，请重试55！");
                if(callBack!=null){
                    callBack.onResult(map);
                }
            }
        });
    }

    public interface OnYearCheckCallBack{
        void onResult(Map<String,String> map);
    }
}
