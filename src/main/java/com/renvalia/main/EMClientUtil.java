/*
 * Registers the signed-in app user with the service behind UserInfoAPI and stores the returned
 * credentials. login(Activity) reads email, phone and name from SPUtilsYC, saves the app id, help
 * URL and user agent, and calls createUser. A nonzero error in that reply falls back to loginUser
 * with the same map. Both success paths save the token, user id and login flag, set
 * WXApplication.emcFlag to 1, and pass the map to saveToken. saveToken clears the map and reuses
 * it to upload the push client id, polling a few times if the id is not ready yet.
 */
package com.renvalia.main;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.kf5.sdk.im.utils.IMCacheUtils;
import com.kf5.sdk.system.init.UserInfoAPI;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.kf5.sdk.system.utils.SafeJson;
import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.yichuang.utils.AgentUtils;
import com.renvalia.yichuang.utils.PreferenceYC;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EMClientUtil {
    /**
     * Eager singleton. The class holds no per-call fields, so all callers share this one instance
     * safely across logins.
     */
    private static final EMClientUtil ourInstance = new EMClientUtil();

    public static EMClientUtil getInstance() {
        return ourInstance;
    }

    private EMClientUtil() {
    }

    public void login(Activity mContext) {
        String helpUrl = mContext.getResources().getString(R.string.yc_url);
        String appId = mContext.getResources().getString(R.string.yc_appid);
        String user_email = SPUtilsYC.getUserEmail();
        KLog.e("email " + user_email);
        // Returns before any saving or network call for a missing email or the fixed guest
        // address, so guests are never registered.
        if (Tools.isNull(user_email) || "guest@app.example".equals(user_email)) {
            return;
        }
        final String phoneUpd = SPUtilsYC.getMobile();
        String name = SPUtilsYC.getName();
        SPUtilsYC.saveAppID(appId);
        SPUtilsYC.saveHelpAddress(helpUrl);
        SPUtilsYC.saveUserAgent(AgentUtils.getAgent(new SoftReference<>(mContext)));
        IMCacheUtils.setTemporaryMessageFirst(mContext, true);
        // This one map instance travels through createUser, the private login and saveToken.
        // saveToken clears it, so it holds only deviceToken afterwards.
        final Map<String, String> map = new ArrayMap<>();
        map.put("email", user_email);
        map.put("phone", phoneUpd);
        map.put("name", name);
        createUser(map, mContext);
    }

    private void createUser(final Map<String, String> map, final Activity activity) {
        UserInfoAPI.getInstance().createUser(map, new HttpRequestCallBack() {
            @Override
            public void onSuccess(final String result) {
                // runOnUiThread makes the reply handling run on the main thread, whichever thread
                // the callback arrives on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject resultObj = SafeJson.parseObj(result);
                        int error = SafeJson.safeInt(resultObj, "error");
                        try {
                            // Any nonzero error value is retried through loginUser, not only the
                            // case of an existing user.
                            if (error == 0) {
                                PreferenceYC.saveBoolLogin(activity, true);
                                JSONObject data = SafeJson.safeObject(resultObj, "data");
                                JSONObject userObj = SafeJson.safeObject(data, "user");
                                // A success reply without data.user still sets the login flag, but
                                // stores no token and leaves emcFlag unchanged.
                                if (null != userObj) {
                                    // getString and getInt throw JSONException when a key is
                                    // absent, which skips every save after that point.
                                    String userTokenYC = userObj.getString("userToken");
                                    int userId = userObj.getInt("id");
                                    SPUtilsYC.saveUserToken(userTokenYC);
                                    SPUtilsYC.saveUserId(userId);
                                    // saveToken runs only after userToken and id have been stored.
                                    saveToken(map);
                                    KLog.i("逸创登录成功！");
                                    WXApplication.emcFlag = 1;
                                }
                            } else {
                                // 用户已存在时改为登录
                                login(map, activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
            }
        });

    }

    /**
     * Handles the reply like createUser does, except that a nonzero error ends the flow here, and
     * a request failure is logged and shown as a toast.
     */
    private void login(final Map<String, String> map, final Activity activity) {

        UserInfoAPI.getInstance().loginUser(map, new HttpRequestCallBack() {
            @Override
            public void onSuccess(final String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject resultObj = SafeJson.parseObj(result);
                            int error = SafeJson.safeInt(resultObj, "error");
                            if (error == 0) {
                                PreferenceYC.saveBoolLogin(activity, true);
                                JSONObject data = SafeJson.safeObject(resultObj, "data");
                                JSONObject userObj = SafeJson.safeObject(data, "user");
                                if (null != userObj) {
                                    String userTokenYC = userObj.getString("userToken");
                                    int userId = userObj.getInt("id");
                                    SPUtilsYC.saveUserToken(userTokenYC);
                                    SPUtilsYC.saveUserId(userId);
                                    saveToken(map);
                                    KLog.i("逸创登录成功！");
                                    WXApplication.emcFlag = 1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                KLog.i("逸创登录失败！" + msg);
                MyToast.show("聊天创建失败");
            }
        });
    }

    /**
     * 保存getui token
     *
     * @param map
     */
    private void saveToken(final Map<String, String> map) {
        // The map still holds email, phone and name at this point; clearing it makes deviceToken
        // the only entry sent.
        map.clear();
        // Uploads at once when WXApplication.isUpdateUserGetuiId is set and a client id is
        // present.
        if (WXApplication.isUpdateUserGetuiId && !TextUtils.isEmpty(WXApplication.getuiClientId)) {
            map.put("deviceToken", WXApplication.getuiClientId);
            KLog.e("getui: " + WXApplication.getuiClientId);
            UserInfoAPI.getInstance().saveDeviceToken(map, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String data) {
                    KLog.e("getui保存设备Token成功" + data);
                }

                @Override
                public void onFailure(String msg) {
                    KLog.e("getui保存设备Token失败" + msg);
                }
            });
        } else {
            // 个推ID尚未就绪时，每10秒重试一次，最多4次
            Observable.interval(1, 10, TimeUnit.SECONDS).take(4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Ticks arrive 1, 11, 21 and 31 seconds after subscribing (initial
                            // delay 1, period 10, take 4), and each tick re-checks both
                            // conditions. If they never hold by the last tick, no token is sent
                            // from here.
                            if (WXApplication.isUpdateUserGetuiId && !TextUtils.isEmpty(WXApplication.getuiClientId)) {
                                map.put("deviceToken", WXApplication.getuiClientId);
                                KLog.e("getui: " + WXApplication.getuiClientId);
                                UserInfoAPI.getInstance().saveDeviceToken(map, new HttpRequestCallBack() {
                                    @Override
                                    public void onSuccess(String data) {
                                        KLog.e("getui保存设备Token成功" + data);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        KLog.e("getui保存设备Token失败" + msg);
                                    }
                                });
                            }
                        }
                    });
        }
    }

}
