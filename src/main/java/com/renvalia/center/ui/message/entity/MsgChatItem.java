package com.renvalia.center.ui.message.entity;

import java.util.List;

/**
 * 消息中心的会话列表：各类未读数和小纸条会话
 */
public class MsgChatItem {

    /**
     * Each unread count covers one category. Note conversations carry their own unReadCount
     * instead.
     */
    private int commentCount;//未读评论
    private int followCount;//未读关注
    private int praisedCount;//未读点赞
    private int sysMsgCount;//未读系统消息
    private List<MemberNotesBean> memberNotes;//小纸条会话

    public int getCommentCount() {
        return commentCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public List<MemberNotesBean> getMemberNotes() {
        return memberNotes;
    }

    /**
     * 与一位会员的小纸条会话
     */
    public static class MemberNotesBean {
        private String memberId;//对方会员id
        private String memberName;
        private String memberAvatar;
        private String noteContent;//最后一条内容
        /**
         * Kept as text as received; nothing here parses it.
         */
        private String createTime;
        private int unReadCount;

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getNoteContent() {
            return noteContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getUnReadCount() {
            return unReadCount;
        }
    }
}
