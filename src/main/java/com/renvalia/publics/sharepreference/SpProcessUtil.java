/*
 * Stores and reads per-user settings through MySharedData, mostly keyed against the Application
 * from AppUtil.getApp(), behind one eagerly created shared instance. The settings cover the
 * assigned steward's profile, manager and VIP flags, city and province choices, several IDs,
 * update flags and a Gson-serialized publish draft. saveSteward writes the steward keys that
 * clearUserSteward blanks on logout. On logout, clearUserSteward also resets the customer-service
 * SDK's state, asks it to drop this device's push token and deletes its chat table. Read methods
 * fall back to fixed defaults or false when a key is empty.
 */
package com.renvalia.publics.sharepreference;

import android.app.Application;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kf5.sdk.im.db.IMSQLManager;
import com.kf5.sdk.system.init.UserInfoAPI;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.renvalia.connect.Constants;
import com.renvalia.entity.PublishCacheEntity;
import com.renvalia.entity.TheStewardEntity;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.yichuang.utils.PreferenceYC;

import java.util.Map;

public class SpProcessUtil {
    /**
     * Created at class load, so getInstance never returns null and every caller shares it; the
     * class has no instance fields, so all state lives in the preference store.
     */
    private static final SpProcessUtil ourInstance = new SpProcessUtil();

    public static SpProcessUtil getInstance() {
        return ourInstance;
    }

    private SpProcessUtil() {
    }

