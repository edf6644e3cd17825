/*
 * Computes the distance in meters between two longitude/latitude points in two independent ways.
 * distance treats the earth as a sphere of equatorial radius and derives the arc from the straight
 * chord. distanceBetween iterates on an ellipsoid, and WindowData uses it for each step of a trip.
 */
package com.renvalia.drive;

/**
 * 经纬度距离计算
 */
class DistanceUtil {

    /**
     * 计算两点经纬度间的距离，单位是：米
     *
     * @param lng1 第一个点经度
     * @param lat1 第一个点纬度
     * @param lng2 第二个点经度
     * @param lat2 第二个点纬度
     */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {

        double wd1 = lat1 * Math.PI / 180;
        double wd2 = lat2 * Math.PI / 180;
        double jd1 = lng1 * Math.PI / 180;
        double jd2 = lng2 * Math.PI / 180;

        // Both branches give PI/2 minus the latitude, turning latitude into the angle from the
        // north pole that the sin/cos terms below expect.
        if (wd1 < 0) {
            wd1 = Math.abs(wd1) + Math.PI / 2;
        } else {
            wd1 = Math.PI / 2 - Math.abs(wd1);
        }
        // A negative longitude becomes 2PI plus itself, the same angle, so the sin and cos values
        // do not change.
        if (jd1 < 0) {
            jd1 = 2 * Math.PI - Math.abs(jd1);
        }
        if (wd2 < 0) {
            wd2 = Math.abs(wd2) + Math.PI / 2;
        } else {
            wd2 = Math.PI / 2 - Math.abs(wd2);
        }
        if (jd2 < 0) {
            jd2 = 2 * Math.PI - Math.abs(jd2);
        }

        double r = 6378137;  // 地球赤道半径
        double x1 = r * Math.cos(jd1) * Math.sin(wd1);
        double y1 = r * Math.sin(jd1) * Math.sin(wd1);
        double z1 = r * Math.cos(wd1);

        double x2 = r * Math.cos(jd2) * Math.sin(wd2);
        double y2 = r * Math.sin(jd2) * Math.sin(wd2);
        double z2 = r * Math.cos(wd2);

        double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
        // Recovers the central angle from the chord by the law of cosines; two equator points 1
        // degree apart give about 0.017453 and a distance near 111319 m.
        double a = Math.acos((2 * r * r - d * d) / (2 * r * r));
        double dist = r * a;
        return dist;
    }


    /**
     * 计算两点经纬度间的距离，单位是：米
     * 基于 WGS84 椭球的 Vincenty 迭代公式，最多迭代 20 次
     *
     * @param lng1 第一个点经度
     * @param lat1 第一个点纬度
     * @param lng2 第二个点经度
     * @param lat2 第二个点纬度
     */
    public static double distanceBetween(double lng1, double lat1, double lng2, double lat2) {
        double firstLatRadians = lat1 * 0.01745329251994329500;
        double secondLatRadians = lat2 * 0.01745329251994329500;
        // 0.996647189328169 = 1 - 扁率
        double u1 = Math.atan(Math.tan(firstLatRadians) * 0.996647189328169);
        double u2 = Math.atan(0.996647189328169 * Math.tan(secondLatRadians));
        double cosU1 = Math.cos(u1);
        double cosU2 = Math.cos(u2);
        double sinU1 = Math.sin(u1);
        double sinU2 = Math.sin(u2);
        double cosU1cosU2 = cosU1 * cosU2;
        double sinU1sinU2 = sinU1 * sinU2;
        double w = (lng2 * 0.01745329251994329500 - lng1 * 0.01745329251994329500);
        double lambda = w;
        int j = 0;
        double a = 0;
        double sigma = 0;
        double deltaSigma = 0;
        // Stops once lambda changes by less than 1e-12 relative to its new value; for two points
        // on one meridian nextLambda is 0, the ratio is NaN and every round runs.
        while (j < 20) {
            double cosLambda = Math.cos(lambda);
            double sinLambda = Math.sin(lambda);
            double t1 = cosU2 * sinLambda;
            double t2 = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
            double sinSigma = Math.sqrt(t1 * t1 + t2 * t2);
            double cosSigma = cosLambda * cosU1cosU2 + sinU1sinU2;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha;
            // Coincident points give sinSigma 0; sinAlpha is set to 0 to avoid dividing by zero,
            // and sigma comes out 0, so the distance is 0.
            if (sinSigma == 0) {
                sinAlpha = 0;
            } else {
                sinAlpha = sinLambda * cosU1cosU2 / sinSigma;
            }
            double cosSqAlpha = 1 - sinAlpha * sinAlpha;
            double cos2SM;
            // cosSqAlpha is 0 when the line between the points runs along the equator; cos2SM is
            // fixed at 0 there to avoid dividing by zero.
            if (cosSqAlpha == 0) {
                cos2SM = 0;
            } else {
                cos2SM = cosSigma - sinU1sinU2 * 2 / cosSqAlpha;
            }
            double uSquared = 0.006739496756586903 * cosSqAlpha;
            a = uSquared / 16384 * (((320 - 175 * uSquared) * uSquared + -768) * uSquared + 4096) + 1;
            double b = uSquared / 1024 * (uSquared * ((74 - 47 * uSquared) * uSquared + -128) + 256);
            double c = 0.00020955066698943685 * cosSqAlpha * ((4 - cosSqAlpha * 3) * 0.0033528106718309896 + 4);
            double cos2SMSq = cos2SM * cos2SM;
            deltaSigma = b * sinSigma * (cos2SM + b / 4
                    * ((cos2SMSq * 2 + -1) * cosSigma - b / 6 * cos2SM * (sinSigma * 4 * sinSigma + -3) * (cos2SMSq * 4 + -3)));
            double nextLambda = w + (1 - c) * 0.0033528106718309896 * sinAlpha
                    * (sigma + sinSigma * c * (cos2SM + c * cosSigma * (2 * cos2SM * cos2SM + -1)));
            if (Math.abs((nextLambda - lambda) / nextLambda) < 1e-12) {
                break;
            }
            j++;
            lambda = nextLambda;
        }
        // a and deltaSigma come from the last round run; the cast narrows the result to float
        // precision before it returns as double.
        return (float) (6356752.3142 * a * (sigma - deltaSigma));
    }
}
