/*
 * Drives the login screen's network work for two routes: an SMS code (`getAuthCode`, then
 * `authCodeLogin`) and a password (`pwdLogin`). `getAuthCode` stores `skey` and `randKey` in
 * shared preferences, and `authCodeLogin` reads them back, so it only works after a successful
 * code request. Both login callbacks treat code "000" as success. On success they pass the
 * response to `setMySharedData`, which copies user, vehicle, card and manager fields into shared
 * preferences and a `ContentValues` row handed to `UserInfoService`. Every result reaches the view
 * only while `isViewAttached()` holds, so a closed screen gets no callbacks.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kf5.sdk.system.utils.SPUtilsYC;
import com.lzy.okgo.model.Response;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.connect.NetUtil;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.ILoginRelateView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.service.UserInfoService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public request method reports to the attached `ILoginRelateView` through a matching pair of
 * success and error callbacks. Errors that are not server messages fall back to fixed Chinese
 * strings.
 */
public class LoginRelationPresenter extends BasePresenter<ILoginRelateView>{

    public LoginRelationPresenter(Activity mContext, ILoginRelateView mvpView) {
        super(mContext, mvpView);
    }

    /**
     * Signs the phone number, requests an SMS code and, on success, saves the `skey` and `randKey`
     * that `authCodeLogin` later sends back.
     */
    public void getAuthCode(final  Context context, String phoneNum) {
        Calendar calendar = Calendar.getInstance();
        // The "dd" pattern gives the two-digit day of the month in the device's default time zone.
        // For example, the 7th becomes "07", so the signature changes every day.
        SimpleDateFormat format=new SimpleDateFormat("dd");
        String day=format.format(calendar.getTime());
        String signature = "";
        try {
            StringBuilder jsonBuilder = new StringBuilder();
            // Produces exact text such as `{mobile:13800001234,day:07,action:sms,busiType:23}`
            // with unquoted keys and values. Only this text is passed to `Tools.M`, so its
            // spelling, order and commas must not change.
            jsonBuilder.append("{mobile:").append(phoneNum).append(",").append("day:")
                    .append(day).append(",").append("action:").append("sms").append(",").append("busiType:").append("23").append("}");
            KLog.i(jsonBuilder.toString());
            signature = Tools.M(jsonBuilder.toString()).toLowerCase();
            KLog.i(signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = C.randomcode + "phone=" + phoneNum + "&signature=" + signature;
        // Clears the previous `srand` and `randKey` before the request. A failed request therefore
        // leaves no `randKey` from an earlier attempt for `authCodeLogin` to reuse.
        MySharedData.sharedata_WriteString(context, "srand", "");
        MySharedData.sharedata_WriteString(context, "randKey", "");
        MyHttpRequest.getRequest(url, context, NetUtil.getOldRequestParams(context), new JsonCallback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String message = jsonObject.getString("message");
                    boolean isSuccess = jsonObject.getBoolean("isSuccess");
                    if (isSuccess) {
                        JSONObject object = jsonObject.getJSONObject("resultData");
                        // The response's top-level `message` field is stored as `skey`.
                        // `authCodeLogin` sends it back and clears it after a successful login.
                        MySharedData.sharedata_WriteString(context, "skey", jsonObject.getString("message"));
                        MySharedData.sharedata_WriteString(context, "randKey", object.getString("randKey"));
                        if (isViewAttached()) {
                            mvpView.getAuthCodeSuccess();
                        }
                    } else {
                        if (isViewAttached()) {
                            mvpView.getAuthCodeError(message);
                        }
                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON or lacks `message`, `isSuccess`,
                    // `resultData` or `randKey`. A success without `randKey` throws after `skey`
                    // is written, so it reports an error.
                    if (isViewAttached()) {
                        mvpView.getAuthCodeError("服务器异常，请稍后重试");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (isViewAttached()) {
                    mvpView.getAuthCodeError("服务器异常，请稍后重试");
                }
            }
        });
    }

    /**
     * 验证码登录
     * @param context
     * @param phoneNum
     * @param authcode
     */
    public void authCodeLogin(final Context context, final String phoneNum, String authcode) {
        // Builds on the common parameter map, sending the phone as `email`, the typed code as
        // `Srand`, and the `skey` and `randKey` saved by `getAuthCode`.
        Map<String, String> oldParam = NetUtil.getOldRequestParams(context);
        String url = C.AUTHCODE_LOGIN;
        oldParam.put("email", phoneNum);
        oldParam.put("tp", "00");
        oldParam.put("Srand", authcode);
        oldParam.put("skey", MySharedData.sharedata_ReadString(context, "skey"));
        oldParam.put("randKey", MySharedData.sharedata_ReadString(context, "randKey"));
        // The request is tied to the presenter's `mContext` activity, while preference reads and
        // writes use the `context` argument.
        MyHttpRequest.postRequest(url, mContext, oldParam, new JsonCallback<String>(){

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    JSONObject jo = new JSONObject(body);
                    String code = jo.getString("code");
                    // Any other code shows the server's `message`. If `message` is missing,
                    // `getString` throws and the catch below shows the generic failure text.
                    if (code.equals("000")) {
                        // Builds a fallback password from the digits after the first five.
                        // "13800001234" yields "01234", which is passed to `Tools.M`. A number
                        // shorter than five characters throws here and ends in the generic error.
                        String encryption = phoneNum.substring(5, phoneNum.length());
                        String password = Tools.M(encryption);
                        // A password returned in `userinfo` replaces the fallback, so the stored
                        // password is the server's whenever one is sent.
                        if (jo.has("userinfo")) {
                            JSONObject data = jo.getJSONObject("userinfo");
                            password = data.getString("password");
                        }
                        // Passes an empty type, so `otherType` is stored as "" when `wechatInfo`
                        // carries a `unionid`.
                        setMySharedData(context, jo, password, "");
                        // Runs only after `setMySharedData` has finished, including its
                        // `addUserInfo` call. If `setMySharedData` throws, neither this nor the
                        // success callback runs.
                        UserInfoService.getInstance(context).upUserInfo("automatic","automatic");
                        if (isViewAttached()){
                            mvpView.authLoginSuccess("登录成功");
                        }
                        // Clears `skey` only after success, so a failed attempt can retry with the
                        // same `skey` and `randKey`.
                        MySharedData.sharedata_WriteString(context,"skey","");
                    } else {
                        if (isViewAttached()){
                            mvpView.authLoginError(jo.getString("message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isViewAttached()){
                        mvpView.authLoginError("验证码登录失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (isViewAttached()){
                    mvpView.authLoginError("验证码登录失败");
                }
            }
        });
    }

    /**
     * 密码登录
     * @param context
     * @param phoneNum
     * @param password
     */
    public void pwdLogin(final Context context, String phoneNum, final String password) {
        // Password login sends the phone as `email` plus the stored `city` value as
        // `distributeArea`. The password goes out as typed and is passed unchanged to
        // `setMySharedData`.
        String url = C.user_login_new;
        Map<String, String> oldParam = NetUtil.getOldRequestParams(context);
        oldParam.put("tp", "00");
        oldParam.put("email", phoneNum);
        oldParam.put("password", password);
        oldParam.put("distributeArea", MySharedData.sharedata_ReadString(context,"city"));
        MyHttpRequest.postRequest(url, context, oldParam, new JsonCallback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    JSONObject jo = new JSONObject(body);
                    String code = jo.getString("code");
                    // As in code login, only "000" counts as success. A `JSONException` thrown by
                    // `setMySharedData` for a malformed payload lands in the catch and shows the
                    // generic error.
                    if (code.equals("000")) {
                        setMySharedData(context, jo, password,"");
                        UserInfoService.getInstance(context).upUserInfo("automatic","automatic");
                        if (isViewAttached()){
                            mvpView.pwdLoginSuccess();
                        }
                    } else {
                        if (isViewAttached()){
                            mvpView.pwdLoginError(jo.getString("message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isViewAttached()){
                        mvpView.pwdLoginError("登录异常，请稍后重试");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (isViewAttached()){
                    mvpView.pwdLoginError("登录异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Copies a login response into shared preferences and one `ContentValues` row for
     * `UserInfoService.addUserInfo`. Errors outside the first try block, such as a non-object
     * `userinfo` or a non-array `vehbindinfo`, propagate as `JSONException` before the row is
     * saved. Preference writes made before that point stay in place.
     */
    public void setMySharedData(Context context, JSONObject jo
            , String password, String type) throws JSONException {
        // Failures while reading `wechatInfo` are swallowed, so a bad `wechatInfo` never blocks
        // the login. When `wechatInfo` exists but has no `unionid`, the previous `unionid` and
        // `otherType` are kept.
        try {
            if (jo.has("wechatInfo")) {
                JSONObject jsonObject = jo.getJSONObject("wechatInfo");
                if (jsonObject.has("unionid")) {
                    String unionid = jsonObject.getString("unionid");
                    MySharedData.sharedata_WriteString(context, "unionid", unionid);
                    MySharedData.sharedata_WriteString(context, "otherType", type);
                }
            }else {
                MySharedData.sharedata_WriteString(context, "unionid", "");
                MySharedData.sharedata_WriteString(context,"otherType","");
            }
        } catch (Exception e) {

        }
        // Collects column values for the single `addUserInfo` call further down. Keys appear only
        // when the response carries the matching field, except `password`, which is always set.
        ContentValues cv = new ContentValues();
        if (jo.has("userinfo")) {
            JSONObject jsonObject = jo.getJSONObject("userinfo");
            if(jsonObject.has("isReceive")){
                MySharedData.sharedata_WriteString(context, "isReceive",jsonObject.getString("isReceive"));
            }
            if(jsonObject.has("filePath")){
                MySharedData.sharedata_WriteString(context, "filePath",jsonObject.getString("filePath"));
            }
            if(jsonObject.has("clientKey")){
                MySharedData.sharedata_WriteString(context, "clientKey",jsonObject.getString("clientKey"));
            }
            if (jsonObject.has("point")) {
                cv.put("point", jsonObject.getString("point"));
            }
            if (jsonObject.has("email")) {
                cv.put("email", jsonObject.getString("email"));
                MySharedData.sharedata_WriteString(context, "email", jsonObject.getString("email"));
            }
            // Hands the whole `userinfo` object to `SPUtilsYC`, independent of the individual
            // fields picked out around it.
            SPUtilsYC.saveUserInfo(jsonObject);
            if (jsonObject.has("yhkh")) {
                cv.put("yhkh", jsonObject.getString("yhkh"));
            }
            if (jsonObject.has("username")) {
                cv.put("username", jsonObject.getString("username"));
                MySharedData.sharedata_WriteString(context, "username", jsonObject.getString("username"));
            }
            if(jsonObject.has("svip")){
                MySharedData.sharedata_WriteString(context, "is_svip", jsonObject.getString("svip"));
            }
            if(jsonObject.has("isVIP")){
                MySharedData.sharedata_WriteString(context, "is_vip", jsonObject.getString("isVIP"));
            }
            if(jsonObject.has("isActivate")){
                MySharedData.sharedata_WriteString(context,"is_activite",jsonObject.getString("isActivate"));
            }
            if (jsonObject.has("driverLevel")) {
                MySharedData.sharedata_WriteString(context, "driverLevel",jsonObject.getString("driverLevel"));
            }
            if (jsonObject.has("isAgent")) {
                MySharedData.sharedata_WriteString(context, "isAgent",jsonObject.getString("isAgent"));
            }
            if (jsonObject.has("realname")) {
                cv.put("realname", jsonObject.getString("realname"));
                MySharedData.sharedata_WriteString(context, "realname", jsonObject.getString("realname"));
            }
            if (jsonObject.has("sex")) {
                cv.put("sex", jsonObject.getString("sex"));
                MySharedData.sharedata_WriteString(context, "sex", jsonObject.getString("sex"));
            }
            if (jsonObject.has(Constants.invitationCode)) {
                MySharedData.sharedata_WriteString(context, Constants.invitationCode, jsonObject.getString(Constants.invitationCode));
            }
            if (jsonObject.has(Constants.comeFrom)) {
                // The `comeFrom` value goes into the `address` column but is stored in preferences
                // under its own constant key.
                cv.put("address", jsonObject.getString(Constants.comeFrom));
                MySharedData.sharedata_WriteString(context, Constants.comeFrom, jsonObject.getString(Constants.comeFrom));
            }

            if (jsonObject.has("cardId")) {
                MySharedData.sharedata_WriteString(context, "cardid",jsonObject.getString("cardId"));
                cv.put("cardid", jsonObject.getString("cardId"));
            }

            if (jsonObject.has("driverFilesId")) {
                MySharedData.sharedata_WriteString(context, "driverFilesId", jsonObject.getString("driverFilesId"));
            }

            if (jsonObject.has("mobile")) {
                // The mobile number is stored under the key `mobild` in both places. Readers of
                // these values must use that spelling.
                cv.put("mobild", jsonObject.getString("mobile"));
                MySharedData.sharedata_WriteString(context, "mobild", jsonObject.getString("mobile"));
            }
            if (jsonObject.has("imgurl")) {
                cv.put("imgurl", jsonObject.getString("imgurl"));
                MySharedData.sharedata_WriteString(context, "imgurl", jsonObject.getString("imgurl"));
            }
            if (jsonObject.has("password")) {
                // Always overwritten a few lines below by the `password` argument. For code login
                // the two are equal whenever `userinfo` has a password.
                cv.put("password", jsonObject.getString("password"));
            }
        }

        cv.put("password", password);
            // org.json returns the text "null" for a JSON null, so both that and an empty string
            // store `drvbindinfo` as "". A missing key also resets the preference, but leaves the
            // column unset.
            if (jo.has("drvbindinfo")) {
                String drvbindinfo = jo.getString("drvbindinfo");
                if (drvbindinfo.equals("null") || "".equals(drvbindinfo)) {
                    cv.put("drvbindinfo", "");
                    MySharedData.sharedata_WriteString(context, "drvbindinfo", "");
                } else {
                    cv.put("drvbindinfo", jo.getString("drvbindinfo"));
                    MySharedData.sharedata_WriteString(context, "drvbindinfo", jo.getString("drvbindinfo"));
                }
            }else {
                MySharedData.sharedata_WriteString(context, "drvbindinfo", "");
            }
            if (jo.has("vehbindinfo")) {
                // Clears the default vehicle whenever `vehbindinfo` is present, so an empty or
                // "null" list leaves no default from an earlier account. When the key is absent,
                // the old values are not touched.
                MySharedData.sharedata_WriteString(context, "defaultBindId", "");
                MySharedData.sharedata_WriteString(context, "defaultCar","");
                String carStr = jo.getString("vehbindinfo");
                // For an empty or "null" value, only the defaults are cleared. The stored
                // `vehbindinfo` preference and column are left unchanged.
                if (TextUtils.isEmpty(carStr) || "null".equals(carStr)) {

                } else {
                    //车辆信息
                    JSONArray vehbindinfoArr = jo.getJSONArray("vehbindinfo");
                    if (vehbindinfoArr.length() > 0) {
                        boolean hasDefault = false;
                        // The loop does not stop at the first match, so if several items have
                        // `isDefaultBind` equal to "1", the last one wins. For flags "0","1","1",
                        // the third item becomes the default.
                        for (int i = 0; i < vehbindinfoArr.length(); i++) {
                            JSONObject itemObj = vehbindinfoArr.getJSONObject(i);
                            if (itemObj.has("isDefaultBind") && itemObj.getString("isDefaultBind").equals("1")) {
                                MySharedData.sharedata_WriteString(context, "defaultBindId", itemObj.getString("bindId"));
                                MySharedData.sharedata_WriteString(context, "defaultCar", itemObj.toString());
                                hasDefault = true;
                            }
                        }
                        // With no flagged item, the first vehicle becomes the default. An empty
                        // array skips this, so the defaults stay "".
                        if (!hasDefault) {
                            MySharedData.sharedata_WriteString(context, "defaultBindId", vehbindinfoArr.getJSONObject(0).getString("bindId"));
                            MySharedData.sharedata_WriteString(context, "defaultCar", vehbindinfoArr.getJSONObject(0).toString());
                        }
                    }
                    // Stores the raw array text even when the array is empty.
                    cv.put("vehbindinfo", jo.getString("vehbindinfo"));
                    MySharedData.sharedata_WriteString(context, "vehbindinfo", jo.getString("vehbindinfo"));
                }
            }

            if (jo.has("sinopecbindinfo")) {
                // Requires an array here, so any other value throws out of the method. The
                // preference gets the same content as text via `getString`.
                cv.put("sinopecbindinfo", jo.getJSONArray("sinopecbindinfo")
                        .toString());
                MySharedData.sharedata_WriteString(context, "sinopecbindinfo",jo.getString("sinopecbindinfo"));
            } else {
                MySharedData.sharedata_WriteString(context, "sinopecbindinfo","");
            }
            // `optJSONObject` yields null both when `userShopData` is missing and when it is not
            // an object, and either case is stored as "".
            MySharedData.sharedata_WriteString(context, "userShopData", jo.optJSONObject("userShopData") == null ? "" : jo.optJSONObject("userShopData").toString());
            // Only the value "is" is flipped to "no". Any other stored value is left as it was.
            if(MySharedData.sharedata_ReadString(context,"logout").equals("is")){
                //将登录信息改为登陆过
                MySharedData.sharedata_WriteString(context, "logout","no");
            }

        if (jo.has("yhkhlist")) {
            cv.put("yhkhlist", jo.getJSONArray("yhkhlist")
                    .toString());
        }

        if (jo.has("appversion")) {
            cv.put("appversion", jo.getJSONObject("appversion").toString());
        }

        // Runs after every column has been gathered, so the row reflects the whole response. It
        // happens before the manager and `isManager` preferences below are written.
        UserInfoService.getInstance(context).addUserInfo(cv);
        Intent caripk = new Intent();
        // The "CAR_REFRESH" broadcast goes out only after `addUserInfo` returns, and only when no
        // earlier `JSONException` ended the method.
        caripk.setAction("CAR_REFRESH");
        context.sendBroadcast(caripk);
        // The key `mangerInfo` is matched as written. Each missing manager field is written as ""
        // so values from a previous account do not linger, but when `mangerInfo` is absent all old
        // manager values stay.
        if(jo.has("mangerInfo")){
            JSONObject mangerInfoJson=jo.getJSONObject("mangerInfo");
            if(mangerInfoJson.has(Constants.managerName)){
                MySharedData.sharedata_WriteString(context, Constants.managerName,mangerInfoJson.getString(Constants.managerName));
            }else {
                MySharedData.sharedata_WriteString(context, Constants.managerName,"");
            }
            if(mangerInfoJson.has(Constants.managerIntroduce)){
                MySharedData.sharedata_WriteString(context, Constants.managerIntroduce,mangerInfoJson.getString(Constants.managerIntroduce));
            }else {
                MySharedData.sharedata_WriteString(context, Constants.managerIntroduce,"");
            }
            if(mangerInfoJson.has(Constants.managerAvatar)){
                MySharedData.sharedata_WriteString(context, Constants.managerAvatar,mangerInfoJson.getString(Constants.managerAvatar));
            }else {
                MySharedData.sharedata_WriteString(context, Constants.managerAvatar,"");
            }

            if(mangerInfoJson.has(Constants.managerHalfAvatar)){
                MySharedData.sharedata_WriteString(context, Constants.managerHalfAvatar,mangerInfoJson.getString(Constants.managerHalfAvatar));
            }else {
                MySharedData.sharedata_WriteString(context, Constants.managerHalfAvatar,"");
            }

            if(mangerInfoJson.has(Constants.bindWorkNumber)){
                MySharedData.sharedata_WriteString(context, Constants.bindWorkNumber,mangerInfoJson.getString(Constants.bindWorkNumber));
            }else {
                MySharedData.sharedata_WriteString(context, Constants.bindWorkNumber,"");
            }
            SPUtilsYC.saveManager(mangerInfoJson);
        }
        // Missing `isManager` is stored as the text "false", so readers always find a value after
        // a successful login.
        if(jo.has(Constants.isManager)){
            MySharedData.sharedata_WriteString(context,Constants.isManager, jo.getString(Constants.isManager));
        }else {
            MySharedData.sharedata_WriteString(context,Constants.isManager, "false");
        }
    }

}
