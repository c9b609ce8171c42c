/*
 * Stand-in for Baidu Map SDK's UiSettings: gesture switches (the stand-in map has no overlook gesture).
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    /**
     * Does nothing here; the SDK switches overlook gestures on or off.
     */
    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
