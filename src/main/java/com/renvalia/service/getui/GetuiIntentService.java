/*
 * Receives push-service callbacks and turns pass-through payloads into navigation.
 * onReceiveMessageData sends a feedback receipt and parses the payload as JSON. A "url" key posts
 * a local notification that opens a web page; otherwise a '#'-separated "action" string goes to
 * oldNotificationLogic and a JSON "actions" object goes to newNotificationLogic, which also
 * reports the click to the server. onReceiveClientId stores the client ID in WXApplication and
 * starts the server binding through BindGeTuiUtil. The remaining callbacks only log.
 */
package com.renvalia.service.getui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.ticket.ui.LookFeedBackActivity;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.carFile.CarFileHomeActivity;
import com.renvalia.carFile.violation.CarViolationOtherHomeActivity;
import com.renvalia.carFile.yearCheck.ValidateCarActivity;
import com.renvalia.center.ui.MineConsumCodeActivity;
import com.renvalia.center.ui.MyCouponActivity;
import com.renvalia.center.ui.MyRewardRecordActivity;
import com.renvalia.center.ui.SystemMessageActivity;
import com.renvalia.center.ui.message.MessageCategoryActivity;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.DriveDataActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.circles.CirclesPersonActivity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.mall.MallSurroundActivity;
import com.renvalia.main.seckill.SeckillPageActivity;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.near.social.SocialHomeActivity;
import com.renvalia.oilcard.ui.OilCardHomeActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.MyOrderActivity;
import com.renvalia.shop.ui.OrderDetailActivity;
import com.renvalia.shop.ui.OrderTravelDetailActivity;
import com.renvalia.shop.ui.OrderValidateCarActivity;
import com.renvalia.startLogin.AuthCodeLoginActivity;
import com.renvalia.startLogin.Boot2Activity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */
public class GetuiIntentService extends GTIntentService {

    /**
     * Log tag shared by most log calls in this service.
     */
    private static final String TAG = "getui";

