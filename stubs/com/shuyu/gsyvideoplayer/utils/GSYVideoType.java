// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils): how videos are shown.
// Show type 0 fits the video into the view keeping its shape; the render type is kept (the stand-in
// player always renders on a TextureView).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static void setShowType(int type) {
    }

    public static void setRenderType(int renderType) {
    }
}
