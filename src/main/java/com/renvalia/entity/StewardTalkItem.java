/*
 * Carries one page of posts from a paged listing. The outer object keeps the paging counters and
 * the list. Each ContentBean holds one post's comment and like counts, time text, body text, image
 * reference, id, liked flag and layout type. ContentBean implements MultiItemEntity and returns
 * its stored layout type from getItemType, which is how a multi-type list adapter picks a view for
 * each row. Both classes are plain Serializable holders whose setters do no checking.
 */
package com.renvalia.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class StewardTalkItem implements Serializable {

    /**
     * Paging counters are stored exactly as set. Nothing here checks that pageIndex stays within
     * pageTotal or that content holds size entries.
     */
    private int pageIndex;
    private int pageTotal;
    private int size;
    private int total;
    /**
     * Null until setContent is called, and getContent returns it unchanged, so callers must handle
     * a null list.
     */
    private List<ContentBean> content;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements MultiItemEntity, Serializable {
        /**
         * NO_PIC and HAVE_PIC are the only named layout values in this class. The class never
         * assigns them itself, so whoever fills LAYOUT_TYPE must pick one.
         */
        public static final int NO_PIC = 0;//0无文件（图片）
        public static final int HAVE_PIC = 1;//1有文件（图片）

        private int commendNum;
        private int praisedNum;
        private String time;
        private String treasureContent;
        private String treasureImg;
        private int treasureId;
        private boolean isPraised;
        /**
         * An instance field despite its constant-style name. Its default of 0 equals NO_PIC, so a
         * bean whose type was never set reports the no-picture layout.
         */
        private int LAYOUT_TYPE;

        public boolean isPraised() {
            return isPraised;
        }

        public void setPraised(boolean praised) {
            isPraised = praised;
        }

        public int getLAYOUT_TYPE() {
            return LAYOUT_TYPE;
        }

        public void setLAYOUT_TYPE(int LAYOUT_TYPE) {
            this.LAYOUT_TYPE = LAYOUT_TYPE;
        }

        public int getCommendNum() {
            return commendNum;
        }

        public void setCommendNum(int commendNum) {
            this.commendNum = commendNum;
        }

        public int getPraisedNum() {
            return praisedNum;
        }

        public void setPraisedNum(int praisedNum) {
            this.praisedNum = praisedNum;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTreasureContent() {
            return treasureContent;
        }

        public void setTreasureContent(String treasureContent) {
            this.treasureContent = treasureContent;
        }

        public int getTreasureId() {
            return treasureId;
        }

        public void setTreasureId(int treasureId) {
            this.treasureId = treasureId;
        }

        public String getTreasureImg() {
            return treasureImg;
        }

        public void setTreasureImg(String treasureImg) {
            this.treasureImg = treasureImg;
        }

        /**
         * Returns LAYOUT_TYPE unchanged. For example, after setLAYOUT_TYPE(HAVE_PIC) the adapter
         * receives 1, and after no call at all it receives 0.
         */
        @Override
        public int getItemType() {
            return LAYOUT_TYPE;
        }
    }
}
