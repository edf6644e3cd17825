package com.renvalia.main.circles.entity;

import java.util.List;

/**
 * 一篇文章的摘要(文章详情页的"延伸阅读")：标题、作者、作者的会员 id、发布时间、阅读数和配图。
 */
public class ExtensionReadEntity {

    /**
     * TalentShowData extends this class without adding fields, so any change here changes both.
     */
    private String id;
    private String memberId;
    private String title;
    private String author;
    private String createTime;
    private String viewsCount;
    private List<String> images;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getViewsCount() {
        return viewsCount;
    }

    public List<String> getImages() {
        return images;
    }
}
