/*
 * Holds a list of vehicle files, each VehFilesBean describing one bound vehicle. A record holds
 * binding and serial ids, plate, model and brand text, an image, inspection and maintenance day
 * counts and dates, mileage and city. It also holds a group of verification status strings, fuel
 * refund figures, a list of package strings and a list of InsuresBean policies. Every value,
 * numeric-looking ones included, is stored as a String, and each getter returns its field
 * unchanged, null when the source omitted it. None of the three classes implements Serializable,
 * and none validates or parses its input.
 */
package com.renvalia.entity;

import java.util.List;

public class VehFileInfoEntity {

    /**
     * Null until setVehFiles runs and returned as is, so callers must handle both null and an
     * empty list.
     */
    private List<VehFilesBean> vehFiles;

    public List<VehFilesBean> getVehFiles() {
        return vehFiles;
    }

    public void setVehFiles(List<VehFilesBean> vehFiles) {
        this.vehFiles = vehFiles;
    }

    /**
     * Holds one vehicle record. The block comment below covers most fields. vehBindId,
     * vehBindExtId, vehSerial, carNum, vioIsErr, startDate, endDate, checkAllDay, modelCc, brand,
     * startDay, subUpKeepDay, isCarVerifyPass and updateDate are not described there.
     */
    public static class VehFilesBean {

        /**
         * vehType : 类型id
         * addv : 标准车型
         * brandName : 品牌
         * series : 车系
         * sonSeries : 子车系
         * year : 年款
         * model : 型号的名称
         * imgUrl : 车图片
         * checkDay : 年检天数
         * checkDate : 年检日期
         * lineCheckDay : 预约年检的天数
         * lineCheckDate : 线下年审日期
         * lineCheckAllDay : 预约年审总天数
         * regDate : 上牌年月日
         * driveKm : 行驶里程
         * ccText : 排量
         * upKeep : 保养天数
         * vehCity : 所在城市
         * driIsErr : 行驶证认证状态
         * pkgIsErr : 保险服务包认证状态
         * insureIsErr : 保险认证状态
         * keepIsErr : 保养认证状态
         * retOilIsErr : 回油认证状态
         * driVioIsErr : 交强险认证状态
         * retOilMoney : 回油金额
         * addOilCount : 加油次数
         * pkgs : 推荐服务包
         * insures : 推荐保险
         */

        private String vehBindId;
        /**
         * vehBindId and vehBindExtId are two separate identifiers with independent setters;
         * nothing here ties one to the other.
         */
        private String vehBindExtId;
        private String vehSerial;
        private String carNum;
        private String vehType;
        private String addv;
        /**
         * vioIsErr is a separate field from driVioIsErr below. Both are Strings, and this class
         * gives no fixed set of values for either.
         */
        private String vioIsErr;
        /**
         * startDate and endDate are date strings in whatever format the source sends. No parsing
         * or ordering check happens here, so nothing stops endDate from preceding startDate.
         */
        private String startDate;
        private String endDate;
        /**
         * brandName and the later brand field are kept separately, so setting one leaves the other
         * unchanged.
         */
        private String brandName;
        private String series;
        private String sonSeries;
        private String year;
        private String model;
        private String imgUrl;
        /**
         * checkDay, checkDate and checkAllDay form one group, and the lineCheck fields form a
         * parallel group. Each field is set on its own, so the day count and the date within a
         * group are not derived from each other.
         */
        private String checkDay;
        private String checkDate;
        private String checkAllDay;
        private String lineCheckDay;
        private String lineCheckDate;
        private String lineCheckAllDay;
        private String regDate;
        /**
         * driveKm is text, so turning it into a number needs parsing. Integer.parseInt throws
         * NumberFormatException on null, "" or a decimal: "12000" parses to 12000, but "12000.5"
         * needs Double.parseDouble.
         */
        private String driveKm;
        private String ccText;
        private String modelCc;
        /**
         * upKeep and subUpKeepDay are separate strings; neither is computed from the other or from
         * driveKm.
         */
        private String upKeep;
        private String vehCity;
        /**
         * The status strings from driIsErr through driVioIsErr, plus vioIsErr and isCarVerifyPass,
         * carry flags as text. This class defines no allowed values, so callers compare against
         * the exact strings the source sends, and null means the field was absent.
         */
        private String driIsErr;
        private String pkgIsErr;
        private String insureIsErr;
        private String keepIsErr;
        private String retOilIsErr;
        private String driVioIsErr;
        /**
         * retOilMoney and addOilCount are numbers held as text, with the same parsing caveats as
         * driveKm. If a money value carries decimals, such as "12.50", Integer.parseInt rejects
         * it.
         */
        private String retOilMoney;
        private String addOilCount;
        private String brand;
        private String startDay;
        private String subUpKeepDay;
        private String isCarVerifyPass;

