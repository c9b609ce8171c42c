/*
 * Stand-in for Baidu Map SDK's DistanceUtil: great-circle distance in metres (haversine), -1 for a null point.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.standin.Geo;

public class DistanceUtil {
    public static double getDistance(LatLng a, LatLng b) {
        if (a == null || b == null) return -1;
        return Geo.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
