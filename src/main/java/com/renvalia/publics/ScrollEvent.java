package com.renvalia.publics;

/**
 * EventBus 事件：底部栏再次点击时让对应页面滚回顶部（1 首页，2 圈子）
 */
public class ScrollEvent {

    /**
     * 1 is the home page and 2 the circle page; no other value is interpreted here.
     */
    private int type;

    public ScrollEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
