/*
 * Carries five pairs of strings, each a score next to its total, for the groups named activity,
 * consume, DrvInfo, info and safeInfo. Every getter returns its field unchanged, so an unset score
 * comes back as null rather than as a default, unlike the item bean in AdvertisementData.
 */
package com.renvalia.main.entity;

public class CreditScoreResult {

    /**
     * Each Score field is paired with the TotalScore field declared right after it; a caller
     * computing a share must parse both, for example "30" of "50" parses to 30 and 50 and gives
     * 0.6.
     */
    private String memberActivityScore;
    private String memberActivityTotalScore;
    private String memberConsumeScore;
    private String memberConsumeTotalScore;
    private String memberDrvInfoScore;
    private String memberDrvInfoTotalScore;
    private String memberInfoScore;
    private String memberInfoTotalScore;
    private String memberSafeInfoScore;
    private String memberSafeInfoTotalScore;

    public String getMemberActivityScore() {
        return memberActivityScore;
    }

    public void setMemberActivityScore(String memberActivityScore) {
        this.memberActivityScore = memberActivityScore;
    }

    public String getMemberActivityTotalScore() {
        return memberActivityTotalScore;
    }

    public void setMemberActivityTotalScore(String memberActivityTotalScore) {
        this.memberActivityTotalScore = memberActivityTotalScore;
    }

    public String getMemberConsumeScore() {
        return memberConsumeScore;
    }

    public void setMemberConsumeScore(String memberConsumeScore) {
        this.memberConsumeScore = memberConsumeScore;
    }

    public String getMemberConsumeTotalScore() {
        return memberConsumeTotalScore;
    }

    public void setMemberConsumeTotalScore(String memberConsumeTotalScore) {
        this.memberConsumeTotalScore = memberConsumeTotalScore;
    }

    public String getMemberDrvInfoScore() {
        return memberDrvInfoScore;
    }

    public void setMemberDrvInfoScore(String memberDrvInfoScore) {
        this.memberDrvInfoScore = memberDrvInfoScore;
    }

    public String getMemberDrvInfoTotalScore() {
        return memberDrvInfoTotalScore;
    }

    public void setMemberDrvInfoTotalScore(String memberDrvInfoTotalScore) {
        this.memberDrvInfoTotalScore = memberDrvInfoTotalScore;
    }

    public String getMemberInfoScore() {
        return memberInfoScore;
    }

    public void setMemberInfoScore(String memberInfoScore) {
        this.memberInfoScore = memberInfoScore;
    }

    public String getMemberInfoTotalScore() {
        return memberInfoTotalScore;
    }

    public void setMemberInfoTotalScore(String memberInfoTotalScore) {
        this.memberInfoTotalScore = memberInfoTotalScore;
    }

    public String getMemberSafeInfoScore() {
        return memberSafeInfoScore;
    }

    public void setMemberSafeInfoScore(String memberSafeInfoScore) {
        this.memberSafeInfoScore = memberSafeInfoScore;
    }

    /**
     * Because every value is text, Integer.parseInt on a null or empty result throws, so check
     * before converting.
     */
    public String getMemberSafeInfoTotalScore() {
        return memberSafeInfoTotalScore;
    }

    public void setMemberSafeInfoTotalScore(String memberSafeInfoTotalScore) {
        this.memberSafeInfoTotalScore = memberSafeInfoTotalScore;
    }
}
