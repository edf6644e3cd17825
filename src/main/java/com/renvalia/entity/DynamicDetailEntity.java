package com.renvalia.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 动态详情的评论列表：result.content 是评论
 */
public class DynamicDetailEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /** 一条评论；带图(filePath 不空)的 itemType 为 1，否则为 0 */
        public static class ContentBean implements MultiItemEntity {

            private String publisherName;
            private String userImg;
            private String brandImg;
            private boolean isVIP;
            private boolean isSVIP;
            private boolean daRen;
            private String sex;
            private String content;
            private String createTime;
            private String commentCount;
            private String praisedCount;
            private boolean isPraised;
            private String filePath;
            private String commentUser;
            private String commentContent;

            public String getPublisherName() {
                return publisherName;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getBrandImg() {
                return brandImg;
            }

            public boolean isIsVIP() {
                return isVIP;
            }

            public boolean isIsSVIP() {
                return isSVIP;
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

            public boolean isIsPraised() {
                return isPraised;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getCommentUser() {
                return commentUser;
            }

            public String getCommentContent() {
                return commentContent;
            }

            @Override
            public int getItemType() {
                return TextUtils.isEmpty(filePath) ? 0 : 1;
            }
        }
    }
}
