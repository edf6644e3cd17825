// Stand-in for the Baidu Location SDK (com.baidu.location): one location report. A report without
// a fix carries the SDK's "no value" coordinates (Double.MIN_VALUE, printed 4.9E-324) and no address.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeNone;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private double altitude = Double.MIN_VALUE;
    private float speed;
    private boolean hasSpeed;
    private float direction = -1;
    private String time;
    private String province;
    private String city;
    private String district;
    private String addrStr;
    private List<Poi> poiList;

    public BDLocation() {
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        hasSpeed = true;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public float getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
