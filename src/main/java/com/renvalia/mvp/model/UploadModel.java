/*
 * Forwards a multi-file upload to MyHttpRequest.upLoadFiles with the caller's tag, params,
 * filesName and file list. The callback is already typed as a JsonCallback, so no cast is needed.
 */
package com.renvalia.mvp.model;

import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UploadModel<TA> {
    public void uploadFiles(String url, Object tag, Map<String, String> params,String filesName, List<File> list,JsonCallback<LzyResponse<TA>> callback){
        MyHttpRequest.upLoadFiles(url, tag, params, filesName, list, callback);
    }

}
