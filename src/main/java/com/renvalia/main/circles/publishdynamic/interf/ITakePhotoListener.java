package com.renvalia.main.circles.publishdynamic.interf;

/**
 * 发布页底部面板的拍照监听：宿主页面通过 BottomPublishFragment.setTakePhotoListener 交给面板保存。
 * 目前没有调用方用到它的回调，故没有方法。
 */
public interface ITakePhotoListener {
}
