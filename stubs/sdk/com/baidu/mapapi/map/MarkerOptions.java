/*
 * Stand-in for Baidu Map SDK's MarkerOptions (default anchor: bottom centre).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private int zIndex;
    private float ax = 0.5f, ay = 1f;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions zIndex(int z) { zIndex = z; return this; }
    public MarkerOptions draggable(boolean d) { return this; }
    public MarkerOptions anchor(float x, float y) { ax = x; ay = y; return this; }

    @Override
    Overlay createOverlay() {
        if (position == null || icon == null) throw new IllegalArgumentException("marker's position and icon can not be null");
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.title = title;
        m.zIndex = zIndex;
        m.anchorX = ax;
        m.anchorY = ay;
        return m;
    }
}
