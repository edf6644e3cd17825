/*
 * Runs the live trip screen while a GPSService records the trip. Each time the screen becomes
 * visible it checks that GPS is on and that location permissions are granted, then starts the
 * service. A local broadcast receiver turns trip_view_update and trip_close_error broadcasts into
 * updates of the minute, distance and speed labels and of the behavior list. Every way of ending
 * the trip goes through closeTrip, which calls releaseData before finishing: the end button, a
 * too-short or speeding trip, a GPS or permission refusal, or a close broadcast. The flags
 * isStart, limitSpeed and registTag stop these paths from repeating work.
 */
package com.renvalia.driverFiles.drive;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.activity.LichengRecordActivity;
import com.renvalia.driverFiles.animutils.AnimationsCarContainer;
import com.renvalia.driverFiles.animutils.AnimationsDashboardContainer;
import com.renvalia.driverFiles.animutils.AnimationsRoadContainer;
import com.renvalia.driverFiles.drive.adapter.DriveAdapter;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.near.social.MediaManager;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.qmui.QMUIDeviceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriveActivity extends BaseActivity {


    /**
     * Rows for the behavior list. Index 0 holds the fixed "now / driving" row added in initView,
     * and behaviors from broadcasts are inserted at index 1, so the list keeps at most three rows.
     */
    private List<Map<String, Object>> driveDataList = new ArrayList<>();

    private DriveAdapter adapter;

    /**
     * Set by startDriveService and cleared only in releaseData. The end button uses it to choose
     * between starting and ending a trip. The permission callback uses it so that a repeated
     * onStart does not start the service twice.
     */
    private boolean isStart = false;

    /**
     * Filled from the "id" extra of a close broadcast and passed to the record screen in
     * closeTrip(1). The delete request in shortDistance reads GPSService.tripID instead.
     */
    private String tripID = "";
    /**
     * Set when the speeding notice is first shown. After that, shortDialog returns at once for
     * every type, so neither a second speeding notice nor the too-short notice can appear.
     */
    private boolean limitSpeed = false;

    protected String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * From Q on, background location is a separate permission, so it is added to the request only
     * on those versions.
     */
    protected String[] needPermissionsQ = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @BindView(R.id.drive_dashboard)
    ImageView driveDashboardIv;
    @BindView(R.id.df_drive_road_bg)
    ImageView roadBgIv;
    @BindView(R.id.driver_car_iv)
    ImageView driverCarIv;
    @BindView(R.id.df_drive_all)
    RelativeLayout dfDriveAll;

    //驾驶行为列表
    @BindView(R.id.drive_behave_lv)
    RecyclerView driveBehaveLv;
    @BindView(R.id.tv_drive_min)
    TextView tvDriveMin;
    @BindView(R.id.tv_drive_licheng)
    TextView tvDriveLicheng;
    @BindView(R.id.tv_drive_xingshi)
    TextView tvDriveXingshi;
    @BindView(R.id.tv_drive_hide_km)
    TextView tvDriveHideKm;
    //开始结束行程按钮
    @BindView(R.id.drive_end)
    TextView driveEnd;

    @BindView(R.id.df_drive_middle_fl)
    FrameLayout middleFl;
    @BindView(R.id.drive_top_ll)
    LinearLayout driveTopLl;
    //初始化按钮
    @BindView(R.id.drive_set_init_iv)
    ImageView driveSetInitIv;
    @BindView(R.id.drive_set_init_tv)
    TextView driveSetInitTv;
    @BindView(R.id.drive_set_init_ll)
    LinearLayout driveSetInitLl;

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_right_iv)
    ImageView commonRightIv;
    @BindView(R.id.common_right_iv_ll)
    LinearLayout commonRightIvLl;

    /**
     * Ratios of the screen size to a 360x640 dp reference. For example, a 1080 px wide screen at
     * density 3 gives 1080 / 1080 = 1.0, so dp margins are applied unscaled.
     */
    private float xMultiple, yMultiple;

    /**
     * Partial wake lock held from initView until releaseData, so the CPU keeps running while a
     * trip is recorded.
     */
    private PowerManager.WakeLock wakeLock;

    private AnimationsDashboardContainer.FramesSequenceAnimation animation_dashboard;
    private AnimationsRoadContainer.FramesSequenceAnimation animation_road;
    private AnimationsCarContainer.FramesSequenceAnimation animation_car;


    /**
     * The views must be bound before initView sizes them, and the notification manager must exist
     * before onStop posts through it. The setup dialog appears only while the stored flag reads 0,
     * and the flag is then written as 1, so it shows on the first visit only. The help icon can
     * still reopen it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive);
        ButterKnife.bind(DriveActivity.this);
        BannerUtil.resetPageType(1);

        initState();
        initView();

        int initTag = MySharedData.sharedata_ReadInt(this, "df_drive_init_dialog");
        if (initTag == 0) {
            initDialog();
            MySharedData.sharedata_WriteInt(this, "df_drive_init_dialog", 1);
        }
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        registerBoradcastReceiver();

    }

    private void initView() {

        commonRightIv.setBackgroundResource(R.drawable.wenhao_60);
        commonRightIvLl.setVisibility(View.VISIBLE);
        xMultiple = (float) Tools.getScreenWidth(this) / Tools.dp2px(this, 360);
        yMultiple = (float) Tools.getScreenHeight(this) / Tools.dp2px(this, 640);
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) driverCarIv.getLayoutParams();
        //机车
        imgParams.width = Tools.getScreenWidth(this) * Tools.dp2px(this, 221) / Tools.dp2px(this, 375);
        imgParams.height = Tools.getScreenWidth(this) * Tools.dp2px(this, 250) / Tools.dp2px(this, 375);
        driverCarIv.setLayoutParams(imgParams);

        //中部行程信息的内容y坐标
        LinearLayout.LayoutParams middleParams = (LinearLayout.LayoutParams) middleFl.getLayoutParams();
        middleParams.setMargins(0, (int) (Tools.dp2px(this, 100) * yMultiple), 0, 0);
        middleFl.setLayoutParams(middleParams);

        //驾驶行为的y坐标
        FrameLayout.LayoutParams behaveParams = (FrameLayout.LayoutParams) driveBehaveLv.getLayoutParams();
        // This list margin scales with xMultiple, while the middle block and the top row scale
        // with yMultiple.
        behaveParams.setMargins(0, (int) (Tools.dp2px(this, 160) * xMultiple), 0, 0);
        driveBehaveLv.setLayoutParams(behaveParams);

        //车速、台速、初始化的y坐标
        RelativeLayout.LayoutParams top1Params = (RelativeLayout.LayoutParams) driveTopLl.getLayoutParams();
        top1Params.setMargins(0, (int) (Tools.dp2px(this, 55) * yMultiple), 0, 0);
        driveTopLl.setLayoutParams(top1Params);


        // If any frame animation fails to build, all three images fall back to a single static
        // frame. Below SDK N the car always uses its static frame.
        try {
            //仪表盘

            animation_dashboard = AnimationsDashboardContainer.getInstance(R.array.drive_dashboard_anim, 30)
                    .createProgressDialogAnim(driveDashboardIv);
            animation_dashboard.start();
            //道路背景
            animation_road = AnimationsRoadContainer.getInstance(R.array.drive_road_anim, 8)
                    .createProgressDialogAnim(roadBgIv);
            animation_road.start();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //机车
                animation_car = AnimationsCarContainer.getInstance(R.array.drive_car_anim, 20)
                        .createProgressDialogAnim(driverCarIv);
                animation_car.start();
            } else {
                driverCarIv.setBackgroundResource(R.drawable.qiche0000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            driverCarIv.setBackgroundResource(R.drawable.qiche0000);
            driveDashboardIv.setBackgroundResource(R.drawable.dashboard0068);
            roadBgIv.setBackgroundResource(R.drawable.drive_middle_bg0);
        }

        Map<String, Object> map;
        //当前日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat simpleWeekFormat = new SimpleDateFormat("EEEE");
        Long time = System.currentTimeMillis();
        String date = dateFormat.format(time);
        String week = simpleWeekFormat.format(time);
        // The title is month-day, then a fixed prefix and the last character of the full weekday
        // name.
        commonTitleTxt.setText(date + " 周" + week.substring(week.length() - 1));
        map = new HashMap<>();
        map.put("time", "现在");
        map.put("driveBehave", "驾驶中");
        // This first row stays fixed; behavior rows from broadcasts go in at index 1 beneath it.
        driveDataList.add(0, map);
        driveBehaveLv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));//线性布局，垂直
        adapter = new DriveAdapter(mContext, R.layout.df_drive_trip_item, driveDataList, xMultiple);
        driveBehaveLv.setAdapter(adapter);
        // The view flag keeps the screen on, and the wake lock acquired next keeps the CPU awake.
        dfDriveAll.setKeepScreenOn(true);
        acquireWakeLock();
    }

    /**
     * The GPS and permission check runs each time the activity becomes visible, before
     * super.onStart. The isStart check in the permission callback keeps a return visit from
     * starting the service again.
     */
    @Override
    protected void onStart() {
        initGPS();
        super.onStart();
    }

    /**
     * Recomputes the scale factors from the current screen size after the activity returns from
     * the background, then redraws the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        xMultiple = (float) Tools.getScreenWidth(this) / Tools.dp2px(this, 360);
        yMultiple = (float) Tools.getScreenHeight(this) / Tools.dp2px(this, 640);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a dialog that cannot be cancelled, with a dimmed background. Only its OK button
     * dismisses it.
     */
    private void initDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.df_drive_dialog_init, null);
        Button oksBtn = (Button) view.findViewById(R.id.drice_dialog_ok);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.show();
        dialog.getWindow().setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的后面
        oksBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * On O and later the service is started as a foreground service. The platform then requires
     * the started service to call startForeground within a short time.
     */
    private void startDriveService() {
        isStart = true;
        Intent service = new Intent(this, GPSService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    /**
     * Type 0 is the too-short notice, and any other type is the speeding notice, which also sets
     * limitSpeed. For type 0, OK discards the trip through shortDistance, and cancel only closes
     * the dialog, leaving the trip running. For type 2, both buttons close the activity with
     * closeTrip(2).
     */
    private void shortDialog(final int type) {
        try {
            if (limitSpeed) {
                return;
            }
            final Dialog dialog = new AlertDialog.Builder(DriveActivity.this).create();
            View view = LayoutInflater.from(DriveActivity.this).inflate(R.layout.df_drive_shortdistance_dialog_init, null);
            TextView shortContent_tv = (TextView) view.findViewById(R.id.shortdistance_dialog_content);
            if (type == 0) {
                shortContent_tv.setText("行程过短，此次行程将作废");
            } else {
                limitSpeed = true;
                shortContent_tv.setText("系统监测到您已严重超速，\n此次行程将作废，请注意安全驾驶！");
            }
            Button cancleBtn = (Button) view.findViewById(R.id.shortdistance_dialog_cancle);
            Button oksBtn = (Button) view.findViewById(R.id.shortdistance_dialog_oks);
            dialog.show();
            dialog.setCancelable(false);
            dialog.getWindow().setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的后面
            oksBtn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (type == 0) {
                        shortDistance(type);
                    } else {
                        closeTrip(2);
                    }
                }
            });
            cancleBtn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (type == 2) {
                        closeTrip(2);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends trip_close_short as a local broadcast, then asks the server to delete
     * GPSService.tripID. closeTrip(type) runs on success and on error alike, so the screen closes
     * whatever the network result.
     */
    private void shortDistance(int type) {
        Intent action = new Intent();
        action.setAction(TripContants.trip_close_short);
        LocalBroadcastManager.getInstance(this).sendBroadcast(action);
        String url = C.tripDelete;
        Map<String, String> params = new HashMap<String, String>();
        params.put("tripID", GPSService.tripID);
        MyHttpRequest.getDefault().postRequestCompat(this, url,params,true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String responseString) throws Exception {
                closeTrip(type);
            }
            @Override
            public void onError(String error) {
                closeTrip(type);
            }
        });
    }

    /**
     * Checks the extras in a fixed order and acts only on the first match. A non-empty
     * trip_close_error closes with type 2. A true tripdata flag updates the labels. A non-empty
     * behavior adds a list row. A true trip_close_activity opens the record screen. Exceptions are
     * logged so that a bad extra does not crash the activity.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (context == null || intent == null || intent.getAction() == null) {
                    return;
                }
                String behavior = intent.getStringExtra("behavior");
                String closeError = intent.getStringExtra("trip_close_error");
                if (!TextUtils.isEmpty(closeError)) {
                    closeTrip(2);
                } else if (intent.getBooleanExtra("tripdata", false)) {
                    // Skips the update when the views are not bound.
                    if (tvDriveMin == null) {
                        return;
                    }
                    int time = intent.getIntExtra("min", 0);
                    tvDriveMin.setText("" + time);
                    double distance = intent.getDoubleExtra("Distance", 0.0);
                    // Above 100 only the integer part is shown (123.7 becomes "123"), and a
                    // negative value shows "0". Anything else shows the full double text, such as
                    // "12.5". The end button later parses this label.
                    if (distance > 100) {
                        tvDriveLicheng.setText("" + (int) distance);
                    } else if (distance < 0) {
                        tvDriveLicheng.setText("0");
                    } else {
                        tvDriveLicheng.setText("" + distance);
                    }
                    double speed = intent.getDoubleExtra("speed", 0.0D);
                    // Negative speeds are clamped to 0 before display and the limit check.
                    if (speed < 0) {
                        speed = 0;
                    }
                    try {
                        tvDriveHideKm.setText(Tools.speedDecimal("" + speed));
                        // At 200 or more, shortDistance(2) asks for the trip to be deleted and
                        // then closes the screen. shortDialog(2) shows the speeding notice unless
                        // limitSpeed is already set.
                        if (speed >= 200) {
                            shortDistance(2);
                            shortDialog(2);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        tvDriveHideKm.setText("0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvDriveHideKm.setText("0");
                    }
                } else if (!TextUtils.isEmpty(behavior)) {//保存驾驶行为
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    Date date = new Date(intent.getLongExtra("time", 0));
                    Map<String, Object> map = new HashMap<>();
                    map.put("time", simpleDateFormat.format(date));
                    map.put("driveBehave", behavior);
                    // Keeps the list at three rows. For example, [now, b2, b1] plus b3 first drops
                    // b1, then inserts b3 at index 1, giving [now, b3, b2].
                    if (driveDataList.size() >= 3) {
                        driveDataList.remove(2);
                    }
                    driveDataList.add(1, map);
                    adapter.notifyDataSetChanged();
                } else if (intent.getBooleanExtra("trip_close_activity", false)) {//提示跳转
                    // The trip id from the broadcast is stored so that closeTrip(1) can pass it to
                    // the record screen.
                    tripID = intent.getStringExtra("id");
                    closeTrip(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Lets unregisterDriverReceiver, which is reached from both closeTrip and onDestroy,
     * unregister only once.
     */
    private boolean registTag = false;

    /**
     * Listens only for the trip_view_update and trip_close_error actions, registered with the
     * local broadcast manager.
     */
    private void registerBoradcastReceiver() {
        if (mBroadcastReceiver != null) {
            // 注册广播
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(TripContants.trip_view_update);
            myIntentFilter.addAction(TripContants.trip_close_error);
            // 注册广播
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, myIntentFilter);
            registTag = true;
        }
    }

    /**
     * Type 0 returns home, and type 1 opens the record screen for tripID with tag 1. Any other
     * value only finishes; type 2 is used for errors, refusals and speeding. releaseData runs
     * first, so the receiver and wake lock are released before finish.
     */
    private void closeTrip(int type) {

        releaseData();
        if (type == 0) {//结束行程
            NavigationUtil.gotoHome(DriveActivity.this);
        } else if (type == 1) {//跳转页面
            Intent intent = new Intent(this, LichengRecordActivity.class);
            intent.putExtra("id", tripID);
            intent.putExtra("tag", 1);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Runs from closeTrip and again from onDestroy. On the second run, registTag and the nulled
     * wakeLock mean the receiver and lock are not touched again. cancelAll also removes the
     * reminder posted in onStop. All steps share one try, so an exception part way through skips
     * the steps after it.
     */
    private void releaseData() {
        try {
            isStart = false;
            BannerUtil.resetPageType(-1);
            if (animation_road != null) {
                animation_road.stop();
            }
            if (animation_dashboard != null) {
                animation_dashboard.stop();
            }
            if (animation_car != null) {
                animation_car.stop();
            }
            if (manager != null) {
                manager.cancelAll();
            }

            if (driveDataList != null) {
                driveDataList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            MediaManager.release();
            releaseWakeLock();
            unregisterDriverReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消注册广播
    private void unregisterDriverReceiver() {
        if (mBroadcastReceiver != null) {
            if (registTag) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
                registTag = false;
            }
        }
    }

    /**
     * Posts a reminder notification when the screen is left. This is skipped only when the
     * device-vendor check in QMUIDeviceHelper is true on an SDK above P.
     */
    @Override
    protected void onStop() {
        if (!QMUIDeviceHelper.isXiaomi() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            createNotification();
        }

        super.onStop();
    }

    /**
     * Back sends the user home and consumes the key event, so this path does not finish the
     * activity or end the trip.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NavigationUtil.gotoHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created in onCreate. createNotification posts through it, and releaseData cancels everything
     * it posted.
     */
    private android.app.NotificationManager manager = null;

    /**
     * On O and later the channel must exist before notify can use it. Creating it again with the
     * same id does not add a second channel. The fixed notification id means a newer reminder
     * replaces the older one. Tapping the reminder reopens DriveActivity through the pending
     * intent.
     */
    private void createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("3", "管车侠推送", android.app.NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(mChannel);
        }
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "3");
            mBuilder.setSmallIcon(R.drawable.tongzhi_logo);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.tongzhi_logo_96));
            mBuilder.setContentTitle("管车侠");
            mBuilder.setContentText("请尽快返回管车侠驾驶，否则可能造成行程丢失");
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setAutoCancel(true);
            mBuilder.setOnlyAlertOnce(true);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("请尽快返回管车侠驾驶，否则可能造成行程丢失"));
            //设置背景色
            mBuilder.setColor(Color.parseColor("#28b265"));
            Notification notification = mBuilder.build();
            Intent mIntent = new Intent(this, DriveActivity.class);
            notification.contentIntent = PendingIntent.getActivity(this, 0, mIntent, 0);
            manager.notify(2, notification);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @OnClick({R.id.common_title_back, R.id.common_right_iv_ll, R.id.drive_end, R.id.drive_set_init_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.drive_set_init_ll://初始化
                Intent driverSetActivity = new Intent(DriveActivity.this, DriveSetActivity.class);
                startActivity(driverSetActivity);
                break;
            case R.id.common_right_iv_ll:
                initDialog();
                break;
            case R.id.common_title_back:
                NavigationUtil.gotoHome(this);
                break;
            case R.id.drive_end://开始停止行程
                // While no trip is running, the end button starts the service directly, without
                // repeating the GPS and permission check.
                if (!isStart) {
                    //再次初始化
                    startDriveService();
                } else {
                    // Parses the distance label. Below 1, the too-short dialog offers to discard
                    // the trip. Otherwise a trip_close_normal broadcast is sent, and the activity
                    // is not closed here.
                    Double ds = Double.valueOf(Double.parseDouble(tvDriveLicheng.getText().toString()));
                    if (ds < 1) {
                        shortDialog(0);
                    } else {
                        Intent action = new Intent();
                        action.setAction(TripContants.trip_close_normal);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(action);
                    }
                }
                // This event is recorded on every tap of the button, whether it starts or ends a
                // trip.
                StatisticAnalysisUtil.getInstance().buriedPoint(this, "10281");
                break;
        }
    }

    /**
     * If the GPS provider is off, a dialog that cannot be cancelled offers settings or cancel.
     * Both buttons close the activity with type 2, so the screen must be reopened after GPS is
     * enabled. If GPS is on, or if the check throws, the location permissions are requested.
     */
    private void initGPS() {//判断是否开启GPS定位
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean connected = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!connected) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("请打开GPS");
                builder.setCancelable(false);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                final Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 0);
                                closeTrip(2);
                            }
                        }
                );
                builder.setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                try {
                                    dialog.dismiss();
                                    closeTrip(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                builder.show();
            } else {
                //检查权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    checkPermissions(needPermissionsQ);
                } else {
                    checkPermissions(needPermissions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                checkPermissions(needPermissionsQ);
            } else {
                checkPermissions(needPermissions);
            }
        }
    }

    /**
     * The service starts only when every requested permission is granted and no trip is running
     * yet. A partial grant and a denial both go to errorLocPermission.
     */
    private void checkPermissions(String[]... need) {
        XXPermissions.with(DriveActivity.this)
                .permission(need)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (!isStart) {
                                startDriveService();
                            }
                        } else {
                            errorLocPermission(permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        errorLocPermission(permissions);
                    }
                });
    }

    //申请设备电源锁
    private void acquireWakeLock() {
        // Acquired without a timeout, so it stays held until releaseWakeLock runs. The null check
        // prevents a second acquire.
        try {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //释放设备电源锁
    private void releaseWakeLock() {
        // Released only while still held. The field is then nulled so that releaseWakeLock does
        // nothing on a later call and acquireWakeLock could create a new lock.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a toast and opens the system permission page for the refused permissions. It then
     * closes with type 2, because the trip screen needs location to continue.
     */
    private void errorLocPermission(List<String> permissions) {
        try {
            MyToast.show("定位未被授权，请先在权限设置里面授权");
            XXPermissions.startPermissionActivity(DriveActivity.this, permissions);
            closeTrip(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls releaseData again to cover exits that never passed through closeTrip, such as the
     * system destroying the activity.
     */
    @Override
    public void onDestroy() {
        releaseData();
        super.onDestroy();
    }
}
