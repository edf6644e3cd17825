/*
 * Holds four string properties. The getters for commonImageUrl, entireImageUrl and linksUrl turn
 * null into an empty string, while getExt1 returns its field as stored.
 */
package com.renvalia.entity;

public class SpalshAdEntity {

    private String commonImageUrl;
    private String entireImageUrl;
    private String linksUrl;
    private String ext1;

    /**
     * Unlike the other three getters, this has no null default, so check for null before calling
     * methods on the result.
     */
    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getCommonImageUrl() {
        return commonImageUrl == null ? "" : commonImageUrl;
    }

    public void setCommonImageUrl(String commonImageUrl) {
        this.commonImageUrl = commonImageUrl;
    }

    public String getEntireImageUrl() {
        return entireImageUrl == null ? "" : entireImageUrl;
    }

    public void setEntireImageUrl(String entireImageUrl) {
        this.entireImageUrl = entireImageUrl;
    }

    public String getLinksUrl() {
        return linksUrl == null ? "" : linksUrl;
    }

    public void setLinksUrl(String linksUrl) {
        this.linksUrl = linksUrl;
    }
}
