/*
 * Fetches data with a GET in OkGo's REQUEST_FAILED_READ_CACHE mode, which falls back to the cached
 * response when the network request fails. The callback must be a JsonCallback because of the
 * cast.
 */
package com.renvalia.mvp.model;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.Map;

public class MyArchModel<TA> {

    public void getNetData(String url, Object tag, Map<String, String> params, Callback<LzyResponse<TA>> callback){
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this, params, (JsonCallback)callback);
    }
}
