// Stand-in for PictureSelector's LocalMediaFolder (com.luck.picture.lib.entity): a folder of media on
// the device, with its pictures and its cover.
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder {

    private String name;
    private int imageNum;
    private int checkedNum;
    private boolean isChecked;
    private List<LocalMedia> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This and setFirstImagePath store nothing in this stub, while PictureSelector's folder keeps
     * both.
     */
    public void setPath(String path) {
    }

    public void setFirstImagePath(String firstImagePath) {
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    /** How many of its pictures are selected. */
    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<LocalMedia> getImages() {
        if (images == null) images = new ArrayList<>();
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }
}
