/*
 * Stand-in for Baidu Trace SDK's HistoryTrackRequest: entity, time range (seconds) and page of a
 * history query (page index from 1, page size 100 by default, at most 5000).
 */
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class HistoryTrackRequest {
    private long serviceId, startTime, endTime;
    private String entityName;
    private int pageIndex = 1, pageSize = 100;

    public void setServiceId(long v) { serviceId = v; }
    public long getServiceId() { return serviceId; }
    public void setEntityName(String v) { entityName = v; }
    public String getEntityName() { return entityName; }
    public void setStartTime(long sec) { startTime = sec; }
    public long getStartTime() { return startTime; }
    public void setEndTime(long sec) { endTime = sec; }
    public long getEndTime() { return endTime; }
    public void setPageIndex(int v) { pageIndex = v; }
    public int getPageIndex() { return pageIndex; }
    public void setPageSize(int v) { pageSize = v; }
    public int getPageSize() { return pageSize; }
    public void setProcessOption(ProcessOption v) { }
}
