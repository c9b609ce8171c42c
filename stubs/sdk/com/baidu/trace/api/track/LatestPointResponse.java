/*
 * Stand-in for Baidu Trace SDK's LatestPointResponse.
 */
package com.baidu.trace.api.track;

/**
 * Empty here; the SDK's response carries the entity's latest point.
 */
public class LatestPointResponse {
}
