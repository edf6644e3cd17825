/*
 * Presenter that loads the stores inside a map viewport rectangle and the mall category list, and
 * passes each result or error message to the attached view. Both calls go through MyHttpRequest's
 * cache-aware GET, with a Gson Type describing the LzyResponse wrapper. Every callback checks
 * isViewAttached first, so a detached view receives nothing. The loading-dialog flag for store
 * requests is shared state and is reset on each call from the page index.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.renvalia.connect.C;
import com.renvalia.entity.NearbyStoreEntity;
import com.renvalia.entity.TypeLevelBean;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.IMerchantMapView;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MerchantMapPresenter extends BasePresenter<IMerchantMapView> {

    /**
     * Passed as the request's dialog flag; getNearbyStores overwrites it on every call before
     * sending.
     */
    private boolean showDialog = true;
    /**
     * Gson Type for the wrapped NearbyStoreEntity response, built once through an anonymous
     * TypeToken subclass so the generic arguments survive erasure.
     */
    private Type type = new TypeToken<LzyResponse<NearbyStoreEntity>>(){}.getType();

    public MerchantMapPresenter(Activity context, IMerchantMapView view) {
        super(context, view);
    }

    /**
     * Returns without a request or any view callback if either corner is null; the two corners
     * bound the visible map area.
     */
    public void getNearbyStores(int pageIndex, LatLng topLatLng, LatLng lowLatLng, String classify, String lat, String lng) {
        if (topLatLng == null|| lowLatLng == null){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("parentId",classify);
        // Each page holds a fixed 200 stores, and pageIndex picks the page.
        map.put("pageSize", "200");
        map.put("pageIndex", pageIndex+"");
        // "Jd" keys carry longitude and "Wd" keys latitude, matching the user coordinate below,
        // where lng goes to userStoreJd.
        map.put("screenTopJd",topLatLng.longitude + "");
        map.put("screenTopWd",topLatLng.latitude + "");
        map.put("screenLowJd",lowLatLng.longitude + "");
        map.put("screenLowWd",lowLatLng.latitude + "");
        //增加用户坐标
        map.put("userStoreJd", lng + "");
        map.put("userStoreWd", lat + "");

        String nearbyStores = C.NEARBY_STORES;
        // Only the first page shows the loading dialog; pageIndex 1 sets true, and 2 or any other
        // value sets false.
        if(1 == pageIndex){
            this.showDialog = true;
        } else {
            this.showDialog = false;
        }
        // REQUEST_FAILED_READ_CACHE goes to the network first and falls back to the cached
        // response only if that request fails.
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.REQUEST_FAILED_READ_CACHE,type,mContext,nearbyStores, map, showDialog, new ObserverCallback<NearbyStoreEntity>() {
            @Override
            public void onSuccess(NearbyStoreEntity nearbyStoreEntity) {
                if (isViewAttached()) {
                    getView().loadNearByShopsSuccess(nearbyStoreEntity);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().loadNearByShopsError(msg);
                }
            }
        });
    }

    public void getCategories(){
        Type type = new TypeToken<LzyResponse<List<TypeLevelBean>>>(){}.getType();
        String mallCategories = C.MALL_CATEGORIES;
        // FIRST_CACHE_THEN_REQUEST serves any cached copy before the network result; no parameters
        // are sent and the dialog is always shown.
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.FIRST_CACHE_THEN_REQUEST,type,mContext,mallCategories, null, true, new ObserverCallback<List<TypeLevelBean>>() {
            @Override
            public void onSuccess(List<TypeLevelBean> list) {
                if (isViewAttached()) {
                    getView().loadMallCategoriesSuccess(list);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().loadCategoriesError(msg);
                }
            }
        });
    }

}
