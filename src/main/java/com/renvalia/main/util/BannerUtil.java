/*
 * Routes a banner tap to its destination and holds helpers that read the locally stored vehicle
 * bindings. The method enter checks type first. When type is "1", subType picks an activity
 * launch, a navigation helper or an EventBus post. Otherwise the url is opened either through
 * JumpToPageH5 or in WebCommonActivity. Several branches compare the stored user email with a
 * fixed guest value and open login instead of the page. getDefaultCarId and checkCarNum both parse
 * the JSON array saved under "vehbindinfo" and the id saved under "defaultBindId". resetPageType
 * writes the static WXApplication.pageType.
 */
package com.renvalia.main.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.renvalia.R;
import com.renvalia.carFile.violation.CarViolationOtherHomeActivity;
import com.renvalia.carFile.yearCheck.ValidateCarActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.driverFiles.DriveDataActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.oilcard.ui.PreferentialOilActivity;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerUtil {

    private String mGcId;
    private String mGcGrade;
    private String mGcName;

    /**
     * type 为 "1" 时按 subType 跳转到应用内页面，否则按 url 打开网页
     */
    public static void enter(final Context context, String url, String type, String subType, String value, String title) {
        // Logs in the form type-subType==url before any branch runs, so taps that lead nowhere
        // still leave a trace.
        KLog.i(type + "-" + subType + "==" + url);
        // Type "1" means an in-app page chosen by subType; an unknown subType does nothing. Any
        // other type falls through to the url checks, and a null url with a non-"1" type does
        // nothing.
        if ("1".equals(type)) {
            // Each subType is matched by string equality in turn. Both "9" and "12" open the same
            // mall category.
            if ("0".equals(subType)) {
                /**         话题详情        **/
                NavigationUtil.toTopicDetail(context, value);
            } else if ("1".equals(subType)) {
                /**         资讯详情       **/
                ArticleDetailActivity.enter(context, value, "");
            } else if ("2".equals(subType)) {
                /**         驾驶日记       **/
                Intent intent = new Intent(context, DriveDataActivity.class);
                context.startActivity(intent);
            } else if ("3".equals(subType)) {
                /**         油费存入       **/
                if ("guest@mail.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(context);
                } else {
                    Intent intent = new Intent(context, OilSaveActivity.class);
                    context.startActivity(intent);
                }
            } else if ("4".equals(subType)) {
                /**         优惠加油       **/
                Intent intent = new Intent(context, PreferentialOilActivity.class);
                context.startActivity(intent);
            } else if ("5".equals(subType)) {
                /**         违章查询       **/
                if ("guest@mail.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(context);
                } else {
                    Intent intent = new Intent(context, CarViolationOtherHomeActivity.class);
                    context.startActivity(intent);
                }
            } else if ("6".equals(subType)) {
                /**         商城       **/
                NavigationUtil.gotoHome(context);
                // The "mall_bottom" event is posted on the default bus right after gotoHome is
                // called. Which tab is then shown depends on whatever subscribes to that event.
                EventBus.getDefault().post(new MyEvent("mall_bottom"));
            } else if ("7".equals(subType)) {
                /**         保养       **/
                NavigationUtil.jumpBaoYang(context);
            } else if ("8".equals(subType)) {
                /**         年审预约       **/
                LoginSkipUtil.checkLoginJump2Login(context, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        String defaultCarId = getDefaultCarId(context);
                        Intent intent = new Intent(context, ValidateCarActivity.class);
                        intent.putExtra("vehBindId", defaultCarId);
                        context.startActivity(intent);
                    }
                });
            } else if ("9".equals(subType)) {
                /**         洗车美容       **/
                MallSearchListActivity.enterLargeclass(context, "洗车美容");
            } else if ("10".equals(subType)) {
                /**         发现tab     value=筛选条件**/
                if (!Tools.isNull(value)) {
                    // The event name is built from value, so value "2" posts "circles_bottom_2".
                    // When Tools.isNull(value) is true, nothing is posted.
                    EventBus.getDefault().post(new MyEvent("circles_bottom_" + value));
                }
            } else if ("11".equals(subType)) {
                /**         管家        **/
                goToStewardIndexChat(context);
            } else if ("12".equals(subType)) {
                /**         洗车美容       **/
                MallSearchListActivity.enterLargeclass(context, "洗车美容");
            }
        }else if (url == null) {
            // No url: nothing to open.
        }else if (url.startsWith("https://ctms.uctd.com.cn") || url.startsWith("https://longpay.ccb.com")) {
            // These two prefixes also start with "http", so this check has to stay ahead of the
            // generic http branch or those urls would open in WebCommonActivity.
            JumpToPageH5.jumpCCB(context,url);
        }else if(url.startsWith("http")){
            // Any remaining url starting with "http", which includes https, opens with url and
            // title extras. Urls with other schemes are ignored.
            Intent intent = new Intent(context, WebCommonActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }


    /**
     * Checks run in a fixed order: a guest goes to login, a user for whom SpProcessUtil reports
     * isManager gets a toast, and everyone else opens HelpCenterTypeActivity.
     */
    public static void goToStewardIndexChat(Context context) {
        if ("guest@mail.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {
            LoginSkipUtil.gotoLogin(context);
        } else if (SpProcessUtil.getInstance().isManager(context)) {
            MyToast.t(context, context.getResources().getString(R.string.steward_can_not_connect));
        } else {
            Intent intent = new Intent(context, HelpCenterTypeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the stored defaultBindId when it is non-empty. Otherwise it returns the bindId of
     * the first element of "vehbindinfo". If there is no array, the array is empty or the JSON
     * fails to parse, the original empty or null defaultBindId is returned.
     */
    private static String getDefaultCarId(Context context) {
        String defaultBindId = MySharedData.sharedata_ReadString(context, "defaultBindId");
        if (TextUtils.isEmpty(defaultBindId)) {
            String vehStr = MySharedData.sharedata_ReadString(context, "vehbindinfo");
            if (!TextUtils.isEmpty(vehStr)) {
                try {
                    JSONArray carInfo = new JSONArray(vehStr);
                    int size = carInfo.length();
                    if (size > 0) {
                        // For example, with no default and the array
                        // [{"bindId":"a1"},{"bindId":"b2"}], the result is "a1".
                        return carInfo.getJSONObject(0).getString("bindId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return defaultBindId;
    }


    /**
     *         1、传入车牌已绑定时返回该车牌
     *         2、否则返回默认车辆的车牌，都没有时原样返回
     */
    public static String checkCarNum(Context context, String carNum) {

        // Every array entry is scanned. An entry whose hphm equals carNum fills carNumFromVehStr,
        // and an entry whose bindId equals defaultBindId fills carNumFromDefault.
        String vehStr = MySharedData.sharedata_ReadString(context, "vehbindinfo");
        String defaultBindId = MySharedData.sharedata_ReadString(context, "defaultBindId");

        String carNumFromVehStr = "";
        String carNumFromDefault = "";
        if (!TextUtils.isEmpty(vehStr)) {
            try {
                JSONArray all = new JSONArray(vehStr);
                int len = all.length();
                if (len > 0) {
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject object = all.getJSONObject(i);
                        // Worked example: if "X1" is bound, it returns "X1". If "X1" is not bound
                        // but the default binding's hphm is "Y2", it returns "Y2". If neither
                        // matches, carNum comes back unchanged, including null.
                        if (!TextUtils.isEmpty(carNum) && carNum.equals(object.getString("hphm"))) {
                            carNumFromVehStr = carNum;
                        }
                        if (!TextUtils.isEmpty(defaultBindId) && defaultBindId.equals(object.getString("bindId"))) {
                            carNumFromDefault = object.getString("hphm");
                        }
                    }
                }

            } catch (JSONException e) {
                // A JSON error partway through the loop stops the scan, but keeps any matches
                // already found.
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(carNumFromVehStr)) {
            return carNumFromVehStr;
        } else if (!TextUtils.isEmpty(carNumFromDefault)) {
            return carNumFromDefault;
        }
        return carNum;
    }


    /**
     * While pageType is 1, only 2 or -1 can replace it and other values are dropped. From any
     * other value, the new one is always written. For example, 1 then 3 stays 1, while 0 then 3
     * becomes 3.
     */
    public static void resetPageType(int pageType) {
        KLog.i("测试--" + pageType);
        if (WXApplication.pageType == 1) {
            if (pageType == 2) {
                WXApplication.pageType = pageType;
            } else if (pageType == -1) {
                WXApplication.pageType = -1;
            }
        } else {
            WXApplication.pageType = pageType;
        }
    }
}
