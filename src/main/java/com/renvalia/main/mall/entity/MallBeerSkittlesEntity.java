package com.renvalia.main.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Two string lists, each entry a date range like "2016-12-07至2016-12-11". Its fields are identical
 * to MallGoodsMainEntity.
 */
public class MallBeerSkittlesEntity implements Serializable{

    /**
     * saleMaxList0 : 2016-12-07至2016-12-11
     * saleMaxList1 : 2016-12-12至2016-12-18
     * saleMaxList2 : 2016-12-19至2016-12-25
     * saleMaxList3 : 2016-12-26至2017-01-01
     * saleMaxList0 : 2017-01-02至2017-01-08
     * newGoodsList0 : 2016-12-07至2016-12-11
     * newGoodsList1 : 2016-12-12至2016-12-18
     * newGoodsList2 : 2016-12-19至2016-12-25
     * newGoodsList3 : 2016-12-26至2017-01-01
     * newGoodsList4 : 2017-01-02至2017-01-08
     */

    private List<String> saleMaxList;
    private List<String> newGoodsList;

    public List<String> getSaleMaxList() {
        // Returns null when the response omits this list.
        return saleMaxList;
    }

    public void setSaleMaxList(List<String> saleMaxList) {
        this.saleMaxList = saleMaxList;
    }

    public List<String> getNewGoodsList() {
        return newGoodsList;
    }

    public void setNewGoodsList(List<String> newGoodsList) {
        this.newGoodsList = newGoodsList;
    }
}
