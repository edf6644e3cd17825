// Stand-in for the Baidu Map SDK (com.baidu.mapapi): what a search in a city asks for.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city;
    String keyword;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Ignored here; in the SDK it sets how many places one page holds.
     */
    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        return this;
    }
}
