/*
 * Carries two independent refresh flags, both false until set. One instance can ask for a dynamic
 * refresh, an article refresh, both, or neither, so receivers should check each flag.
 */
package com.renvalia.main.event;

public class NotifyRefreshDetail {

    /**
     * 刷新动态详情
     */
    private boolean refreshDynamic;

    /**
     * 刷新文章详情
     */
    private boolean refreshArticle;

    public boolean isRefreshDynamic() {
        return refreshDynamic;
    }

    public void setRefreshDynamic(boolean refreshDynamic) {
        this.refreshDynamic = refreshDynamic;
    }

    public boolean isRefreshArticle() {
        return refreshArticle;
    }

    public void setRefreshArticle(boolean refreshArticle) {
        this.refreshArticle = refreshArticle;
    }
}
