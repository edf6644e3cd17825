/*
 * Holds one navigation entry: created and updated fields, a parent id, an image, and ng-prefixed
 * area, classify, description, order and title strings. It is Serializable, and every field is a
 * string whose getter returns it unchanged, null included.
 */
package com.renvalia.main.mall.entity;

import java.io.Serializable;

public class MallNavigateEntity implements Serializable {

    /**
     * createdBy :
     * createdTime :
     * gcImage :
     * gcParentId : ngId
     * id : e9e31c60e4414678a479504bc84d9ddc
     * ngArea :
     * ngClassify :
     * ngDesc :
     * ngOrder :
     * ngTitle : 通用
     * updatedBy :
     * updatedTime : 2018-01-23 16:10:16
     */

        private String createdBy;
        /**
         * Times are plain text; in the sample the updated time is a date and clock value while the
         * created time is empty.
         */
        private String createdTime;
        private String gcImage;
        private String gcParentId;
        private String id;
        private String ngArea;
        private String ngClassify;
        private String ngDesc;
        /**
         * ngOrder is a string, so sorting on it compares text: "10" sorts before "9" unless
         * callers parse it first.
         */
        private String ngOrder;
        /**
         * ngTitle is the only ng-prefixed field filled in the sample; the others are empty strings
         * there.
         */
        private String ngTitle;
        private String updatedBy;
        private String updatedTime;

        /**
         * These getters add no null-to-empty mapping, unlike several other entities in this
         * package.
         */
        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getGcImage() {
            return gcImage;
        }

        public void setGcImage(String gcImage) {
            this.gcImage = gcImage;
        }

        public String getGcParentId() {
            return gcParentId;
        }

        public void setGcParentId(String gcParentId) {
            this.gcParentId = gcParentId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNgArea() {
            return ngArea;
        }

        public void setNgArea(String ngArea) {
            this.ngArea = ngArea;
        }

        public String getNgClassify() {
            return ngClassify;
        }

        public void setNgClassify(String ngClassify) {
            this.ngClassify = ngClassify;
        }

        public String getNgDesc() {
            return ngDesc;
        }

        public void setNgDesc(String ngDesc) {
            this.ngDesc = ngDesc;
        }

        public String getNgOrder() {
            return ngOrder;
        }

        public void setNgOrder(String ngOrder) {
            this.ngOrder = ngOrder;
        }

        public String getNgTitle() {
            return ngTitle;
        }

        public void setNgTitle(String ngTitle) {
            this.ngTitle = ngTitle;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
        }
}
