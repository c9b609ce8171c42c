/*
 * Stand-in for Baidu Trace SDK's LatestPointResponse: the entity's last recorded point
 * (here a TrackPoint; status 3 and no point when nothing was recorded).
 */
package com.baidu.trace.api.track;

public class LatestPointResponse {
    private int status;
    private String message, entityName;
    private TrackPoint latestPoint;

    public int getStatus() { return status; }
    public void setStatus(int v) { status = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { message = v; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String v) { entityName = v; }
    public TrackPoint getLatestPoint() { return latestPoint; }
    public void setLatestPoint(TrackPoint v) { latestPoint = v; }
}
