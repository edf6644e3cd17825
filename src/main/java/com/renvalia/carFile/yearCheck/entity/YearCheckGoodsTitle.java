package com.renvalia.carFile.yearCheck.entity;

/**
 * 审车服务首页一类商品（代领年检标、预约上线审车、代审车）的标题栏：标题、说明，以及这一类当前是否有商品。
 */
public class YearCheckGoodsTitle {
    private String title;
    private String content;
    /**
     * Starts true: a title counts as having goods until setHasData(false) is called.
     */
    private boolean hasData = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
