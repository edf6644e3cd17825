/*
 * Prepares app-specific external folders for APKs, pictures, videos and files. It trims the video
 * folder by deleting its oldest files until the folder is under a size cap, and saves downloaded
 * images into the device gallery. downImage asks for storage permission, picks a target folder by
 * Android version and downloads with OkGo. It then hands the finished file to scanFile, which
 * either copies it into MediaStore on Android 10+ or asks the media scanner to index it in place.
 * Every method catches its own exceptions and either ignores or prints them instead of passing
 * them on.
 */
package com.renvalia.publics;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.publics.klogutil.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;

public class FileUtil {


    // 创建所有文件夹
    public static void createFiles(Context context){
        // Lowers the calling thread to background priority for the rest of that thread's life, not
        // just for this method. getExternalFilesDir can return null when storage is unavailable;
        // the resulting exception ends the method inside the empty catch.
        try {
            //改变线程优先级
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            File apk= context.getExternalFilesDir("apk");
            File fileImg= context.getExternalFilesDir("PictureCache");
            File fileVideo= context.getExternalFilesDir("VideoCache");
            File fileDoc= context.getExternalFilesDir("FileCache");
            // Each folder is checked and created on its own, and a failed mkdirs is ignored.
            if (!apk.exists()) {
                apk.mkdirs();
            }
            if (!fileImg.exists()) {
                fileImg.mkdirs();
            }
            if (!fileVideo.exists()) {
                fileVideo.mkdirs();
            }
            if (!fileDoc.exists()) {
                fileDoc.mkdirs();
            }
        }catch (Exception e){
        }

    }


    /**
     * 清除视频缓存文件
     */
    public static void clearCacheFiles(Context context) {
        // The cap depends on the free-space figure from FileSizeDeleteUtil.getAvailableSize. Below
        // 100, the folder is trimmed to 10 MiB (10,485,760 bytes); otherwise it is trimmed to 80
        // MiB (83,886,080 bytes). Each loop pass deletes one oldest file and measures the whole
        // directory again.
        try {
            File fileVideo= context.getExternalFilesDir("VideoCache");
            // A missing folder is only recreated, since it has nothing to trim yet.
            if (!fileVideo.exists()) {
                fileVideo.mkdirs();
                KLog.e("不存在，创建");
            }else {
                long size= FileSizeDeleteUtil.dirSize(fileVideo);
                KLog.e("内部存储空间"+size);
                if(FileSizeDeleteUtil.getAvailableSize(context)<100){
                    while (size>(1024*1024*10)){
                        KLog.e("大于80mb，删除");
                        // 删除最老的
                        FileSizeDeleteUtil.deleteOldestFile(fileVideo);
                        size= FileSizeDeleteUtil.dirSize(fileVideo);
                    }
                }else {
                    while (size>(1024*1024*80)){
                        KLog.e("大于80mb，删除");
                        // 删除最老的
                        FileSizeDeleteUtil.deleteOldestFile(fileVideo);
                        size= FileSizeDeleteUtil.dirSize(fileVideo);
                    }
                }

            }
        }catch (Exception e){
        }
    }


    // 下载图片，保存到文件
    public static void downImage(Activity context, String url){
        // The permission request is asynchronous and the download starts only inside onGranted, so
        // this method returns before anything is saved.
        XXPermissions.with(context)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the storage group was granted; then
                        // nothing is downloaded and the partial grant is reported.
                        if (all) {
                            File fileImg=null;
                            // On Android 10+, the file first lands in the app's private
                            // PictureCache folder and scanFile copies it into shared DCIM. On
                            // older versions it is written straight into DCIM/Camera/<app name>,
                            // so it only needs indexing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                fileImg= context.getExternalFilesDir("PictureCache");
                            }else{
                                // Android 10 之前
                                fileImg = new File(Environment.getExternalStorageDirectory() + File.separator
                                        + Environment.DIRECTORY_DCIM + File.separator + "Camera"+File.separator+
                                        context.getResources().getString(R.string.app_name));
                            }
                            if (!fileImg.exists()) {
                                fileImg.mkdirs();
                            }
                            // FileCallback writes into the chosen folder under the name returned
                            // by Tools.splitrUrl(url); only the success callback is overridden.
                            OkGo.get(url).execute(new FileCallback(fileImg.getAbsolutePath(),Tools.splitrUrl(url)) {
                                @Override
                                public void onSuccess(Response<File> response) {
                                    scanFile(context,response.body());
                                }
                            });
                        } else {
                            PermissionUtils.errorSinglePermission(permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never tells whether the user chose not to be asked again, and it is
                        // forwarded unchanged.
                        PermissionUtils.errorPermission(context,permissions,never);
                    }
                });

    }


    //保存图片成功，重新扫描
    public static void scanFile(Activity activity,File file){

        try {
            // The MIME type is guessed from the file extension through the JDK filename map, which
            // yields null for an unknown extension.
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String type = fileNameMap.getContentTypeFor(file.getName());

            //保存Android 10以上的媒体文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String fileName = file.getName();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, type);
                // RELATIVE_PATH places the copy at the top level of DCIM, while the source file
                // stays in the private PictureCache folder.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                ContentResolver resolver = activity.getContentResolver();
                // 获取外部存储uri
                Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (insertUri == null) {
                    MyToast.show("图片保存失败");
                } else {
                    try {
                        // android.os.FileUtils.copy exists only from Android 10 (API 29), which is
                        // why it is reached only inside this branch.
                        OutputStream os = resolver.openOutputStream(insertUri);
                        // 将文件内容复制到媒体库
                        FileInputStream inputStream=new FileInputStream(file);
                        FileUtils.copy(inputStream, os);
                        inputStream.close();
                        os.close();
                        MyToast.show("图片保存成功");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The success toast is shown before scanning, because on this path the file was
                // already written to its public location.
                MyToast.show("图片保存成功");
                // Android 10 之前
                // 官方提供的简便方法
                try {
                    MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{type}, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 通过发送广播通知扫描
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri fileUri = Uri.fromFile(file);
                scanIntent.setData(fileUri);
               activity.sendBroadcast(scanIntent);


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
