/*
 * Describes one image slot for an upload: its local path, the path after upload, and a flag that
 * marks the slot as the "add image" entry. Getters give "" instead of null for both paths.
 */
package com.renvalia.shop.entity;

/**
 * 图片实体类
 */
public class UpLoadImage {
    private String path;//图片的路径
    private String uploadurl;//图片上传的路径
    /**
     * Defaults to false, so a new instance counts as a real image slot unless setAdd(true) is
     * called.
     */
    private boolean isAdd;//是否显示添加图片标志

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getPath() {
        if (null == path) {
            return "";
        }
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUploadurl() {
        if (null == uploadurl) {
            return "";
        }
        return uploadurl;
    }

    public void setUploadurl(String uploadurl) {
        this.uploadurl = uploadurl;
    }
}
