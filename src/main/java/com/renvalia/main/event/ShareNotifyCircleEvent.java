/*
 * Both flags are given together in the constructor and stay public and mutable, so either or both
 * can be true.
 */
package com.renvalia.main.event;

public class ShareNotifyCircleEvent {

    //通知文章收藏状态改变
    public boolean notifyArticle;

    //通知动态收藏状态改变
    public boolean notifyDynamic;

    public ShareNotifyCircleEvent(boolean notifyArticle,boolean notifyDynamic){
        this.notifyArticle=notifyArticle;
        this.notifyDynamic=notifyDynamic;
    }
}
