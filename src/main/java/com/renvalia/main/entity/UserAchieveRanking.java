package com.renvalia.main.entity;

/**
 * One row of the achievement ranking (rank and count are text).
 */
public class UserAchieveRanking {
    private String memberAvatar;
    private String memberName;
    /**
     * rank and achieveCount are text, so parse them before comparing or sorting numerically.
     */
    private String rank;
    private String achieveCount;

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getRank() {
        return rank;
    }

    public String getAchieveCount() {
        return achieveCount;
    }

}
