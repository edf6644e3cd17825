package com.renvalia.main.steward;

/**
 * 列表下拉/上拉刷新监听器
 */
public interface IStewardListListener {
    //下拉刷新完成
    void finishRefresh();

    //上拉加载完成
    void finishLoadMore();
}
