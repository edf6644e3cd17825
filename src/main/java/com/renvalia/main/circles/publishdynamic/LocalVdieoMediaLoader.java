package com.renvalia.main.circles.publishdynamic;

import android.app.Activity;

import com.luck.picture.lib.model.LocalMediaLoader;

/**
 * 读取本机视频：与 PictureSelector 的 LocalMediaLoader 同样的调用(构造参数、loadAllMedia、
 * LocalMediaLoadListener)，发布页的视频面板用它按 type(视频)和时长上下限读出视频文件夹，
 * 第一个文件夹含全部视频。
 */
public class LocalVdieoMediaLoader extends LocalMediaLoader {

    /**
     * The arguments go to the superclass in the same order. Note that the maximum duration comes
     * before the minimum.
     */
    public LocalVdieoMediaLoader(Activity activity, int type, boolean isGif, long videoMaxS, long videoMinS) {
        super(activity, type, isGif, videoMaxS, videoMinS);
    }
}
