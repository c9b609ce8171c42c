/*
 * Stand-in for Baidu Trace SDK's SortType.
 */
package com.baidu.trace.model;

public enum SortType {asc}
