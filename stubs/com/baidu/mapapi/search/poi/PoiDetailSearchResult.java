// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the details of one or more places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
