/*
 * Stores headlineName and linkAddress behind getMsg/setMsg and getUrl/setUrl; both getters return
 * "" instead of null.
 */
package com.renvalia.main.entity;

public class ToptopicEntity {

    private String headlineName;
    private String linkAddress;

    public String getMsg() {
        return headlineName==null ? "" :headlineName;
    }

    public void setMsg(String msg) {
        this.headlineName = msg;
    }

    public String getUrl() {
        return linkAddress==null ? "" :linkAddress;
    }

    public void setUrl(String url) {
        this.linkAddress = url;
    }
}
