/*
 * Plain data holder for one credit entry: an id, an int icon, title and content text, and a credit
 * point string. It also holds two display flags that are fixed at construction, plus two status
 * flags and two score strings that are filled in later through setters. The three constructors
 * differ only in how many display flags they take; any flag not passed stays false.
 */
package com.renvalia.main.credit;

public class CreditInfo {
    private String id;
    private int icon;
    private String title;
    private String content;
    private String creditPoint;
    /**
     * Defaults to false unless the six- or seven-argument constructor passes a value;
     * isAlwaysShowPoint needs the seven-argument one.
     */
    private boolean isGone = false;
    private boolean isAlwaysShowPoint = false;
    /**
     * No constructor sets these two flags. They start false and change only through their setters.
     */
    private boolean isComplete;
    private boolean isGetDailyCeiling;
    /**
     * score and nowScore start null, since no constructor sets them.
     */
    private String score;
    private String nowScore;

    public CreditInfo(String id, int icon, String title, String content, String creditPoint) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.creditPoint = creditPoint;
    }

    public CreditInfo(String id, int icon, String title, String content, String creditPoint, boolean isGone) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.creditPoint = creditPoint;
        this.isGone = isGone;
    }

    public CreditInfo(String id, int icon, String title, String content, String creditPoint, boolean isGone, boolean isAlwaysShowPoint) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.creditPoint = creditPoint;
        this.isGone = isGone;
        this.isAlwaysShowPoint = isAlwaysShowPoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getCreditPoint() {
        return creditPoint;
    }

    public void setCreditPoint(String creditPoint) {
        this.creditPoint = creditPoint;
    }

    public boolean isGone() {
        return isGone;
    }

    public void setGone(boolean gone) {
        isGone = gone;
    }

    public boolean isAlwaysShowPoint() {
        return isAlwaysShowPoint;
    }

    public void setAlwaysShowPoint(boolean alwaysShowPoint) {
        isAlwaysShowPoint = alwaysShowPoint;
    }

    public boolean isGetDailyCeiling() {
        return isGetDailyCeiling;
    }

    public void setGetDailyCeiling(boolean getDailyCeiling) {
        isGetDailyCeiling = getDailyCeiling;
    }

    /**
     * Null maps to an empty string, so callers get a String they can show or concatenate without a
     * null check; getNowScore does the same.
     */
    public String getScore() {
        return score == null ? "" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNowScore() {
        return nowScore == null ? "" : nowScore;
    }

    public void setNowScore(String nowScore) {
        this.nowScore = nowScore;
    }
}
