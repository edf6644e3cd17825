/*
 * Adapts IBaseModel to MyHttpRequest: getNetData sends the given URL and params as a GET, and
 * uploadMsg sends them as a POST.
 */
package com.renvalia.mvp.model;

import com.lzy.okgo.callback.Callback;
import com.renvalia.mvp.IBaseModel;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.Map;

public class LittleNotesModel<TA> extends IBaseModel<LzyResponse<TA>> {
    @Override
    public void getNetData(String url, Object tag, Map<String, String> params, Callback<LzyResponse<TA>> callback) {
        // The cast requires callers to pass a JsonCallback; any other Callback fails here with a
        // ClassCastException.
        MyHttpRequest.getRequest(url, this, params, (JsonCallback)callback);
    }

    @Override
    public void uploadMsg(String url, Object tag, Map<String, String> params, Callback<LzyResponse<TA>> callback) {

        MyHttpRequest.postRequest(url, this, params, (JsonCallback)callback);
    }
}
