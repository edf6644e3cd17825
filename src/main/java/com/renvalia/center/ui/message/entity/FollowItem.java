package com.renvalia.center.ui.message.entity;

import java.util.List;

/**
 * 消息中心：一页关注我的人
 */
public class FollowItem {

    private int pageTotal;
    private List<ContentBean> content;

    public int getPageTotal() {
        return pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一条关注消息：关注我的人(MsgSender)，关注时间是 dealDate
     */
    public static class ContentBean extends MsgSender {
        private boolean isFollow;//我是否已关注对方

        public boolean isIsFollow() {
            return isFollow;
        }
    }
}
