// Stand-in for the Baidu Map SDK (com.baidu.mapapi): place search is a Baidu web service that
// can't be reached here, so every search is answered, as the SDK answers when the service is out
// of reach, with a result whose error is NETWORK_ERROR, on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** False when the option lacks its point or keyword, as in the SDK. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            return false;
        }
        return answer(option.pageNum);
    }

    /** False when the option lacks its city or keyword, as in the SDK. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            return false;
        }
        return answer(option.pageNum);
    }

    private boolean answer(final int pageNum) {
        if (destroyed) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    PoiResult result = new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR);
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
