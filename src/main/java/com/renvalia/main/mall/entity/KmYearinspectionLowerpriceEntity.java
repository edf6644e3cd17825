/*
 * Holds a vehicle's inspection figures from one response: a minimum price, the distance driven,
 * day counts and dates for two sets of check fields, and an end date. Every value is kept as a
 * string, and every getter returns it unchanged, null included, so callers parse numbers and dates
 * themselves.
 */
package com.renvalia.main.mall.entity;

public class KmYearinspectionLowerpriceEntity {

    /**
     * minPrice : 26.00
     * driveKm : 41502
     * checkDay : 30
     * checkDate : 2018-12-08
     * checkAllDay : 46
     * lineCheckDay : 270
     * lineCheckDate : 2021-03-07
     * lineCheckAllDay : 286
     * endDate : 2021-03-07
     */

    private String minPrice;
    /**
     * Numeric in the sample, for example driveKm 41502, yet stored as text.
     */
    private String driveKm;
    /**
     * The check-prefixed fields and the lineCheck-prefixed fields have the same shape: a day
     * count, a date and an all-day count.
     */
    private String checkDay;
    /**
     * Dates appear as yyyy-MM-dd text in the sample and are not validated here.
     */
    private String checkDate;
    private String checkAllDay;
    private String lineCheckDay;
    private String lineCheckDate;
    private String lineCheckAllDay;
    private String endDate;

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getDriveKm() {
        return driveKm;
    }

    public void setDriveKm(String driveKm) {
        this.driveKm = driveKm;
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

}
