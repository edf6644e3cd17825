/*
 * Runs a foreground Android service that records a driving trip from Baidu location fixes and
 * reports it to the server. Each accepted fix goes through MyLocationListener, which filters and
 * converts it, feeds it to the Recognizer for distance, speed and driving-event results, updates
 * the shared trip summary and broadcasts progress locally. A one-minute Timer posts to the
 * Handler, which moves buffered points into the upload list, then either sends them or writes them
 * to a cache file, and pushes the trip summary. A trip_close_normal broadcast ends the trip
 * through close(), which sends the final point and a finished summary, and the service stops
 * itself once the server accepts that summary; the other close actions stop it at once.
 */
package com.renvalia.driverFiles.drive;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.drive.Behavior;
import com.renvalia.drive.Recognizer;
import com.renvalia.drive.YTSettings;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.near.social.MediaManager;
import com.renvalia.publics.DriverCache;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GPSService extends Service {

    /**
     * Points sampled since the last timer tick; the tick or close() moves them into lists_upload.
     */
    private List<Map<String, Object>> lists_now = new ArrayList<Map<String, Object>>();
    /**
     * Points waiting to be sent; cleared only when the server reports isSuccess, so a failed batch
     * carries over into the next tick.
     */
    private List<Map<String, Object>> lists_upload = new ArrayList<Map<String, Object>>();
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private GPSService mContext;
    // tripID
    public static String tripID;
    private String provider;
    private Recognizer recognizer;
    // 定时任务是否已启动
    private boolean isTimerStarted = false;

    /**
     * Static, so the sampling counter keeps its value across service instances within the same
     * process.
     */
    private static int fixCount;

    // 行程是否關閉
    private boolean isCloseTrip = false;

    // 最后行程距离

    private double trip_distance = 0;

    // 上传GPS时间
    private long currentTime = 0;
    /**
     * Running trip summary: the start fields come from the first accepted fix, the end fields and
     * statistics from the latest one, and updateTrip sends it.
     */
    private trip update_trip;

    /**
     * Rounded to six decimals; used as Recognizer input and again for the closing point in
     * close().
     */
    double currentLatitude = 0.0; // 改成wgs84 纬度
    double currentLongitude = 0.0;// 改成wgs84 经度
    /**
     * Holds the SDK speed divided by 3.6; the progress broadcast multiplies it back by 3.6.
     */
    private float loc_speed = 0; // 速度

    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = null;

    private static final double EARTH_RADIUS = 6378137.0; //地球半径

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = GPSService.this;
        myListener = new MyLocationListener();
        update_trip = new trip();
        // The receiver registered here is removed in closeService, guarded by registTag.
        registerBoradcastReceiver();
        // Starts the audio chain in setMusic; closeService calls MediaManager.release().
        setMusic("driver_jingyin.mp3");

        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            mLocationClient.registerLocationListener(myListener); // 注册定位监听接口
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // The SDK reports GCJ02 coordinates, which the listener passes to GpsUtil.gcj2WGS
            // before any storage or distance check.
            option.setCoorType("GCJ02");
            option.setOpenGps(true); // 打开gps
            // Requests a fix about every second; the listener buffers only every fifth accepted
            // one.
            option.setScanSpan(1 * 1000);
            option.setLocationNotify(true);
            option.setIgnoreKillProcess(true); // 可选，设置发生致命错误时是否杀死掉自己的进程
            option.SetIgnoreCacheException(false);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
    }


    /**
     * Plays the named asset. When driver_jingyin.mp3 finishes, it is restarted with looping on;
     * when any other clip finishes, the chain falls back to driver_jingyin.mp3. So once any clip
     * completes, playback settles on that looping track.
     */
    private void setMusic(final String name) {
        try {
            MediaManager.playDriveAssets(mContext, name, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if ("driver_jingyin.mp3".equals(name)) {
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                    } else {
                        setMusic("driver_jingyin.mp3");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int falgs, int startId) {
        if (isTimerStarted == false) {
            startTimer();
        }
        recognizer = Recognizer.build(YTSettings.build());
        recognizer.reset();
        long timestamp_current = System.currentTimeMillis();
        tripID = MySharedData.sharedata_ReadString(mContext, "cardid") + "_" + timestamp_current;
        isCloseTrip = false;
        trip_distance = 0.0;
        update_trip.setId(tripID);
        createNotification();
        return super.onStartCommand(intent, falgs, startId);
    }

    // 创建notification
    private void createNotification() {
        try {
            // Channel id 2 is created on Android O and later, and the builder below uses the same
            // id, so on those versions the notification posts to that channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel mNotificationChannel = new NotificationChannel("2", "管车侠推送", NotificationManager.IMPORTANCE_HIGH);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(mNotificationChannel);
                }
                mNotificationChannel.setDescription("开车赚钱channel");
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "2");
            notificationBuilder.setSmallIcon(R.drawable.tongzhi_logo);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.tongzhi_logo_96));
            notificationBuilder.setContentTitle("管车侠");
            notificationBuilder.setContentText("管车侠驾驶服务正在工作");
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setColor(Color.parseColor("#28b265"));
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("管车侠驾驶服务正在工作"));

            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.flags = Notification.FLAG_NO_CLEAR;

            // Tapping the notification opens DriveActivity.
            Intent MessageIntent = new Intent(this, DriveActivity.class);
            PendingIntent mMessagePendingIntent = PendingIntent.getActivity(this, 0, MessageIntent, 0);
            notification.contentIntent = mMessagePendingIntent;

            // Foreground id 1 lasts until cancelNotification calls stopForeground(true), which
            // also removes the notification.
            startForeground(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关闭notification
    private void cancelNotification() {
        try {
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传轨迹
     */

    private void uploadGPS() {
        // Sends the whole lists_upload as one JSON array under the coordinates parameter. On an
        // error, or when isSuccess is false, the list is kept for the next tick; a false result
        // also shows the server message as a toast.
        String url = C.tripupload;
        Map<String, String> params = new HashMap<String, String>();
        params.put("coordinates", XJson.listToJsonArray(lists_upload).toString());
        MyHttpRequest.getDefault().postRequestCompat(mContext, url, params, false, new ObserverCallback<String>() {

            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                boolean isSuccess = json.getBoolean("isSuccess");

                if (isSuccess) {
                    lists_upload.clear();
                } else {
                    MyToast.t(mContext, json.getString("message"));
                }
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    /**
     * 上传行为
     */
    private void uploadDrivingBehavior(String mode, long time,
                                       double longitude,
                                       double latitude) {

        String url = C.behaviorupload;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tripID", tripID);
        map.put("behaviorTime", time);
        // The mode name 急加速 is sent as suddenAcceleration; every other mode name that reaches here
        // is sent as suddenBraking. The response is ignored.
        if ("急加速".equals(mode)) {
            map.put("behaviorName", "suddenAcceleration");
        } else {
            map.put("behaviorName", "suddenBraking");
        }
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        Map<String, String> params = new HashMap<String, String>();
        params.put("behavior", XJson.mapToJsonObject(map));
        MyHttpRequest.getDefault().postRequestCompat(mContext, url, params, false, new ObserverCallback<String>() {

            @Override
            public void onSuccess(String result) throws Exception {
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    /**
     * 更新行程錶
     */

    private void updateTrip() {
        // 去除初始經緯度为0.0的無效行程
        if ("0.0".equals(update_trip.getStartLongitude()) || 0L == update_trip.getStartTime()) {
            return;
        }
        // Posts the summary as one JSON object under trip, with finish true only after close() has
        // set isCloseTrip. When a finished trip is accepted, the saved snapshot is cleared, a
        // close broadcast with the distance and id goes out, and the service shuts down. A
        // rejected or failed finish leaves the service running.
        String url = C.tripuploadData;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", tripID);
        map.put("userID", MySharedData.sharedata_ReadString(mContext, "cardid"));
        map.put("startTime", update_trip.getStartTime());
        map.put("endTime", update_trip.getEndTime());
        map.put("startLongitude", update_trip.getStartLongitude());
        map.put("endLongitude", update_trip.getEndLongitude());
        map.put("startLatitude", update_trip.getStartLatitude());
        map.put("endLatitude", update_trip.getEndLatitude());
        map.put("drivingDistance", update_trip.getDrivingDistance());
        map.put("timeCost", update_trip.getTimeCost());
        map.put("avgSpeed", update_trip.getAvgSpeed());
        map.put("highestSpeed", update_trip.getHighestSpeed());
        if (isCloseTrip) {
            map.put("finish", "true");
        } else {
            map.put("finish", "false");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("trip", XJson.mapToJsonObject(map));
        MyHttpRequest.getDefault().postRequestCompat(mContext, url, params, false, new ObserverCallback<String>() {

            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                boolean isSuccess = json.getBoolean("isSuccess");
                if (isSuccess) {
                    if (isCloseTrip) {
                        MySharedData.sharedata_WriteString(mContext, "driver_save_data", "");
                        Intent intent = new Intent();
                        intent.setAction(TripContants.trip_view_update);
                        intent.putExtra("trip_distance", trip_distance);
                        intent.putExtra("id", tripID);
                        intent.putExtra("trip_close_activity", true);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        closeService();
                    }
                }
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    // 位置判斷是否正常
    private boolean isNormal(double latitude, double longitude, long currentTime) {
        // 是否开始
        if (update_trip.getEndTime() == 0 || update_trip.getEndTime() == 0) {
            // With no end time recorded there is no accepted fix to compare against, so this check
            // passes the first fix.
            return true;
        }
        // Rejects a fix that jumps too far from the last accepted one. Within 10 s, anything under
        // 500 m passes; otherwise the distance must stay below 75 m per elapsed second. A fix 20 s
        // after the last passes at 1200 m (limit 1500) but fails at 2000 m. Any exception counts
        // as normal.
        try {
            double distance = getDistance(longitude, latitude, update_trip.getEndLongitude(), update_trip.getEndLatitude());
            // Whole seconds since the last accepted fix; the integer division truncates, so 9999
            // ms gives 9.
            long miao = (currentTime - update_trip.getEndTime()) / 1000;
            if (distance < 500 && miao < 10) { // 少于10秒
                return true;
            }

            if (distance < miao * 75) { // 低于270公里/小时
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 定时任务：1分钟更新
     */
    private void startTimer() {
        // isTimerStarted is true while the timer is running. onStartCommand uses it so that a repeat start
        // does not schedule the task twice.
        isTimerStarted = true;
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        // The first run comes 60 s after scheduling, then one every 60 s. stopTimer nulls the
        // cancelled Timer so that the next start creates a fresh one, because a cancelled
        // java.util.Timer cannot schedule again.
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 60 * 1000, 60 * 1000);
    }

    /**
     * Cancels and drops both objects and clears isTimerStarted, so a later onStartCommand
     * schedules again.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        isTimerStarted = false;
    }

    /**
     * The Timer thread only posts message 1 here; the list handling and the uploads run on the
     * looper of the thread that created the service.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    // addGPSLists
                    lists_upload.addAll(lists_now);
                    lists_now.clear();

                    // Once the backlog reaches 120 points (10 × 12), it is written to a cache file
                    // named with the current milliseconds and cleared instead of uploaded; a
                    // smaller non-empty backlog is posted.
                    if (lists_upload.size() >= 10 * 12) {
                        DriverCache.saveDriverData(GPSService.this,
                                XJson.listToJsonArray(lists_upload).toString(),
                                System.currentTimeMillis() + ".txt");
                        lists_upload.clear();
                    } else if (lists_upload.size() > 0) {
                        uploadGPS();
                    }
                    // Trip duration in whole minutes between the first and the latest accepted
                    // fix; 150000 ms gives 2.
                    int time = (int) ((update_trip.getEndTime() - update_trip.getStartTime()) / 60 / 1000);
                    update_trip.setTimeCost(time);
                    updateTrip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * 上传行程
     */
    @SuppressLint("MissingPermission")
    public void close() {

        // 行程开始没获取到上报值，认为异常，关闭行程
        if (update_trip.getStartLatitude() < 1) {
            // A start latitude below 1 means no accepted fix ever set the start point, so the trip
            // closes as abnormal without any upload.
            abnormalSituation();
            return;
        }

        try {
            // Feeds the last stored fix through the Recognizer once more, then builds a closing
            // point from the trip's end position.
            Behavior mBehavior = recognizer.recognition(currentTime, currentLongitude, currentLatitude, loc_speed);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tripID", tripID);
            map.put("timestamp", update_trip.getEndTime());
            map.put("longitude", update_trip.getEndLongitude());
            map.put("latitude", update_trip.getEndLatitude());
            map.put("speed", loc_speed);
            // This point's distance is the event's distance to the previous location, whereas the
            // periodic points carry the cumulative trip distance.
            map.put("distance", mBehavior.getEvent().getDistanceToPreviousLocation());
            KLog.i(map.toString());
            lists_now.add(map);
            trip_distance = mBehavior.getTripInfo().getDistance();
            // Set before the uploads, so updateTrip sends finish true and its success handler
            // stops the service.
            isCloseTrip = true;
            // lists_now is not cleared here; the closing point is copied into lists_upload and the
            // combined list is sent at once.
            lists_upload.addAll(lists_now);
            if (lists_upload.size() > 0 && lists_now.size() > 0) {
                uploadGPS();
            }
            int time = (int) ((update_trip.getEndTime() - update_trip.getStartTime()) / 60 / 1000);
            update_trip.setTimeCost(time);
            updateTrip();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure on the close path falls back to the abnormal close, which still
            // broadcasts and stops the service.
            abnormalSituation();
        }
    }


    // 异常关闭行程
    private void abnormalSituation() {
        // Tells listeners the trip ended, with the current distance and id, then stops the service
        // without sending a finished summary.
        Intent intent_tab = new Intent();
        intent_tab.setAction(TripContants.trip_view_update);
        intent_tab.putExtra("trip_distance", trip_distance);
        intent_tab.putExtra("id", tripID);
        intent_tab.putExtra("trip_close_activity", true);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent_tab);
        closeService();
    }


    private BroadcastReceiver mBroadcastReceiver;

    /**
     * True while mBroadcastReceiver is registered; closeService checks it so that the receiver is
     * unregistered only once.
     */
    private boolean registTag = false;

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (context != null && intent != null && intent.getAction() != null) {
                    // trip_close_normal runs the full close; trip_close_short clears the saved
                    // trip snapshot and stops. trip_close_error, the remaining registered action,
                    // stops the service whether or not a trip_close_error extra is present.
                    if (action.equals(TripContants.trip_close_normal)) {
                        close();
                    } else if (action.equals(TripContants.trip_close_short)) {
                        MySharedData.sharedata_WriteString(mContext, "driver_save_data", "");
                        closeService();
                    } else {
                        if (!TextUtils.isEmpty(intent.getStringExtra("trip_close_error"))) {
                            closeService();
                        } else {
                            closeService();
                        }
                    }
                }
            }
        };

        if (mBroadcastReceiver != null && mContext != null) {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(TripContants.trip_close_normal);
            myIntentFilter.addAction(TripContants.trip_close_error);
            myIntentFilter.addAction(TripContants.trip_close_short);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, myIntentFilter);
            registTag = true;
        }
    }


    /**
     * 定位SDK监听函数
     */
    class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            // Drops null fixes, fixes with latitude 1 or below, fixes without a time, and any fix
            // not of type TypeGpsLocation.
            if (location == null || location.getLatitude() <= 1 || Tools.isNull(location.getTime())
                    || location.getLocType() != BDLocation.TypeGpsLocation) {
                return;
            }
            // The SDK time string becomes epoch milliseconds; the current clock is used for
            // unparsable or out-of-window values.
            currentTime = changeCurrentTime(location.getTime());
            // Index 0 of the converted pair is used as latitude and index 1 as longitude, each
            // rounded half-up to six decimals, so 31.12345649 becomes 31.123456.
            double[] wgs = GpsUtil.gcj2WGS(location.getLatitude(), location.getLongitude());
            // 纬度
            currentLatitude = new BigDecimal(wgs[0]).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            // 经度
            currentLongitude = new BigDecimal(wgs[1]).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            try {
                // 位置判斷
                if (!isNormal(currentLatitude, currentLongitude, currentTime)) {
                    return;
                }

                // 获取速度，单位为公里每小时
                if (!location.hasSpeed()) {
                    loc_speed = 0;
                } else if (TextUtils.isEmpty(location.getSpeed() + "")) {
                    loc_speed = 0;
                } else {
                    // A fix without speed is recorded as 0.
                    loc_speed = (float) (location.getSpeed() / 3.6);
                }


                // Every accepted fix goes through the Recognizer, which supplies the cumulative
                // trip statistics and the detected mode used below.
                Behavior mBehavior = recognizer.recognition(currentTime, currentLongitude, currentLatitude, loc_speed);
                // only keep every 5th point
                if (fixCount % 5 == 0) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("tripID", tripID);
                    map.put("timestamp", currentTime);
                    map.put("longitude", currentLongitude);
                    map.put("latitude", currentLatitude);
                    map.put("speed", loc_speed);
                    map.put("distance", mBehavior.getTripInfo().getDistance());
                    lists_now.add(map);
                }


                // The end fields track the latest accepted fix; isNormal and close() read them.
                update_trip.setEndTime(currentTime);
                update_trip.setEndLongitude(currentLongitude);
                update_trip.setEndLatitude(currentLatitude);
                update_trip.setAvgSpeed(mBehavior.getTripInfo().getAvgSpeed());
                update_trip.setDrivingDistance(mBehavior.getTripInfo().getDistance());
                update_trip.setHighestSpeed(mBehavior.getTripInfo().getMaxSpeed());


                // Only the first accepted fix finds a zero start latitude; it sets the start point
                // and posts an initial unfinished summary.
                if (update_trip.getStartLatitude() == 0 || update_trip.getStartLatitude() == 0) {
                    update_trip.setStartTime(currentTime);
                    update_trip.setStartLongitude(currentLongitude);
                    update_trip.setStartLatitude(currentLatitude);
                    updateTrip();
                }

                int time = (int) ((currentTime - update_trip.getStartTime()) / 60 / 1000);
                update_trip.setTimeCost(time);


                // 发送行为数据
                if (!Behavior.Mode.NORMAL.equals(mBehavior.getMode())) {
                    Intent intent_tab = new Intent();
                    intent_tab.setAction(TripContants.trip_view_update);
                    intent_tab.putExtra("behavior", mBehavior.getMode().getName());
                    intent_tab.putExtra("time", mBehavior.getEvent().getTime());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent_tab);
                    uploadDrivingBehavior(mBehavior.getMode().getName(), mBehavior.getEvent().getTime(), mBehavior.getEvent().getLongitude(), mBehavior.getEvent().getLatitude());
                }

                // The summary string is saved after every accepted fix and cleared on a successful
                // finish or on a short close.
                MySharedData.sharedata_WriteString(mContext, "driver_save_data", update_trip.toString());

                Intent intent_tab = new Intent();
                intent_tab.setAction(TripContants.trip_view_update);
                intent_tab.putExtra("Distance", mBehavior.getTripInfo().getDistance());
                intent_tab.putExtra("min", time);
                // Multiplying back by 3.6 makes the broadcast speed equal to the value the SDK
                // reported.
                intent_tab.putExtra("speed", loc_speed * 3.6);
                intent_tab.putExtra("tripdata", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent_tab);
                // Wraps the counter; see the sampling check above.
                if (fixCount >= 10000) {
                    fixCount = 0;
                }
                fixCount++;

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private long changeCurrentTime(String time) {
        // Parses the SDK time in the default time zone; on a parse failure date stays null and the
        // current time is returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return System.currentTimeMillis();
        }
        long mil = date.getTime();
        // 时间小于这个时候或者大于这个时候转为当前时间
        if (mil < 1557821489475L || mil > 1893485437000L) {
            return System.currentTimeMillis();
        }
        return mil;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Haversine distance in metres on a sphere of radius EARTH_RADIUS; note the longitude-first
     * argument order. For two points 0.001 degree of latitude apart, the raw result is about 111.3
     * m.
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round returns a long, so dividing by the long 10000 truncates to whole metres; the
        // 111.3 m example comes back as 111.0.
        s = Math.round(s * 10000) / 10000; //将地图距离转化为正常距离单位m
        return s;
    }

    @Override
    public void onDestroy() {
        // Runs the shutdown when the system destroys the service directly, so the resources are
        // released even without a close broadcast.
        closeService();
        super.onDestroy();
    }

    /**
     * Reached both from stopSelf and from onDestroy. The registTag and isTimerStarted checks keep a second
     * pass from unregistering or cancelling again.
     */
    private void closeService() {
        // The steps run in order inside one try, so an exception in an earlier step skips the
        // later ones, including stopSelf.
        try {
            recognizer.reset();
            MediaManager.release();
            BannerUtil.resetPageType(-1);
            if (mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(myListener);
                mLocationClient.stop();
            }
            cancelNotification();

            if (mBroadcastReceiver != null && mContext != null && registTag) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
                registTag = false;
            }
            if (isTimerStarted) {
                stopTimer();
            }

            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
