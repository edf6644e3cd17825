/*
 * Computes the great-circle distance in kilometres between two points given as decimal-degree
 * strings, using the haversine formula on a spherical Earth, and rounds the result to two
 * decimals.
 */
package com.renvalia.publics;

/**
 * 由经纬算出距离（单位公里，保留两位小数）
 */

public class countDistance {

    /**
     * The Earth's equatorial radius in kilometres, which sets the unit of the result.
     */
    private static double EARTH_RADIUS = 6378.137;

    public static double rad(double d) {
        return d * Math.PI / 180.0;
    }
    /**
     * The first two arguments are the two latitudes and the last two are the two longitudes. A
     * null or non-numeric string makes parseDouble throw.
     */
    public static double getDistance(String sla, String dla,String slg, String dlg) {
        double radLat1 = rad(Double.parseDouble(sla));
        double radLat2 = rad(Double.parseDouble(dla));
        double a = radLat1 - radLat2;
        double b = rad(Double.parseDouble(slg)) - rad(Double.parseDouble(dlg));
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to two decimals. For example, 3.14159 becomes 314.159, then 314, then 3.14.
        s = Math.round(s * 100d) / 100d;
        return s;
    }
}
