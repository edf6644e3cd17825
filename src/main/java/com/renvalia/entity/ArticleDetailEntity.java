package com.renvalia.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 文章详情：文章本身(deatails)和它的评论分页(commentList)
 */
public class ArticleDetailEntity {

    /**
     * Either part may be null. The getters return the stored objects, not copies.
     */
    private CommentListBean commentList;
    private DeatailsBean deatails;

    public CommentListBean getCommentList() {
        return commentList;
    }

    public DeatailsBean getDeatails() {
        return deatails;
    }

    /** 评论分页 */
    public static class CommentListBean {

        /**
         * pageListData may be null. getPageListData hands back the stored list itself.
         */
        private int totalPage;
        private List<PageListDataBean> pageListData;

        public int getTotalPage() {
            return totalPage;
        }

        public List<PageListDataBean> getPageListData() {
            return pageListData;
        }

        /** 一条评论；itemType 1 带图，0 不带图(取到数据后按 imgPath 设置) */
        public static class PageListDataBean extends PostComment implements MultiItemEntity {
            private String memberName;
            private boolean VIP;
            private boolean SVIP;
            private boolean isPraised;
            private List<String> imgPath;
            private String imgUrl;
            private String commentMemberName;
            private String commentContrnt;
            /**
             * transient, so serializers that honour it neither read nor write it. It stays 0 (no
             * image) until setItemType is called.
             */
            private transient int itemType;

            public String getMemberName() {
                return memberName;
            }

            public boolean isVIP() {
                return VIP;
            }

            public boolean isSVIP() {
                return SVIP;
            }

            /**
             * Mutable so the praise state can be changed in place without reloading the entity.
             */
            public boolean getIsPraised() {
                return isPraised;
            }

            public void setIsPraised(boolean isPraised) {
                this.isPraised = isPraised;
            }

            public List<String> getImgPath() {
                return imgPath;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getCommentMemberName() {
                return commentMemberName;
            }

            public String getCommentContrnt() {
                return commentContrnt;
            }

            /**
             * The multi-type adapter picks the row layout from this value, so setItemType must run
             * before the item is shown.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }

    /** 文章内容 */
    public static class DeatailsBean {

        /**
         * Counts are kept as strings and must be parsed before any arithmetic.
         */
        private String id;
        private String userId;
        private String author;
        private String userImg;
        private String brandImg;
        private boolean VIP;
        private boolean SVIP;
        private boolean daRen;
        private boolean isfollow;
        private String title;
        private String titleImg;
        private List<String> filePaths;
        private String content;
        private String signature;
        private String updateTime;
        /**
         * praisedCount and replyCount have no setters here, unlike the counts in the dynamic
         * detail.
         */
        private String praisedCount;
        private String replyCount;
        private boolean praised;
        private boolean closeComment;
        private String articleType;
        private String ext3;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getAuthor() {
            return author;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public boolean isVIP() {
            return VIP;
        }

        public boolean isSVIP() {
            return SVIP;
        }

        public boolean isDaRen() {
            return daRen;
        }

        public boolean isIsfollow() {
            return isfollow;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public List<String> getFilePaths() {
            return filePaths;
        }

        public String getContent() {
            return content;
        }

        public String getSignature() {
            return signature;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getPraisedCount() {
            return praisedCount;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public boolean isPraised() {
            return praised;
        }

        public boolean isCloseComment() {
            return closeComment;
        }

        public String getArticleType() {
            return articleType;
        }

        public String getExt3() {
            return ext3;
        }
    }
}
