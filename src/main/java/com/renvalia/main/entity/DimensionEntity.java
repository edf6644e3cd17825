package com.renvalia.main.entity;

/**
 * One credit dimension of the member: whether it is complete, whether the daily cap is reached
 * ("true" or "false" as text), and its score.
 */
public class DimensionEntity {
    private String dimensionId;
    /**
     * These flags are text, so compare them with "true" or "false".
     */
    private String isComplete;
    private String isGetDailyCeiling;
    /**
     * score and nowScore are text as well, so parse them before doing arithmetic.
     */
    private String score;
    private String nowScore;

    public String getDimensionId() {
        return dimensionId;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public String getIsGetDailyCeiling() {
        return isGetDailyCeiling;
    }

    public String getScore() {
        return score;
    }

    public String getNowScore() {
        return nowScore;
    }

}
