package com.renvalia.publics.qmui;

/**
 * 一个 QQ 表情：名称(如 "[晕]")和图片资源
 */
public class QQFace {

    /**
     * Includes the brackets, the same form the compiler looks up.
     */
    private final String name;
    private final int res;

    public QQFace(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
