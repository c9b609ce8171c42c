/*
 * Stand-in for Baidu Trace SDK's DistanceRequest: entity and time range (seconds) of a distance query.
 */
package com.baidu.trace.api.track;

public class DistanceRequest {
    private long serviceId, startTime, endTime;
    private String entityName;

    public void setServiceId(long v) { serviceId = v; }
    public long getServiceId() { return serviceId; }
    public void setEntityName(String v) { entityName = v; }
    public String getEntityName() { return entityName; }
    public void setStartTime(long sec) { startTime = sec; }
    public long getStartTime() { return startTime; }
    public void setEndTime(long sec) { endTime = sec; }
    public long getEndTime() { return endTime; }
}
