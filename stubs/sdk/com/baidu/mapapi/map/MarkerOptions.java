/*
 * Stand-in for Baidu Map SDK's MarkerOptions (default anchor: bottom centre).
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private int zIndex;
    private boolean draggable, visible = true;
    private float ax = 0.5f, ay = 1f;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions zIndex(int z) { zIndex = z; return this; }
    public MarkerOptions draggable(boolean d) { draggable = d; return this; }
    public MarkerOptions anchor(float x, float y) { ax = x; ay = y; return this; }
    public MarkerOptions visible(boolean v) { visible = v; return this; }
    public MarkerOptions extraInfo(Bundle b) { extraInfo = b; return this; }
    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }

    @Override
    Overlay createOverlay() {
        if (position == null || icon == null) throw new IllegalArgumentException("marker's position and icon can not be null");
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.title = title;
        m.zIndex = zIndex;
        m.draggable = draggable;
        m.visible = visible;
        m.anchorX = ax;
        m.anchorY = ay;
        m.extraInfo = extraInfo;
        return m;
    }
}
