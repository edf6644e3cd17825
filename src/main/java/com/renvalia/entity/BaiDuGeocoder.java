package com.renvalia.entity;

/**
 * 百度逆地理编码的结果：status 为 "0" 时 result.addressComponent 有城市和行政区划代码
 */
public class BaiDuGeocoder {

    private String status;
    private ResultBean result;

    /**
     * status is a String, so compare it with equals("0"). Check it before reading result, which
     * may otherwise be null.
     */
    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private AddressComponentBean addressComponent;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }
    }

    /**
     * city and adcode are read-only and may be null when absent.
     */
    public static class AddressComponentBean {

        private String city;
        private String adcode;

        public String getCity() {
            return city;
        }

        public String getAdcode() {
            return adcode;
        }
    }
}
