/*
 * Stand-in for Baidu Map SDK's LatLngBounds: the smallest lat/lng box holding a set of points.
 */
package com.baidu.mapapi.model;

public final class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    @Override
    public String toString() {
        return "southwest: " + southwest + "; northeast: " + northeast;
    }

    public static final class Builder {
        private double n = -Double.MAX_VALUE, s = Double.MAX_VALUE, e = -Double.MAX_VALUE, w = Double.MAX_VALUE;
        private boolean any;

        public Builder include(LatLng p) {
            if (p == null) return this;
            any = true;
            n = Math.max(n, p.latitude);
            s = Math.min(s, p.latitude);
            e = Math.max(e, p.longitude);
            w = Math.min(w, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (!any) return null;
            return new LatLngBounds(new LatLng(n, e), new LatLng(s, w));
        }
    }
}
