/*
 * Holds a vehicle inspection response as one nested GetVehExamineBean, reached through
 * vehicleInfoVO, whose eight String fields are stored and returned unchanged by plain getters and
 * setters.
 */
package com.renvalia.carFile.yearCheck.entity;

public class GetVehExamineEntity {

    /**
     * Null until setVehicleInfoVO is called, so callers must check it before reading the bean.
     */
    private GetVehExamineBean vehicleInfoVO;

    public GetVehExamineBean getVehicleInfoVO() {
        return vehicleInfoVO;
    }

    public void setVehicleInfoVO(GetVehExamineBean vehicleInfoVO) {
        this.vehicleInfoVO = vehicleInfoVO;
    }

    /**
     * Every value here, dates and day counts alike, is kept as a String, so any parsing,
     * comparison or arithmetic falls to the caller.
     */
    public static class GetVehExamineBean {
        /**
         * checkDay, checkDate and checkAllDay pair with the lineCheck fields below; the code
         * enforces no format for either group.
         */
        private String checkDay;
        private String checkDate;
        private String checkAllDay;
        private String lineCheckDay;
        private String lineCheckDate;
        private String lineCheckAllDay;
        /**
         * lastDate and regDate are likewise unparsed strings, and each stays null until set.
         */
        private String lastDate;
        private String regDate;

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getCheckDay() {
            return checkDay;
        }

        public void setCheckDay(String checkDay) {
            this.checkDay = checkDay;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public String getCheckAllDay() {
            return checkAllDay;
        }

        public void setCheckAllDay(String checkAllDay) {
            this.checkAllDay = checkAllDay;
        }

        public String getLineCheckDay() {
            return lineCheckDay;
        }

        public void setLineCheckDay(String lineCheckDay) {
            this.lineCheckDay = lineCheckDay;
        }

        public String getLineCheckDate() {
            return lineCheckDate;
        }

        public void setLineCheckDate(String lineCheckDate) {
            this.lineCheckDate = lineCheckDate;
        }

        public String getLineCheckAllDay() {
            return lineCheckAllDay;
        }

        public void setLineCheckAllDay(String lineCheckAllDay) {
            this.lineCheckAllDay = lineCheckAllDay;
        }

        public String getLastDate() {
            return lastDate;
        }

        public void setLastDate(String lastDate) {
            this.lastDate = lastDate;
        }
    }
}