        /**
         * updateDate is a raw string like the other dates and changes only through its own setter.
         */
        private String updateDate;


        /**
         * pkgs and insures are null when absent and are returned without copying, so changes made
         * through a returned list show up in this bean.
         */
        private List<String> pkgs;
        private List<InsuresBean> insures;

        public String getVehBindId() {
            return vehBindId;
        }

        public void setVehBindId(String vehBindId) {
            this.vehBindId = vehBindId;
        }

        public String getVehBindExtId() {
            return vehBindExtId;
        }

        public void setVehBindExtId(String vehBindExtId) {
            this.vehBindExtId = vehBindExtId;
        }

        public String getVehSerial() {
            return vehSerial;
        }

        public void setVehSerial(String vehSerial) {
            this.vehSerial = vehSerial;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public String getVehType() {
            return vehType;
        }

        public void setVehType(String vehType) {
            this.vehType = vehType;
        }

        public String getAddv() {
            return addv;
        }

        public void setAddv(String addv) {
            this.addv = addv;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public String getSonSeries() {
            return sonSeries;
        }

        public void setSonSeries(String sonSeries) {
            this.sonSeries = sonSeries;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getDriveKm() {
            return driveKm;
        }

        public void setDriveKm(String driveKm) {
            this.driveKm = driveKm;
        }

        public String getCcText() {
            return ccText;
        }

        public void setCcText(String ccText) {
            this.ccText = ccText;
        }

        public String getModelCc() {
            return modelCc;
        }

        public void setModelCc(String modelCc) {
            this.modelCc = modelCc;
        }

        public String getUpKeep() {
            return upKeep;
        }

        public void setUpKeep(String upKeep) {
            this.upKeep = upKeep;
        }

        public String getVehCity() {
            return vehCity;
        }

        public void setVehCity(String vehCity) {
            this.vehCity = vehCity;
        }

        public String getDriIsErr() {
            return driIsErr;
        }

        public void setDriIsErr(String driIsErr) {
            this.driIsErr = driIsErr;
        }

        public String getPkgIsErr() {
            return pkgIsErr;
        }

        public void setPkgIsErr(String pkgIsErr) {
            this.pkgIsErr = pkgIsErr;
        }

        public String getInsureIsErr() {
            return insureIsErr;
        }

        public void setInsureIsErr(String insureIsErr) {
            this.insureIsErr = insureIsErr;
        }

        /**
         * getVioIsErr sits between the insurance and maintenance accessors but reads the vioIsErr
         * field declared near the top.
         */
        public String getVioIsErr() {
            return vioIsErr;
        }

        public void setVioIsErr(String vioIsErr) {
            this.vioIsErr = vioIsErr;
        }

        public String getKeepIsErr() {
            return keepIsErr;
        }

        public void setKeepIsErr(String keepIsErr) {
            this.keepIsErr = keepIsErr;
        }

        public String getRetOilIsErr() {
            return retOilIsErr;
        }

        public void setRetOilIsErr(String retOilIsErr) {
            this.retOilIsErr = retOilIsErr;
        }

        public String getDriVioIsErr() {
            return driVioIsErr;
        }

        public void setDriVioIsErr(String driVioIsErr) {
            this.driVioIsErr = driVioIsErr;
        }

        public String getRetOilMoney() {
            return retOilMoney;
        }

        public void setRetOilMoney(String retOilMoney) {
            this.retOilMoney = retOilMoney;
        }

        public String getAddOilCount() {
            return addOilCount;
        }

        public void setAddOilCount(String addOilCount) {
            this.addOilCount = addOilCount;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getStartDay() {
            return startDay;
        }

        public void setStartDay(String startDay) {
            this.startDay = startDay;
        }

        public String getSubUpKeepDay() {
            return subUpKeepDay;
        }

        public void setSubUpKeepDay(String subUpKeepDay) {
            this.subUpKeepDay = subUpKeepDay;
        }

        /**
         * Returns the verification flag as a String, not a boolean, so callers compare it as text.
         */
        public String getIsCarVerifyPass() {
            return isCarVerifyPass;
        }

        public void setIsCarVerifyPass(String isCarVerifyPass) {
            this.isCarVerifyPass = isCarVerifyPass;
        }

        public List<String> getPkgs() {
            return pkgs;
        }

        public void setPkgs(List<String> pkgs) {
            this.pkgs = pkgs;
        }

        public List<InsuresBean> getInsures() {
            return insures;
        }

        public void setInsures(List<InsuresBean> insures) {
            this.insures = insures;
        }

        /**
         * Holds one insurance policy entry. It has dates, limit and cost figures, remaining days,
         * and paired name and id strings for type and company, all as text.
         */
        public static class InsuresBean {
            private String insureId;
            /**
             * beginDate, endDate and surplusDay are stored independently. surplusDay is not
             * recomputed from endDate, so the two can disagree if only one is set.
             */
            private String beginDate;
            private String endDate;
            /**
             * limitMoney and insureCostl are money values as text, to be parsed by callers if
             * needed. A null passed to Double.parseDouble throws NullPointerException.
             */
            private String limitMoney;
            private String insureCostl;
            private String surplusDay;
            /**
             * insureType pairs with insureTypeId, and insureCompany pairs with insureCompanyId.
             * Each is set on its own, so a name and its id stay consistent only if both setters
             * are called.
             */
            private String insureType;
            private String insureTypeId;
            private String insureCompany;
            private String insureCompanyId;
            private String telLogo;

            public String getInsureId() {
                return insureId;
            }

            public void setInsureId(String insureId) {
                this.insureId = insureId;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(String beginDate) {
                this.beginDate = beginDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getLimitMoney() {
                return limitMoney;
            }

            public void setLimitMoney(String limitMoney) {
                this.limitMoney = limitMoney;
            }

            public String getInsureCostl() {
                return insureCostl;
            }

            public void setInsureCostl(String insureCostl) {
                this.insureCostl = insureCostl;
            }

            public String getSurplusDay() {
                return surplusDay;
            }

            public void setSurplusDay(String surplusDay) {
                this.surplusDay = surplusDay;
            }

            public String getInsureType() {
                return insureType;
            }

            public void setInsureType(String insureType) {
                this.insureType = insureType;
            }

            public String getInsureTypeId() {
                return insureTypeId;
            }

            public void setInsureTypeId(String insureTypeId) {
                this.insureTypeId = insureTypeId;
            }

            public String getInsureCompany() {
                return insureCompany;
            }

            public void setInsureCompany(String insureCompany) {
                this.insureCompany = insureCompany;
            }

            public String getInsureCompanyId() {
                return insureCompanyId;
            }

            public void setInsureCompanyId(String insureCompanyId) {
                this.insureCompanyId = insureCompanyId;
            }

            /**
             * Returns telLogo unchanged, which is null when the source omitted it, so an image
             * loader fed this value must handle null.
             */
            public String getTelLogo() {
                return telLogo;
            }

            public void setTelLogo(String telLogo) {
                this.telLogo = telLogo;
            }
        }
    }
}
