/*
 * Holds an achievement summary made of a count and a sellers value, both kept as strings, plus
 * three lists of achievement items grouped as difficulty levels 3, 2 and 1. The three nested item
 * types have the same eleven string fields. They differ only in which getters put a default in
 * place of null, so code reading an item gets "0" for a missing completion percent and "" for a
 * missing achievement time instead of null. The outer type and all three item types implement
 * Serializable, so the whole tree can be written as one serialized object; that needs every nested
 * type to be serializable as well. Getters without a default return null for any field that was
 * never set.
 */
package com.renvalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 荣誉成就
 */
public class MyArchItemEntity implements Serializable {

    /**
     * Kept as a String, not a number, and its getter passes null through, so callers must handle
     * null before parsing it.
     */
    private String achieveCount;
    private String achieveSellers;
    /**
     * Each level list is held by reference: the getter returns the same list object and the setter
     * stores the caller's list, so changes on either side show in this object. A list that was
     * never set comes back as null, not as an empty list.
     */
    private List<DifficultyLevel3Bean> difficultyLevel_3;
    private List<DifficultyLevel2Bean> difficultyLevel_2;
    private List<DifficultyLevel1Bean> difficultyLevel_1;

    public String getAchieveCount() {
        return achieveCount;
    }

    public void setAchieveCount(String achieveCount) {
        this.achieveCount = achieveCount;
    }

    public String getAchieveSellers() {
        return achieveSellers;
    }

    public void setAchieveSellers(String achieveSellers) {
        this.achieveSellers = achieveSellers;
    }

    public List<DifficultyLevel3Bean> getDifficultyLevel_3() {
        return difficultyLevel_3;
    }

    public void setDifficultyLevel_3(List<DifficultyLevel3Bean> difficultyLevel_3) {
        this.difficultyLevel_3 = difficultyLevel_3;
    }

    public List<DifficultyLevel2Bean> getDifficultyLevel_2() {
        return difficultyLevel_2;
    }

    public void setDifficultyLevel_2(List<DifficultyLevel2Bean> difficultyLevel_2) {
        this.difficultyLevel_2 = difficultyLevel_2;
    }

    public List<DifficultyLevel1Bean> getDifficultyLevel_1() {
        return difficultyLevel_1;
    }

    public void setDifficultyLevel_1(List<DifficultyLevel1Bean> difficultyLevel_1) {
        this.difficultyLevel_1 = difficultyLevel_1;
    }

    /**
     * One achievement item in the level-3 group. Only the getters for completePercent, achieveTime
     * and isAcquisition put defaults in place of null; every other getter returns the raw field,
     * which may be null.
     */
    public static class DifficultyLevel3Bean implements Serializable {

        private String achieveName;
        private String achieveImg;
        private String acquisitionAchieve;
        private String remark;
        private String ruleDes;
        /**
         * Held as text, so comparing it as a String orders "10" before "9"; it must be parsed
         * first if it is used for numeric ordering.
         */
        private String sortValue;
        private String achieveId;
        private String id;
        private String achieveTime;
        /**
         * Read through getCompletePercent, which yields "0" when unset, so a missing value reads
         * as zero progress rather than null.
         */
        private String completePercent;
        private String isAcquisition;

        public String getCompletePercent() {
            return completePercent==null?"0":completePercent;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
        }

        /**
         * An unset time comes back as "", so display code can show it directly but must treat ""
         * as no time recorded.
         */
        public String getAchieveTime() {
            return achieveTime==null?"":achieveTime;
        }

        public void setAchieveTime(String achieveTime) {
            this.achieveTime = achieveTime;
        }

        /**
         * Returns the text "false" when unset. The value stays a String, so callers compare text
         * rather than read a boolean: an unset item gives "false", and a set one gives whatever
         * text was stored.
         */
        public String getIsAcquisition() {
            return isAcquisition==null?"false":isAcquisition;
        }

        public void setIsAcquisition(String isAcquisition) {
            this.isAcquisition = isAcquisition;
        }

        public String getAchieveName() {
            return achieveName;
        }

        public void setAchieveName(String achieveName) {
            this.achieveName = achieveName;
        }

        public String getAchieveImg() {
            return achieveImg;
        }

