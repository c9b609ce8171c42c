/*
 * Stand-in for Baidu Trace SDK's LatestPointRequest: entity of a latest-point query.
 */
package com.baidu.trace.api.track;

public class LatestPointRequest {
    private long serviceId;
    private String entityName;

    public void setServiceId(long v) { serviceId = v; }
    public long getServiceId() { return serviceId; }
    public void setEntityName(String v) { entityName = v; }
    public String getEntityName() { return entityName; }
}