    /**
     * Android creates services through a public no-argument constructor, so this must stay.
     */
    public GetuiIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        KLog.d(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * 接收透传消息
     **/
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        KLog.d(TAG,
                msg.getMessageId() + "  " + msg.getPayloadId() + "  " + msg.getPayload() +
                        " " + msg.getTaskId() + "  " + msg.getAppid() + "  "
                        + msg.getClientId() + "  " + msg.getPkgName());

        // The task and message IDs read here also feed the feedback receipt sent just below,
        // before the payload is inspected.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 自定义回执 90001
        PushManager.getInstance().sendFeedbackMessage(
                context, taskid, messageid, 90001);
        KLog.d(TAG, "onReceiveMessageData -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);
        // A message with no payload is logged and then ignored.
        if (payload == null) {
            KLog.d(TAG, "receiver payload = null");
        } else {
            // Decodes with the platform default charset.
            String data = new String(payload);
            KLog.d(TAG, "receiver payload = " + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Each of url, title and content stays null unless its key is present with a
                    // non-null value, because isNull is also true for a missing key.
                    String url = null;
                    String title = null;
                    String content = null;
                    if (!jsonObject.isNull("url")) {
                        url = jsonObject.getString("url");
                    }
                    if (!jsonObject.isNull("content")) {
                        content = jsonObject.getString("content");
                    }
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    // A non-empty url takes priority and action/actions are ignored, e.g.
                    // {"title":"t","content":"c","url":"u"} leads to
                    // createNotifiction("t","c","u"). Without a url, both routes can run, old
                    // first, when the payload carries both keys.
                    if (!TextUtils.isEmpty(url)) {
                        createNotifiction(title, content, url);
                        // Returning here also skips the separator log at the end of the method.
                        return;
                    } else {
                        //老推送逻辑
                        if (!jsonObject.isNull("action")) {
                            oldNotificationLogic(context, jsonObject.getString("action"));
                        }
                        //新的推送逻辑
                        if (!jsonObject.isNull("actions")) {
                            newNotificationLogic(context, jsonObject.getString("actions"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("ftd", e.toString());
                }
            }

        }
        KLog.d(TAG, "----------------------------------------------------------------------------------------------");

    }

    /**
     * 老的通知逻辑
     */
    private void oldNotificationLogic(Context context, String action) {
        // NEW_TASK is needed because the activity is started from a service context, which has no
        // task of its own.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Stays true unless one of up to 100 running tasks has this package as its top or base
        // activity; it is sent as an extra and also gates the VERSION_UPDATE branch.
        boolean AppNotRunning = true;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);
        for (RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            if (runningTaskInfo.topActivity.getPackageName().equals("com.renvalia") || runningTaskInfo.baseActivity.getPackageName().equals("com.renvalia")) {
                AppNotRunning = false;
            }

        }
        intent.putExtra("AppNotRunning", AppNotRunning);
        // Fields are split on '#': attr[0] is the channel ("APP"), attr[1] the kind and attr[3] a
        // car number for vehicle kinds; e.g. "APP#VEH_VIO#x#A12345" opens CarFileHomeActivity with
        // carNum_push "A12345", and attr[2] is not read here.
        final String[] attr = action.split("#");
        KLog.d(TAG, "oldNotificationLogic:"+action);
        if (attr != null && attr.length > 0) {
            // The visitor check comes before any kind dispatch; the whole action string goes to
            // the login screen as the myvalue extra, together with isPush.
            final String curr_logo_name = UserInfoService.getInstance(context).getUserInfoById("email");
            if ("visitor@mail.example".equals(curr_logo_name)) {
                //未登录状态,跳转到登录界面
                intent.setClass(context, AuthCodeLoginActivity.class);
                intent.putExtra("myvalue", action);
                intent.putExtra("isPush", true);
                context.startActivity(intent);
            } else {
                // Kinds not listed below return without starting anything.
                if ("APP".equals(attr[0])) {
                    if ("VEH_VIO".equals(attr[1])) { //违章
                        intent.setClass(context, CarFileHomeActivity.class);
                        intent.putExtra("isPush", true);
                        intent.putExtra("carNum_push", attr[3]);
                    } else if ("DRV_VIO".equals(attr[1])) {
                        intent.setClass(context, MainActivity.class);
                        // CLEAR_TOP is added alongside the FLAG_ACTIVITY_NEW_TASK added earlier
                        // for this branch.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if ("VEH_UPKEEP".equals(attr[1])) {  //保养
                        intent.setClass(context, MallSearchListActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("gcName", "机油保养");
                        intent.putExtra("carNum", attr[3]);
                    } else if ("VEH_INS".equals(attr[1])) {  //保险

                        intent.setClass(context, CarFileHomeActivity.class);
                        intent.putExtra("isPush", true);
                        intent.putExtra("carNum_push", attr[3]);

                    } else if ("VEH_CHECK".equals(attr[1])) {  //车辆年检
                        intent.setClass(context, CarFileHomeActivity.class);
                        intent.putExtra("isPush", true);
                        intent.putExtra("carNum_push", attr[3]);
                    } else if ("ORDER_EXP".equals(attr[1])) {  //订单异常
                        intent.setClass(context, MyOrderActivity.class);
                    } else if ("DRIVER_JOB".equals(attr[1])) {  //司机每日派单
                        intent.setClass(context, MyRewardRecordActivity.class);

                    } else if ("OIL_RETURN".equals(attr[1])) {  //充值返现到账
                        intent.setClass(context, OilSaveActivity.class);

                    } else if ("OIL_WITHDRAW".equals(attr[1])) {  //加油卡审核结果
                        intent.setClass(context, OilSaveActivity.class);

                    } else if ("VERSION_UPDATE".equals(attr[1])) {  //APP新版本
                        // VERSION_UPDATE sets a target only when no task of the app was found.
                        if (AppNotRunning) {
                            intent.setClass(context, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    } else if ("NOTE_MSG".equals(attr[1])) {  //文章消息
                        intent.setClass(context, MessageCategoryActivity.class);
                    } else if ("COMMENT_MSG".equals(attr[1])) {  //评论消息
                        intent.setClass(context, MessageCategoryActivity.class);
                    } else if ("REPLY_MSG".equals(attr[1])) {  //回复消息
                        intent.setClass(context, MessageCategoryActivity.class);
                    } else if ("TICKET_EXPIRE".equals(attr[1])) {  //优惠券过期
                        intent.setClass(context, MyCouponActivity.class);
                    } else if ("MEMBER_EXPIRE".equals(attr[1])) {  //VIP过期提醒
                        // The vip_bottom event is posted before MainActivity is brought forward
                        // with CLEAR_TOP.
                        EventBus.getDefault().post(new MyEvent("vip_bottom"));
                        intent.setClass(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if ("ORDER_EXPIRE".equals(attr[1])) {  //订单过期
                        intent.setClass(context, MyOrderActivity.class);
                        // Here "type" is a String, while VEH_UPKEEP passes an int under the same
                        // key, so each receiving screen must read the matching type.
                        intent.putExtra("type", "0");
                    } else {
                        return;
                    }
                }
                // Reached by every listed kind that did not return.
                context.startActivity(intent);
            }

        }
    }

    /**
     * 新的推送通知逻辑
     */
    private void newNotificationLogic(Context context, String actions) {
        // The actions string is itself a JSON object read into NewPush. The click is reported
        // before any navigation, so it is sent for visitors too. Link type "1" treats target as a
        // web URL with no login check; any other link type treats target as a PUSHn code and
        // requires a logged-in user.
        try {
            KLog.d(TAG, "newNotificationLogic:"+actions);
            NewPush newPush = new Gson().fromJson(actions, NewPush.class);
            onNewPushClick(newPush);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if ("1".equals(newPush.getLinkType())) { //网页
                intent.setClass(context, WebCommonActivity.class);
                intent.putExtra("url", newPush.getTarget());
                context.startActivity(intent);
                return;
            }
            final String curr_logo_name = UserInfoService.getInstance(context).getUserInfoById("email");
            // An empty email counts as not logged in here, unlike oldNotificationLogic, which
            // checks only the visitor address.
            if ("visitor@mail.example".equals(curr_logo_name) || StringUtils.isEmpty(curr_logo_name)) {
                // Uses the service itself as the context; NEW_TASK is set on this intent for the
                // same reason as above.
                startActivity(new Intent(this, AuthCodeLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            // A null target throws NullPointerException, which the catch below logs; codes not
            // listed fall through without navigating.
            switch (newPush.getTarget()) {
                case "PUSH1": // 违章详情，有参数
                    intent.setClass(context, CarViolationOtherHomeActivity.class);
                    // The param passes through BannerUtil.checkCarNum before it is used as the car
                    // number.
                    intent.putExtra("carNum", BannerUtil.checkCarNum(context, newPush.getParam()));
                    // Each case launches through the service itself, relying on the NEW_TASK flag
                    // set on the shared intent before the switch.
                    startActivity(intent);
                    break;
                case "PUSH2": // 保养车选广告页面
                    NavigationUtil.jumpBaoYang(context);
                    break;
                case "PUSH3": // 车务办理跳转，有参数
                    intent.setClass(context, CarFileHomeActivity.class);
                    intent.putExtra("isPush", true);
                    intent.putExtra("carNum_push", BannerUtil.checkCarNum(context, newPush.getParam()));
                    startActivity(intent);
                    break;
                case "PUSH4": // 添加行驶证
                    intent.setClass(context, AddBusActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH5": // 添加行车数据
                    intent.setClass(context, DriveDataActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH7": // 社交首页
                    intent.setClass(context, SocialHomeActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH8": // 他人信息 type 1:社友 0:普通
                    intent.setClass(context, CirclesPersonActivity.class);
                    // A param of "1" gives type 1; anything else, including null, gives 0.
                    if ("1".equals(newPush.getParam())) {
                        intent.putExtra("type", 1);
                    } else {
                        intent.putExtra("type", 0);
                    }
                    startActivity(intent);
                    break;
                case "PUSH9": // 系统消息
                    intent.setClass(context, SystemMessageActivity.class);
                    startActivity(intent);
                    break;
                // These four codes share the home navigation.
                case "PUSH6": // 首页
                case "PUSH10":
                case "PUSH11":
                case "PUSH13":
                    NavigationUtil.gotoHome(context);
                    break;
                case "PUSH12": // 优惠券
                    intent.setClass(context, MyCouponActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH14": // 加油卡
                    intent.setClass(context, MainActivity.class);
                    // index 2 is the extra MainActivity receives for this code.
                    intent.putExtra("index", 2);
                    // CLEAR_TOP is added alongside FLAG_ACTIVITY_NEW_TASK added above; the same
                    // applies to PUSH21.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case "PUSH15": // 我的收入
                    intent.setClass(context, MyRewardRecordActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH16": // 消费码
                    intent.setClass(context, MineConsumCodeActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH17": // 码上兑换
                    intent.setClass(context, WebCommonActivity.class);
                    // PUSH17 and PUSH18 open fixed URLs from C with fixed titles, ignoring param.
                    intent.putExtra("url", C.getExchangeGift);
                    intent.putExtra("title", "码上兑换");
                    startActivity(intent);
                    break;
                case "PUSH18": // 邀请有奖
                    intent.setClass(context, WebCommonActivity.class);
                    intent.putExtra("url", C.getInvitePrize);
                    intent.putExtra("title", "邀请有奖");
                    startActivity(intent);
                    break;
                case "PUSH19":
                    intent.setClass(context, OilCardHomeActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH20": // 订单详情、有参数
                    intent.setClass(context, OrderDetailActivity.class);
                    intent.putExtra("orderId", newPush.getParam());
                    startActivity(intent);
                    break;
                case "PUSH21": // 秒杀列表、专题、无参数
                    intent.setClass(context, SeckillPageActivity.class);
                    intent.putExtra("push_in", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case "PUSH22":
                    intent.setClass(context, KF5ChatActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH23":
                    intent.setClass(context, LookFeedBackActivity.class);
                    startActivity(intent);
                    break;
                case "PUSH24":// 旅游订单详情、有参数
                    intent.setClass(context, OrderTravelDetailActivity.class);
                    intent.putExtra("orderId", newPush.getParam());
                    startActivity(intent);
                    break;
                case "PUSH25"://打开小程序 有参数
                    // Passes a fixed ID together with the push param.
                    NavigationUtil.openMiniProgram(context, "YOUR_MINI_PROGRAM_ID", newPush.getParam());
                    break;
                case "PUSH26"://打开云端商品 强制跳转商品的二级目录跳转: 福利商品
                    MallSurroundActivity.enterLargeclass(context, "福利商品");
                    break;
                case "PUSH27":
                    // Builds a fresh intent with its own NEW_TASK flag instead of reusing the
                    // shared one.
                    startActivity(new Intent(context, ValidateCarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "PUSH28": // 首页并切到我的
                    NavigationUtil.gotoHome(context);
                    // The mine_bottom event is posted after the home navigation has started.
                    EventBus.getDefault().post(new MyEvent("mine_bottom"));
                    break;
                case "PUSH29": // 订单详情、有参数
                    intent.setClass(context, OrderValidateCarActivity.class);
                    intent.putExtra("orderId", newPush.getParam());
                    startActivity(intent);
                    break;
                case "PUSH40"://轻会员
                    intent.setClass(context, Boot2Activity.class);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            // Parse and navigation failures are only logged at info level.
            KLog.i(e.toString());
        }
    }

    /**
     * Posts taskId, memberId and calcNotifyUrl from the push to C.Push_Click; both callbacks are
     * empty, so the outcome has no effect on navigation.
     */
    private void onNewPushClick(NewPush newPush) {
        Log.d(TAG, "onNewPushClick:" + newPush.getTaskId());
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", newPush.getTaskId());
        params.put("memberId", newPush.getMemberId());
        params.put("calcNotifyUrl", newPush.getCalcNotifyUrl());
        String url = C.Push_Click;
        // The anonymous TypeToken subclass keeps the generic type LzyResponse<Object> so the
        // response can be parsed.
        Type mType = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        MyHttpRequest.getDefault().postRequest(mType, null, url, params, false, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object lzyResponse) throws Exception {

            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Only posts a notification when the system service is a NotificationManager. Tapping it opens
     * WebCommonActivity with the url and source "push".
     */
    private void createNotifiction(String title, String content, String url) {
        Object notificationService = this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationService instanceof NotificationManager) {
            Intent intent = new Intent(this, WebCommonActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("source", "push");
            // With request code 0 and FLAG_CANCEL_CURRENT, each new notification cancels the
            // previous PendingIntent for the same component, so only the latest url is delivered.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationManager manager = (NotificationManager) notificationService;
            // From Android O the channel must exist before posting. Creating channel "4" again
            // with the same ID does not add a second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("4", "管车侠推送", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }

            // The builder's channel ID must match the channel created above.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "4");
            int icon = R.drawable.push;
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setSmallIcon(icon);
            builder.setOngoing(true);
            builder.setAutoCancel(true);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
            // The notify call below uses the fixed ID 2, so a later url push replaces the earlier
            // notification instead of adding another.
            builder.setContentIntent(pendingIntent).setWhen(System.currentTimeMillis());
            // 通过通知管理器 发送通知
            manager.notify(2, builder.build());
            KLog.d(TAG, "----");
        }
    }

    @Override
    public void onReceiveClientId(Context context, String getuiClientId) {
        KLog.d(TAG, "onReceiveClientId -> " + "clientid = " + getuiClientId);
        // Must be stored before bindGeTuiId, which reads this static field and returns early when
        // it is empty.
        WXApplication.getuiClientId = getuiClientId;

        // Skips the request once a binding has succeeded in this process.
        if (!WXApplication.isUpdateUserGetuiId) {
            BindGeTuiUtil.bindGeTuiId();
        }
    }

    /**
     * Only logs; changes in online state affect nothing else in this class.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        KLog.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        KLog.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    /**
     * Only logs; notifications shown by the SDK itself are not routed here.
     */
    @Override
    public void onNotificationMessageArrived(Context context,
                                             GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        KLog.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = "
                + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = "
                + msg.getContent());
    }

    /**
     * Left empty: clicks on SDK-shown notifications start no navigation in this class.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}
