package com.renvalia.main.mall.entity;

import com.renvalia.main.entity.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the goods a coupon can be used on (C.getMyDiscountById).
 */
public class CouponShopBean {
    /**
     * Stays 0 when the response has no page count.
     */
    private int totalPage;
    private List<PageListDataBean> pageListData;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns a new empty list when the page has none; that list is not stored.
     */
    public List<PageListDataBean> getPageListData() {
        // Adding to the returned empty list changes nothing in the bean. Call setPageListData to
        // keep goods.
        return pageListData == null ? new ArrayList<>() : pageListData;
    }

    public void setPageListData(List<PageListDataBean> pageListData) {
        this.pageListData = pageListData;
    }

    /**
     * One goods entry, with the fields (and "" for an unset one) of a shop's goods in a search
     * result. goodsVipPrice is empty for goods without a VIP price.
     */
    public static class PageListDataBean extends SearchResult.Shop.Goods {
    }
}
