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
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng p) {
        position = p;
        if (map != null) map.changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor i) {
        icon = i;
        if (map != null) map.changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String t) {
        title = t;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
