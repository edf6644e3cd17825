package com.renvalia.center.ui;

/**
 * 资讯详情。首页按 TreasureListInfo 的参数（typedesc、content、infodate、infoid、infotype、origin、title、titleImg）
 * 打开它，页面就是 TreasureListInfo。
 */
public class NewsDetailActivity extends TreasureListInfo {
}
