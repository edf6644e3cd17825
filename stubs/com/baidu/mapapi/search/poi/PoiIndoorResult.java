// Stand-in for the Baidu Map SDK (com.baidu.mapapi): places found inside a building.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
