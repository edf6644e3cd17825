// Stand-in for PictureSelector's PictureSelectionConfig (com.luck.picture.lib.config): the picker's
// settings, one shared instance that PictureSelectionModel fills; parcelable to keep across restarts.
package com.luck.picture.lib.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig implements Parcelable {

    public int mimeType = PictureConfig.TYPE_IMAGE;
    public boolean camera;
    public int themeStyleId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int videoMaxSecond;
    public int videoMinSecond;
    public int imageSpanCount = 4;
    public int overrideWidth;
    public int overrideHeight;
    public boolean isGif;
    public boolean showDirs;
    public boolean checkNumMode;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean enablePreviewAudio;
    public boolean enableCrop;
    public boolean freeStyleCropEnabled;
    public boolean isCompress;
    public boolean hideBottomControls;
    public boolean openClickSound;
    public boolean previewEggs;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private static PictureSelectionConfig sInstance;

    public static PictureSelectionConfig getInstance() {
        if (sInstance == null) sInstance = new PictureSelectionConfig();
        return sInstance;
    }

    /** The shared instance, back to the defaults. */
    public static PictureSelectionConfig getCleanInstance() {
        sInstance = new PictureSelectionConfig();
        return sInstance;
    }

    public PictureSelectionConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[]{mimeType, themeStyleId, selectionMode, maxSelectNum, minSelectNum, videoMaxSecond,
                videoMinSecond, imageSpanCount, overrideWidth, overrideHeight});
        dest.writeBooleanArray(new boolean[]{camera, isGif, showDirs, checkNumMode, enablePreview, enPreviewVideo,
                enablePreviewAudio, enableCrop, freeStyleCropEnabled, isCompress, hideBottomControls, openClickSound, previewEggs});
        dest.writeTypedList(selectionMedias);
    }

    private PictureSelectionConfig(Parcel in) {
        int[] ints = in.createIntArray();
        mimeType = ints[0];
        themeStyleId = ints[1];
        selectionMode = ints[2];
        maxSelectNum = ints[3];
        minSelectNum = ints[4];
        videoMaxSecond = ints[5];
        videoMinSecond = ints[6];
        imageSpanCount = ints[7];
        overrideWidth = ints[8];
        overrideHeight = ints[9];
        boolean[] flags = in.createBooleanArray();
        camera = flags[0];
        isGif = flags[1];
        showDirs = flags[2];
        checkNumMode = flags[3];
        enablePreview = flags[4];
        enPreviewVideo = flags[5];
        enablePreviewAudio = flags[6];
        enableCrop = flags[7];
        freeStyleCropEnabled = flags[8];
        isCompress = flags[9];
        hideBottomControls = flags[10];
        openClickSound = flags[11];
        previewEggs = flags[12];
        selectionMedias = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    public static final Creator<PictureSelectionConfig> CREATOR = new Creator<PictureSelectionConfig>() {
        @Override
        public PictureSelectionConfig createFromParcel(Parcel source) {
            return new PictureSelectionConfig(source);
        }

        @Override
        public PictureSelectionConfig[] newArray(int size) {
            return new PictureSelectionConfig[size];
        }
    };
}
