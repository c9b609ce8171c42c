/*
 * Stand-in for Baidu Trace SDK's OnTraceListener: results of start/stop trace and gather.
 */
package com.baidu.trace.model;

public interface OnTraceListener {
    void onBindServiceCallback(int errorNo, String message);

    void onStartTraceCallback(int errorNo, String message);

    void onStopTraceCallback(int errorNo, String message);

    void onStartGatherCallback(int errorNo, String message);

    void onStopGatherCallback(int errorNo, String message);

    void onInitBOSCallback(int errorNo, String message);

    void onPushCallback(byte messageNo, PushMessage message);
}
