/*
 * Stand-in for Baidu Trace SDK's DistanceResponse: length in metres of the recorded track in the range.
 */
package com.baidu.trace.api.track;

public class DistanceResponse {
    private int status;
    private String message, entityName;
    private double distance;

    public int getStatus() { return status; }
    public void setStatus(int v) { status = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { message = v; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String v) { entityName = v; }
    public double getDistance() { return distance; }
    public void setDistance(double v) { distance = v; }
}
