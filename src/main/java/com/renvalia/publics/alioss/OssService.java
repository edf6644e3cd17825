/*
 * Wraps an OSS client and uploads local files to the fixed MAIN_BACKET bucket. Images go up as
 * multipart uploads under a ".jpeg" key derived from the file name. Videos go up as resumable
 * uploads under "videos/app/circles/", with checkpoint records kept in the app's VideoCache
 * folder. Each method reports progress percentages, then either success or an error, through the
 * listener passed in.
 */
package com.renvalia.publics.alioss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.renvalia.publics.klogutil.KLog;

import java.io.File;

public class OssService {
    public OSS mOss;
    /**
     * Stored from the constructor, but both upload methods name MAIN_BACKET directly.
     */
    private String mBucket;
    public static final String MAIN_BACKET="renvalia-upload";
    public OssService(OSS mOss, String mBucket) {
        this.mOss = mOss;
        this.mBucket = mBucket;
    }



    public void uploadImages(String imagePath, AliOssUtils.UploadImageResultListener listener) {
        // The key is the file name up to its first '.', or the whole file name when it has
        // none. Example:
        // /a/b/img.png becomes img.jpeg.
        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        int dot = fileName.indexOf(".");
        String picturePath = dot >= 0 ? fileName.substring(0, dot) : fileName;
        String ossKey = picturePath + ".jpeg";
        // The key has no folder prefix, so two images with the same base name map to the same
        // object.
        MultipartUploadRequest put = new MultipartUploadRequest(MAIN_BACKET, ossKey, imagePath);
        // Asks the SDK to check the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                // 获取百分比大小
                int p = (int) ((currentSize * 100) / totalSize);
                KLog.e("_阿里上传picture的进度：" + p);
                listener.uploadImagesProgress(p);
            }
        });
        mOss.asyncMultipartUpload(put, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // The listener receives the location reported by OSS, not the key.
                String url = result.getLocation();
                KLog.e("阿里上传picture后结果：" + url);
               //回调更新完成回调接口
                listener.uploadImagesSuccess(url);
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // A service exception takes priority over a client exception. If both are null,
                // the listener gets a null message.
                if (serviceException != null) {
                    KLog.e("阿里上传picture后错误结果：" + serviceException.getRawMessage());
                    listener.uploadImagesError(serviceException.getMessage());
                } else {
                    KLog.e("阿里上传picture后错误结果：" + clientException);
                    listener.uploadImagesError(clientException != null ? clientException.getMessage() : null);
                }
            }
        });
    }

    /**
     * @param context  用于获取断点记录目录
     * @param filePath 需要上传本地视频的绝对路径
     *
     * @param listener 上传结果回调，成功时返回对象的key
     */
    public void batchUpload(Context context, String filePath, AliOssUtils.UploadResultListener listener) {
        KLog.e(filePath);
        File file = new File(filePath);
        // For a missing file nothing is uploaded and the listener is never called.
        if (file.exists()) {
            String ossKey = "videos/app/circles/" + file.getName();
            KLog.e(ossKey);
            // Checkpoint records live in this folder, so a later upload of the same file to the
            // same key can resume from the parts already sent.
            String recordDirectory = context.getExternalFilesDir("VideoCache").getAbsolutePath() + "/oss_record/";
            File recordDir = new File(recordDirectory);
            if (!recordDir.exists()) {
                recordDir.mkdirs();
            }
            ResumableUploadRequest request = new ResumableUploadRequest(MAIN_BACKET, ossKey, filePath, recordDirectory);
            // Keeps the parts already uploaded when the upload is cancelled, so the checkpoint can
            // still be used to resume.
            request.setDeleteUploadOnCancelling(false);
            request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                @Override
                public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                    int p = (int) ((currentSize * 100) / totalSize);
                    KLog.e("_阿里上传视频的进度：" + p);
                    listener.uploadVideoProgress(p);
                }
            });
            mOss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                    String url = result.getLocation();
                    KLog.e("阿里上传后结果：" + url);
                    // Only the last path segment of the returned location is kept. It is joined to
                    // the same prefix used at upload time, so the listener gets the object key.
                    int start = url.lastIndexOf("/");
                    String substring = url.substring(start + 1);
                    KLog.e("阿里上传后结果___：" + substring);
                    //回调更新完成回调接口
                    listener.uploadVideoSuccess("videos/app/circles/" + substring);

                }

                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    if (serviceException != null) {
                        KLog.e("阿里上传后错误结果：" + serviceException.getRawMessage());
                        listener.uploadVideoError(serviceException.getMessage());
                    } else {
                        KLog.e("阿里上传后错误结果：" + clientException);
                        listener.uploadVideoError(clientException != null ? clientException.getMessage() : null);
                    }
                }
            });

        }
    }


}
