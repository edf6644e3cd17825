package com.renvalia.entity;

/**
 * 引导页可选的兴趣标签
 */
public class FlagListBean {

    /**
     * Both fields start null and have no setters here.
     */
    private String id;
    private String flagName;

    public String getId() {
        return id;
    }

    public String getFlagName() {
        return flagName;
    }
}
