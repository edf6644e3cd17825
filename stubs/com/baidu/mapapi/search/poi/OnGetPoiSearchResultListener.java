// Stand-in for the Baidu Map SDK (com.baidu.mapapi): hears the results of a PoiSearch.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    default void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
