/*
 * Holds one assessment article's text, view count, creation time and image URLs as a row for a
 * multi-type list adapter. The string getters turn null into an empty string, and getImages turns
 * null into a fresh empty list, so rows can bind without null checks. getItemType picks the row
 * layout from the image count alone; the type given to the constructor is kept in its own field
 * and plays no part in that choice.
 */
package com.renvalia.main.mall.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvalia.main.mall.adapter.AssessmentArticlesAdapter;

import java.util.ArrayList;

public class AssessmentArticlesEntity implements MultiItemEntity {

    private String id;
    private String ext1;
    private String content;
    private String title;
    private String viewsCount;
    private String strCreateTime;
    /**
     * Only setImages stores a list here. While this is null, getImages hands back a new list on
     * each call, so adding to that result changes nothing in the entity.
     */
    private ArrayList<String> images;
    private int type = 0;

    public AssessmentArticlesEntity(int type) {
        this.type = type;
    }

    public String getStrCreateTime() {
        return strCreateTime == null ? "" : strCreateTime;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExt1() {
        return ext1 == null ? "" : ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getViewsCount() {
        return viewsCount == null ? "" : viewsCount;
    }

    public void setViewsCount(String viewsCount) {
        this.viewsCount = viewsCount;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImages() {
        return images == null ? new ArrayList<String>() : images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Zero, one or two images give Type_Image, and three or more give Type_Images. For example, a
     * list of 2 yields Type_Image and a list of 4 yields Type_Images.
     */
    @Override
    public int getItemType() {
        if (images == null || images.size() == 0) {
            return AssessmentArticlesAdapter.Type_Image;
        } else if (images.size() == 1 || images.size() == 2) {
            return AssessmentArticlesAdapter.Type_Image;
        } else {
            return AssessmentArticlesAdapter.Type_Images;
        }
    }
}
