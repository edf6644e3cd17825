/*
 * Holds a manager's display profile, a messaging login pair and two identifiers in one
 * Serializable object. Every string field except agentCode starts as "", so those getters return
 * an empty string on a fresh instance, while getAgentCode returns null until set.
 */
package com.renvalia.entity;

import java.io.Serializable;

public class TheStewardEntity implements Serializable {
    /**
     * This is the only field without an empty default. Its getter is therefore the one here that
     * can return null without a setter having passed null.
     */
    private String agentCode;
    private String managerImPassWord = "";
    private String managerIntroduce = "";
    private String managerAvatar = "";
    private String managerName = "";
    private String managerImMemberId = "";
    private String memberId = "";

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getManagerImPassWord() {
        return managerImPassWord;
    }

    /**
     * Setters store their argument as is, so passing null replaces the empty default with null.
     */
    public void setManagerImPassWord(String managerImPassWord) {
        this.managerImPassWord = managerImPassWord;
    }

    public String getManagerIntroduce() {
        return managerIntroduce;
    }

    public void setManagerIntroduce(String managerIntroduce) {
        this.managerIntroduce = managerIntroduce;
    }

    public String getManagerAvatar() {
        return managerAvatar;
    }

    public void setManagerAvatar(String managerAvatar) {
        this.managerAvatar = managerAvatar;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerImMemberId() {
        return managerImMemberId;
    }

    public void setManagerImMemberId(String managerImMemberId) {
        this.managerImMemberId = managerImMemberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
