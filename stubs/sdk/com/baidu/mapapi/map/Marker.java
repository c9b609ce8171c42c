/*
 * Stand-in for Baidu Map SDK's Marker: an icon at a point of the map; taps on it reach the map's
 * OnMarkerClickListener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorX = 0.5f, anchorY = 1f;

    public String getTitle() {
        return title;
    }
}
