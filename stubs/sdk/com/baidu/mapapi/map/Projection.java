/*
 * Stand-in for Baidu Map SDK's Projection: screen pixels <-> BD-09 lat/lng for the current map status.
 * Web-Mercator, 2^(18-zoom) metres per pixel, the map centre (target) at the centre of the map view
 * (or of the display while the view has no size). Rotation and overlook are ignored.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.standin.Geo;

public final class Projection {
    private final LatLng target;
    private final double mpp;
    private final int w, h;

    Projection(MapStatus s, int w, int h) {
        target = s.target;
        mpp = Geo.metresPerPixel(s.zoom);
        this.w = w;
        this.h = h;
    }

    public LatLng fromScreenLocation(Point p) {
        if (p == null) return null;
        double x = Geo.mercX(target.longitude) + (p.x - w / 2.0) * mpp;
        double y = Geo.mercY(target.latitude) - (p.y - h / 2.0) * mpp;
        return new LatLng(Geo.latOfY(y), Geo.lngOfX(x));
    }

    public Point toScreenLocation(LatLng l) {
        if (l == null) return null;
        double x = (Geo.mercX(l.longitude) - Geo.mercX(target.longitude)) / mpp + w / 2.0;
        double y = h / 2.0 - (Geo.mercY(l.latitude) - Geo.mercY(target.latitude)) / mpp;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
