/*
 * Wraps a list of ResultBean records that mix int and String properties, with plain getters and
 * setters and no null handling at either level.
 */
package com.renvalia.entity;

import java.util.List;

public class StewardIndexDetail {


    private List<ResultBean> result;

    /**
     * Returns the stored list or null, so check before iterating. The setter keeps the caller's
     * list, so later changes by either side are shared.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The int fields default to 0 when never set, so an unset value cannot be told from an
         * explicit zero. The String fields default to null, and their getters return null.
         */
        private int bindWorknumber;
        private int id;
        private String managerAvatar;
        private String managerIntroduce;
        private String managerName;
        /**
         * memberId is an int and memberId2 a separate String. Setting one never updates the other,
         * so keep them consistent wherever both are filled.
         */
        private int memberId;
        private String memberId2;
        private int memberNum;

        public int getBindWorknumber() {
            return bindWorknumber;
        }

        public void setBindWorknumber(int bindWorknumber) {
            this.bindWorknumber = bindWorknumber;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getManagerAvatar() {
            return managerAvatar;
        }

        public void setManagerAvatar(String managerAvatar) {
            this.managerAvatar = managerAvatar;
        }

        public String getManagerIntroduce() {
            return managerIntroduce;
        }

        public void setManagerIntroduce(String managerIntroduce) {
            this.managerIntroduce = managerIntroduce;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getMemberId2() {
            return memberId2;
        }

        public void setMemberId2(String memberId2) {
            this.memberId2 = memberId2;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }
    }
}
