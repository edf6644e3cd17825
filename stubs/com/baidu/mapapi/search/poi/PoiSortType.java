// Stand-in for the Baidu Map SDK (com.baidu.mapapi): how a nearby search orders its places.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
