package com.renvalia.main.circles.jzvideo;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 圈子里播放视频用的播放器(饺子播放器的标准界面)：视频页在布局里放它，setUp 地址后把视频第一帧
 * 载入 thumbImageView 作封面。
 */
public class MyJzvdStd extends JzvdStd {

    /**
     * Both constructors only pass through. The two-argument one is the one layout inflation calls.
     */
    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
