package com.kf5.sdk.system.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kf5.sdk.ConstantsYC;
import com.kf5.sdk.system.init.KF5SDKInitializer;

import org.json.JSONObject;

/**
 * 客服模块保存的用户、客服经理和应用设置，存在它自己的 SharedPreferences 文件里
 * (键名见 ConstantsYC)。退出登录时 SpProcessUtil 清掉它。
 */
public class SPUtilsYC {

    /**
     * Changing the file name would leave values saved earlier behind in the old file.
     */
    private static final String FILE = "kf5_sdk_yc";

    private static final String MEMBER_ID = ConstantsYC.MEMBERID;
    private static final String EMAIL = ConstantsYC.EMAIL;
    private static final String MOBILE = ConstantsYC.MOBILE;
    private static final String NAME = "name";
    private static final String PROVINCE = ConstantsYC.PROVINCE;
    private static final String DATE = ConstantsYC.datelabel;
    private static final String USER_AVATAR = ConstantsYC.userAvatar;
    private static final String USER_TOKEN = "userToken";
    private static final String USER_ID = "userId";
    private static final String APP_ID = "appId";
    private static final String HELP_ADDRESS = "helpAddress";
    private static final String USER_AGENT = "userAgent";
    private static final String VIP_STATUS = "vipStatus";
    private static final String VIP_PRICE = "vipPrice";
    private static final String MANAGER_AVATAR = ConstantsYC.managerAvatar;
    /** The manager's fields, as the app's manager JSON names them. */
    private static final String[] MANAGER_KEYS = {ConstantsYC.username, ConstantsYC.managerName,
            ConstantsYC.managerIntroduce, MANAGER_AVATAR, ConstantsYC.managerHalfAvatar, ConstantsYC.bindWorkNumber,
            ConstantsYC.serverCount};

    private SPUtilsYC() {
    }

    /**
     * Every read and write goes through here, so all of them throw IllegalStateException until
     * KF5SDKInitializer has a context.
     */
    private static SharedPreferences sp() {
        Context context = KF5SDKInitializer.getContext();
        if (context == null) {
            throw new IllegalStateException("KF5SDKInitializer.init(context) has not been called");
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // A missing key reads as an empty string, never null.
        return sp().getString(key, "");
    }

    private static void put(String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        sp().edit().putString(key, value).apply();
    }

    /** Keeps the member id (the card id), email, mobile, name and avatar of the app's user JSON. */
    public static void saveUserInfo(JSONObject user) {
        if (user == null) {
            return;
        }
        // Keys absent from the JSON leave the stored values as they are. Everything is written
        // together by the single apply at the end.
        SharedPreferences.Editor e = sp().edit();
        if (user.has("cardId")) {
            e.putString(MEMBER_ID, user.optString("cardId"));
        }
        if (user.has("email")) {
            e.putString(EMAIL, user.optString("email"));
        }
        if (user.has("mobile")) {
            e.putString(MOBILE, user.optString("mobile"));
        }
        // realname wins and username is the fallback. When both are empty, the stored name is
        // kept.
        String name = user.optString("realname");
        if (name.isEmpty()) {
            name = user.optString("username");
        }
        if (!name.isEmpty()) {
            e.putString(NAME, name);
        }
        if (user.has("imgurl")) {
            e.putString(USER_AVATAR, user.optString("imgurl"));
        }
        e.apply();
    }

    /** Keeps the manager's fields of the JSON; the half-length avatar may come as halfImageUrl. */
    public static void saveManager(JSONObject manager) {
        if (manager == null) {
            return;
        }
        SharedPreferences.Editor e = sp().edit();
        for (String key : MANAGER_KEYS) {
            if (manager.has(key)) {
                e.putString(key, manager.optString(key));
            }
        }
        // Checked after the loop, so halfImageUrl wins over a managerHalfAvatar in the same JSON.
        if (manager.has(ConstantsYC.halfImageUrl)) {
            e.putString(ConstantsYC.managerHalfAvatar, manager.optString(ConstantsYC.halfImageUrl));
        }
        // The bindWorknumber spelling is also read and, coming last, wins over bindWorkNumber.
        if (manager.has(ConstantsYC.bindWorknumber)) {
            e.putString(ConstantsYC.bindWorkNumber, manager.optString(ConstantsYC.bindWorknumber));
        }
        e.apply();
    }

    /**
     * Removes only the manager's keys; user and app settings stay.
     */
    public static void clearManager() {
        SharedPreferences.Editor e = sp().edit();
        for (String key : MANAGER_KEYS) {
            e.remove(key);
        }
        e.apply();
    }

    public static String getManagerAvatar() {
        return get(MANAGER_AVATAR);
    }

    /**
     * Empties the whole file: user, manager and app settings alike.
     */
    public static void clearSP() {
        sp().edit().clear().apply();
    }

    public static String getMemberId() {
        return get(MEMBER_ID);
    }

    public static String getUserEmail() {
        return get(EMAIL);
    }

    public static String getMobile() {
        return get(MOBILE);
    }

    public static String getName() {
        return get(NAME);
    }

    public static void saveProvince(String province) {
        put(PROVINCE, province);
    }

    public static String getDate() {
        return get(DATE);
    }

    public static void saveDate(String date) {
        put(DATE, date);
    }

    public static void saveUserAvatar(String url) {
        put(USER_AVATAR, url);
    }

    public static void saveUserToken(String token) {
        put(USER_TOKEN, token);
    }

    public static String getUserToken() {
        return get(USER_TOKEN);
    }

    /**
     * Stored as an int, unlike the string fields, so it has to be read back with getInt.
     */
    public static void saveUserId(int userId) {
        sp().edit().putInt(USER_ID, userId).apply();
    }

    public static void saveAppID(String appId) {
        put(APP_ID, appId);
    }

    public static void saveHelpAddress(String address) {
        put(HELP_ADDRESS, address);
    }

    public static void saveUserAgent(String agent) {
        put(USER_AGENT, agent);
    }

    public static void saveVipStatus(boolean vip) {
        // Stored as a boolean, so it has to be read back with getBoolean.
        sp().edit().putBoolean(VIP_STATUS, vip).apply();
    }

    public static void saveVipPrice(String price) {
        put(VIP_PRICE, price);
    }
}
