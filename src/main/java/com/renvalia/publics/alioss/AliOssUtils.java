/*
 * Holds a process-wide Alibaba OSS client and forwards image and video uploads to it. The client
 * is created once by the synchronized service() method, first from a background thread started at
 * class load, or by whichever upload call gets there first. Its endpoint comes from the
 * renvalia.server system property when that property is set, and in that case initOSS routes
 * requests through a proxy on the same host.
 */
package com.renvalia.publics.alioss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.renvalia.publics.AppUtil;

public class AliOssUtils {
    private static final AliOssUtils ourInstance = new AliOssUtils();
    /**
     * Volatile so that a value written by the startup thread is seen by upload calls on other
     * threads.
     */
    private static volatile OssService ossService;

    static {
        // The client is built on a background thread. An upload called before it finishes
        // builds the client itself and waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                service();
            }
        }).start();
    }

    /**
     * Synchronized so that the startup thread and an early upload never build two clients. A
     * caller blocks here until the first construction ends.
     */
    private static synchronized OssService service() {
        if (ossService == null) {
            // When the property is unset, the default endpoint is passed. initOSS then compares it
            // with a null property value, and the proxy branch is skipped.
            ossService = initOSS(System.getProperty("renvalia.server", "https://oss-cn-beijing.aliyuncs.com"), "renvalia-upload");
        }
        return ossService;
    }

    public static AliOssUtils getInstance() {
        return ourInstance;
    }

    private AliOssUtils() {

    }

    private AliOssUtils.UploadResultListener uploadListener;
    private AliOssUtils.UploadImageResultListener imageResultListener;

    public void setUploadResultListener(AliOssUtils.UploadResultListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setImageResultListener(AliOssUtils.UploadImageResultListener imageResultListener) {
        this.imageResultListener = imageResultListener;
    }


    public void uploadVideoBatch(Context context, String filePath, AliOssUtils.UploadResultListener listener) {
        // After service() returns non-null, the field is already set, so reading ossService
        // directly gets the same client.
        if (service() != null) {
            ossService.batchUpload(context, filePath, listener);
        }
    }

    public void uploadImage(String imagePath, AliOssUtils.UploadImageResultListener listener) {
        if (service() != null) {
            ossService.uploadImages(imagePath, listener);
        }
    }

    /**
     * 初始化OSS客户端
     */
    public static OssService initOSS(String endpoint, String bucket) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，默认15秒
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，默认15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求书，默认5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，默认2次
        conf.setMaxErrorRetry(2);
        // The server replacement (renvalia.server) answers for the bucket's domain as its proxy, on its
        // next port: this SDK sends an IP endpoint's objects to //KEY, which its HTTP server refuses.
        String replacement = System.getProperty("renvalia.server");
        // Only true when the endpoint passed in is exactly the property's value, which is what
        // service() passes when the property is set.
        if (endpoint.equals(replacement)) {
            endpoint = "http://oss-cn-beijing.aliyuncs.com";
            conf.setProxyHost(java.net.URI.create(replacement).getHost());
            // The proxy listens one port above the configured server. For example, a server on
            // port 8000 gives proxy port 8001.
            conf.setProxyPort(java.net.URI.create(replacement).getPort() + 1);
            conf.setHttpDnsEnable(false);
        }

        OSS oss = new OSSClient(AppUtil.getApp(), endpoint, credentialProvider, conf);
        // Turns on OSS SDK logging for every client built here.
        OSSLog.enableLog();
        return new OssService(oss, bucket);
    }

    /**
     * Receives progress as a whole percentage from 0 to 100. On success it receives the object's
     * key, and on failure the error message, which may be null.
     */
    public interface UploadResultListener {
        void uploadVideoProgress(int progress);

        void uploadVideoSuccess(String url);

        void uploadVideoError(String msg);
    }

    public interface UploadImageResultListener {
        void uploadImagesProgress(int progress);

        void uploadImagesSuccess(String url);

        void uploadImagesError(String msg);
    }
}
