package com.renvalia.drive;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Distances between positions, in metres, on the WGS84 ellipsoid and on the sphere. */
public class DistanceUtilTest {

    @Test
    public void ellipsoidDistancesMatchKnownArcs() {
        // One degree along the equator is the equatorial radius times pi / 180.
        assertEquals(111319.491, DistanceUtil.distanceBetween(113.0, 0, 114.0, 0), 0.01);
        // One degree of latitude from the equator along a meridian.
        assertEquals(110574.389, DistanceUtil.distanceBetween(113.0, 0, 113.0, 1.0), 0.05);
        // The same point gives exactly zero.
        assertEquals(0.0, DistanceUtil.distanceBetween(113.65, 34.75, 113.65, 34.75), 0.0);
        // The distance is the same in either direction.
        assertEquals(DistanceUtil.distanceBetween(113.65, 34.75, 113.70, 34.80),
                DistanceUtil.distanceBetween(113.70, 34.80, 113.65, 34.75), 0.01);
    }

    @Test
    public void sphereDistanceIsCloseToTheEllipsoidInTheNorth() {
        double sphere = DistanceUtil.distance(113.65, 34.75, 113.70, 34.80);
        double ellipsoid = DistanceUtil.distanceBetween(113.65, 34.75, 113.70, 34.80);
        // At this latitude the sphere stays within half a percent of the ellipsoid.
        assertEquals(ellipsoid, sphere, ellipsoid * 0.005);
        assertEquals(0.0, DistanceUtil.distance(113.65, 34.75, 113.65, 34.75), 1e-6);
    }
}
