/*
 * Stand-in for Baidu Trace SDK's ProcessOption: track correction options (not applied).
 */
package com.baidu.trace.model;

public class ProcessOption {
    public ProcessOption setRadiusThreshold(int r) {
        return this;
    }

    public ProcessOption setTransportMode(TransportMode m) {
        return this;
    }
}
