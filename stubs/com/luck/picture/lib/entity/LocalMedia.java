// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): one picture or video on the
// device: its path, MIME type, kind, compressed copy, duration, and its place in a selection.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class LocalMedia implements Parcelable {

    private String path;
    private String compressPath;
    private String pictureType;
    private int mimeType;
    private long duration;
    private boolean checked;
    private int num;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The MIME type, e.g. image/jpeg. */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /** PictureConfig.TYPE_IMAGE or TYPE_VIDEO. */
    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /** The file's size in MB (0 when it cannot be read). */
    public double getVideoFile() {
        if (path == null) return 0;
        File file = new File(path);
        return file.isFile() ? file.length() / (1024d * 1024d) : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalMedia && path != null && path.equals(((LocalMedia) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeString(pictureType);
        dest.writeInt(mimeType);
        dest.writeLong(duration);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(num);
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        pictureType = in.readString();
        mimeType = in.readInt();
        duration = in.readLong();
        checked = in.readByte() != 0;
        num = in.readInt();
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
