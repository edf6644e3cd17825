package com.renvalia.entity;

/**
 * 信用能力图的一个维度：名称、得分、满分、图标
 */
public class AbilityBean {

    private String name;
    private float score;
    private float totalScore;
    private int iconRes;

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Stored unchecked. Nothing here keeps score within 0..totalScore.
     */
    public AbilityBean(String name, float score, float totalScore, int iconRes) {
        this.name = name;
        this.score = score;
        this.totalScore = totalScore;
        this.iconRes = iconRes;
    }
}