    /**
     * 退出,剔除卡顾问信息
     */
    public void clearUserSteward(Context context) {
        // Blanks every steward key by storing an empty string, including the half avatar and bind
        // work number that saveSteward never writes.
        Application application = AppUtil.getApp();
        MySharedData.sharedata_WriteString(application, Constants.managerAvatar, "");
        MySharedData.sharedata_WriteString(application, Constants.managerHalfAvatar, "");
        MySharedData.sharedata_WriteString(application, Constants.managerIntroduce, "");
        MySharedData.sharedata_WriteString(application, Constants.managerName, "");
        MySharedData.sharedata_WriteString(application, Constants.agentCode, "");
        MySharedData.sharedata_WriteString(application, Constants.bindWorkNumber, "");
        MySharedData.sharedata_WriteString(application, Constants.managerImMemberId, "");
        MySharedData.sharedata_WriteString(application, Constants.managerMemberId, "");
        WXApplication.emcFlag = 0;
        // Unlike the keys above, this one is written through the caller's context rather than the
        // Application.
        MySharedData.sharedata_WriteString(context, "isReceive", "");
        SPUtilsYC.clearManager();//清除客服SDK的客服信息

        SPUtilsYC.saveVipStatus(false);

        // Captured before SPUtilsYC.clearSP runs further down, so the token-removal request is
        // built from the values held at the start of logout.
        String email = SPUtilsYC.getUserEmail();
        String phone = SPUtilsYC.getMobile();
        String name = SPUtilsYC.getName();

        // Only non-empty values go into the request map; when nothing is stored, the map is sent
        // empty.
        Map<String, String> info = new ArrayMap<>();

        if (!TextUtils.isEmpty(email)) {
            info.put("email", email);
        }

        if (!TextUtils.isEmpty(phone)) {
            info.put("phone", phone);
        }

        if (!TextUtils.isEmpty(name)) {
            info.put("name", name);
        }

        if (!TextUtils.isEmpty(WXApplication.getuiClientId)) {
            info.put("deviceToken", WXApplication.getuiClientId);
        }

        // The outcome is only logged through the callback, and nothing below depends on it; an
        // exception thrown by the call itself is printed and swallowed so the remaining clearing
        // steps still run.
        try {
            UserInfoAPI.getInstance().deleteDeviceToken(info, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String data) {
                    KLog.e("kf5退出时 ", "deleteDeviceToken成功" + data);
                }

                @Override
                public void onFailure(String data) {
                    KLog.e("kf5退出时 ", "deleteDeviceToken失败" + data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the SDK's own stored data, then marks the customer-service side as logged out and
        // drops its local chat table.
        SPUtilsYC.clearSP();

        PreferenceYC.saveBoolLogin(context, false);//标记客服未登录

        IMSQLManager.deleteChatTable(context);//清除客服消息列表
    }

    /**
     * 保存分配到的卡顾问(管家)信息,clearUserSteward清除
     */
    public void saveSteward(Context context, TheStewardEntity steward) {
        // Writes six steward fields from the entity, which must be non-null. The entity's member
        // ID goes under managerMemberId, while managerHalfAvatar and bindWorkNumber keep whatever
        // they held before.
        Application application = AppUtil.getApp();
        MySharedData.sharedata_WriteString(application, Constants.agentCode, steward.getAgentCode());
        MySharedData.sharedata_WriteString(application, Constants.managerIntroduce, steward.getManagerIntroduce());
        MySharedData.sharedata_WriteString(application, Constants.managerAvatar, steward.getManagerAvatar());
        MySharedData.sharedata_WriteString(application, Constants.managerName, steward.getManagerName());
        MySharedData.sharedata_WriteString(application, Constants.managerImMemberId, steward.getManagerImMemberId());
        MySharedData.sharedata_WriteString(application, Constants.managerMemberId, steward.getMemberId());
    }

    /****************************判断clerk活管家****************************/
    //是否是卡顾问相关处理
    public boolean isManager(Context context) {
        // A missing or empty value becomes "false", and the match ignores case, so a stored "TRUE"
        // also counts as a manager.
        String flag = MySharedData.sharedata_ReadString(AppUtil.getApp(), Constants.isManager);

        if (StringUtils.isEmpty(flag))
            flag = "false";

        return "true".equalsIgnoreCase(flag);

    }
   /****************************判断clerk活管家****************************/

    //保存当前的洗车店等级信息
    public void saveWashCarParams(Context context, String id, String name, String grade) {
        // Saves the three wash-shop values under fixed keys; nothing in this class reads them
        // back.
        Application application = AppUtil.getApp();
        MySharedData.sharedata_WriteString(application, "WASHCAR_ID", id);
        MySharedData.sharedata_WriteString(application, "WASHCAR_NAME", name);
        MySharedData.sharedata_WriteString(application, "WASHCAR_GRADE", grade);
    }

    public void saveCitySwitch(String city) {
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "city_switch", city);
    }

    public String getCitySwitch() {
        Application application = AppUtil.getApp();
        // Prefers the city the user switched to. Otherwise it derives one from the stored "city"
        // value, and it falls back to the fixed default only when both keys are empty.
        String cityName = MySharedData.sharedata_ReadString(application, "city_switch");

        if (TextUtils.isEmpty(cityName)) {
            String cityResult = MySharedData.sharedata_ReadString(application, "city");
            if (TextUtils.isEmpty(cityResult)) {
                cityName = "郑州";
            } else {
                // Drops the last character; for example, a stored value of five characters yields
                // its first four. The emptiness check above guarantees the value is non-empty
                // here.
                cityName = cityResult.substring(0, cityResult.length() - 1);
            }
        }

        return cityName;
    }

    public void saveProvinceSwitch(String province) {
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "province_switch", province);
    }

    public String getProvinceSwitch() {
        Application application = AppUtil.getApp();
        // Returns the switched province, or the fixed default when nothing is stored; unlike
        // getCitySwitch, there is no second key to fall back on.
        String provinceName = MySharedData.sharedata_ReadString(application, "province_switch");

        if (!StringUtils.isEmpty(provinceName)) {
            return provinceName;
        } else {
            provinceName = "河南";
            return provinceName;
        }

    }

    /**
     * 保存车检商品id
     * @param commonid
     */
    public void saveCarcheckGoodsCommonid(String commonid) {
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "carcheck_goodcommonid", commonid);
    }

    /**
     * 获取车检商品id
     */
    public String getCarcheckGoodsCommonid() {
        return MySharedData.sharedata_ReadString(AppUtil.getApp(), "carcheck_goodcommonid");
    }

