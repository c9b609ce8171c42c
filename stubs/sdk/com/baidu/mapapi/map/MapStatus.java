/*
 * Stand-in for Baidu Map SDK's MapStatus: the map's centre (BD-09), zoom level (3..21) and the
 * lat/lng box the map view shows at that status ("bound").
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", bound: " + bound;
    }

    public static final class Builder {
        LatLng target;
        float zoom = Float.NaN;

        public Builder() {
        }

        public Builder target(LatLng t) {
            target = t;
            return this;
        }

        public Builder zoom(float z) {
            zoom = z;
            return this;
        }

        /** Unset target/zoom keep the map's current ones when applied. */
        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
