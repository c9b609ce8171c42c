/*
 * Stand-in for Baidu Map SDK's MapStatusUpdate: a change of map status, applied by BaiduMap.setMapStatus/animateMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.standin.Geo;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, MapStatus status, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.status = status;
        this.bounds = bounds;
    }

    /** The {target, zoom} this update gives a map of the given size in the given status. */
    MapStatus apply(MapStatus cur, int w, int h) {
        LatLng t = cur.target;
        float z = cur.zoom;
        if (target != null) t = target;
        if (!Float.isNaN(zoom)) z = zoom;
        if (status != null) {
            if (status.target != null) t = status.target;
            if (!Float.isNaN(status.zoom)) z = status.zoom;
        }
        if (bounds != null) {
            double x1 = Geo.mercX(bounds.southwest.longitude), x2 = Geo.mercX(bounds.northeast.longitude);
            double y1 = Geo.mercY(bounds.southwest.latitude), y2 = Geo.mercY(bounds.northeast.latitude);
            t = new LatLng(Geo.latOfY((y1 + y2) / 2), Geo.lngOfX((x1 + x2) / 2));
            double mpp = Math.max((x2 - x1) / (w * 0.9), (y2 - y1) / (h * 0.9));
            z = mpp <= 0 ? BaiduMap.MAX_ZOOM : (float) (18 - Math.log(mpp) / Math.log(2));
        }
        return new MapStatus(t, z, null);
    }
}
