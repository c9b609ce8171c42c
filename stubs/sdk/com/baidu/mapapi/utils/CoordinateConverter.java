/*
 * Stand-in for Baidu Map SDK's CoordinateConverter: converts a point to BD-09 (bd09ll).
 * GPS = WGS84 input (WGS84 -> GCJ-02 -> BD-09), COMMON = GCJ-02 input. Real math, see com.baidu.standin.Geo.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.standin.Geo;

public class CoordinateConverter {
    public enum CoordType {GPS, COMMON}

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        coord = latLng;
        return this;
    }

    public LatLng convert() {
        if (coord == null) return null;
        double[] r = from == CoordType.COMMON ? Geo.gcjToBd(coord.latitude, coord.longitude)
                : Geo.wgsToBd(coord.latitude, coord.longitude);
        return new LatLng(r[0], r[1]);
    }
}
