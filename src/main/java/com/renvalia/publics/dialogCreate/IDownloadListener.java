package com.renvalia.publics.dialogCreate;

import java.io.File;

/**
 * Receives percent progress, the saved file, or an error message for one download.
 */
public interface IDownloadListener {

    /**
     * 进度
     * @param percent 进度百分比
     */
    void onProgress(int percent);

    /**
     * 下载成功
     */
    void onSuccess(File file);

    /**
     * 下载错误
     */
    void onError(String message);
}
