/*
 * Receives an upload's typed result, an error message or an integer progress value.
 */
package com.renvalia.publics.upload;

/**
 * 上传回调
 */
public interface IUploadCallBack<T> {

    void onUpSuccess(T t);

    void onUpError(String message);

    void onProgress(int progress);
}
