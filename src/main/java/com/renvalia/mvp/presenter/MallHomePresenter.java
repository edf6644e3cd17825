/*
 * Loads each section of the mall home screen for an IMallView: category tabs, a fixed five-tab
 * navigation bar, header goods, nearby play items, the flash sale and the banner. Every request
 * uses getCacheRequestHideToast with REQUEST_FAILED_READ_CACHE, so the network is tried first and
 * the cache is read if the request fails. Each request passes a Gson TypeToken for the LzyResponse
 * wrapper, while its callback is typed to the inner payload. Results go to the matching load
 * method on the view, usually only while the view is attached. Several error paths hand null to
 * that same method. Location, province, city and member id are read from MySharedData and
 * SpProcessUtil.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.renvalia.connect.C;
import com.renvalia.entity.CategoryEntity;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.TourismGoodsListEntity;
import com.renvalia.main.mall.entity.MallCategoriesEntity;
import com.renvalia.main.mall.entity.MallGoodsMainEntity;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.IMallView;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on mContext, mvpView and isViewAttached inherited from BasePresenter.
 */
public class MallHomePresenter extends BasePresenter<IMallView> {
    private final Application application;
    private static final String PAGESIZE = "20";
    public MallHomePresenter(Activity mContext, IMallView mvpView) {
        super(mContext, mvpView);
        application = AppUtil.getApp();
    }

