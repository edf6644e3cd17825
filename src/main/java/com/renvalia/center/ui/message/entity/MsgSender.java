package com.renvalia.center.ui.message.entity;

/**
 * 消息中心一条消息的发出人(关注我的人、点赞的人)：会员 id、昵称、头像、车标、时间、会员标记
 */
public class MsgSender {
    private String fromMemberId;
    private String memberName;
    private String memberAvatar;
    private String carImg;//车标
    /**
     * Time of the action (follow or like), kept as received text.
     */
    private String dealDate;
    /**
     * Two independent flags; the getters are named isIsVip and isIsSVip.
     */
    private boolean isVip;
    private boolean isSVip;

    public String getFromMemberId() {
        return fromMemberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getCarImg() {
        return carImg;
    }

    public String getDealDate() {
        return dealDate;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public boolean isIsSVip() {
        return isSVip;
    }
}
