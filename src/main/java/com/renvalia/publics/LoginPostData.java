/*
 * Sends login and registration requests, turns each JSON reply into an integer code in a Message
 * posted to a caller-supplied Handler, and stores the member's data after a successful login.
 * Every login variant posts to the same login URL with a "tp" type. On code "000" it calls
 * setMySharedData and then asks UserInfoService to refresh user info before sending what 16.
 * setMySharedData writes some fields straight to shared preferences, gathers others into one
 * ContentValues row for UserInfoService.addUserInfo, then broadcasts "CAR_REFRESH". Registration
 * reads an "isSuccess" boolean instead and answers with 6000 or 6001.
 */
package com.renvalia.publics;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.kf5.sdk.system.utils.SPUtilsYC;
import com.lzy.okgo.model.Response;
import com.meituan.android.walle.WalleChannelReader;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.connect.NetUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.service.UserInfoService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPostData {

    /**
     * @param context 上下文
     * @param mHandler 回调handler
     * @param email 用户名或者手机号码
     * @param pwd 密码
     * 功能：手机号码登录请求，key：tp,email,password,distributeArea
     */

    public static void phonePostData(Context context,Handler mHandler, String email, String pwd) {
        // Password login with "tp" "00". The common parameters come from NetUtil, and the stored
        // "city" is sent as "distributeArea".
        String url = C.user_login_new;
        // A single Message per request. The callback fills it in, and exactly one of onSuccess or
        // onError sends it.
        final Message msg = new Message();
        Map<String, String> params = NetUtil.getOldRequestParams(context);
        params.put("tp", "00");
        params.put("email", email);
        params.put("password", pwd);
        params.put("distributeArea", MySharedData.sharedata_ReadString(context, "city"));
        MyHttpRequest.postRequest(url, context, params, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String result = response.body();
                    JSONObject json = new JSONObject(result);
                    KLog.e("login result: " + json.optString("code"));
                    // Result codes: 16 means logged in and data saved. 17 means the server
                    // refused, with the server "message" as "errorMsg". 18 means a parse failure
                    // or network error. If setMySharedData throws partway through, control falls
                    // to the catch and gives 18, but any preferences already written stay written.
                    if (json.getString("code").equals("000")) {
                        // 保存参数
                        setMySharedData(context, json, pwd, "");
                        // 更新用户信息
                        UserInfoService.getInstance(context).upUserInfo("automatic", "automatic");

                        msg.what = 16;
                    } else {
                        msg.what = 17;
                        Bundle bundle = new Bundle();
                        // getString throws when "message" is absent, so a refusal without a
                        // message reaches the handler as 18 rather than 17.
                        bundle.putString("errorMsg", json.getString("message"));
                        msg.setData(bundle);
                    }
                } catch (Exception e) {
                    msg.what = 18;
                    e.printStackTrace();
                }
                // Sent after the try/catch, so every path through onSuccess delivers exactly one
                // message.
                mHandler.sendMessage(msg);

            }

            @Override
            public void onError(Response<String> response) {
                msg.what = 18;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 功能：其它方式登录请求，key：tp,unionid
     * @param context 上下文
     * @param mHandler 回调handler
     * @param type 登录方式
     * @param unionid 第三方账号unionid
     */

    public static void otherPostData(Context context,Handler mHandler, String type, String unionid) {
        // Third-party login. Email and password are sent empty, and type is passed as "tp" and
        // later to setMySharedData as otherType.
        String url = C.user_login_new;
        final Message msg = new Message();
        Map<String, String> params = NetUtil.getOldRequestParams(context);
        params.put("tp", type);
        params.put("unionid", unionid);
        params.put("email", "");
        params.put("password", "");
        params.put("distributeArea", MySharedData.sharedata_ReadString(context, "city"));
        MyHttpRequest.postRequest(url, context, params, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String result = response.body();
                    JSONObject json = new JSONObject(result);
                    KLog.e("login 其他方式登录" + json.optString("code"));
                    if (json.getString("code").equals("000")) {
                        // 保存参数
                        setMySharedData(context, json, "", type);
                        // 更新用户信息
                        UserInfoService.getInstance(context).upUserInfo("automatic", "automatic");

                        msg.what = 16;
                    } else if ("001".equals(json.getString("code")) || "003".equals(json.getString("code"))) {
                        msg.what = 19;
                    } else {
                        msg.what = 17;
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMsg", json.getString("message"));
                        msg.setData(bundle);
                    }
                } catch (Exception e) {
                    msg.what = 18;
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);

            }

            @Override
            public void onError(Response<String> response) {
                msg.what = 18;
                mHandler.sendMessage(msg);
            }
        });
    }

    /** 自动登录，结果不需要回调的调用方用(结果发给一个不处理消息的 Handler) */
    public static void rePostData(Context context) {
        // The Handler is a plain main-looper Handler that does not override handleMessage, so the
        // result message is delivered and then ignored.
        rePostData(context, new Handler(Looper.getMainLooper()));
    }

    /**
     * 功能：自动登录请求 key： tp,email,password
     * @param context 上下文
     * @param mHandler 回调handler
     */
    public static void rePostData(Context context,Handler mHandler) {
        // Silent re-login using the email and password already held by UserInfoService instead of
        // values from the caller. It builds its own HashMap without the NetUtil base parameters.
        String url = C.user_login_new;
        HashMap<String, String> infoParams = new HashMap<>();
        infoParams.put("tp", "00");
        infoParams.put("email", UserInfoService.getInstance(context).getUserInfoById("email"));
        infoParams.put("password", UserInfoService.getInstance(context).getUserInfoById("password"));
        infoParams.put("distributeArea", MySharedData.sharedata_ReadString(context, "city"));
        final Message msg = new Message();
        MyHttpRequest.getDefault().postRequestCompat(context,url, infoParams, false,new ObserverCallback<String>() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject json = new JSONObject(response);
                KLog.e("login自动登录结果：" + json.optString("code"));
                if (json.getString("code").equals("000")) {
                    // 保存参数
                    setMySharedData(context, json,
                            UserInfoService.getInstance(context).getUserInfoById("password"), "");
                    // 更新用户信息
                    UserInfoService.getInstance(context).upUserInfo("automatic", "automatic");
                    msg.what = 16;
                } else {
                    msg.what = 17;
                }
                mHandler.sendMessage(msg);

            }

            @Override
            public void onError(String errorBody) {
                msg.what = 17;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * @param context 上下文
     * @param mHandler 回调handler
     * @param paramMap 参数，包含 tp、mobile、randValue、randKey，
     *                 tp为00时需要password，否则需要openid、unionid、city、province、country，
     *                 可选 nickname、sex、headimgurl、invitecode
     * 功能：注册请求
     */
    public static void RegisterPostData(Context context, Handler mHandler, Map<String, String> paramMap) {
        // Registration. The required keys are always copied, and null is sent for any that
        // paramMap lacks.
        String url = C.user_register_new;
        Map<String, String> params = NetUtil.getOldRequestParams(context);
        params.put("tp", paramMap.get("tp"));
        params.put("mobile", paramMap.get("mobile"));
        params.put("randValue", paramMap.get("randValue"));
        params.put("randKey", paramMap.get("randKey"));
        // For "tp" "00" only the password is sent. Every other type sends the third-party identity
        // and location fields instead.
        if ("00".equals(paramMap.get("tp"))) {
            params.put("password", paramMap.get("password"));
        } else {
            params.put("openid", paramMap.get("openid"));
            params.put("unionid", paramMap.get("unionid"));

            params.put("city", paramMap.get("city"));
            params.put("province", paramMap.get("province"));
            params.put("country", paramMap.get("country"));
        }
        // The optional keys are copied only when present. Because the check uses containsKey, a
        // key mapped to null is still copied.
        if (paramMap.containsKey("nickname")) {
            params.put("nickname", paramMap.get("nickname"));
        }
        if (paramMap.containsKey("sex")) {
            params.put("sex", paramMap.get("sex"));
        }
        if (paramMap.containsKey("headimgurl")) {
            params.put("headimgurl", paramMap.get("headimgurl"));
        }
        if (paramMap.containsKey("invitecode")) {
            params.put("invitecode", paramMap.get("invitecode"));
        }
        // 特定渠道注册时附带活动参数
        String channel = WalleChannelReader.getChannel(context);
        // The activity parameters are added for any channel starting with "AYING" (for example
        // "AYING01") or exactly equal to "PPZHUSHOU". An empty or null channel adds nothing.
        if (!TextUtils.isEmpty(channel) && (channel.startsWith("AYING") || TextUtils.equals("PPZHUSHOU", channel))) {
            params.put("activity", "zhangxidan");
            params.put("channel_id", channel);
        }

        final Message msg = new Message();
        MyHttpRequest.postRequest(url, context, params, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String result = response.body();
                    JSONObject json = new JSONObject(result);
                    // getBoolean throws when "isSuccess" is missing or not a boolean, which leads
                    // to the catch. Every 6001 path attaches an "errorMsg", so the handler can
                    // always read it.
                    if (json.getBoolean("isSuccess")) {
                        msg.what = 6000;
                    } else {
                        msg.what = 6001;
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMsg", json.getString("message"));
                        msg.setData(bundle);
                    }
                } catch (Exception e) {
                    msg.what = 6001;
                    Bundle bundle = new Bundle();
                    bundle.putString("errorMsg", context.getString(R.string.toast_error));
                    msg.setData(bundle);
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);

            }

            @Override
            public void onError(Response<String> response) {
                msg.what = 6001;
                Bundle bundle = new Bundle();
                bundle.putString("errorMsg", context.getString(R.string.toast_error));
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 功能：保存登录相关的参数信息
     * @param context 上下文
     * @param json 服务器返回的信息，保存登录后得会员信息
     * @param password 保存的密码
     * @param otherType 第三方登录方式
     * @throws JSONException
     */
    public static void setMySharedData(Context context, JSONObject json, String password, String otherType) throws JSONException {
        // Failures in this block are swallowed. If "wechatInfo" exists but has no "unionid", the
        // earlier unionid and otherType values are left as they were.
        try {
            if (json.has("wechatInfo")) {
                JSONObject wechatJson = json.getJSONObject("wechatInfo");
                if (wechatJson.has("unionid")) {
                    MySharedData.sharedata_WriteString(context, "unionid", wechatJson.getString("unionid"));
                    MySharedData.sharedata_WriteString(context, "otherType", otherType);
                }
            } else {
                MySharedData.sharedata_WriteString(context, "unionid", "");
                MySharedData.sharedata_WriteString(context, "otherType", "");
            }
        } catch (Exception e) {

        }

        // Fields for the local user row are collected here and written in one call near the end.
        // Preference writes happen immediately as each field is read.
        ContentValues contentValues = new ContentValues();
        if (json.has("userinfo")) {
            JSONObject userinfo = json.getJSONObject("userinfo");
            if (userinfo.has("isReceive")) {
                MySharedData.sharedata_WriteString(context, "isReceive", userinfo.getString("isReceive"));
            }
            if (userinfo.has("filePath")) {
                MySharedData.sharedata_WriteString(context, "filePath", userinfo.getString("filePath"));
            }

            if (userinfo.has("clientKey")) {
                MySharedData.sharedata_WriteString(context, "clientKey", userinfo.getString("clientKey"));
            }

            if (userinfo.has("point")) {
                contentValues.put("point", userinfo.getString("point"));

            }
            if (userinfo.has("email")) {
                contentValues.put("email", userinfo.getString("email"));
                MySharedData.sharedata_WriteString(context, "email", userinfo.getString("email"));
            }
            // Receives the whole userinfo object every time userinfo exists, whichever fields it
            // contains.
            SPUtilsYC.saveUserInfo(userinfo);
            if (userinfo.has("yhkh")) {
                contentValues.put("yhkh", userinfo.getString("yhkh"));

            }
            if (userinfo.has("username")) {
                contentValues.put("username", userinfo.getString("username"));
                MySharedData.sharedata_WriteString(context, "username", userinfo.getString("username"));


            }
            if (userinfo.has("svip")) {
                MySharedData.sharedata_WriteString(context, "is_svip", userinfo.getString("svip"));
            }
            if (userinfo.has("isVIP")) {
                MySharedData.sharedata_WriteString(context, "is_vip", userinfo.getString("isVIP"));
            }

            if (userinfo.has("isActivate")) {
                MySharedData.sharedata_WriteString(context, "is_activite", userinfo.getString("isActivate"));
            }


            if (userinfo.has("driverLevel")) {
                MySharedData.sharedata_WriteString(context, "driverLevel", userinfo.getString("driverLevel"));
            }
            if (userinfo.has("isAgent")) {
                MySharedData.sharedata_WriteString(context, "isAgent", userinfo.getString("isAgent"));
            }
            if (userinfo.has("realname")) {
                contentValues.put("realname", userinfo.getString("realname"));
                MySharedData.sharedata_WriteString(context, "realname", userinfo.getString("realname"));
            }
            if (userinfo.has("sex")) {
                contentValues.put("sex", userinfo.getString("sex"));
                MySharedData.sharedata_WriteString(context, "sex", userinfo.getString("sex"));
            }
            if (userinfo.has(Constants.invitationCode)) {
                MySharedData.sharedata_WriteString(context, Constants.invitationCode, userinfo.getString(Constants.invitationCode));
            }
            if (userinfo.has(Constants.comeFrom)) {
                contentValues.put("address", userinfo.getString(Constants.comeFrom));
                MySharedData.sharedata_WriteString(context, Constants.comeFrom, userinfo.getString(Constants.comeFrom));
            }
            if (userinfo.has("cardId")) {
                MySharedData.sharedata_WriteString(context, "cardid", userinfo.getString("cardId"));
                contentValues.put("cardid", userinfo.getString("cardId"));
            }

            if (userinfo.has("driverFilesId")) {
                MySharedData.sharedata_WriteString(context, "driverFilesId", userinfo.getString("driverFilesId"));
            }

            if (userinfo.has("mobile")) {
                // The mobile number is stored under the key "mobild" in both the row and
                // preferences, and readers must use that spelling.
                contentValues.put("mobild", userinfo.getString("mobile"));
                MySharedData.sharedata_WriteString(context, "mobild", userinfo.getString("mobile"));
            }

            if (userinfo.has("imgurl")) {
                contentValues.put("imgurl", userinfo.getString("imgurl"));
                MySharedData.sharedata_WriteString(context, "imgurl", userinfo.getString("imgurl"));
            }

            if (userinfo.has("password")) {
                // Overwritten just below, so a password from the server never reaches the stored
                // row.
                contentValues.put("password", userinfo.getString("password"));
            }
        }

        // Runs even without userinfo. For third-party login this stores an empty password.
        contentValues.put("password", password);

        //驾驶证
        if (json.has("drvbindinfo")) {
            String drvbindinfo = json.getString("drvbindinfo");
            // The literal text "null" and the empty string are both normalised to "" in the row
            // and in preferences. When the key is absent, only the preference is cleared and the
            // row gets no value.
            if (drvbindinfo.equals("null") || "".equals(drvbindinfo)) {
                contentValues.put("drvbindinfo", "");
                MySharedData.sharedata_WriteString(context, "drvbindinfo", "");
            } else {
                contentValues.put("drvbindinfo", json.getString("drvbindinfo"));
                MySharedData.sharedata_WriteString(context, "drvbindinfo", json.getString("drvbindinfo"));
            }
        } else {
            MySharedData.sharedata_WriteString(context, "drvbindinfo", "");
        }


        //车辆信息
        if(json.has("vehbindinfo")){
            // The default-car values are cleared first. If "vehbindinfo" is empty or "null" they
            // stay empty and the "vehbindinfo" preference is not rewritten. A non-array value
            // makes getJSONArray throw out of this method.
            MySharedData.sharedata_WriteString(context, "defaultBindId", "");
            MySharedData.sharedata_WriteString(context, "defaultCar", "");
            String vehbindinfo=json.getString("vehbindinfo");
            if(!TextUtils.isEmpty(vehbindinfo)&&!"null".equals(vehbindinfo)){
                JSONArray carInfoArray=json.getJSONArray("vehbindinfo");
                if(carInfoArray.length()>0){
                    boolean hasDef=false;
                    // The loop never breaks, so the last entry marked "1" wins. Example: entries
                    // A("0"), B("1"), C("1") end with C as the default. With no marked entry, the
                    // first entry is used.
                    for(int i=0;i<carInfoArray.length();i++){
                        JSONObject carInfo=carInfoArray.getJSONObject(i);
                        if(carInfo.has("isDefaultBind")){
                            if(carInfo.getString("isDefaultBind").equals("1")){
                                hasDef=true;
                                MySharedData.sharedata_WriteString(context, "defaultBindId", carInfo.getString("bindId"));
                                MySharedData.sharedata_WriteString(context, "defaultCar", carInfo.toString());
                            }
                        }
                    }
                    if(!hasDef){
                        MySharedData.sharedata_WriteString(context, "defaultBindId", carInfoArray.getJSONObject(0).getString("bindId"));
                        MySharedData.sharedata_WriteString(context, "defaultCar", carInfoArray.getJSONObject(0).toString());
                    }
                }

                contentValues.put("vehbindinfo", json.getString("vehbindinfo"));
                MySharedData.sharedata_WriteString(context, "vehbindinfo", json.getString("vehbindinfo"));
            }
        }


        //中石化会员卡信息
        if (json.has("sinopecbindinfo")) {
            // getJSONArray throws when the value is not an array. The row and the preference both
            // end up with the array's JSON text.
            JSONArray sinopecbindinfoArray = json.getJSONArray("sinopecbindinfo");
            contentValues.put("sinopecbindinfo", sinopecbindinfoArray.toString());
            MySharedData.sharedata_WriteString(context, "sinopecbindinfo", json.getString("sinopecbindinfo"));
        } else {
            MySharedData.sharedata_WriteString(context, "sinopecbindinfo", "");
        }

        // A stored "logout" value of "is" is reset to "no" because the user is now logged in.
        if (MySharedData.sharedata_ReadString(context, "logout").equals("is")) {
            MySharedData.sharedata_WriteString(context, "logout", "no");
        }

        // "yhkhlist" and "appversion" go only into the row and are not written to preferences.
        if (json.has("yhkhlist")) {
            JSONArray yhkhArray = json.getJSONArray("yhkhlist");
            contentValues.put("yhkhlist", yhkhArray.toString());
        }

        if (json.has("appversion")) {
            JSONObject appJson = json.getJSONObject("appversion");
            contentValues.put("appversion", appJson.toString());
        }

        // The defaults below are written only when "mangerInfo" exists. If it is absent, the
        // previously stored manager values stay.
        if (json.has("mangerInfo")) {
            JSONObject mangerInfo = json.getJSONObject("mangerInfo");
            if (mangerInfo.has(Constants.managerName)) {
                MySharedData.sharedata_WriteString(context, Constants.managerName, mangerInfo.getString(Constants.managerName));
            } else {
                MySharedData.sharedata_WriteString(context, Constants.managerName, "车小途");
            }
            if (mangerInfo.has(Constants.managerIntroduce)) {
                MySharedData.sharedata_WriteString(context, Constants.managerIntroduce, mangerInfo.getString(Constants.managerIntroduce));
            } else {
                MySharedData.sharedata_WriteString(context, Constants.managerIntroduce, "真人在线1对1，车政疑难实时应");
            }
            if (mangerInfo.has(Constants.managerAvatar)) {
                MySharedData.sharedata_WriteString(context, Constants.managerAvatar, mangerInfo.getString(Constants.managerAvatar));
            } else {
                MySharedData.sharedata_WriteString(context, Constants.managerAvatar, "");
            }
            if (mangerInfo.has(Constants.managerHalfAvatar)) {
                MySharedData.sharedata_WriteString(context, Constants.managerHalfAvatar, mangerInfo.getString(Constants.managerHalfAvatar));
            } else {
                MySharedData.sharedata_WriteString(context, Constants.managerHalfAvatar, "");
            }

            if (mangerInfo.has(Constants.bindWorkNumber)) {
                MySharedData.sharedata_WriteString(context, Constants.bindWorkNumber, mangerInfo.getString(Constants.bindWorkNumber));
            } else {
                MySharedData.sharedata_WriteString(context, Constants.bindWorkNumber, "10001");
            }

            SPUtilsYC.saveManager(mangerInfo);
        }

        // A single write of everything collected. It runs before the broadcast so receivers
        // reading stored user data see the new values.
        UserInfoService.getInstance(context).addUserInfo(contentValues);

        // 发送车辆刷新广播
        Intent carRefresh = new Intent();
        carRefresh.setAction("CAR_REFRESH");
        context.sendBroadcast(carRefresh);

        // isManager is always written, defaulting to "false", so no value from an earlier login is
        // left behind.
        if (json.has(Constants.isManager)) {
            MySharedData.sharedata_WriteString(context, Constants.isManager, json.getString(Constants.isManager));
        } else {
            MySharedData.sharedata_WriteString(context, Constants.isManager, "false");
        }
    }
}