    //获取商城分类标签
    public void getCategories() {
        // Sends area 2 when the switched province contains the fixed province name, and 1
        // otherwise, including when it is empty.
        String province = SpProcessUtil.getInstance().getProvinceSwitch();
        String area = "1";
        if (province.contains("北京")) {
            area = "2";
        } else {
            area = "1";
        }

        // The anonymous TypeToken subclass keeps the full generic type at runtime so Gson can
        // parse the list of categories.
        final Type type = new TypeToken<LzyResponse<List<MallCategoriesEntity>>>() {
        }.getType();

        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE,
                type,
                mContext,
                C.getShopMainNavigateList+"area="+area,
                null,
                false,
                new ObserverCallback<List<MallCategoriesEntity>>() {
                    @Override
                    public void onSuccess(List<MallCategoriesEntity> bodyList) throws Exception {
                        // An empty list is not forwarded, so the view receives nothing in that
                        // case.
                        if (isViewAttached() && bodyList.size() > 0) {
                            mvpView.loadMallCategoriesSuccess(bodyList);
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    //获取大分类列表
    public void getShopMainNavigateList() {

        final Type type = new TypeToken<LzyResponse<List<CategoryEntity>>>() {
        }.getType();

        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE,
                type,
                mContext,
                C.ALL_CATEGORIES,
                null,
                false,
                new ObserverCallback<List<CategoryEntity>>() {
                    @Override
                    public void onSuccess(List<CategoryEntity> bodyList) throws Exception {
                        if (isViewAttached() && bodyList!=null&& bodyList.size()>0) {
                            // Five tabs are built first, in display order. Index 0 is the
                            // recommended tab, and indices 1 to 4 carry four fixed category names.
                            // Only the title is set at this point.
                            List<Map<String, String>> navigates = new ArrayList<>();
                            for (int i = 0; i < 5; i++) {
                                Map<String, String> map = new HashMap<>();
                                if(i==0){
                                    map.put("title", "为您推荐");
                                }else if(i==1){
                                    map.put("title", "居家生活");
                                }else if(i==2){
                                    map.put("title", "休闲零食");
                                }else if(i==3){
                                    map.put("title", "汽车用品");
                                }else{
                                    map.put("title", "特惠美食");
                                }
                                navigates.add(map);
                            }
                            // Each server category whose gcName equals one of the four names fills
                            // that tab's gcId and gcName. Categories that match nothing are
                            // dropped, and a later duplicate overwrites an earlier gcId. Tab 0
                            // never gets a gcId. Example: a list holding only the name of tab 3
                            // with gcId 12 gives five maps in which only index 3 carries gcId 12.
                            for (int i = 0; i < bodyList.size(); i++) {
                                CategoryEntity entity = bodyList.get(i);
                                if (entity.getGcName().equals("居家生活")) {
                                    navigates.get(1).put("gcId", entity.getGcId());
                                    navigates.get(1).put("gcName", "居家生活");
                                } else if (entity.getGcName().equals("休闲零食")) {
                                    navigates.get(2).put("gcId", entity.getGcId());
                                    navigates.get(2).put("gcName", "休闲零食");
                                }
                                else if (entity.getGcName().equals("汽车用品")) {
                                    navigates.get(3).put("gcId", entity.getGcId());
                                    navigates.get(3).put("gcName", "汽车用品");
                                }
                                else if (entity.getGcName().equals("特惠美食")) {
                                    navigates.get(4).put("gcId", entity.getGcId());
                                    navigates.get(4).put("gcName", "特惠美食");
                                }
                            }
                            KLog.i(navigates.toString());
                            // The view always receives all five maps, even when no category
                            // matched.
                            mvpView.loadMallNavigatesSuccess(navigates);
                        }
                    }


                    @Override
                    public void onError(String message) {
                    }
                });
    }

    //获取商城头部数据
    public void getGoodsMainData() {
        final Type type = new TypeToken<LzyResponse<MallGoodsMainEntity>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE,
                type,
                mContext,
                C.getGoodsMainData,
                null,
                false,
                new ObserverCallback<MallGoodsMainEntity>() {
                    @Override
                    public void onSuccess(MallGoodsMainEntity bodyObject) throws Exception {
                        if(isViewAttached()) {
                            mvpView.loadGoodsMainSuccess(bodyObject);
                        }
                    }
                    @Override
                    public void onError(String message) {
                        // On error the view receives null through the same success method.
                        mvpView.loadGoodsMainSuccess(null);
                    }
                });
    }
    //获取周边玩乐
    public void getBeerSkittles() {
        String url = C.getTourismGoodsList;
        // An empty stored lat_ or lon_ falls back to a fixed default coordinate. Example: lat_
        // "30.1" with lon_ empty gives
        // "lat=30.1&lng=<default>&pageIndex=0&pageSize=2&type=0&city=". The page, size, type and
        // empty city are always the same.
        if ("".equals(MySharedData.sharedata_ReadString(mContext, "lat_"))) {
            url = url + "lat=" + "34.809086";
        } else {
            url = url + "lat=" + MySharedData.sharedata_ReadString(mContext, "lat_");
        }
        if ("".equals(MySharedData.sharedata_ReadString(mContext, "lon_"))) {
            url = url + "&lng=" + "113.678024";
        } else {
            url = url + "&lng=" + MySharedData.sharedata_ReadString(mContext, "lon_");
        }
        url = url + "&pageIndex=" + 0;
        url = url + "&pageSize=" + 2;
        url = url + "&type=" + 0;
        String city = "";
        url += "&city=" + city;
        final Type type = new TypeToken<LzyResponse<TourismGoodsListEntity>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE,
                type,
                mContext,
                url,
                null,
                false,
                new ObserverCallback<TourismGoodsListEntity>() {
                    @Override
                    public void onSuccess(TourismGoodsListEntity bodyObject) {
                        if (isViewAttached()) {
                            mvpView.loadBeerSkittlesSuccess(bodyObject);
                        }
                    }
                    @Override
                    public void onError(String message) {
                        // A failure passes null to the same method the success path uses.
                        mvpView.loadBeerSkittlesSuccess(null);
                    }
                });
    }
    //获取限时秒杀
    public void getSeckillData() {
        final Type type = new TypeToken<LzyResponse<SeckillEntity>>() {
        }.getType();
        // Sent as request parameters: an empty activityId, the stored member id and showPlatform
        // 0.
        HashMap<String, String> params = new HashMap<>();
        String memberId = SpProcessUtil.getInstance().getMemberId();
        params.put("activityId", "");
        params.put("memberId", memberId);
        params.put("showPlatform", "0");
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE,
                type,
                mContext,
                C.vipPromoteActivityDetailNew,
                params,
                false,
                new ObserverCallback<SeckillEntity>() {
                    @Override
                    public void onSuccess(SeckillEntity bodyObject) {
                        if(isViewAttached()) {
                            mvpView.loadMallSeckillSuccess(bodyObject);
                        }
                    }
                    @Override
                    public void onError(String message) {
                        if(isViewAttached()) {
                            mvpView.loadMallSeckillSuccess(null);
                        }
                    }
                });
    }
    //获取广告栏数据
    public void getBannerDatas() {
        final Type type = new TypeToken<LzyResponse<AdvertisementData>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE,
                type,
                mContext,
                C.getActivityAdvertise + "id=B4" + "&province=" + SpProcessUtil.getInstance().getProvinceSwitch() + "&city=" + SpProcessUtil.getInstance().getCitySwitch()+
                "&memberId=" + SpProcessUtil.getInstance().getMemberId(),
                null,
                false,
                new ObserverCallback<AdvertisementData>() {
                    @Override
                    public void onSuccess(AdvertisementData bodyObject) {
                        // A null payload, a null or empty activity list, or a request error all
                        // end in loadBannersError. Only a non-empty list reaches
                        // loadBannersSuccess.
                        if(bodyObject==null){
                            if(isViewAttached()) {
                                mvpView.loadBannersError();
                            }
                            return;
                        }
                        if (isViewAttached()) {
                            List<AdvertisementData.ActivitysBean> data = bodyObject.getActivitys();
                            String version = bodyObject.getVersionName();
                            if (data != null && data.size() > 0) {
                                if (isViewAttached()) {
                                    mvpView.loadBannersSuccess(data);
                                }
                            } else {
                                if (isViewAttached()) {
                                    mvpView.loadBannersError();
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(String message) {
                        if(isViewAttached()) {
                            mvpView.loadBannersError();
                        }
                    }
                });
    }

}
