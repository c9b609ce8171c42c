/*
 * Stand-in for Baidu Map SDK's MyLocationConfiguration: how the my-location layer is shown.
 */
package com.baidu.mapapi.map;

/**
 * The mode is ignored here; the SDK uses it to choose following or compass display.
 */
public class MyLocationConfiguration {
    public enum LocationMode {NORMAL}

    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
