/*
 * Groups two String counts, prizeNum and sumNum, with a list of PrizeinfoEntity items; all three
 * getters return null until the matching setter runs.
 */
package com.renvalia.main.entity;

import java.util.ArrayList;

public class PrizeinfoResult {

    private String prizeNum;
    private String sumNum;

    public String getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(String prizeNum) {
        this.prizeNum = prizeNum;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    public ArrayList<PrizeinfoEntity> getPrizeManageVO() {
        return PrizeManageVO;
    }

    public void setPrizeManageVO(ArrayList<PrizeinfoEntity> prizeManageVO) {
        PrizeManageVO = prizeManageVO;
    }

    /**
     * The setter assigns this field without a this. qualifier because the parameter name differs
     * in case, and the getter returns the stored list itself.
     */
    private ArrayList<PrizeinfoEntity> PrizeManageVO;

}
