/*
 * Stand-in for Baidu Trace SDK's TrackPoint: one recorded point: position (BD-09), locTime
 * (seconds) and createTime ("yyyy-MM-dd HH:mm:ss", local time).
 */
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrackPoint {
    private final LatLng location;
    private final long locTime;
    private final String createTime;

    public TrackPoint(LatLng location, long locTimeSec) {
        this.location = location;
        this.locTime = locTimeSec;
        this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(locTimeSec * 1000));
    }

    public LatLng getLocation() {
        return location;
    }

    public long getLocTime() {
        return locTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
