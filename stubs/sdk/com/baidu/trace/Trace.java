/*
 * Stand-in for Baidu Trace SDK's Trace: which track (service id and entity name) a client records.
 */
package com.baidu.trace;

public class Trace {
    private long serviceId;
    private String entityName;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }
}
