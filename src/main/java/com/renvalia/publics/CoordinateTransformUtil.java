package com.renvalia.publics;

/**
 * 坐标系转换
 */
public class CoordinateTransformUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度坐标(BD-09)转火星坐标(GCJ-02，高德、腾讯地图用)
     *
     * @return {纬度, 经度}
     */
    public static double[] bd09togcj02(double bdLat, double bdLon) {
        // y stays the latitude and x the longitude, so z * sin(theta) is the latitude and comes
        // first in the result, as documented.
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
