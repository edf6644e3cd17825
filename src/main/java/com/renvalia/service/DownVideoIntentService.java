/*
 * Downloads a video in the background so it can be played from local storage. Each started intent
 * carries a videoUrl extra, and the worker thread skips the work when the mapped local file
 * already exists with content. Otherwise an OkGo GET writes the body into the VideoCache
 * directory. On success the media scanner is told about the file. On error the file is removed, so
 * a later start retries the download.
 */
package com.renvalia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.renvalia.main.circles.details.VideoPlayActivity;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.klogutil.KLog;

import java.io.File;

public class DownVideoIntentService extends IntentService {


    /**
     * The public no-argument constructor lets the system create the service, and the name labels
     * the IntentService worker thread.
     */
    public DownVideoIntentService() {
        super("DownVideoIntentService");
    }

    public DownVideoIntentService(String name) {
        super(name);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String videoUrl = intent.getStringExtra("videoUrl");
        String absolutePath = getExternalFilesDir("VideoCache").getAbsolutePath();
        KLog.e("videoUrl: " + videoUrl);
        if (StringUtils.isEmpty(videoUrl)) return;
        File file = VideoPlayActivity.getVideoFile(DownVideoIntentService.this, videoUrl);
        // A zero-length file counts as missing, so a leftover empty file is downloaded again.
        if (file.exists() && file.length() > 0) {
            KLog.e("视频存在");
        } else {
            // The URL is also the cache key, and the request is tagged with this service so it can
            // be cancelled by tag. The callback saves into the VideoCache directory under the
            // target file's name.
            KLog.e("开始下载视频");
            ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(videoUrl).cacheKey(videoUrl))
                    .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)).cacheTime(-1))
                    .tag(this)).execute(new FileCallback(absolutePath, file.getName()) {
                @Override
                public void onSuccess(Response<File> response) {
                    KLog.e("onSuccess");
                    scanFile(getBaseContext(), file.getAbsolutePath());
                }

                @Override
                public void onError(Response<File> response) {
                    KLog.e("onerror");
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    private static void scanFile(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }
}
