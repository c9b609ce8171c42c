/*
 * Stand-in for Baidu Map SDK's MyLocationData: the position (BD-09) and heading shown by the my-location layer.
 */
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float direction;

    MyLocationData(double latitude, double longitude, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    public static class Builder {
        private double lat, lng;
        private float direction;

        public Builder latitude(double v) { lat = v; return this; }
        public Builder longitude(double v) { lng = v; return this; }
        /**
         * The accuracy is dropped in this stub, unlike Baidu's MyLocationData, which keeps it.
         */
        public Builder accuracy(float v) { return this; }
        public Builder direction(float v) { direction = v; return this; }

        public MyLocationData build() {
            return new MyLocationData(lat, lng, direction);
        }
    }
}
