/*
 * Fetches the brand list for SelectBrandActivity and reports it through ISelectbrandView.
 * getBrandDatas builds request parameters from stored device and member values, sends a cached
 * request through MyHttpRequest, and turns the parsed BrandsEntity into either a loadBrandDtas
 * call or an error message.
 */
package com.renvalia.carFile.selectbrand;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.renvalia.connect.C;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SelectBrandPresenter extends BasePresenter<ISelectbrandView> {
    public SelectBrandPresenter(Activity mContext, ISelectbrandView rootView) {
        super(mContext, rootView);
    }

    public void getBrandDatas(Context mContext){
        // num is fixed at 0 in the query string.
        String reallyUrl = C.getBrandData + "&num=" + 0;
        // An anonymous TypeToken subclass keeps the generic type LzyResponse<BrandsEntity>, so the
        // response can be parsed into it.
        Type type = new TypeToken<LzyResponse<BrandsEntity>>() {
        }.getType();
        HashMap<String, String> mapParams = new HashMap<>();
        // mtype is the string "1" followed by the string form of the result of
        // Iswork.isNetEnabled.
        mapParams.put("mtype", "1" + Iswork.isNetEnabled(mContext));
        // These values are read from MySharedData; memberid is taken from the "cardid" key.
        mapParams.put("androidsid", MySharedData.sharedata_ReadString(mContext, "androidsid"));
        mapParams.put("clientkey", MySharedData.sharedata_ReadString(mContext, "clientkey"));
        mapParams.put("memberid", MySharedData.sharedata_ReadString(mContext, "cardid"));
        mapParams.put("secretKey", "YOUR_SECRET_KEY");
        // IF_NONE_CACHE_REQUEST serves a cached response when one exists and goes to the network
        // only when there is none.
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.IF_NONE_CACHE_REQUEST, type, mContext, reallyUrl, mapParams, true, new ObserverCallback<BrandsEntity>() {
            @Override
            public void onSuccess(BrandsEntity response) {
                // Results that arrive after the view has detached are dropped.
                if (!isViewAttached())
                    return;
                if (null != response) {
                    List<BrandsEntity.BrandslistBean> brandslist = response.getBrandslist();
                    // A null list and an empty list are both reported as an empty-data error, so
                    // loadBrandDtas only receives lists with at least one entry.
                    if(null!=brandslist&&brandslist.size()>0){
                        mvpView.loadBrandDtas(brandslist);
                    }else{
                        mvpView.loadBrandDtasError("获取数据为空");
                    }
                } else {
                    mvpView.loadBrandDtasError("服务器异常");
                }
            }

            @Override
            public void onError(String msg) {
                mvpView.loadBrandDtasError(msg);
            }
        });
    }
}
