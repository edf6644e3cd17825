package com.renvalia.main.entity;

/**
 * A credit prize: state "0" not reached, "1" can be claimed, "2" claimed; prizeType "1"/"2" open
 * url, "4" sends oil money of amount.
 */
public class PrizeinfoEntity {
    private String id;
    private String prizeName;
    private String prizeImgPath;
    private String prizeType;
    /**
     * creditScoreLimit and amount are text, so parse them before comparing or sending.
     */
    private String creditScoreLimit;
    private String receiveRule;
    /**
     * Only state has a setter, so it can change in place, for example from "1" to "2" after
     * claiming.
     */
    private String state;
    private String url;
    private String amount;

    public String getId() {
        return id;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeImgPath() {
        return prizeImgPath;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public String getCreditScoreLimit() {
        return creditScoreLimit;
    }

    public String getReceiveRule() {
        return receiveRule;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public String getAmount() {
        return amount;
    }

}
