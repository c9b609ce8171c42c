/*
 * Stand-in for Baidu Trace SDK's DistanceResponse.
 */
package com.baidu.trace.api.track;

/**
 * Empty here; the SDK's response carries the queried distance.
 */
public class DistanceResponse {
}
