/*
 * Carries one page of mall goods as public paging fields plus a list of PageListDataBean rows,
 * each a goods summary with prices, freight and store kept as text.
 */
package com.renvalia.main.mall.entity;

import java.util.List;

//商城生活节目数据
public class CarlifeEntity {
    /**
     * currentPage :
     * currentResult : 0
     * entityOrField : false
     * pageListData : [{"goodsCommonid":"2533","goodsFreight":"10.00"}]
     * showCount :
     * totalPage : 1
     * totalResult : 6
     */
    public String currentPage;
    /**
     * Paging counts are strings, so callers must parse them before doing arithmetic, and an absent
     * key stays null.
     */
    public String currentResult;
    public boolean entityOrField;
    public String showCount;
    public String totalPage;
    public String totalResult;
    private List<PageListDataBean> pageListData;

    /**
     * Returns null, not an empty list, when the response had no pageListData.
     */
    public List<PageListDataBean> getPageListData() {
        return pageListData;
    }

    public void setPageListData(List<PageListDataBean> pageListData) {
        this.pageListData = pageListData;
    }

    /**
     * Public fields with no getters; a missing key leaves its field null.
     */
    public static class PageListDataBean {
//        "goodsCommonid":"2533","goodsFreight":"10.00","goodsId":"1","goodsImage":"","goodsName":"","goodsPrice":"","goodsType":"","goodsVipPrice":"","isCoupons":"","multiplicityCion":"4","page":"","promotePrice":"0.00","saleCount":"","storeId":"1"

        public String goodsCommonid;
        public String goodsFreight;
        public String goodsId;
        public String goodsImage;
        public String goodsName;
        public String goodsPrice;
        public String goodsType;
        public String isCoupons;
        public String multiplicityCion;
        public String page;
        public String promotePrice;
        public String saleCount;
        public String storeId;
        public String goodsVipPrice;


     }
}
