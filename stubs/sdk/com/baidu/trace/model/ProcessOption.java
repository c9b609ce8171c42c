/*
 * Stand-in for Baidu Trace SDK's ProcessOption: track correction options (kept, not applied).
 */
package com.baidu.trace.model;

public class ProcessOption {
    private int radiusThreshold;
    private TransportMode transportMode = TransportMode.driving;

    public ProcessOption setRadiusThreshold(int r) {
        radiusThreshold = r;
        return this;
    }

    public int getRadiusThreshold() {
        return radiusThreshold;
    }

    public ProcessOption setTransportMode(TransportMode m) {
        transportMode = m;
        return this;
    }

    public TransportMode getTransportMode() {
        return transportMode;
    }
}
