package com.renvalia.entity;

/**
 * 一条评论(文章详情 ArticleDetailEntity 和动态详情 DynamicDetailEntity 共有的部分)：评论 id(回复、点赞用)、
 * 评论人的会员 id、头像、车标、达人标记、性别，内容、时间、回复数和点赞数
 */
public class PostComment {

    private String id;
    private String memberId;
    private String userImg;
    private String brandImg;
    private boolean daRen;
    private String sex;
    private String content;
    private String createTime;
    /**
     * Both counts are kept as strings. Only praisedCount has a setter, so it is the one value
     * meant to change on an existing comment, written as text such as "13".
     */
    private String commentCount;
    private String praisedCount;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public boolean isDaRen() {
        return daRen;
    }

    public String getSex() {
        return sex;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(String praisedCount) {
        this.praisedCount = praisedCount;
    }
}
