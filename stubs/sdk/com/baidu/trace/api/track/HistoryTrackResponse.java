/*
 * Stand-in for Baidu Trace SDK's HistoryTrackResponse: status 0 = success; total = points in the
 * range; trackPoints = the asked page.
 */
package com.baidu.trace.api.track;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrackResponse {
    private int status, total;
    private String message;
    private List<TrackPoint> trackPoints = new ArrayList<>();

    public int getStatus() { return status; }
    public void setStatus(int v) { status = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { message = v; }
    public int getTotal() { return total; }
    public void setTotal(int v) { total = v; }
    public List<TrackPoint> getTrackPoints() { return trackPoints; }
    public void setTrackPoints(List<TrackPoint> v) { trackPoints = v; }
}