    public void setIsUpdating(String flag) {
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "isUpdatting", flag);
    }

    public String getMemberId() {
        // Reads the member ID from the "cardid" key, not from the steward's managerMemberId.
        String memberId = MySharedData.sharedata_ReadString(AppUtil.getApp(), "cardid");
        return memberId;
    }

    /*********************************是否是VIP相关********************************/
    /**
     * 当前是vip城市
     *
     * @return
     */
    public boolean isVipCity() {
        // True only when the stored value equals "true" ignoring case; a missing value gives
        // false.
        return "true".equalsIgnoreCase(MySharedData.sharedata_ReadString(AppUtil.getApp(), "is_activite"));
    }

    /**
     * 是VIP
     */
    public boolean isVipAll() {
        // True when either the VIP or the SVIP flag reads "true", so every SVIP also counts as VIP
        // here.
        String isSvip = MySharedData.sharedata_ReadString(AppUtil.getApp(), "is_svip");
        return "true".equalsIgnoreCase(MySharedData.sharedata_ReadString(AppUtil.getApp(), "is_vip")) || "true".equalsIgnoreCase(isSvip);
    }

    /**
     * 是SVIP
     */
    public boolean isSvip() {
        String isSvip = MySharedData.sharedata_ReadString(AppUtil.getApp(), "is_svip");
        return "true".equalsIgnoreCase(isSvip);
    }
    /*********************************是不是VIP相关********************************/

    public void saveOfficialVipState(String level) {
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "OfficialVip", level);
    }

    public boolean isOfficialVip() {
        String vipIconLevel = MySharedData.sharedata_ReadString(AppUtil.getApp(), "OfficialVip");
        // Unlike the other flags, an empty or missing value counts as official VIP, and only a
        // stored value other than "true" returns false. For example, "" gives true and "false"
        // gives false.
        return TextUtils.isEmpty(vipIconLevel) || vipIconLevel.equalsIgnoreCase("true") ? true : false;
    }

    public void saveVipId(String vipId) {
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "VIPID", vipId);
    }

    public String getVipId() {
        return MySharedData.sharedata_ReadString(AppUtil.getApp(), "VIPID");
    }

    public void saveIdentity(String identity) {
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "IDENTITY", identity);
    }

    public String getIdentity() {
        return MySharedData.sharedata_ReadString(AppUtil.getApp(), "IDENTITY");
    }

    public String getHalfPhoto() {
        return MySharedData.sharedata_ReadString(AppUtil.getApp(), Constants.managerHalfAvatar);
    }

    public String getManagerAvatar() {
        return MySharedData.sharedata_ReadString(AppUtil.getApp(), Constants.managerAvatar);
    }


    public String getManagerName() {
        return MySharedData.sharedata_ReadString(AppUtil.getApp(), Constants.managerName);
    }

    public String getBindWorkNumber() {
        return MySharedData.sharedata_ReadString(AppUtil.getApp(), Constants.bindWorkNumber);

    }

    public String getManagerIntroduce() {
        return MySharedData.sharedata_ReadString(AppUtil.getApp(), Constants.managerIntroduce);

    }

    public void setInnerUpdate(boolean flag) {
        // Kept as a boolean entry, unlike the string flags above; getInnerUpdate reads it back
        // from the same key.
        MySharedData.sharedata_WriteBoolean(AppUtil.getApp(), "isInnerUpdate", flag);
    }

    public boolean getInnerUpdate() {
        return MySharedData.sharedata_ReadBoolean(AppUtil.getApp(), "isInnerUpdate");

    }

    /**
     * 缓存发布内容
     */
    public void setPublishCache(PublishCacheEntity publishCacheEntity) {
        // Serializes the whole entity to JSON with Gson; getPublishCache restores it from the same
        // key.
        MySharedData.sharedata_WriteString(AppUtil.getApp(), "publish_Cache", new Gson().toJson(publishCacheEntity));
    }

    public PublishCacheEntity getPublishCache() {
        String body = MySharedData.sharedata_ReadString(AppUtil.getApp(), "publish_Cache");
        // With nothing cached, returns a fresh empty entity instead of null, so callers can use
        // the result directly.
        if (TextUtils.isEmpty(body)) {
            return new PublishCacheEntity();
        } else {
            return new Gson().fromJson(body, PublishCacheEntity.class);
        }
    }

}
