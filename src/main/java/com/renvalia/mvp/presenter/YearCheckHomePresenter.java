/*
 * Presenter for the annual-inspection home screen. It pages a car-service list filtered by city
 * and stored location, loads the activity banner for a given id and region, and reads or updates a
 * bound vehicle's inspection status. The update path runs in order: showCarYearChangeDialog
 * records an event and opens a confirmation dialog, onConfirm calls updateVehExamine, and its
 * success reloads the data through getCarYearCheckInfo. Both status calls read the member id
 * stored under "cardid", and return silently if it or vehBindId is empty. View callbacks are
 * guarded by isViewAttached, while the update's toasts are not.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.renvalia.carFile.yearCheck.dialog.CarUpdateYearCheckDialog;
import com.renvalia.carFile.yearCheck.entity.GetVehExamineEntity;
import com.renvalia.connect.C;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.YearCheckHomeView;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YearCheckHomePresenter extends BasePresenter<YearCheckHomeView>{

    /**
     * Sent as pageSize, so each list page asks for 20 results.
     */
    private static final String PAGESIZE = "20";

    private final Application application;

    public YearCheckHomePresenter(Activity context, YearCheckHomeView view) {
        super(context, view);
        application = AppUtil.getApp();
    }

    /**
     * The view gets the raw OkGo Response on both success and error, and unwraps it itself.
     */
    public void getGoodsList(int pageNo, String cityName) {

        String searchCarService = C.searchCarService;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo",pageNo+"");
        map.put("pageSize",PAGESIZE);
        // A null or empty cityName omits the city filter; otherwise "市" is appended, so "X" is
        // sent as "X市".
        if (!TextUtils.isEmpty(cityName)) {
            map.put("city", cityName + "市");
        }
        String lat_ = MySharedData.sharedata_ReadString(mContext, "lat_");
        String lon_ = MySharedData.sharedata_ReadString(mContext, "lon_");
        // Coordinates are added only when both stored values are non-empty; with one missing,
        // neither is sent.
        if (!TextUtils.isEmpty(lat_)&&!TextUtils.isEmpty(lon_)){
            map.put("lon1", lon_);
            map.put("lat1", lat_);
        }
        map.put("sortFlag", "1");
        MyHttpRequest.getRequest(searchCarService,searchCarService,map,new JsonCallback<LzyResponse<SearchResult>>(){
            @Override
            public void onSuccess(Response<LzyResponse<SearchResult>> response) {
                if (isViewAttached()){
                    getView().loadListSuccess(response);
                }
            }

            @Override
            public void onError(Response<LzyResponse<SearchResult>> response) {
                if (isViewAttached()){
                    getView().loadListError(response);
                }
            }
        });


    }

    /**
     * cID is final so the callbacks can tell the view which banner slot finished. province and
     * city must be non-null because they are trimmed before the URL is built.
     */
    public void getBannerDatas(final String cID, String province, String city) {
        KLog.e("新获取商城banner "+province+"---"+city+"  cID:"+cID);
        Type type = new TypeToken<LzyResponse<AdvertisementData>>(){}.getType();

        // Parameters are concatenated straight into the URL, so the map argument is null; the
        // request shows no dialog and uses the toast-hiding variant.
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE,type,mContext,C.getActivityAdvertise +"id="+cID+"&province="+province.trim()
                +"&city="+city.trim()+"&memberId="+ SpProcessUtil.getInstance().getMemberId(), null, false, new ObserverCallback<AdvertisementData>() {
            @Override
            public void onSuccess(AdvertisementData advertisementData) {
                // A null payload counts as a failure for this cID.
                if (advertisementData==null){
                    if (isViewAttached()) {
                        getView().loadBannersError(cID);
                    }
                    return;
                }
                if (isViewAttached()) {
                    List<AdvertisementData.ActivitysBean> activitysBeans = advertisementData.getActivitys();
                    String versionName = advertisementData.getVersionName();
                    // Success needs a non-empty activity list; a null or empty list reports an
                    // error instead, and versionName is passed along only on success.
                    if (activitysBeans!=null&&activitysBeans.size()>0) {
                        if (isViewAttached()) {
                            getView().loadBannersSuccess(cID, activitysBeans,versionName);
                        }
                    }else {
                        if (isViewAttached()) {
                            getView().loadBannersError(cID);
                        }
                    }
                }

            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().loadBannersError(cID);
                }
            }
        });
    }


    /**
     * Records event "10238" before the dialog appears; nothing is sent to the server unless the
     * user confirms.
     */
    public void showCarYearChangeDialog(final String vehBindId) {
        HashMap<String, String> eventMessage = new HashMap<>();
        eventMessage.put("eventName", "10238");
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, eventMessage);
        CarUpdateYearCheckDialog carUpdateYearCheckListener=new CarUpdateYearCheckDialog(mContext);
        carUpdateYearCheckListener.setListener(new CarUpdateYearCheckDialog.OnCarUpdateYearCheckListener() {
            @Override
            public void onConfirm() {
                updateVehExamine(vehBindId);
            }
        });
        carUpdateYearCheckListener.show();

    }

    //修改车辆年检状态
    public void updateVehExamine(final String vehBindId) {
        // Preconditions: an empty vehBindId or no stored member id ends the call without a request
        // or any feedback.
        if (TextUtils.isEmpty(vehBindId)){
            return;
        }
        if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(mContext, "cardid"))){
            return;
        }

        String UPDATE_VEH_EXAMINE = C.updateVehExamine;
        Map<String,String> map = new HashMap<>();
        map.put("vehBindId",vehBindId);
        map.put("memberid", MySharedData.sharedata_ReadString(mContext, "cardid"));
        // The response body is ignored; success shows a toast and then reloads the inspection
        // info, so the view shows the server's updated status.
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>(){}.getType(),this,UPDATE_VEH_EXAMINE,map,true,new ObserverCallback<Object>(){
            @Override
            public void onSuccess(Object o) throws Exception {
                MyToast.show("更新年检状态成功");
                getCarYearCheckInfo(vehBindId);
            }

            @Override
            public void onError(String msg) {
                MyToast.show(msg);
            }
        });

    }

    /**
     * The same guards as updateVehExamine apply. Errors are dropped without a toast or a view
     * callback, so only a successful result reaches loadYearCheckInfo.
     */
    public void getCarYearCheckInfo(final String vehBindId) {
        if (TextUtils.isEmpty(vehBindId)){
            return;
        }
        if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(mContext, "cardid"))){
            return;
        }
        String GET_VEH_EXAMINE = C.getVehExamine;
        Map<String,String> map = new HashMap<>();
        map.put("vehBindId",vehBindId);
        map.put("memberid", MySharedData.sharedata_ReadString(mContext, "cardid"));
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<GetVehExamineEntity>>(){}.getType(),this,GET_VEH_EXAMINE,map,true,new ObserverCallback<GetVehExamineEntity>(){
            @Override
            public void onSuccess(GetVehExamineEntity result) throws Exception {
                if (isViewAttached()) {
                    getView().loadYearCheckInfo(result);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });

    }

}
