/*
 * Turns a banner's codes into navigation. Internal banners (type "1") pick a screen or an
 * event-bus post by aType, and any other type opens an http URL in WebCommonActivity. Some
 * destinations are gated on login. Codes 3, 5 and the steward helper compare the stored email with
 * the fixed guest address, while codes 7 and 8 go through LoginSkipUtil.checkLoginJump2Login. Two
 * helpers read the vehicle list cached in MySharedData as a JSON array: one picks a car id for the
 * yearly-check screen, the other picks which plate number to use for an ad.
 */
package com.renvalia.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.renvalia.R;
import com.renvalia.carFile.baoyang.CarBaoyangHome;
import com.renvalia.carFile.violation.CarViolationOtherHomeActivity;
import com.renvalia.carFile.yearCheck.CarYearCheckInfoActivity;
import com.renvalia.driverFiles.DriveDataActivity;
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
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerUtil {

    /**
     * 处理Banner点击事件
     * type 1:内部链接；其他:外部链接（url以http开头时打开网页）
     * aType 0：圈子点击 aValue：圈子ID
     * aType 1：资讯详情 aValue：资讯ID
     * aType 2：行驶数据 不传值
     * aType 3：加油省 不传值
     * aType 4：油价油惠 不传值
     * aType 5：违章查询 不传值
     * aType 6：商城 不传值
     */
    public static void enter(Context context, String url, String type, String aType, String aValue, String title) {
        KLog.i(type + "-" + aType);
        // Each comparison puts the literal first, so a null aType matches nothing and the call
        // does nothing. An unmatched aType also does nothing.
        if ("1".equals(type)) {
            if ("0".equals(aType)) {
                NavigationUtil.toTopicDetail(context, aValue);
            } else if ("1".equals(aType)) {
                ArticleDetailActivity.enter(context, aValue, "");
            } else if ("2".equals(aType)) {
                context.startActivity(new Intent(context, DriveDataActivity.class));
            } else if ("3".equals(aType)) {
                // Codes 3 and 5 treat a user whose stored email equals the fixed guest address as
                // not logged in, and send them to login instead of the target screen.
                if ("guest@app.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(context);
                } else {
                    context.startActivity(new Intent(context, OilSaveActivity.class));
                }
            } else if ("4".equals(aType)) {
                context.startActivity(new Intent(context, PreferentialOilActivity.class));
            } else if ("5".equals(aType)) {
                if ("guest@app.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(context);
                } else {
                    context.startActivity(new Intent(context, CarViolationOtherHomeActivity.class));
                }
            } else if ("6".equals(aType)) {
                // CLEAR_TOP brings an existing MainActivity back to the front, then the
                // "mall_bottom" event is posted. It uses post, not postSticky, so only subscribers
                // already registered at that moment receive it.
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                EventBus.getDefault().post(new MyEvent("mall_bottom"));
            } else if ("7".equals(aType)) {
                // Codes 7 and 8 do not open their screen directly; the launch happens inside the
                // alreadyLogin callback handed to the login check.
                LoginSkipUtil.checkLoginJump2Login(context, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        Intent intent = new Intent(context, CarBaoyangHome.class);
                        context.startActivity(intent);
                    }
                });
            } else if ("8".equals(aType)) {
                LoginSkipUtil.checkLoginJump2Login(context, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        //年检
                        String carId = getDefaultCarId(context);
                        Intent intent = new Intent(context, CarYearCheckInfoActivity.class);
                        intent.putExtra("vehBindId", carId);
                        context.startActivity(intent);
                    }
                });
            } else if ("9".equals(aType)) {
                //商城洗车美容
                MallSearchListActivity.enterLargeclass(context, "洗车美容");
            } else if ("10".equals(aType)) {
                // The event name is "circles_bottom_" plus aValue, so aValue "3" posts
                // "circles_bottom_3". When Tools.isNull reports the value empty, nothing is
                // posted.
                if (!Tools.isNull(aValue)) {
                    EventBus.getDefault().post(new MyEvent("circles_bottom_" + aValue));
                }
            } else if ("11".equals(aType)) {
                goToStewardIndexChat(context);
            } else if ("12".equals(aType)) {
                //商城洗车美容
                MallSearchListActivity.enterLargeclass(context, "洗车美容");
            }

        } else {
            // Only URLs beginning with "http" open, which also covers "https". Any other URL is
            // ignored.
            if (url.startsWith("http")) {
                Intent intent = new Intent(context, WebCommonActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 跳转车管家
     *
     * @param context
     */
    public static void goToStewardIndexChat(Context context) {
        // Guests go to login. Logged-in users whom SpProcessUtil flags as managers get a toast
        // instead, and only the rest reach HelpCenterTypeActivity.
        if ("guest@app.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {
            LoginSkipUtil.gotoLogin(context);
        } else {
            if (SpProcessUtil.getInstance().isManager(context)) {
                MyToast.t(context, context.getResources().getString(R.string.steward_can_not_connect));
            } else {
                HelpCenterTypeActivity.enter(context);
            }
        }
    }

    /**
     * Returns the stored default bind id. If that is empty, it falls back to the bindId of the
     * first entry in the cached vehicle array. If the array is missing, empty or unparsable, the
     * value read for the default id is returned as is.
     */
    private static String getDefaultCarId(Context context) {
        //年检
        String carId = MySharedData.sharedata_ReadString(context, "defaultBindId");
        if (TextUtils.isEmpty(carId)) {
            //没有默认车辆，获取车辆列表第一个
            String vehStr = MySharedData.sharedata_ReadString(context, "vehbindinfo");
            if (!TextUtils.isEmpty(vehStr)) {
                try {
                    JSONArray array = new JSONArray(vehStr);
                    if (array.length() > 0) {
                        // getString throws when the first car has no bindId; the catch then leaves
                        // carId as it was read above.
                        carId = array.getJSONObject(0).getString("bindId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return carId;
    }

    /**
     * Chooses a plate for an ad. The ad's plate wins if any cached car has the same hphm; next
     * comes the plate of the default car; otherwise the ad's plate is returned unchanged. Example
     * with cars {bindId "a", hphm "X1"} and {bindId "b", hphm "X2"} and default "b": ad "X1" gives
     * "X1", ad "X9" gives "X2", and with no default, ad "X9" gives "X9".
     */
    public static String checkCarNum(Context context, String carNumFromAD) {
        String vehStr = MySharedData.sharedata_ReadString(context, "vehbindinfo");
        String defaultBinderId = MySharedData.sharedata_ReadString(context, "defaultBindId");
        String carNumFromVehStr = "";
        String carNumFromDefault = "";
        if (!TextUtils.isEmpty(vehStr)) {
            try {
                JSONArray array = new JSONArray(vehStr);
                if (array.length() > 0) {
                    // Every car is scanned without stopping early, so if several entries carry the
                    // default bindId, the last one's hphm is kept.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject car = array.getJSONObject(i);
                        if (!TextUtils.isEmpty(carNumFromAD)) {
                            if (carNumFromAD.equals(car.getString("hphm"))) {
                                carNumFromVehStr = carNumFromAD;
                            }
                        }
                        if (!TextUtils.isEmpty(defaultBinderId)) {
                            if (defaultBinderId.equals(car.getString("bindId"))) {
                                carNumFromDefault = car.getString("hphm");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A car missing hphm or bindId throws and ends the scan. Matches found in earlier
                // entries are kept.
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(carNumFromVehStr)) {
            return carNumFromVehStr;
        } else if (!TextUtils.isEmpty(carNumFromDefault)) {
            return carNumFromDefault;
        } else {
            return carNumFromAD;
        }
    }

}
