/*
 * Stand-in for Baidu Map SDK's Polyline: a line through points of the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points = new ArrayList<>();
    int color = 0xff000000, width = 5;

    public List<LatLng> getPoints() {
        return points;
    }
}
