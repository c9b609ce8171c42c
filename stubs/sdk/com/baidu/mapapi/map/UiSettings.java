/*
 * Stand-in for Baidu Map SDK's UiSettings: gesture switches (kept; the stand-in map has no overlook gesture).
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean overlooking = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlooking;
    }
}
