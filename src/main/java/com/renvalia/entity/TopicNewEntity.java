/*
 * Describes one topic as a flat bean of strings and ints. It holds name and description text, an
 * image path, times in raw and preformatted string form, several counters, three extension slots
 * and audit fields. Unlike most neighbouring entities it does not implement Serializable, so Java
 * serialization rejects it as is. Getters and setters are plain pass-throughs with no null
 * fallback or parsing.
 */
package com.renvalia.entity;

public class TopicNewEntity {

    /**
     * beginTime sits beside strBeginTime, strCreateTime and strEndTime. All are Strings, and
     * nothing here keeps the raw and str versions consistent.
     */
    private String beginTime;
    private String check;
    /**
     * creatorId, id and weight are ints that default to 0 when absent, while updaterId is a String
     * that defaults to null.
     */
    private int creatorId;
    /**
     * ext1 to ext3 are uninterpreted extension strings; nothing in this class reads them.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String filePath;
    private int id;
    private String introduce;
    private String operator;
    private String page;
    /**
     * pesionCount and the placard fields are counts stored as Strings, and page is also a String.
     * Any arithmetic needs parsing first, and Integer.parseInt throws NumberFormatException on a
     * null or non-numeric value: for example, "12" parses to 12 but "" fails.
     */
    private String pesionCount;
    private String realPlacard;
    private String strBeginTime;
    private String strCreateTime;
    private String strEndTime;
    private String topicName;
    private String totalPlacard;
    private String updateTime;
    private String updaterId;
    private String userImg;
    private String versionId;
    private String virtualPlacard;
    /**
     * Nothing in this class sorts or compares by weight.
     */
    private int weight;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPesionCount() {
        return pesionCount;
    }

    public void setPesionCount(String pesionCount) {
        this.pesionCount = pesionCount;
    }

    public String getRealPlacard() {
        return realPlacard;
    }

    public void setRealPlacard(String realPlacard) {
        this.realPlacard = realPlacard;
    }

    public String getStrBeginTime() {
        return strBeginTime;
    }

    public void setStrBeginTime(String strBeginTime) {
        this.strBeginTime = strBeginTime;
    }

    public String getStrCreateTime() {
        return strCreateTime;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns userImg as stored, which is null when unset, so an image loader fed this value must
     * expect null.
     */
    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getTotalPlacard() {
        return totalPlacard;
    }

    public void setTotalPlacard(String totalPlacard) {
        this.totalPlacard = totalPlacard;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public String getVirtualPlacard() {
        return virtualPlacard;
    }

    public void setVirtualPlacard(String virtualPlacard) {
        this.virtualPlacard = virtualPlacard;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
