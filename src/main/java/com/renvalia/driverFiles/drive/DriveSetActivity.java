/*
 * Permission-setup screen that directs the user to system settings that keep the app running in
 * the background. onCreate runs the two helpers with type 0, which only relabel the screen for the
 * current device and battery state. The matching buttons run them with type 1 to actually open a
 * settings page, and jumpSleep runs only on click. onResume re-checks the battery state whenever
 * the screen returns. BannerUtil's page type is set to 2 on entry and back to 1 when leaving by
 * the back button or a key.
 */
package com.renvalia.driverFiles.drive;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.publics.MyToast;

/**
 * 设置
 */
public class DriveSetActivity extends BaseActivity{
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.drive_set_background)
    TextView driveSetBackground;
    @BindView(R.id.drive_set_background_init)
    TextView driveSetBackgroundInit;
    @BindView(R.id.drive_set_electricity)
    TextView driveSetElectricity;
    @BindView(R.id.drive_set_sleep)
    TextView driveSetSleep;
    @BindView(R.id.drive_set_sleep_init)
    TextView driveSetSleepInit;
    @BindView(R.id.drive_set_guide)
    TextView driveSetGuide;
    @BindView(R.id.drive_set4_ll)
    LinearLayout driveSet4Ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_drive_set);
        ButterKnife.bind(this);
        initState();
        commonTitleTxt.setText("驾驶权限设置");
        // With type 0 both calls only change labels; nothing is launched when the screen opens.
        ignoreBatteryOptimization(0);
        jumpStartInterface(0);
        BannerUtil.resetPageType(2);
    }

    //自动后台跳转,type用来区分是否点击获取
    private void jumpStartInterface(int type) {
        // Builds one intent for both modes. The manufacturer branch picks an explicit settings
        // screen and adjusts the labels, but only when type is 1 is the component applied and the
        // activity started. The label changes happen for type 0 too, which is how onCreate
        // prepares the button texts.
        Intent intent = new Intent();
        try {
            // The new-task flag lets the external settings app open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.e("HLQ_Struggle", "******************当前手机型号为：" + getMobileType());
            // Stays null in the fallback branch, so setComponent(null) leaves that intent to
            // resolve by its action and data.
            ComponentName componentName = null;
            if (getMobileType().equals("Xiaomi")) {
                driveSetBackgroundInit.setText(getResources().getString(R.string.drive_set3_xiaomi));
                driveSetSleepInit.setText(getResources().getString(R.string.drive_set4_xiaomi));
                driveSet4Ll.setVisibility(View.VISIBLE);
                driveSetGuide.setVisibility(View.VISIBLE);
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if (getMobileType().equals("samsung")) {
                componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } else if (getMobileType().equals("HUAWEI")) {
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
                driveSetGuide.setVisibility(View.VISIBLE);
            } else if (getMobileType().equals("vivo")) {
                //修改界面文字内容
                driveSetBackgroundInit.setText(getResources().getString(R.string.drive_set3_vivo));
                driveSetSleepInit.setText(getResources().getString(R.string.drive_set4_vivo));
                driveSet4Ll.setVisibility(View.VISIBLE);
                driveSetSleep.setVisibility(View.GONE);
                driveSetGuide.setVisibility(View.VISIBLE);
                componentName = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            } else if (getMobileType().equals("Meizu")) {
                componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
            } else if (getMobileType().equals("OPPO")) {
                driveSetBackgroundInit.setText(getResources().getString(R.string.drive_set3_oppo));
                driveSetSleepInit.setText(getResources().getString(R.string.drive_set4_oppo));
                componentName = new ComponentName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
                driveSet4Ll.setVisibility(View.VISIBLE);
                driveSetGuide.setVisibility(View.VISIBLE);
            } else if (getMobileType().equals("ulong")) {//酷派
                componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
            } else {//其他手机型号通过系统进入
                // Together the two checks cover every level: 9 and up use the app-details action
                // with a package URI, and 8 and below use the older explicit settings class with
                // the package name as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts
                            ("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
            }
            // If the named component does not exist on the device, startActivity throws and the
            // catch block opens the general settings screen.
            if (type == 1) {
                intent.setComponent(componentName);
                startActivity(intent);
            }
        } catch (Exception e) {
            //抛出异常就直接打开设置页面
            if (type == 1) {
                // Type 0 never starts anything, even after an exception.
                intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }
    }

    //自动后台管理电池优化,type: 0-不弹出对话框，1-弹出对话框
    @SuppressLint("BatteryLife")
    private void ignoreBatteryOptimization(int type) {
        // Below API 23 the method does nothing, so the battery label keeps its layout text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //判断是否已经加入电池优化白名单
            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (isIgnoring == false) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The request is sent only if some activity can handle it; otherwise a click opens
                // nothing, although the label still reads as optimization being on.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    if (type == 1) {//1点击设置进入
                        startActivity(intent);//请求将应用加入电池优化白名单
                    }
                }
                // The label reflects the queried state, not whether the request was sent; onResume
                // refreshes it after the user returns.
                driveSetElectricity.setText("已开启电池优化，点击关闭");
            } else {//说明已经在电池优化白名单中
                driveSetElectricity.setText("电池优化已关闭");
                // The toast appears only on a click, so the automatic checks from onCreate and
                // onResume stay silent.
                if (type == 1) {
                    MyToast.show("电池优化已关闭");
                }
            }
        }
    }

    //自动后台睡眠优化
    private void jumpSleep() {
        // Unlike jumpStartInterface, this has no type switch, and every branch ends in the same
        // resolution check before starting.
        Intent intent = new Intent();
        try {
            ComponentName componentName = null;
            if (getMobileType().equals("Xiaomi")) {
                componentName = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
                // The extras carry this app's package name and display name with the request.
                intent.putExtra("package_name", mContext.getPackageName());
                intent.putExtra("package_label", mContext.getResources().getString(R.string.app_name));
            } else if (getMobileType().equals("OPPO")) {
                // Action, explicit component and package URI are all set; the explicit component
                // decides which activity is resolved.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                componentName = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                intent.setData(Uri.parse("package:" + getPackageName()));
            } else if (getMobileType().equals("HUAWEI")||getMobileType().equals("vivo")) {
                // No component is set in this branch, so componentName stays null and the intent
                // is matched by action alone.
                intent.setAction("android.intent.action.POWER_USAGE_SUMMARY");//全部省电管理
                PackageManager packageManager = getPackageManager();
                packageManager.resolveActivity(intent, 0);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts
                            ("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
            }
            // In the action-only and fallback branches componentName is null, which leaves the
            // intent implicit.
            intent.setComponent(componentName);
            // Starts only when at least one activity matches; when none does, the click does
            // nothing.
            if (mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            //抛出异常就直接打开设置页面
            intent = new Intent(Settings.ACTION_SETTINGS);
            // Any exception thrown while building or starting the intent lands on the general
            // settings screen.
            startActivity(intent);
        }
    }

    /**
     * Every branch compares this value case-sensitively, so an unmatched spelling takes the
     * generic fallback.
     */
    private String getMobileType(){
        return Build.MANUFACTURER;//手机品牌
    }

    /**
     * Also runs right after onCreate, so on first open the battery check happens twice; with type
     * 0 it neither launches nor toasts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //判断电池优化权限的时候，每次重新进入都要判断
        ignoreBatteryOptimization(0);
    }

    @OnClick({R.id.common_title_back, R.id.drive_set_background,R.id.drive_set_sleep,
            R.id.drive_set_electricity,R.id.drive_set_guide})
    public void onViewClicked(View view) {
        // Each id maps to one action; the title back button leaves the same way onKeyDown does, by
        // starting DriveActivity, resetting the page type to 1 and finishing.
        switch (view.getId()) {
            case R.id.common_title_back:
                Intent intent = new Intent(DriveSetActivity.this, DriveActivity.class);
                startActivity(intent);
                BannerUtil.resetPageType(1);
                finish();
                break;
            case R.id.drive_set_background://自动后台允许
                jumpStartInterface(1);
                break;
            case R.id.drive_set_sleep://自动后台睡眠优化
                jumpSleep();
                break;
            case R.id.drive_set_electricity://自动后台管理电池优化
                ignoreBatteryOptimization(1);
                break;
            case R.id.drive_set_guide:
                // Opens the screenshot guide on top; this screen stays on the back stack and is
                // not finished.
                startActivity(new Intent(DriveSetActivity.this,DriveImgSetActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = new Intent(DriveSetActivity.this, DriveActivity.class);
        startActivity(intent);
        BannerUtil.resetPageType(1);
        finish();
        return true;
    }

}
