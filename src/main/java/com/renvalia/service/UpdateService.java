package com.renvalia.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.klogutil.KLog;

import java.io.File;

/**
 * 下载新版本安装包("downPath")并打开安装；下载期间本地 "isUpdatting" 为 "yes"，结束后为 "no"
 */
public class UpdateService extends Service {

    public static final String ACTION_START = "com.renvalia.service.UpdateService.START";
    public static final String FILE_PROVIDER = "com.renvalia.fileProvider";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("downPath");
        if (TextUtils.isEmpty(url)) {
            MyToast.t(getApplicationContext(), "未获取到下载链接");
            finish();
            return START_NOT_STICKY;
        }
        String apkName = intent.getStringExtra("apkName");
        File dir = getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = (TextUtils.isEmpty(apkName) ? "update" : apkName) + ".apk";
        MyToast.t(getApplicationContext(), "开始下载新版本");
        OkGo.<File>get(url).tag(this).execute(new FileCallback(dir.getAbsolutePath(), fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                finish();
                install(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                KLog.e("UpdateService", "download failed: " + response.getException());
                MyToast.t(getApplicationContext(), "下载更新文件失败");
                finish();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void finish() {
        MySharedData.sharedata_WriteString(getApplicationContext(), "isUpdatting", "no");
        stopSelf();
    }

    private void install(File apk) {
        if (apk == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER, apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (Exception e) {
            KLog.e("UpdateService", "install: " + e);
        }
    }
}
