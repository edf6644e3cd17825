// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils): how videos are shown.
// The show and render types set change nothing: the stand-in player always fits the video into the
// view keeping its shape, on a TextureView.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static void setShowType(int type) {
    }

    public static void setRenderType(int renderType) {
    }
}
