/*
 * Plays one video given by the intent extras "videoUrl" and "firstVideoUrl", showing the second as
 * the player's thumbnail. URLs that start with http also trigger a storage permission request, and
 * when every permission is granted DownVideoIntentService is started with the URL. getVideoFile
 * builds a cache file path under the app's external "VideoCache" folder. Playback is released on
 * pause and on finish, and the back key goes to the player before the activity.
 */
package com.renvalia.main.circles.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.renvalia.R;
import com.renvalia.main.circles.jzvideo.MyJzvdStd;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.service.DownVideoIntentService;

import java.io.File;
import java.util.List;

public class VideoPlayActivity extends AppCompatActivity {
    private String videoUrl;  //视频链接
    private String firstVideoUrl; //视频的第一帧

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // The "videoUrl" extra is required, because startsWith is called on it unconditionally
        // below.
        videoUrl = getIntent().getStringExtra("videoUrl");
        firstVideoUrl = getIntent().getStringExtra("firstVideoUrl");
        initVideo();
        findViewById(R.id.ib_back).setOnClickListener(view -> finish());
        // The prefix test matches both http and https; other values are played without caching.
        if (this.videoUrl.startsWith("http")) {
            downloadVideo();
        }
    }

    //如果是网络视频，下载视频
    private void downloadVideo() {
        if (getBaseContext() == null) {
            KLog.e("失败");
            return;
        }
        XXPermissions.with(VideoPlayActivity.this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the storage group was granted, and in
                        // that case the service is not started.
                        if (all) {
                            Intent intent = new Intent(getBaseContext(), DownVideoIntentService.class);
                            intent.putExtra("videoUrl", videoUrl);
                            getBaseContext().startService(intent);
                        } else {
                            MyToast.show("缺少存储权限，无法缓存视频");
                        }
                    }


                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        MyToast.show("缺少存储权限，无法缓存视频");
                    }
                });

    }

    //初始化视频信息
    private void initVideo() {
        MyJzvdStd jzVideo = (MyJzvdStd) findViewById(R.id.jz_video);
        // The title is empty; the player gets only the URL.
        jzVideo.setUp(videoUrl, "", 0);
        Glide.with(this).load(firstVideoUrl).into(jzVideo.thumbImageView);
    }

    public static File getVideoFile(Context context, String fileName) {
        // The folder is created when missing before the file object is built inside it.
        File dir = context.getExternalFilesDir("VideoCache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //视频的名称
        if(fileName.lastIndexOf("/") != -1){
            try {
                fileName=fileName.substring(fileName.lastIndexOf("/")+1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new File(context.getExternalFilesDir("VideoCache"), fileName);
    }


    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            //Jzvd处理了返回事件
            return;
        }

        //Jzvd没有处理返回事件，可以自己实现其它逻辑，比如退出Activity
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Releasing on pause stops playback and frees the player whenever the screen leaves
            // the foreground; failures are only logged.
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Releasing here as well covers the ib_back button, which calls finish directly.
        try {
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
