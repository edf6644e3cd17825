/*
 * Holds a credit score, a ranking and a score limit, all as strings, plus a list of
 * PrizeinfoEntity objects; no getter substitutes a default, so each one can return null.
 */
package com.renvalia.main.entity;

import java.util.ArrayList;

public class CreditInfoEntity {

    private String creditScore;
    private String growRanking;
    private String creditScoreLimit;

    private ArrayList<PrizeinfoEntity> prizeManages;

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getGrowRanking() {
        return growRanking;
    }

    public void setGrowRanking(String growRanking) {
        this.growRanking = growRanking;
    }

    public String getCreditScoreLimit() {
        return creditScoreLimit;
    }

    public void setCreditScoreLimit(String creditScoreLimit) {
        this.creditScoreLimit = creditScoreLimit;
    }

    /**
     * Returns the stored ArrayList itself, so changes made through it affect this object.
     */
    public ArrayList<PrizeinfoEntity> getPrizeManages() {
        return prizeManages;
    }

    public void setPrizeManages(ArrayList<PrizeinfoEntity> prizeManages) {
        this.prizeManages = prizeManages;
    }
}
