package com.renvalia.main.circles.publishdynamic.interf;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 视频选择结果：每次选择变化时收到当前选中的视频。
 */
public interface IVideosResultListener {
    /**
     * Receives the whole current video selection each time, not only the change.
     */
    void resultVideoDatas(List<LocalMedia> selectList);
}
