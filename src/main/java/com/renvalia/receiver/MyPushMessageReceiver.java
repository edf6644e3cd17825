package com.renvalia.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.renvalia.R;
import com.renvalia.carFile.CarFileHomeActivity;
import com.renvalia.center.ui.MyDriversLicenseActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.oilcard.ui.OilCardHomeActivity;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.shop.ui.WebStaticActivity;
import com.renvalia.startLogin.StartActivity;
import com.renvalia.startLogin.User_login;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the push service callbacks: registration, notification clicks that open a screen, and
 * tag or unbind results.
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    /**绑定请求的回调。绑定成功时把 user id 和 channel id 上传到服务器。
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     **/
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, final String channelId, String requestId) {
        Log.e("errorCode",channelId+"");
        // Only a successful bind (errorCode 0) uploads the ids. The upload is a blocking HTTP
        // call, so it runs on its own thread rather than in the receiver callback.
        if (errorCode == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PostDate(context,userId, channelId);
                }
            }).start();
        }
    }

    /**接收通知到达的函数。
     * @param context
     *            BroadcastReceiver的执行Context
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;

        // 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**接收通知点击的函数。
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        // Only the "content" key of the custom JSON drives navigation. Empty content or content
        // without that key opens nothing.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("content")) {
                    myvalue = customJson.getString("content");
                    Intent intent = new Intent();
                    // The receiver has no activity of its own, so the new task flag is needed to
                    // start an activity from this context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
                    // Stays true unless some running task, among the first 100 returned, has a top
                    // or base activity in this package. The target screen reads it as the
                    // "AppNotRunning" extra.
                    boolean appNotRunning = true; //默认需要重启
                    String MY_PKG_NAME = "com.renvalia";
                    for (ActivityManager.RunningTaskInfo info : list) {
                        if(info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)){
                            appNotRunning = false;//应用已在运行，无需重启
                        }
                    }
                    intent.putExtra("AppNotRunning", appNotRunning);
                    // Content is '#'-separated as type#subtype#flowid#payload. For
                    // "APP#VEH_VIO#88#5", str[0] is "APP", str[1] is "VEH_VIO", str[2] is "88" and
                    // str[3] is "5". Index 2 is always read, and most subtypes also read index 3.
                    String[] str = myvalue.split("#");
                    if (str != null && str.length > 0) {
                        final String flowid = str[2];
                        //保存push信息到后台接口
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                recordReadStatus(context,flowid);
                            }
                        }).start();
                        String account = UserInfoService.getInstance(context).getUserInfoById("email");
                        // The guest account is sent to login instead. The whole split array and
                        // isPush go along so the login screen can get the push payload.
                        if("guest-account@example.com".equals(account)){
                            intent.setClass(context, User_login.class);
                            intent.putExtra("str", str);
                            intent.putExtra("isPush", true);
                            context.startActivity(intent);
                        }else{
                            // Each subtype picks a target activity. Subtypes with no branch body
                            // leave the intent without a class.
                            if("APP".equals(str[0])){
                                if("VEH_VIO".equals(str[1])){
                                    intent.setClass(context, CarFileHomeActivity.class);
                                    intent.putExtra("id", str[3]);
                                }else if("DRV_VIO".equals(str[1])){
                                    intent.setClass(context, MyDriversLicenseActivity.class);
                                }else if("VEH_UPKEEP".equals(str[1])){
                                    intent.setClass(context, CarFileHomeActivity.class);
                                    intent.putExtra("hphm", str[3]);
                                }else if("VEH_INS".equals(str[1])){
                                    intent.setClass(context, CarFileHomeActivity.class);
                                    intent.putExtra("id", str[3]);
                                }else if("VEH_CHECK".equals(str[1])){
                                    intent.setClass(context, CarFileHomeActivity.class);
                                    intent.putExtra("id", str[3]);
                                }else if("ORDER_EXP".equals(str[1])){ //物流
                                    // The payload is '|'-separated as
                                    // expNo|expCode|expName|expTime. For "SF1|sf|Courier|10:00",
                                    // expNo is "SF1", expCode is "sf", expName is "Courier" and
                                    // expTime is "10:00".
                                    String strs[] = str[3].split("\\|");
                                    intent.setClass(context, WebStaticActivity.class);
                                    intent.putExtra("title", "查看物流");
                                    String urlString = C.conUrl+"/ec/appWap/logistics/logisticsInfo?expName="+strs[2]+"&expCode="+strs[1]+"&expNo="+strs[0]+"&expTime="+strs[3];
                                    intent.putExtra("htmlName", urlString);
                                }else if("OILPKG_GEN".equals(str[1])){//开通成功
                                    intent.setClass(context, OilCardHomeActivity.class);
                                }else if("OILPKG_CONSUME".equals(str[1])){//消费明细
                                    intent.setClass(context, OilCardHomeActivity.class);
                                }else if("VEH_NEWS".equals(str[1])){//咨询

                                }else if("HOME_LETTER".equals(str[1])){//站内信
                                }else if("APP_UPDATE".equals(str[1])){ //新版本通知
                                    // The start screen is only set when the app was not already
                                    // running.
                                    if(appNotRunning){
                                        intent.setClass(context, StartActivity.class);
                                    }
                                }
                            }else if("URL".equals(str[0])){
                                if("WEBKIT".equals(str[1])){
                                    // The payload is '-'-separated as title-x-url. Index 0 becomes
                                    // the title and index 2 the url. Index 1 is not read.
                                    String strs[] = str[3].split("-");
                                    intent.setClass(context, WebCommonActivity.class);
                                    intent.putExtra("title", strs[0]);
                                    intent.putExtra("url", strs[2]);
                                }
                            }
                            // The application context is used to start the activity, so the new
                            // task flag set above is required here too.
                            if (intent.getComponent() != null) {
                                context.getApplicationContext().startActivity(intent);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**接收透传消息的函数。
     * @param context
     *            上下文
     * @param message
     *            透传消息内容
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;

        // 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**setTags() 的回调函数。
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    /**delTags() 的回调函数。
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    /**listTags() 的回调函数。
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
    }

    /**PushManager.stopWork() 的回调函数。
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
    }
    /**
     * Uploads the push user id and channel id for the logged-in account with deal "0". It blocks
     * on HTTP, so call it off the main thread. The guest account never uploads.
     */
    protected void PostDate(Context context,String userid,String channelid) {
        String account = UserInfoService.getInstance(context).getUserInfoById("email");
        if("guest-account@example.com".equals(account)){
        }else{
            String url = C.bindpushflag;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("userid", userid));
            params.add(new BasicNameValuePair("channelid", channelid));
            params.add(new BasicNameValuePair("deal", "0"));
            try {
                String reStr = HttpHelper.postJsonData(context, url, params,true, R.integer.http_get_time);
                JSONObject jo = new JSONObject(reStr);
                // A response code of "000" means success. Any failure, including bad JSON, is only
                // printed.
                if (jo.getString("code").equals("000")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reports the flowid of a clicked notification as read. It blocks on HTTP and must run off the
     * main thread. Errors are only printed.
     */
    public void recordReadStatus(Context context,String flowid) {
        String url = C.readstatus;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("flowid", flowid));
        try {
            String reStr = HttpHelper.postJsonData(context, url, params,true, R.integer.http_get_time);
            JSONObject jo = new JSONObject(reStr);
            if (jo.getString("code").equals("000")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
