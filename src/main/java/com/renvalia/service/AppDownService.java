/*
 * Downloads an APK from the URL in the start intent's "downPath" extra, shows its progress in a
 * custom notification, then hands the file to the installer. onStartCommand builds the
 * notification and a handler, then starts the download; the download callbacks post message codes
 * to that handler, which updates or cancels the notification and stops the service. The
 * notification, its views, the handler and the last reported percent are fields shared between the
 * callbacks and the handler. The handler must exist before the download starts, because every
 * callback posts to it.
 */
package com.renvalia.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.main.util.InstallLocalApk;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import java.io.File;

/**
 * 下载APK
 */

public class AppDownService extends Service {

    public static final String START = "com.renvalia.service.AppDownService.START";
    public static final String STOP = "com.renvalia.service.AppDownService.STOP";
    public static final String ON_NTY = "com.renvalia.service.AppDownService.ON_NTY";

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        views = new RemoteViews(getPackageName(), R.layout.appdwonload);
        try {
            nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The pending intent wraps the incoming intent itself; FLAG_IMMUTABLE is passed only
            // from API 23, where the constant exists.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            // From API 26 a channel must exist before anything is posted on it; both builders
            // below use the same channel id "4".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("4", "管车侠推送", NotificationManager.IMPORTANCE_HIGH);
                nm.createNotificationChannel(mChannel);
            }
            // Without an apkName extra, generic texts are used and the custom view's title keeps
            // whatever the layout defines.
            if (intent.getStringExtra("apkName") == null) {
                builder = new NotificationCompat.Builder(this, "4")
                        .setContentTitle("通知")
                        .setSmallIcon(R.drawable.icon)
                        .setContentText("管车侠下载中 ……")
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText("《客户端》下载中 ……"))
                        .setContentIntent(contentIntent);
            } else {
                views.setTextViewText(R.id.appdown_title, "《" + intent.getStringExtra("apkName") + "》下载中 ……");
                builder = new NotificationCompat.Builder(this, "4")
                        .setContentTitle("通知")
                        .setSmallIcon(R.drawable.icon)
                        .setContentText("《" + intent.getStringExtra("apkName") + "》下载中 ……")
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText("《" + intent.getStringExtra("apkName") + "客户端》下载中 ……"))
                        .setContentIntent(contentIntent);
            }
            notification = builder.build();
            notification.defaults = Notification.DEFAULT_LIGHTS;
            // The custom layout replaces the content view; it is this views object that case 3 of
            // the handler later rewrites.
            notification.contentView = views;

            // The same id is used for every later progress update and for cancel, so updates
            // replace this notification in place.
            nm.notify(notiticationsId, notification);


            // The handler is bound to the looper of the thread running onStartCommand, which for a
            // service is the main thread. The first message draws the current percent, 0 on a
            // first start.
            myHandler = new MyHandler(Looper.myLooper(), this);
            Message message = myHandler.obtainMessage(3, 0);
            myHandler.sendMessage(message);
            if (intent.getStringExtra("downPath") == null) {
                MyToast.t(getApplicationContext(),"未获取到下载链接");
                stopSelf();
            }else {
                downFile(intent.getStringExtra("downPath"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            MyToast.t(getApplicationContext(),"下载服务已终止");
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean cancelDown = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the last percent posted. The download callback writes it, handler case 3 reads it, and
     * case 2 resets it to 0.
     */
    private int download_precent = 0;

    private void downFile(String url) {
        // The file name is the text after the last slash, e.g. ".../files/app.apk" gives
        // "app.apk".
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        File dstFile = getExternalFilesDir("apk");
        if (!dstFile.exists()) {
            dstFile.mkdirs();
        }
        // If the reported free space is below 100, the download is not started; message 4 cancels
        // the notification and clears the updating flag.
        if (Tools.getRootDirectory() < 100) {
            MyToast.show("存储空间不足");
            myHandler.sendEmptyMessage(4);
            return;
        }
        OkGo.<File>get(url)
                .execute(new FileCallback(dstFile.getAbsolutePath(), fileName) {
                    int currentPercent = 0;

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs from 0 to 1, so it is scaled to a whole percent.
                        currentPercent = (int) (progress.fraction * 100);
                        // Posts only when the percent has grown by at least one, which throttles
                        // notification updates. E.g. fraction 0.427 gives 42 and posts if 41 was
                        // last sent; a later 0.429 is still 42 and is skipped.
                        if (currentPercent - download_precent >= 1) {
                            download_precent = currentPercent;
                            Message message = myHandler.obtainMessage(3, download_precent);
                            myHandler.sendMessage(message);
                        }

                    }

                    @Override
                    public void onError(Response<File> response) {
                        MyToast.show("下载更新文件失败");
                        // The text travels as msg.obj, but case 4 does not read it.
                        Message message = myHandler.obtainMessage(4, "下载安装文件失败");
                        myHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        tempFile = response.body();
                        Message message = myHandler.obtainMessage(2, tempFile);
                        myHandler.sendMessage(message);

                    }
                });
    }

    private File tempFile = null;
    private MyHandler myHandler;
    private NotificationManager nm;
    private Notification notification;
    private RemoteViews views;
    private NotificationCompat.Builder builder;
    private int notiticationsId = 11;

    /**
     * Runs all notification and install work on one looper. Message codes: 0 shows msg.obj as
     * text, 1 does nothing, 2 installs the file, 3 redraws progress, 4 aborts.
     */
    class MyHandler extends Handler {
        private Context context;

        public MyHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // msg.obj must be non-null here, or toString throws.
                    MyToast.show(msg.obj.toString());
                    break;
                case 1:
                    break;
                case 2:
                    // Resetting lets a later download count from zero; the notification is removed
                    // before the installer opens.
                    download_precent = 0;
                    nm.cancel(notiticationsId);
                    Instanll((File) msg.obj, context);
                    stopSelf();
                    break;
                case 3:
                    // This reads the shared field rather than msg.obj, so it shows the latest
                    // percent at the moment the message is handled.
                    views.setTextViewText(R.id.appdown_tvProcess, "已下载" + download_precent + "%");
                    views.setProgressBar(R.id.appdown_pbDownload, 100, download_precent, false);
                    notification.contentView = views;
                    nm.notify(notiticationsId, notification);
                    break;
                case 4:
                    nm.cancel(notiticationsId);
                    // Clearing the flag allows another update attempt after a failure.
                    SpProcessUtil.getInstance().setIsUpdating("no");
                    stopSelf();
                    break;

            }
        }

        /**
         * From API 26 installing requires the unknown-sources permission. Without it, only the
         * settings page for this package is opened, and the APK is not installed in this call.
         */
        private void Instanll(File apkFile, Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canInstall = getPackageManager().canRequestPackageInstalls();
                if (canInstall) {
                    InstallLocalApk.install(context, apkFile);//安装应用
                } else {
                    //请求安装未知应用来源的权限
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    // NEW_TASK is required because the activity is started from a service context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                InstallLocalApk.install(context, apkFile);//安装应用
            }
            // Runs after either branch, including when only the settings page was opened.
            SpProcessUtil.getInstance().setIsUpdating("no");
        }
    }

}
