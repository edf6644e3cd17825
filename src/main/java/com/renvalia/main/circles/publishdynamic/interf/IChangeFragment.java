package com.renvalia.main.circles.publishdynamic.interf;

/**
 * 发布页底部面板切换：id 是被点的按钮(相册、视频、拍照、表情)的 View 的 id。
 */
public interface IChangeFragment {
    /**
     * Receives the clicked view's id, so compare it with R.id values.
     */
    void change(int id);
}
