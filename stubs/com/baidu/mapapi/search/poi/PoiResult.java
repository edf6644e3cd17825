// Stand-in for the Baidu Map SDK (com.baidu.mapapi): one page of places a search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> poiList;
    int totalPageNum;

    PoiResult(ERRORNO error) {
        super(error);
    }

    public List<PoiInfo> getAllPoi() {
        return poiList;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
