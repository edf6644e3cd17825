/*
 * Runs a keyword search for places within 5 km of the last stored position, through one shared
 * instance. initPoiSearch records the context, page and keyword, creates a new search object with
 * the given result listener and starts the search at once. The position comes from shared storage,
 * so it must be saved before searching. Results arrive only through the listener passed in.
 */
package com.renvalia.near.ui;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.renvalia.publics.MySharedData;

public class MapGetPoiData {
    /**
     * Created lazily on first getInstance; every caller shares the same page, keyword and search
     * object.
     */
    private static MapGetPoiData mInstance;
    private Context context;
    private int page = 0;//页码
    private int totalPage;//总页数
    private PoiSearch mPoiSearch;
    private String keyword;


    public static MapGetPoiData getInstance() {
        if (mInstance == null) {
            mInstance = new MapGetPoiData();
        }
        return mInstance;
    }


    public void initPoiSearch(Context context, int PAGE, String keyword, OnGetPoiSearchResultListener searchResultListener) {
        this.context = context;
        this.page = PAGE;
        this.keyword = keyword;
        // Each call creates a fresh search object, so results from this call go to this call's
        // listener.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(searchResultListener);
        getPoiData();
    }


    /**
     * 按关键字获取周边POI数据
     */
    private void getPoiData() {

        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        try {
            // If either stored string does not parse as a number, the exception is caught below
            // and no search is started, so the listener is never called.
            String lat = MySharedData.sharedata_ReadString(context, "lat_");
            String lon = MySharedData.sharedata_ReadString(context, "lon_");
            LatLng latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            nearbySearchOption.location(latlng);
            nearbySearchOption.keyword(keyword);
            // Radius in metres: 5000 limits results to places within 5 km.
            nearbySearchOption.radius(5000);
            // The page number given by callers counts from 1, while the search counts from 0: page
            // 1 asks for the first 10 nearest results.
            nearbySearchOption.pageNum(page - 1);
            nearbySearchOption.pageCapacity(10);
            nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
            mPoiSearch.searchNearby(nearbySearchOption);
        } catch (Exception ex) {

        }
    }

}
