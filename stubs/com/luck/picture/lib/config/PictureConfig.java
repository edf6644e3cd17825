// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib.config): media types, selection
// modes and the keys the picker keeps its state under.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final String EXTRA_CONFIG = "PictureSelectorConfig";
    public static final String EXTRA_SELECT_LIST = "selectList";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
