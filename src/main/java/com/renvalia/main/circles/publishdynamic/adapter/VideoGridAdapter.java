package com.renvalia.main.circles.publishdynamic.adapter;

import android.content.Context;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;

/**
 * 发布页视频面板的网格：本机视频的方格，与 PictureSelector 的图片网格同样的调用
 * (bindImagesData、bindSelectImages、getSelectedImages、OnPhotoSelectChangedListener)。
 * 一条动态只发一个视频，所以是单选；没有拍摄和文件夹格。
 */
public class VideoGridAdapter extends PictureImageGridAdapter {

    public VideoGridAdapter(Context context) {
        super(context, videoConfig());
    }

    /**
     * At most one video in single mode, with no camera cell and no folder list, four per row.
     */
    private static PictureSelectionConfig videoConfig() {
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.mimeType = PictureConfig.TYPE_VIDEO;
        config.selectionMode = PictureConfig.SINGLE;
        config.maxSelectNum = 1;
        config.camera = false;
        config.showDirs = false;
        config.imageSpanCount = 4;
        return config;
    }
}
