/*
 * Wraps one app version record holding a version, a download link, update notes and an inversion
 * string. Each of the record's getters turns null into "", so an absent field reads as an empty
 * string. getAppversion itself returns null when no record was set, so that check must come first.
 */
package com.renvalia.entity;

public class UpdateEntity {

    private AppversionBean appversion;

    public AppversionBean getAppversion() {
        return appversion;
    }

    public void setAppversion(AppversionBean appversion) {
        this.appversion = appversion;
    }

    public static class AppversionBean {
        private String version;
        private String downloadurl;
        private String updateinfo;
        private String inversion;

        public String getVersion() {
            return version == null ? "" : version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownloadurl() {
            return downloadurl == null ? "" : downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public String getUpdateinfo() {
            return updateinfo == null ? "" : updateinfo;
        }

        public void setUpdateinfo(String updateinfo) {
            this.updateinfo = updateinfo;
        }

        /**
         * Follows the same null-to-empty rule. Nothing here compares inversion with version.
         */
        public String getInversion() {
            return inversion == null ? "" : inversion;
        }

        public void setInversion(String inversion) {
            this.inversion = inversion;
        }
    }
}