        public void setAchieveImg(String achieveImg) {
            this.achieveImg = achieveImg;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAcquisitionAchieve() {
            return acquisitionAchieve;
        }

        public void setAcquisitionAchieve(String acquisitionAchieve) {
            this.acquisitionAchieve = acquisitionAchieve;
        }

        public String getAchieveId() {
            return achieveId;
        }

        public void setAchieveId(String achieveId) {
            this.achieveId = achieveId;
        }

        public String getSortValue() {
            return sortValue;
        }

        public void setSortValue(String sortValue) {
            this.sortValue = sortValue;
        }

        public String getRuleDes() {
            return ruleDes;
        }

        public void setRuleDes(String ruleDes) {
            this.ruleDes = ruleDes;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Same fields as the level-3 item, for the level-2 group. Here getIsAcquisition returns ""
     * when unset, so an unset item matches neither "true" nor "false" in a text comparison.
     */
    public static class DifficultyLevel2Bean implements Serializable {

        private String achieveName;
        private String achieveImg;
        private String acquisitionAchieve;
        private String remark;
        private String ruleDes;
        private String sortValue;
        private String achieveId;
        private String id;
        private String achieveTime;
        private String completePercent;
        private String isAcquisition;

        public String getAchieveTime() {
            return achieveTime==null?"":achieveTime;
        }

        public void setAchieveTime(String achieveTime) {
            this.achieveTime = achieveTime;
        }

        /**
         * Defaults to "0" when unset, as in the other two item types.
         */
        public String getCompletePercent() {
            return completePercent==null?"0":completePercent;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
        }

        public String getIsAcquisition() {
            return isAcquisition==null?"":isAcquisition;
        }

        public void setIsAcquisition(String isAcquisition) {
            this.isAcquisition = isAcquisition;
        }

        public String getAchieveName() {
            return achieveName;
        }

        public void setAchieveName(String achieveName) {
            this.achieveName = achieveName;
        }

        public String getAchieveImg() {
            return achieveImg;
        }

        public void setAchieveImg(String achieveImg) {
            this.achieveImg = achieveImg;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAcquisitionAchieve() {
            return acquisitionAchieve;
        }

        public void setAcquisitionAchieve(String acquisitionAchieve) {
            this.acquisitionAchieve = acquisitionAchieve;
        }

        public String getAchieveId() {
            return achieveId;
        }

        public void setAchieveId(String achieveId) {
            this.achieveId = achieveId;
        }

        public String getSortValue() {
            return sortValue;
        }

        public void setSortValue(String sortValue) {
            this.sortValue = sortValue;
        }

        public String getRuleDes() {
            return ruleDes;
        }

        public void setRuleDes(String ruleDes) {
            this.ruleDes = ruleDes;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Level-1 counterpart of the two item types above, with the same fields and the same null
     * defaults as the level-2 item: "" for achieveTime and isAcquisition, and "0" for
     * completePercent.
     */
    public static class DifficultyLevel1Bean implements Serializable {

        private String achieveName;
        private String achieveImg;
        private String acquisitionAchieve;
        private String remark;
        private String ruleDes;
        private String sortValue;
        private String achieveId;
        private String id;
        private String achieveTime;
        private String completePercent;
        private String isAcquisition;

        public String getAchieveTime() {
            return achieveTime==null?"":achieveTime;
        }

        public void setAchieveTime(String achieveTime) {
            this.achieveTime = achieveTime;
        }

        public String getCompletePercent() {
            return completePercent==null?"0":completePercent;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
        }

        public String getIsAcquisition() {
            return isAcquisition==null?"":isAcquisition;
        }

        public void setIsAcquisition(String isAcquisition) {
            this.isAcquisition = isAcquisition;
        }

        public String getAchieveName() {
            return achieveName;
        }

        public void setAchieveName(String achieveName) {
            this.achieveName = achieveName;
        }

        public String getAchieveImg() {
            return achieveImg;
        }

        public void setAchieveImg(String achieveImg) {
            this.achieveImg = achieveImg;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAcquisitionAchieve() {
            return acquisitionAchieve;
        }

        public void setAcquisitionAchieve(String acquisitionAchieve) {
            this.acquisitionAchieve = acquisitionAchieve;
        }

        public String getAchieveId() {
            return achieveId;
        }

        public void setAchieveId(String achieveId) {
            this.achieveId = achieveId;
        }

        public String getSortValue() {
            return sortValue;
        }

        public void setSortValue(String sortValue) {
            this.sortValue = sortValue;
        }

        public String getRuleDes() {
            return ruleDes;
        }

        public void setRuleDes(String ruleDes) {
            this.ruleDes = ruleDes;
        }

        /**
         * id and achieveId are separate fields, and neither getter has a default, so both can
         * return null.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
