package com.renvalia.main.entity;

/**
 * The member's own place in the achievement ranking (rank and count are text).
 */
public class PersonRankingEntity {
    private String memberAvatar;
    private String memberName;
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
