package com.renvalia.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 管家专栏列表(一页)，由 fastjson 按 setter 解析
 */
public class StewardColumnItem {

    /**
     * content stays null when the data has no list for this page.
     */
    private int pageTotal;
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /** 一篇专栏；DEFAULT 1 有题图，0 没有，即列表的 itemType */
    public static class ContentBean implements MultiItemEntity {

        private int id;
        private String title;
        private String titleImg;
        private String strCreateTime;
        private int replyCount;
        /**
         * Read back as the itemType: 1 picks the layout with a title image, 0 the one without. A
         * missing value stays 0.
         */
        private int DEFAULT;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public void setStrCreateTime(String strCreateTime) {
            this.strCreateTime = strCreateTime;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        /**
         * fastjson fills DEFAULT through this setter by its name, so renaming the setter changes
         * which key is read.
         */
        public void setDEFAULT(int DEFAULT) {
            this.DEFAULT = DEFAULT;
        }

        @Override
        public int getItemType() {
            return DEFAULT;
        }
    }
}
