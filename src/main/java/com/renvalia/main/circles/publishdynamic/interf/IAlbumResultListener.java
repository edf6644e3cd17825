package com.renvalia.main.circles.publishdynamic.interf;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 相册选图结果：每次选择变化时收到当前选中的图片(可为空表)。
 */
public interface IAlbumResultListener {
    /**
     * Receives the whole current selection each time, not only the change.
     */
    void resultDatas(List<LocalMedia> selectList);
}
