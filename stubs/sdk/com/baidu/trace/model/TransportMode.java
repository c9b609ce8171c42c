/*
 * Stand-in for Baidu Trace SDK's TransportMode.
 */
package com.baidu.trace.model;

public enum TransportMode {walking}
