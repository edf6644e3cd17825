/*
 * Posts a little-note image to the LITTLENOTE_SEND_PIC endpoint through OkGo and relays the
 * outcome to an optional IUploadCallBack<String>. The callback field is read each time OkGo
 * reports progress, success or error, so setiUpload must have been called by then; with no
 * callback set, those events are dropped. A response counts as successful only when its JSON body
 * says isSuccess, in which case resultData is handed on; otherwise the detail text is reported as
 * the error.
 */
package com.renvalia.publics.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.renvalia.connect.C;
import com.renvalia.publics.klogutil.KLog;

import java.io.File;
import java.util.Map;

public class UploadLittleNoteImpl implements IUpload {//上传小记
    private IUploadCallBack<String> iUpload;

    public void setiUpload(IUploadCallBack<String> iUpload) {
        this.iUpload = iUpload;
    }

    @Override
    public void upload(Map<String, String> params, File... files) {
        // A null or empty file array returns at once, with no request sent and no callback
        // invoked.
        if (files == null || files.length <= 0) {
            return;
        }

        KLog.e("files.length: " + files.length);

        // Retries are disabled, and only files[0] is attached under the "image" field; any further
        // files are not sent.
        OkGo.<String>post(C.LITTLENOTE_SEND_PIC)
                .retryCount(0)
                .params("image", files[0])
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // HTTP success alone is not enough: the body's isSuccess flag decides
                        // between passing resultData on and reporting the detail message.
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        String resultData = jsonObject.getString("resultData");
                        String message = jsonObject.getString("detail");
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        if (isSuccess) {
                            if (iUpload != null) {
                                iUpload.onUpSuccess(resultData);
                            }
                        } else {
                            if (iUpload != null) {
                                iUpload.onUpError(message);
                            }
                        }

                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // fraction runs from 0 to 1 and the cast truncates, so 0.456 reports 45
                        // and completion reports 100.
                        int percent = (int) (progress.fraction * 100);
                        if (iUpload != null) {
                            iUpload.onProgress(percent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (iUpload != null) {
                            // Request failures reach the callback as the message of the exception
                            // OkGo attached to the response.
                            iUpload.onUpError(response.getException().getMessage());
                        }
                    }
                });
    }
}
