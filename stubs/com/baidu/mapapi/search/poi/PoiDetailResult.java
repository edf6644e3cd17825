// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the details of one place (older form).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
