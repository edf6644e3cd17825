package com.renvalia.carFile.yearCheck.entity;

import com.renvalia.main.entity.SearchResult;

/**
 * 审车商品列表（代办、线上代办、自己代办）中的一项：这三个列表在审车服务首页里就是搜索结果的门店商品
 * （SearchResult.Shop），这里是它在 InspectionGoodEntity 里的名字。
 */
public class YearCheckGoodsContent extends SearchResult.Shop {
}
